package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.FanChuListViewAdapt;
import com.qg.freight.adapt.TanChuListViewAdapt;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.tools.ChineseToPin;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Waybill entry screen: receiver and shipper forms, a customer lookup popup, signature capture and
 * camera photo decoding.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

	private String Shippers_confirmation = "";
	private View canves_view;
	private MainView canv_views;
	private ListView tanchu_listview;
	private  View tanchu_view;

	private EditText waybill_people_cid;
	private EditText tanchu_editext;
	
	private ImageView tuoyun_ok_image;
	private TextView no_msg;
	
	private EditText GoodsName_edit;
	private EditText GoodsPack_edit;
	private AutoCompleteTextView edit_phone;
	private AutoCompleteTextView re_people;
	private EditText shouhuo_address;
	private AutoCompleteTextView waybill_people_phone;
	private AutoCompleteTextView waybill_people_post;
	
	private String Style;
	
	/**
	 * value[6] is stored as net_account (and as Custom_Fanetaccounts for shippers), value[10] as
	 * Custom_Shounetaccounts, and value[9] is the base text of waybill_to.
	 */
	private String[] value;
	
	/**
	 * True only after a non-empty trans_name comes back.
	 */
	private boolean IsTrans = false;
	private TextView waybill_to;
	private TextView waybill_transtext;
	private String TransName = "";
	private String TransAccount = "";
	private String wayillnum;
	
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";
	
	private Bitmap imageBitap;

	private int ReOrPoFlag;

	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();

	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> MyCustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> cMyListShou = new ArrayList<MyCustom_Info>();
	private ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();
	
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		// Only outWidth and outHeight are filled in this pass; the returned bitmap is not used.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		// Must be reset before the second decode, otherwise it again reads only the bounds.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 480f;// 这里设置高度为480f
		float ww = 320f;// 这里设置宽度为320f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个就行
		int be = 1;// be=1表示不缩放
		// A square image takes neither branch and is decoded at full size. Example: 3264x2448
		// gives be = 3264/320 = 10; 2448x3264 gives be = 3264/480 = 6 after truncation.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, e.g. when the bounds pass could not read the file.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result data arrives with RESULT_CANCELED here. A trans_name of "" clears the transfer
		// and resets waybill_to to value[9]. A null trans_name matches neither branch and leaves
		// IsTrans and the texts unchanged.
		if (resultCode == RESULT_CANCELED) {
			
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle != null) {// 拿到回传的数据
					TransName = bundle.getString("trans_name");
					TransAccount = bundle.getString("trans_account");
					if ("".equals(TransName)) {
						waybill_to.setText(value[9]);// 编辑货运方式
						if(!Style.equals("1")){
							waybill_transtext.setText(TransName);
						}
						IsTrans = false;
					} else if (TransName != null && TransName != null) {// 不为空
						// Style "1" shows the transfer appended to waybill_to, e.g. value[9] + "转"
						// + name; any other style shows the name alone in waybill_transtext.
						if(Style.equals("1")){
							waybill_to.setText(value[9] + "转" + TransName);// 编辑货运方式
						}else{
							waybill_transtext.setText(TransName);
						}
						IsTrans = true;
					}
				}
			}
			if (requestCode == 1) {//相机照片获取
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "没有检测到SD卡", Toast.LENGTH_SHORT).show();
				} else {
					// Decode failures are ignored and the form is left unchanged.
					try {
						this.getimage(Constant.Photo_save + "/temp.jpg");
					} catch (Exception e) {
					}	
				}
			}
		} else if (resultCode == RESULT_OK) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "没有检测到SD卡", Toast.LENGTH_SHORT).show();
			} else {
				try {
					this.getimage(Constant.Photo_save + "/temp.jpg");
				} catch (Exception e) {
				}
			}
		}

	}

	/***
	 * 快速保存收货人信息
	 */
	private void SaveRePeople_click() {
		// Cleared first so a failed check leaves no values from an earlier attempt. The values are
		// captured now, while the address is read only when the dialog is confirmed.
		Savephone = "";
		Savere_people = "";
		Savere_goodname = "";
		Savere_goodpack = "";

		if (!re_people.getText().toString().equals("") && !edit_phone.getText().toString().equals("")) {

			Savere_people = re_people.getText().toString();
			Savephone = edit_phone.getText().toString();
			Savere_goodname = GoodsName_edit.getText().toString();
			Savere_goodpack = GoodsPack_edit.getText().toString();
			Save_pepleDialog("您是否确认保存  " + re_people.getText().toString() + "  的信息？");
		} else {
			NotifyDialog("请先输入收货人信息（收货人+电话）！");
		}
	}

	/**
	 * 保存客户信息
	 */
	private void SaveRePeople(final String people, final String phone, final String goodsname, final String goodsPack,
			final String shouhuoaddress) {
		try {

			// Without a database handle nothing is saved and no message appears.
			if (HomeActivity.st_mDb != null) {

				if (MyCustomList != null) {
					MyCustomList.clear();
					MyCustomList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
							.findAll(Selector.from(MyCustom_Info.class).where("net_account", "=", value[6])
									.and("Custom_Shounetaccounts", "=", value[10])
									.and("Custom_Cellphone", "=", phone));
				}
				// A record is a duplicate only when account value[6], receiver account value[10]
				// and the exact phone all match. A null result from findAll counts as none.
				if (MyCustomList == null || MyCustomList.size() == 0) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setCustom_Shounetaccounts(value[10]);
					info.setNet_account(value[6]);
					info.setStr_Kuozhan_One(shouhuoaddress);
					HomeActivity.st_mDb.save(info);
					NotifyDialog("保存成功！");
				}else{
					NotifyDialog("收货人信息已存在！");
				}
			}
		} catch (DbException e) {
			NotifyDialog("保存用户信息失败！");
			e.printStackTrace();
		}
	}
	/**
	 * 不带对话框保存
	 */
	private void SaveRePeopleNo(final String people, final String phone, final String goodsname, final String goodsPack,
			final String shouhuoaddress) {
		try {
			if (HomeActivity.st_mDb != null) {
			
				boolean ishava = false;
				if (cMyListShou != null) {
					for (int i = 0; i < cMyListShou.size(); i++) {
						// Duplicates are checked only against the in-memory cMyListShou, not the
						// database, and by contains. A phone of "1111" counts as present when
						// "13800001111" is cached, and an empty phone matches any cached entry.
						if(cMyListShou.get(i).getCustom_Cellphone().contains(phone)){
							ishava = true;
							break;
						}
					}
				}else{
							cMyListShou = new ArrayList<MyCustom_Info>();
						}
				

				if (!ishava) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					// Custom_Number holds getFristSelling(people), one of the fields the lookup
					// popups search with like.
					info.setCustom_Number(ChineseToPin.getInstance().getFristSelling(people));
					info.setCustom_Cellphone(phone);
					info.setCustom_GoodsName(goodsname);
					info.setCustom_GoodsPack(goodsPack);
					info.setStr_Kuozhan_One(shouhuoaddress);
					info.setCustom_Shounetaccounts(value[10]);// 收货人网络账号
					info.setNet_account(value[6]);// 网络账户
					HomeActivity.st_mDb.save(info);
					cMyListShou.add(info);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存发货人信息
	 */
	private void SaveFaPeopleNo(final String people, final String phone, final String cid, final String shouhuoaddress) {
		try {

			if (HomeActivity.st_mDb != null) {

				boolean ishava = false;
				if (cMyListFa != null) {
					for (int i = 0; i < cMyListFa.size(); i++) {
						// Same contains rule as SaveRePeopleNo, checked against cMyListFa, which
						// holds only what this screen added.
						if(cMyListFa.get(i).getCustom_Cellphone().contains(phone)){
							ishava = true;
							break;
						}
					}
				}else{
							cMyListFa = new ArrayList<Custom_Info>();
						}

				if (!ishava) {// 手机号码不存在，就保存进去
					MyCustom_Info info = new MyCustom_Info();
					info.setCustom_Name(people);
					info.setCustom_Number(ChineseToPin.getInstance().getFristSelling(people));
					info.setCustom_Cellphone(phone);
					info.setCustom_Fanetaccounts(value[6]);
					info.setCustom_Cid(cid);
					info.setNet_account(value[6]);// 网络账户
					HomeActivity.st_mDb.save(info);

					// The database gets a MyCustom_Info, while only the in-memory list gets this
					// Custom_Info, whose Custom_Number is the phone. If save throws, the cache is
					// not updated.
					Custom_Info info2 = new Custom_Info();
					info2.setCustom_Cellphone(phone);
					info2.setCustom_Cid(cid);
					info2.setCustom_Name(people);
					info2.setCustom_Number(phone);
					cMyListFa.add(info2);
				}
			
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * 保存签字确认
	 */
	private void QianZiQueren() {
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "SD卡未准备好！", Toast.LENGTH_SHORT).show();
				canves_view.setVisibility(View.GONE);
				return;
			}
			String FilePate = "createbill";
			File file = new File(Constant.Qianzi_queren + FilePate + "/");
			file.mkdirs();
			String string = Constant.Qianzi_queren + FilePate + "/" + wayillnum + ".png";
			// Set before saveToFile, so it keeps this path even if the save throws.
			Shippers_confirmation = string;
			canv_views.saveToFile(string);
			imageBitap = Utility.getLoacalBitmap(string);
			tuoyun_ok_image.setImageBitmap(imageBitap);
			Toast.makeText(this, "保存成功！\n文件保存在：" + string, Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "保存失败！\n" + e, Toast.LENGTH_LONG).show();
		}
		// The signature canvas is hidden on success and on failure alike.
		canves_view.setVisibility(View.GONE);
	}

	/**
	 * 收货人  弹出框
	 * 查找客户的弹出框
	 */
	private void TanChuViewCon(String str, final String emlute, String values) {
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		tanchu_editext.setText(str);

		// findAll may return null; that case is replaced by an empty list before merging.
		if (myList != null) {
			myList.clear();
		}

		try {
			// An empty str lists every record for the accounts; otherwise str is matched anywhere
			// in phone, name or Custom_Number.
			if (str.length() > 0) {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
						.findAll(Selector.from(MyCustom_Info.class).where("net_account", "=", value[6])
								.and("Custom_Shounetaccounts", "=", value[10])
								.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
										.or("Custom_Name", "like", "%" + str + "%")
										.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=", value[6]).and("Custom_Shounetaccounts", "=", value[10]));
			}
			
			// Rows from Custom_Info whose receiver account contains value[10] are merged in. Their
			// Custom_Number becomes the phone and goods name and pack stay unset, so picking one
			// empties the goods fields.
			ArrayList<Custom_Info> MyCustomListIm;
			if (str.length() > 0) {
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts", "like", "%" + value[10] + "%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(
						Selector.from(Custom_Info.class).where("Custom_Shounetaccounts", "like", "%" + value[10] + "%"));
			}
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (myList == null) {
					myList = new ArrayList<MyCustom_Info>();
				}
				for (int i = 0; i < MyCustomListIm.size(); i++) {
					MyCustom_Info imI = new MyCustom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					myList.add(imI);
				}

			}

			if (myList != null && myList.size() > 0) {
				if (CustomList != null) {
					CustomList.clear();
				}
				// The click listener indexes CustomList, so the adapter and listener must share
				// this list; clearing first keeps positions aligned.
				CustomList.addAll(myList);
				TanChuListViewAdapt mTanchuAdapt = new TanChuListViewAdapt(WayBillActivity.this, CustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								// ReOrPoFlag 0 fills the receiver fields, any other value the
								// shipper fields.
								if (ReOrPoFlag == 0) {// 收货人
									re_people.setText(CustomList.get(position).getCustom_Name());
									edit_phone.setText(CustomList.get(position).getCustom_Cellphone());
									GoodsName_edit.setText(CustomList.get(position).getCustom_GoodsName());
									GoodsPack_edit.setText(CustomList.get(position).getCustom_GoodsPack());
									if (CustomList.get(position).getStr_Kuozhan_One() != null) {//收货人地址
										shouhuo_address.setText(CustomList.get(position).getStr_Kuozhan_One());
									}
								} else {//发货人
									waybill_people_post.setText(CustomList.get(position).getCustom_Name());
									waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
									if (CustomList.get(position).getCustom_Cid() != null) {//发货人身份证号
										waybill_people_cid.setText(CustomList.get(position).getCustom_Cid());
									}
								}
								tanchu_view.setVisibility(View.GONE);
							}
						});
			} else {
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 发货人   弹出框
	 * 查找客户的弹出框
	 */
	private void FTanChuViewCon(String str, final String emlute, String values) {
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		tanchu_editext.setText(str);
		
		if (FList != null) {
			FList.clear();
		}
		
		try {
			// Shipper side: Custom_Info whose Custom_Fanetaccounts contains value[6], plus
			// MyCustom_Info where both net_account and Custom_Fanetaccounts equal value[6], as
			// SaveFaPeopleNo writes them.
			if (str.length() > 0) {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Fanetaccounts", "like", "%" + value[6] + "%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb
						.findAll(Selector.from(Custom_Info.class).where("Custom_Fanetaccounts", "like", "%" + value[6] + "%"));
			}
			
			ArrayList<MyCustom_Info> MyCustomListIm;
			if (str.length() > 0) {
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account", "=",value[6]).and("Custom_Fanetaccounts", "=", value[6])
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%" + str + "%")
								.or("Custom_Name", "like", "%" + str + "%")
								.or("Custom_Number", "like", "%" + str + "%")));
			} else {
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(
						Selector.from(MyCustom_Info.class).where("net_account", "=",value[6]).and("Custom_Fanetaccounts", "=", value[6]));
			}
			if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
				if (FList == null) {
					FList = new ArrayList<Custom_Info>();
				}
				for (int i = 0; i < MyCustomListIm.size(); i++) {
					Custom_Info imI = new Custom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					imI.setCustom_Cid(MyCustomListIm.get(i).getCustom_Cid());
					FList.add(imI);
				}

			}
			
			if (FList != null && FList.size() > 0) {
				if (FCustomList != null) {
					FCustomList.clear();
				}
				// As in TanChuViewCon, the listener indexes FCustomList, so it must stay the
				// adapter's list.
				FCustomList.addAll(FList);
				FanChuListViewAdapt mTanchuAdapt = new FanChuListViewAdapt(WayBillActivity.this, FCustomList);
				tanchu_listview.setAdapter(mTanchuAdapt);
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					
								// Filling the receiver from a shipper match sets name, phone and
								// address only; the goods fields keep their text.
								if (ReOrPoFlag == 0) {
									re_people.setText(FCustomList.get(position).getCustom_Name());
									edit_phone.setText(FCustomList.get(position).getCustom_Cellphone());
									if (FCustomList.get(position).getStr_Kuozhan_One() != null) {
										shouhuo_address.setText(FCustomList.get(position).getStr_Kuozhan_One());
									}
								} else {
									waybill_people_post.setText(FCustomList.get(position).getCustom_Name());
									waybill_people_phone.setText(FCustomList.get(position).getCustom_Cellphone());
									if (FCustomList.get(position).getCustom_Cid() != null) {
										waybill_people_cid.setText(FCustomList.get(position).getCustom_Cid());
									}
								}
								tanchu_view.setVisibility(View.GONE);
							}
						});
			} else {
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

    /****
     * 快速保存用户信息
     */
    private void Save_pepleDialog(String Msg){
        new AlertDialog.Builder(this)
                .setTitle("消息提示")
                .setMessage(Msg)
                .setCancelable(false)
                .setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Forces the private mShowing field of the dialog's superclass to true
                            // before saving. If the field is missing or inaccessible, the error is
                            // printed and the save and dismiss still run.
                            Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        String shouhuoaddress = shouhuo_address.getText().toString();
                        SaveRePeople(Savere_people, Savephone,Savere_goodname,Savere_goodpack,shouhuoaddress);
                        arg0.dismiss();
                    }
                })
                .setNegativeButton("取消保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Same field write as the confirm button; nothing is saved on this
                            // path.
                            Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                })
                .show();
    }
}
