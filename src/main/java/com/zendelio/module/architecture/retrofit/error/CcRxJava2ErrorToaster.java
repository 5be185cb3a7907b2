/*
 * Turns stream errors into a toast plus a warning log, choosing the text by exception type.
 * Timeouts and other I/O failures get fixed localized messages with the exception detail, and
 * CcRetrofitException messages are shown as they are. Any other error is shown only when
 * CcAppContext.isDebug() is true; for HTTP errors the server's JSON "message" field is tried
 * first.
 */
package com.zendelio.module.architecture.retrofit.error;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcStringUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class CcRxJava2ErrorToaster implements CcRxJava2ErrorHandler {

    private static CcRxJava2ErrorToaster sErrorToaster = null;

    private CcRxJava2ErrorToaster() {
    }

    /**
     * Creates the single instance on first call; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static CcRxJava2ErrorToaster get() {
        if (sErrorToaster == null) {
            synchronized (CcRxJava2ErrorToaster.class) {
                if (sErrorToaster == null) {
                    sErrorToaster = new CcRxJava2ErrorToaster();
                }
            }
        }

        return sErrorToaster;
    }

    /**
     * Reads the error body and returns its JSON "message" value; any exception on the way, such as
     * a null error body, or a missing key falls back to getMessage.
     */
    String getHttpExceptionMessage(HttpException e) {
        try {
            String body = e.response().errorBody().string();

            String message = CcStringUtils.getJsonObjectValue(body, "message");
            if (message != null) {
                return message;
            }
        } catch (Exception e1) {
            // fall back to the generic message below
        }

        return getMessage(e);
    }

    /**
     * Example: an IOException with message "x" gives "java.io.IOException: x"; with a null
     * message, just the class name.
     */
    String getMessage(Throwable e) {
        String message = e.getMessage();
        return e.getClass().getName() + (message != null ? ": " + message : "");
    }

    @Override
    public void handleError(Throwable throwable) {
        // SocketTimeoutException is an IOException, so it must be tested first or it would get the
        // general network message.
        if (throwable instanceof SocketTimeoutException) {
            print(String.format("응답시간이 초과하여 오류가 발생했습니다 (%s)", throwable.getMessage()));

        } else if (throwable instanceof IOException) {
            print(String.format("네트워크에 접속할 수 없습니다 (%s)", throwable.getMessage()));

        } else if (throwable instanceof CcRetrofitException) {
            print(throwable.getMessage());

        } else if (CcAppContext.isDebug()) {
            // Reached only in debug mode; outside it, unmatched errors are dropped with no toast
            // and no log.
            if (throwable instanceof HttpException) {
                print(getHttpExceptionMessage((HttpException) throwable));

            } else {
                print(getMessage(throwable));
            }
        }
    }

    /**
     * Every shown message is also logged as a warning tagged with this instance.
     */
    void print(String message) {
        CcUtils.toast(message);
        CcLog.w(this, message);
    }
}
