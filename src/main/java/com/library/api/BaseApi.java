package com.library.api;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts its parameters to the server at URL with Volley and hands the JSON answer to its
 * ApiResponse; a failure goes to onError.
 */
public class BaseApi {
	/** The server's address: the system property "api.url", by default this machine. */
	public static String URL = System.getProperty("api.url", "http://localhost:8080/");
	private static RequestQueue queue;

	private final ApiParams params;
	private final ApiResponse response;
	private RequestListener listener;

	public BaseApi(ApiParams params, ApiResponse response) {
		this.params = params;
		this.response = response;
	}

	private static synchronized RequestQueue queue() {
		if (queue == null) {
			queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	public void run(RequestListener listener) {
		this.listener = listener;
		queue().add(new StringRequest(StringRequest.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String answer) {
				try {
					response.execResponse(new JSONObject(answer));
				} catch (JSONException e) {
					onError(new VolleyError(e));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onError(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params.params;
			}
		});
	}

	public void onError(VolleyError error) {
		listener.fail(error.toString());
	}
}
