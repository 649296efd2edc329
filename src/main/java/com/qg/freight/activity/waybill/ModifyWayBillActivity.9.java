package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.adapt.ZhongLiangDialogListViewAdapt;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.tools.AppUtils;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ModifyWayBillActivity extends Activity implements View.OnClickListener {
	private EditText waybill_count; // 件数
	private EditText waybill_Weight; // 重量
	private EditText trans_fei; // 运费
	private String beizu = "";
	private String ZLbeizu = "";
	private String LSbeizu = "";
	private int mZhongLiangJsuan = 1;//1按吨计价，2按千克计价

	// Dialog for entering weight lines; the computed totals are written back to the form.
	private void showzhongliangJIsuanDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View tijiSelectView = factory.inflate(
				R.layout.dialog_view_zhongliang, null);
		final ListView tjinfo_list = (ListView) tijiSelectView
				.findViewById(R.id.tjinfo_list);
		final Button btn_jieguo = (Button) tijiSelectView
				.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text = (TextView) tijiSelectView
				.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit = (EditText) tijiSelectView
				.findViewById(R.id.danjia_edit);
		final Button pack_ok = (Button) tijiSelectView
				.findViewById(R.id.dialog_ok);
		final Button pack_cancel = (Button) tijiSelectView
				.findViewById(R.id.dialog_cancel);
		if(this.mZhongLiangJsuan==2) {
			danjia_edit.setHint("每kg运价");
		}
		final String[] ggsl = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "X", "Y", "Z" };
		ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		try {
			if (ZLbeizu.contains("千克")) {
				// The note is split on the full-width comma: weight lines like "12kg*3=36.0kg",
				// then an optional "每吨运价：200", then the summary text last.
				String[] beizuinfo = ZLbeizu.split("[，]");
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length - 1]);

				int length_beiz = beizuinfo.length - 1;
				if (ZLbeizu.contains("运价")) {
					danjia_edit
							.setText(beizuinfo[beizuinfo.length - 2].split("：")[1]);
					length_beiz = beizuinfo.length - 2;
				}
				// Each line takes the next letter A to Z, so a note with more than 26 lines throws
				// and falls into the catch below.
				for (int l = 0; l < length_beiz; l++) {
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					mitem.setChang(inf.split("kg")[0]);
					// The regex "kg*" is "k" followed by any number of "g", so "12kg*3=36.0kg"
					// gives "*3=36.0"; the text before "=" is "*3", and removing "*" leaves the
					// count 3.
					mitem.setShuliang(inf.split("kg*")[1].split("=")[0]
							.replace("*", "").replace(" ", ""));
					mitem.setTijiName(ggsl[l]);
					mListAll.add(mitem);
				}

				for (int i = length_beiz; i < ggsl.length; i++) {
					TiJIName_Info mitemTj = new TiJIName_Info();

					mitemTj.setChang("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			} else {
				// Pre-filling the label lets the result button price an existing weight without
				// any lines.
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight.getText().toString().equals("0")) {
					jieguodanwei_text.setText("共"
							+ waybill_Weight.getText().toString() + "千克");
				}

				String tjyj = AppUtils.readPreferences(
						ModifyWayBillActivity.this, "LABLE_NAME",
						"ZHONGLIANGYUNJIA");
				if (!tjyj.equals("")){
					danjia_edit.setText(tjyj);
				}
				for (int i = 0; i < ggsl.length; i++) {
					TiJIName_Info mitemTj = new TiJIName_Info();

					mitemTj.setChang("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}
		
		}
		catch (Exception e1) {
			String tjyj = AppUtils.readPreferences(
					ModifyWayBillActivity.this, "LABLE_NAME",
					"ZHONGLIANGYUNJIA");
			if (!tjyj.equals("")){
				danjia_edit.setText(tjyj);
			}
			for (int i = 0; i < ggsl.length; i++) {
				TiJIName_Info mitemTj = new TiJIName_Info();

				mitemTj.setChang("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}
		final ZhongLiangDialogListViewAdapt mTanchuAdapt = new ZhongLiangDialogListViewAdapt(
				ModifyWayBillActivity.this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);
		final Dialog reNameDialog = new Dialog(ModifyWayBillActivity.this,
				R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		btn_jieguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");

				ArrayList<TiJIName_Info> tijiList = mTanchuAdapt.GetMyList();
				LSbeizu = "";
				for (TiJIName_Info itemTiJI : tijiList) {
					if (!itemTiJI.getChang().equals("")) {
						BigDecimal change = new BigDecimal(
								itemTiJI.getChang());
						// A line with a weight but no count counts as one piece.
						BigDecimal shuliang = new BigDecimal(1);
						if (!itemTiJI.getShuliang().equals("")) {
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						BigDecimal mianji = change.multiply(shuliang);
						tijiB = tijiB.add(mianji);
						shuliangB = shuliangB.add(shuliang);
						if (!LSbeizu.equals(""))
							LSbeizu += "，";
						LSbeizu += itemTiJI.getChang() + "kg*"
								+ shuliang.toString() + "="
								+ mianji.setScale(1, BigDecimal.ROUND_UP).toString()
								+ "kg";
					}
				}
				if (!LSbeizu.equals("")) {
					if (!danjia_edit.getText().toString().equals("")) {
						
						BigDecimal chushu=new BigDecimal(1000);
						String bzname="每吨运价：";
						if(mZhongLiangJsuan==2)
						{
							chushu=new BigDecimal(1);
							bzname="每千克运价：";
						}
						// Dividing by 1000 or 1 always terminates, so the exact divide cannot
						// throw. Example: 12kg*3 and 5kg give 41 kg and 4 pieces; at 200 per tonne
						// the fee is 200*0.041=8.2, shown as 8 元.
						BigDecimal danjdun = tijiB.divide(chushu);
						// The total is rounded only for display; the fee above already used the
						// unrounded weight.
						tijiB = tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);				
						
						BigDecimal danjia = new BigDecimal(danjia_edit
								.getText().toString());
						BigDecimal jiageall = danjia.multiply(danjdun);
						jiageall = jiageall.setScale(0,
								BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共" + tijiB.toString()
								+ "千克  共" + shuliangB.toString() + "件  运费"
								+ jiageall.toString() + "元");
						LSbeizu += "，";
						LSbeizu += ""+bzname+""+ danjia.toString();
						// The price is saved so the next blank dialog starts with it.
						AppUtils.writePreferences(
								ModifyWayBillActivity.this, "LABLE_NAME",
								"ZHONGLIANGYUNJIA", danjia.toString());
					}else{
						tijiB = tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);	
						jieguodanwei_text.setText("共" + tijiB.toString()
								+ "千克  共" + shuliangB.toString() + "件");

					}
				} else {
					// With no lines entered, the total pre-filled from the waybill weight is
					// priced instead.
					String fangshu = jieguodanwei_text.getText().toString();
					// Without any total shown yet there is nothing to price
					if (fangshu.contains("共")) {
						String Fangshu_oool = fangshu.split("千克")[0].split("共")[1];
						if (!Fangshu_oool.equals("0")&&!danjia_edit.getText().toString().equals("")) {
							BigDecimal danjia = new BigDecimal(danjia_edit.getText()
									.toString());
							BigDecimal fangInfo = new BigDecimal(Fangshu_oool);
							BigDecimal chushu=new BigDecimal(1000);
							String bzname="每吨运价：";
							if(mZhongLiangJsuan==2)
							{
								chushu=new BigDecimal(1);
								bzname="每千克运价：";
							}
							BigDecimal danjdun = fangInfo.divide(chushu);
							BigDecimal jiageall = danjia.multiply(danjdun);
							jiageall = jiageall.setScale(0,
									BigDecimal.ROUND_HALF_UP);
							jieguodanwei_text
									.setText("共"
											+ Fangshu_oool.toString() + "千克  运费"
											+ jiageall.toString() + "元");
							LSbeizu += ""+bzname+""+ danjia.toString();
						}
					}
				}
				// The summary text always ends the note, which is why reopening reads it from the
				// last segment.
				if (!LSbeizu.equals("")) {
					LSbeizu += "，";
					LSbeizu += jieguodanwei_text.getText();
				}
			}
		});
		pack_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		pack_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!jieguodanwei_text.getText().toString().equals("")) {
					int JianShu_Fang = 0;
					int Yuan_Fang = 0;
					String GoodStr = jieguodanwei_text.getText().toString();
					// The last segment of the volume note looks like "X方 共N件 运费M元"; its pieces and
					// fee are added to this dialog's totals.
					if (beizu.contains("方")) {
						String[] beizuinfo = beizu.split("[，]");
						String allFang = beizuinfo[beizuinfo.length - 1];
						String[] allFangList = allFang.split("方");
						if (allFang.contains("件")) {
							String jianshu_Fang = allFangList[1].split("共")[1]
									.split("件")[0];
							JianShu_Fang = Integer.parseInt(jianshu_Fang);
						}
						if (allFang.contains("元")) {
							String yuan_Fang = allFangList[1].split("运费")[1]
									.split("元")[0];
							Yuan_Fang = Integer.parseInt(yuan_Fang);
						}
					}

					// After splitting on "千克", part 0 holds "共" and the weight, and part 1 holds
					// the piece and fee text.
					String[] mGoodList = GoodStr.split("千克");
					String fangshuzhi=mGoodList[0].split("共")[1];
					if(!fangshuzhi.equals("0"))
					{
						waybill_Weight.setText(mGoodList[0].split("共")[1]);
						waybill_Weight.setFocusable(true);
						waybill_Weight.requestFocus();

						if (GoodStr.contains("件")) {
							String jianshu = mGoodList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang + Integer.parseInt(jianshu);
							waybill_count.setText(String.valueOf(JianShu_Fang));
						}
						if (GoodStr.contains("元")) {
							String yuan = mGoodList[1].split("运费")[1].split("元")[0];
							Yuan_Fang = Yuan_Fang + Integer.parseInt(yuan);
							trans_fei.setText(String.valueOf(Yuan_Fang));
						}
						// The new note is kept only when OK is pressed and the weight is not zero;
						// cancel leaves the old note unchanged.
						ZLbeizu = LSbeizu;
					}
				}
				reNameDialog.dismiss();
			}
		});
	}


}
