/*
 * Computes the Base64-encoded SHA-1 digest of an Android package's signing certificates using
 * PackageManager and MessageDigest. The three public methods repeat one loop: fetch the package
 * info with GET_SIGNATURES, digest each signature's bytes, and Base64-encode the result. The two
 * getKeyHash variants then pass the text through removeSymbols, while getKeyHash_No_Encode returns
 * it unstripped. Every exception is printed and turned into an empty string.
 */
package tienich360.com.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class KeyHash {
	/**
	 * Returns the Base64 SHA-1 hash of the named package's signing certificate, passed through
	 * removeSymbols. Any failure yields "".
	 */
	public static String getKeyHash(Activity mActivity, String packagename) {
	    try {
	        @SuppressLint("PackageManagerGetSignatures") PackageInfo info = mActivity.getPackageManager().getPackageInfo(
	        	packagename, 
	                PackageManager.GET_SIGNATURES);
	        String s = "";
	        for (Signature signature : info.signatures) {
	            // "SHA" names SHA-1 in the standard Java providers, a 20-byte digest that Base64
	            // encodes as 28 characters ending in one '='.
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            // s is overwritten on each pass, so with several signatures only the last one's
	            // hash is returned; with none, the result stays "".
	            s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            
	            s = removeSymbols(s); 
	            Log.d("KeyHash:", s);
	        }
	        return s;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	
	public static String getKeyHash(Activity mActivity) {
	    try {
	        // Same steps as the two-argument overload, applied to this app's own package name.
	        String PACKAGE_NAME = mActivity.getApplicationContext().getPackageName();
	        @SuppressWarnings("deprecation")
			@SuppressLint("PackageManagerGetSignatures") PackageInfo info = mActivity.getPackageManager().getPackageInfo(
	                PACKAGE_NAME, 
	                PackageManager.GET_SIGNATURES);
	        String s = "";
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            
	            s = removeSymbols(s); 
	            Log.d("KeyHash:", s);
	        }
	        return s;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	
	public static String getKeyHash_No_Encode(Activity mActivity) {
	    try {
	        String PACKAGE_NAME = mActivity.getApplicationContext().getPackageName();
	        @SuppressWarnings("deprecation")
			@SuppressLint("PackageManagerGetSignatures") PackageInfo info = mActivity.getPackageManager().getPackageInfo(
	                PACKAGE_NAME, 
	                PackageManager.GET_SIGNATURES);
	        String s = "";
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            // Without removeSymbols, the result keeps '+', '/', the '=' padding and the
	            // trailing newline that Base64.DEFAULT appends.
	            s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	             
	            Log.d("KeyHash:", s);
	        }
	        return s;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	
	// Strips whitespace and the characters '/', '%', '+' and '=' from the hash.
	private static String removeSymbols(String keyhash) {
		String my_keyhash = "";
		try {
			// trim drops the trailing newline from Base64.DEFAULT; the later space replace only
			// touches spaces inside the text. A 28-character SHA-1 hash loses its '=' to leave 27
			// characters, fewer if '/' or '+' occur. A null input throws inside the try and yields
			// "".
			my_keyhash = keyhash.trim().replace("/", "");
	        my_keyhash = my_keyhash.replace("%", "");
	        my_keyhash = my_keyhash.replace(" ", "");
	        my_keyhash = my_keyhash.replace("+", "");
	        my_keyhash = my_keyhash.replace("=", "");
		} catch (Exception e) {
			e.printStackTrace();
		} 		        
        return my_keyhash;
	}
}
