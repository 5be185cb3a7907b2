package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorHandler;
import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorToaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * An adapter for RxJava 2.0 observable stream.
 */
public class CcRxJava2CallAdapterFactory extends CallAdapter.Factory {
	/**
	 * Returns an instance which observes on the Android main thread and reports errors
	 * with {@link CcRxJava2ErrorToaster}.
	 */
	public static CcRxJava2CallAdapterFactory create() {
		return create(Schedulers.io(), AndroidSchedulers.mainThread(), CcRxJava2ErrorToaster.get());
	}

	/**
	 * Returns an instance which subscribes on {@code subscribeOn}, observes on {@code observeOn}
	 * and hands errors to {@code errorHandler} by default.
	 */
	public static CcRxJava2CallAdapterFactory create(Scheduler subscribeOn, Scheduler observeOn, CcRxJava2ErrorHandler errorHandler) {
		return new CcRxJava2CallAdapterFactory(RxJava2CallAdapterFactory.create(), subscribeOn, observeOn, errorHandler);
	}

	RxJava2CallAdapterFactory mFactory;

	Scheduler mObserveOn;
	Scheduler mSubscribeOn;
	CcRxJava2ErrorHandler mErrorHandler;

	private CcRxJava2CallAdapterFactory(RxJava2CallAdapterFactory factory, Scheduler subscribeOn, Scheduler observeOn, CcRxJava2ErrorHandler errorHandler) {
		mFactory = factory;

		// Any of these may be null. A null scheduler or error handler leaves that step out of
		// every adapter this factory creates.
		mSubscribeOn = subscribeOn;
		mObserveOn = observeOn;
		mErrorHandler = errorHandler;
	}

	@Override
	public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
		// Every adapter from the wrapped factory is wrapped. The method annotations are passed
		// along so each method can narrow or drop the defaults.
		CallAdapter<?, ?> adapter = mFactory.get(returnType, annotations, retrofit);
		if (adapter == null) {
			return null;
		}
		return new CcRxJava2CallAdapter(adapter, annotations, mSubscribeOn, mObserveOn, mErrorHandler);
	}
}
