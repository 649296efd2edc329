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

/**
 * Holds the Bluetooth waybill layout for an 80 mm printer. Every y coordinate below is written
 * relative to posY, so the whole form moves as one block.
 */
@SuppressLint("SimpleDateFormat")
public class MyUtility {

	/**
	 * Vertical offset added to every rule and text position and to the page height. Changing it
	 * shifts the whole form down or up without breaking the row alignment.
	 */
	private static int posY = 35;

	/**
	 * Status messages from the printer are received here and ignored.
	 */
	private static Handler mBtHandler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	/** 通过蓝牙打印机打印运单 */
	public static boolean PrintWayBill_Newone_Pos(
			ArrayList<NeWaybilly_Info> PrintInfolist, String NOTPro_BEI,
			String BluName, String yunfeistyle, Activity mActivity,
			boolean isDaYin, boolean isChongda) {
		// Returns false if there is no adapter, enabling it throws, or the connection fails. Each
		// list entry prints as its own page, cut after printing.
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				return false;
			}
			mBluetoothAdapter.enable();
		} catch (Exception e) {
			return false;
		}

		// BluName is passed to getRemoteDevice, so it must be the device's hardware address, not
		// its display name.
		BluetoothDevice mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
				BluName);
		PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(mDevice, mBtHandler);
		try {
			if (!mPrinter.openConnection()) {
				return false;
			}
		} catch (Exception e1) {
			return false;
		}
		// The company config must hold at least one "Phone_GetMyCompanyNew" row. Its Note is
		// printed as a footer under the bottom rule.
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get(
				"Phone_GetMyCompanyNew").get(0).get("Note");
		String[] MyNotList = split1(myNote, 46);
		// Adds 40 dots of page height per footer line, and at most two lines are printed. With two
		// or more pieces the page is 1220 + 35 + 80 = 1335 dots tall.
		int noteLength = 0;
		if (MyNotList.length > 1) {
			noteLength = 80;
		} else {
			if (MyNotList.length > 0) {
				noteLength = 40;
			}
		}
		try {
			// Nothing is sent unless the printer reports status 0.
			if (mPrinter != null
					&& mPrinter.getCurrentStatus() == 0) {
				for (int i = 0; i < PrintInfolist.size(); i++) {
					try {
						// Short pause before each page. An interrupt is swallowed and the page
						// still prints.
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					// 576 dots is the printable width of 80 mm paper. The height covers the form
					// plus the reserved footer lines.
					mPrinter.pageSetup(LablePaperType.Size_80mm, 576, 1220
							+ posY + noteLength);// 纸大小
					// Thick rules (width 3) mark the outer frame and section breaks, and thin
					// rules separate rows. These y values must match the text rows drawn below.
					mPrinter.drawLine(3, 8, 20 + posY, 576 - 8, 20 + posY, true);
					mPrinter.drawLine(1, 8, 108 + posY, 576 - 8, 108 + posY,true);
					mPrinter.drawLine(1, 8, 172 + posY, 576 - 8, 172 + posY,true);
					mPrinter.drawLine(1, 8, 236 + posY, 576 - 8, 236 + posY,true);
					mPrinter.drawLine(1, 8, 300 + posY, 576 - 8, 300 + posY,true);
					mPrinter.drawLine(1, 8, 364 + posY, 576 - 8, 364 + posY,true);
					mPrinter.drawLine(1, 8, 428 + posY, 576 - 8, 428 + posY,true);

					mPrinter.drawLine(3, 8, 492 + posY, 576 - 8, 492 + posY,true);
					mPrinter.drawLine(3, 8, 580 + posY, 576 - 8, 580 + posY,true);
					mPrinter.drawLine(1, 8, 624 + posY, 576 - 8, 624 + posY,true);
					mPrinter.drawLine(1, 8, 668 + posY, 576 - 8, 668 + posY,true);
					mPrinter.drawLine(1, 8, 740 + posY, 576 - 8, 740 + posY,true);
					mPrinter.drawLine(1, 8, 784 + posY, 576 - 8, 784 + posY,true);
					mPrinter.drawLine(1, 8, 828 + posY, 576 - 8, 828 + posY,true);
					mPrinter.drawLine(1, 8, 1032 + posY, 576 - 8, 1032 + posY,true);
					mPrinter.drawLine(1, 8, 1112 + posY, 576 - 8, 1112 + posY,true);
					mPrinter.drawLine(1, 8, 1156 + posY, 576 - 8, 1156 + posY,true);
					mPrinter.drawLine(3, 8, 1200 + posY, 576 - 8, 1200 + posY,true);

					// Splits the receiver/quantity, goods/packing and fee/service rows at x = 364.
					// Each split spans exactly one 64-dot row (4 * 16).
					mPrinter.drawLine(1, 364, 108 + posY, 364, 108 + 4 * 16 + posY, true);
					mPrinter.drawLine(1, 364, 236 + posY, 364, 236 + 4 * 16 + posY, true);
					mPrinter.drawLine(1, 364, 364 + posY, 364, 364 + 4 * 16 + posY, true);

					// Divider at x = 284 running 176 dots (11 * 16), from 492 down to 668.
					mPrinter.drawLine(1, 284, 492 + posY, 284, 492 + 11 * 16 + posY,true);

					// Separates the consignment-confirmation block on the right from the bottom
					// rows.
					mPrinter.drawLine(1, 398, 1032 + posY, 398, 1200 + posY, true);

					mPrinter.drawLine(3, 8, 20 + posY, 8, 1200 + posY, true);
					mPrinter.drawLine(3, 576 - 8, 20 + posY, 576 - 8, 1200 + posY, true);
					int lrgtt = 0;
					lrgtt = PrintInfolist.get(i).getGoodsTitle().length();
					// Centres titles shorter than 12 characters, 25 dots per missing character. A
					// 4-character title starts at (12 - 4) * 25 = 200. It is drawn at y = 2, above
					// the top rule.
					if (lrgtt < 12) {
						lrgtt = (12 - lrgtt) * 25;
					} else {
						lrgtt = 8;
					}
					mPrinter.drawText(lrgtt, 2, PrintInfolist.get(i).getGoodsTitle(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					int feeFlag = 1;
					// feeFlag becomes 0 when KuoZhanOne_Fei is neither empty nor "0".
					// KuoZhanOne_Fei must not be null. feeFlag only affects the barcode text.
					if (!PrintInfolist.get(i).getKuoZhanOne_Fei().equals("") && !PrintInfolist.get(i).getKuoZhanOne_Fei().equals("0")) {
						feeFlag = 0;
					}

					mPrinter.drawText(36, 38 + posY, PrintInfolist.get(i).getWaybill_from(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(210, 47 + posY, "运往", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					if (PrintInfolist.get(i).isIs_Transit()) {

						// Removes an existing "转" + TranName from the destination so the combined
						// text below is not doubled. This rewrites the caller's list item.
						if (PrintInfolist.get(i).getWaybill_to().contains("转" + PrintInfolist.get(i).getTranName())) {
							PrintInfolist.get(i).setWaybill_to(PrintInfolist.get(i).getWaybill_to().replace("转" + PrintInfolist.get(i).getTranName(), ""));
						}
						try {
							// When config ISZHUANNOTDAOGANG is "true", only the transit name is
							// printed. A missing value, any other value or any exception prints
							// destination + "转" + transit name.
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").size() > 0) {
								String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("ISZHUANNOTDAOGANG").get(0).get("Value");
								if (st_strLabNum.equals("true")) {
									mPrinter.drawText(350, 40 + posY, PrintInfolist.get(i).getTranName(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
								} else {
									mPrinter.drawText(330, 40 + posY, PrintInfolist.get(i).getWaybill_to() + "转" + PrintInfolist.get(i).getTranName(), LableFontSize.Size_48, PRotate.Rotate_0,1, 0, 0);
								}
							} else {
								mPrinter.drawText(330, 40 + posY, PrintInfolist.get(i).getWaybill_to() + "转" + PrintInfolist.get(i).getTranName(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
							}

						} catch (Exception e) {
							mPrinter.drawText(330, 40 + posY, PrintInfolist.get(i).getWaybill_to() + "转" + PrintInfolist.get(i).getTranName(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						}
					} else {
						mPrinter.drawText(350, 40 + posY, PrintInfolist.get(i).getWaybill_to(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}
					mPrinter.drawText(16, 127 + posY, "收货人", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(134, 117 + posY, PrintInfolist.get(i).getConsignee(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(372, 127 + posY, "数量", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// Right-aligns the quantity by its length. Four or more characters all start
					// at 430.
					if (PrintInfolist.get(i).getGoods_Number().length() == 1) {
						mPrinter.drawText(470, 117 + posY, PrintInfolist.get(i).getGoods_Number(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					} else if (PrintInfolist.get(i).getGoods_Number().length() == 2) {
						mPrinter.drawText(460, 117 + posY, PrintInfolist.get(i).getGoods_Number(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					} else if (PrintInfolist.get(i).getGoods_Number().length() == 3) {
						mPrinter.drawText(445, 117 + posY, PrintInfolist.get(i).getGoods_Number(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					} else {
						mPrinter.drawText(430, 117 + posY, PrintInfolist.get(i).getGoods_Number(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}

					mPrinter.drawText(530, 127 + posY, "件", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 191 + posY, "电  话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					if (PrintInfolist.get(i).getConsignee_mobile() != null && !PrintInfolist.get(i).getConsignee_mobile().equals("")) {
						mPrinter.drawText(134, 181 + posY, PrintInfolist.get(i).getConsignee_mobile(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}

					mPrinter.drawText(16, 256 + posY, "货名", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(134, 246 + posY, PrintInfolist.get(i).getGoods_Name(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(372, 256 + posY, "包装", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(435, 256 + posY, PrintInfolist.get(i).getGoods_Pack(), LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);

					mPrinter.drawText(16, 318 + posY, "付费方式", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(154, 308 + posY, PrintInfolist.get(i).getPay_meth(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					mPrinter.drawText(372, 256 + 127 + posY, "服务", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(435, 256 + 127 + posY, PrintInfolist.get(i).getGoods_Service(), LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);

					mPrinter.drawText(16, 256 + 127 + posY, "运输费用", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					// The transport fee, like the total below, is printed only when yunfeistyle
					// equals the first R.array.yunfeityle entry. The "元" labels are printed either
					// way.
					if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
						mPrinter.drawText(154, 374 + posY, PrintInfolist.get(i).getTran_fei(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}
					mPrinter.drawText(332, 256 + 127 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 256 + 191 + posY, "其他费用", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(154, 438 + posY, PrintInfolist.get(i).getOther_Fei(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(300, 447 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					if (PrintInfolist.get(i).getOther_Fei_Meth().length() == 1) {
						mPrinter.drawText(440, 447 + posY, PrintInfolist.get(i).getOther_Fei_Meth(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					} else {
						mPrinter.drawText(340, 447 + posY, PrintInfolist.get(i).getOther_Fei_Meth(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					}

					mPrinter.drawText(292, 501 + posY, "委托", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(292, 501 + 39 + posY, "代收", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// Right-aligns the collect-on-delivery amount, about 15 dots left per extra
					// character. Six or more characters start at 340.
					if (PrintInfolist.get(i).getThe_cod().length() == 1) {
						mPrinter.drawText(410, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					} else if (PrintInfolist.get(i).getThe_cod().length() == 2) {
						mPrinter.drawText(395, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					} else if (PrintInfolist.get(i).getThe_cod().length() == 3) {
						mPrinter.drawText(385, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					} else if (PrintInfolist.get(i).getThe_cod().length() == 4) {
						mPrinter.drawText(370, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					} else if (PrintInfolist.get(i).getThe_cod().length() == 5) {
						mPrinter.drawText(355, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					} else {
						mPrinter.drawText(340, 515 + posY, PrintInfolist.get(i).getThe_cod(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}

					mPrinter.drawText(538, 520 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 501 + posY, "运费", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 501 + 39 + posY, "合计", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
						if (PrintInfolist.get(i).getAggregate_expenses().length() == 1) {
							mPrinter.drawText(134, 515 + posY, PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						} else if (PrintInfolist.get(i).getAggregate_expenses().length() == 2) {
							mPrinter.drawText(119, 515 + posY,
									PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48,
									PRotate.Rotate_0, 1, 0, 0);
						} else if (PrintInfolist.get(i).getAggregate_expenses().length() == 3) {
							mPrinter.drawText(109, 515 + posY, PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						} else if (PrintInfolist.get(i).getAggregate_expenses().length() == 4) {
							mPrinter.drawText(94, 515 + posY, PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						} else if (PrintInfolist.get(i).getAggregate_expenses().length() == 5) {
							mPrinter.drawText(79, 515 + posY, PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						} else {
							mPrinter.drawText(64, 515 + posY, PrintInfolist.get(i).getAggregate_expenses(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						}
					}
					mPrinter.drawText(256, 520 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					mPrinter.drawText(16, 589 + posY, "托运人", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(114, 589 + posY, PrintInfolist.get(i).getConsignor(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					if (PrintInfolist.get(i).getKuoZhanTwo_Fei().equals("1")) {
						mPrinter.drawText(248, 592 + posY, "VIP", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					}
					mPrinter.drawText(292, 589 + posY, "电话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(405, 590 + posY, PrintInfolist.get(i).getConsignor_phone(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					mPrinter.drawText(16, 633 + posY, PrintInfolist.get(i).getWaybill_from() + "电话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(125, 633 + posY, PrintInfolist.get(i).getWaybill_from_phone(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(292, 633 + posY, "业务电话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(405, 633 + posY, PrintInfolist.get(i).getQuery_suggestion(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 673 + posY, "取货", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 713 + posY, "地址", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// A null address prints nothing.
					String shouhuorendi = PrintInfolist.get(i).getPickups_address();
					String str1 = "";
					String str2 = "";
					if (shouhuorendi != null) {
						// If the address contains "电话：" and the text before it is over 22
						// characters, the whole string is cut at 22 and the rest goes on the
						// second line. Otherwise the second line is "电话：" plus only the text up to
						// any further "电话：".
						if (shouhuorendi.contains("电话：")) {
							String[] strarr = shouhuorendi.split("电话：");
							if (strarr[0].length() > 22) {
								str1 = shouhuorendi.substring(0, 22);
								str2 = shouhuorendi.substring(22, shouhuorendi.length());
							} else {
								str1 = strarr[0];
								if (strarr.length > 1) {
									str2 = "电话：" + strarr[1];
								}
							}
							mPrinter.drawText(95, 673 + posY, str1,
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
							mPrinter.drawText(95, 713 + posY, str2,
									LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

						} else {
							// A 30-character address without the label prints as 20 + 10.
							// Addresses of 20 or fewer characters print once, 18 dots lower,
							// between the two label rows.
							if (shouhuorendi.length() > 20) {
								str1 = shouhuorendi.substring(0, 20);
								str2 = shouhuorendi.substring(20, shouhuorendi.length());
								mPrinter.drawText(95, 673 + posY, str1,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
								mPrinter.drawText(95, 713 + posY, str2,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
								
							} else {
								mPrinter.drawText(95, 673 + 18 + posY, shouhuorendi,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
							}
						}
					}
					mPrinter.drawText(16, 747 + posY, "附加特约", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(125, 747 + posY, PrintInfolist.get(i).getAdditional_treaty(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					mPrinter.drawText(16, 793 + posY, "保价运输", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					if (PrintInfolist.get(i).isInsured_transport()) {
						mPrinter.drawText(125, 793 + posY, "是", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(185, 793 + posY, "保价金额", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(290, 793 + posY, PrintInfolist.get(i).getInsured_transport_jine(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(353, 793 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(395, 793 + posY, "保价费用", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(500, 793 + posY, PrintInfolist.get(i).getInsured_transport_fei(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(538, 793 + posY, "元", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					} else {
						mPrinter.drawText(125, 793 + posY, "否", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// NOTPro_BEI is inserted as the compensation multiple.
						mPrinter.drawText(185, 793 + posY, "本次运输承运责任按运费" + NOTPro_BEI + "倍赔偿", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					}

					String danhaoA = PrintInfolist.get(i).getWaybill_num()+ "A";
					if (PrintInfolist.get(i).getLabels_num() != null && !PrintInfolist.get(i).getLabels_num().equals("")) {
						if (!PrintInfolist.get(i).getLabels_num().equals("1")) {
							danhaoA = PrintInfolist.get(i).getWaybill_num();
						}
					}
					if (HomeActivity.st_isprint_ci) {
						if (feeFlag == 0) {
							danhaoA = PrintInfolist.get(i).getWaybill_num();
						}
					}
					mPrinter.drawBarCode(95, 390 + 450 + posY, danhaoA, PBarcodeType.CODE128, 2, 100, PRotate.Rotate_0);
					int strlen = getWordCount(PrintInfolist.get(i).getGoods_num());
					// Centres on a 24-unit line at 12 dots per unit. A count of 10 gives x = (24 -
					// 10) * 12 = 168.
					mPrinter.drawText((24 - strlen) * 12, 978 + posY,
							PrintInfolist.get(i).getGoods_num(),
							LableFontSize.Size_48, PRotate.Rotate_0, 0, 0, 0);

					mPrinter.drawText(190, 950 + posY, danhaoA,
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// Only a COD value of exactly "0" prints the query text. Any other string,
					// including empty, prints the A-copy redemption text.
					if (PrintInfolist.get(i).getThe_cod().equals("0")) {
						mPrinter.drawText(16, 1049 + posY, "凭此单查询货物",
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
								0);
					} else {
						mPrinter.drawText(16, 1049 + posY, "凭A联兑换代收",
								LableFontSize.Size_48, PRotate.Rotate_0, 1, 0,
								0);
					}

					mPrinter.drawText(408, 1040 + posY, "托运",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(408, 1075 + posY, "确认",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					if (PrintInfolist.get(i).getShippers_confirmation() != null
							&& !PrintInfolist.get(i).getShippers_confirmation()
									.equals("")) {
						mPrinter.drawText(465, 1060 + posY, "已确认",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
								0);
					}
					mPrinter.drawText(16, 1120 + posY, "承运经办",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(125, 1120 + posY, PrintInfolist.get(i)
							.getChengyunpeople(), LableFontSize.Size_24,
							PRotate.Rotate_0, 0, 0, 0);
					if (PrintInfolist.get(i).getChengyunpeople_phone() == null) {
						mPrinter.drawText(220, 1120 + posY, "",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
								0);
					} else {
						mPrinter.drawText(220, 1120 + posY, PrintInfolist
								.get(i).getChengyunpeople_phone(),
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
								0);
					}

					mPrinter.drawText(16, 1164 + posY, "开票日期",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(125, 1164 + posY, PrintInfolist.get(i)
							.getOpdate(), LableFontSize.Size_24,
							PRotate.Rotate_0, 1, 0, 0);
					// Have_Photo must not be null. Any non-empty value prints the marker.
					if (!PrintInfolist.get(i).getHave_Photo().equals("")) {
						mPrinter.drawText(350, 1164 + posY, "凸",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
								0);
					}
					mPrinter.drawText(400, 1122 + posY, "我已阅读并同意",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					mPrinter.drawText(400, 1122 + 5 + 37 + posY, "单后公示的事项",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					// Footer lines go below the bottom rule at 1200 + posY, inside the height
					// reserved by noteLength. Pieces beyond the second are not printed.
					if (MyNotList.length > 1) {
						mPrinter.drawText(10, 1210 + posY, MyNotList[0],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
						mPrinter.drawText(10, 1210 + 40 + posY, MyNotList[1],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
					} else if (MyNotList.length > 0) {
						mPrinter.drawText(10, 1210 + posY, MyNotList[0],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
					}

					// Print and cut inside the loop, so each waybill leaves as its own page.
					mPrinter.print(PRotate.Rotate_0, 0);
					mPrinter.cutPaper(65, 10);
				}
				// Pause before closing. An interrupt skips closeConnection.
				try {
					Thread.sleep(200);
					mPrinter.closeConnection();
				} catch (InterruptedException e) {
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception while drawing returns false. Pages already printed are not undone.
			return false;
		}

	}

}
