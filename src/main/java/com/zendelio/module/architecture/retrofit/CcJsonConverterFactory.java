/*
 * Builds Retrofit response converters that parse JSON through CcJsonConverter and pick a method by
 * the declared return type: a list by its element class, an array by its component class, anything
 * else by its raw class. Before parsing, a CcJsonResponseHandler may inspect the raw text and cut
 * the call short. The handler comes from the method's CcJsonConverterResponseHandler annotation
 * when there is one, otherwise from the factory. No request body converter is provided, so
 * Retrofit asks other factories for those.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.annotation.CcJsonConverterResponseHandler;
import com.zendelio.module.json.converter.CcJsonConverter;
import com.zendelio.module.json.converter.CcJsonConverterUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CcJsonConverterFactory extends Converter.Factory {
	public static CcJsonConverterFactory create() {
		return new CcJsonConverterFactory(null);
	}

	public static CcJsonConverterFactory create(CcJsonResponseHandler handler) {
		return new CcJsonConverterFactory(handler);
	}

	/**
	 * Factory-wide default handler; when it is null and no annotation supplies one, responses are
	 * parsed without a check.
	 */
	CcJsonResponseHandler mResponseHandler;
	private CcJsonConverterFactory(CcJsonResponseHandler handler) {
		mResponseHandler = handler;
	}

	/**
	 * Creates a new instance of the handler class named in the annotation through its no-arg
	 * constructor. If the annotation is present but creation fails, the error is printed and a
	 * RuntimeException is thrown. With no such annotation the result is null.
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

	/**
	 * Returns the index-th type argument of a parameterized type; for example, index 0 of
	 * List<User> gives User, while a raw List gives null.
	 */
	Class<?> getParameterTypeClass(Type type, int index) {
		if (type instanceof ParameterizedType) {
			return (Class) ((ParameterizedType) type).getActualTypeArguments()[index];
		} else {
			return null;
		}
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		CcJsonResponseHandler responseHandler = mResponseHandler;

		// The annotated handler, if any, overrides the factory default for this method only.
		CcJsonResponseHandler annotationResponseHandler = getAnnotationHandler(annotations);
		if (annotationResponseHandler != null) {
			responseHandler = annotationResponseHandler;
		}

		final CcJsonResponseHandler theResponseHandler = responseHandler;

		return new Converter<ResponseBody, Object>() {
			@Override
			public Object convert(ResponseBody value) throws IOException {
				String response = value.string();

				if (theResponseHandler != null) {
					// A true result makes the call deliver null and skips parsing entirely.
					if (theResponseHandler.onResponse(response)) {
						return null;
					}
				}

				Class<?> clazz = CcJsonConverterUtils.getRawType(type);
				// Lists are checked before arrays and plain classes; for User[] the component type
				// User is passed to fromJsonToArray.
				if (CcJsonConverterUtils.instanceOf(clazz, List.class)) {
					Class<?> parameterTypeClass = getParameterTypeClass(type, 0);
					return CcJsonConverter.fromJsonToList(parameterTypeClass, response);
				} else if (clazz.isArray()) {
					return CcJsonConverter.fromJsonToArray(clazz.getComponentType(), response);
				} else {
					return CcJsonConverter.fromJson(clazz, response);
				}
			}
		};
	}
}
