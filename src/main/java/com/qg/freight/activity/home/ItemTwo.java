/*
 * Second home page panel: it inflates its own layout and maps four button taps to the Pic, Down,
 * Sign and Send menu statuses. Each status is sent to ListenUtils.activityBack.onMenuStatus, so
 * the host screen handles the action.
 */
package com.qg.freight.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qg.freight.R;
import com.qg.freight.tools.ListenUtils;

public class ItemTwo extends RelativeLayout implements View.OnClickListener {
	Context mContext;
	ViewGroup main;

	/**
	 * The XML constructor only calls super, so no layout or listeners are set up by it.
	 */
	public ItemTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemTwo(final Context context){
		super(context);
        //加载页面布局
		mContext=context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        main = (ViewGroup) mInflater.inflate(R.layout.activity_home_page_two, this);  
        
        Button lCommitwaybill_btn  = (Button) this.findViewById(R.id.btn_commitwaybill);
        Button lBuildwaybill_btn   = (Button) this.findViewById(R.id.btn_buildwaybill);
        // This layout uses btn_sendwaybill where the first panel has its select button.
        Button lSelectwaybill_btn  = (Button) this.findViewById(R.id.btn_sendwaybill);
        Button lReconciliation_btn = (Button) this.findViewById(R.id.btn_reconciliation);
        
        lCommitwaybill_btn.setOnClickListener(this);
        lBuildwaybill_btn.setOnClickListener(this);
        lSelectwaybill_btn.setOnClickListener(this);
        lReconciliation_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btn_commitwaybill, btn_buildwaybill and btn_reconciliation are also used by ItemOne, but
		// here they map to different statuses; this works because each panel's listener sees only
		// its own inflated views.
		switch (v.getId()) {
		case R.id.btn_commitwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Pic);
			break;
		case R.id.btn_buildwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Down);
			break;
		case R.id.btn_reconciliation:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Sign);
			break;
		case R.id.btn_sendwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Send);
			break;
		}
	}
}
