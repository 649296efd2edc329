/*
 * Menu screen for ticket exchange and collection work: onCreate binds six buttons to this activity
 * as click listener, and onClick starts a matching activity for five of them. The back button only
 * finishes this screen.
 */
package com.qg.freight.activity.forvotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qg.freight.R;

public class NewHuanPiaoActivity extends Activity implements View.OnClickListener {

	private Button huanp_button1;//换票管理
	private Button huanp_button2;//换票
	private Button huanp_button3;//代取人
	private Button huanp_button4;//回账运单
	private Button huanp_button5;//回账记录
	private Button huanp_back;//返回
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhuanp);
		huanp_button1=(Button) findViewById(R.id.huanp_button1);
		huanp_button2=(Button) findViewById(R.id.huanp_button2);
		huanp_button3=(Button) findViewById(R.id.huanp_button3);
		huanp_button4=(Button) findViewById(R.id.huanp_button4);
		huanp_button5=(Button) findViewById(R.id.huanp_button5);	
		huanp_back=(Button) findViewById(R.id.huanp_back);
		
		huanp_button1.setOnClickListener(this);
		huanp_button2.setOnClickListener(this);
		huanp_button3.setOnClickListener(this);
		huanp_button4.setOnClickListener(this);
		huanp_button5.setOnClickListener(this);
		huanp_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each menu button starts a new activity without finishing this one, so back from the
		// started screen returns here; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.huanp_back:
			finish();
			break;
		case R.id.huanp_button1:
			// Opens the exchange management screen.
			Intent huaninIntent=new Intent(this,ForVotesActivity_In.class);
			startActivity(huaninIntent);
			break;
		case R.id.huanp_button2:
			Intent HuanIntent=new Intent(this,HuanPiaoActivity.class);
			startActivity(HuanIntent);
			break;
		case R.id.huanp_button3:
			Intent ForVotePeopleIntent=new Intent(this,ForVotePeopleActivity.class);
			startActivity(ForVotePeopleIntent);
			break;
		case R.id.huanp_button4:
			// The collection waybill screen and the record screen below are separate activities
			// started the same way.
			Intent huizIntent=new Intent(this,HuiZhangWaybillActivity.class);
			startActivity(huizIntent);
			break;
		case R.id.huanp_button5:
			// Opens HuiZhangRecordActivity, which loads its records from preferences on its own.
			Intent huizjlIntent=new Intent(this,HuiZhangRecordActivity.class);
			startActivity(huizjlIntent);
			break;
		}
	}

}
