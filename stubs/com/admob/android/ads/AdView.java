/*
 * Stand-in for the AdMob ad library's AdView, which no registry serves: a plain, empty View that
 * requests and shows no ad, so its colours and interval go unused. It measures at zero size so
 * that it never hides the screen it sits in.
 */
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	/**
	 * Lacking the library's AttributeSet constructor, this stub cannot be inflated from XML.
	 */
	public AdView(Context context) {
		super(context);
	}

	public void setPrimaryTextColor(int color) {
	}

	public void setSecondaryTextColor(int color) {
	}

	public void setRequestInterval(int seconds) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
