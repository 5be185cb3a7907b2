/*
 * Appends URL-encoded key=value pairs to a URL or to an empty buffer. It chooses "?" or "&" as the
 * joiner from what the buffer already holds. toString returns the accumulated text.
 */
package com.zendelio.module.common.parser;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.utils.CcNetworkUtils;

import java.util.Map;

public class CcUrlBuilder {
	StringBuffer mBuffer;
	/**
	 * Set once the first pair goes into an empty buffer, so later pairs join with "&" even though
	 * no "?" was ever written.
	 */
	private boolean mParamsOnly;

	public CcUrlBuilder() {
		mBuffer = new StringBuffer();
	}
	
	public CcUrlBuilder(String url) {
		mBuffer = new StringBuffer(url);
	}

	public CcUrlBuilder put(String key, String value) {
		// A null value is logged and written as an empty value, giving "key=". The key is never
		// encoded.
		String encodedValue = "";
		if (value != null) {
			encodedValue = CcNetworkUtils.encodeUrl(value);
		} else {
			CcLog.w(this, key + " is null");
		}
		
		String urlString = mBuffer.toString().trim();
		if (!urlString.equals("")) {
			mBuffer.append(String.format("%s%s=%s", (mParamsOnly || urlString.contains("?")) ? "&" : "?", key, encodedValue));
		} else {
			mParamsOnly = true;
			// A builder that starts empty produces a bare query such as "q=1&r=2".
			mBuffer.append(String.format("%s=%s", key, encodedValue));
		}
		return this;

	}
	
	public CcUrlBuilder put(String key, int value) {
		return put(key, "" + value);
	}
	
	public CcUrlBuilder putAll(Map<String, String> params) {
		// Pairs follow the map's iteration order.
		for(Map.Entry<String, String> param : params.entrySet()) {
			put(param.getKey(), param.getValue());
		}
		return this;
	}

	@Override
	public String toString() {
		return mBuffer.toString();
	}
}
