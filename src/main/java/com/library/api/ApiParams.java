package com.library.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one server request.
 */
public class ApiParams {
	final Map<String, String> params = new HashMap<String, String>();

	public void addParams(String key, String value) {
		params.put(key, value);
	}
}
