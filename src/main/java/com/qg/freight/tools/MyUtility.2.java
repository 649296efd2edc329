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

/**
 * Prints one waybill label per list entry over Bluetooth. Returns false when Bluetooth cannot be
 * opened or the printer does not wake, and true once every label has been sent and the session
 * closed.
 */
@SuppressLint("SimpleDateFormat")
public class MyUtility
{
	/**
	 * This is multiplied by the number of waybills to give the close argument.
	 */
	private static int time_page = 2;
	/**
	 * This one value sets the label height, the title's y and the Print_bluetooth constructor
	 * argument.
	 */
	private static int posY = 35;

	/** 打印运单 */
	public static boolean PrintWayBill_Newone(ArrayList<NeWaybilly_Info> list_NewWaybill_Info, String NOTPro_BEI, String mBtManagement, String yunfeistyle, Activity mActivity, boolean first, boolean newactivity) {

		JQPrinter printer = HomeActivity.printer;
		Print_bluetooth JplCmd = new Print_bluetooth(printer, posY);
		boolean lldr;
		if (JplCmd.Open_Bluetooth() == false) {
			return false;
		}
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		// Only the first two pieces are ever printed. Each printed piece adds 45 to the label
		// height, so more than two pieces still add only 90. A missing config key or an empty list
		// throws here, before any label is sent.
		String[] MyNotList = split1(myNote, 35);
		// 公司备注的行数决定标签的额外高度
		int HightAdd = 0;
		if (MyNotList.length > 1) {
			HightAdd = 90;
		} else if (MyNotList.length > 0) {
			HightAdd = 45;
		}

		//开启蓝牙打印机
		if (JplCmd.Open_Print(mBtManagement)) {
			try {
				// An interruption is swallowed, so the pause may end early and printing still goes
				// on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			boolean zheng = JplCmd.wakeUp();
			if (zheng == false) {
				return false;
			}
			// Every label command for every waybill is sent between intoGPL here and exitGPL after
			// the loop.
			JplCmd.intoGPL(1000);
			for (int i = 0; i < list_NewWaybill_Info.size(); i++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				// 定义打印标签
				JplCmd.label_create(0, 0, 576, posY + 1330 + HightAdd, 0);

				// hline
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
				JplCmd.label_line(8, 1200, 568, 1200, 3);

				// vline
				JplCmd.label_line(364, 108, 364, 172, 1);
				JplCmd.label_line(364, 236, 364, 300, 1);
				JplCmd.label_line(364, 364, 364, 428, 1);
				JplCmd.label_line(284, 492, 284, 668, 1);
				JplCmd.label_line(398, 1032, 398, 1200, 1);
				// The outer frame runs from y 20 to 1200, and the company note lines print below
				// it.
				JplCmd.label_line(8, 20, 8, 1200, 3);
				JplCmd.label_line(568, 20, 568, 1200, 3);

				// 标题按字数居中
				int lrgtt = list_NewWaybill_Info.get(i).getGoodsTitle().length();
				if (lrgtt < 12) {
					lrgtt = (12 - lrgtt) * 23;
					lrgtt = 5 + lrgtt;
				} else {
					lrgtt = 8;
				}
				// The title's y is 4 - posY, which is -31 with posY 35, so changing posY also
				// moves the title.
				JplCmd.label_text(lrgtt, 4 - posY, list_NewWaybill_Info.get(i).getGoodsTitle(), 23,
						false, false, false, false, 1, 1, 0);

				// This is true only when the value is neither empty nor "0". It later decides
				// whether the barcode drops its "A" suffix.
				boolean hasKuoZhanOneFei = !list_NewWaybill_Info.get(i).getKuoZhanOne_Fei().equals("") && !list_NewWaybill_Info.get(i).getKuoZhanOne_Fei().equals("0");
				JplCmd.label_text(36, 38, list_NewWaybill_Info.get(i).getWaybill_from(), 25, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(210, 47, "运往", 29, false, false, false, false, 0, 0, 0);

				if (list_NewWaybill_Info.get(i).isIs_Transit()) {
					if (list_NewWaybill_Info.get(i).getWaybill_to().contains("转" + list_NewWaybill_Info.get(i).getTranName())) {
						// This rewrites the destination on the caller's own list entry. The
						// transfer suffix is removed before it is added again below, so printing
						// the same list twice never doubles it.
						list_NewWaybill_Info.get(i).setWaybill_to(list_NewWaybill_Info.get(i).getWaybill_to().replace("转" + list_NewWaybill_Info.get(i).getTranName(), ""));
					}
					try {
						// Only a config value of exactly "true" prints the transfer point alone. A
						// missing key, an empty list, any other value or any exception prints the
						// destination plus "转" plus the transfer point.
						if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG")!=null&&HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").size()>0) {
							String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").get(0).get("Value");
							if (st_strLabNum.equals("true")) {
								JplCmd.label_text(350, 38, list_NewWaybill_Info.get(i).getTranName(), 25, false, false, false,
										false, 1, 1, 0);
							} else {
								JplCmd.label_text(330, 40, list_NewWaybill_Info.get(i).getWaybill_to() + "转"+list_NewWaybill_Info.get(i).getTranName(), 23, false, false,
										false, false, 1, 1, 0);
							}
						}
						else {
							JplCmd.label_text(330, 40, list_NewWaybill_Info.get(i).getWaybill_to() + "转"+list_NewWaybill_Info.get(i).getTranName(), 23, false, false,
									false, false, 1, 1, 0);
						}
					} catch (Exception ex) {
						JplCmd.label_text(330, 40, list_NewWaybill_Info.get(i).getWaybill_to() + "转"+list_NewWaybill_Info.get(i).getTranName(), 23, false, false,
								false, false, 1, 1, 0);
					}
				} else {
					JplCmd.label_text(350, 38, list_NewWaybill_Info.get(i).getWaybill_to(), 25,
							false, false, false, false, 1, 1, 0);
				}

				JplCmd.label_text(16, 127, "收货人", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(134, 117, list_NewWaybill_Info.get(i).getConsignee(), 23, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(372, 127, "数量", 29, false, false, false, false, 0, 0, 0);

				// The quantity moves left 10 per extra character, from 470 for one digit down to
				// 440 for four or more.
				if (list_NewWaybill_Info.get(i).getGoods_Number().length() == 1) {
					JplCmd.label_text(470, 117, list_NewWaybill_Info.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
				}
				else {
					if (list_NewWaybill_Info.get(i).getGoods_Number().length() == 2) {
						JplCmd.label_text(460, 117, list_NewWaybill_Info.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
					}
					else {
						if (list_NewWaybill_Info.get(i).getGoods_Number().length() == 3) {
							JplCmd.label_text(450, 117, list_NewWaybill_Info.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
						}
						else {
							JplCmd.label_text(440, 117, list_NewWaybill_Info.get(i).getGoods_Number(), 23, false, false, false, false, 1, 1, 0);
						}
					}
				}
				JplCmd.label_text(530, 127, "件", 29, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 191, "电  话", 29, false, false, false, false, 0, 0, 0);
				if (list_NewWaybill_Info.get(i).getConsignee_mobile() != null && !list_NewWaybill_Info.get(i).getConsignee_mobile().equals("")) {
					JplCmd.label_text(134, 181, list_NewWaybill_Info.get(i).getConsignee_mobile(), 23, false, false, false, false, 1, 1, 0);
				}

				JplCmd.label_text(16, 256, "货  名", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(134, 246, list_NewWaybill_Info.get(i).getGoods_Name(), 23, false, false, false, false, 1, 1, 0);

				JplCmd.label_text(372, 256, "包装", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(435, 256, list_NewWaybill_Info.get(i).getGoods_Pack(), 29, true, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 318, "付费方式", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(154, 308, list_NewWaybill_Info.get(i).getPay_meth(), 23, false, false, false, false, 1, 1, 0);

				JplCmd.label_text(372, 383, "服务", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(435, 383, list_NewWaybill_Info.get(i).getGoods_Service(), 29, true, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 383, "运输费用", 29, false, false, false, false, 0, 0, 0);
				// The freight shows only when yunfeistyle equals the first entry of
				// R.array.yunfeityle. The "元" unit prints either way, and the total below follows
				// the same rule.
				if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
					JplCmd.label_text(154, 374, list_NewWaybill_Info.get(i).getTran_fei(), 23, false, false, false, false, 1, 1, 0);
				}
				JplCmd.label_text(332, 383, "元", 29, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 447, "其他费用", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(154, 438, list_NewWaybill_Info.get(i).getOther_Fei(), 23, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(300, 447, "元", 29, false, false, false, false, 0, 0, 0);
				// A one-character payment method sits at 440 and anything else at 340.
				if (list_NewWaybill_Info.get(i).getOther_Fei_Meth().length() == 1) {
					JplCmd.label_text(440, 447, list_NewWaybill_Info.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
				} else {
					JplCmd.label_text(340, 447, list_NewWaybill_Info.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(292, 501, "委托", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(292, 540, "代收", 29, false, false, false, false, 0, 0, 0);

				// The cash-on-delivery amount moves left 15 per character: one character at 440,
				// five at 380, and an empty value or six or more characters at 370.
				if(list_NewWaybill_Info.get(i).getThe_cod().length()==1) {
					JplCmd.label_text(440, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
				}
				else {
					if(list_NewWaybill_Info.get(i).getThe_cod().length()==2) {
						JplCmd.label_text(425, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
					}
					else {
						if(list_NewWaybill_Info.get(i).getThe_cod().length()==3) {
							JplCmd.label_text(410, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
						}
						else {
							if(list_NewWaybill_Info.get(i).getThe_cod().length()==4) {
								JplCmd.label_text(395, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
							}
							else {
								if(list_NewWaybill_Info.get(i).getThe_cod().length()==5) {
									JplCmd.label_text(380, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
								}
								else {
									JplCmd.label_text(370, 515, list_NewWaybill_Info.get(i).getThe_cod(), 23, false, false, false, false, 1, 1, 0);
								}
							}
						}
					}
				}
				JplCmd.label_text(533, 520, "元", 29, false, false, false, false, 0, 0, 0);

				/** 运费、合计 */
				JplCmd.label_text(16, 501, "运费", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(16, 540, "合计", 29, false, false, false, false, 0, 0, 0);

				if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
					// One to three characters start at 134 and anything longer at 124.
					if(list_NewWaybill_Info.get(i).getAggregate_expenses().length()==1) {
						JplCmd.label_text(134, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
					}
					else {
						if(list_NewWaybill_Info.get(i).getAggregate_expenses().length()==2) {
							JplCmd.label_text(134, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
						}
						else {
							if(list_NewWaybill_Info.get(i).getAggregate_expenses().length()==3) {
								JplCmd.label_text(134, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
							}
							else {
								if(list_NewWaybill_Info.get(i).getAggregate_expenses().length()==4) {
									JplCmd.label_text(124, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
								}
								else {
									if(list_NewWaybill_Info.get(i).getAggregate_expenses().length()==5) {
										JplCmd.label_text(124, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
									}
									else {
										JplCmd.label_text(124, 515, list_NewWaybill_Info.get(i).getAggregate_expenses(), 23, false, false, false, false, 1, 1, 0);
									}
								}
							}
						}
					}
				}
				JplCmd.label_text(252, 520, "元", 29, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 589, "托运人", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(114, 589, list_NewWaybill_Info.get(i).getConsignor(), 22, false, false, false, false, 0, 0, 0);
				// The VIP mark prints only when KuoZhanTwo_Fei is exactly "1".
				if(list_NewWaybill_Info.get(i).getKuoZhanTwo_Fei().equals("1")){
					JplCmd.label_text(248, 592, "VIP", 22, false, false, false, false, 0, 0, 0);
				}
				JplCmd.label_text(292, 589, "电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(405, 590, list_NewWaybill_Info.get(i).getConsignor_phone(), 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 634, list_NewWaybill_Info.get(i).getWaybill_from() + "电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(140, 634, list_NewWaybill_Info.get(i).getWaybill_from_phone(), 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(292, 634, "业务电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(405, 634, list_NewWaybill_Info.get(i).getQuery_suggestion(), 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 673, "取货", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(16, 713, "地址", 22, false, false, false, false, 0, 0, 0);

				// 取货地址超过22个字时分两行打印
				String shouhuorendi = list_NewWaybill_Info.get(i).getPickups_address();
				String addresshouhuoren_Two = "";
				// A null address prints only the "取货" and "地址" captions.
				if (shouhuorendi == null) {
				} else if (shouhuorendi.contains("电话：")) {

					// Only the first two pieces are used, so any text after a second "电话：" is
					// dropped. If the address ends with the marker, split drops the trailing empty
					// piece and the second line stays empty.
					String[] strarr = shouhuorendi.split("电话：");
					String shouhurendiword;
					// When the part before the marker is longer than 22 characters, the whole
					// string is cut at 22, not at the marker. The phone text then runs on into the
					// second line.
					if (strarr[0].length() > 22) {
						shouhurendiword = shouhuorendi.substring(0, 22);
						addresshouhuoren_Two = shouhuorendi.substring(22, shouhuorendi.length());
					} else {
						shouhurendiword = strarr[0];
						if(strarr.length>1){
							addresshouhuoren_Two = "电话：" +strarr[1];
						}
					}
					JplCmd.label_text(100, 673, shouhurendiword, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, addresshouhuoren_Two, 22, false, false, false, false, 0, 0, 0);
				} else if (shouhuorendi.length() > 22) {
					String shouhurendiword = shouhuorendi.substring(0, 22);
					addresshouhuoren_Two = shouhuorendi.substring(22, shouhuorendi.length());

					JplCmd.label_text(100, 673, shouhurendiword, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, addresshouhuoren_Two, 22, false, false, false, false, 0, 0, 0);
				}
				else {
					// A short address prints once at y 691, midway between the two address rows at
					// 673 and 713.
					JplCmd.label_text(100, 691, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(16, 747, "附加特约", 22, false, false, false, false, 0, 0, 0);

				String fujiateyue= list_NewWaybill_Info.get(i).getAdditional_treaty();
				JplCmd.label_text(125, 747, fujiateyue, 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 793, "保价运输", 22, false, false, false, false, 0, 0, 0);
				if(list_NewWaybill_Info.get(i).isInsured_transport()){
					JplCmd.label_text(125, 793, "是", 20, false, false, false, false, 1, 0, 0);
					JplCmd.label_text(185, 793, "保价金额", 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(290, 793, list_NewWaybill_Info.get(i).getInsured_transport_jine(), 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(353, 793, "元", 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(395, 793, "保价费用", 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(500, 793, list_NewWaybill_Info.get(i).getInsured_transport_fei(), 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(538, 793, "元", 22, false, false, false, false, 0, 0, 0);
				}
				else{
					JplCmd.label_text(125, 793, "否", 20, false, false, false, false, 1, 0, 0);
					JplCmd.label_text(185, 793, "本次运输承运责任按运费"+NOTPro_BEI+"倍赔偿", 22, false, false, false, false, 0, 0, 0);
				}

				// The start is x = (24 - count) * 12, so a count of 10 starts at 168. Counts above
				// 24 give a negative x.
				int lethg = getWordCount(list_NewWaybill_Info.get(i).getGoods_num());
				JplCmd.label_text((24 - lethg) * 12, 978, list_NewWaybill_Info.get(i).getGoods_num(), 23, false, false, false, false, 1, 1, 0);

				// The barcode and the number printed under it carry the waybill number plus "A".
				// The plain number is used when the label count is set and is not "1", or when
				// HomeActivity.st_isprint_ci is on and KuoZhanOne_Fei has a value.
				String danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num() + "A");
				/** 打印条形码 */
				if (list_NewWaybill_Info.get(i).getLabels_num()!=null&&!list_NewWaybill_Info.get(i).getLabels_num().equals("")&&!list_NewWaybill_Info.get(i).getLabels_num().equals("1")) {
					danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num());
				}

				if (HomeActivity.st_isprint_ci && hasKuoZhanOneFei) {
					danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num());
				}

				JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110, Barcode.BAR_UNIT.x3,Barcode.BAR_ROTATE.ANGLE_0,danhaoA);
				JplCmd.label_text(165, 945, danhaoA, 29, false, false, false, false, 0, 0, 0);

				// Any value other than exactly "0", an empty string included, prints the exchange
				// notice.
				if (list_NewWaybill_Info.get(i).getThe_cod().equals("0")) {
					JplCmd.label_text(16, 1049, "凭此单查询货物", 23, false, false, false, false, 1, 1, 0);
				}
				else {
					JplCmd.label_text(16, 1049, "凭A联兑换代收", 23, false, false, false, false, 1, 1, 0);
				}

				JplCmd.label_text(408, 1040, "托运", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(408, 1075, "确认", 22, false, false, false, false, 0, 0, 0);
				if(list_NewWaybill_Info.get(i).getShippers_confirmation()!=null&&!list_NewWaybill_Info.get(i).getShippers_confirmation().equals("")){
					JplCmd.label_text(465, 1060, "已确认", 19, false, false, false, false, 1, 0, 0);
				}

				/** 底部文字开始 */
				JplCmd.label_text(16, 1120, "承运经办", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(125, 1120, list_NewWaybill_Info.get(i).getChengyunpeople(), 22, false, false, false, false, 0, 0, 0);
				if (list_NewWaybill_Info.get(i).getChengyunpeople_phone() == null) {
					JplCmd.label_text(220, 1122, "", 22, false, false, false, false, 0, 0, 0);
				} else {
					JplCmd.label_text(220, 1122, list_NewWaybill_Info.get(i).getChengyunpeople_phone(), 22, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(16, 1164, "开票日期", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(125, 1165, list_NewWaybill_Info.get(i).getOpdate(), 21, true, false, false, false, 0, 0, 0);

				if(!list_NewWaybill_Info.get(i).getHave_Photo().equals("")){JplCmd.label_text(350, 1161, "凸", 20, false, false, false, false, 1, 0, 0);}

				JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false, false, 0, 0, 0);
				JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false, false, false, 0, 0, 0);

				// 公司备注，最多两行
				if (MyNotList.length > 1) {
					JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(10, 1255, MyNotList[1], 29, false, false, false, false, 0, 0, 0);
				} else if (MyNotList.length > 0) {
					JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
				}

				// Each waybill is printed as its own label.
				JplCmd.label_print();
			}

			JplCmd.exitGPL(1000);
			// The close argument scales with the number of labels: three waybills give 3 * 2 = 6.
			JplCmd.close(list_NewWaybill_Info.size()*time_page);

			lldr=true;
		} else {
			lldr = false;
		}
		return lldr;
	}
}
