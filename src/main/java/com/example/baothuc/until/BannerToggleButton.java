/*
 * Sizes a toggle button to a height of 0.4 times its offered width, truncated by the int cast,
 * e.g. 333 px wide gives 133 px tall.
 */
package com.example.baothuc.until;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class BannerToggleButton extends ToggleButton{
    Context context;
	public BannerToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	public BannerToggleButton(Context context) {
		super(context);
		this.context = context;
	}

	int width;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int width = MeasureSpec.getSize(widthMeasureSpec);
		 int height = (int)(width * 0.4);
		// The superclass measure runs first and its result is then replaced by the fixed-ratio
		// size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height); 
	}
}
