/*
 * Hosts the app's screens in one activity. onCreate loads the saved colour theme into
 * Constrant.color_ui, stores the shared top bar in the static topLayout, routes the four tab views
 * to onClick and shows the alarm screen. Each tab click builds a new fragment instance and swaps
 * it into R.id.fragment through show().
 */
package com.example.baothuc;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.baothuc.fragment.BamGioFragment;
import com.example.baothuc.fragment.BaoThucFragment;
import com.example.baothuc.fragment.CountingDownFragment;
import com.example.baothuc.fragment.TimeZoneFragment;
import com.example.baothuc.until.Constrant;
import com.zenlalor.alarm.clock.R;

/**
 * The start: the shared top bar, the fragment container and the four tabs.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/** The top bar that every fragment shows, hides and colours. */
	public static RelativeLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any fragment is shown, so screens that colour themselves from
		// Constrant.color_ui get the saved theme; with no "color" key it falls back to green.
		Constrant.color_ui = getSharedPreferences("colorUI", MODE_PRIVATE).getInt("color", R.color.color_green);
		setContentView(R.layout.activity_main);
		// Static, so fragments reach the bar as MainActivity.topLayout; it points at the bar of
		// the activity created last.
		topLayout = (RelativeLayout) findViewById(R.id.top_menu);
		findViewById(R.id.tabAlarm).setOnClickListener(this);
		findViewById(R.id.tabWorldClock).setOnClickListener(this);
		findViewById(R.id.tabStopwatch).setOnClickListener(this);
		findViewById(R.id.tabCountdown).setOnClickListener(this);
		// On recreation the fragment manager restores the shown fragment itself, so a fresh one is
		// added only on first start.
		if (savedInstanceState == null) {
			show(new BaoThucFragment());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabAlarm:
			show(new BaoThucFragment());
			break;
		case R.id.tabWorldClock:
			show(new TimeZoneFragment());
			break;
		case R.id.tabStopwatch:
			show(new BamGioFragment());
			break;
		case R.id.tabCountdown:
			show(new CountingDownFragment());
			break;
		}
	}

	private void show(Fragment fragment) {
		// replace drops whatever fragment the container held, and commit runs later on the main
		// thread, which is why the tests idle or call executePendingTransactions before looking at
		// the new screen.
		getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
	}
}
