/*
 * Reads a stored, serialized record of ticket exchanges for the logged-in account, shows a summary
 * line and a list of its entries, and prints them on request. onCreate loads the preference value
 * stored under the current account, decodes it with Utility into mResthrft, and builds the summary
 * and list adapter only when it holds at least one entry. onClick reuses mResthrft, so printing
 * reports "未查询到换票记录！" whenever decoding produced nothing. Printing goes either to the printer at
 * HomeActivity.mBtAddress or over the network through HomeActivity.mSocketService, depending on
 * the saved print style.
 */
package com.qg.freight.activity.forvotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.ForvotesThriftListViewAdapt;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

/**
 * 换票记录的显示与打印
 */
public class HuanPiaoActivity extends Activity implements View.OnClickListener {
	
	private Button mRecord_btn_Back;
	private Button mRecord_btn_Print;
	private TextView mRecord_TextView;
	private ListView mRecord_ListView;
	
	private ForvotesThriftListViewAdapt mAdapterThrift;
	/**
	 * Decoded record set; stays null when nothing is stored or decoding returns null, and both the
	 * list setup and the print handler check for that.
	 */
	private ComThriftMsg mResthrft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The preference file name is the current account, taken from the first row of the
		// "Phone_GetNetMessageNew" list in HomeActivity.mThriftAll_info, so each account keeps its
		// own stored exchange record.
		String result = AppUtils.readPreferences(this,
				HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"),
						"FORVOTE_INFO_Key");
		setContentView(R.layout.activity_huanpiao);
		mRecord_btn_Back = (Button) findViewById(R.id.huanpiao_btn_back);
		mRecord_btn_Print = (Button) findViewById(R.id.forvotes_btn_pri_huanpiao);
		mRecord_TextView = (TextView) findViewById(R.id.huanpiao_text);
		mRecord_ListView = (ListView) findViewById(R.id.huanpiao_list);
		mRecord_btn_Back.setOnClickListener(this);
		mRecord_btn_Print.setOnClickListener(this);
		
		// Only a non-empty stored string is decoded; otherwise the text and list keep their layout
		// defaults and no adapter is set.
		if (result != null && !result.equals("")) {
			mResthrft = Utility.UnSerializationUnGzipAESMsg(result);
			if (mResthrft != null && mResthrft.list_MapArgs != null&& mResthrft.list_MapArgs.size() > 0) {
				// The final payout is the received amount minus the fee, both parsed as integers;
				// for example, received 500 and fee 20 give 实付:480. Both map values must be
				// whole-number strings, or parseInt throws.
				String str = "共" + 
						mResthrft.list_MapArgs.size() + "单 委收金额:" +
						mResthrft.map_Args.get("Biao_YushouData") + "元 实收金额:" +
						mResthrft.map_Args.get("Biao_ShishouData") + "元  减手续费:" +
						mResthrft.map_Args.get("Biao_ShouxuData") + "元  实付:" +
						(Integer.parseInt(mResthrft.map_Args.get("Biao_ShishouData")) - 
						Integer.parseInt(mResthrft.map_Args.get("Biao_ShouxuData"))) + "元";
				mRecord_TextView.setText(str);
				mAdapterThrift = new ForvotesThriftListViewAdapt(HuanPiaoActivity.this, mResthrft,
						new DeletePositionListener() {
							@Override
							public void onDelete(int position) {
							}
						});
				mRecord_ListView.setAdapter(mAdapterThrift);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huanpiao_btn_back:
			finish();
			break;
		case R.id.forvotes_btn_pri_huanpiao:
			String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY");
			// The first entry of the dyxpstyle array selects printing to the bound printer
			// address; any other saved style goes to network printing.
			if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
				// A null, empty or "No Bonded Devices" address counts as no bound printer, so only
				// a toast is shown.
				if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("")
						|| HomeActivity.mBtAddress.equals("No Bonded Devices")) {
					Toast.makeText(this, "未绑定打印机", Toast.LENGTH_SHORT).show();
				} else {
					// The day value passed to the print routine defaults to "3" and is replaced by
					// the "Value" of the first DAISHOUHUANFUDAY config row when that key exists
					// and the value is non-null.
					String day = "3";
					if (HomeActivity.mThriftConfig_info != null
							&& HomeActivity.mThriftConfig_info.isSetMaplist_MapArgs()
							&& HomeActivity.mThriftConfig_info.maplist_MapArgs.containsKey("DAISHOUHUANFUDAY")
							&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHOUHUANFUDAY").get(0)
									.get("Value") != null) {
						day = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHOUHUANFUDAY").get(0)
								.get("Value");
					}
					if (mResthrft != null && mResthrft.list_MapArgs != null && mResthrft.list_MapArgs.size() > 0) {
						// The saved machine name picks the print routine by containing "A型", "B型"
						// or "C型", checked in that order; a name matching none of them prints
						// nothing and shows no message.
						if (AppUtils.readPreferences(this,
								"PRINT_NAME", "MACHINE_KEY")
								.contains("A型")) {
							Utility.printThriftWaybill_HuanpiaoNew(mResthrft, HomeActivity.mBtAddress, day);
						} else if (AppUtils.readPreferences(this,
								"PRINT_NAME", "MACHINE_KEY")
								.contains("B型")) {
							Utility.printThriftWaybill_HuanpiaoNew_Pos(mResthrft, HomeActivity.mBtAddress, day);
						} else if (AppUtils.readPreferences(this,
								"PRINT_NAME", "MACHINE_KEY")
								.contains("C型")) {
							Utility.printThriftWaybill_HuanpiaoNew_Zhi(mResthrft, HomeActivity.mBtAddress, day);
						}
					} else {
						Toast.makeText(this, "未查询到换票记录！", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				String day = "3";
				if (HomeActivity.mThriftConfig_info != null && HomeActivity.mThriftConfig_info.isSetMaplist_MapArgs()
						&& HomeActivity.mThriftConfig_info.maplist_MapArgs.containsKey("DAISHOUHUANFUDAY")
						&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHOUHUANFUDAY").get(0)
								.get("Value") != null) {
					day = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("DAISHOUHUANFUDAY").get(0).get("Value");
				}
				if (mResthrft != null && mResthrft.list_MapArgs != null && mResthrft.list_MapArgs.size() > 0) {
					// The network print returns a boolean that decides which of the two toasts is
					// shown.
					if (Utility.printThriftWaybill_HuanpiaoNewWlan(mResthrft, day,
							HomeActivity.mSocketService)) {
						Toast.makeText(this, "网络打印已发送", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "未查询到换票记录！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
