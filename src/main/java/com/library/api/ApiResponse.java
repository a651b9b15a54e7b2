package com.library.api;

import org.json.JSONObject;

/**
 * Handles the server's JSON answer to one request.
 */
public interface ApiResponse {
	void execResponse(JSONObject response);
}
