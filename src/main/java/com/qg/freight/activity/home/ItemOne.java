/*
 * Home page panel that inflates its own layout into itself and turns taps on its four buttons into
 * menu events. Each tap calls ListenUtils.activityBack.onMenuStatus with a MENU_STATUS value, so
 * the screen hosting the panel decides what happens.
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

public class ItemOne extends RelativeLayout implements View.OnClickListener {
	Context mContext;
	ViewGroup main;

	/**
	 * This constructor inflates nothing and wires no listeners, so a panel built from XML has no
	 * buttons unless the layout supplies them.
	 */
	public ItemOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemOne(final Context context) {
		super(context);

		mContext=context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        // Inflating with this as the root adds the layout as children of this panel, which is why
        // this.findViewById finds the buttons below.
        main = (ViewGroup) mInflater.inflate(R.layout.activity_home_page_one, this);  
        
        Button lCommitwaybill_btn  = (Button) this.findViewById(R.id.btn_commitwaybill);
        Button lBuildwaybill_btn   = (Button) this.findViewById(R.id.btn_buildwaybill);
        Button lSelectwaybill_btn  = (Button) this.findViewById(R.id.btn_selectwaybill);
        Button lReconciliation_btn = (Button) this.findViewById(R.id.btn_reconciliation);
        
        lCommitwaybill_btn.setOnClickListener(this);
        lBuildwaybill_btn.setOnClickListener(this);
        lSelectwaybill_btn.setOnClickListener(this);
        lReconciliation_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// ListenUtils.activityBack must be assigned before any tap, because every case calls it
		// directly.
		switch (v.getId()) {
		case R.id.btn_commitwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Commit);
			break;
		case R.id.btn_buildwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Created);
			break;
		case R.id.btn_selectwaybill:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Find);
			break;
		case R.id.btn_reconciliation:
			ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Collection);
			break;
		}
	}

}
