/*
 * Wraps the Play services SMS Retriever in an RxJava Maybe that emits the text of one verification
 * SMS. Subscribing starts the retriever client and registers a receiver for the SMS_RETRIEVED
 * broadcast. A SUCCESS broadcast emits the message after the configured Parser trims it, a TIMEOUT
 * completes empty, and a client start failure emits RETRIEVER_FAILED_EXCEPTION. The subscribe
 * lambda, the receiver and the disposable share the instance fields: disposal unregisters the
 * receiver and nulls them, and each new subscription restores the context and parser from captured
 * copies.
 */
package com.zendelio.module.architecture.rx.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.utils.CcAppUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcSmsRetriever {

    /**
     * Single shared instance passed to onError, so subscribers can recognise a start failure by
     * identity.
     */
    public static final RuntimeException RETRIEVER_FAILED_EXCEPTION = new RuntimeException("retriever failed");
    public interface Parser {

        /**
         * Receives the raw SMS body and returns the string handed to onSuccess.
         */
        String parse(String original);
    }

    public static class DefaultParser implements Parser {

        @Override
        public String parse(String original) {

            // drops everything up to the "<#>" marker and the trailing 11-character app hash
            String result = original.substring(original.indexOf("<#>") + 3);
            result = result.substring(0, result.length() - 11);
            return result;
        }
    }

    /**
     * Applies the default trimming, then keeps the first run of mSize consecutive digits; with
     * size 6, "code 123456 ok" yields "123456", and if no such run exists the trimmed text is
     * returned as is.
     */
    public static class NumberCodeParser extends DefaultParser {

        int mSize;

        public NumberCodeParser(int size) {
            super();

            mSize = size;
        }

        @Override
        public String parse(String original) {
            String result = super.parse(original);

            Matcher matcher = Pattern.compile(String.format("([\\d]{%d})", mSize)).matcher(result);
            if(matcher.find()) return matcher.group();
            else return result;
        }
    }

    public static class Builder {

        Context mContext;
        Parser mParser;

        public Builder(Context ctx) {
            mContext = ctx;
        }

        public Builder setParser(Parser parser) {
            mParser = parser;
            return this;
        }

        /**
         * Each call makes a new CcSmsRetriever, so separate Maybes never share receiver or
         * disposable state.
         */
        public Maybe<String> build() {
            return new CcSmsRetriever(this).create();
        }
    }

    public static Maybe<String> get(Context ctx) {
        return new CcSmsRetriever.Builder(ctx)
                .setParser(new CcSmsRetriever.DefaultParser())
                .build();
    }

    public static Maybe<String> get(Context ctx, int size) {

        return new CcSmsRetriever.Builder(ctx)
                .setParser(new CcSmsRetriever.NumberCodeParser(size))
                .build();
    }

    Context mContext;
    Parser mParser;
    BroadcastReceiver mReceiver;
    Disposable mDisposable;

    private CcSmsRetriever(Builder builder) {
        mContext = builder.mContext;
        mParser = builder.mParser;

        // Runs after mContext is assigned because printHashStrings reads the package name through
        // it.
        printHashStrings();
    }

    Maybe<String> create() {

        // on subscribe
        final Context context = mContext;
        // Local copies survive onDispose nulling the fields, so resubscribing to the same Maybe
        // restores working state.
        final Parser parser = mParser;

        return Maybe.<String>create((emitter) -> {

            mContext = context;
            mParser = parser;

            // mDisposable must be set before either call below, because both callbacks check it
            // before emitting.
            emitter.setDisposable(mDisposable = new MainThreadDisposable() {

                @Override
                protected void onDispose() {
                    // Fields are nulled after disposal; the next subscription restores the
                    // context and parser.
                    mContext.unregisterReceiver(mReceiver);
                    mContext = null;
                    mReceiver = null;
                    mParser = null;

                }
            });

            startSmsRetriever(emitter);
            registerSmsRetrievedAction(emitter);
        });
    }

    void printHashStrings() {

        Context ctx = mContext;
        for(String hashString : CcAppUtils.getAppHashStrings()) {
            String msg = String.format("package: %s, hash: %s, debug: %s", ctx.getPackageName(), hashString, CcAppContext.isDebug() + "");
            Log.d("Zendelio-CcSmsRetriever", msg);
        }
    }

    void startSmsRetriever(MaybeEmitter<String> emitter) {
        SmsRetriever.getClient(mContext).startSmsRetriever().addOnFailureListener((e) -> {

            // Skips emitting once the subscriber has disposed, since the receiver may already be
            // unregistered.
            if(mDisposable.isDisposed() == false) {
                emitter.onError(RETRIEVER_FAILED_EXCEPTION);
            }
        });
    }

    void registerSmsRetrievedAction(MaybeEmitter<String> emitter) {

        String action = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
        IntentFilter intentFilter = new IntentFilter(action);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(mDisposable.isDisposed() == false) handleRetrievedAction(emitter, intent);
            }
        };

        // Passing SmsRetriever.SEND_PERMISSION means only a broadcaster holding that permission
        // can deliver to this receiver.
        mContext.registerReceiver(mReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    void handleRetrievedAction(MaybeEmitter<String> onSubscription, Intent intent) {

        Bundle smsRetrieverExtras = intent.getExtras();
        Status retrieverStatus = (Status) smsRetrieverExtras.get(SmsRetriever.EXTRA_STATUS);

        // Status codes other than SUCCESS and TIMEOUT emit nothing, so the Maybe keeps waiting.
        switch (retrieverStatus.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // get SMS message contents
                String message = (String) smsRetrieverExtras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                // mParser is null only when the Builder had no setParser call; the raw message is
                // emitted then.
                if(mParser != null) message = mParser.parse(message);
                onSubscription.onSuccess(message);
                break;
            case CommonStatusCodes.TIMEOUT:
                // no SMS arrived while waiting
                onSubscription.onComplete();
                break;
        }
    }
}
