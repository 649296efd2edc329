package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import com.qg.freight.R;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.OtherFet_Info;
import java.util.ArrayList;

/**
 * The dialog layout is inflated with a null root, as a Dialog has no parent view to pass.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

	private EditText waybill_count;
	private EditText GoodsName_edit;

	private String[] GoodsName;
	private boolean[] GoodsNameSelected;// 货物名字是否被选中的标记数组
	private SeeGridThriftViewAdapt mAdapter_one;
	private View mSelect_View;
	private GridView mNetInfo_Grid;
	private String huikou = "";
	private EditText other_fei;
	private EditText othefei_edit;
	private String my_other_feiMeth_dialog = "";

	/**
	 * "0" marks a fee as not entered; the dialog leaves a field blank for it instead of showing 0.
	 */
	private String JieHuo_Fei = "0";
	private String SongHuo_Fei = "0";
	private String ChaDiao_Fei = "0";
	private String BaoZhuang_Fei = "0";
	private String DaiBan_Fei = "0";
	private String Duanxin_Fei = "0";
	private String Huikou_YiFei = "0";
	private String Huikou_WeiFei = "0";
	private String DianFu_Fei = "0";
	private String ZhongZhuan_Fei = "0";
	private String ChuGangCangChu_Fei = "0";
	private String DaoGangCangChu_Fei = "0";
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();

	/**
	 * Builds a fresh list from GoodsNameSelected each time, so ticks changed in the grid are kept
	 * only if ShowGoodNameSure is called. GoodsName and GoodsNameSelected must have the same
	 * length.
	 */
	private void ShowGoodNameDialog() {
		mSelect_View.setVisibility(View.VISIBLE);
		ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
		for (int j = 0; j < GoodsName.length; j++) {
			CheckName_Info one = new CheckName_Info();
			one.setName(GoodsName[j]);
			one.setIs_Select(GoodsNameSelected[j]);
			PackNameList_o.add(one);
		}
		mAdapter_one = new SeeGridThriftViewAdapt(WayBillActivity.this,
				PackNameList_o);
		mNetInfo_Grid.setAdapter(mAdapter_one);
	}

	/**
	 * Copies ticks back by index, relying on the adapter list keeping the order and size it was
	 * built with in ShowGoodNameDialog.
	 */
	private void ShowGoodNameSure() {
		ArrayList<CheckName_Info> PackNameList_t = mAdapter_one.GetMyList();

		for (int i = 0; i < PackNameList_t.size(); i++) {
			GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
		}

		// The first selected name goes in without a leading space. Example: A and C ticked gives
		// "A C"; nothing ticked gives an empty field.
		String selectedStr = "";
		for (int i = 0; i < GoodsNameSelected.length; i++) {
			if (GoodsNameSelected[i] == true) {
				if (selectedStr == "")
					selectedStr = GoodsName[i];
				else
					selectedStr = selectedStr + " " + GoodsName[i];
			}
		}
		GoodsName_edit.setText(selectedStr);
		// Hiding the grid ends the selection; the names are already written to GoodsName_edit.
		mSelect_View.setVisibility(View.GONE);
	}

	/** 手动输入其他费用对话框 **/
	private void showOtherFeiDialog() {
		LayoutInflater factory = LayoutInflater.from(WayBillActivity.this);
		final View textEntryView = factory.inflate(
				R.layout.dialog_view_other, null);
		final EditText dialog_jiehuofei = (EditText) textEntryView
				.findViewById(R.id.dialog_jiehuofei);
		final EditText dialog_songhuofei = (EditText) textEntryView
				.findViewById(R.id.dialog_songhuofei);
		final EditText dialog_chadiaofei = (EditText) textEntryView
				.findViewById(R.id.dialog_chadiaofei);
		final EditText dialog_baozhuangfei = (EditText) textEntryView
				.findViewById(R.id.dialog_baozhuangfei);
		final EditText dialog_daibanfei = (EditText) textEntryView
				.findViewById(R.id.dialog_daibanfei);
		final EditText dialog_duanxinfei = (EditText) textEntryView
				.findViewById(R.id.dialog_duanxinfei);
		final EditText dialog_tuozhanyifu = (EditText) textEntryView
				.findViewById(R.id.dialog_tuozhanyifu);
		final EditText dialog_tuozhanweifu = (EditText) textEntryView
				.findViewById(R.id.dialog_tuozhanweifu);
		final EditText dialog_zhongzhuanyifu = (EditText) textEntryView
				.findViewById(R.id.dialog_zhongzhuanyifu);
		final EditText dialog_zhongzhuanweifu = (EditText) textEntryView
				.findViewById(R.id.dialog_zhongzhuanweifu);
		final EditText dialog_chugangcangchu = (EditText) textEntryView
				.findViewById(R.id.dialog_chugangcangchu);
		final EditText dialog_daogangcangchu = (EditText) textEntryView
				.findViewById(R.id.dialog_daogangcangchu);

		final Button dialog_btn_ok = (Button) textEntryView
				.findViewById(R.id.dialog_btn_ok);
		Button dialog_btn_cancel = (Button) textEntryView
				.findViewById(R.id.dialog_btn_cancel);

		// 若之前有弹出此dialog则显示之前填写的费用
		if (!JieHuo_Fei.equals("0")) {
			dialog_jiehuofei.setText(JieHuo_Fei);
		}
		if (!SongHuo_Fei.equals("0")) {
			dialog_songhuofei.setText(SongHuo_Fei);
		}
		if (!ChaDiao_Fei.equals("0")) {
			dialog_chadiaofei.setText(ChaDiao_Fei);
		}
		if (!BaoZhuang_Fei.equals("0")) {
			dialog_baozhuangfei.setText(BaoZhuang_Fei);
		}
		if (!DaiBan_Fei.equals("0")) {
			dialog_daibanfei.setText(DaiBan_Fei);
		}
		if (!Duanxin_Fei.equals("0")) {
			dialog_duanxinfei.setText(Duanxin_Fei);
		}
		if (!Huikou_YiFei.equals("0")) {
			dialog_tuozhanyifu.setText(Huikou_YiFei);
		}
		if (!Huikou_WeiFei.equals("0")) {
			dialog_tuozhanweifu.setText(Huikou_WeiFei);
		}
		if (!DianFu_Fei.equals("0")) {
			dialog_zhongzhuanyifu.setText(DianFu_Fei);
		}
		if (!ZhongZhuan_Fei.equals("0")) {
			dialog_zhongzhuanweifu.setText(ZhongZhuan_Fei);
		}
		if (!ChuGangCangChu_Fei.equals("0")) {
			dialog_chugangcangchu.setText(ChuGangCangChu_Fei);
		}
		if (!DaoGangCangChu_Fei.equals("0")) {
			dialog_daogangcangchu.setText(DaoGangCangChu_Fei);
		}
		// The OK and cancel listeners are set after show(); clicks are handled on the main thread
		// after this method returns, so they are in place before any tap.
		final Dialog dialog = new Dialog(WayBillActivity.this, R.style.dialog);

		dialog.setContentView(textEntryView);
		dialog.show();
		dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cleared unless at least one field is non-empty, under 9 characters and parses to
				// more than 0. Eight digits at most keeps each parse in this check within int
				// range. The || chain stops at the first field that passes, so later fields are
				// not parsed here.
				if (!((dialog_jiehuofei.getText().toString().length() > 0
						&& dialog_jiehuofei.getText().toString().length() < 9 && Integer
						.parseInt(dialog_jiehuofei.getText().toString()) > 0)
						|| (dialog_songhuofei.getText().toString().length() > 0
								&& dialog_songhuofei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_songhuofei.getText()
										.toString()) > 0)
						|| (dialog_chadiaofei.getText().toString().length() > 0
								&& dialog_chadiaofei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_chadiaofei.getText()
										.toString()) > 0)
						|| (dialog_baozhuangfei.getText().toString().length() > 0
								&& dialog_baozhuangfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_baozhuangfei.getText()
										.toString()) > 0)
						|| (dialog_daibanfei.getText().toString().length() > 0
								&& dialog_daibanfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_daibanfei.getText()
										.toString()) > 0)
						|| (dialog_duanxinfei.getText().toString().length() > 0
								&& dialog_duanxinfei.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_duanxinfei.getText()
										.toString()) > 0)
						|| (dialog_tuozhanyifu.getText().toString().length() > 0
								&& dialog_tuozhanyifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_tuozhanyifu.getText()
										.toString()) > 0)
						|| (dialog_tuozhanweifu.getText().toString().length() > 0
								&& dialog_tuozhanweifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_tuozhanweifu.getText()
										.toString()) > 0)
						|| (dialog_zhongzhuanyifu.getText().toString()
								.length() > 0
								&& dialog_zhongzhuanyifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_zhongzhuanyifu.getText()
										.toString()) > 0)
						|| (dialog_zhongzhuanweifu.getText().toString()
								.length() > 0
								&& dialog_zhongzhuanweifu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_zhongzhuanweifu.getText()
										.toString()) > 0)
						|| (dialog_chugangcangchu.getText().toString()
								.length() > 0
								&& dialog_chugangcangchu.getText().toString()
										.length() < 9 && Integer
								.parseInt(dialog_chugangcangchu.getText()
										.toString()) > 0) || (dialog_daogangcangchu
						.getText().toString().length() > 0
						&& dialog_daogangcangchu.getText().toString().length() < 9 && Integer
						.parseInt(dialog_daogangcangchu.getText().toString()) > 0))) {
					// 恢复最初的值
					JieHuo_Fei = "0";
					SongHuo_Fei = "0";
					ChaDiao_Fei = "0";
					BaoZhuang_Fei = "0";
					DaiBan_Fei = "0";
					Duanxin_Fei = "0";
					Huikou_YiFei = "0";
					Huikou_WeiFei = "0";
					DianFu_Fei = "0";
					ZhongZhuan_Fei = "0";
					ChuGangCangChu_Fei = "0";
					DaoGangCangChu_Fei = "0";
					huikou = "";

					// The fees were reset to "0" and huikou to "" above, so the count is handled
					// against the cleared values.
					if (waybill_count.getText().toString().length() > 0) {
						getGoodsNum();
					}

					// With nothing entered, the total shows "0" and the breakdown shows "无".
					OtherFetList.clear();
					other_fei.setText(0+"");
					othefei_edit.setText("无");
					dialog.dismiss();
					return;
				} else {
					// Emptied before rebuilding so repeated confirmations do not pile up duplicate
					// entries.
					if (OtherFetList != null) {
						OtherFetList.clear();
					}
				}
				huikou = "";

				// Each fee keeps its text when above 0 and goes back to "0" otherwise. List order
				// follows these blocks and sets the order of the breakdown text.
				if (dialog_jiehuofei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_jiehuofei.getText()
								.toString()) > 0) {
					JieHuo_Fei = dialog_jiehuofei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("接货费");
					other_info.setJname("接");
					other_info.setFei(Integer.parseInt(JieHuo_Fei));
					OtherFetList.add(other_info);
				} else {
					JieHuo_Fei = "0";
				}

				if (dialog_songhuofei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_songhuofei.getText()
								.toString()) > 0) {
					SongHuo_Fei = dialog_songhuofei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("送货费");
					other_info.setJname("送");
					other_info.setFei(Integer
							.parseInt(dialog_songhuofei.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					SongHuo_Fei = "0";
				}

				if (dialog_chadiaofei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_chadiaofei.getText()
								.toString()) > 0) {
					ChaDiao_Fei = dialog_chadiaofei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("叉吊费");
					other_info.setJname("叉吊");
					other_info.setFei(Integer.parseInt(dialog_chadiaofei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ChaDiao_Fei = "0";
				}

				if (dialog_baozhuangfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_baozhuangfei.getText()
								.toString()) > 0) {
					BaoZhuang_Fei = dialog_baozhuangfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("包装费");
					other_info.setJname("包装");
					other_info.setFei(Integer.parseInt(dialog_baozhuangfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					BaoZhuang_Fei = "0";
				}

				if (dialog_daibanfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_daibanfei.getText()
								.toString()) > 0) {
					DaiBan_Fei = dialog_daibanfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("代办费");
					other_info.setJname("代办");
					other_info.setFei(Integer.parseInt(dialog_daibanfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DaiBan_Fei = "0";
				}

				if (dialog_duanxinfei.getText().toString().length() > 0
						&& Integer.parseInt(dialog_duanxinfei.getText()
								.toString()) > 0) {
					Duanxin_Fei = dialog_duanxinfei.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("短信费");
					other_info.setJname("短信");
					other_info.setFei(Integer.parseInt(dialog_duanxinfei
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					Duanxin_Fei = "0";
				}

				if (dialog_tuozhanyifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_tuozhanyifu.getText()
								.toString()) > 0) {
					Huikou_YiFei = dialog_tuozhanyifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("拓展已付");
					other_info.setJname("拓已");
					other_info.setFei(Integer.parseInt(dialog_tuozhanyifu
							.getText().toString()));
					OtherFetList.add(other_info);

					// huikou gets "-" plus the paid amount, then "+" plus the unpaid amount, so 30
					// and 20 give "-30+20", 30 alone gives "-30", and 20 alone gives "+20".
					huikou = huikou + "-"
							+ dialog_tuozhanyifu.getText().toString();
				} else {
					Huikou_YiFei = "0";
				}

				if (dialog_tuozhanweifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_tuozhanweifu.getText()
								.toString()) > 0) {
					Huikou_WeiFei = dialog_tuozhanweifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("拓展未付");
					other_info.setJname("拓未");
					other_info.setFei(Integer.parseInt(dialog_tuozhanweifu
							.getText().toString()));
					OtherFetList.add(other_info);

					huikou = huikou + "+"
							+ dialog_tuozhanweifu.getText().toString();
				} else {
					Huikou_WeiFei = "0";
				}

				// Runs after both 拓展 blocks have rebuilt huikou, and only when a count has been
				// entered.
				if (waybill_count.getText().toString().length() > 0) {
					getGoodsNum();
				}

				// The view ids do not match the stored names: dialog_zhongzhuanyifu fills
				// DianFu_Fei (垫付费) and dialog_zhongzhuanweifu fills ZhongZhuan_Fei (分拨费). The
				// prefill above uses the same pairing.
				if (dialog_zhongzhuanyifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_zhongzhuanyifu.getText()
								.toString()) > 0) {
					DianFu_Fei = dialog_zhongzhuanyifu.getText().toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setName("垫付费");
					other_info.setJname("垫");
					other_info.setFei(Integer.parseInt(dialog_zhongzhuanyifu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DianFu_Fei = "0";
				}

				if (dialog_zhongzhuanweifu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_zhongzhuanweifu.getText()
								.toString()) > 0) {
					ZhongZhuan_Fei = dialog_zhongzhuanweifu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("分拨");
					other_info.setName("分拨费");
					other_info.setFei(Integer.parseInt(dialog_zhongzhuanweifu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ZhongZhuan_Fei = "0";
				}

				if (dialog_chugangcangchu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_chugangcangchu.getText()
								.toString()) > 0) {
					ChuGangCangChu_Fei = dialog_chugangcangchu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("出储");
					other_info.setName("出港仓储");
					other_info.setFei(Integer.parseInt(dialog_chugangcangchu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					ChuGangCangChu_Fei = "0";
				}

				if (dialog_daogangcangchu.getText().toString().length() > 0
						&& Integer.parseInt(dialog_daogangcangchu.getText()
								.toString()) > 0) {
					DaoGangCangChu_Fei = dialog_daogangcangchu.getText()
							.toString();
					OtherFet_Info other_info = new OtherFet_Info();
					other_info.setJname("到储");
					other_info.setName("到港仓储");
					other_info.setFei(Integer.parseInt(dialog_daogangcangchu
							.getText().toString()));
					OtherFetList.add(other_info);
				} else {
					DaoGangCangChu_Fei = "0";
				}

				// my_other_feiMeth_dialog is a field and is cleared here so it only holds the
				// current confirmation.
				int other_fei_dialog = 0;
				String other_feiMeth_dialog = "";
				my_other_feiMeth_dialog = "";
				// Only the 拓展已付 and 拓展未付 entries are left out of the total and of
				// my_other_feiMeth_dialog, but they still appear in the text shown in
				// othefei_edit. Example: 接10, 送5, 拓已30 gives other_fei "15", othefei_edit
				// "接10送5拓已30" and my_other_feiMeth_dialog "接10送5".
				for (int j = 0; j < OtherFetList.size(); j++) {
					// 拓展费用不计入其他费用合计
					if (!OtherFetList.get(j).getName().equals("拓展已付")
							&& !OtherFetList.get(j).getName().equals("拓展未付")) {
						other_fei_dialog = other_fei_dialog
								+ OtherFetList.get(j).getFei();
						my_other_feiMeth_dialog = my_other_feiMeth_dialog
								+ OtherFetList.get(j).getJname()
								+ OtherFetList.get(j).getFei();
					}
					other_feiMeth_dialog = other_feiMeth_dialog
							+ OtherFetList.get(j).getJname()
							+ OtherFetList.get(j).getFei();
				}
				other_fei.setText(other_fei_dialog + "");
				othefei_edit.setText(other_feiMeth_dialog);
				dialog.dismiss();
				return;
			}
		});

		dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes without touching the stored fees, the list or the fields on screen.
				dialog.dismiss();
			}
		});
	}

}
