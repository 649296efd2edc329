/*
 * Collects the payer, payee and bank details for a remittance and hands them back to the calling
 * screen as an activity result. onCreate binds the views, shows the summary passed in the "info"
 * extra, sets the labels from the checked radio button, and then calls initData. initData
 * pre-fills the fields from the "HuiZ_Name" preferences and gathers up to four company receiving
 * accounts from HomeActivity.mThriftCaiwu_info into gBankList, which the bank button offers as
 * choices. Confirming saves every field back to preferences and returns them with result code 12
 * and ISOK "ok". Back, close and the system back key return code 12 with ISOK "no", so callers
 * must check ISOK, not the code.
 */
package com.qg.freight.activity.forvotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 *汇账的第一步获取汇账信息
 */
public class HuiZhangDaKuanActivity extends Activity implements View.OnClickListener {
	private Button forvotes_btn_open, bank_name_button;
	private Button forvotes_btn_back;
	private Button forvotes_btn_close;
	private RadioGroup zhuangtai = null;
	private RadioButton RadioButton_Zhuanzhang = null;
	private RadioButton RadioButton_Fuxian = null;
	private static final int SCANNIN_GREQUEST_CODE = 1;

	private EditText DaKuanRen, DaKuanRenPhone, ShouKuanRen, ShouKuanRenPhone, Bank, BankAccount, BankName;
	/**
	 * Remittance type, either "转账" (bank section shown) or "捎带" (bank section hidden); it is
	 * returned as DKType, and "捎带" blanks the bank fields in the result.
	 */
	String gType = "转账";

	private TextView hzhjtxt;
	private TextView skrtxt;
	private TextView skrdhtxt;
	/**
	 * One entry per configured receiving account, formatted as bank name, account name and account
	 * number joined by "\n"; the selection dialog splits entries back on that separator.
	 */
	List<String> gBankList = new ArrayList<String>();

	/**
	 * Container for the bank fields, shown for "转账" and hidden for "捎带".
	 */
	private View YHXX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_huiz_one);

		String showinfo = getIntent().getStringExtra("info");
		forvotes_btn_open = (Button) findViewById(R.id.forvotes_btn_open);
		forvotes_btn_back = (Button) findViewById(R.id.forvotes_btn_back);
		forvotes_btn_close = (Button) findViewById(R.id.forvotes_btn_close);
		hzhjtxt = (TextView) findViewById(R.id.hzhjtxt);
		skrtxt = (TextView) findViewById(R.id.skrtxt);
		skrdhtxt = (TextView) findViewById(R.id.skrdhtxt);
		hzhjtxt.setText(showinfo);
		DaKuanRen = (EditText) findViewById(R.id.DaKuanRen);
		DaKuanRenPhone = (EditText) findViewById(R.id.DaKuanRenPhone);
		ShouKuanRen = (EditText) findViewById(R.id.ShouKuanRen);
		ShouKuanRenPhone = (EditText) findViewById(R.id.ShouKuanRenPhone);
		Bank = (EditText) findViewById(R.id.Bank);
		BankName = (EditText) findViewById(R.id.BankName);
		BankAccount = (EditText) findViewById(R.id.BankAccount);
		zhuangtai = (RadioGroup)findViewById(R.id.zhuangtai);
		RadioButton_Zhuanzhang = (RadioButton)findViewById(R.id.RadioButton_Zhuanzhang);
		RadioButton_Fuxian = (RadioButton)findViewById(R.id.RadioButton_Fuxian);
		YHXX = (View)findViewById(R.id.YHXX);
		bank_name_button = (Button)findViewById(R.id.bank_name_button);
		bank_name_button.setOnClickListener(this);
		forvotes_btn_back.setOnClickListener(this);
		forvotes_btn_close.setOnClickListener(this);
		forvotes_btn_open.setOnClickListener(this);
		// The initial state must follow whichever button the layout checks, because the change
		// listener only fires on later changes; if neither is checked, gType keeps its "转账"
		// default and the labels keep their layout text.
		if(RadioButton_Zhuanzhang.getId()==zhuangtai.getCheckedRadioButtonId()){
			gType = "转账";
			skrtxt.setText("收款人");
			skrdhtxt.setText("收款人电话");
			YHXX.setVisibility(View.VISIBLE);
		}else if(RadioButton_Fuxian.getId()==zhuangtai.getCheckedRadioButtonId()){
			gType = "捎带";
			skrtxt.setText("捎带人");
			skrdhtxt.setText("捎带人电话");
			YHXX.setVisibility(View.GONE);
		}
		// Applies the same mapping on every change: it relabels the second person as 收款人 or 捎带人
		// and toggles YHXX.
		zhuangtai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==RadioButton_Zhuanzhang.getId()){
					gType = "转账";
					skrtxt.setText("收款人");
					skrdhtxt.setText("收款人电话");
					YHXX.setVisibility(View.VISIBLE);
				}else if(checkedId==RadioButton_Fuxian.getId()){
					gType = "捎带";
					skrtxt.setText("捎带人");
					skrdhtxt.setText("捎带人电话");
					YHXX.setVisibility(View.GONE);
					}
			}
		});
		
		// Called after the views are bound, because it writes into the EditTexts and reads the
		// shared HomeActivity data.
		initData();
	}

	//初始化数据
	private void initData() {
		// All seven fields come from the "HuiZ_Name" preferences written by the confirm branch of
		// onClick, so the last submitted values reappear on the next visit.
		String dkr = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_DKR");
		String dkrd = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_DKRD");
		String skr = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_SKR");
		String skrd = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_SKRD");
		String bank = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_BANK");
		String bankAccount = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_BANKA");
		String bankName = AppUtils.readPreferences(this, "HuiZ_Name", "HuiZ_BANKN");

		// 没有缓存的打款人信息
		if (dkr.equals("") && dkrd.equals("")) {
			//使用当前员工的姓名和办公电话
			dkr = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Name");
			dkrd = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Bangongphone");
		}

		// The employee fallback above runs only when both cached payer values are empty; if either
		// is set, both cached values are used as stored.
		DaKuanRen.setText(dkr);
		DaKuanRenPhone.setText(dkrd);
		ShouKuanRen.setText(skr);
		ShouKuanRenPhone.setText(skrd);
		Bank.setText(bank);
		BankAccount.setText(bankAccount);
		BankName.setText(bankName);
		//网络获取到收款账户信息
		if (HomeActivity.mThriftCaiwu_info.maplist_MapArgs.containsKey("CAIWUZHANGHU1")) {
			// Each of the keys CAIWUZHANGHU1 to CAIWUZHANGHU4 is read from its first row, and an
			// account is listed only when its BankName is non-empty, so gBankList holds zero to
			// four entries in key order.
			String bankname1 = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU1").get(0).get("BankName");
			if (!bankname1.equals("")) {
				String bankaccount = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU1").get(0).get("BankAccountName");
				String banknumber = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU1").get(0).get("BankAccountNumber");
				// For example, BankName "X", account name "Y" and number "123" give the entry
				// "X\nY\n123".
				String descrinfo = bankname1 + "\n" + bankaccount + "\n" + banknumber;
				gBankList.add(descrinfo);
			}
		}
		// Second account, under the same rules as the first.
		if (HomeActivity.mThriftCaiwu_info.maplist_MapArgs.containsKey("CAIWUZHANGHU2")) {
			String bankname1 = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU2").get(0).get("BankName");
			if (!bankname1.equals("")) {
				String bankaccount = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU2").get(0).get("BankAccountName");
				String banknumber = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU2").get(0).get("BankAccountNumber");
				String descrinfo = bankname1 + "\n" + bankaccount + "\n" + banknumber;
				gBankList.add(descrinfo);
			}
		}
		// Third account, under the same rules.
		if (HomeActivity.mThriftCaiwu_info.maplist_MapArgs.containsKey("CAIWUZHANGHU3")) {
			String bankname1 = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU3").get(0).get("BankName");
			if (!bankname1.equals("")) {
				String bankaccount = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU3").get(0).get("BankAccountName");
				String banknumber = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU3").get(0).get("BankAccountNumber");
				String descrinfo = bankname1 + "\n" + bankaccount + "\n" + banknumber;
				gBankList.add(descrinfo);
			}
		}
		// Fourth account, under the same rules.
		if (HomeActivity.mThriftCaiwu_info.maplist_MapArgs.containsKey("CAIWUZHANGHU4")) {
			String bankname1 = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU4").get(0).get("BankName");
			if (!bankname1.equals("")) {
				String bankaccount = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU4").get(0).get("BankAccountName");
				String banknumber = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("CAIWUZHANGHU4").get(0).get("BankAccountNumber");
				String descrinfo = bankname1 + "\n" + bankaccount + "\n" + banknumber;
				gBankList.add(descrinfo);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key gives the same cancel result as the back and close buttons.
		returnMY();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String dkr, dkrphone, skr, skrphone, bank, bankName, bankAccount;

		switch (v.getId()) {
		// 返回
		case R.id.forvotes_btn_back:
			returnMY();
			break;
		// 选择银行信息
		case R.id.bank_name_button:
			// An empty list means no key held a non-empty bank name, so only a toast is shown and
			// no dialog opens.
			if (gBankList.size() <= 0) {
				Utility.NotifyToast(HuiZhangDaKuanActivity.this, "没有获取到公司配置的代收款银行信息或公司未配置代收款银行信息", Toast.LENGTH_SHORT);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择银行信息");

				int size = gBankList.size();
				// The array is final so the item listener can index it by the chosen position.
				final String[] array = gBankList.toArray(new String[size]);
				builder.setItems(array, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The parts fill Bank, BankName and BankAccount in that order, so the
						// configured account name lands in BankName. Limit -1 keeps trailing empty
						// parts: "X\n\n" yields three parts and clears the other two fields
						// instead of leaving values from an earlier choice.
						String[] liscx = array[which].split("\n", -1);
						if (liscx.length > 0)
							Bank.setText(liscx[0]);
						if (liscx.length > 1)
							BankName.setText(liscx[1]);
						else
							BankName.setText("");
						if (liscx.length > 2)
							BankAccount.setText(liscx[2]);
						else
							BankAccount.setText("");
					}
				});
				builder.create().show();
			}
			break;
		// 保存填写的信息并返回结果
		case R.id.forvotes_btn_open:
			bank = Bank.getText().toString();
			dkr = DaKuanRen.getText().toString();
			dkrphone = DaKuanRenPhone.getText().toString();
			skr = ShouKuanRen.getText().toString();
			skrphone = ShouKuanRenPhone.getText().toString();
			bankAccount = BankAccount.getText().toString();
			bankName = BankName.getText().toString();

			// The values are saved before the "捎带" blanking below, so cached bank details survive
			// a switch to that type and reappear next time.
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_DKR", dkr);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_DKRD", dkrphone);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_SKR", skr);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_SKRD", skrphone);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_BANK", bank);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_BANKA", bankAccount);
			AppUtils.writePreferences(this, "HuiZ_Name", "HuiZ_BANKN", bankName);
			// For "捎带" the result carries empty bank fields, whatever was typed.
			if(gType.equals("捎带")){
				bank = "";
				bankName = "";
				bankAccount = "";
			}
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("ISOK", "ok");
			bundle.putString("Bank", bank);
			bundle.putString("BankName", bankName);
			bundle.putString("BankAccount", bankAccount);
			bundle.putString("DaKuanRenPhone", dkrphone);
			bundle.putString("DaKuanRen", dkr);
			bundle.putString("ShouKuanRen", skr);
			bundle.putString("ShouKuanRenPhone", skrphone);
			bundle.putString("DKType", gType);
			intent.putExtras(bundle);
			// The result goes back to the activity that started this one; the class set here does
			// not change who receives it.
			intent.setClass(HuiZhangDaKuanActivity.this, HuiZhangWaybillActivity.class);
			// Code 12 is shared with the cancel path in returnMY, so only ISOK "ok" marks a
			// confirmed form.
			setResult(12, intent);
			finish();
			break;
		// 关闭界面结束这个界面
		case R.id.forvotes_btn_close:
			returnMY();
			break;
		default:
			break;
		}
	}

	/** 关闭本页，返回标签页操作回调 **/
	private void returnMY() {
		// Cancel result: only ISOK "no" is set, with no form fields, under the same code 12.
		Intent intent = new Intent();
		intent.setClass(HuiZhangDaKuanActivity.this, ForVotesActivity_In.class);
		Bundle bundle = new Bundle();
		bundle.putString("ISOK", "no");
		intent.putExtras(bundle);
		setResult(12, intent);
		finish();
	}

}
