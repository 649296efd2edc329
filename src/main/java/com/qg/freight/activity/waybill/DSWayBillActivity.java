/*
 * Shows a collection-on-delivery waybill by copying values from a string map, looked up by fixed
 * Biao_* keys, into the text views of its layout. The views are bound once in onCreate, and the
 * map is read into them from both onCreate and onResume. The only click handled closes the screen.
 */
package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qg.freight.R;

import java.util.Map;

/**
 * 代收单显示界面
 */
public class DSWayBillActivity extends Activity implements View.OnClickListener {

	private Button btn_waybll;
	private TextView text_title, text_status, text_sj, text_from, text_to,
			text_shr, text_hm, text_bz;
	private TextView text_kdsj;
	private TextView text_wtds, text_ssje, text_qssm, text_sfje, text_sksj;
	private TextView text_hzph, text_dzsj, text_hpph, text_fksj;
	/**
	 * Every value shown is read from here by key. A missing key gives null, and TextView shows
	 * null as empty text.
	 */
	Map<String, String> gMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_daishou);
		// The lookups must come after setContentView; before it, findViewById finds no views.
		btn_waybll = (Button) findViewById(R.id.btn_waybll);
		btn_waybll.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.waybill_goodtitle);
		text_status = (TextView) findViewById(R.id.waybill_status);
		text_from = (TextView) findViewById(R.id.waybill_from);
		text_to = (TextView) findViewById(R.id.waybill_to);
		text_shr = (TextView) findViewById(R.id.waybill_shr);
		text_sj = (TextView) findViewById(R.id.waybill_sj);
		text_hm = (TextView) findViewById(R.id.waybill_mc);
		text_bz = (TextView) findViewById(R.id.waybill_bz);
		text_wtds = (TextView) findViewById(R.id.waybill_wtds);
		text_ssje = (TextView) findViewById(R.id.waybill_ssje);
		text_qssm = (TextView) findViewById(R.id.waybill_qssm);
		text_sfje = (TextView) findViewById(R.id.waybill_sfje);
		text_sksj = (TextView) findViewById(R.id.waybill_sksj);
		text_hzph = (TextView) findViewById(R.id.waybill_hzph);
		text_dzsj = (TextView) findViewById(R.id.waybill_dzsj);
		text_hpph = (TextView) findViewById(R.id.waybill_hpph);
		text_fksj = (TextView) findViewById(R.id.waybill_fksj);
		text_kdsj = (TextView) findViewById(R.id.waybill_kdsj);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first launch the fields are filled twice.
		initData();
	}

	/**
	 * Called from both onCreate and onResume, so the fields are refilled each time the screen
	 * comes back. Any exception, including one from a null map, is logged and leaves the
	 * layout's own text in place.
	 */
	private void initData() {
		try {
			text_title.setText(gMap.get("Biao_Id"));
			text_status.setText(gMap.get("Biao_Status"));
			text_from.setText(gMap.get("Biao_Sendplace"));
			text_to.setText(gMap.get("Biao_Fromplace"));
			text_shr.setText(gMap.get("Biao_Fromer"));
			text_sj.setText(gMap.get("Biao_Fromerphone"));
			text_hm.setText(gMap.get("Biao_Goodsname"));
			text_bz.setText(gMap.get("Biao_Default"));
			text_kdsj.setText(gMap.get("Biao_Time"));
			text_wtds.setText(gMap.get("Biao_YushouData"));
			text_ssje.setText(gMap.get("Biao_ShishouData"));
			text_qssm.setText(gMap.get("Biao_FukuanShuoming"));
			text_sfje.setText(gMap.get("Biao_ShifuData"));
			text_sksj.setText(gMap.get("Biao_YishouData"));
			text_hzph.setText(gMap.get("Biao_DakuanData"));
			text_dzsj.setText(gMap.get("Biao_DaozhangData"));
			text_hpph.setText(gMap.get("Biao_HuanpiaoData"));
			text_fksj.setText(gMap.get("Biao_FukuanData"));
		} catch (Exception e) {
			Log.e("DSWayBillActivity", "initData failed", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button closes the screen without setting a result.
		case R.id.btn_waybll:
			finish();
			break;
		}
	}
}
