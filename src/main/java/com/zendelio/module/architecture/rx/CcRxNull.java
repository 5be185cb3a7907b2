/*
 * Shared placeholder object for Rx emissions whose item value carries no meaning.
 */
package com.zendelio.module.architecture.rx;

public class CcRxNull {
    public static CcRxNull INSTANCE = new CcRxNull();
}
