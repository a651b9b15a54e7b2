package com.library.api;

/**
 * Hears the outcome of one server call.
 */
public interface RequestListener {
	void success(Object response);

	void fail(String message);
}
