/*
 * Feeds each decoded code to ForVotesActivity_In.MainAct.SetFindNow with false, keeps the running
 * screen in the static MainAc, and on back returns the inherited mScanList under "result".
 */
package com.qg.freight.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.qg.freight.activity.forvotes.ForVotesActivity_In;

/**
 * 换票连续扫码界面：每个新码交给 ForVotesActivity_In 查询并显示它推回的状态和说明，
 * 关闭时把本次扫到的码列表放在 "result" 中返回
 */
public class CaptureLineActivity extends CaptureActivity {

	public static CaptureLineActivity MainAc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainAc = this;
	}

	@Override
	protected void onScanResult(String text) {
		ForVotesActivity_In.MainAct.SetFindNow(text, false);
	}

	/** 在刚显示的状态后补上说明 */
	public void SetShowStAusShuoMing(String biao_id, String shuoming) {
		if (shuoming != null) {
			mStatusText.append("  " + shuoming);
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("result", mScanList);
		// The result must be set before super.onBackPressed finishes the screen, because it is
		// delivered when the activity finishes.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
}
