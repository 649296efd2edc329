package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class MyUtility {
	/**
	 * This multiplier is applied to the label count to give the page total passed to close. For
	 * example, 3 waybills give 6.
	 */
	private static int time_page = 2;
	private static int posY = 35;

	// 打印标签
	public static boolean PrintWayBill_Newone_Qianshou(
			ArrayList<NeWaybilly_Info> mList, String NOTPro_BEI,
			String mBtManagement, String yunfeistyle, Activity mActivity){
		// Prints one receipt label per waybill in mList and returns true only if the printer was
		// opened and woken. The device steps run in a fixed order: open Bluetooth, open the
		// printer, pause 100 ms, wake up, enter GPL mode, print the labels, exit GPL mode, close.
		// The first failed step returns false and no later step runs.
		JQPrinter printer = HomeActivity.printer;
		Print_bluetooth JplCmd = new Print_bluetooth(printer, posY);

		if (!JplCmd.Open_Bluetooth()) {
			return false;
		}

		// 读取公司便签信息
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		// The company note is cut into lines, and only the first two are printed, at y 1210 and
		// 1255. These two lines are 45 dots apart, which is why noteLength adds 45 per line, up to
		// 90.
		String[] MyNotList = split1(myNote, 35);
		int noteLength = 0;
		if(MyNotList.length > 1){
			noteLength = 90;
		}else if(MyNotList.length > 0){
			noteLength = 45;
		}

		if (!JplCmd.Open_Print(mBtManagement)) {
			return false;
		}

		// 休眠时间
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {

		}

		if (!JplCmd.wakeUp()) {
			return false;
		}
		JplCmd.intoGPL(1000);


		// 开始打印
		for (int i = 0; i < mList.size(); i++) {
			try {
				// A 100 ms pause before each label. If it is interrupted, printing continues.
				Thread.sleep(100);
			} catch (InterruptedException e1) {

			}

			// 所属宽度 所属高度 打印区域-宽 打印区域-高 标签模板:0:,1:可变段码
			JplCmd.label_create(0, 0, 576, posY + 1330 + noteLength, 0);
			// 起点X, 起点Y, 终点X, 终点y, 画线宽度
			JplCmd.label_line(8, 20, 568, 20, 3);
			JplCmd.label_line(8, 108, 568, 108, 1);
			JplCmd.label_line(8, 172, 568, 172, 1);
			JplCmd.label_line(8, 236, 568, 236, 1);
			JplCmd.label_line(8, 300, 568, 300, 1);
			JplCmd.label_line(8, 364, 568, 364, 1);
			JplCmd.label_line(8, 428, 568, 428, 1);
			JplCmd.label_line(8, 492, 568, 492, 3);
			JplCmd.label_line(8, 580, 568, 580, 3);
			JplCmd.label_line(8, 624, 568, 624, 1);
			JplCmd.label_line(8, 668, 568, 668, 1);
			JplCmd.label_line(8, 740, 568, 740, 1);
			JplCmd.label_line(8, 784, 568, 784, 1);
			JplCmd.label_line(8, 828, 568, 828, 1);
			JplCmd.label_line(8, 1032, 568, 1032, 1);

			JplCmd.label_line(8, 1112, 568, 1112, 1);
			JplCmd.label_line(8, 1156, 398, 1156, 1);
			// 标题横向偏移，短标题居中
			int lrgtt = (mList.get(i).getGoodsTitle()+"-签收联").length();
			if (lrgtt < 12) {
				// Short titles are centred at 23 dots per character. For example, a 2-character
				// goods title plus "-签收联" is 6 characters, giving (12 - 6) * 23 + 5 = 143. Titles
				// of 12 or more characters start at the left margin, 8.
				lrgtt = ((12 - lrgtt) * 23 + 5);
			} else {
				lrgtt = 8;
			}

			JplCmd.label_line(8, 1200, 568, 1200, 3);

			JplCmd.label_line(364, 108, 364, 172, 1);
			JplCmd.label_line(364, 236, 364, 300, 1);
			JplCmd.label_line(364, 364, 364, 428, 1);
			JplCmd.label_line(284, 492, 284, 668, 1);
			JplCmd.label_line(284, 1032, 284, 1112, 1);
			JplCmd.label_line(398, 1112, 398, 1200, 1);

			JplCmd.label_line(8, 20, 8, 1200, 3);
			JplCmd.label_line(568, 20, 568, 1200, 3);

			// 标题
			JplCmd.label_text(lrgtt, 4-posY, mList.get(i).getGoodsTitle()+"-签收联", 23, false, false, false, false, 1, 1, 0);
			// 始发站
			JplCmd.label_text(36, 38, mList.get(i).getWaybill_from(), 25, false, false, false, false, 1, 1, 0);
			// 运往
			JplCmd.label_text(210, 47, "运往", 29, false, false, false, false, 0, 0, 0);

			if (mList.get(i).isIs_Transit()) {
				// The caller's item is changed in place, and "转" plus the transfer name is removed
				// from its destination. Because of this, the combined text built below never
				// repeats that suffix, even when the same list is printed again.
				if (mList.get(i).getWaybill_to().contains(
						"转" + mList.get(i).getTranName())) {
					mList.get(i).setWaybill_to(
							mList.get(i)
									.getWaybill_to()
									.replace(
											"转" + mList.get(i).getTranName(),
											""));
				}
				try{
					// If the ISZHUANNOTDAOGANG config value is "true", only the transfer name is
					// printed. Any other value, a missing entry, or an exception here falls back
					// to "destination转transfer".
					if(HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG")!=null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").size()>0){
						String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").get(0).get("Value");
						if(st_strLabNum.equals("true")){
							JplCmd.label_text(350, 38, mList.get(i)
									.getTranName(), 25, false, false, false,
									false, 1, 1, 0);
						}else{
							JplCmd.label_text(330, 40,
									mList.get(i).getWaybill_to() + "转"
											+ mList.get(i).getTranName(), 23, false,
									false, false, false, 1, 1, 0);
						}
					}else{
						JplCmd.label_text(330, 40,
								mList.get(i).getWaybill_to() + "转"
										+ mList.get(i).getTranName(), 23, false,
								false, false, false, 1, 1, 0);
					}
				}catch(Exception E){
					JplCmd.label_text(330, 40,
							mList.get(i).getWaybill_to() + "转"
									+ mList.get(i).getTranName(), 23, false,
							false, false, false, 1, 1, 0);
				}
			} else {
				JplCmd.label_text(350, 38, mList.get(i).getWaybill_to(), 25, false, false,
						false, false, 1, 1, 0);
			}


			// 收货人
			JplCmd.label_text(16, 127, "收货人", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(134, 117, mList.get(i).getConsignee(), 23,
					false, false, false, false, 1, 1, 0);

			// 数量
			JplCmd.label_text(372, 127, "数量", 29, false, false, false,
					false, 0, 0, 0);
			// The count is right-aligned by moving 10 dots left per extra digit. Four or more
			// digits all start at 440.
			if (mList.get(i).getGoods_Number().length() == 1) {
				JplCmd.label_text(470, 117, mList.get(i).getGoods_Number(),
						23, false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getGoods_Number().length() == 2) {
				JplCmd.label_text(460, 117, mList.get(i).getGoods_Number(),
						23, false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getGoods_Number().length() == 3) {
				JplCmd.label_text(450, 117, mList.get(i).getGoods_Number(),
						23, false, false, false, false, 1, 1, 0);
			} else {
				JplCmd.label_text(440, 117, mList.get(i).getGoods_Number(),
						23, false, false, false, false, 1, 1, 0);
			}
			// 计量单位
			JplCmd.label_text(530, 127, "件", 29, false, false, false,
					false, 0, 0, 0);

			// 电话
			JplCmd.label_text(16, 191, "电  话", 29, false, false, false,
					false, 0, 0, 0);
			if (mList.get(i).getConsignee_mobile() != null && !mList.get(i).getConsignee_mobile().equals("")) {
				JplCmd.label_text(134, 181, mList.get(i).getConsignee_mobile(),
						23, false, false, false, false, 1, 1, 0);
			}

			// 货名
			JplCmd.label_text(16, 256, "货  名", 29, false, false, false,
					false, 0, 0, 0);

			JplCmd.label_text(134, 246, mList.get(i).getGoods_Name(), 23, false, false,
					false, false, 1, 1, 0);


			// 包装
			JplCmd.label_text(372, 256, "包装", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(435, 256, mList.get(i).getGoods_Pack(), 29,
					true, false, false, false, 0, 0, 0);

			// 付费方式
			JplCmd.label_text(16, 318, "付费方式", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(154, 308, mList.get(i).getPay_meth(), 23,
				false, false, false, false, 1, 1, 0);
			// 服务
			JplCmd.label_text(372, 383, "服务", 29, false, false, false,
					false, 0, 0, 0);//goods_Service
			JplCmd.label_text(435, 383, mList.get(i).getGoods_Service(), 29, true,
					false, false, false, 0, 0, 0);

				// 运费费用
			JplCmd.label_text(16, 383, "运输费用", 29, false, false, false,
					false, 0, 0, 0);
			// The freight amount is printed only when yunfeistyle matches the first entry of
			// R.array.yunfeityle. The same test hides the total below, while the "元" labels are
			// always printed.
			if (yunfeistyle.equals(mActivity
					.getResources().getStringArray(R.array.yunfeityle)[0])) {
				JplCmd.label_text(154, 374, mList.get(i).getTran_fei(), 23,
						false, false, false, false, 1, 1, 0);
			}

			JplCmd.label_text(332, 383, "元", 29, false, false, false,
					false, 0, 0, 0);

			// 其他费用 数据
			JplCmd.label_text(16, 447, "其他费用", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(154, 438, mList.get(i).getOther_Fei(), 23,
					false, false, false, false, 1, 1, 0);
			JplCmd.label_text(300, 447, "元", 29, false, false, false,
					false, 0, 0, 0);

			// A one-character payment method is placed at 440. Anything longer starts at 340 so it
			// has room.
			if (mList.get(i).getOther_Fei_Meth().length() == 1) {
				JplCmd.label_text(440, 447,
						mList.get(i).getOther_Fei_Meth(), 29, false, false,
						false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(340, 447,
						mList.get(i).getOther_Fei_Meth(), 29, false, false,
						false, false, 0, 0, 0);
			}

			// 委托 代收
			JplCmd.label_text(292, 501, "委托", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(292, 540, "代收", 29, false, false, false,
					false, 0, 0, 0);
			// The COD amount moves 15 dots left per digit up to five digits. Longer values start
			// at 370, next to the "元" at 533.
			if (mList.get(i).getThe_cod().length() == 1) {
				JplCmd.label_text(440, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getThe_cod().length() == 2) {
				JplCmd.label_text(425, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getThe_cod().length() == 3) {
				JplCmd.label_text(410, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getThe_cod().length() == 4) {
				JplCmd.label_text(395, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			} else if (mList.get(i).getThe_cod().length() == 5) {
				JplCmd.label_text(380, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			}   else {
				JplCmd.label_text(370, 515, mList.get(i).getThe_cod(), 23,
						false, false, false, false, 1, 1, 0);
			}

			JplCmd.label_text(533, 520, "元", 29, false, false, false,
					false, 0, 0, 0);

			// 运费 合计
			JplCmd.label_text(16, 501, "运费", 29, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(16, 540, "合计", 29, false, false, false,
					false, 0, 0, 0);
			if (yunfeistyle.equals(mActivity
					.getResources().getStringArray(R.array.yunfeityle)[0])) {
				// These branches differ only in x. Up to three characters start at 134, and longer
				// amounts start at 124.
				if(mList.get(i).getAggregate_expenses().length()==1){
					JplCmd.label_text(134, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}
				else if (mList.get(i).getAggregate_expenses().length()==2) {
					JplCmd.label_text(134, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}

				else if (mList.get(i).getAggregate_expenses().length()==3) {
					JplCmd.label_text(134, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}
				else if (mList.get(i).getAggregate_expenses().length()==4) {
					JplCmd.label_text(124, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}
				else if (mList.get(i).getAggregate_expenses().length()==5) {
					JplCmd.label_text(124, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}

				else {
					JplCmd.label_text(124, 515,
							mList.get(i).getAggregate_expenses(), 23, false,
							false, false, false, 1, 1, 0);
				}


			}

			JplCmd.label_text(252, 520, "元", 29, false, false, false,
					false, 0, 0, 0);

			// 托运人
			JplCmd.label_text(16, 589, "托运人", 22, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(114, 589, mList.get(i).getConsignor(), 22,
					false, false, false, false, 0, 0, 0);
			// The VIP mark is printed only when this field is exactly "1".
			if(mList.get(i).getKuoZhanTwo_Fei().equals("1")){
				JplCmd.label_text(248, 592, "VIP", 22,
						false, false, false, false, 0, 0, 0);
			}

			// 托运人电话
			JplCmd.label_text(292, 589, "电话", 22, false, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(405, 590, mList.get(i).getConsignor_phone(),
					22, false, false, false, false, 0, 0, 0);


			//出发站电话与业务电话

			JplCmd.label_text(16, 634, mList.get(i).getWaybill_from()+"电话", 22,
					false, false, false, false, 0, 0, 0);

			JplCmd.label_text(140, 634, mList.get(i).getWaybill_from_phone(), 22,
					false, false, false, false, 0, 0, 0);

			JplCmd.label_text(292, 634, "业务电话", 22, false, false, false,
					false, 0, 0, 0);

			String query_suggesttion = mList.get(i).getQuery_suggestion();
			JplCmd.label_text(405, 634, query_suggesttion,22, false, false, false,
					false, 0, 0, 0);

			JplCmd.label_text(16, 673, "取货", 22, false, false, false,
					false, 0, 0, 0);

			JplCmd.label_text(16, 713, "地址", 22, false, false, false,
					false, 0, 0, 0);


			//取货地址
			String shouhuorendi = mList.get(i).getPickups_address();
			String shouhuorendi1 = "";

			// The pickup address wraps onto two rows of at most 22 characters, at y 673 and 713.
			// If the part before "电话：" fits in 22 characters, the phone goes on the second row.
			// Otherwise the whole text is cut at 22, and the phone stays inside the remainder.
			if(shouhuorendi!=null){
				//判断 是否含有电话

				if(shouhuorendi.contains("电话：")){
					String [] phString = shouhuorendi.split("电话：");

					if(phString[0].length()>22){
						shouhuorendi1 = shouhuorendi.substring(22, shouhuorendi.length());
						shouhuorendi = shouhuorendi.substring(0,22);
					}else{
						shouhuorendi = phString[0];
						if(phString.length>1){
							shouhuorendi1 = "电话："+phString[1];
						}
					}

					JplCmd.label_text(100, 673, shouhuorendi, 22,
							false, false, false, false, 0, 0, 0);

					JplCmd.label_text(100, 713, shouhuorendi1, 22,
							false, false, false, false, 0, 0, 0);
				}else{

					if(shouhuorendi.length() > 22){
						shouhuorendi1 = shouhuorendi.substring(22, shouhuorendi.length());
						shouhuorendi = shouhuorendi.substring(0,22);

						JplCmd.label_text(100, 673, shouhuorendi, 22,
								false, false, false, false, 0, 0, 0);

						JplCmd.label_text(100, 713, shouhuorendi1, 22,
								false, false, false, false, 0, 0, 0);

					}else{
						// A single short row sits at 691, between the two label rows.
						JplCmd.label_text(100, 691, shouhuorendi, 22,
								false, false, false, false, 0, 0, 0);
					}

				}
			}

			//附加特约
			JplCmd.label_text(16, 747, "附加特约", 22, false, false, false,
					false, 0, 0, 0);

			String fujiateyue = mList.get(i).getAdditional_treaty();
			JplCmd.label_text(125, 747, fujiateyue, 22, false, false, false,
					false, 0, 0, 0);

			// 保价运输 是 保价金额 保价费用 元 否本次运输承运责任按运费***倍赔偿
			JplCmd.label_text(16, 793, "保价运输", 22, false, false, false,
					false, 0, 0, 0);

			if(mList.get(i).isInsured_transport()){
				JplCmd.label_text(125, 793, "是", 20, false, false, false,
						false, 1, 0, 0);
				JplCmd.label_text(185, 793, "保价金额", 22, false, false, false,
						false, 0, 0, 0);
				JplCmd.label_text(290, 793, mList.get(i).getInsured_transport_jine(), 22, false, false, false,
						false, 0, 0, 0);
				JplCmd.label_text(353, 793, "元", 22, false, false, false,
						false, 0, 0, 0);
				JplCmd.label_text(395, 793, "保价费用", 22, false, false, false,
						false, 0, 0, 0);
				JplCmd.label_text(500, 793, mList.get(i).getInsured_transport_fei(), 22, false, false, false,
						false, 0, 0, 0);
				JplCmd.label_text(538, 793, "元", 22, false, false, false,
						false, 0, 0, 0);

			}else{
				JplCmd.label_text(125, 793, "否", 20, false, false, false,
						false, 1, 0, 0);
				// NOTPro_BEI is inserted as-is as the compensation multiple.
				JplCmd.label_text(185, 793, "本次运输承运责任按运费"+NOTPro_BEI+"倍赔偿", 22, false, false, false,
						false, 0, 0, 0);

			}

			// x = (24 - count) * 12. For example, a count of 6 gives 216.
			int lethg = getWordCount(mList.get(i).getGoods_num());

			//货物件数
			JplCmd.label_text((24 - lethg) * 12, 978, mList.get(i).getGoods_num(), 23,
						false, false, false, false, 1, 1, 0);

			// Both the barcode and the text under it carry the waybill number with "B" appended.
			String danhaoA = mList.get(i).getWaybill_num()+"B";

			JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110,
					Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, danhaoA);
			JplCmd.label_text(165, 945, danhaoA, 29, false, false, false,
					false, 0, 0, 0);

			//签收
			JplCmd.label_text(16, 1040, "签收", 22, false, false, false, false,
					0, 0, 0);
			JplCmd.label_text(16, 1075, "证号", 22, false, false, false, false,
					0, 0, 0);
			//签收付费
			JplCmd.label_text(292, 1040, "签收", 22, false, false, false, false,
					0, 0, 0);
			JplCmd.label_text(292, 1075, "付费", 22, false, false, false, false,
					0, 0, 0);


			String codT = mList.get(i).getThe_cod();
			String TiFu = mList.get(i).getTiFu();

			// The sign-and-pay amount is the sum of the COD and TiFu values. Null or empty values
			// count as 0, and any other value must parse as a whole number.
			int NumC = 0;

			if(codT != null && !codT.equals("")){
				NumC = NumC + Integer.parseInt(codT);
			}

			if(TiFu != null && !TiFu.equals("")){
				NumC = NumC + Integer.parseInt(TiFu);
			}

			JplCmd.label_text(365, 1050, String.valueOf(NumC), 23,
						false, false, false, false, 1, 1, 0);

			JplCmd.label_text(533, 1058, "元", 29, false, false, false, false,
					0, 0, 0);


			//承运经办
			JplCmd.label_text(16, 1120, "承运经办", 22, false, false, false, false,
					0, 0, 0);
			JplCmd.label_text(125, 1120, mList.get(i).getChengyunpeople(), 22, false, false, false, false,
					0, 0, 0);

			//电话
			if(mList.get(i).getChengyunpeople_phone() == null){
				JplCmd.label_text(220, 1122, "", 22, false, false, false, false,
						0, 0, 0);
			}else{
				JplCmd.label_text(220, 1122, mList.get(i).getChengyunpeople_phone(), 22, false, false, false, false,
						0, 0, 0);
			}

			//开票日期
			JplCmd.label_text(16, 1164, "开票日期", 22, false, false, false, false,
					0, 0, 0);

			JplCmd.label_text(125, 1165, mList.get(i).getOpdate(), 21, true, false, false, false,
					0, 0, 0);

			//--如果拍了照片的话
			if(!mList.get(i).getHave_Photo().equals("")){
				JplCmd.label_text(350, 1161, "凸", 20,
						false, false, false, false, 1, 0, 0);
			}

			JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false,
					false, false, 0, 0, 0);

			if (MyNotList.length > 1) {
				JplCmd.label_text(10, 1210,MyNotList[0], 29, false,
						false, false, false, 0, 0, 0);
				JplCmd.label_text(10, 1255, MyNotList[1], 29, false,
						false, false, false, 0, 0, 0);
			} else if (MyNotList.length > 0) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false,
						false, false, false, 0, 0, 0);
			}

			// Each waybill is sent as its own label before the next one is built.
			JplCmd.label_print();
		}

		// GPL mode is left only once, after all labels are printed.
		JplCmd.exitGPL(1000);
		// 连接设备 , 打印标签总页数
		JplCmd.close(mList.size() * time_page);


		return true;
	}


}
