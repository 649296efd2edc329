/*
 * Shows the stored collection records for the logged-in account and lets the user print them.
 * onCreate reads a serialized message from preferences, decodes it with
 * Utility.UnSerializationUnGzipAESMsg, writes a totals line into the text view and fills the list
 * through WayBillHuiZRecAdapt. The decoded message is kept in mResthrft so the print button can
 * pass the same data to one of three Utility print methods, chosen by the stored print mode and
 * machine type.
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
import com.qg.freight.adapt.WayBillHuiZRecAdapt;
import com.qg.freight.info.HuiZ_info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;

public class HuiZhangRecordActivity extends Activity implements View.OnClickListener {

	private ListView mRecord_ListView;
	private Button mRecord_btn_Back;
	private Button mRecord_btn_Print;
	private TextView mRecord_TextView;
	private WayBillHuiZRecAdapt mAdapter;
	/**
	 * Filled once in onCreate, one entry per row map of the decoded message, and handed to the
	 * adapter.
	 */
	public ArrayList<HuiZ_info> mAllCustomList = new ArrayList<HuiZ_info>();
	
	/**
	 * Stays null when nothing is stored or decoding fails; the print handler checks it before use.
	 */
	private ComThriftMsg mResthrft;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The preference file name is the account taken from the first entry under
		// "Phone_GetNetMessageNew", so HomeActivity.mThriftAll_info must already hold that entry.
		String history_sql = AppUtils.readPreferences(this,HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account")
			, "FORVOTEHUAN_INFO_Key");
	
		setContentView(R.layout.activity_huizhang);
        mRecord_btn_Back = (Button) findViewById(R.id.huanpiao_btn_back);
        mRecord_btn_Print = (Button) findViewById(R.id.forvotes_btn_pri_huanpiao);
        mRecord_TextView = (TextView) findViewById(R.id.huanpiao_text);
        mRecord_ListView = (ListView) findViewById(R.id.huanpiao_list);
        
        mRecord_btn_Back.setOnClickListener(this);
        mRecord_btn_Print.setOnClickListener(this);
        
        // A missing or empty stored value leaves the summary text and the list empty.
        if(history_sql!=null&&!history_sql.equals("")){
			mResthrft = Utility.UnSerializationUnGzipAESMsg(history_sql);
			if(mResthrft!=null&&mResthrft.list_MapArgs!=null&&mResthrft.list_MapArgs.size() > 0){
				// The totals come from map_Args; a key that is absent is concatenated as the text
				// "null".
				String Value = "共"+mResthrft.map_Args.get("BiaoCount")+"单 委收金额:"+mResthrft.map_Args.get("BiaoWeiTuo")+"元"
						+ " 回账合计:"+mResthrft.map_Args.get("Contorl_Allcost")+"元 ";
				mRecord_TextView.setText(Value);
				for(int i=0;i<mResthrft.list_MapArgs.size();i++){
					// Each row map is converted by Utility.GPosHuiZServices in stored order, so
					// the list order matches the message.
					HuiZ_info item = Utility.GPosHuiZServices(mResthrft.list_MapArgs.get(i));
					mAllCustomList.add(item);	
				}
				mAdapter = new WayBillHuiZRecAdapt(this, mAllCustomList);
				mRecord_ListView.setAdapter(mAdapter);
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
			
			// Only when the mode equals the first entry of the dyxpstyle array is device printing
			// tried; any other stored value goes to the final else branch.
			String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY");
			if(dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])){
				// The text "No Bonded Devices" is handled the same as a missing address.
				if(HomeActivity.mBtAddress!=null&&!HomeActivity.mBtAddress.equals("")&&!HomeActivity.mBtAddress.equals("No Bonded Devices"))
				{
					if(mResthrft!=null&&mResthrft.list_MapArgs!=null&&mResthrft.list_MapArgs.size() > 0){
						// The machine type is checked for "A型", then "B型", then "C型", and the
						// first match wins; if none matches, nothing is printed and no message is
						// shown.
						if(AppUtils.readPreferences(this,"PRINT_NAME", "MACHINE_KEY").contains("A型"))
						{
							Utility.printThriftWaybill_HuiZhangNew(mResthrft, HomeActivity.mBtAddress);
						}
						else if(AppUtils.readPreferences(this,"PRINT_NAME", "MACHINE_KEY").contains("B型"))
						{
							Utility.printThriftWaybill_HuiZhangNew_Pos(mResthrft, HomeActivity.mBtAddress);
						}
						else if(AppUtils.readPreferences(this,"PRINT_NAME", "MACHINE_KEY").contains("C型"))
						{
							Utility.printThriftWaybill_HuiZhangNew_Zhi(mResthrft, HomeActivity.mBtAddress);
						}
					}
					else{
						Toast.makeText(HuiZhangRecordActivity.this, "未查询到换票记录！", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(HuiZhangRecordActivity.this, "未绑定打印机", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				// In the other print mode, existing records only produce a "not supported"
				// message.
				if(mResthrft!=null&&mResthrft.list_MapArgs!=null&&mResthrft.list_MapArgs.size() > 0){
					Toast.makeText(HuiZhangRecordActivity.this, "暂不支持网络打印", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(HuiZhangRecordActivity.this, "未查询到回账记录！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
		    break;
		}
	}

}
