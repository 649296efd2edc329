/*
 * Shows the activity_pack layout when created; it keeps no state and handles no input.
 */
package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.os.Bundle;

import com.qg.freight.R;

public class packetActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack);
	}
}
