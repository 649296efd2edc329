/*
 * Lets a logged-in user change their password. onClick checks the three fields on the UI thread,
 * stores the old and new passwords in fields, then starts a thread running t_ChangePsW. That
 * runnable rebuilds the saved session message, adds both passwords to map_Args, sends it and
 * decodes the reply. It posts the result to mHandler with what 0. On the main thread, mHandler
 * reads byte_Flag: 0 with IdKey logs out and closes the screen, -1 shows ErrorMsg, -2 forces a new
 * login, and a null obj shows a network-error toast.
 */
package com.qg.freight.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.util.HashMap;

/**
 * 修改密码 当前Activity用于修改密码的操作
 */
public class ChangeMmActivity extends Activity implements View.OnClickListener {
	private Button chang_back, chang_btn_ok;
	private EditText change_old_edit, change_new_edit, change_copy_edit;
	/**
	 * Set on the UI thread before the worker thread starts; Thread.start makes these values
	 * visible to the runnable.
	 */
	private String old_password, new_password;
	private WebService Iwb_s = new WebService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changemm);
		chang_back = (Button) findViewById(R.id.change_back);
		chang_btn_ok = (Button) findViewById(R.id.chang_btn_ok);
		change_old_edit = (EditText) findViewById(R.id.change_old_edit);
		change_new_edit = (EditText) findViewById(R.id.change_new_edit);
		change_copy_edit = (EditText) findViewById(R.id.change_copy_edit);
		chang_back.setOnClickListener(this);
		chang_btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_back:
			this.finish();
			break;
		case R.id.chang_btn_ok:
			// 判断旧密码输入
			if (change_old_edit.getText().toString().length() <= 0) {
				creatDialog("请输入旧密码！");
				break;
			}
			// 判断新密码输入
			if (change_new_edit.getText().toString().length() <= 0) {
				creatDialog("请输入新密码！");
				break;
			}
			// 判断重复密码输入
			if (change_copy_edit.getText().toString().length() <= 0) {
				creatDialog("请重复新密码！");
				break;
			}
			// The confirm field must match the new password exactly; case and spaces count.
			if (!change_copy_edit.getText().toString()
					.equals(change_new_edit.getText().toString())) {
				creatDialog("两次密码输入不同！");
				break;
			}
			// 正式修改密码
			old_password = change_old_edit.getText().toString();
			new_password = change_new_edit.getText().toString();
			// The network call runs off the main thread. Each valid tap starts a new thread.
			new Thread(t_ChangePsW).start();
			break;
		}
	}

	// 输出个错误的对话框
	private void creatDialog(String Msg) {
		new AlertDialog.Builder(ChangeMmActivity.this).setTitle("消息提示")
				.setMessage(Msg).setPositiveButton("确定",// 设置“确定”按钮信息
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	// 线程类修改密码
	Runnable t_ChangePsW = new Runnable() {
		@Override
		public void run() {
			// 取得用于请求的ThriftMsg对象
			ComThriftMsg thrftinfo = Utility
					.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			// 再次判断
			if (thrftinfo != null && thrftinfo.isSetStruct_sqlinfo()) {
				// 将参数以集合的形式放入将要请求的ThriftMsg对象中
				thrftinfo.map_Args = new HashMap<String, String>();
				thrftinfo.map_Args.put("NewPassword", new_password);
				thrftinfo.map_Args.put("OldPassword", old_password);
				String result = Iwb_s.webService_ChangePsW(
						HomeActivity.st_mServices_IpAddress,
						Utility.SerializationAES(thrftinfo));
				// 判断请求结果
				if (result == null) {
					// 此时为空
					Message message = new Message();
					message.obj = null;
					// A null obj with what 0 marks a failed call. The handler shows an error
					// message on it.
					message.what = 0;
					mHandler.sendMessage(message);
				} else {
					// A reply that cannot be decoded gets the same null-obj message as a failed
					// request.
					ComThriftMsg All_info = Utility.decodeStrAES(result);
					if (All_info == null) {
						// 此时为空
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						mHandler.sendMessage(message);
					} else {
						// A reply missing either byte_Flag or map_Args is shown as a failed call.
						if (All_info.isSetByte_Flag()
								&& All_info.isSetMap_Args()) {
							// 处理解析的数据
							Message message = new Message();
							message.obj = All_info;
							message.what = 0;
							mHandler.sendMessage(message);
						} else {
							// sendEmptyMessage leaves obj null, so the handler treats this case as
							// a network failure.
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			}
		}
	};

	// 接收消息并进行处理
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 如果传入的是空的话
				if (msg.obj == null) {
					Utility.NotifyToast(ChangeMmActivity.this,
							"密码修改失败，请检查网络后重试！", 0);
					return;
				}
				// 判断返回的最终结果
				if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString()
						.equals("0")) {
					// 返回的标志位为0
					if (((ComThriftMsg) msg.obj).isSetMap_Args()
							&& ((ComThriftMsg) msg.obj).map_Args
									.containsKey("IdKey")) {
						// 本地退出登录，清空所有的缓冲
						HomeActivity.clearnInfoFromCaChe(
								ChangeMmActivity.this, "密码修改成功，请用新密码重新登陆！",
								true);
						// 解除当前的工作
						ChangeMmActivity.this.finish();
					}
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
						.toString().equals("-1")) {
					// 返回的标志位为-1
					if (((ComThriftMsg) msg.obj).isSetMap_Args()
							&& ((ComThriftMsg) msg.obj).map_Args
									.containsKey("ErrorMsg")) {
						// 给与错误提示
						Utility.NotifyToast(ChangeMmActivity.this,
								((ComThriftMsg) msg.obj).map_Args
										.get("ErrorMsg"), 0);
					}
				} else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
						.toString().equals("-2")) {
					// 本地退出登录，清空所有的缓冲
					HomeActivity.clearnInfoFromCaChe(ChangeMmActivity.this,
							"检测到您的账户在其他设备登陆，请重新登陆！", true);
					// 解除当前的工作
					ChangeMmActivity.this.finish();
				}
				break;
			}
		}
	};
}
