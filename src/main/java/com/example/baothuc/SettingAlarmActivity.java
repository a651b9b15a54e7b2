/*
 * Edits one alarm. The launching intent's "id" extra selects a new alarm (-1) or an existing one
 * loaded through AlarmDBHelper, whose time, label, toggles, weekday flags and tone then fill the
 * form. Seven weekday buttons flip boolean fields and recolor themselves by the theme in
 * Constrant.color_ui. The ringtone row opens the system picker, and onActivityResult stores the
 * chosen URI. Save copies the form into the AlarmModel, cancels scheduled alarms through
 * AlarmManagerHelper, creates or updates the row, schedules alarms again and finishes; delete
 * follows the same cancel, change, set order.
 */
package com.example.baothuc;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.baothuc.sqlite111.AlarmDBHelper;
import com.example.baothuc.sqlite111.AlarmManagerHelper;
import com.example.baothuc.sqlite111.AlarmModel;
import com.example.baothuc.until.BannerButton;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

public class SettingAlarmActivity extends Activity implements OnClickListener {

	private TimePicker alarmTimePicker;
	RelativeLayout top_menu;
	private ImageButton btnDraw, btnRight;
	private TextView btnHuy, btnSave;
	private ToggleButton btnAmBao, btnLapLai;
	private TextView txtToneSelection;
	private BannerButton btnThu2, btnThu3, btnThu4, btnThu5, btnThu6, btnThu7, btnThuCN;
	private EditText edtLoiNhac;
	private AlarmModel alarmDetails;
	/**
	 * Built as a field initializer with the activity as context, before onCreate runs.
	 */
	private AlarmDBHelper dbHelper = new AlarmDBHelper(this);

	/**
	 * All seven days start selected, so a new alarm keeps every day on unless the user turns some
	 * off; for an existing alarm, onCreate overwrites them from the model.
	 */
	private boolean isThu2=true, isThu3=true, isThu4=true, isThu5=true, isThu6=true, isThu7=true, isThuCN=true;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_baothuc_edit_alarm_1);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		alarmDetails = new AlarmModel();
		dbHelper.getAlarms();
		btnDraw = (ImageButton) findViewById(R.id.imgTopLeft);
		btnDraw.setVisibility(View.VISIBLE);
		btnDraw.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
		btnDraw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.bao_thuc_5));

		btnRight = (ImageButton) findViewById(R.id.imgTopRight);
		btnRight.setVisibility(View.GONE);
		alarmTimePicker = (TimePicker) findViewById(R.id.alarmTimePicker);
		alarmTimePicker.setIs24HourView(false);
		alarmTimePicker.setMinimumWidth(100);

		btnLapLai = (ToggleButton) findViewById(R.id.btnLapLai);
		btnAmBao = (ToggleButton) findViewById(R.id.btnAmBao);
		btnThu2 = (BannerButton) findViewById(R.id.btnThu2);
		btnThu2.setOnClickListener(this);
		btnThu3 = (BannerButton) findViewById(R.id.btnThu3);
		btnThu3.setOnClickListener(this);
		btnThu4 = (BannerButton) findViewById(R.id.btnThu4);
		btnThu4.setOnClickListener(this);
		btnThu5 = (BannerButton) findViewById(R.id.btnThu5);
		btnThu5.setOnClickListener(this);
		btnThu6 = (BannerButton) findViewById(R.id.btnThu6);
		btnThu6.setOnClickListener(this);
		btnThu7 = (BannerButton) findViewById(R.id.btnThu7);
		btnThu7.setOnClickListener(this);
		btnThuCN = (BannerButton) findViewById(R.id.btnThuCN);
		btnThuCN.setOnClickListener(this);
		txtToneSelection = (TextView) findViewById(R.id.alarm_label_tone_selection);
		top_menu = (RelativeLayout) findViewById(R.id.top_menu);
		// The theme color comes from Constrant.color_ui, which setColor, setClickColor and
		// setEditTextColor compare against the same four color resources.
		top_menu.setBackgroundResource(Constrant.color_ui);
		btnSave = (TextView) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		btnHuy = (TextView) findViewById(R.id.btnHuy);
		btnHuy.setOnClickListener(this);
		edtLoiNhac = (EditText) findViewById(R.id.edtLoiNhac);
		setEditTextColor(edtLoiNhac);
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.relHHHHHHH);
		Constrant.setRelativeLayoutColor(this, relativeLayout);
		// khoi tao bao thuc moi
		final long id = getIntent().getExtras().getLong("id");
		if (id == -1) {
			alarmDetails = new AlarmModel();

			// A new alarm defaults to the device's current ringtone, and its title is shown right
			// away.
			alarmDetails.alarmTone = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
			txtToneSelection.setText(RingtoneManager.getRingtone(this, alarmDetails.alarmTone).getTitle(this));

		} else // show thong tin bao thuc
		{
			alarmDetails = dbHelper.getAlarm(id);
			alarmTimePicker.setCurrentMinute(alarmDetails.timeMinute);
			alarmTimePicker.setCurrentHour(alarmDetails.timeHour);
			edtLoiNhac.setText(alarmDetails.name);
			btnLapLai.setChecked(alarmDetails.repeatWeekly);
			btnAmBao.setChecked(alarmDetails.isTone);			
			// Index 0 goes to isThuCN and indices 1 through 6 go to isThu2 through isThu7, the
			// same mapping that updateModelFromLayout writes back.
			isThuCN = alarmDetails.getRepeatingDay(0);
			isThu2 = alarmDetails.getRepeatingDay(1);
			isThu3 = alarmDetails.getRepeatingDay(2);
			isThu4 = alarmDetails.getRepeatingDay(3);
			isThu5 = alarmDetails.getRepeatingDay(4);
			isThu6 = alarmDetails.getRepeatingDay(5);
			isThu7 = alarmDetails.getRepeatingDay(6);
			
			txtToneSelection.setText(RingtoneManager.getRingtone(this, alarmDetails.alarmTone).getTitle(this));
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setImageDrawable(getResources().getDrawable(R.drawable.delete_icon));
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) // xoa bao thuc 
				{
					// Cancels scheduled alarms before the row is deleted and calls setAlarms after
					// it, the same cancel, change, set order that Save uses.
					AlarmManagerHelper.cancelAlarms(getApplicationContext());
					// A new helper built on the application context replaces the field before the
					// delete.
					dbHelper = new AlarmDBHelper(getApplicationContext());
					dbHelper.deleteAlarm(id);
					AlarmManagerHelper.setAlarms(getApplicationContext());
					finish();
					overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
				}
			});
		}
		// lap lai
		init();
		LinearLayout ringToneContainer = (LinearLayout) findViewById(R.id.alarm_ringtone_container);
		ringToneContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				// Request code 1 is the only case onActivityResult handles.
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Check which request we're responding to
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				alarmDetails.alarmTone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				TextView txtToneSelection = (TextView) findViewById(R.id.alarm_label_tone_selection);

				txtToneSelection.setText(RingtoneManager.getRingtone(this, alarmDetails.alarmTone).getTitle(this));
				break;
			}
		}
	}

	/**
	 * Paints each weekday button from its flag, so it must run after the flags are final for this
	 * screen.
	 */
	private void init() {
		setColor(btnThu2, isThu2);
		setColor(btnThu3, isThu3);
		setColor(btnThu4, isThu4);
		setColor(btnThu5, isThu5);
		setColor(btnThu6, isThu6);
		setColor(btnThu7, isThu7);
		setColor(btnThuCN, isThuCN);
	}
	/**
	 * A selected day gets the filled circle for the current theme and white text; if color_ui
	 * matches none of the four colors checked, the background is left as it was while the text
	 * still turns white. An unselected day gets the plain circle and R.color.color_back text.
	 */
	private void setColor(TextView text, boolean check) {
		if (check == true) {
			if (Constrant.color_ui == R.color.color_green) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_green));
			} else if (Constrant.color_ui == R.color.orange) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_orange));
			} else if (Constrant.color_ui == R.color.color_blue) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));
			} else if (Constrant.color_ui == R.color.color_rel) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_rel));
			}
			text.setTextColor(getResources().getColor(R.color.color_white));
		} else {
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
			text.setTextColor(getResources().getColor(R.color.color_back));
		}
	}
	
	/**
	 * Gives the same styling as setColor's selected branch; onClick uses it when a click turns a
	 * day on.
	 */
	private void setClickColor(TextView text) {
		
			if (Constrant.color_ui == R.color.color_green) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_green));
			} else if (Constrant.color_ui == R.color.orange) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_orange));
			} else if (Constrant.color_ui == R.color.color_blue) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));
			} else if (Constrant.color_ui == R.color.color_rel) {
				text.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_rel));
			}
			text.setTextColor(getResources().getColor(R.color.color_white));
		
	}

	/**
	 * Changes the background only when color_ui is one of the four known colors; otherwise the
	 * layout's own background stays.
	 */
	private void setEditTextColor(EditText text) {
		if (Constrant.color_ui == R.color.color_green) {
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bottom_green));
		} else if (Constrant.color_ui == R.color.orange) {
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bottom_orange));
		} else if (Constrant.color_ui == R.color.color_blue) {
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bottom_blue));
		} else if (Constrant.color_ui == R.color.color_rel) {
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bottom_rel));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each weekday case flips its flag and repaints: turning a day off gives the plain circle,
		// and turning it on goes through setClickColor. The flags reach the model only when Save
		// calls updateModelFromLayout.
		case R.id.btnThu2:
			if (isThu2 == true) {
				isThu2 = false;
				btnThu2.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu2.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu2 = true;
				setClickColor(btnThu2);
			}
			break;
		case R.id.btnThu3:
			if (isThu3 == true) {
				isThu3 = false;
				btnThu3.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu3.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu3 = true;
				setClickColor(btnThu3);
			}
			break;
		case R.id.btnThu4:
			if (isThu4 == true) {
				isThu4 = false;
				btnThu4.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu4.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu4 = true;
				setClickColor(btnThu4);
			}
			break;
		case R.id.btnThu5:
			if (isThu5 == true) {
				isThu5 = false;
				btnThu5.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu5.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu5 = true;
				setClickColor(btnThu5);
			}
			break;
		case R.id.btnThu6:
			if (isThu6 == true) {
				isThu6 = false;
				btnThu6.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu6.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu6 = true;
				setClickColor(btnThu6);
			}
			break;
		case R.id.btnThu7:
			if (isThu7 == true) {
				isThu7 = false;
				btnThu7.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThu7.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThu7 = true;
				setClickColor(btnThu7);
			}
			break;
		case R.id.btnThuCN:
			if (isThuCN == true) {
				isThuCN = false;
				btnThuCN.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
				btnThuCN.setTextColor(getResources().getColor(R.color.color_back));
			} else {
				isThuCN = true;
				setClickColor(btnThuCN);
			}
			break;
		case R.id.btnSave:
			// Copies the form into alarmDetails before anything is stored, so create or update
			// writes the edited values.
			updateModelFromLayout();

			// Cancel existing notifications of alarm
			AlarmManagerHelper.cancelAlarms(getApplicationContext());

			// Save new changes of alarm
			if (alarmDetails.id < 0) {
				// Reached when the model's id is negative; otherwise the row with that id is
				// updated.
				dbHelper.createAlarm(alarmDetails);

			} else {
				dbHelper.updateAlarm(alarmDetails);
			}
			// Called after the database write, pairing with the cancel made before it.
			AlarmManagerHelper.setAlarms(getApplicationContext());
			// RESULT_OK tells the caller that a save happened; Cancel and back finish without
			// setting a result.
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
			break;
		case R.id.btnHuy:
			finish();
			overridePendingTransition(R.animator.slide_left_in, R.animator.slide_left_out);
			break;
		}
	}

	/**
	 * getCurrentHour gives 0 to 23 even in the 12-hour picker, so 7:30 PM stores timeHour 19 and
	 * timeMinute 30. A label that is empty or only spaces becomes "Alarm"; any other label is
	 * stored untrimmed, so " Wake " stays " Wake ". isEnabled is set to true on every save, which
	 * turns a disabled alarm back on.
	 */
	private void updateModelFromLayout() {
		alarmDetails.timeMinute = alarmTimePicker.getCurrentMinute();
		alarmDetails.timeHour = alarmTimePicker.getCurrentHour();
		if (edtLoiNhac.getText().toString().trim().length() == 0) {
			alarmDetails.name = "Alarm";
		} else {
			alarmDetails.name = edtLoiNhac.getText().toString();
		}
		alarmDetails.repeatWeekly = btnLapLai.isChecked();
		alarmDetails.isTone = btnAmBao.isChecked();
		alarmDetails.setRepeatingDay(0, isThuCN);
		alarmDetails.setRepeatingDay(1, isThu2);
		alarmDetails.setRepeatingDay(2, isThu3);
		alarmDetails.setRepeatingDay(3, isThu4);
		alarmDetails.setRepeatingDay(4, isThu5);
		alarmDetails.setRepeatingDay(5, isThu6);
		alarmDetails.setRepeatingDay(6, isThu7);
		alarmDetails.isEnabled = true;
	}
}
