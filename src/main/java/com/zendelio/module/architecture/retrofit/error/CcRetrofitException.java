/*
 * Unchecked exception with only a message; the error toaster shows that message unchanged.
 */
package com.zendelio.module.architecture.retrofit.error;

public class CcRetrofitException extends RuntimeException {
    public CcRetrofitException(String message) {
        super(message);
    }
}
