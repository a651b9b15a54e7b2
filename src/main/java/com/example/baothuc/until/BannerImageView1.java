/*
 * Shows an image whose height is always one and a half times the width it is offered, e.g. 400 px
 * wide gives 600 px tall.
 */
package com.example.baothuc.until;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BannerImageView1 extends ImageView{
    Context context;
	public BannerImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	public BannerImageView1(Context context) {
		super(context);
		this.context = context;
	}

	int width;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int width = MeasureSpec.getSize(widthMeasureSpec);
		 int height = (int)(width * 1.5);
		// The superclass measures first, then setMeasuredDimension replaces its size with the
		// fixed-ratio one.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height); 
	}
}
