/*
 * Base class for hooks that inspect a raw JSON response before conversion; a true result from
 * onResponse makes the converters return null.
 */
package com.zendelio.module.architecture.retrofit;

import com.zendelio.module.architecture.retrofit.error.CcRetrofitException;

abstract public class CcJsonResponseHandler {
	/**
	 * 处理 JSON 结果, 当返回值表示不需要继续处理时, 则返回 true
	 */
	abstract public boolean onResponse(String json);

	public void throwError(String errorMessage) {
		throw new CcRetrofitException(errorMessage);
	}
}
