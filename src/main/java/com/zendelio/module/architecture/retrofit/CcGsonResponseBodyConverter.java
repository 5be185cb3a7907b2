/*
 * Turns a Retrofit response body into T with a Gson type adapter, taking one of two paths
 * depending on whether a query string was supplied.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.json.CcJsonSelector;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CcGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private final Gson gson;
	private final TypeAdapter<T> adapter;
	private final CcJsonResponseHandler handler;
	private final String query;

	CcGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
		this.handler = null;
		this.query = null;
	}

	CcGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, CcJsonResponseHandler handler, String query) {
		this.gson = gson;
		this.adapter = adapter;
		this.handler = handler;
		this.query = query;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// Without a query, the body is streamed into the adapter and closed in finally, even when
		// parsing throws.
		if (query == null) {
			JsonReader jsonReader = gson.newJsonReader(value.charStream());
			try {
				return adapter.read(jsonReader);
			} finally {
				value.close();
			}
		} else {
			// The whole body is read into a string because the handler and the selector both need
			// the full text.
			String response = value.string();

			if (handler != null) {
				if (handler.onResponse(response)) {
					return null;
				}
			}

			// Only the part of the response matched by query is turned back into JSON text and
			// parsed as T.
			String json = CcJsonSelector.create(response).query(query).toString();
			return adapter.fromJson(json);
		}
	}
}
