/*
 * Sends command requests to a remote API through the BaseApi library. Each method puts a "cmd"
 * value, and for registration its arguments, into ApiParams, wraps an ApiResponse callback in an
 * anonymous BaseApi subclass that overrides onError, and starts it with run. Results reach the
 * caller only through the RequestListener passed in.
 */
package com.example.baothuc.until;

import com.android.volley.VolleyError;
import com.library.api.ApiParams;
import com.library.api.ApiResponse;
import com.library.api.BaseApi;
import com.library.api.RequestListener;

import org.json.JSONObject;

public class APIController {
    public static final int AVATAR = 1001;

    public void getConfig(final RequestListener listener) {


        ApiParams params = new ApiParams();
        params.addParams("cmd", "getConfig");
        BaseApi api = new BaseApi(params, new ApiResponse() {
            @Override
            public void execResponse(JSONObject response) {
                try {

                    // Passes the JSONObject itself; getAdsList passes its string form instead. If
                    // success throws, the same listener then receives fail with the exception
                    // message.
                    listener.success(response);
                    System.out.println("kk" + response.toString());
                } catch (Exception e) {
                    listener.fail(e.getMessage());
                }
            }
        }) {
            // This override prints the error and passes it to the listener.
            @Override
            public void onError(VolleyError error) {
                System.out.println("kk1" + error.toString());
                listener.fail(error.toString());
            }
        };

        api.run(listener);
    }

    public void getAdsList(final RequestListener listener) {


        ApiParams params = new ApiParams();
        params.addParams("cmd", "getAdsList");
        BaseApi api = new BaseApi(params, new ApiResponse() {
            @Override
            public void execResponse(JSONObject response) {
                try {

                    // Hands over the response as a string, unlike getConfig.
                    listener.success(response.toString());
                } catch (Exception e) {
                    listener.fail(e.getMessage());
                }
            }
        }) {
            @Override
            public void onError(VolleyError error) {
                listener.fail(error.toString());
            }
        };

        api.run(listener);
    }


    public void registerUser(String tokenid, String deviceid, final RequestListener listener) {
        ApiParams params = new ApiParams();
        params.addParams("cmd", "registerUser");
        // Lists the argument keys that are added just below, comma-separated.
        params.addParams("params", "tokenid,deviceid");
        params.addParams("tokenid", tokenid);
        params.addParams("deviceid", deviceid);
        BaseApi api = new BaseApi(params, new ApiResponse() {
            // Both callbacks are empty, so neither a response nor an error is reported to the
            // listener from here; the listener is only passed on to run.
            @Override
            public void execResponse(JSONObject response) {

            }
        }) {
            @Override
            public void onError(VolleyError error) {

            }
        };

        api.run(listener);
    }
}
