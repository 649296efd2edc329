package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import com.qg.freight.R;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.io.File;
import java.math.BigDecimal;

@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {
	
	private AutoCompleteTextView waybill_people_post;
	
	private CheckBox protect_checkbox;
	
	private EditText total_fei;
	
	private EditText trans_fei;
	
	private EditText protect_fei;
	
	private EditText other_fei;
	
	private EditText total_fei_daxie;
	
	private String[] value;
	
	private String[] GoodsName;
	
	private String[] GoodsPack;
	
	private String[] Additionalspecial;
	
	private String[] Service;
	
	private View mSelect_View;
	
	private int ReOrPoFlag;
	
	private EditText tanchu_editext;
	
	private View tanchu_view;
	
	private View canves_view;
	
	private MainView canv_views;
	
	private ImageView show_qianm;
	
	private AutoCompleteTextView re_people;

	private Bitmap imageBitap;// 签名的位图
	private boolean gChatTrue = false;
	
	
	/**
	 * 总计费用的计算
	 */
	private void UserCalculaTotal() {
		// Each fee is capped at 9 characters before summing; above that only the warning shows and
		// the total and its uppercase amount stay as they were.
		if (trans_fei.getText().toString().length() > 9
				|| other_fei.getText().toString().length() > 9
				|| protect_fei.getText().toString().length() > 9) {
			NotifyDialog("输入费用过大，请检查！");
		} else {
			String total_F = Utility.CalculaTotal(trans_fei.getText().toString(),
					other_fei.getText().toString(), protect_fei.getText()
							.toString());
			// 设置总计费用
			total_fei.setText(total_F);

			// 大写钱数设置
			BigDecimal numberOfMoney = new BigDecimal(total_F);
			// The total must be a plain decimal string here, since it is parsed by BigDecimal
			// before being converted to the Chinese uppercase amount.
			String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
			total_fei_daxie.setText(Da_X);
		}
		
	}
	
	
	/**
	 * 通过总计费用减去其他费用（及保价费）计算得到运费
	 */
	private void calculaSpecial() {
		// Without insurance the protect fee is ignored: total 100, other 20 gives freight 80. With
		// it checked, protect 5 is also subtracted, giving 75.
		if (protect_checkbox.isChecked() == false) {
			// At 9 or more characters in any field used, nothing is written and the freight field
			// keeps its old value.
			if (total_fei.getText().toString().length() >= 9
					|| other_fei.getText().toString().length() >= 9) {
				
			} else {
				// An empty field counts as 0, so a blank other fee leaves the freight equal to the
				// total.
				String allkkk = ("" + (Double
						.parseDouble(total_fei.getText().toString().equals("") ? "0"
								: total_fei.getText().toString()) - Double
						.parseDouble(other_fei.getText().toString().equals("") ? "0"
								: other_fei.getText().toString())));
				// The double subtraction yields text such as "80.0", which passes through
				// Utility.ChangeStr before display.
				allkkk = Utility.ChangeStr(allkkk);
				trans_fei.setText(allkkk);
			}
		} else {
			if (total_fei.getText().toString().length() >= 9
					|| protect_fei.getText().toString().length() >= 9
					|| other_fei.getText().toString().length() >= 9) {
			} else {
				String allkkke = ("" + (Double
						.parseDouble(total_fei.getText().toString().equals("") ? "0"
								: total_fei.getText().toString())
						- Double.parseDouble(protect_fei.getText().toString()
								.equals("") ? "0" : protect_fei.getText()
								.toString()) - Double
						.parseDouble(other_fei.getText().toString().equals("") ? "0"
								: other_fei.getText().toString())));

				allkkke = Utility.ChangeStr(allkkke);
				trans_fei.setText(allkkke);

			}

		}
	}

	/**
	 * 控件的单击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// 保存运单
		case R.id.btn_scyd:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				// A fast second tap is dropped so the waybill is not saved twice.
				break;
			}
			// 添加
			{
				SaveWaybill();

			}
			break;
	
		// 取消运单
		case R.id.btn_cancelyd:
			//聊天界面进来判断是否传值回去
			if(gChatTrue){
				// The keyboard is hidden before the activity closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(WayBillActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				 //运单取消且为微信创建运单的情况下 返回微信号 ......
				 Intent resultIntent = new Intent();	
				 Bundle bundle = new Bundle();  
				 // The chat-created waybill hands its number back under "result"; setResult has to
				 // come before finish so the caller receives it.
				 bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
				 resultIntent.putExtras(bundle);  
				 this.setResult(RESULT_OK, resultIntent);  
	                
			}
			finish();
			break;

		// 转运
		case R.id.btn_zhuanyun: {
			Intent tranintent = new Intent();
			String Value = value[10];
			tranintent.putExtra("MYMSG", Value);
			tranintent.setClass(WayBillActivity.this, TransportActivity.class);

			// Request code 0 marks the reply from the transport screen.
			startActivityForResult(tranintent, 0);
		}
			break;
		//通过本地相机拍照
		case R.id.btn_photo:

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开相机

			// Without mounted external storage the camera is never started.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 保存拍照到SD卡
				String mSavePath = Constant.Photo_save;
				// 存放照片的文件夹
				File file = new File(mSavePath);
				if (!file.exists()) {// 文件夹不存在时创建该文件夹
					file.mkdir();
				}
				// 拍照图片的保存路径
				Uri mUri = Uri.fromFile(new File(Constant.Photo_save + "/", "temp.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);	
				try {
					intent.putExtra("return-data", true);
					// Request code 1 marks the camera reply.
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
			
			
		// 查找收件人资料
		case R.id.waybill_btn_tanchu:
			// The flag records which lookup opened the popup, so its find button repeats the same
			// kind of search.
			ReOrPoFlag = 0;
			TanChuViewCon(re_people.getText().toString(),
					"Custom_Shounetaccounts", value[6]);
			  
			break;
			
		// 保存收货客户
		case R.id.waybill_btn_save_people:
			SaveRePeople_click();
			
			break;
			
			
			// 货物名称选择
		case R.id.GoodsName_btn:
				// The picker opens only when there are options to choose from.
				if(GoodsName.length >0){
					ShowGoodNameDialog();	           			
				}		
			break;
			
		// 货物包装选择
		case R.id.GoodsPack_btn:
			if(GoodsPack.length >0){
				showPackDialog();
				
			}
			break;
			
		// 支付方式
		case R.id.paymeth_btn:
			showPayMatheDialog();
			
			break;
			
			
			// 计价方式
		case R.id.price_show_btn:
			if(ToPriceGet() > 0){
			}else{
			}
			break;
			
			
			// 其他费用
		case R.id.othefei_btn:
			showOtherFeiDialog();
			break;
			
		// 特殊服务
		case R.id.Additional_special_btn:
			if(Additionalspecial.length >0){
				 showCheckDialog(3);
			}
			break;
			
			// 增值服务
		case R.id.service_btn:
			if(Service.length >0){	
				showCheckDialog(4);
			}
			break;
			
		case R.id.waybill_btn_post:
			ReOrPoFlag = 1;
			FTanChuViewCon(waybill_people_post.getText().toString(),
					"Custom_Fanetaccounts", value[6]);
			  
			break;
			
			//尺寸计算
		case R.id.btn_tiji:
			showTijiJIsuanDialog();
			break;
			
		//重量计算	
		case R.id.btn_zhongliang:
			showzhongliangJIsuanDialog();
			break;
		
		case R.id.btn_qianzi:
			canves_view.setVisibility(View.VISIBLE);

			break;
			
		case R.id.tuoyun_ok_image:
			// Nothing is shown until a signature bitmap has been confirmed.
			if (imageBitap != null) {
				show_qianm.setImageBitmap(imageBitap);
				show_qianm.setVisibility(View.VISIBLE);			
			}
			break;
		// 弹出界面的返回按钮
			
		case R.id.tanchu_btn_back:
			tanchu_view.setVisibility(View.GONE);
			break;
			
		// 弹出界面的查找按钮
		case R.id.tanchu_btn_find:
			if (ReOrPoFlag == 0) {
				TanChuViewCon(tanchu_editext.getText().toString(),
						"Custom_Shounetaccounts", value[6]);
			} else if (ReOrPoFlag == 1) {
				FTanChuViewCon(tanchu_editext.getText().toString(),
						"Custom_Fanetaccounts", value[6]);
			}
			break;
		//签字的返回按钮
		case R.id.btn_canv_back:
			 // The canvas is cleared before hiding so the next signing starts blank.
			 canv_views.clear();
			 canves_view.setVisibility(View.GONE);		
			break;
		//确认签字
		case R.id.btn_canv_ok:
			QianZiQueren();		
			break;
		//签字的清除按钮
		case R.id.btn_canv_clean:
			canv_views.clear();// 清除
			
			break;
		//显示的签名
		case R.id.show_qianm:
			show_qianm.setVisibility(View.GONE);
			break;	
			
		//货物名称选择  确认选定货物名称
		case R.id.btn_selectSure:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				break;
			}
			ShowGoodNameSure();
			
		  break;
		  
		  //货物名称选择  返回
		case R.id.btn_selectback:
			//防止双击
			if (Utility.isFastDoubleClick()) {
				break;
			}
			// Hidden only if visible, so a second back tap does nothing.
			if(mSelect_View.isShown()){
				mSelect_View.setVisibility(View.GONE);
			}
			 
		  break;
		  
		//寄件人信息转运界面返回值
		case R.id.btn_zhuan_selectback:
			if(gChatTrue){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(WayBillActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				 //运单取消且为微信创建运单的情况下 返回微信号 ......
				 Intent resultIntent = new Intent();	
				 Bundle bundle = new Bundle();  
				 bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
				 resultIntent.putExtras(bundle);  
				 this.setResult(RESULT_OK, resultIntent);  
	                
			}		
			finish();
			
	      break;
		default:
			break;
		}

	}
	

}
