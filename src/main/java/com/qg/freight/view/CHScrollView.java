/*
 * Horizontal scroll view for table rows. Inside CommitWayBillActivity it records itself as the
 * touched view when touched, and forwards its scroll changes to the activity only while it is that
 * view; anywhere else it acts as a plain HorizontalScrollView.
 */
package com.qg.freight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.qg.freight.activity.waybill.CommitWayBillActivity;

/**
 * 表格的横向滚动条：被拖动的一条把自己的偏移交给 CommitWayBillActivity，由它带动表头和其他各行一起滚动
 */
public class CHScrollView extends HorizontalScrollView {

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getContext() instanceof CommitWayBillActivity) {
			((CommitWayBillActivity) getContext()).mTouchView = this;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scroll changes of any instance other than the last touched one are not forwarded.
		if (getContext() instanceof CommitWayBillActivity
				&& ((CommitWayBillActivity) getContext()).mTouchView == this) {
			((CommitWayBillActivity) getContext()).onScrollChanged(l, t, oldl, oldt);
		}
	}
}
