/*
 * Wraps the call adapter from Retrofit's RxJava 2 factory and, for Completable, Flowable, Maybe
 * and Observable results, adds subscribeOn, observeOn and an error operator as the method's
 * annotations allow. The constructor settles which of the three apply. CcRxJava2CallAdapterState
 * picks each one by its boolean element, CcRxJava2CallAdapterIgnore turns all of them off, and
 * with neither annotation every supplied option is used. adapt then delegates to the wrapped
 * adapter and decorates the result.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.annotation.CcRxJava2CallAdapterIgnore;
import com.zendelio.module.architecture.retrofit.annotation.CcRxJava2CallAdapterState;
import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorHandler;
import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorOperator;

import io.reactivex.Scheduler;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class CcRxJava2CallAdapter<R> implements CallAdapter<R, Object> {
    /**
     * The wrapped adapter does the actual conversion from Call; this class only decorates what it
     * returns.
     */
    CallAdapter mAdapter;

	/**
	 * Each of these stays null when its option is off, and adapt treats null as not applied.
	 */
	Scheduler mObserveOn;
	Scheduler mSubscribeOn;
	CcRxJava2ErrorOperator mErrorOperator;

	public CcRxJava2CallAdapter(CallAdapter<?, ?> adapter, Annotation[] annotations, Scheduler subscribeOn, Scheduler observeOn, CcRxJava2ErrorHandler errorHandler) {
		mAdapter = (CallAdapter<?, ?>)adapter;

		// The state annotation takes precedence over the ignore annotation: when both are present,
		// only the state annotation's elements are read.
		Annotation className = getAnnotation(annotations, CcRxJava2CallAdapterState.class);
		if (className != null) {
			if (getState(className, "subscribeOn")) {
				mSubscribeOn = subscribeOn;
			}

			if (getState(className, "observeOn")) {
				mObserveOn = observeOn;
			}

			// Error handling needs both the flag and a non-null errorHandler, so handleError set
			// to true with no handler adds nothing.
			if (getState(className, "handleError") && errorHandler != null) {
				mErrorOperator = new CcRxJava2ErrorOperator(errorHandler);
			}
		} else {
			if (getAnnotation(annotations, CcRxJava2CallAdapterIgnore.class) == null) {
				mSubscribeOn = subscribeOn;
				mObserveOn = observeOn;

				if (errorHandler != null) {
					mErrorOperator = new CcRxJava2ErrorOperator(errorHandler);
				}
			}
		}
    }

    /**
     * Retrofit uses this type to choose the body converter, so it is taken from the wrapped
     * adapter.
     */
    @Override
    public Type responseType() {
        return mAdapter.responseType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(Call<R> call) {
    	if (mSubscribeOn == null && mObserveOn == null && mErrorOperator == null) {
    		return mAdapter.adapt(call);
		} else {
			Object adaptedCall = mAdapter.adapt(call);

			// The order is subscribeOn, then observeOn, then the lifted error operator, so the
			// operator sits downstream of observeOn and receives errors on that scheduler.
			if (adaptedCall instanceof Completable) {
				Completable obs = (Completable)adaptedCall;
				if (mSubscribeOn != null) {
					obs = obs.subscribeOn(mSubscribeOn);
				}

				if (mObserveOn != null) {
					obs = obs.observeOn(mObserveOn);
				}

				if (mErrorOperator != null) {
					obs = obs.lift(mErrorOperator);
				}

				return obs;
			} else if (adaptedCall instanceof Flowable) {
				Flowable obs = (Flowable)adaptedCall;
				if (mSubscribeOn != null) {
					obs = obs.subscribeOn(mSubscribeOn);
				}

				if (mObserveOn != null) {
					obs = obs.observeOn(mObserveOn);
				}

				if (mErrorOperator != null) {
					obs = obs.lift(mErrorOperator);
				}

				return obs;
			} else if (adaptedCall instanceof Maybe) {
				Maybe obs = (Maybe)adaptedCall;
				if (mSubscribeOn != null) {
					obs = obs.subscribeOn(mSubscribeOn);
				}

				if (mObserveOn != null) {
					obs = obs.observeOn(mObserveOn);
				}

				if (mErrorOperator != null) {
					obs = obs.lift(mErrorOperator);
				}

				return obs;
			} else if (adaptedCall instanceof Observable) {
				Observable obs = (Observable)adaptedCall;
				if (mSubscribeOn != null) {
					obs = obs.subscribeOn(mSubscribeOn);
				}

				if (mObserveOn != null) {
					obs = obs.observeOn(mObserveOn);
				}

				if (mErrorOperator != null) {
					obs = obs.lift(mErrorOperator);
				}

				return obs;
			} else if (adaptedCall instanceof Single) {
				// Single results are rejected only when some option is configured; otherwise they
				// pass through at the first branch.
				throw new IllegalStateException("Single is not available");
			} else {
				// Any other adapted value is returned with no option applied.
				return adaptedCall;
			}
		}
    }

	Annotation getAnnotation(Annotation[] annotations, Class<?> name) {
		for (Annotation annotation : annotations) {
			if (annotation.annotationType() == name) {
				return annotation;
			}
		}

		return null;
	}

	/**
	 * Reads a boolean element of annotation a by name through reflection; a reflection failure is
	 * printed and reported as false, which leaves that option off.
	 */
	Boolean getState(Annotation a, String method) {
		try {
			Method m = a.annotationType().getMethod(method);
			return (Boolean)m.invoke(a);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return false;
	}
}
