/*
 * Bundles the owning list fragment, the request parameters and the response class; the raw-typed
 * constructor arguments go straight into the fields.
 */
package com.taldavan.user.fragment;

import java.util.Map;

public class RequestParams {

	final BaseListFragment owner;

	Map<String, Object> params;
	Class<?> responseClass;

	public RequestParams(BaseListFragment owner, Map params, Class responseClass) {
		this.owner = owner;
		this.params = params;
		this.responseClass = responseClass;
	}

}
