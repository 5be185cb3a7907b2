/*
 * Supplies Retrofit with Gson-backed converters. Request bodies go through
 * CcGsonRequestBodyConverter. A response body is read whole by the type's adapter, unless the
 * service method carries CcGsonQuery: then the optional CcJsonResponseHandler runs first and only
 * the queried part of the JSON is parsed. The handler passed to create is stored once and reaches
 * only the converters built for CcGsonQuery methods.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.annotation.CcGsonQuery;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CcGsonConverterFactory extends Converter.Factory {
	/**
	 * Create an instance using a default {@link Gson} instance for conversion.
	 */
	public static CcGsonConverterFactory create() {
		return create(new Gson());
	}

	/**
	 * Create an instance using {@code gson} for conversion.
	 */
	public static CcGsonConverterFactory create(Gson gson) {
		if (gson == null) throw new NullPointerException("gson == null");
		return create(gson, null);
	}

	/**
	 * Only gson is checked here; handler may be null, and then query-annotated responses skip the
	 * handler step.
	 */
	public static CcGsonConverterFactory create(Gson gson, CcJsonResponseHandler handler) {
		if (gson == null) throw new NullPointerException("gson == null");
		return new CcGsonConverterFactory(gson, handler);
	}

	private final Gson gson;
	private final CcJsonResponseHandler handler;

	private CcGsonConverterFactory(Gson gson, CcJsonResponseHandler handler) {
		this.gson = gson;
		this.handler = handler;
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
			Annotation[] methodAnnotations, Retrofit retrofit) {
		// The adapter is resolved when the converter is built, not on each call.
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new CcGsonRequestBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
			Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		// Only the first CcGsonQuery found is used; without one, the plain converter is returned
		// and the handler is ignored.
		for (Annotation annotation : annotations) {
			Class<? extends Annotation> clazz = annotation.annotationType();
			if (clazz == CcGsonQuery.class) {
				CcGsonQuery query = (CcGsonQuery) annotation;
				return new CcGsonResponseBodyConverter<>(gson, adapter, handler, query.value());
			}
		}
		return new CcGsonResponseBodyConverter<>(gson, adapter);
	}
}
