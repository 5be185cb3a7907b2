/*
 * Callback that receives each error the error operator takes from a stream.
 */
package com.zendelio.module.architecture.retrofit.error;

public interface CcRxJava2ErrorHandler {
    void handleError(Throwable throwable);
}
