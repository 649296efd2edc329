package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class MyUtility {
	/**
	 * Added to nearly every y coordinate and to the page height, so changing it moves the whole
	 * layout down. The title at y 2 does not use it.
	 */
	private static int posY = 35; // 纵向偏移
	/**
	 * Passed to the printer instance and ignores every message it receives.
	 */
	private static Handler mBtHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

		/**
		 * 蓝牙签收
		 */
		public static boolean PrintWayBill_Newone_Qianshou_Pos(ArrayList<NeWaybilly_Info> list, String NOTPro_BEI,
															   String mBtManagement, String yunfeistyle, Activity mActivity) {

			try {
				/** 打开默认蓝牙适配器 **/
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter == null) {
					return false;
				}
				// enable() returns before the adapter is necessarily on. Only a missing adapter or
				// an exception here yields false.
				mBluetoothAdapter.enable();
			} catch (Exception e) {
				return false;
			}

			// mBtManagement is used as the remote device's hardware address. An invalid address
			// throws here, outside any catch in this method.
			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			BluetoothDevice mDevice = mBtAdapter.getRemoteDevice(mBtManagement);

			PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(mDevice,
					mBtHandler);
			try {
				// A connection that fails to open or throws yields false before anything is drawn.
				if (!mPrinter.openConnection()) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}

			// Only the first record's Note of Phone_GetMyCompanyNew is used. Its pieces decide the
			// extra page height: 80 for two or more pieces, 40 for one, 0 for none. Only the first
			// two pieces are ever printed.
			String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyCompanyNew").get(0).get("Note");
			String[] MyNotList = split1(myNote, 46);
			int MyNotLength = 0;
			if (MyNotList.length > 1) {
				MyNotLength = 80;
			} else if (MyNotList.length > 0) {
				MyNotLength = 40;
			}
			// If the printer status is not 0, nothing is printed and the method still returns
			// true.
			try {
				// 当已打开连接, 并且当前状态良好
				if (mPrinter != null && mPrinter.getCurrentStatus() == 0) {

					// One label per waybill, with a 100 ms pause before each. An interrupt during
					// the pause is ignored.
					for (int i = 0; i < list.size(); i++) {
						// 每张之间停顿100毫秒
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
						}
						// pageSetup 设置标签的尺寸、大小、间隙等基本信息
						mPrinter.pageSetup(LablePaperType.Size_80mm, 576, posY+1220+MyNotLength);
						int w = 1;
						// Thickness 3 marks the outer frame and section borders, and 1 marks row
						// dividers. Rows span x 8 to 568.
						mPrinter.drawLine(3, 8, posY+20, 8 + 560, posY+20, true);
						mPrinter.drawLine(w, 8, posY+108, 8 + 560, posY+108, true);
						mPrinter.drawLine(w, 8, posY+172, 8 + 560, posY+172, true);
						mPrinter.drawLine(w, 8, posY+236, 8 + 560, posY+236, true);
						mPrinter.drawLine(w, 8, posY+300, 8 + 560, posY+300, true);
						mPrinter.drawLine(w, 8, posY+364, 8 + 560, posY+364, true);
						mPrinter.drawLine(w, 8, posY+428, 8 + 560, posY+428, true);
						mPrinter.drawLine(3, 8, posY+492, 8 + 560, posY+492, true);
						mPrinter.drawLine(3, 8, posY+580, 8 + 560, posY+580, true);  //580
						mPrinter.drawLine(w, 8, posY+624, 8 + 560, posY+624, true);
						mPrinter.drawLine(w, 8, posY+668, 8 + 560, posY+668, true);  //668
						mPrinter.drawLine(w, 8, posY+740, 8 + 560, posY+740, true);
						mPrinter.drawLine(w, 8, posY+784, 8 + 560, posY+784, true);
						mPrinter.drawLine(w, 8, posY+828, 8 + 560, posY+828, true);
						mPrinter.drawLine(w, 8, posY+1032, 8 + 560, posY+1032, true);
						mPrinter.drawLine(w, 8, posY+1112, 8 + 560, posY+1112, true);  //1112
						mPrinter.drawLine(w, 8, posY+1156, 8 + 390, posY+1156, true); //1156
						mPrinter.drawLine(3, 8, posY+1200, 8 + 560, posY+1200, true);
						// Vertical dividers split rows into label/value columns. Their x positions
						// must match the x values used by drawText below.
						mPrinter.drawLine(w, 8 + 356, posY+108, 8 + 356, posY+172, true);
						mPrinter.drawLine(w, 8 + 356, posY+236, 8 + 356, posY+300, true);
						mPrinter.drawLine(w, 8 + 356, posY+364, 8 + 356, posY+428, true);
						mPrinter.drawLine(w, 8 + 276, posY+492, 8 + 276, posY+668, true); //668
						mPrinter.drawLine(w, 8 + 276, posY+1032, 8 + 276, posY+1112, true);
						mPrinter.drawLine(w, 8 + 390, posY+1112, 8 + 390, posY+1200, true);
						mPrinter.drawLine(3, 8, posY+20, 8, posY+1200, true);
						mPrinter.drawLine(3, 568, posY+20, 568, posY+1200, true);

						// 标题 大字 居中靠上
						int lrgtt = (list.get(i).getGoodsTitle() + "-签收联")
								.length();
						// Centers titles under 12 chars at x = (12-len)*25, for example a 6-char
						// title gives x 150. Titles of 12 or more start at x 8.
						if (lrgtt < 12) {
							lrgtt = (12 - lrgtt) * 25;
						} else {
							lrgtt = 8;
						}
						mPrinter.drawText(lrgtt, 2,
								list.get(i).getGoodsTitle() + "-签收联",
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

						// 发出地
						mPrinter.drawText(36, posY+38, list.get(i).getWaybill_from(),
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						mPrinter.drawText(210, posY+47, "运往",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// 目的地
						if (list.get(i).isIs_Transit()) {
							// The caller's list entry is changed in place: any "转"+tranName
							// already in the destination is stripped, so the text printed below
							// never shows the transfer twice. The stripped destination stays in
							// the object after the method returns.
							if (list.get(i).getWaybill_to()
									.contains("转" + list.get(i).getTranName())) {
								list.get(i)
										.setWaybill_to(
												list.get(i)
														.getWaybill_to()
														.replace(
																"转"
																		+ list.get(i)
																		.getTranName(),
																""));
							}
							try {
								// When the ISZHUANNOTDAOGANG config value is "true", only the
								// transfer name is printed, at x 350. Otherwise the label shows
								// destination+"转"+tranName at x 330, shifted left for the longer
								// text. A missing entry or any exception while reading the config
								// falls back to the combined form.
								if (HomeActivity.mThriftConfig_info.maplist_MapArgs
										.get("ISZHUANNOTDAOGANG") != null
										&& HomeActivity.mThriftConfig_info.maplist_MapArgs
										.get("ISZHUANNOTDAOGANG").size() > 0) {
									String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs
											.get("ISZHUANNOTDAOGANG").get(0)
											.get("Value");
									if (st_strLabNum.equals("true")) {
										mPrinter.drawText(
												350,
												posY+40,
												list.get(i).getTranName(),
												LableFontSize.Size_48,
												PRotate.Rotate_0, 1, 0, 0);
									} else {
										mPrinter.drawText(
												330,
												posY+40,
												list.get(i).getWaybill_to()
														+ "转"
														+ list.get(i)
														.getTranName(),
												LableFontSize.Size_48,
												PRotate.Rotate_0, 1, 0, 0);
									}
								} else {
									mPrinter.drawText(
											330,
											posY+40,
											list.get(i).getWaybill_to()
													+ "转"
													+ list.get(i).getTranName(),
											LableFontSize.Size_48,
											PRotate.Rotate_0, 1, 0, 0);
								}
							} catch (Exception ex) {
								mPrinter.drawText(
										330,
										posY+40,
										list.get(i).getWaybill_to()
												+ "转"
												+ list.get(i).getTranName(),
										LableFontSize.Size_48, PRotate.Rotate_0,
										1, 0, 0);
							}
						} else {
							mPrinter.drawText(350, posY+40, list.get(i).getWaybill_to(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						}
						// 收货人
						mPrinter.drawText(16, posY+127, "收货人", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(134, posY+117, list.get(i).getConsignee(),
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						// 货件数量
						mPrinter.drawText(372, posY+127, "数量", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);
						// The x position for the quantity is picked by digit count to keep it
						// roughly centered before "件".
						if (list.get(i).getGoods_Number().length() == 1) {// 1位数
							// 居中
							mPrinter.drawText(470, posY+117,
									list.get(i).getGoods_Number(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getGoods_Number().length() == 2) {
							// 2位数
							mPrinter.drawText(460, posY+117,
									list.get(i).getGoods_Number(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getGoods_Number().length() == 3) {
							// 3位数
							mPrinter.drawText(445, posY+117,
									list.get(i).getGoods_Number(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else {
							// 其他长度
							mPrinter.drawText(430, posY+117,
									list.get(i).getGoods_Number(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						}
						mPrinter.drawText(530, posY+127, "件", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);

						// 电话
						mPrinter.drawText(16, posY+191, "电  话", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);
						// Skipped when the mobile is null or empty, leaving the cell blank.
						if (list.get(i).getConsignee_mobile() != null
								&& !list.get(i).getConsignee_mobile().equals("")) {
							mPrinter.drawText(134, posY+181, list.get(i)
											.getConsignee_mobile(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1,
									0, 0);
						}

						// 货名
						mPrinter.drawText(16, posY+256, "货名", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(134, posY+246, list.get(i).getGoods_Name(),
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						mPrinter.drawText(372, posY+256, "包装", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(435, posY+256, list.get(i).getGoods_Pack(),
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);

						// 付费方式
						mPrinter.drawText(16, posY+318, "付费方式",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(154, posY+308, list.get(i).getPay_meth(),
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

						// 服务
						mPrinter.drawText(372, posY+383, "服务",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(435, posY+383, list.get(i).getGoods_Service(),
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);

						// 运输费用
						mPrinter.drawText(16, posY+383, "运输费用",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// 运费模式为第一项时才打印运输费用
						if (yunfeistyle.equals(mActivity.getResources()
								.getStringArray(R.array.yunfeityle)[0])) {
							mPrinter.drawText(154, posY+374,
									list.get(i).getTran_fei(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1,
									0, 0);
						}
						mPrinter.drawText(332, posY+383, "元", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);

						// 其他费用
						mPrinter.drawText(16, posY+447, "其他费用",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(154, posY+438, list.get(i).getOther_Fei(),
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						mPrinter.drawText(300, posY+447, "元",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// A one-char method is drawn farther right at x 440. Longer text starts at
						// 340 to fit.
						if (list.get(i).getOther_Fei_Meth().length() == 1) {
							mPrinter.drawText(440, posY+447, list.get(i)
											.getOther_Fei_Meth(),
									LableFontSize.Size_24, PRotate.Rotate_0, 0,
									0, 0);
						} else {
							mPrinter.drawText(340, posY+447, list.get(i)
											.getOther_Fei_Meth(),
									LableFontSize.Size_24, PRotate.Rotate_0, 0,
									0, 0);
						}

						// 委托代收
						mPrinter.drawText(292, posY+501, "委托",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(292, posY+540, "代收",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// 委托 代收 金额
						if (list.get(i).getThe_cod().length() == 1) {// 1位数
							mPrinter.drawText(410, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getThe_cod().length() == 2) {
							// 2位数
							mPrinter.drawText(395, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getThe_cod().length() == 3) {
							// 3位数
							mPrinter.drawText(385, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getThe_cod().length() == 4) {
							// 4位数
							mPrinter.drawText(370, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else if (list.get(i).getThe_cod().length() == 5) {
							// 5位数
							mPrinter.drawText(355, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						} else {// 其他长度
							mPrinter.drawText(340, posY+515, list.get(i)
											.getThe_cod(),
									LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
									0);
						}
						mPrinter.drawText(538, posY+520, "元",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);


						// 运费 合计
						mPrinter.drawText(16, posY+501, "运费",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(16, posY+540, "合计",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// 运费模式为第一项时才打印合计
						if (yunfeistyle.equals(mActivity.getResources()
								.getStringArray(R.array.yunfeityle)[0])) {
							// Same centering for the total, from x 134 for one digit to 64 for six
							// or more.
							if (list.get(i).getAggregate_expenses().length() == 1) {// 1位数
								mPrinter.drawText(134, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							} else if (list.get(i).getAggregate_expenses()
									.length() == 2) {// 2位数
								mPrinter.drawText(119, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							} else if (list.get(i).getAggregate_expenses()
									.length() == 3) {// 3位数
								mPrinter.drawText(109, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							} else if (list.get(i).getAggregate_expenses()
									.length() == 4) {// 4位数
								mPrinter.drawText(94, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							} else if (list.get(i).getAggregate_expenses()
									.length() == 5) {// 5位数
								mPrinter.drawText(79, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							} else {// 其他长度
								mPrinter.drawText(64, posY+515, list.get(i)
												.getAggregate_expenses(),
										LableFontSize.Size_48, PRotate.Rotate_0, 1,
										0, 0);
							}
						}
						mPrinter.drawText(256, posY+520, "元",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// 托运人
						mPrinter.drawText(16, posY+589, "托运人",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(114, posY+589, list.get(i).getConsignor(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// VIP
						if (list.get(i).getKuoZhanTwo_Fei().equals("1")) {
							mPrinter.drawText(248, posY+592, "VIP",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
						}
						mPrinter.drawText(292, posY+589, "电话",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(405, posY+590,
								list.get(i).getConsignor_phone(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// 启运地电话
						mPrinter.drawText(16, posY+633, list.get(i).getWaybill_from()
										+ "电话", LableFontSize.Size_24, PRotate.Rotate_0,
								0, 0, 0);
						mPrinter.drawText(125, posY+633, list.get(i)
										.getWaybill_from_phone(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(292, posY+633, "业务电话",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// 咨询电话 查询电话
						mPrinter.drawText(405, posY+633, list.get(i)
										.getQuery_suggestion(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// 取货地址
						mPrinter.drawText(16, posY+673, "取货",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(16, posY+713, "地址",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// The pickup address is split over two lines, at y 673 and 713. With "电话："
						// present, line one is the text before the marker and line two is "电话："
						// plus the first piece after it. If the text before the marker exceeds 22
						// chars, the raw string is cut at 22 instead.
						String shouhuorendi = list.get(i).getPickups_address();
						if (shouhuorendi != null){
							String shouPeople = shouhuorendi;
							String shouuser = "";
							String shouDianhua = "";

							if (shouPeople.contains("电话：")) {
								String[] strarr = shouhuorendi.split("电话：");
								if(strarr[0].length()>22){
									shouuser = shouhuorendi.substring(0,22);
									shouDianhua = shouhuorendi.substring(22,shouhuorendi.length());
								}else{
									shouuser = strarr[0];
									if(strarr.length > 1){
										shouDianhua = "电话：" + strarr[1];
									}
								}
								mPrinter.drawText(95, posY+673, shouuser,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
										0);
								mPrinter.drawText(95, posY+713, shouDianhua,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
										0);
							} else {
								// Without the marker, text over 20 chars is cut at 20, for example
								// 25 chars gives 20 and 5. Shorter text is printed once, at y 691,
								// between the two lines.
								if (shouhuorendi.length() > 20) {
									shouuser = shouhuorendi.substring(0, 20);
									shouDianhua = shouhuorendi.substring(20,
											shouhuorendi.length());
									mPrinter.drawText(95, posY+673, shouuser,
											LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
											0);
									mPrinter.drawText(95, posY+713, shouDianhua,
											LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
											0);
								} else {
									mPrinter.drawText(95, posY+691, shouhuorendi,
											LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
											0);
								}
							}
						}

						// 附加特约
						mPrinter.drawText(16, posY+747, "附加特约",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(125, posY+747,
								list.get(i).getAdditional_treaty(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						mPrinter.drawText(16, posY+793, "保价运输",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						if (list.get(i).isInsured_transport()) {
							mPrinter.drawText(125, posY+793, "是",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(185, posY+793, "保价金额",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(290, posY+793, list.get(i)
											.getInsured_transport_jine(),
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(353, posY+793, "元",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(395, posY+793, "保价费用",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(500, posY+793, list.get(i)
											.getInsured_transport_fei(),
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							mPrinter.drawText(538, posY+793, "元",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
						} else {
							mPrinter.drawText(125, posY+793, "否",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
							// 未保价时的赔偿倍数
							mPrinter.drawText(185, posY+793, "本次运输承运责任按运费" + NOTPro_BEI + "倍赔偿",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
									0);
						}

						// 条形码
						String danhaoA = list.get(i).getWaybill_num() + "B";
						// The barcode content is the waybill number with "B" appended, and the
						// same string is printed beneath it at y 950.
						mPrinter.drawBarCode(95, posY+840, danhaoA, PBarcodeType.CODE128, 2, 100,
								PRotate.Rotate_0);
						int strlen = getWordCount(list.get(i).getGoods_num());
						// Centers goods_num at x = (24-strlen)*12, for example strlen 10 gives x
						// 168.
						mPrinter.drawText((24-strlen)*12, posY+978, list.get(i).getGoods_num(),
								LableFontSize.Size_48, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(190, posY+950, danhaoA,
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						mPrinter.drawText(16, posY+1040, "签收",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(16, posY+1075, "证号",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(292, posY+1040, "签收",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(292, posY+1075, "付费",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						// The signed-for amount is COD plus TiFu, each parsed as int, for example
						// "300" and "50" give 350. Empty strings count as 0. Non-numeric text
						// throws and ends the whole batch through the outer catch, returning
						// false.
						String codT = list.get(i).getThe_cod();
						String tiF = list.get(i).getTiFu();
						int numC = 0;
						if (!codT.equals(null) && !codT.equals("")) {
							numC += Integer.parseInt(codT);
						}
						if (!tiF.equals(null) && !tiF.equals("")) {
							numC += Integer.parseInt(tiF);
						}
						mPrinter.drawText(355, posY+1050,
								String.valueOf(numC), LableFontSize.Size_48,
								PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(538, posY+1060, "元", LableFontSize.Size_24,
								PRotate.Rotate_0, 0, 0, 0);

						mPrinter.drawText(16, posY+1120, "承运经办",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(125, posY+1120,
								list.get(i).getChengyunpeople(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// A null phone is drawn as an empty string.
						if(list.get(i).getChengyunpeople_phone() == null){
							mPrinter.drawText(220, posY+1120,
									"",
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						}else{
							mPrinter.drawText(220, posY+1120,
									list.get(i).getChengyunpeople_phone(),
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						}
						// 开票日期
						mPrinter.drawText(16, posY+1164, "开票日期",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(125, posY+1164, list.get(i).getOpdate(),
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);
						// "凸" marks waybills whose Have_Photo is non-empty.
						if (!list.get(i).getHave_Photo().equals("")) {
							mPrinter.drawText(350, posY+1164,
									"凸", LableFontSize.Size_24,
									PRotate.Rotate_0, 0, 0, 0);
						}
						mPrinter.drawText(400, posY+1122, "我已阅读并同意",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(400, posY+1164, "单后公示的事项",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// The note lines sit at y 1210 and 1250, inside the extra height reserved
						// by MyNotLength.
						if (MyNotList.length > 1) {
							mPrinter.drawText(10, posY+1210, MyNotList[0],
									LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);
							mPrinter.drawText(10, posY+1250, MyNotList[1],
									LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);
						} else if (MyNotList.length > 0) {
							mPrinter.drawText(10, posY+1210, MyNotList[0],
									LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);
						}

						// 打印内容并走纸
						mPrinter.print(PRotate.Rotate_0, 0);
						// 切纸
						mPrinter.cutPaper(65, 10);
					}
					// 关闭连接 释放资源
					try {
						// The connection is closed only after the whole batch, after a 200 ms
						// pause.
						Thread.sleep(200);
						mPrinter.closeConnection();
					} catch (InterruptedException e3) {
					}
				}
			} catch (Exception ex) {
				return false;
			}
			// True once the batch loop completes or the status check skipped printing.
			return true;
		}
    
}
