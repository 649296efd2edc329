package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ModifyWayBillActivity extends Activity implements View.OnClickListener {

	private AutoCompleteTextView re_people, edit_phone;
	private TextView waybill_to;
	private ImageView tuoyun_ok_image;
	private EditText GoodsName_edit, GoodsPack_edit;
	private MainView canv_views;
	private View canves_view;
	
	private String wayillnum,Shippers_confirmation = "", have_photo = "";
	private String Savephone = "", Savere_people = "", Savere_goodname = "",
			Savere_goodpack = "", NOTPro_BEI;
	private String TransName = "", TransAccount = "";
	private boolean IsTrans = false;// 判断是否转地网
	private boolean printeflag = false;

	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();
	private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>();


	private void creatwayBillDialog(String Msg) {
		new AlertDialog.Builder(ModifyWayBillActivity.this)
				.setTitle("消息提示")
				.setMessage(Msg)
				.setCancelable(false)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is looked up on the dialog class's superclass; if it is not
						// found, the exception is printed and the dialog is still dismissed.
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为true，使对话框照常关闭
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						ModifyWayBillActivity.this.finish();
					}
				})
				.setNegativeButton("打印运单", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Field field;
						try {
							field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为true，使对话框照常关闭
							field.set(dialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						// This button does not dismiss the dialog; PrintYunDan closes the activity
						// when it finishes.
						PrintYunDan();
					}
				}).show();
	}

	private void PrintYunDan() {
		// Once a print succeeds, printeflag stays true and later calls do nothing, so the same
		// batch is never printed or counted twice.
		if (!printeflag) {
			ArrayList<NeWaybilly_Info> MyNewWayBillList = new ArrayList<NeWaybilly_Info>();
			// st_Print_Lian must hold a decimal integer; a value above 1 makes one copy per label,
			// so 2 waybills at 3 copies give 6 items labelled "1" to "3".
			int lianshu = Integer.parseInt(HomeActivity.st_Print_Lian);
			if (lianshu > 1) {// 判断是否大于一联
				for (int i = 0; i < MyWayBillList.size(); i++) {// 这层遍历每一票运单
					for (int j = 1; j <= lianshu; j++) {// 这层循环用来增加联数
						NeWaybilly_Info myitem = Utility.GPostServicesByWay(MyWayBillList
								.get(i));
						myitem.setLabels_num(String.valueOf(j));// 标签联的联数
						MyNewWayBillList.add(myitem);
					}
				}
			} else {
				for (int i = 0; i < MyWayBillList.size(); i++) {
					NeWaybilly_Info myitem = Utility
							.GPostServicesByWay(MyWayBillList.get(i));
					myitem.setLabels_num("");// 标签联的联数
					MyNewWayBillList.add(myitem);
				}
			}

			final String geshi = AppUtils.readPreferences(ModifyWayBillActivity.this,
					"LABLE_NAME", "GESHILABLE_KEY");
			String dyfsstyle = AppUtils.readPreferences(
					ModifyWayBillActivity.this, "LABLE_NAME", "DAYINFS_KEY");

			// Only the first entry of dyxpstyle means printing from this phone; any other style
			// goes through the socket service.
			if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
				// 本手机直接打印
				if (AppUtils.readPreferences(ModifyWayBillActivity.this, "PRINT_NAME",
						"MACHINE_KEY").contains("A型")) {
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")) {
						Toast.makeText(ModifyWayBillActivity.this,
								"未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", Toast.LENGTH_LONG)
								.show();
						// With an A-type printer and no bound address, the activity closes without
						// printing or counting.
						finish();
						return;
					}
					// 手机直连打印
					// 打印运单打印机
					if (geshi.equals("大字体")) {
						printeflag = MyUtility.PrintWayBill_Newone(MyNewWayBillList,
								NOTPro_BEI, HomeActivity.mBtAddress, AppUtils
										.readPreferences(ModifyWayBillActivity.this,
												"LABLE_NAME", "YUNFEI_KEY"),
								ModifyWayBillActivity.this, false, true);

					} else {
						printeflag = Utility.PrintWayBill_Newone(MyNewWayBillList,
								NOTPro_BEI, HomeActivity.mBtAddress, AppUtils
										.readPreferences(ModifyWayBillActivity.this,
												"LABLE_NAME", "YUNFEI_KEY"),
								ModifyWayBillActivity.this, false, true);

					}
				} else if (AppUtils.readPreferences(ModifyWayBillActivity.this,
						"PRINT_NAME", "MACHINE_KEY").contains("B型")) {
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")
							|| HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						printeflag = false;
					} else {
						if (geshi.equals("大字体")) {
							printeflag = MyUtility.PrintWayBill_Newone_Pos(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						} else {
							printeflag = Utility.PrintWayBill_Newone_Pos(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						}
					}
				} else if (AppUtils.readPreferences(ModifyWayBillActivity.this,
						"PRINT_NAME", "MACHINE_KEY").contains("C型")) {
					if (HomeActivity.mBtAddress == null
							|| HomeActivity.mBtAddress.equals("")
							|| HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						printeflag = false;
					} else {
						if (geshi.equals("大字体")) {
							printeflag = MyUtility.PrintWayBill_Newone_Zhi(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						} else {
							printeflag = Utility.PrintWayBill_Newone_Zhi(
									MyNewWayBillList, NOTPro_BEI,
									HomeActivity.mBtAddress, AppUtils
											.readPreferences(
													ModifyWayBillActivity.this,
													"LABLE_NAME", "YUNFEI_KEY"),
									ModifyWayBillActivity.this, false, true);
						}
					}
				}
				// 判断打印情况
				if (printeflag) {
					Toast.makeText(ModifyWayBillActivity.this, "打印完成",
							Toast.LENGTH_SHORT).show();
					for (int i = 0; i < MyWayBillList.size(); i++) {
						// The print count adds the copies sent: stored "2" with 3 copies becomes
						// "5"; an empty count becomes "3", or "1" for a single copy. A copy count
						// of 0 or less also adds 1.
						String num = MyWayBillList.get(i).getKuoZhanOne_Fei();// 打印次数
						// 这个保存的是打印次数
						if (lianshu > 1) {// 打印联数大于一
							if (num.equals("")) {
								num = String.valueOf(lianshu);// 多联打印时按联数累加
							} else {
								num = String.valueOf(Integer.parseInt(num)
										+ lianshu);// 在打印的内容中加上打印次数
							}
						} else {
							if (num.equals("")) {
								num = "1";
							} else {
								num = String.valueOf(Integer.parseInt(num) + 1);// 在打印的内容中加上打印次数
							}
						}
						MyWayBillList.get(i).setKuoZhanOne_Fei(num);
						try {
							// Only the kuoZhanOne_Fei column of the row with this waybill number
							// is written; a DbException is ignored, so the in-memory count can
							// differ from the stored one.
							HomeActivity.st_mDb.update(MyWayBillList.get(i),
									WhereBuilder.b("waybill_num", "=",
											MyWayBillList.get(i).getWaybill_num()),
									"kuoZhanOne_Fei");
						} catch (DbException e) {
						}
					}
				} else {
					Toast.makeText(ModifyWayBillActivity.this,
							"打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
				}
			} else {
				// 网络打印
				printeflag = Utility.PrintWayBill_Newone_All(MyNewWayBillList,
						NOTPro_BEI, HomeActivity.mBtAddress,
						AppUtils.readPreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "YUNFEI_KEY"),
						AppUtils.readPreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "DAYINFS_KEY"),
						ModifyWayBillActivity.this, HomeActivity.mSocketService, false,
						true, "1");
				if (printeflag) {
					Toast.makeText(ModifyWayBillActivity.this, "网络打印已发送",
							Toast.LENGTH_SHORT).show();
					for (int i = 0; i < MyWayBillList.size(); i++) {
						String num = MyWayBillList.get(i).getKuoZhanOne_Fei();// 打印次数
						// 这个保存的是打印次数
						if (lianshu > 1) {// 打印联数大于一
							if (num.equals("")) {
								num = String.valueOf(lianshu);// 多联打印时按联数累加
							} else {
								num = String.valueOf(Integer.parseInt(num)
										+ lianshu);// 在打印的内容中加上打印次数
							}
						} else {
							if (num.equals("")) {
								num = "1";
							} else {
								num = String.valueOf(Integer.parseInt(num) + 1);// 在打印的内容中加上打印次数
							}
						}
						MyWayBillList.get(i).setKuoZhanOne_Fei(num);
						try {
							HomeActivity.st_mDb.update(MyWayBillList.get(i),
									WhereBuilder.b("waybill_num", "=",
											MyWayBillList.get(i).getWaybill_num()),
									"kuoZhanOne_Fei");
						} catch (DbException e) {
						}
					}
				} else {
					Toast.makeText(ModifyWayBillActivity.this,
							"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_LONG).show();
				}
			}
			// The screen closes after every print attempt, whether it succeeded or not.
			finish();
		}
	}

	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int quality = 90;
		int lenth = baos.toByteArray().length / 1024;
		// Sizes are whole KB, so up to 15 KB plus 1023 bytes stops the loop. The first pass is at
		// full quality, then 90, 80 and so on.
		while (lenth > 15) {//循环判断如果压缩后图片是否大于15kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, quality,
					baos);//这里压缩quality%，把压缩后的数据存放到baos中
			quality -= 10;//每次都减少10
			lenth = baos.toByteArray().length / 1024;
		}
		FileOutputStream fos = null;
		String FilePate = Utility.GetNowDateYYMMDD();
		File file = new File(Constant.Photo_save + FilePate + "/");
		file.mkdirs();
		// The photo is named after the waybill number under a folder for today's date, so a second
		// photo of the same waybill on the same day replaces the first.
		String fileName = Constant.Photo_save + FilePate + "/"+ wayillnum + ".jpg";
		try {
			fos = new FileOutputStream(fileName);
			if (fos != null) {
				fos.write(baos.toByteArray());
				// have_photo changes only after a successful write; a failed write leaves the
				// previous path.
				have_photo = fileName;
				Toast.makeText(this, "照片已存储到" + fileName, Toast.LENGTH_SHORT).show();
				File temp = new File(Constant.Photo_save + "/temp.jpg");
				temp.delete();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Always returns null; the callers use the saved file and have_photo instead.
		return null;
	}

	// 图片等比例压缩之后，再压缩大小
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;//这里设置高度为480f
		float ww = 320f;//这里设置宽度为320f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// 1表示不缩放
		// Example: a 2448x3264 portrait image gives 3264 / 480 = 6. A square image takes neither
		// branch and stays at 1. The decoder may round the sample size down to a power of two.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is RESULT_CANCELED. The transfer extras are read on this path, and SelectWaybillList
		// must hold at least one waybill.
		if (0 == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					TransName = bundle.getString("trans_name");
					TransAccount = bundle.getString("trans_account");
					if (!TransName.equals("")) {
						waybill_to
								.setText(SelectWaybillList.get(0).getWaybill_to() + "转" + TransName);
						IsTrans = true;
					} else {
						waybill_to.setText(SelectWaybillList.get(0).getWaybill_to());
						IsTrans = false;
					}
				}
			}
			// Request code 1 still tries to load temp.jpg even though the result was cancelled.
			switch (requestCode) {
			case 1:// 照相获取图片

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						getimage(Constant.Photo_save + "/temp.jpg");
					} catch (Exception e2) {
					}

				} else {
					Toast.makeText(ModifyWayBillActivity.this, "没有检测到SD卡",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} else if (-1 == resultCode) {
			// 读取拍摄的照片
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					getimage(Constant.Photo_save + "/temp.jpg");
				} catch (Exception e2) {
				}
			} else {
				Toast.makeText(ModifyWayBillActivity.this, "没有检测到SD卡",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void SaveRePeople_click() {
		// The saved fields are cleared first so a failed check leaves no values from an earlier
		// attempt.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";
		if (!re_people.getText().toString().equals("")
				&& !edit_phone.getText().toString().equals("")) {
			// 收货人和电话都不为空的时候才能使用保存功能
			Savere_people = re_people.getText().toString();
			Savephone = edit_phone.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  "
					+ re_people.getText().toString() + "  的信息？");
		} else {
			NotifyDialog("请先输入收货人信息（收货人+电话）！");
		}
	}

	ArrayList<MyCustom_Info> cMyListShou=new ArrayList<MyCustom_Info>();//收货
	

	/**
	 * 保存收货人信息
	 */
	private void SaveRePeople(String people, String phone, String goodsname,
			String goodsPack, String shouhuoaddress) {
		try {
			if (HomeActivity.st_mDb != null) {
				boolean rephone = false;
					if (cMyListShou != null) {
						for (int i = 0; i < cMyListShou.size(); i++) {
							// A contact counts as existing when any stored phone contains this
							// number as a substring, not only when it is an exact match.
							if (cMyListShou.get(i).getCustom_Cellphone().contains(phone)) {
								rephone = true;
								break;
							}
						}
					} else {
						cMyListShou=new ArrayList<MyCustom_Info>();
					}
				// 记录不存在
				if (!rephone) {
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Number(ChineseToPin.getInstance()
							.getFristSelling(people));
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setStr_Kuozhan_One(shouhuoaddress);
					// Both accounts come from the first selected waybill, so the list must not be
					// empty.
					info.setCustom_Shounetaccounts(SelectWaybillList.get(0).getWaybill_to_account());
					info.setNet_account(SelectWaybillList.get(0).getWaybill_from_account());
					HomeActivity.st_mDb.save(info);
					cMyListShou.add(info);
					NotifyDialog("保存成功！");
				} else {
					NotifyDialog("收货人信息已存在！");
				}
			}
		} catch (DbException e) {
			NotifyDialog("保存用户信息失败！");
			e.printStackTrace();
		}

	}

	// 保存签字确认
	private void QianZiQueren() {
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(ModifyWayBillActivity.this, "SD卡未准备好！",
						Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}
			String FilePate = "createbill";
			File file = new File(Constant.Qianzi_queren + FilePate + "/");
			file.mkdirs();
			String savedPath = Constant.Qianzi_queren + FilePate + "/" + wayillnum + ".png";
			// The path is set before the write, so it still holds the path even when saveToFile
			// throws.
			Shippers_confirmation = savedPath;
			canv_views.saveToFile(savedPath);
			imageBitap = Utility.getLoacalBitmap(savedPath);
			tuoyun_ok_image.setImageBitmap(imageBitap);
			Toast.makeText(ModifyWayBillActivity.this, "保存成功！\n文件保存在：" + savedPath,
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(ModifyWayBillActivity.this, "保存失败！\n" + e,
					Toast.LENGTH_LONG).show();
		}
		// The signature panel is hidden on every path, including the early return above.
		canves_view.setVisibility(View.GONE);
	}

	private ImageView rightbtn;
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private Bitmap imageBitap;

	private void initFloatView() {
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT needs the overlay permission; without it addView throws.
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = 1;
		// Not focusable and not touch-modal, so key input and touches outside the 80x80 button go
		// to the window below.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		wmParams.x = 0;
		wmParams.y = 0;
		// 设置悬浮窗口长宽数据
		wmParams.width = 80;
		wmParams.height = 80;
		createRightFloatView();
	}

	@SuppressLint("RtlHardcoded")
	private void createRightFloatView() {
		rightbtn = new ImageView(this);
		rightbtn.setImageResource(R.drawable.personactivity_takephoto_icon_normal);
		rightbtn.setAlpha(255);
		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 1 is matched by case 1 in onActivityResult, which reads temp.jpg.
				startActivityForResult(intent, 1);// 启动相机程序
			}
		});
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wm.addView(rightbtn, wmParams);
	}
}
