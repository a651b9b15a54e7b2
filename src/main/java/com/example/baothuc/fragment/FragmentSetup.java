/*
 * Lets the user pick one of four UI colours, marks the current choice with a tick, and applies a
 * new choice at once. Constrant.color_ui is the shared state: onCreateView reads it to place the
 * tick. Each click writes the chosen colour resource id into it, repaints the activity's top bar
 * and persists it to the colorUI preferences.
 */
package com.example.baothuc.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.baothuc.MainActivity;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

public class FragmentSetup  extends BaseFragment implements View.OnClickListener{
	private ImageButton btnRight, btnDraw;
	Button btn_green, btn_orange, btn_blue, btn_red;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setup, container, false);
		
		
		// Other screens share the top bar, so here it is forced visible, recoloured and given a
		// back icon, and its right button is hidden.
		MainActivity.topLayout.setVisibility(View.VISIBLE);
		MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
		btnDraw = (ImageButton) getActivity().findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(ImageButton.VISIBLE);
		btnDraw.setImageDrawable(getResources().getDrawable(
				R.drawable.back_icon));
		btnDraw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		btnRight = (ImageButton) getActivity().findViewById(R.id.imgTopRight);
		btnRight.setVisibility(ImageButton.GONE);

		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.color_setting));
		
		btn_green = (Button) view.findViewById(R.id.activity_setup_btn_green);
		btn_orange = (Button) view.findViewById(R.id.activity_setup_btn_orange);
		btn_blue = (Button) view.findViewById(R.id.activity_setup_btn_blue);
		btn_red = (Button) view.findViewById(R.id.activity_setup_btn_red);

		btn_green.setOnClickListener(this);
		btn_orange.setOnClickListener(this);
		btn_blue.setOnClickListener(this);
		btn_red.setOnClickListener(this);

		// All labels are cleared first so that at most one button carries the tick; if color_ui
		// matches none of the four colours, no button is ticked.
		updateButton();
		// set tick color_ui hien tai
				if (Constrant.color_ui == R.color.color_green) {
					
					btn_green.setText(getText(R.string.tick));
					
				} else if (Constrant.color_ui == R.color.orange) {
					
					btn_orange.setText(getText(R.string.tick));
					
				} else if (Constrant.color_ui == R.color.color_blue) {
					
					btn_blue.setText(getText(R.string.tick));
					
				}
				else if (Constrant.color_ui == R.color.color_rel) {
					
					btn_red.setText(getText(R.string.tick));
				}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by reference. Each branch clears every tick, ticks the pressed
		// button, updates the shared colour, repaints the top bar and saves the colour, in that
		// order.
		if (v == btn_green) {
			updateButton();
			btn_green.setText(getText(R.string.tick));
			Constrant.color_ui = R.color.color_green;
			MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);

			saveColorUi(Constrant.color_ui);
		} else if (v == btn_orange) {
			updateButton();
			btn_orange.setText(getText(R.string.tick));
			Constrant.color_ui = R.color.orange;
			MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);

			saveColorUi(Constrant.color_ui);
		} else if (v == btn_blue) {
			updateButton();
			btn_blue.setText(getText(R.string.tick));
			Constrant.color_ui = R.color.color_blue;
			MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
			saveColorUi(Constrant.color_ui);
			
		} 

		else if (v == btn_red) {
			updateButton();
			btn_red.setText(getText(R.string.tick));
			Constrant.color_ui = R.color.color_rel;
			MainActivity.topLayout.setBackgroundResource(Constrant.color_ui);
			saveColorUi(Constrant.color_ui);
			
		}
		
	}
		
	
	
	@Override
	public void onStop() {
		
		super.onStop();
	}
	// update lai tat ca cac button
		private void updateButton() {
			// Empty text removes the tick from every button.
			btn_green.setText("");
			btn_orange.setText("");
			btn_blue.setText("");
			btn_red.setText("");
			
		}
		// luu mau vao sharedPreferences
		private void saveColorUi(int color) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"colorUI", Activity.MODE_PRIVATE).edit();
			// Stores the colour resource id itself under the key color; commit writes it
			// synchronously before returning.
			editor.putInt("color", color);
			editor.commit();
		}
}
