/*
 * Lets Retrofit methods whose body type is CcJsonSelector receive the whole response wrapped by
 * CcJsonSelector.create, after an optional CcJsonResponseHandler check. For any other type,
 * responseBodyConverter returns null, which tells Retrofit to try the next registered converter
 * factory. The handler comes from the method's CcJsonConverterResponseHandler annotation when
 * there is one, otherwise from the factory.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.annotation.CcJsonConverterResponseHandler;
import com.zendelio.module.json.CcJsonSelector;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CcJsonSelectorConverterFactory extends Converter.Factory {
	public static CcJsonSelectorConverterFactory create() {
		return new CcJsonSelectorConverterFactory(null);
	}

	public static CcJsonSelectorConverterFactory create(CcJsonResponseHandler handler) {
		return new CcJsonSelectorConverterFactory(handler);
	}

	CcJsonResponseHandler mResponseHandler;
	private CcJsonSelectorConverterFactory(CcJsonResponseHandler handler) {
		mResponseHandler = handler;
	}

	/**
	 * Same lookup as in CcJsonConverterFactory: a fresh instance of the annotated handler class, a
	 * RuntimeException if it cannot be created, and null when there is no annotation.
	 */
	CcJsonResponseHandler getAnnotationHandler(Annotation[] annotations) {
		for (Annotation a : annotations) {
			Class<? extends Annotation> clazz = a.annotationType();

			if (clazz == CcJsonConverterResponseHandler.class) {
				Class<? extends CcJsonResponseHandler> handler = null;
				try {
					Method method = clazz.getMethod("value");
					handler = (Class<? extends CcJsonResponseHandler>)method.invoke(a);
					return handler.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				throw new RuntimeException("CcJsonConverterResponseHandler's CcJsonResponseHandler not found");
			}
		}

		return null;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		CcJsonResponseHandler responseHandler = mResponseHandler;

		// The annotated handler is created before the type check, so it is instantiated even when
		// this factory then declines the type.
		CcJsonResponseHandler annotationResponseHandler = getAnnotationHandler(annotations);
		if (annotationResponseHandler != null) {
			responseHandler = annotationResponseHandler;
		}

		final CcJsonResponseHandler theResponseHandler = responseHandler;

		// The body type must be CcJsonSelector itself; a subclass or a parameterized type falls
		// through to null.
		if (type == CcJsonSelector.class) {
			return new Converter<ResponseBody, Object>() {
				@Override
				public Object convert(ResponseBody value) throws IOException {
					String response = value.string();

					if (theResponseHandler != null) {
						// A true result from the handler makes the call deliver null instead of a
						// selector.
						if (theResponseHandler.onResponse(response)) {
							return null;
						}
					}

					return CcJsonSelector.create(response);
				}
			};
		}

		return null;
	}
}
