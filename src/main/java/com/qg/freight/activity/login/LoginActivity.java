/*
 * Runs the login screen. On start it reads an exit flag and reason from the launching intent. If
 * the cache holds a user key it goes straight to HomeActivity; otherwise it pre-fills the company
 * and account fields, and it auto-logs in when handed a switch-account string. A login takes two
 * background requests: t_RouteService asks the route service for the company's node and database
 * details, then t_LoginService posts the encrypted credentials to that node. Each worker reports
 * to mHandle by message code, and the handler either chains the next step or caches the session
 * and opens HomeActivity. bLoginFlag blocks a second login while one is running.
 */
package com.qg.freight.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.InputMethodRelativeLayout;
import com.fenrivan.ComThriftMsg;
import com.fenrivan.SqlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements InputMethodRelativeLayout.OnSizeChangedListenner,
		View.OnClickListener {
	/**
	 * 退出后回到登录页的标记参数
	 */
	private boolean bIntentFlag = false;
	/**
	 * Holds the exit reason passed by the previous screen; it is shown in login_msg and also
	 * parsed by toAutoLogin as a switch-account string.
	 */
	private String mIntentRes;
	/**
	 * 用户登录黏滞锁
	 */
	private boolean bLoginFlag = true;
	private EditText userName;
	private EditText passWord;
	private EditText companyName;
	private TextView login_msg;
	private Button login_btn;
	private View progress_view;
	private InputMethodRelativeLayout layout;
	private LinearLayout login_logo_layout_h;
	private LinearLayout login_logo_layout_v;
	private LinearLayout boot;
	private TextView version_text;
	private ImageView uin_close;
	private ImageView psw_close;
	/**
	 * 网络请求对象
	 */
	private WebService Iwb_s = new WebService();
	/**
	 * 路由返回的封装类对象
	 */
	private ComThriftMsg mRoute_msg = new ComThriftMsg();
	/**
	 * 登录传递的封装类对象
	 */
	private ComThriftMsg mLogin_msg = new ComThriftMsg();
	/**
	 * 只读数据库参数封装类对象
	 */
	private ComThriftMsg mIsRead_msg = new ComThriftMsg();
	/**
	 * 用户输入的账号密码缓存
	 */
	private String user_name;
	private String pass_word;
	/**
	 * Normalised company/branch account: the button path lowercases it, and both paths turn dash
	 * variants into "_".
	 */
	private String net_name;
	/**
	 * Part of net_name before the first "_", sent to the route service; for example "abc_01" gives
	 * "abc", and "abc" stays "abc".
	 */
	private String Company_Code;
	/**
	 * 用户缓存获取，用于自动登录
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 获取上一个Activity传递的参数
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, which hides the message line below.
		bIntentFlag = intent.getBooleanExtra("ExitFlag", false);// 获取退出状态
		mIntentRes = intent.getStringExtra("Result");// 获取退出原因

		layout = (InputMethodRelativeLayout) findViewById(R.id.loginpage);
		layout.setOnSizeChangedListenner(this);
		login_logo_layout_v = (LinearLayout) findViewById(R.id.login_logo_layout_v);
		uin_close = (ImageView) findViewById(R.id.uin_close);
		psw_close = (ImageView) findViewById(R.id.psw_close);
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		companyName = (EditText) findViewById(R.id.companyName);
		login_msg = (TextView) findViewById(R.id.login_msg);
		progress_view = findViewById(R.id.progress_view);
		version_text = (TextView) findViewById(R.id.version_text);
		if (bIntentFlag) {
			// An empty or missing reason keeps whatever text the layout already gives login_msg,
			// but the line is still shown.
			if (mIntentRes != null && !mIntentRes.equals("")) {
				login_msg.setText(mIntentRes);
			}
			login_msg.setVisibility(View.VISIBLE);
		} else {
			login_msg.setVisibility(View.GONE);
		}
		login_btn = (Button) findViewById(R.id.login_btn);
		login_logo_layout_h = (LinearLayout) findViewById(R.id.login_logo_layout_h);
		boot = (LinearLayout) findViewById(R.id.reg_and_forget_password_layout);
		
		uin_close.setOnClickListener(this);
		psw_close.setOnClickListener(this);
		userName.setOnClickListener(this);
		passWord.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		version_text.setText("当前版本为 Version_" + Utility.getVersionName(this));
		//如果缓存里存在用户KEY就直接进入主界面，否则回填公司和账号
		map = AppUtils.getUserNameAndPassword(this);
		if (map != null) {
			if (!map.get("uesrKey").equals("")) {// 如果之前有登录过，用户KEY不为空，直接跳入APP主界面
				Intent intent2 = new Intent(LoginActivity.this, HomeActivity.class);
				startActivity(intent2);
				LoginActivity.this.finish();
			} else {
				if (!map.get("userName").equals("") && !map.get("company").equals("")) {
					companyName.setText(map.get("company"));
					userName.setText(map.get("userName"));
				}
			}
		}
		//如果传入的是切换账号信息，自动登录
		toAutoLogin(mIntentRes);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * When flag is true it collapses the screen into a compact form: small negative top padding,
	 * no bottom link row, and the horizontal logo instead of the vertical one. False restores the
	 * full layout.
	 */
	public void onSizeChange(boolean flag, int w, int h) {
		if (flag) {
			layout.setPadding(0, -10, 0, 0);
			boot.setVisibility(View.GONE);
			login_logo_layout_v.setVisibility(View.GONE);
			login_logo_layout_h.setVisibility(View.VISIBLE);
		} else {
			layout.setPadding(0, 0, 0, 0);
			boot.setVisibility(View.VISIBLE);
			login_logo_layout_v.setVisibility(View.VISIBLE);
			login_logo_layout_h.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the spinner before showing the error, so the screen is usable again once the dialog
	 * closes.
	 */
	private void setResultView(String text) {
		progress_view.setVisibility(View.GONE);
		NotifyDialog(text);
	}

	/**
	 * Non-cancelable, so only the OK button closes it.
	 */
	private void NotifyDialog(String Msg) {
		new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@SuppressLint("DefaultLocale")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userName:
			// Tapping either field shows the clear icon for each field that has text; the icons
			// are hidden again only by the clear buttons themselves.
			if (userName.getText().length() > 0) {
				uin_close.setVisibility(View.VISIBLE);
			}
			if (passWord.getText().length() > 0) {
				psw_close.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.passWord:
			if (userName.getText().length() > 0) {
				uin_close.setVisibility(View.VISIBLE);
			}
			if (passWord.getText().length() > 0) {
				psw_close.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.uin_close:
			userName.setText("");
			uin_close.setVisibility(View.GONE);
			break;
		case R.id.psw_close:
			passWord.setText("");
			psw_close.setVisibility(View.GONE);
			break;
		case R.id.login_btn:
			// getAPNType returning -1 is treated as no network, so no request is started.
			if (Utility.getAPNType(LoginActivity.this) != -1) {
				if (bLoginFlag) {
					// The lock is released by the worker threads or the handler on their failure
					// paths, and on a successful login the activity finishes.
					bLoginFlag = false;
					// The account and the company are lowercased, but the password is kept exactly
					// as typed.
					user_name =userName.getText().toString().toLowerCase();
					pass_word =passWord.getText().toString();
					net_name =companyName.getText().toString().toLowerCase();
					// Converts ASCII, full-width and em dashes to "_". The double em dash is
					// replaced before the single one so that it becomes one underscore; for
					// example "ABC——01" becomes "abc_01", not "abc__01".
					net_name = net_name.replaceAll("-", "_");
					net_name = net_name.replaceAll("－", "_");
					net_name = net_name.replaceAll("——", "_");
					net_name = net_name.replaceAll("—", "_");
					// An empty field releases the lock right away, because no thread was started
					// to release it.
					if (user_name.length() > 0 && pass_word.length() > 0 && net_name.length() > 0) {
						mLogin_msg.map_Args = new HashMap<String, String>();
						mLogin_msg.map_Args.put("Key_NetAcc", net_name);
						mLogin_msg.map_Args.put("Key_EmployeeAcc", user_name);
						mLogin_msg.map_Args.put("Key_EmployeePwd", pass_word);
						// 改应用截取 “_” 对象中，公司代码发往路由服务
						if (net_name.contains("_")) {
							Company_Code = net_name.substring(0, net_name.indexOf("_"));
							mLogin_msg.map_Args.put("Key_CompanyAcc", Company_Code);
						} else {
							Company_Code = net_name;
							mLogin_msg.map_Args.put("Key_CompanyAcc", net_name);
						}
						// The result comes back through mHandle; the spinner stays up until
						// setResultView or the switch to HomeActivity.
						progress_view.setVisibility(View.VISIBLE);
						new Thread(t_RouteService).start();
					} else {
						bLoginFlag = true;
						Utility.NotifyDialog(this, "请输入账号或密码");
					}
				}
			} else {
				Utility.NotifyDialog(this, "当前没有网络");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on a worker thread and sends the company code plus the app version code. A null reply
	 * posts code 2 and an undecodable reply posts code 3. The reply is kept in mRoute_msg because
	 * t_LoginService and the handler read its node address and database info later.
	 */
	Runnable t_RouteService = new Runnable() {
		public void run() {
			String result = Iwb_s.webService_routeAddress(Company_Code, String.valueOf(Utility.getVersionCode(LoginActivity.this)));
			if (result == null) {
				bLoginFlag = true;
				mHandle.sendEmptyMessage(2);
			} else {
				mRoute_msg = Utility.decodeStrAES(result);
				if (mRoute_msg == null) {
					bLoginFlag = true;
					mHandle.sendEmptyMessage(3);
				} else {
					// Both a missing flag and a missing map_Args post code 5.
					if (mRoute_msg.isSetByte_Flag()) {
						// The node address is taken from the first list entry and also cached in
						// preferences.
						if (mRoute_msg.isSetList_MapArgs()) {
							// 缓存登录IP
							AppUtils.writePreferences(LoginActivity.this, "Service_IP_NAME", "Service_IP_KEY",
									mRoute_msg.list_MapArgs.get(0).get("NodeAddr"));
						}
						// The login request gets the route's database info. The read-only database
						// fields come from the first list entry, and if reading them throws, the
						// route's own sqlinfo is used for the read-only set instead.
						if (mRoute_msg.isSetMap_Args()) {
							mLogin_msg.struct_sqlinfo = mRoute_msg.struct_sqlinfo;// 从路由返回中获取数据库参数
							//只读数据库信息，取值出错时沿用路由返回的信息
							try {
								String string_sqlname = mRoute_msg.list_MapArgs.get(0).get("ReadDbName");
								String string_sqlip = mRoute_msg.list_MapArgs.get(0).get("ReadDbAddr");
								String string_sqlport = mRoute_msg.list_MapArgs.get(0).get("ReadDbPort");
								String string_sqluser = mRoute_msg.list_MapArgs.get(0).get("ReadDbUser");
								String string_sqlpwd = mRoute_msg.list_MapArgs.get(0).get("ReadDbPwd");
								String string_useridkey = mRoute_msg.struct_sqlinfo.string_useridkey;// 从路由返回中获取用户KEY

								SqlInfo sqlInfo = new SqlInfo();
								sqlInfo.setString_sqlname(string_sqlname);
								sqlInfo.setString_sqlip(string_sqlip);
								sqlInfo.setString_sqlport(string_sqlport);
								sqlInfo.setString_sqluser(string_sqluser);
								sqlInfo.setString_sqlpwd(string_sqlpwd);
								sqlInfo.setString_useridkey(string_useridkey);
								mIsRead_msg.struct_sqlinfo = sqlInfo;
							} catch (Exception E) {
								mIsRead_msg.struct_sqlinfo = mRoute_msg.struct_sqlinfo;
							}
							// Code 0 hands the decoded reply to the main thread, where byte_Flag
							// decides whether the login request is started.
							Message msg = new Message();
							msg.obj = mRoute_msg;
							msg.what = 0;
							mHandle.sendMessage(msg);
						} else {
							bLoginFlag = true;
							mHandle.sendEmptyMessage(5);
						}
					} else {
						bLoginFlag = true;
						mHandle.sendEmptyMessage(5);
					}
				}
			}
		}
	};

	/**
	 * Runs only after the route step. It needs the first route list entry to carry NodeAddr, else
	 * it posts code 5. A failed serialisation posts code 4, a null reply code 2, and an
	 * undecodable one code 3. Code 1 is posted only when the reply has both a flag and map_Args.
	 */
	Runnable t_LoginService = new Runnable() {
		public void run() {
			String login_post = Utility.SerializationAES(mLogin_msg);
			if (login_post == null) {
				bLoginFlag = true;
				mHandle.sendEmptyMessage(4);
			} else {
				if (!mRoute_msg.isSetList_MapArgs() || mRoute_msg.list_MapArgs.isEmpty()
						|| mRoute_msg.list_MapArgs.get(0).get("NodeAddr") == null) {
					bLoginFlag = true;
					mHandle.sendEmptyMessage(5);
				} else {
					String result = Iwb_s.webService_appLogin(mRoute_msg.list_MapArgs.get(0).get("NodeAddr"),
							login_post);
					if (result == null) {
						bLoginFlag = true;
						mHandle.sendEmptyMessage(2);
					} else {
						ComThriftMsg lLogin_msg = new ComThriftMsg();
						lLogin_msg = Utility.decodeStrAES(result);
						if (lLogin_msg == null) {
							bLoginFlag = true;
							mHandle.sendEmptyMessage(3);
						} else {
							if (lLogin_msg.isSetByte_Flag() && lLogin_msg.isSetMap_Args()) {
								Message msg = new Message();
								msg.obj = lLogin_msg;
								msg.what = 1;
								mHandle.sendMessage(msg);
							} else {
								bLoginFlag = true;
								mHandle.sendEmptyMessage(5);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Created with the activity, so its messages are handled on the main thread, where the views
	 * may be touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// byte_Flag is compared as text: "0" starts the login thread, and "-1" shows the
				// server's ErrorMsg if there is one.
				if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("0")) {
					new Thread(t_LoginService).start();// 请求登录
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
					bLoginFlag = true;
					if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
						if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg"))
							setResultView(((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"));
					}
				}
				break;
			case 1:
				if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("0")) {
					if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
						// Success requires an "IdKey" in the reply; without it the same generic
						// failure dialog is shown.
						if (((ComThriftMsg) msg.obj).map_Args.containsKey("IdKey")) {
							// //////////////////////////////////////////////////////////////////////////////////////
							// 账户、公司信息写入缓存
							// //////////////////////////////////////////////////////////////////////////////////////
							ComThriftMsg lCominfo = new ComThriftMsg();
							// This is the same object as the route reply's sqlinfo, so setting the
							// user key on the next line also changes mRoute_msg.
							lCominfo.struct_sqlinfo = mRoute_msg.struct_sqlinfo;
							lCominfo.struct_sqlinfo.string_useridkey = ((ComThriftMsg) msg.obj).map_Args.get("IdKey");
							lCominfo.map_Args = new HashMap<String, String>();
							// Only the ComCaiWu and NetCaiWu values present in the reply are
							// copied; an absent key adds nothing.
							if (((ComThriftMsg) msg.obj).map_Args != null) {
								String ComCaiWu = ((ComThriftMsg) msg.obj).map_Args.get("ComCaiWu");
								String NetCaiWu = ((ComThriftMsg) msg.obj).map_Args.get("NetCaiWu");
								if (ComCaiWu != null) {
									lCominfo.map_Args.put("ComCaiWu", ComCaiWu);
								}
								if (NetCaiWu != null) {
									lCominfo.map_Args.put("NetCaiWu", NetCaiWu);
								}
							}
							String MsgInfo = Utility.SerializationMsg(lCominfo);
							// 只读数据库信息
							mIsRead_msg.struct_sqlinfo.string_useridkey = ((ComThriftMsg) msg.obj).map_Args
									.get("IdKey");
							String IsReadMsgInfo = Utility.SerializationMsg(mIsRead_msg);
							// Only a successful serialisation commits anything. In that case the
							// switch list, the user cache and the read-only record are written
							// before HomeActivity opens with the login time.
							if (MsgInfo != null) {
								
								SavaInfoToQieHuan();
								// 保存用户信息到缓存
								AppUtils.saveUserNameAndPassword(LoginActivity.this,
										net_name, user_name, MsgInfo);
								// 保存只读数据库信息到缓存
								AppUtils.writePreferences(LoginActivity.this, "ISREADONLY_NAME", "ISREADONLY_KEY",
										IsReadMsgInfo);
								Intent intent = new Intent();
								intent.putExtra("LoginTime", Utility.GetNowDate());
								intent.setClass(LoginActivity.this, HomeActivity.class);
								startActivity(intent);
								LoginActivity.this.finish();
							} else {
								bLoginFlag = true;
								setResultView("登陆失败，请重新登陆！");
							}
						} else {
							bLoginFlag = true;
							setResultView("登陆失败，请重新登陆！");
						}
					} else {
						bLoginFlag = true;
						setResultView("登陆失败，请重新登陆！");
					}
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
					bLoginFlag = true;
					if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
						if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg"))
							setResultView(((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"));
					}
				}
				break;
			// For codes 2 to 5, the posting thread has already released the lock.
			case 2:
				setResultView("登陆超时。请检查你的网络！");
				break;
			case 3:
				setResultView("拉取服务器信息失败，请稍后重试！");
				break;
			case 4:
				setResultView("序列化登陆数据出错，请稍后重试！");
				break;
			case 5:
				setResultView("服务器返回信息不完整，请重试！");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 切换公司登陆，保存登陆信息到缓存
	 */
	private void SavaInfoToQieHuan() {
		// Any exception while reading, parsing or writing drops the save silently; the login
		// itself still goes on. An empty stored string starts a new list.
		try { 
			// 先读取缓存里面信息是否存在
			String qiehuaninfo = AppUtils.readPreferences(this, "LABLE_NAME", "QIEHUANKEY");
			ComThriftMsg savaQIE;
			if (qiehuaninfo.equals("")) {
				savaQIE = new ComThriftMsg();
				savaQIE.list_MapArgs = new ArrayList<Map<String, String>>();
			} else {
				savaQIE = Utility.UnSerializationUnGzipMsg(qiehuaninfo);
			}
			// 如果缓存里面存在此必然有重复的，先清掉
			for (int i = 0; i < savaQIE.list_MapArgs.size(); i++) {
				// Removes every earlier entry with the same branch and user, so each pair appears
				// once.
				if (savaQIE.list_MapArgs.get(i).get("net").equals(net_name)) {
					if (savaQIE.list_MapArgs.get(i).get("username").equals(user_name)) {
						savaQIE.list_MapArgs.remove(i);
						// Stepping back after a removal re-checks the element that shifted into
						// slot i.
						i--;
					}
				}
			}
			// The current login is appended at the end, after any older entries kept by the loop.
			Map<String, String> qieHuan_info = new HashMap<String, String>();
			qieHuan_info.put("net", net_name);
			qieHuan_info.put("pwd", pass_word);
			qieHuan_info.put("username", user_name);
			savaQIE.list_MapArgs.add(qieHuan_info);
			String MsgInfo = Utility.SerializationMsg(savaQIE);
			AppUtils.writePreferences(this, "LABLE_NAME", "QIEHUANKEY", MsgInfo);
		} catch (Exception e) {
			return;
		}
	}
	/**
	 * 传入切换账号信息（QIEHUAN,网点,账号,密码）时自动登录
	 */
	private void toAutoLogin(String loginStr) {
		// Expects "QIEHUAN,net,user,pwd": at least four comma-separated parts with "QIEHUAN"
		// first, and anything after the fourth part is ignored. For example
		// "QIEHUAN,abc-01,tom,123" gives net "abc-01", user "tom" and pwd "123". Any other string
		// leaves net empty, and nothing happens.
		String net="";
		String user="";
		String pwd="";
		if (loginStr!=null&&loginStr!="") {
			 String[] strList=loginStr.split(",");
			 if (strList.length>3) {
				if (strList[0].equals("QIEHUAN")) {
					
					net=strList[1];
					user=strList[2];
					pwd=strList[3];
				}
			}
		}
		if (!net.equals("")) {
			if (Utility.getAPNType(LoginActivity.this) != -1) {
				if (bLoginFlag) {
					bLoginFlag = false;
					// The fields are filled so the user sees which account is being used.
					userName.setText(user);
					passWord.setText(pwd);
					companyName.setText(net);
					user_name = user;
					pass_word = pwd;
					// Unlike the button path, net and user are not lowercased here; only the dash
					// conversion is applied.
					net_name = net;
					
					net_name = net_name.replaceAll("-", "_");
					net_name = net_name.replaceAll("－", "_");
					net_name = net_name.replaceAll("——", "_");
					net_name = net_name.replaceAll("—", "_");
					// The same request setup as the login button follows, including the
					// Company_Code split and the route thread start.
					if (user_name.length() > 0 && pass_word.length() > 0 && net_name.length() > 0) {
						mLogin_msg.map_Args = new HashMap<String, String>();
						mLogin_msg.map_Args.put("Key_NetAcc", net_name);
						mLogin_msg.map_Args.put("Key_EmployeeAcc", user_name);
						mLogin_msg.map_Args.put("Key_EmployeePwd", pass_word);
						// 改应用截取 “_” 对象中，公司代码发往路由服务
						if (net_name.contains("_")) {
							Company_Code = net_name.substring(0, net_name.indexOf("_"));
							mLogin_msg.map_Args.put("Key_CompanyAcc", Company_Code);
						} else {
							Company_Code = net_name;
							mLogin_msg.map_Args.put("Key_CompanyAcc", net_name);
						}
						progress_view.setVisibility(View.VISIBLE);
						new Thread(t_RouteService).start();
					} else {
						bLoginFlag = true;
						Utility.NotifyDialog(this, "请输入账号或密码");
					}
				}
			} else {
				Utility.NotifyDialog(this, "当前没有网络");
			}
		}
	}
}
