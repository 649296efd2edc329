package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import java.util.ArrayList;

/**
 * Builds and prints one label per waybill over Bluetooth. Returns false only if the Bluetooth link
 * or the printer cannot be opened. Returns true after an empty list too.
 */
@SuppressLint("SimpleDateFormat")
public class MyUtility {

	/**
	 * The close call waits for the list size times this value, for example 3 labels give close(6).
	 */
	private static int time_page = 2;
	/**
	 * Passed to the printer and subtracted from the title's y, so the title is drawn at 4 - 35 =
	 * -31.
	 */
	private static int posY=35;

	//逐条打印运单标签
	public static boolean PrintWayBill_Newone_Zhi(ArrayList<NeWaybilly_Info> mNeWaybillyInfoList,
												  String NOTPro_BEI,String mBtManagement,String yunfeistyle,
												  Activity mActivity, boolean isNeedShowTime, boolean isNewOFF) {
		//蓝牙打印机管理类
		ZKPrint_bluetooth JplCmd = new ZKPrint_bluetooth(posY);
		//打开蓝牙
		if (!JplCmd.Open_Bluetooth()) {
			return false;
		}
		// Needs the "Phone_GetMyCompanyNew" entry with at least one row; a missing key or empty
		// list throws here instead of returning false.
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		int noteLength = 0;
		// The note decides the label height: two or more lines add 90, one line adds 45, an empty
		// result adds 0. Only the first two lines are ever printed.
		String[] MyNotList = split1(myNote, 35); // 每行字符
		if (MyNotList.length > 1) {//备注占两行
			noteLength = 90;
		} else if (MyNotList.length > 0) {//备注占一行
			noteLength = 45;
		}
		//如果打开打印失败
		if (!JplCmd.Open_Print(mBtManagement)) {
			return false;

		}
		// Must bracket the whole loop. exitGPL is called only after the last label_print.
		JplCmd.intoGPL(1000);
		//循环NeWaybilly_Info对象
		int kuoZhanOneFlag = 1;// 扩展费一为空或为0时为1
		int line_weight = 1;
		for (int i = 0; i < mNeWaybillyInfoList.size(); i++) {
			try {
				// Pause between labels. An interrupt is swallowed and printing goes on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// 创建标签，标签起点坐标(0,0)，标签宽度576，标签高度值1330+posY+备注高度
			JplCmd.label_create(0, 0, 576, 1330 + posY + noteLength, 0);
			// The frame spans x 8 to 568 and y 20 to 1200. Width 3 marks its outer edges and the
			// section breaks at 492 and 580.
			JplCmd.label_line(8, 20, 568, 20, 3);
			JplCmd.label_line(8, 108, 568, 108, line_weight);//水平线2
			JplCmd.label_line(8, 172, 568, 172, line_weight);//水平线3
			JplCmd.label_line(8, 236, 568, 236, line_weight);//水平线4
			JplCmd.label_line(8, 300, 568, 300, line_weight);//水平线6
			JplCmd.label_line(8, 364, 568, 364, line_weight);//水平线7
			JplCmd.label_line(8, 428, 568, 428, line_weight);//水平线8
			JplCmd.label_line(8, 492, 568, 492, 3);//水平线9

			JplCmd.label_line(8, 580, 568, 580, 3);//水平线9-1			
			JplCmd.label_line(8, 624, 568, 624, line_weight);
			JplCmd.label_line(8, 668, 568, 668, line_weight);
			JplCmd.label_line(8, 740, 568, 740, 1);
			JplCmd.label_line(8, 784, 568, 784, line_weight);
			JplCmd.label_line(8, 828, 568, 828, line_weight);
			JplCmd.label_line(8, 1032, 568, 1032, line_weight);
			JplCmd.label_line(8, 1112, 568, 1112, line_weight);
			JplCmd.label_line(8, 1156, 398, 1156, line_weight);
			JplCmd.label_line(8, 1200, 568, 1200, 3);

			JplCmd.label_line(364, 108, 364, 172, line_weight);// 竖线1
			JplCmd.label_line(364, 236, 364, 300, line_weight);// 竖线1
			JplCmd.label_line(364, 364, 364, 428, line_weight);

			JplCmd.label_line(284, 492, 284, 668, line_weight);

			JplCmd.label_line(398, 1032, 398, 1200, line_weight);
			JplCmd.label_line(8, 20, 8, 1200, 3);// 竖线1
			JplCmd.label_line(568, 20, 568, 1200, 3);// 竖线1                       
			int GoodsTitle = mNeWaybillyInfoList.get(i).getGoodsTitle().length();
			int I = 8;
			// Centres titles shorter than 12 characters with a step of 23 per character. For
			// example, 4 characters give (12 - 4) * 23 + 5 = 189. Titles of 12 or more characters
			// start at 8.
			if (GoodsTitle < 12) {
				I = (12 - GoodsTitle) * 23 + 5;
			} else {
				I = 8;
			}
			JplCmd.label_text(I, 4-posY, mNeWaybillyInfoList.get(i).getGoodsTitle(), 23, false, false, false, false, 1, 1, 0);
			// Recomputed for every waybill. The fee must not be null.
			if (mNeWaybillyInfoList.get(i).getKuoZhanOne_Fei().equals("")
					|| mNeWaybillyInfoList.get(i).getKuoZhanOne_Fei().equals("0")) {

				kuoZhanOneFlag = 1;
			} else {

				kuoZhanOneFlag = 0;
			}
			JplCmd.label_text(36, 38, mNeWaybillyInfoList.get(i).getWaybill_from(), 25, false, false, false, false, 1, 1, 0);
			JplCmd.label_text(210, 47, "运往", 29, false, false, false, false, 0, 0, 0);
			//如果是转单
			if (mNeWaybillyInfoList.get(i).isIs_Transit()) {
				//如果目的地包含‘转XX’，则去掉
				if (mNeWaybillyInfoList.get(i).getWaybill_to().contains("转" + mNeWaybillyInfoList.get(i).getTranName())) {
					// This rewrites the caller's list item, not a copy, so the "转" plus transfer
					// name is not printed twice when it is appended again below.
					mNeWaybillyInfoList.get(i).setWaybill_to(mNeWaybillyInfoList.get(i).getWaybill_to().replace("转" + mNeWaybillyInfoList.get(i).getTranName(), ""));
				}
				try {
					// With the config value "true", only the transfer name is printed. A missing
					// value, an empty value or any exception falls back to the destination plus
					// "转" plus the transfer name.
					if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG") != null
							&& HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").size() > 0) {

						String ISZHUANNOTDAOGANG = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").get(0).get("Value");
						if (ISZHUANNOTDAOGANG.equals("true")) {
							JplCmd.label_text(350, 38, mNeWaybillyInfoList.get(i).getTranName(),
									25, false, false, false, false, 1, 1, 0);
						} else {
							JplCmd.label_text(330, 40, mNeWaybillyInfoList.get(i).
									getWaybill_to() + "转" + mNeWaybillyInfoList.get(i).getTranName(),
									23, false, false, false, false, 1, 1, 0);
						}
					} else {
						JplCmd.label_text(330, 40, mNeWaybillyInfoList.get(i).
								getWaybill_to() + "转" + mNeWaybillyInfoList.get(i).getTranName(),
								23, false, false, false, false, 1, 1, 0);
					}
				} catch (Exception e) {
					JplCmd.label_text(330, 40, mNeWaybillyInfoList.get(i).
							getWaybill_to() + "转" + mNeWaybillyInfoList.get(i).getTranName(),
							23, false, false, false, false, 1, 1, 0);
				}
			} else {
				JplCmd.label_text(350, 38, mNeWaybillyInfoList.get(i).getWaybill_to(),
						25, false, false, false, false, 1, 1, 0);

			}
			JplCmd.label_text(16, 127, "收货人", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(134, 117, mNeWaybillyInfoList.get(i).getConsignee(), 23, false, false, false, false, 1, 1, 0);

			JplCmd.label_text(372, 127, "数量", 29, false, false, false, false, 0, 0, 0);
			// Moves the count 10 left per extra digit: 470, 460, 450, then 440 for four or more
			// digits or for empty text.
			if (mNeWaybillyInfoList.get(i).getGoods_Number().length() == 1) {
				JplCmd.label_text(470, 117, mNeWaybillyInfoList.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getGoods_Number().length() == 2) {
				JplCmd.label_text(460, 117, mNeWaybillyInfoList.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getGoods_Number().length() == 3) {
				JplCmd.label_text(450, 117, mNeWaybillyInfoList.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
			} else {
				JplCmd.label_text(440, 117, mNeWaybillyInfoList.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
			}

			JplCmd.label_text(530, 127, "件", 29, false, false, false, false, 0, 0, 0);


			/********打印电话*********/
			JplCmd.label_text(16, 191, "电  话", 29, false, false, false, false, 0, 0, 0);
			if (mNeWaybillyInfoList.get(i).getConsignee_mobile() != null
					&& !mNeWaybillyInfoList.get(i).getConsignee_mobile().equals("")) {
				JplCmd.label_text(134, 181, mNeWaybillyInfoList.get(i).getConsignee_mobile(), 23, false, false, false, false, 1, 1, 0);
			}

			/********货物名称*********/
			JplCmd.label_text(16, 256, "货  名", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(134, 246, mNeWaybillyInfoList.get(i).getGoods_Name(), 23, false, false, false, false, 1, 1, 0);
			JplCmd.label_text(372, 256, "包装", 29, false, false, false, false, 0, 0, 0);

			// 包装
			JplCmd.label_text(435, 256, mNeWaybillyInfoList.get(i).getGoods_Pack(), 29, true, false, false, false, 0, 0, 0);

			/********付费方式*********/
			JplCmd.label_text(16, 318, "付费方式", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(154, 308, mNeWaybillyInfoList.get(i).getPay_meth(), 23, false, false, false, false, 1, 1, 0);

			JplCmd.label_text(372, 383, "服务", 29, false, false, false, false, 0, 0, 0);
			/************打印服务************/
			JplCmd.label_text(435, 383, mNeWaybillyInfoList.get(i).getGoods_Service(), 29, true, false, false, false, 0, 0, 0);

			JplCmd.label_text(16, 383, "运输费用", 29, false, false, false, false, 0, 0, 0);
			String yunfeiName_yu = mActivity.getResources().getStringArray(R.array.yunfeityle)[0];
			if (yunfeistyle.equals(yunfeiName_yu)) {
				JplCmd.label_text(154, 374, mNeWaybillyInfoList.get(i).getTran_fei(), 23, false, false, false, false, 1, 1, 0);
			}
			JplCmd.label_text(332, 383, "元", 29, false, false, false, false, 0, 0, 0);

			JplCmd.label_text(16, 447, "其他费用", 29, false, false, false, false, 0, 0, 0);

			JplCmd.label_text(154, 438, mNeWaybillyInfoList.get(i).getOther_Fei(), 23, false, false, false, false, 1, 1, 0);
			JplCmd.label_text(300, 447, "元", 29, false, false, false, false, 0, 0, 0);

			if (mNeWaybillyInfoList.get(i).getOther_Fei_Meth().length() == 1) {
				JplCmd.label_text(440, 447, mNeWaybillyInfoList.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(340, 447, mNeWaybillyInfoList.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
			}
			JplCmd.label_text(292, 501, "委托", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(292, 540, "代收", 29, false, false, false, false, 0, 0, 0);
			// Right-aligns the amount at 15 per character, from 440 for one character down to 370
			// for six or more characters or for empty text.
			if (mNeWaybillyInfoList.get(i).getThe_cod().length() == 1) {
				JplCmd.label_text(440, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getThe_cod().length() == 2) {
				JplCmd.label_text(425, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getThe_cod().length() == 3) {
				JplCmd.label_text(410, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getThe_cod().length() == 4) {
				JplCmd.label_text(395, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			} else if (mNeWaybillyInfoList.get(i).getThe_cod().length() == 5) {
				JplCmd.label_text(380, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			} else {
				JplCmd.label_text(370, 515, mNeWaybillyInfoList.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
			}

			JplCmd.label_text(533, 520, "元", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 501, "运费", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 540, "合计", 29, false, false, false, false, 0, 0, 0);
			// Freight and total appear only for the first entry of the yunfeityle array. Their
			// captions and unit are printed anyway.
			if (yunfeistyle.equals(yunfeiName_yu)) {
				// Lengths up to 3 start at 134, and longer ones start at 124.
				if (mNeWaybillyInfoList.get(i).getAggregate_expenses().length() == 1) {
					JplCmd.label_text(134, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				} else if (mNeWaybillyInfoList.get(i).getAggregate_expenses().length() == 2) {
					JplCmd.label_text(134, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				} else if (mNeWaybillyInfoList.get(i).getAggregate_expenses().length() == 3) {
					JplCmd.label_text(134, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				} else if (mNeWaybillyInfoList.get(i).getAggregate_expenses().length() == 4) {
					JplCmd.label_text(124, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				} else if (mNeWaybillyInfoList.get(i).getAggregate_expenses().length() == 5) {
					JplCmd.label_text(124, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				} else {
					JplCmd.label_text(124, 515, mNeWaybillyInfoList.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
				}
			}
			JplCmd.label_text(252, 520, "元", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 589, "托运人", 22, false, false, false, false, 0, 0, 0);


			/**************托运人**************/
			JplCmd.label_text(114, 589, mNeWaybillyInfoList.get(i).getConsignor(), 22, false, false, false, false, 0, 0, 0);

			/**************VIP**************/
			if (mNeWaybillyInfoList.get(i).getKuoZhanTwo_Fei().equals("1")) {

				JplCmd.label_text(248, 592, "VIP", 22, false, false, false, false, 0, 0, 0);
			}

			JplCmd.label_text(292, 589, "电话", 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(405, 590, mNeWaybillyInfoList.get(i).getConsignor_phone(), 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 634, mNeWaybillyInfoList.get(i).getWaybill_from() + "电话", 22, false, false, false, false, 0, 0, 0);


			/**************出发地电话**************/
			JplCmd.label_text(140, 634, mNeWaybillyInfoList.get(i).getWaybill_from_phone(), 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(292, 634, "业务电话", 22, false, false, false, false, 0, 0, 0);

			/**************业务电话**************/
			JplCmd.label_text(405, 634, mNeWaybillyInfoList.get(i).getQuery_suggestion(), 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 673, "取货", 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 713, "地址", 22, false, false, false, false, 0, 0, 0);

			// 取货地址超长或带电话时分两行打印
			String shouhuorendi = mNeWaybillyInfoList.get(i).getPickups_address();
			// A null address prints nothing.
			if (shouhuorendi != null) {
				// Only the part after the first "电话：" is kept when the text holds several of them.
				// A prefix longer than 22 characters is instead cut at 22 characters of the whole
				// string, and the second line then carries the rest, phone included.
				if (shouhuorendi.contains("电话：")) {
					String[] acc = shouhuorendi.split("电话：");
					String str1 = "";
					if (acc[0].length() > 22) {
						str1 = shouhuorendi.substring(0, 22);
						shouhuorendi = shouhuorendi.substring(22, shouhuorendi.length());
					} else {
						str1 = acc[0];
						if (acc.length > 1) {
							shouhuorendi = "电话：" + acc[1];
						} else {
							shouhuorendi = "";
						}
					}
					JplCmd.label_text(100, 673, str1, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				} else if (shouhuorendi.length() > 22) {
					String str1 = shouhuorendi.substring(0, 22);
					shouhuorendi = shouhuorendi.substring(22, shouhuorendi.length());
					JplCmd.label_text(100, 673, str1, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				} else {
					// A short address goes at y 691, midway between the two label rows at 673 and
					// 713.
					JplCmd.label_text(100, 691, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				}
			}
			JplCmd.label_text(16, 747, "附加特约", 22, false, false, false, false, 0, 0, 0);

			String fujiateyue = mNeWaybillyInfoList.get(i).getAdditional_treaty();
			JplCmd.label_text(125, 747, fujiateyue, 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 793, "保价运输", 22, false, false, false, false, 0, 0, 0);
			if (mNeWaybillyInfoList.get(i).isInsured_transport()) {
				JplCmd.label_text(125, 793, "是", 20, false, false, false, false, 1, 0, 0);
				JplCmd.label_text(185, 793, "保价金额", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(290, 793, mNeWaybillyInfoList.get(i).getInsured_transport_jine(), 22, false, false, false, false, 0, 0, 0);


				JplCmd.label_text(353, 793, "元", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(395, 793, "保价费用", 22, false, false, false, false, 0, 0, 0);


				JplCmd.label_text(500, 793, mNeWaybillyInfoList.get(i).getInsured_transport_fei(), 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(538, 793, "元", 22, false, false, false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(125, 793, "否", 20, false, false, false, false, 1, 0, 0);
				JplCmd.label_text(185, 793, "本次运输承运责任按运费" + NOTPro_BEI + "倍赔偿", 22, false, false, false, false, 0, 0, 0);
			}

			/*************第三块结束**************/
			int length = getWordCount(mNeWaybillyInfoList.get(i).getGoods_num());
			// Example: a count of 10 gives x = (24 - 10) * 12 = 168. A count above 24 gives a
			// negative x.
			JplCmd.label_text((24 - length) * 12, 978, mNeWaybillyInfoList.get(i).getGoods_num(), 23, false, false, false, false, 1, 1, 0);
			{
				// 默认单号后加A
				String s = mNeWaybillyInfoList.get(i).getWaybill_num() + "A";

				// The "A" suffix stays only when Labels_num is null, empty or "1". Any other value
				// prints the bare waybill number.
				if (mNeWaybillyInfoList.get(i).getLabels_num() != null
						&& !mNeWaybillyInfoList.get(i).getLabels_num().equals("")
						&& !mNeWaybillyInfoList.get(i).getLabels_num().equals("1")) {

					s = mNeWaybillyInfoList.get(i).getWaybill_num();
				}
				// When st_isprint_ci is set and extension fee one is non-empty and not "0", the
				// suffix is dropped as well, whatever Labels_num holds.
				if (HomeActivity.st_isprint_ci) {

					if (kuoZhanOneFlag == 0) {
						s = mNeWaybillyInfoList.get(i).getWaybill_num();
					}
				}
				/************居中打印条码**********/
				JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, s);

				JplCmd.label_text(165, 945, s, 29, false, false, false, false, 0, 0, 0);

			}

			// 无代收时打印查询提示，否则打印兑换代收提示
			if (mNeWaybillyInfoList.get(i).getThe_cod().equals("0")) {
				JplCmd.label_text(16, 1049, "凭此单查询货物", 23, false, false, false, false, 1, 1, 0);
			} else {
				JplCmd.label_text(16, 1049, "凭A联兑换代收", 23, false, false, false, false, 1, 1, 0);
			}
			JplCmd.label_text(408, 1040, "托运", 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(408, 1075, "确认", 22, false, false, false, false, 0, 0, 0);
			if (mNeWaybillyInfoList.get(i).getShippers_confirmation() == null
					|| mNeWaybillyInfoList.get(i).getShippers_confirmation().equals("")) {

			} else {
				JplCmd.label_text(465, 1060, "已确认", 19, false, false, false, false, 1, 0, 0);

			}

			JplCmd.label_text(16, 1120, "承运经办", 22, false, false, false, false, 0, 0, 0);

			// 承运人
			JplCmd.label_text(125, 1120, mNeWaybillyInfoList.get(i).getChengyunpeople(), 22, false, false, false, false, 0, 0, 0);
			// A null phone is printed as empty text.
			if (mNeWaybillyInfoList.get(i).getChengyunpeople_phone() == null) {

				JplCmd.label_text(220, 1122, "", 22, false, false, false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(220, 1122, mNeWaybillyInfoList.get(i).getChengyunpeople_phone(), 22, false, false, false, false, 0, 0, 0);
			}
			JplCmd.label_text(16, 1164, "开票日期", 22, false, false, false, false, 0, 0, 0);

			// 开票日期
			JplCmd.label_text(125, 1165, mNeWaybillyInfoList.get(i).getOpdate(), 21, true, false, false, false, 0, 0, 0);

			// Have_Photo must not be null. Any non-empty value prints the mark.
			if (!mNeWaybillyInfoList.get(i).getHave_Photo().equals("")) {

				JplCmd.label_text(350, 1161, "凸", 20, false, false, false, false, 1, 0, 0);
			}

			/**************已阅读并同意****************/
			JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false, false, 0, 0, 0);
			JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false, false, false, 0, 0, 0);
			if (MyNotList.length > 1) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(10, 1255, MyNotList[1], 29, false, false, false, false, 0, 0, 0);
			} else if (MyNotList.length > 0) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
			}
			// 打印标签
			JplCmd.label_print();
		}
		JplCmd.exitGPL(1000);
		// 打印关闭
		JplCmd.close(mNeWaybillyInfoList.size() * time_page);

		return true;
	}
}
