/*
 * Keeps the running screen in the static MainAc and routes each decoded code by the starting
 * intent's TYPE extra.
 */
package com.qg.freight.zxing.activity;

import android.os.Bundle;

import com.qg.freight.activity.waybill.DiaoWaybillActivity;
import com.qg.freight.activity.waybill.SendWaybillActivity;

/**
 * 连续扫码界面：TYPE 为 "1" 时每个新码交给 SendWaybillActivity，为 "2" 时交给 DiaoWaybillActivity，
 * 并显示它推回的状态
 */
public class CaptureSendLineActivity extends CaptureActivity {

	public static CaptureSendLineActivity MainAc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainAc = this;
	}

	@Override
	protected void onScanResult(String text) {
		// Only "2" picks DiaoWaybillActivity; "1", any other value or a missing extra go to
		// SendWaybillActivity.
		if ("2".equals(getIntent().getStringExtra("TYPE"))) {
			DiaoWaybillActivity.MainAc.SetFindNow(text);
		} else {
			SendWaybillActivity.MainAc.SetFindNow(text);
		}
	}
}
