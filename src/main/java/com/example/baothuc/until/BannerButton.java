package com.example.baothuc.until;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A day button of SettingAlarmActivity: as tall as it is wide, so its circle background is round.
 */
public class BannerButton extends Button {
	public BannerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerButton(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}
}
