/*
 * Functional interface whose callback receives one Source value and returns nothing.
 */
package com.zendelio.module.common.callbacks;

public interface CcCallback<Source> {
    void callback(Source source);

}
