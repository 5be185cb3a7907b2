/*
 * Functional interface whose mapping turns one Source value into a Result.
 */
package com.zendelio.module.common.callbacks;

public interface CcMapper<Source, Result> {
    Result mapping(Source source);

}
