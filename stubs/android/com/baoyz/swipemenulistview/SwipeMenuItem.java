// Stand-in for SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview.SwipeMenuItem): one button of a
// row's swipe menu: its width, background and icon.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context context;
	private int width;
	private Drawable background;
	private Drawable icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** 宽度（像素） */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setIcon(int resId) {
		icon = context.getResources().getDrawable(resId);
	}

	int getWidth() {
		return width;
	}

	Drawable getBackground() {
		return background;
	}

	Drawable getIcon() {
		return icon;
	}
}
