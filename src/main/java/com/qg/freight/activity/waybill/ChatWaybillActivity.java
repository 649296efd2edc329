/*
 * Loads freight order records from a web service into a swipe list, lets the user pick one, and
 * starts WayBillActivity with a fixed-order String array of company, branch, employee and config
 * values so a waybill can be created from that record. onCreate restores the shared ComThriftMsg
 * thrftinfo from HomeActivity.st_mMap and initData fires the first query. Each request rewrites
 * thrftinfo's map_Args and byte_Flag, clears the busy flag bSelectWaybll, shows dialog_loding and
 * starts one of four Runnables. Each Runnable serializes thrftinfo, calls a WebService method and
 * posts the decoded reply to myHandler with a what code from 0 to 3. On the main thread, myHandler
 * replaces thrftinfo with the reply, sets the flag again, and then either rebuilds mWChat_List or
 * continues the creation path through toCreateYundan, OpenChooseNet and OpenToCreate.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.WayBillChatAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.WeiChat_Info;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatWaybillActivity extends Activity implements View.OnClickListener {
	/**
	 * Shows mWChat_List through mAdapter; the selected row is kept by the adapter, not by this
	 * activity.
	 */
	private SwipeMenuListView listview_pic;
	/**
	 * Request code passed to startActivityForResult when WayBillActivity is opened;
	 * onActivityResult only handles results carrying this code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 0x0001;
	/**
	 * Summary line with the order count, plus the piece count for phone results; hidden whenever
	 * the list is empty or a query returns an error.
	 */
	private TextView c_info_shuom;
	/**
	 * Overlay holding mNetInfo_Grid; OpenToCreate shows it when no destination branch could be
	 * chosen automatically, and it is hidden by btn_selectback or after a branch is picked.
	 */
	private View mSelect_View;
	private Button btn_down_back;// 后退
	private Button btn_down_sure;
	private Button btn_down_find;// find
	/**
	 * Grid of candidate destination branches, rebound with a new adapter each time OpenToCreate
	 * needs the user to choose.
	 */
	private GridView mNetInfo_Grid;
	private EditText editext_wayinfo;
	/**
	 * Loading indicator, shown before each request thread starts and hidden by every handler case
	 * from 0 to 3.
	 */
	private View dialog_loding;
	// 判断查询是否被占用
	private boolean bSelectWaybll = true;
	/**
	 * Both the request and the last reply: each query overwrites map_Args and byte_Flag before its
	 * thread serializes it, and each handler case replaces it with the decoded reply, which later
	 * requests then reuse.
	 */
	private ComThriftMsg thrftinfo;
	private WayBillChatAdapt mAdapter;
	/**
	 * Backing list handed to the adapter once; handlers clear and refill this same instance, so
	 * notifyDataSetChanged is enough to refresh the view.
	 */
	private ArrayList<WeiChat_Info> mWChat_List = new ArrayList<WeiChat_Info>();
	/**
	 * One client instance, shared by all four request Runnables.
	 */
	private WebService Iwb_s = new WebService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局，并实体化控件
		setContentView(R.layout.activity_waybill_getbychat);

		// The user key is required: without it thrftinfo would stay null and initData would
		// dereference it, so the activity closes instead.
		if (HomeActivity.st_mMap.get("uesrKey") != null)
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap
					.get("uesrKey"));
		else {
			finish();
			// finish() does not end onCreate by itself, so this return stops the view binding and
			// initData from running.
			return;
		}

		listview_pic = (SwipeMenuListView) findViewById(R.id.listview_pic);

		mSelect_View = findViewById(R.id.select_home_view);

		btn_down_back = (Button) findViewById(R.id.btn_down_back);
		btn_down_sure = (Button) findViewById(R.id.btn_down_sure);
		btn_down_find = (Button) findViewById(R.id.btn_down_find);
		mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);

		Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);

		editext_wayinfo = (EditText) findViewById(R.id.editext_wayinfo);

		dialog_loding = findViewById(R.id.dialog_loding);

		btn_down_back.setOnClickListener(this);
		btn_down_sure.setOnClickListener(this);
		btn_down_find.setOnClickListener(this);
		lselectback_btn.setOnClickListener(this);

		c_info_shuom = (TextView) findViewById(R.id.c_info_shuom);
		c_info_shuom.setVisibility(View.GONE);

		try {
			// 绑定adapt并设置条目点击监听器
			mAdapter = new WayBillChatAdapt(this, mWChat_List);

			// The adapter wraps mWChat_List directly, which is why the handlers mutate that list
			// in place instead of replacing it.
			listview_pic.setAdapter(mAdapter);

			// 设置listview条目监听
			listview_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Recording the position in the adapter is what makes getSelectItem work in
					// onClick; invalidating forces every row to redraw so only the new row shows
					// as selected.
					mAdapter.setSelectItem(position);
					mAdapter.notifyDataSetInvalidated();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs last because initData needs dialog_loding, which is bound above.
		initData();
	}

	@Override
	public void onBackPressed() {
		// Closes the activity directly, even while a request thread is still running.
		finish();
	}

	/**
	 * Converts density-independent pixels to pixels with the current display metrics, truncating
	 * toward zero; for example, 10 dp at density 1.5 gives 15.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Initial query: asks for the company's orders using the Account of the first
	 * Phone_GetMyCompanyNew record and the xiadanonly flag. The reply arrives as what=1 and is
	 * shown as bind records of Type "1".
	 */
	private void initData() {
		// A fresh map keeps arguments from the previous reply out of this request.
		thrftinfo.map_Args = new HashMap<String, String>();
		thrftinfo.byte_Flag = 1;
		thrftinfo.map_Args.put("xiadanonly", "true");
		thrftinfo.map_Args.put("companyaccount", HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyCompanyNew").get(0).get("Account"));
		// Marks a query as in progress; case 1 of myHandler sets the flag back to true.
		bSelectWaybll = false;
		dialog_loding.setVisibility(View.VISIBLE);
		new Thread(t_GetGoodsInfo).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_sure:

			// Record chosen through the list click listener, or null when the selection was reset
			// after a reload.
			WeiChat_Info select = mAdapter.getSelectItem();
			if (select == null) {
				Utility.NotifyDialog(this, "请选择一条记录进行操作");
				break;
			}
			if (select.getStatus() != null
					&& select.getStatus().equals("已承运")) {
				Utility.NotifyDialog(this, "只能对未承运的运单进行操作");
				break;
			}
			// Type "1" rows come from the bind query and carry only a few fields, so the full
			// order is fetched by its number first (case 2) and then passed to toCreateYundan;
			// Type "0" rows already hold every field and go straight to creation.
			if (select.getType().equals("1")) {
				// Ignores the click while another query is running, so a second thread cannot
				// overwrite thrftinfo mid-request.
				if (!bSelectWaybll)
					break;
				bSelectWaybll = false;
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.byte_Flag = 1;
				thrftinfo.map_Args.put("ddid", select.getNumber());
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GetGoodsByDdidInfo).start();
			} else {
				toCreateYundan(select);
			}
			break;
		case R.id.btn_down_back:// 取消
			finish();
			break;
		case R.id.btn_selectback:

			// Guards against a rapid repeat tap before hiding the branch picker.
			if (Utility.isFastDoubleClick())
				break;

			if (mSelect_View.isShown())
				mSelect_View.setVisibility(View.GONE);
			break;
		case R.id.btn_down_find:

			// Hides the soft keyboard first, whether or not a query is then started.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			thrftinfo.map_Args = new HashMap<String, String>();
			String biao_id = editext_wayinfo.getText().toString();
			// Non-empty input is sent as the phone argument and handled by case 0, which builds
			// full Type "0" rows; empty input reloads the company list exactly as initData does.
			// When a query is already running, neither branch starts a new one.
			if (!biao_id.equals("") && bSelectWaybll == true) {
				bSelectWaybll = false;
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.byte_Flag = 1;
				thrftinfo.map_Args.put("xiadanonly", "true");
				thrftinfo.map_Args.put("phone", biao_id);
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GetGoodsByPhoneInfo).start();
				break;
			} else if (biao_id.equals("") && bSelectWaybll == true) {
				bSelectWaybll = false;
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.byte_Flag = 1;
				thrftinfo.map_Args.put("xiadanonly", "true");
				thrftinfo.map_Args.put("companyaccount", HomeActivity.mThriftAll_info.maplist_MapArgs
						.get("Phone_GetMyCompanyNew").get(0).get("Account"));
				dialog_loding.setVisibility(View.VISIBLE);
				new Thread(t_GetGoodsInfo).start();
				break;
			}
			break;
		}
	}

	/**
	 * Entry point for creating a waybill from one record, used both by the confirm button and by
	 * handler case 2. The status is checked here because records fetched by ddid have not been
	 * checked by onClick. The record is stored in TempUtil.gWeiChatCreateInfo so onActivityResult
	 * can match the returned number against it.
	 */
	private void toCreateYundan(WeiChat_Info chatDn) {
		if (chatDn.getStatus() != null
				&& chatDn.getStatus().equals("已承运")) {
			Utility.NotifyDialog(this, "只能对未承运的运单进行操作");
		}else{
			TempUtil.gWeiChatCreateInfo = chatDn;
			OpenChooseNet(chatDn.YunArrivePlaceAccount,chatDn.ArrivePlaceNumber);
		}
	}

	/**
	 * Finds the destination branch in the Phone_GetMyOtherNetsNew list. A non-empty netAccount is
	 * matched by Account with a linear search; for example, "A2" at index 1 gives position 1, and
	 * no match leaves -1, which shows the picker. Without an account, a non-empty cityAccount
	 * starts an asynchronous lookup by city, and the flow continues in handler case 3. When both
	 * are empty, the full list is offered in the picker.
	 */
	private void OpenChooseNet(String netAccount, String cityAccount) {
		int postion = -1;
		List<Map<String, String>> dataNetList = HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyOtherNetsNew");
		if (netAccount != null && !netAccount.equals("")) {
			for (int i = 0; i < dataNetList.size(); i++) {
				if (dataNetList.get(i).get("Account").equals(netAccount)) {
					postion = i;
					break;
				}
			}
		} else if (!cityAccount.equals("")) {
			bSelectWaybll = false;
			thrftinfo.map_Args = new HashMap<String, String>();
			thrftinfo.byte_Flag = 1;
			thrftinfo.map_Args.put("citynumber", cityAccount);
			dialog_loding.setVisibility(View.VISIBLE);
			new Thread(t_GetNetByCityInfo).start();
			// Returns before OpenToCreate, because the city lookup finishes later and calls
			// toCreateYunDanByCityNet itself.
			return;
		}
		OpenToCreate(postion, dataNetList);
	}

	/**
	 * Narrows the company's own branch list to the accounts the city lookup returned. A null or
	 * empty list keeps every branch; exactly one match is used without asking; several matches are
	 * offered in the picker. For example, own branches A1, A2 and A3 with returned accounts [A1,
	 * A3] show a two-entry grid, while [A3] alone opens creation for A3.
	 */
	private void toCreateYunDanByCityNet(List<String> netaccountlist) {
		List<Map<String, String>> mydataNetList = HomeActivity.mThriftAll_info.maplist_MapArgs
				.get("Phone_GetMyOtherNetsNew");
		List<Map<String, String>> dataNetList = new ArrayList<Map<String, String>>();
		int postion = -1;

		if (netaccountlist == null || netaccountlist.size() == 0) {
			dataNetList = mydataNetList;
		} else {
			for (int i = 0; i < mydataNetList.size(); i++) {
				if (netaccountlist.contains(mydataNetList.get(i).get("Account")))
					dataNetList.add(mydataNetList.get(i));
			}
		}
		// When none of the returned accounts belong to this company, falls back to the full list
		// so the user can still choose a branch.
		if (dataNetList.size() == 0)
			dataNetList = mydataNetList;
		else if (dataNetList.size() == 1)
			postion = 0;

		OpenToCreate(postion, dataNetList);
	}

	/**
	 * With position -1, shows the picker and builds the intent when a grid cell is tapped;
	 * otherwise builds it at once for that index. Both paths assemble the same 21-entry array and
	 * choose Style by the same rule.
	 */
	private void OpenToCreate(int postion,
			final List<Map<String, String>> dataNetList) {
		// Final copy so the anonymous click listener can read the list.
		final List<Map<String, String>> mydataNetList = dataNetList;
		if (postion == -1) {
			mSelect_View.setVisibility(View.VISIBLE);

			HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(
					this, dataNetList);
			mNetInfo_Grid.setAdapter(mAdapter_one);
			mNetInfo_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The goods title defaults to the company's GoodsTitle. When the
					// YUNDANBIAOTISELF config value is "true" and the chosen branch's Qicq
					// contains '#', that Qicq with every '#' removed is used instead; for example,
					// "North#Line#" becomes "NorthLine".
					String gootitle = HomeActivity.mThriftAll_info.maplist_MapArgs
							.get("Phone_GetMyCompanyNew").get(0)
							.get("GoodsTitle");
					if (HomeActivity.mThriftConfig_info.maplist_MapArgs
							.get("YUNDANBIAOTISELF") != null
							&& HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("YUNDANBIAOTISELF").size() > 0
							&& HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("YUNDANBIAOTISELF").get(0)
									.get("Value").equals("true")) {
						if (mydataNetList.get(position).get("Qicq") != null) {
							String lcgootitle = mydataNetList.get(position)
									.get("Qicq");
							if (lcgootitle.contains("#")) {
								gootitle = lcgootitle.replace("#", "");
							}
						}
					}
					// Positional entries: 0 is the title; 1 to 4 are the company Number,
					// Telephone, Account and Name; 5 to 8 are the current branch Name, Account,
					// Shortname and Telephone; 9 to 13 are the chosen branch Name, Account,
					// Shortname, Place and Telephone; 14 and 15 are the employee Name and
					// Bangongphone; 16 is six config values joined with '+'; 17 is BAOJIAFEILVSET
					// Value+BeiValue; 18 and 19 are company and userName; 20 is the chosen branch
					// Waizhuanlineaccount.
					String[] Value = {
							gootitle,
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyCompanyNew").get(0)
									.get("Number"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyCompanyNew").get(0)
									.get("Telephone"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyCompanyNew").get(0)
									.get("Account"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyCompanyNew").get(0)
									.get("Name"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetNetMessageNew").get(0)
									.get("Name"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetNetMessageNew").get(0)
									.get("Account"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetNetMessageNew").get(0)
									.get("Shortname"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetNetMessageNew").get(0)
									.get("Telephone"),
							mydataNetList.get(position).get("Name"),
							mydataNetList.get(position).get("Account"),
							mydataNetList.get(position).get("Shortname"),
							mydataNetList.get(position).get("Place"),
							mydataNetList.get(position).get("Telephone"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyEmployeeNew").get(0)
									.get("Name"),
							HomeActivity.mThriftAll_info.maplist_MapArgs
									.get("Phone_GetMyEmployeeNew").get(0)
									.get("Bangongphone"),

							HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("HUOWUNAME").get(0).get("Value")
									+ "+"
									+ HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("HUOWUBAG").get(0)
											.get("Value")
									+ "+"
									+ HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("SERVICE").get(0).get("Value")
									+ "+"
									+ HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("FUJIATEYUE").get(0)
											.get("Value")
									+ "+"
									+ HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("PAYWAY").get(0).get("Value")
									+ "+"
									+ HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("OTHERPAYWAY").get(0)
											.get("Value"),
							HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get(
									"BAOJIAFEILVSET").get(0).get("Value")
									+ "+"
									+ HomeActivity.mThriftCaiwu_info.maplist_MapArgs
											.get("BAOJIAFEILVSET").get(0)
											.get("BeiValue"),
							HomeActivity.st_mMap.get("company"),
							HomeActivity.st_mMap.get("userName"),
							mydataNetList.get(position).get("Waizhuanlineaccount") };
					Intent intent = new Intent();
					intent.putExtra("MYMSG", Value);
					// Layout choice: a PHONECREATEPAGEDEMO value of "1" selects style 1, any other
					// non-null value selects style 2, and a missing value falls back to style 1.
					if (HomeActivity.mThriftConfig_info.maplist_MapArgs
							.get("PHONECREATEPAGEDEMO").get(0).get("Value") != null) {
						if (HomeActivity.mThriftConfig_info.maplist_MapArgs
								.get("PHONECREATEPAGEDEMO").get(0)
								.get("Value").equals("1")) {
							intent.putExtra("Style", "1"); // 版式1
						} else {
							intent.putExtra("Style", "2"); // 版式2
						}
					} else {
						intent.putExtra("Style", "1"); // 默认版式1
					}
					intent.setClass(ChatWaybillActivity.this,
							WayBillActivity.class);
					// The result comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
					// Hides the picker once a branch has been chosen and the creation screen is
					// starting.
					mSelect_View.setVisibility(View.GONE);
				}
			});
		} else {

			// Same title rule as the grid listener, applied to the branch at the index already
			// resolved.
			String gootitle = HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyCompanyNew").get(0).get("GoodsTitle");
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs
					.get("YUNDANBIAOTISELF") != null
					&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
							"YUNDANBIAOTISELF").size() > 0
					&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
							"YUNDANBIAOTISELF").get(0).get("Value")
							.equals("true")) {
				if (mydataNetList.get(postion).get("Qicq") != null) {
					String lcgootitle = mydataNetList.get(postion).get("Qicq");
					if (lcgootitle.contains("#")) {
						gootitle = lcgootitle.replace("#", "");
					}
				}
			}

			// Same 21-entry order as the array built in the grid listener; both must change
			// together.
			String[] Value = {
					gootitle,
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Number"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Telephone"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Account"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyCompanyNew").get(0).get("Name"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Name"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Account"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Shortname"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetNetMessageNew").get(0).get("Telephone"),
					mydataNetList.get(postion).get("Name"),
					mydataNetList.get(postion).get("Account"),
					mydataNetList.get(postion).get("Shortname"),
					mydataNetList.get(postion).get("Place"),
					mydataNetList.get(postion).get("Telephone"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyEmployeeNew").get(0).get("Name"),
					HomeActivity.mThriftAll_info.maplist_MapArgs.get(
							"Phone_GetMyEmployeeNew").get(0).get("Bangongphone"),

					HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
							"HUOWUNAME").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("HUOWUBAG").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("SERVICE").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("FUJIATEYUE").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("PAYWAY").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftConfig_info.maplist_MapArgs
									.get("OTHERPAYWAY").get(0).get("Value"),
					HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get(
							"BAOJIAFEILVSET").get(0).get("Value")
							+ "+"
							+ HomeActivity.mThriftCaiwu_info.maplist_MapArgs
									.get("BAOJIAFEILVSET").get(0)
									.get("BeiValue"),
					HomeActivity.st_mMap.get("company"),
					HomeActivity.st_mMap.get("userName"),
					mydataNetList.get(postion).get("Waizhuanlineaccount") };
			Intent intent = new Intent();
			intent.putExtra("MYMSG", Value);
			if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
					"PHONECREATEPAGEDEMO").get(0).get("Value") != null) {
				if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
						"PHONECREATEPAGEDEMO").get(0).get("Value").equals("1")) {
					intent.putExtra("Style", "1"); // 版式1
				} else {
					intent.putExtra("Style", "2"); // 版式2
				}
			} else {
				intent.putExtra("Style", "1"); // 默认版式1
			}
			intent.setClass(ChatWaybillActivity.this, WayBillActivity.class);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			mSelect_View.setVisibility(View.GONE);
		}
	}

	/**
	 * Company order query started by initData and by an empty search. It always reports as what=1,
	 * with a null obj when the service returns nothing or the reply cannot be decoded. A decoded
	 * reply without byte_Flag set posts nothing.
	 */
	Runnable t_GetGoodsInfo = new Runnable() {
		@Override
		public void run() {
			String answer;
			// Without a message there is nothing to send, so only the busy flag is restored.
			if (thrftinfo == null) {
				bSelectWaybll = true;
				return;
			}

			// The shared message is serialized and encrypted by Utility before being sent; the
			// reply is decoded by the matching UnSerializationUnAESMsg.
			String msg = Utility.SerializationAES(thrftinfo);
			answer = Iwb_s.YongHu_GetDingDanByYunLiAccount(
					"http://freight.example:10657/MyService.asmx", msg);
			if (answer == null) {

				Message message = new Message();
				message.obj = null;
				message.what = 1;
				myHandler.sendMessage(message);
			} else {
				ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(answer);
				if (All_info == null) {
					Message message = new Message();
					message.obj = null;
					message.what = 1;
					myHandler.sendMessage(message);
				} else {
					if (All_info.isSetByte_Flag()) {
						Message message = new Message();
						message.obj = All_info;
						message.what = 1;
						myHandler.sendMessage(message);
					}
				}
			}
		}
	};

	/**
	 * Phone search started from the find button. It reports as what=0 and follows the same null
	 * and byte_Flag rules as t_GetGoodsInfo.
	 */
	Runnable t_GetGoodsByPhoneInfo = new Runnable() {
		@Override
		public void run() {
			String answer;
			if (thrftinfo == null) {
				bSelectWaybll = true;
				return;
			}

			String msg = Utility.SerializationAES(thrftinfo);
			answer = Iwb_s.YongHu_GetDingDanByPhone(
					"http://freight.example:10657/MyService.asmx", msg);
			if (answer == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 0;
				myHandler.sendMessage(message);
			} else {
				ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(answer);
				if (All_info == null) {
					Message message = new Message();
					message.obj = null;
					message.what = 0;
					myHandler.sendMessage(message);
				} else {
					if (All_info.isSetByte_Flag()) {
						Message message = new Message();
						message.obj = All_info;
						message.what = 0;
						myHandler.sendMessage(message);
					}
				}
			}

		}
	};

	/**
	 * 运单id 获取信息
	 */
	Runnable t_GetGoodsByDdidInfo = new Runnable() {

		@Override
		public void run() {
			String answer;
			if (thrftinfo == null) {
				bSelectWaybll = true;
				return;
			}

			String msg = Utility.SerializationAES(thrftinfo);
			answer = Iwb_s.YongHu_GetDingDanByDDID(
					"http://freight.example:10657/MyService.asmx", msg);
			if (answer == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 2;
				myHandler.sendMessage(message);
			} else {
				ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(answer);
				if (All_info == null) {
					Message message = new Message();
					message.obj = null;
					message.what = 2;
					myHandler.sendMessage(message);
				} else {
					if (All_info.isSetByte_Flag()) {
						Message message = new Message();
						message.obj = All_info;
						message.what = 2;
						myHandler.sendMessage(message);
					}
				}
			}
		}
	};

	/**
	 * 获取网点
	 */
	Runnable t_GetNetByCityInfo = new Runnable() {

		@Override
		public void run() {
			String answer;
			if (thrftinfo == null) {
				bSelectWaybll = true;
				return;
			}

			String msg = Utility.SerializationAES(thrftinfo);
			answer = Iwb_s.YunLi_GetALLNetByCity(
					"http://freight.example:10657/MyService.asmx", msg);
			if (answer == null) {
				Message message = new Message();
				message.obj = null;
				message.what = 3;
				myHandler.sendMessage(message);
			} else {
				ComThriftMsg All_info = Utility.UnSerializationUnAESMsg(answer);
				if (All_info == null) {
					Message message = new Message();
					message.obj = null;
					message.what = 3;
					myHandler.sendMessage(message);
				} else {
					if (All_info.isSetByte_Flag()) {
						Message message = new Message();
						message.obj = All_info;
						message.what = 3;
						myHandler.sendMessage(message);
					}
				}
			}
		}
	};

	// 主线程Handler用来处理接收到的消息
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Phone search results: each dd_-prefixed map becomes a full Type "0" record.
			case 0:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					// The previous message is cleared before the reply takes its place and becomes
					// the base for the next request.
					if (thrftinfo != null)
						thrftinfo.clear();
					thrftinfo = (ComThriftMsg) msg.obj;
					// A byte_Flag of 1 means success and -1 an error with an optional ErrorMsg;
					// any other value leaves the list as it was.
					if (Byte.valueOf(thrftinfo.byte_Flag).toString().equals("1")) {
						// 存放映射的list
						List<Map<String, String>> lMap = thrftinfo.list_MapArgs;

						// Running total of pieces across all rows; for example, JianShu values
						// "3", "5" and "" add up to 8, because null or empty values are skipped.
						int jianshu = 0;

						// Clears the selection, because a stored position would point into the old
						// list after the refill.
						mAdapter.setSelectItem(-1);

						mWChat_List.clear();
						for (int ij = 0; ij < lMap.size(); ij++) {
							Map<String, String> item = lMap.get(ij);

							WeiChat_Info ts = new WeiChat_Info();

							ts.Number = item.get("dd_number");
							ts.Time = item.get("dd_createtime");
							ts.Status = item.get("dd_status");
							ts.CreateCompany = item.get("dd_createcompany");
							ts.CreateName = item.get("dd_createname");
							ts.CreateAccount = item.get("dd_createaccount");
							ts.SendPlace = item.get("dd_sendplace");
							ts.SendPlaceNumber = item.get("dd_sendplacenumber");
							ts.ArrivePlace = item.get("dd_arriveplace");
							ts.ArrivePlaceNumber = item
									.get("dd_arriveplacenumber");
							ts.YunCompany = item.get("dd_yunlicompany");
							ts.YunCompanyAccount = item
									.get("dd_yunlicompanyaccount");
							ts.YunArrivePlace = item
									.get("dd_yunliarriveplacename");
							ts.YunArrivePlaceAccount = item
									.get("dd_yunliarriveplaceaccount");

							ts.ShouHuoRenAds = item
									.get("dd_sp_shouhuorenaddress");
							ts.SpName = item.get("dd_sp_name");
							ts.SpBaoZhuang = item.get("dd_sp_baozhuang");
							ts.FaHuoRen = item.get("dd_sp_fahuoren");
							ts.FaHuoRenPhone = item.get("dd_sp_fahuorenphone");
							ts.FaHuoRenID = item.get("dd_sp_fahuorenshenfenid");
							ts.ShouHuoRen = item.get("dd_sp_shouhuoren");
							ts.ShouHuoRenPhone = item
									.get("dd_sp_shouhuorenphone");
							ts.PayWay = item.get("dd_sp_payway");
							ts.TiaoYue = item.get("dd_sp_fujiatiaoyue");
							ts.DaiShou = item.get("dd_sp_daishou");
							ts.JianShu = item.get("dd_sp_jianshu");
							ts.BaoJiaJine = item.get("dd_sp_baojiajine");
							ts.FuWu = item.get("dd_sp_fuwu");

							ts.Type = "0";

							if (ts.JianShu != null && !ts.JianShu.equals("")) {
								int shu = Integer.parseInt(ts.JianShu);
								jianshu = jianshu + shu;
							}

							mWChat_List.add(ts);
						}

						if (mWChat_List.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							// With two orders totalling 8 pieces, the line reads "单数：2   件数：8".
							c_info_shuom.setText("单数：" + mWChat_List.size()
									+ "   件数：" + String.valueOf(jianshu));
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()
								&& ((ComThriftMsg) msg.obj).map_Args
										.containsKey("ErrorMsg")) {
							Utility.NotifyToast(ChatWaybillActivity.this,
									((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}

						// On an error reply the old rows are dropped, so stale results are not
						// shown under a new search.
						mWChat_List.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					Utility.NotifyToast(ChatWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			// Company bind list: maps with ddbind_-prefixed keys become partial Type "1" records,
			// which the confirm button expands through the ddid lookup.
			case 1:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (thrftinfo != null)
						thrftinfo.clear();
					thrftinfo = (ComThriftMsg) msg.obj;
					if (Byte.valueOf(thrftinfo.byte_Flag).toString().equals("1")) {
						// 存放映射的list
						List<Map<String, String>> lMap = thrftinfo.list_MapArgs;

						mAdapter.setSelectItem(-1);

						mWChat_List.clear();
						for (int ij = 0; ij < lMap.size(); ij++) {
							Map<String, String> item = lMap.get(ij);

							WeiChat_Info ts = new WeiChat_Info();
							ts.Number = item.get("ddbind_ddid");
							ts.Status = item.get("ddbind_status");// 状态
							ts.Time = item.get("ddbind_bindtime");

							ts.SpName = item.get("ddbind_huowuname");
							ts.FaHuoRen = item.get("ddbind_fahuoname");
							ts.FaHuoRenPhone = item.get("ddbind_fahuophone");
							ts.ShouHuoRen = item.get("ddbind_shouhuoname");
							ts.ShouHuoRenPhone = item.get("ddbind_shouhuophone");
							ts.JianShu = item.get("ddbind_huowujianshu");
							ts.DaiShou = item.get("ddbind_huowudaishou");
							ts.Type = "1";

							mWChat_List.add(ts);
						}
						if (mWChat_List.size() > 0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							// Only the order count is shown here, because bind records are not
							// summed by pieces.
							c_info_shuom.setText("单数：" + mWChat_List.size());
						} else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
							.toString().equals("-1")) {
						if (((ComThriftMsg) msg.obj).isSetMap_Args()
								&& ((ComThriftMsg) msg.obj).map_Args
										.containsKey("ErrorMsg")) {
							Utility.NotifyToast(ChatWaybillActivity.this,
									((ComThriftMsg) msg.obj).map_Args
											.get("ErrorMsg"), Toast.LENGTH_SHORT);
						}

						mWChat_List.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					Utility.NotifyToast(ChatWaybillActivity.this,
							"查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}
				break;
			// Single order fetched by ddid: only the first map is used. An empty list or a
			// byte_Flag other than 1 ends with just the loading view hidden.
			case 2:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (thrftinfo != null)
						thrftinfo.clear();

					thrftinfo = (ComThriftMsg) msg.obj;

					if (Byte.valueOf(thrftinfo.byte_Flag).toString().equals("1")) {

						// 存放映射的list
						List<Map<String, String>> lMap = thrftinfo.list_MapArgs;

						// 只取第一条运单
						if (lMap.size() > 0) {
							Map<String, String> item = lMap.get(0);

							WeiChat_Info ts = new WeiChat_Info();

							ts.Number = item.get("dd_number");
							ts.Time = item.get("dd_createtime");
							ts.Status = item.get("dd_status");
							ts.CreateCompany = item.get("dd_createcompany");
							ts.CreateName = item.get("dd_createname");
							ts.CreateAccount = item.get("dd_createaccount");
							ts.SendPlace = item.get("dd_sendplace");
							ts.SendPlaceNumber = item.get("dd_sendplacenumber");
							ts.ArrivePlace = item.get("dd_arriveplace");
							ts.ArrivePlaceNumber = item
									.get("dd_arriveplacenumber");
							ts.YunCompany = item.get("dd_yunlicompany");
							ts.YunCompanyAccount = item
									.get("dd_yunlicompanyaccount");
							ts.YunArrivePlace = item
									.get("dd_yunliarriveplacename");
							ts.YunArrivePlaceAccount = item
									.get("dd_yunliarriveplaceaccount");

							ts.SpName = item.get("dd_sp_name");
							ts.SpBaoZhuang = item.get("dd_sp_baozhuang");
							ts.FaHuoRen = item.get("dd_sp_fahuoren");
							ts.FaHuoRenPhone = item.get("dd_sp_fahuorenphone");
							ts.FaHuoRenID = item.get("dd_sp_fahuorenshenfenid");
							ts.ShouHuoRen = item.get("dd_sp_shouhuoren");
							ts.ShouHuoRenAds = item
									.get("dd_sp_shouhuorenaddress");
							ts.ShouHuoRenPhone = item
									.get("dd_sp_shouhuorenphone");
							ts.PayWay = item.get("dd_sp_payway");
							ts.TiaoYue = item.get("dd_sp_fujiatiaoyue");
							ts.DaiShou = item.get("dd_sp_daishou");
							ts.JianShu = item.get("dd_sp_jianshu");
							ts.BaoJiaJine = item.get("dd_sp_baojiajine");
							ts.FuWu = item.get("dd_sp_fuwu");
							ts.Type = "0";
							// Continues creation with the full record, which repeats the status
							// check and stores the record for onActivityResult.
							toCreateYundan(ts);
						}
					}
				}
				break;
			// Branches in the arrival city: keeps the net_account of entries whose net_company
			// equals this company's account. A failed or non-success reply passes null, so every
			// own branch is offered.
			case 3:
				bSelectWaybll = true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj != null) {
					if (thrftinfo != null)
						thrftinfo.clear();
					thrftinfo = (ComThriftMsg) msg.obj;

					if (Byte.valueOf(thrftinfo.byte_Flag).toString().equals("1")) {

						// 存放映射的list
						List<Map<String, String>> lMap = thrftinfo.list_MapArgs;
						String mycompanyaccount = HomeActivity.mThriftAll_info.maplist_MapArgs
								.get("Phone_GetMyCompanyNew").get(0)
								.get("Account");
						List<String> netaccountList = new ArrayList<String>();
						for (int ij = 0; ij < lMap.size(); ij++) {
							Map<String, String> item = lMap.get(ij);
							String companyaccount = item.get("net_company");
							// The comparison is called on the own account, so entries with a
							// missing net_company are simply skipped.
							if (mycompanyaccount.equals(companyaccount)) {
								netaccountList.add(item.get("net_account"));
							}
						}
						toCreateYunDanByCityNet(netaccountList);
					} else {
						toCreateYunDanByCityNet(null);
					}
				} else {
					toCreateYunDanByCityNet(null);
				}
				break;
			// Clears the busy flag without changing any view.
			case 10:
				bSelectWaybll = true;
				return;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Drops focus from the search box before the list is refreshed.
				editext_wayinfo.clearFocus();
				Bundle bundle = data.getExtras();
				String resultStr = bundle.getString("result");
				// An empty result skips the scan, so no row matches by accident.
				if (!resultStr.equals("")) {
					for (int i = 0; i < mWChat_List.size(); i++) {
						if (mWChat_List.get(i).getNumber().equals(resultStr)
								&& TempUtil.gWeiChatCreateInfo.getNumber()
										.equals(resultStr)
								&& TempUtil.gWeiChatCreateInfo.getStatus()
										.equals("已承运")) {
							mWChat_List.get(i).setStatus("已承运");
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
