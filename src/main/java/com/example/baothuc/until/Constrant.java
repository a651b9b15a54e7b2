/*
 * Holds app-wide mutable static state and a few helpers. Three methods restyle a view's background
 * from the shared color_ui value, an R.color id used only as a key: each maps the same four ids to
 * a matching drawable and leaves the view unchanged for any other value. isNetworkConnected
 * reports whether a mobile or Wi-Fi connection is up. These statics are shared across the whole
 * process with no synchronization.
 */
package com.example.baothuc.until;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.baothuc.model.ItemAddTimeZone;
import com.example.baothuc.model.Popup;
import com.zenlalor.alarm.clock.R;

import java.util.ArrayList;

public class Constrant {
	public static String SUBID = "";
	public static String URL_APP = "com.example.apps.first";
	public static Boolean isNhacNen = true;
	public static Boolean isAmThanh = true;
	public static Boolean isCheckResume = false;
	public static int widthQuanCo = 0;
	public static String ADMOB_BOTTOM = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String URL_APP_LINE ="com.example.apps.second";
	public static String URL_APP_PIRATE ="com.example.apps.third";
    public static String URL_APP_ALIEN ="com.example.apps.fourth";
    public static String URL_APP_PLANE ="com.example.apps.fifth";
	/**
	 * Stays null until some code assigns it.
	 */
	public static Popup popupInfo;

	public static void setRelativeLayoutColor(Context context, RelativeLayout view){
		// color_ui is compared as a resource id, not a colour value, and is read at call time, so
		// changing it restyles only views set afterwards.
		if(color_ui == R.color.color_green)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_bottom_green));
		else if(color_ui == R.color.orange)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_bottom_orange));
		else if(color_ui == R.color.color_blue)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_bottom_blue));
		else if(color_ui == R.color.color_rel)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_bottom_rel));
	}

	/**
	 * Same four-way choice as above, but picks button drawables.
	 */
	public static void setButtonColor(Context context, RelativeLayout view){
		if(color_ui == R.color.color_green)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button_green));
		else if(color_ui == R.color.orange)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button_orange));
		else if(color_ui == R.color.color_blue)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button_blue));
		else if(color_ui == R.color.color_rel)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button_rel1));
	}

	/**
	 * Same four-way choice again, applied to an EditText with edit-text drawables.
	 */
	public static void setEditTextColor(Context context, EditText view){
		if(color_ui == R.color.color_green)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edittext_green));
		else if(color_ui == R.color.orange)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edittext_orange));
		else if(color_ui == R.color.color_blue)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edittext_blue));
		else if(color_ui == R.color.color_rel)
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_edittext_rel));
	}

    public static long sumTime1;
    /**
     * One list shared by the whole process; it starts empty and is never reset here.
     */
    public static ArrayList<ItemAddTimeZone> timezonelist = new ArrayList<ItemAddTimeZone>();
	/**
	 * Green is the default theme until code assigns another id.
	 */
	public static int color_ui = R.color.color_green;
    /**
     * Checks the mobile network first and asks about Wi-Fi only if that is not connected. Any
     * exception, including a missing service, returns false.
     */
    public static boolean isNetworkConnected(Context context) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// getNetworkInfo returns null for a network type the device lacks, hence the null
			// check before reading the state.
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}


}
