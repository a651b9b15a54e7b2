/*
 * Feeds the home screen's ViewPager one ImageView per drawable in PAGES. Each page's view is
 * created in instantiateItem, is also the key the pager keeps, and is removed again in
 * destroyItem.
 */
package com.example.baothuc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlalor.alarm.clock.R;

/**
 * The home screen's slider: one placeholder image a page.
 */
public class SlideAdapter extends PagerAdapter {
	/**
	 * Three entries, so the pager has three pages, and StartTest expects three page dots.
	 */
	private static final int[] PAGES = { R.drawable.circle, R.drawable.custom_button_white, R.drawable.custom_button_vang };
	private Context context;

	public SlideAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned view doubles as the page's key, which is why isViewFromObject compares by
		// identity.
		ImageView image = new ImageView(context);
		image.setImageResource(PAGES[position]);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the same view instantiateItem returned, so the cast holds.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
