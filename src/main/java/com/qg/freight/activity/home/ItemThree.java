/*
 * Home page panel with a single button that reports the Diao menu status through
 * ListenUtils.activityBack.onMenuStatus.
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

public class ItemThree extends RelativeLayout implements View.OnClickListener {
	Context mContext;
	ViewGroup main;

	/**
	 * Used for XML inflation; it skips the layout inflation and listener setup done by the other
	 * constructor.
	 */
	public ItemThree(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemThree(final Context context){
		super(context);
        //加载页面布局
		mContext=context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        main = (ViewGroup) mInflater.inflate(R.layout.activity_home_page_three, this);  
        
        Button lCommitwaybill_btn  = (Button) this.findViewById(R.id.btn_diaoduwaybill);
        // The only button wired here; taps on other views in this layout reach no handler.
        lCommitwaybill_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_diaoduwaybill:
        	ListenUtils.activityBack.onMenuStatus(ListenUtils.MENU_STATUS.Diao);
            break;
        }
	}
}
