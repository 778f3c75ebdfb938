/*
 * Stand-in for the AdMob ad library's AdView, which no registry serves: a plain, empty View that
 * keeps the colours and interval it is given and shows no ad. It measures at zero size so that it
 * never hides the screen it sits in.
 */
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private int primaryTextColor;
	private int secondaryTextColor;
	private int requestInterval;

	public AdView(Context context) {
		super(context);
	}

	public void setPrimaryTextColor(int color) {
		primaryTextColor = color;
	}

	public void setSecondaryTextColor(int color) {
		secondaryTextColor = color;
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
