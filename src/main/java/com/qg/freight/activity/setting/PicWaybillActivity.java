/*
 * Lists the current user's waybill photos and signature-confirmation images, and uploads the
 * selected ones to a web service in Base64 chunks on a background thread. onCreate builds
 * mAllCustomList from two database queries and a scan of the signature folder, then binds it to
 * the list view. Swipe-delete and the delete button remove the photo from the list, the database
 * and the disk. The upload button fills mpostThrft.list_MapArgs and starts t_ServicePostWBInfo,
 * which reports back only through myHandler messages, so list and dialog changes happen on the
 * main thread. bSubmitFlag is cleared before the thread starts and restored by message 4.
 */
package com.qg.freight.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.PicListViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.DragImageView;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//运单图片上传
public class PicWaybillActivity extends Activity implements View.OnClickListener {

	private Button btn_picback;
	private Button btn_pic_all;
	private Button btn_del;
	private Button btn_upload;

	private SwipeMenuListView listview_pic;
	/**
	 * Recreated and re-bound whenever mAllCustomList is replaced or rebuilt, and only notified
	 * when entries change in place.
	 */
	private PicListViewAdapt mAdapter; // 适配器

	/**
	 * Preview that takes the list's place when a photo is tapped; picclose hides it and shows the
	 * list again.
	 */
	private DragImageView pic;
	private ImageView picclose; // 图片关闭标志

	/**
	 * Written on the upload thread just before a message 2 is posted. The message carries the text
	 * in obj, and the handler shows that as the toast.
	 */
	private String mPostSuccess; // 提交结果提示
	/**
	 * Recreated from the stored user key on each upload; the upload thread reuses its map_Args and
	 * byte_Flag for every chunk and end packet.
	 */
	private ComThriftMsg mpostThrft; // 需要传递的对象
	private ProgressDialog pd;

	private int mPosition; // 删除按钮位置
	/**
	 * False from the moment an upload starts until message 4 arrives, so a second tap on upload
	 * only shows a toast.
	 */
	private boolean bSubmitFlag = true; // 提交运单标志
	/**
	 * Flipped on each tap of the select-all button; it decides whether that tap selects or
	 * deselects.
	 */
	private boolean bAllSelect = false; // 全选标志

	// --标记签收上传状态，ON为单票签收，CREATE单票签收+创建
	private String SIGN_ON_CODE = "SIGN_ON";
	/**
	 * An entry's Sign_No decides its upload suffix (_b for SIGN_ON, _c for SIGN_CREATE, _a
	 * otherwise) and which database column a delete or upload touches.
	 */
	private String SIGN_CREATE_CODE = "SIGN_CREATE";

	private WebService Iwb_s = new WebService(); // 接口工具类
	/**
	 * Shared by the UI and the upload thread; the thread sets Is_Kuozhan_One on entries it has
	 * finished, which marks them as uploaded.
	 */
	private ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();

	/** 上传运单信息 ***/
	Runnable t_ServicePostWBInfo = new Runnable() {
		// For each queued map, sends the file in 4096-byte blocks with byte_Flag 1 on the first
		// block and 2 after it, then an end packet with zero length and flag 3, 4 or 5. An entry
		// is marked uploaded only after the end packet is accepted. A message 4 is posted at the
		// end, and it is also the only message when struct_sqlinfo is not set.
		@Override
		public void run() {
			// --开始执行第一阶段，提交数据库
			if (mpostThrft.isSetStruct_sqlinfo()) {
				// --获取集合，需要提交的图片
				for (int i = 0; i < mpostThrft.list_MapArgs.size(); i++) {
					Map<String, String> PostMap = mpostThrft.list_MapArgs.get(i);
					// --解析提交文件参数
					int progress = (100 * i) / mpostThrft.list_MapArgs.size();
					String srcUrl = PostMap.get("hava_photo"); // 图片地址
					String waybill_num = PostMap.get("waybill_num");// --运单号
					String goods_num = PostMap.get("goods_num");// --货单号
					String waybill_type = PostMap.get("waybill_type");// --上传类型
					// A map with an empty path is skipped without any message.
					if (srcUrl.equals("")) {
						continue;
					}
					// --准备上传参数
					if (mpostThrft.map_Args != null) {
						// Clearing the map drops the previous file's arguments before this file's
						// are added.
						mpostThrft.map_Args.clear();
					} else {
						mpostThrft.map_Args = new HashMap<String, String>();
					}
					boolean isLoad = false; // 标记是否上传成功
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(srcUrl);
						// Total byte count of the file, used only to turn each block into a share
						// of the progress bar.
						int totalL = ReadPicLength(srcUrl);
						int bufferL = 4096;
						byte[] buffer = new byte[bufferL];
						int count = 0;
						String picName = srcUrl;
						// 1 for the first block and 2 for later ones. It is set to 3 when a reply
						// can't be decoded or carries flag -1, and 3 selects the second failure
						// text below.
						byte begin_up = 1;
						String[] PicNameUrl = picName.split("/");
						while ((count = fis.read(buffer, 0, bufferL)) != -1) {
							// --开始循环上传
							// --对字符数组进行编码
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							baos.write(buffer, 0, count);
							// Base64.DEFAULT inserts line breaks into the text; BuffLength still
							// holds the raw byte count before encoding.
							String uploadBuffer = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));// 转码
							// --上传标志是什么
							mpostThrft.map_Args.put("waybill_num", waybill_num);
							mpostThrft.map_Args.put("BuffLength", String.valueOf(count));
							mpostThrft.map_Args.put("BuffByte", uploadBuffer);
							// The server file name is the waybill number plus the type suffix, so
							// waybill 123 of type _b becomes 123_b.jpg.
							mpostThrft.map_Args.put("FileName", waybill_num + waybill_type + ".jpg");
							mpostThrft.byte_Flag = begin_up;
							begin_up = 2; // 非第一次上传
							
							// --开始调用webservice提交数据
							String result = Iwb_s.webService_UploadGoodsPicInfo(HomeActivity.st_mServices_IpAddress,
									Utility.SerializationgZipAES(mpostThrft));
							// A null reply ends this file with begin_up still 1 or 2, so the plain
							// failure text is shown.
							if (result == null) {
								isLoad = false;
								fis.close();
								break;
							} else {
								// --解析返回数据
								ComThriftMsg All_info_r = Utility.decodeStrAES(result);
								if (All_info_r == null) {
									isLoad = false;
									fis.close();
									begin_up = 3;
									break;
								} else if (All_info_r.byte_Flag == -1) {
									isLoad = false;
									fis.close();
									begin_up = 3;
									break;
								} else {
									// Adds this block's share: with 4 files, a 4096-byte block and
									// a 10000-byte file, 100/4 = 25, then 25*4096/10000 = 10 in
									// integer division.
									progress = progress + (100 / mpostThrft.list_MapArgs.size() * count / totalL);
									isLoad = true;
								}
								// --发送数据
								Message message = new Message();
								// Message 3 is sent only for accepted blocks and moves the
								// dialog's bar.
								message.arg1 = progress;
								message.what = 3;
								myHandler.sendMessage(message);
							}
						}
						fis.close();
						// --图片上传成功后，上传成功提交
						if (isLoad) {
							// --发送结束包,发送图片名字
							mpostThrft.map_Args.put("waybill_num", waybill_num);
							mpostThrft.map_Args.put("BuffLength", String.valueOf(0));
							mpostThrft.map_Args.put("BuffByte", "");
							mpostThrft.map_Args.put("FileName", waybill_num + waybill_type + ".jpg");
							// Each suffix set by the upload button maps to its own end flag: _a to
							// 3, _b to 4, _c to 5.
							if (waybill_type.equals("_a")) {
								mpostThrft.byte_Flag = 3;
							} else if (waybill_type.equals("_b")) {
								mpostThrft.byte_Flag = 4;
							} else if (waybill_type.equals("_c")) {
								mpostThrft.byte_Flag = 5;
							}
							// --开始调用webservice提交数据
							String result = Iwb_s.webService_UploadGoodsPicInfo(HomeActivity.st_mServices_IpAddress,
									Utility.SerializationgZipAES(mpostThrft));
							// The end packet's reply is judged by the same rules as a block reply:
							// null, undecodable, or flag -1 counts as failure.
							if (result == null) {
								isLoad = false;
							} else {
								// --解析返回数据
								ComThriftMsg All_info_r = Utility.decodeStrAES(result);
								if (All_info_r == null) {
									isLoad = false;
								} else if (All_info_r.byte_Flag == -1) {
									isLoad = false;
								} else {
									isLoad = true;
								}
							}
							if (isLoad) {
								// --执行查询
								for (int j = 0; j < mAllCustomList.size(); j++) {
									// The entry updated is the one just uploaded: this waybill number and
									// the same type (SIGN_ON is _b, SIGN_CREATE is _c, any other is _a).
									if (mAllCustomList.get(j).getWaybill_num().equals(waybill_num)
											&& waybill_type.equals(SIGN_ON_CODE.equals(mAllCustomList.get(j).getSign_No()) ? "_b"
													: SIGN_CREATE_CODE.equals(mAllCustomList.get(j).getSign_No()) ? "_c" : "_a")) {
										// --进行本地修改
										if (mAllCustomList.get(j).getSign_No() != null
												&& mAllCustomList.get(j).getSign_No().equals(SIGN_ON_CODE)) {
											// SIGN_ON entries come from image files rather than
											// database rows, so only the in-memory flag is set
											// here. The file rename and list refresh are handed to
											// the main thread as message 10, with index j.
											mAllCustomList.get(j).setIs_Kuozhan_One(true);
											// --执行写入UI
											Message message = new Message();
											message.obj = j;
											message.what = 10;
											myHandler.sendMessage(message);
										} else if (mAllCustomList.get(j).getSign_No() != null
												&& mAllCustomList.get(j).getSign_No().equals(SIGN_CREATE_CODE)) {
											// --获取图片重命名
											String infop = mAllCustomList.get(j).getHave_Photo();
											// Renames by cutting the path at its first dot and
											// appending _TJ.jpg, so /sig/G1_W2.jpg becomes
											// /sig/G1_W2_TJ.jpg. onCreate treats _TJ in the name
											// as already uploaded.
											String[] infopList = infop.split("[.]");
											String nowInfop = infopList[0] + "_TJ.jpg";
											File f = new File(infop);
											f.renameTo(new File(nowInfop));
											mAllCustomList.get(j).setHave_Photo(nowInfop);
											mAllCustomList.get(j).setIs_Kuozhan_One(true);
											// The new path is written to the Shippers_confirmation
											// column, so on the next load the _TJ check in
											// onCreate marks this entry as uploaded.
											mAllCustomList.get(j).setShippers_confirmation(nowInfop);
											HomeActivity.st_mDb.update(mAllCustomList.get(j),
													WhereBuilder.b("waybill_num", "=", waybill_num),
													"Shippers_confirmation");
										} else {
											// Plain photo entries keep their file and only persist
											// the Is_Kuozhan_One flag on the row with this waybill
											// number.
											mAllCustomList.get(j).setIs_Kuozhan_One(true);
											HomeActivity.st_mDb.update(mAllCustomList.get(j),
													WhereBuilder.b("waybill_num", "=", waybill_num),
													"Is_Kuozhan_One");
										}
										// Only the first matching entry is updated.
										break;
									}
								}
							} else {
								// The blocks were sent but the end packet failed, so the entry
								// stays unmarked and can be selected again.
								Message message = new Message();
								message.obj = null;
								mPostSuccess = "运单 " + goods_num + " 图片上传失败！";
								message.obj = mPostSuccess;
								message.what = 2;
								myHandler.sendMessage(message);
							}
						} else {
							// --中断
							Message message = new Message();
							message.obj = null;
							mPostSuccess = "运单 " + goods_num + " 图片上传失败！";
							// begin_up is 3 only when a block reply was undecodable or carried
							// flag -1.
							if (begin_up == 3) {
								mPostSuccess = "运单 " + goods_num + " 图片上传成功，反序列化失败！";
							}
							message.obj = mPostSuccess;
							message.what = 2;
							myHandler.sendMessage(message);
						}
					} catch (Exception e) {
						// --中断
						Message message = new Message();
						// Reached on any exception while reading, sending or updating the
						// database; the upload then moves on to the next map.
						message.obj = null;
						mPostSuccess = "超时或服务器无返回,提交失败！";
						message.obj = mPostSuccess;
						message.what = 2;
						myHandler.sendMessage(message);
						if (fis != null) {
							try {
								fis.close();
							} catch (Exception ce) {
							}
						}
					}
				}
				// Sent after the loop, even when some files failed, so the dialog always closes.
				Message message = new Message();
				message.obj = null;
				message.what = 4;
				myHandler.sendMessage(message);
			} else {
				// --中断
				Message message = new Message();
				message.obj = null;
				message.what = 4;
				myHandler.sendMessage(message);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		// Runs on the main thread; the upload thread passes it texts in obj, progress in arg1, and
		// list indexes in obj.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// --提供运单处理信息成功
				bSubmitFlag = true;
				mAdapter.notifyDataSetChanged(); // 更新数据
				// --写入成功说明
				Toast.makeText(PicWaybillActivity.this, mPostSuccess, Toast.LENGTH_SHORT).show();
				break;
			// Shows msg.obj, which the upload thread set to the same text it stored in
			// mPostSuccess.
			case 2:
				// --写入失败说明
				Toast.makeText(PicWaybillActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// --更新进度
				pd.setProgress(msg.arg1);
				break;
			// Message 4 closes the dialog and re-enables submitting once the upload thread is done.
			case 4:
				bSubmitFlag = true;
				pd.dismiss();
				// --加载首页UI
				mAdapter = new PicListViewAdapt(PicWaybillActivity.this, mAllCustomList);
				// The adapter is rebuilt from the list so that entries flagged during the upload
				// are redrawn.
				mAdapter.setImageClickIn(new PicListViewAdapt.ImageClickIn() {

					@Override
					public void onShowImageNew(String url) {
						Log.i("url", url);
						pic.setVisibility(View.VISIBLE);
						picclose.setVisibility(View.VISIBLE);
						listview_pic.setVisibility(View.GONE);
						Bitmap ibt = BitmapFactory.decodeFile(url);
						pic.setImageBitmap(ibt);
					}

				});
				listview_pic.setAdapter(mAdapter);
				break;
			// Renames a SIGN_ON photo the thread just uploaded, by the same first-dot rule used
			// for SIGN_CREATE, then refreshes the list.
			case 10:
				// obj holds the boxed list index j from the upload thread.
				int posInt = Integer.parseInt(String.valueOf(msg.obj));
				// --获取图片重命名
				String infop = mAllCustomList.get(posInt).getHave_Photo();
				String[] infopList = infop.split("[.]");
				String nowInfop = infopList[0] + "_TJ.jpg";
				File f = new File(infop);
				f.renameTo(new File(nowInfop));
				mAllCustomList.get(posInt).setHave_Photo(nowInfop);
				mAdapter.notifyDataSetChanged(); // 更新数据
				break;
			}
		}
	};

	/** 创建窗体初始化 ***/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up the views, loads the list, binds the adapter, then installs the swipe menu and
		// the progress dialog, in that order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waybill_pic_list);
		// --获取控件对象
		listview_pic = (SwipeMenuListView) findViewById(R.id.listview_pic);
		pic = (DragImageView) findViewById(R.id.pic);
		picclose = (ImageView) findViewById(R.id.picclose);

		btn_picback = (Button) findViewById(R.id.btn_picback);
		btn_pic_all = (Button) findViewById(R.id.btn_pic_all);
		btn_del = (Button) findViewById(R.id.btn_del);
		btn_upload = (Button) findViewById(R.id.btn_upload);

		btn_picback.setOnClickListener(this);
		btn_pic_all.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		btn_upload.setOnClickListener(this);

		picclose.setOnClickListener(new View.OnClickListener() {
			// --关闭图片
			@Override
			public void onClick(View arg0) {
				picclose.setVisibility(View.GONE);
				pic.setVisibility(View.GONE);
				listview_pic.setVisibility(View.VISIBLE);
			}
		});

		// The first query returns rows with a photo path and the second rows with a
		// signature-confirmation path. The second set is appended as SIGN_CREATE entries whose
		// photo is that confirmation path.
		try {
			// --查询本地等待入库的信息组包
			mAllCustomList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb
					.findAll(Selector.from(NeWaybilly_Info.class).where("user_account", "=", HomeActivity.st_mMap.get("userName"))
							.and("net_account", "=", HomeActivity.st_mMap.get("company")).and("have_Photo", "!=", ""));
			ArrayList<NeWaybilly_Info> mConfiCustomList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(
					Selector.from(NeWaybilly_Info.class).where("user_account", "=", HomeActivity.st_mMap.get("userName"))
							.and("net_account", "=", HomeActivity.st_mMap.get("company")).and("Shippers_confirmation", "!=", ""));
			if (mConfiCustomList != null) {
				// findAll may return null, so the list is created before confirmation rows are
				// appended.
				if (mAllCustomList == null) {
					mAllCustomList = new ArrayList<NeWaybilly_Info>();
				}
				for (int i = 0; i < mConfiCustomList.size(); i++) {
					NeWaybilly_Info infod = mConfiCustomList.get(i);
					// A _TJ in the confirmation path marks an image that has already been
					// uploaded, so the entry is shown as done.
					if (mConfiCustomList.get(i).getShippers_confirmation().contains("_TJ")) {
						infod.setHave_Photo(mConfiCustomList.get(i).getShippers_confirmation());
						infod.setIs_Kuozhan_One(true);
						infod.setSign_No(SIGN_CREATE_CODE);
						mAllCustomList.add(infod);
					} else {
						infod.setHave_Photo(mConfiCustomList.get(i).getShippers_confirmation());
						infod.setSign_No(SIGN_CREATE_CODE);
						infod.setIs_Kuozhan_One(false);
						mAllCustomList.add(infod);
					}
				}
			}
			// --本地签字确认图片查询
			File f = new File(Constant.Qianzi_queren);
			// listFiles returns null when the folder is missing or unreadable, and then no SIGN_ON
			// entries are added.
			File[] files = f.listFiles();
			if (files != null) {
				// The account of the user's company, taken from the home screen's server reply,
				// filters which signature files belong to this user.
				String company_name = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account");
				for (File file : files) {
					// Skips files already uploaded (_TJ) and files whose name does not contain _
					// followed by the company account.
					if (file.getName().contains("_TJ")) {
						continue;
					}
					if (!(file.getName().contains("_" + company_name))) {
						continue;
					}
					NeWaybilly_Info infod = new NeWaybilly_Info();
					infod.setIs_Kuozhan_One(false);
					infod.setIs_Delete(false);
					infod.setIs_Submit(false);
					// --获取名字
					String[] strarray = file.getName().split("[_]");
					// The name is split on underscores, with the first part as the goods number
					// and the second as the waybill number, so G1_W2_ACC.jpg gives goods G1 and
					// waybill W2.
					if (strarray.length > 1) {
						infod.setWaybill_num(strarray[1]);
						infod.setGoods_num(strarray[0]);
					} else {
						// With no underscore, the whole name, extension included, becomes the
						// waybill number.
						infod.setWaybill_num(strarray[0]);
					}
					infod.setHave_Photo(file.getPath());
					infod.setSign_No(SIGN_ON_CODE);
					if (mAllCustomList == null) {
						mAllCustomList = new ArrayList<NeWaybilly_Info>();
					}
					mAllCustomList.add(infod);
				}
			}
			// --加载首页UI
			mAdapter = new PicListViewAdapt(PicWaybillActivity.this, mAllCustomList);
			mAdapter.setImageClickIn(new PicListViewAdapt.ImageClickIn() {

				@Override
				public void onShowImageNew(String url) {
					Log.i("url", url);
					pic.setVisibility(View.VISIBLE);
					picclose.setVisibility(View.VISIBLE);
					listview_pic.setVisibility(View.GONE);
					Bitmap ibt = BitmapFactory.decodeFile(url);
					pic.setImageBitmap(ibt);
				}

			});
			listview_pic.setAdapter(mAdapter);
		} catch (DbException e) {
			e.printStackTrace();
		}

		// --滑动事件初始化
		// 创建一个滑动列表
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			// Builds a single red delete item, which the click listener receives as index 0.
			@Override
			public void create(SwipeMenu menu) {
				// 创建一个项目（红颜色的那个UI）
				SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
				// 设置项目背景色
				item2.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// 设置宽度
				item2.setWidth(dp2px(90));
				// 设置图标
				item2.setIcon(R.drawable.ic_action_discard);
				// 添加到项目列表上
				menu.addMenuItem(item2);
			}
		};
		// set creator
		listview_pic.setMenuCreator(creator);
		// 设置事件
		listview_pic.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the delete item, the only one the menu creator adds.
				switch (index) {
				case 0:
					// --删除当前的这个元素
					mPosition = position; // 获取这个position
					String uri = mAllCustomList.get(mPosition).getHave_Photo();
					// The photo is cleared before the database update, so the have_Photo column is
					// written as empty.
					mAllCustomList.get(mPosition).setHave_Photo("");
					if (!uri.equals("")) {
						try {
							// --清理底层的数据库
							if (mAllCustomList.get(mPosition).getSign_No() == null
									|| !mAllCustomList.get(mPosition).getSign_No().equals(SIGN_ON_CODE)) {
								// SIGN_ON entries have no row to update, so only their file is
								// deleted. SIGN_CREATE entries clear Shippers_confirmation, and
								// all others clear have_Photo.
								if (mAllCustomList.get(mPosition).getSign_No() != null
										&& mAllCustomList.get(mPosition).getSign_No().equals(SIGN_CREATE_CODE)) {
									mAllCustomList.get(mPosition).setShippers_confirmation("");
									HomeActivity.st_mDb.update(mAllCustomList.get(mPosition),
											WhereBuilder.b("waybill_num", "=", mAllCustomList.get(mPosition).getWaybill_num()),
											"Shippers_confirmation");
								} else {
									HomeActivity.st_mDb.update(mAllCustomList.get(mPosition),
											WhereBuilder.b("waybill_num", "=", mAllCustomList.get(mPosition).getWaybill_num()),
											"have_Photo");
								}
							}
							if (!uri.equals("")) {
								File file = new File(uri);
								if (file.exists()) {
									file.delete();
								}
							}
						} catch (DbException e) {
						}
						// An entry is removed from the list only when it had a photo path; a
						// database error still lets the file deletion be skipped and the removal
						// go ahead.
						mAllCustomList.remove(mPosition);
						mAdapter = new PicListViewAdapt(PicWaybillActivity.this, mAllCustomList);
						mAdapter.setImageClickIn(new PicListViewAdapt.ImageClickIn() {

							@Override
							public void onShowImageNew(String url) {
								Log.i("url", url);
								pic.setVisibility(View.VISIBLE);
								picclose.setVisibility(View.VISIBLE);
								listview_pic.setVisibility(View.GONE);
								Bitmap ibt = BitmapFactory.decodeFile(url);
								pic.setImageBitmap(ibt);
							}

						});
						listview_pic.setAdapter(mAdapter);
					}
					break;
				}
			}
		});
		// --监听点击事件
		listview_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// --打开滑动菜单
				listview_pic.smoothOpenMenu(arg2);
			}
		});
		// --实例一个等待框
		pd = new ProgressDialog(this);
		// The dialog can't be cancelled, so it stays until message 4 dismisses it.
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("上传图片...");
		pd.setCancelable(false);
	}

	/**
	 * Converts dp to pixels with the display density, for example 90 dp at density 2.0 gives 180
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/** 按钮监听 ***/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// --界面返回事件
		case R.id.btn_picback:
			finish();
			break;
		// --全部选择含显示
		case R.id.btn_pic_all:
			// Select-all only touches entries that are neither uploaded nor deleted; the others
			// keep their selection.
			if (mAllCustomList != null && mAllCustomList.size() > 0) {
				if (bAllSelect) {
					bAllSelect = false;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Kuozhan_One() && !mAllCustomList.get(j).isIs_Delete()) {
							mAllCustomList.get(j).setIs_Select(false);
						}
					}
					mAdapter.notifyDataSetChanged(); // 更新数据
				} else {
					bAllSelect = true;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Kuozhan_One() && !mAllCustomList.get(j).isIs_Delete()) {
							mAllCustomList.get(j).setIs_Select(true);
						}
					}
					mAdapter.notifyDataSetChanged(); // 更新数据
				}
			}
			break;
		// --直接删除任务
		case R.id.btn_del:
			int countCustom = 0;
			if (mAllCustomList != null) {
				countCustom = mAllCustomList.size();
			}
			if (countCustom > 0) {
				// --判断运单是否有变动
				for (int j = 0; j < countCustom; j++) {
					// Each selected entry with a photo is cleared in memory, in its database
					// column by the same Sign_No rule as swipe-delete, and on disk.
					if (mAllCustomList.get(j).isIs_Select()) {
						// --获取图片地址
						String uri = mAllCustomList.get(j).getHave_Photo(); // 清理路径
						if (!uri.equals("")) {
							mAllCustomList.get(j).setHave_Photo("");
							try {
								// --清理底层的数据库
								if (mAllCustomList.get(j).getSign_No() == null
										|| !mAllCustomList.get(j).getSign_No().equals(SIGN_ON_CODE)) {
									if (mAllCustomList.get(j).getSign_No() != null
											&& mAllCustomList.get(j).getSign_No().equals(SIGN_CREATE_CODE)) {
										mAllCustomList.get(j).setShippers_confirmation("");
										HomeActivity.st_mDb.update(mAllCustomList.get(j),
												WhereBuilder.b("waybill_num", "=", mAllCustomList.get(j).getWaybill_num()),
												"Shippers_confirmation");
									} else {
										HomeActivity.st_mDb.update(mAllCustomList.get(j),
												WhereBuilder.b("waybill_num", "=", mAllCustomList.get(j).getWaybill_num()),
												"have_Photo");
									}
								}
								if (!uri.equals("")) {
									File file = new File(uri);
									if (file.exists()) {
										file.delete();
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// --清理元素
				ArrayList<NeWaybilly_Info> mNewListCus = new ArrayList<NeWaybilly_Info>();
				// Rebuilds the list from the entries whose photo is still non-empty, dropping
				// those just cleared.
				for (int j = 0; j < countCustom; j++) {
					if (!mAllCustomList.get(j).getHave_Photo().equals("")) {
						mNewListCus.add(mAllCustomList.get(j));
					}
				}
				mAllCustomList = mNewListCus;
				mAdapter = new PicListViewAdapt(PicWaybillActivity.this, mAllCustomList);
				mAdapter.setImageClickIn(new PicListViewAdapt.ImageClickIn() {

					@Override
					public void onShowImageNew(String url) {
						pic.setVisibility(View.VISIBLE);
						picclose.setVisibility(View.VISIBLE);
						listview_pic.setVisibility(View.GONE);
						Bitmap ibt = BitmapFactory.decodeFile(url);
						pic.setImageBitmap(ibt);
					}

				});
				listview_pic.setAdapter(mAdapter);
			}
			break;
		// --提交图片任务
		case R.id.btn_upload:
			// -1 from getAPNType means no network, and upload is refused before bSubmitFlag is
			// changed.
			if (Utility.getAPNType(PicWaybillActivity.this) == -1) {
				Toast.makeText(PicWaybillActivity.this, "当前没有网络,无法上传!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!bSubmitFlag) {
				Toast.makeText(PicWaybillActivity.this, "运单提交中，请勿重复提交！", Toast.LENGTH_SHORT).show();
				return;
			}
			// --开始提交图片
			bSubmitFlag = false;
			if (mAllCustomList != null) {
				// --创建提交对象
				if (mpostThrft != null) {
					// Any previous message is cleared before a new one is decoded from the stored
					// user key, which gives the upload its credential fields.
					mpostThrft.clear();
				}
				// --复制验证信息
				mpostThrft = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
				mpostThrft.list_MapArgs = new ArrayList<Map<String, String>>();
				// --提交包含新增的运单
				for (int i = 0; i < mAllCustomList.size(); i++) {
					// Only selected entries not yet uploaded are queued. SIGN_ON entries are
					// always queued; other entries are queued only when Is_Submit is set.
					if (mAllCustomList.get(i).isIs_Select() && !mAllCustomList.get(i).isIs_Kuozhan_One()) {
						if (mAllCustomList.get(i).getSign_No() != null && mAllCustomList.get(i).getSign_No().equals(SIGN_ON_CODE)) {
							Map<String, String> PostMap = Utility.SPostPicServices(mAllCustomList.get(i));
							PostMap.put("waybill_type", "_b");
							mpostThrft.list_MapArgs.add(PostMap);
						} else if(mAllCustomList.get(i).getSign_No() != null && mAllCustomList.get(i).getSign_No().equals(SIGN_CREATE_CODE)){
							// --发送签字运单
							if (mAllCustomList.get(i).isIs_Submit()) {
								// --当前运单存在编辑操作
								Map<String, String> PostMap = Utility.SPostPicServices(mAllCustomList.get(i));
								PostMap.put("waybill_type", "_c");
								mpostThrft.list_MapArgs.add(PostMap);
							}
						} else {
							if (mAllCustomList.get(i).isIs_Submit()) {
								// --当前运单存在编辑操作
								Map<String, String> PostMap = Utility.SPostPicServices(mAllCustomList.get(i));
								PostMap.put("waybill_type", "_a");
								mpostThrft.list_MapArgs.add(PostMap);
							}
						}

					}
				}
				// With nothing queued, the flag is restored here because no thread will send
				// message 4.
				if (mpostThrft.list_MapArgs == null || mpostThrft.list_MapArgs.size() <= 0) {
					bSubmitFlag = true;
					Toast.makeText(PicWaybillActivity.this, "运单未选择或运单未提交！", Toast.LENGTH_LONG).show();
				} else {
					// --提交数据
					pd.show();
					// The dialog is shown before the thread starts, so the first progress message
					// has a visible bar.
					new Thread(t_ServicePostWBInfo).start();
				}
			} else {
				bSubmitFlag = true;
				Toast.makeText(PicWaybillActivity.this, "没有可以提交的运单！", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Reads the whole file into memory and returns its byte count, so a 10000-byte file returns
	 * 10000. A missing file throws from the FileInputStream constructor.
	 */
	public static int ReadPicLength(String srcUrl) throws Exception {
		FileInputStream fis = new FileInputStream(srcUrl);
		byte[] buffer = new byte[1024];

		// 一个我们专用的可批量写的字节流
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		// 临时放一下从fis中读出的字节
		int len = 0;

		try {
			while ((len = fis.read(buffer)) != -1) {

				outStream.write(buffer, 0, len);

			}
		} finally {
			// Closing in finally releases the file even when a read throws.
			fis.close();
		}

		byte[] data = outStream.toByteArray();

		outStream.close();
		return data.length;
	}

	/** 统计未提交的运单数 ***/
	private void judgeSubmit() {
		if (mAllCustomList.size() > 0) {
			int count_s = 0;
			for (int i = 0; i < mAllCustomList.size(); i++) {
				if (!mAllCustomList.get(i).isIs_Kuozhan_One() && !mAllCustomList.get(i).isIs_Delete()) {
					count_s++;
				}
			}
		}
	}
}
