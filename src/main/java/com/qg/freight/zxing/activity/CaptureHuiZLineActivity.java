/*
 * Hands every code the camera decodes to HuiZhangWaybillActivity.MainAc.SetFindNow, and onCreate
 * keeps the running screen in the static MainAc, where other classes can reach it.
 */
package com.qg.freight.zxing.activity;

import android.os.Bundle;

import com.qg.freight.activity.forvotes.HuiZhangWaybillActivity;

/**
 * 连续扫码界面：每个新码交给 HuiZhangWaybillActivity 查询，并显示它推回的状态
 */
public class CaptureHuiZLineActivity extends CaptureActivity {

	public static CaptureHuiZLineActivity MainAc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainAc = this;
	}

	@Override
	protected void onScanResult(String text) {
		HuiZhangWaybillActivity.MainAc.SetFindNow(text);
	}
}
