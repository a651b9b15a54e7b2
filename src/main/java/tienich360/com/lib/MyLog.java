/*
 * Wraps android.util.Log at five levels; each one-argument method logs under the shared tag
 * TagLog, each two-argument method under the caller's tag.
 */
package tienich360.com.lib;

import android.util.Log;

public class MyLog {

	/**
	 * Package-visible and not final, so code in this package can reassign it, changing the tag of
	 * every one-argument call.
	 */
	static String TagLog = "###applib.example";
	
	public static void myLog_i(String msg) {
		Log.i(TagLog, msg);
	}
	
	public static void myLog_i(String taglog_, String msg) {
		Log.i(taglog_, msg);
	}
	
	public static void myLog_d(String msg) {
		Log.d(TagLog, msg);
	}
	
	public static void myLog_d(String taglog_, String msg) {
		Log.d(taglog_, msg);
	} 
	
	public static void myLog_v(String msg) {
		Log.v(TagLog, msg);
	}
	
	public static void myLog_v(String taglog_, String msg) {
		Log.v(taglog_, msg);
	}
	
	public static void myLog_e(String msg) {
		Log.e(TagLog, msg);
	}
	
	public static void myLog_e(String taglog_, String msg) {
		Log.e(taglog_, msg);
	}
	
	public static void myLog_w(String msg) {
		Log.w(TagLog, msg);
	}
	
	public static void myLog_w(String taglog_, String msg) {
		Log.w(taglog_, msg);
	}
}
