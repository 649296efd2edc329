/*
 * Lays out freight waybill labels and receipt copies and sends them to several kinds of Bluetooth
 * printers, and also prints small per-piece tags. Two text helpers support the layouts:
 * getWordCount measures display width with characters above U+00FF counted as two, and split1 uses
 * it to cut the company note into lines that fit a width. The six waybill methods share one path:
 * open Bluetooth and the device, read the company note from HomeActivity and reserve label height
 * for up to two note lines, draw one label per waybill at fixed coordinates and print it, then
 * close. The Print_bluetooth and ZKPrint_bluetooth variants must call intoGPL before the labels
 * and exitGPL after them, while the PrinterInstance variants pass posY into their own y
 * coordinates and cut each page. All of them read static state held in HomeActivity and here, and
 * the transit branch can rewrite a waybill's destination in place.
 */
package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.SPRT.PIPILUPrinter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.posprinter.utils.DataForSendToPrinterTSC;

/**
 * 工具类
 */
@SuppressLint("SimpleDateFormat")
public class MyUtility {

	/**
	 * Multiplier for the value passed to close. The label methods pass time_page times the number
	 * of waybills, so three waybills give close(6). The wake-up failure paths and PrintBiaoQian
	 * pass it unmultiplied.
	 */
	private static int time_page = 2;//打印一张的时间

	/**
	 * Vertical offset shared by every print method. The Print_bluetooth and ZKPrint_bluetooth
	 * variants give it to the command builder's constructor, add it to the label height and draw
	 * the title at 4 - posY. The PrinterInstance variants add it to most y coordinates and to the
	 * page height themselves. Changing it moves all of these layouts at once.
	 */
	private static int posY = 35;// 纵坐标

	/**
	 * Message sink handed to PrinterInstance.getPrinterInstance. handleMessage is empty, so every
	 * message from the printer SDK is dropped. The no-argument Handler constructor ties it to the
	 * Looper of the thread that first initializes this class.
	 */
	private static Handler mBtHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Returns the display width of s in single-width units. Each character above U+00FF counts as
	 * 2 and every other character counts as 1. Example: "ab中" becomes "ab**", which gives a width
	 * of 4. split1 uses it to wrap text, and the print methods use it to centre the goods count.
	 */
	public static int getWordCount(String s) {

		int length = 0;

		// The regex turns every character outside 0x00–0xFF into two asterisks, so length() of the
		// result is the width. s must not be null.
		length = s.replaceAll("[^\\x00-\\xff]", "**").length();

		return length;

	}

	/**
	 * Splits strContent into consecutive segments and fills each one as close to intervalNum width
	 * units as it can. For the positive widths used here (35 and 46), no segment is ever wider
	 * than intervalNum. An empty string gives an empty array, and a non-positive intervalNum
	 * returns the whole string as one element.
	 */
	public static String[] split1(String strContent, int intervalNum) {
		// strContent must not be null. An empty note yields zero lines, and the callers turn that
		// into no extra label height and no note rows.
		if (strContent.equals("")) {
			String[] lines = {};
			return lines;

		}
		if (intervalNum > 0) {
			char[] chars = strContent.toCharArray();

			int num = chars.length;

			int pos = 0;
			// The first guess assumes every character is double width, so intervalNum / 2
			// characters can never exceed the limit. With 35 the guess is 17 characters.
			int stepWidth = intervalNum / 2;

			List<String> mList = new ArrayList<String>();
			while (pos < num) {
				int tmpPos = pos + stepWidth;
				// The last segment may be shorter than the guess. The clamp keeps arraycopy inside
				// chars.
				if (tmpPos > strContent.length()) {
					tmpPos = strContent.length();
				}
				char[] temp = new char[tmpPos - pos];
				System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
				// Width of the guessed segment. The loop below grows it while more than one unit
				// of width is left.
				int tmpWidth = getWordCount(String.valueOf(temp));
				// grow the segment until its display width nearly reaches intervalNum
				while (intervalNum - tmpWidth > 1) {
					// Adds half the remaining width as characters. Each character is at most 2
					// wide, so the segment can never pass intervalNum. Example: 50 ASCII
					// characters at width 35 grow 17 → 26 → 30 → 32 → 33 → 34 and stop at a gap of
					// 1. The first line then holds 34 characters and the second holds the
					// remaining 16.
					tmpPos += (intervalNum - tmpWidth) / 2;
					// Reaching the end of the text stops the growth. The rest of the string
					// becomes the final segment.
					if (tmpPos >= num) {
						tmpPos = num;
						break;
					}
					temp = new char[tmpPos - pos];
					System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
					tmpWidth = getWordCount(String.valueOf(temp));
				}

				// Rebuilds the segment from the final tmpPos, because the clamp branch breaks out
				// with temp still holding the previous, shorter copy.
				temp = new char[tmpPos - pos];
				System.arraycopy(chars, pos, temp, 0, tmpPos - pos);
				mList.add(String.valueOf(temp));
				// The next segment starts exactly where this one ended, so no character is dropped
				// or repeated.
				pos = tmpPos;
				if (pos >= num) {
					System.out.println("is over");
					break;
				}

			}

			String[] lines = mList.toArray(new String[mList.size()]);

			return lines;
		}

		// A non-positive interval means no wrapping, so the whole string is one line.
		String[] lines = { strContent };
		return lines;

	}

	/** 打印运单 */
	public static boolean PrintWayBill_Newone(ArrayList<NeWaybilly_Info> list_NewWaybill_Info, String NOTPro_BEI, String mBtManagement, String yunfeistyle, Activity mActivity, boolean first, boolean newactivity) {

		// Prints one waybill label per entry through the JQPrinter shared in HomeActivity.printer.
		// It returns false if Bluetooth cannot be opened, if Open_Print fails or if wakeUp fails,
		// and true once the loop ends. An exception while drawing leaves the method, but only
		// after exitGPL and close have run.
		JQPrinter printer = HomeActivity.printer;
		// Print_bluetooth wraps the printer and receives posY. Every label_* call below goes
		// through it, so the open, wake and intoGPL steps must come first.
		Print_bluetooth JplCmd = new Print_bluetooth(printer, posY);
		boolean lldr;
		// Returns false before anything else is touched.
		if (JplCmd.Open_Bluetooth() == false) {
			return false;
		}
		// The company note is the "Note" value of the first Phone_GetMyCompanyNew row held in
		// HomeActivity.mThriftAll_info. It is read after Bluetooth opens and before the printer
		// connection.
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		// The note wraps at 35 width units per line. Only the first two lines are ever printed, at
		// y 1210 and 1255.
		String[] MyNotList = split1(myNote, 35);
		// 公司备注的行数决定标签的额外高度
		int HightAdd = 0;
		// Each printed note line adds 45 to the label height, which matches the 45 gap between the
		// note rows. Example: a two-line note makes the label 35 + 1330 + 90 = 1455 high.
		if (MyNotList.length > 1) {
			HightAdd = 90;
		} else if (MyNotList.length > 0) {
			HightAdd = 45;
		}

		//开启蓝牙打印机
		if (JplCmd.Open_Print(mBtManagement)) {
			// Short pause between opening the printer and waking it.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// If wake-up fails, the connection is closed with a single time_page and nothing is
			// printed.
			boolean zheng = JplCmd.wakeUp();
			if (zheng == false) {
				JplCmd.close(time_page);
				return false;
			}
			// Enters GPL mode once for the whole batch. The finally block leaves it after the last
			// label, or when drawing throws.
			JplCmd.intoGPL(1000);
			try {
			// Builds each label from scratch with label_create and sends it with label_print, in
			// list order.
			for (int i = 0; i < list_NewWaybill_Info.size(); i++) {
				try {
					// Pause before each label.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				// 定义打印标签
				JplCmd.label_create(0, 0, 576, posY + 1330 + HightAdd, 0);

				// hline
				JplCmd.label_line(8, 20, 568, 20, 3);
				// Horizontal rules of the form grid. The top rule and the rules at 492, 580 and
				// 1200 use width 3, the rest width 1. The text y values below sit inside these
				// bands, so moving a rule means moving its text too.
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
				// The left and right borders close the grid between y 20 and 1200.
				JplCmd.label_line(8, 20, 8, 1200, 3);
				JplCmd.label_line(568, 20, 568, 1200, 3);

				// 标题按字数居中
				int lrgtt = list_NewWaybill_Info.get(i).getGoodsTitle().length();
				// Centres short titles. For fewer than 12 characters, x = (12 - length) × 23 + 5,
				// so 6 characters give 143. Titles of 12 or more characters start at 8.
				if (lrgtt < 12) {
					lrgtt = (12 - lrgtt) * 23;
					lrgtt = 5 + lrgtt;
				} else {
					lrgtt = 8;
				}
				// The title y is 4 - posY, which is -31 with the default posY.
				JplCmd.label_text(lrgtt, 4 - posY, list_NewWaybill_Info.get(i).getGoodsTitle(), 23,
						false, false, false, false, 1, 1, 0);

				// True when KuoZhanOne_Fei is neither "" nor "0". Together with
				// HomeActivity.st_isprint_ci it removes the "A" suffix from the barcode.
				// KuoZhanOne_Fei must not be null.
				boolean hasKuoZhanOneFei = !list_NewWaybill_Info.get(i).getKuoZhanOne_Fei().equals("") && !list_NewWaybill_Info.get(i).getKuoZhanOne_Fei().equals("0");
				JplCmd.label_text(36, 38, list_NewWaybill_Info.get(i).getWaybill_from(), 25, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(210, 47, "运往", 29, false, false, false, false, 0, 0, 0);

				// Transit waybills show the transfer station. The destination is cleaned first so
				// the transfer suffix is not printed twice.
				if (list_NewWaybill_Info.get(i).isIs_Transit()) {
					// Removes "转" + TranName from Waybill_to in the caller's object, so the change
					// stays after this call. Example: "A转B" with TranName "B" becomes "A", and the
					// branches below print "A转B" again.
					if (list_NewWaybill_Info.get(i).getWaybill_to().contains("转" + list_NewWaybill_Info.get(i).getTranName())) {
						list_NewWaybill_Info.get(i).setWaybill_to(list_NewWaybill_Info.get(i).getWaybill_to().replace("转" + list_NewWaybill_Info.get(i).getTranName(), ""));
					}
					try {
						// Checks the ISZHUANNOTDAOGANG config. A first row whose Value is "true"
						// prints only TranName. Any other value, a missing or empty list, or an
						// exception prints destination + "转" + TranName in the smaller size at x
						// 330.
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
						// Any exception from the config lookup, such as a null Value, falls back
						// to the combined destination text.
						JplCmd.label_text(330, 40, list_NewWaybill_Info.get(i).getWaybill_to() + "转"+list_NewWaybill_Info.get(i).getTranName(), 23, false, false,
								false, false, 1, 1, 0);
					}
				} else {
					// Direct shipments print the destination as stored.
					JplCmd.label_text(350, 38, list_NewWaybill_Info.get(i).getWaybill_to(), 25,
							false, false, false, false, 1, 1, 0);
				}

				JplCmd.label_text(16, 127, "收货人", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(134, 117, list_NewWaybill_Info.get(i).getConsignee(), 23, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(372, 127, "数量", 29, false, false, false, false, 0, 0, 0);

				// Right-aligns the goods count before "件". x moves 10 left for each extra digit:
				// 470 for one digit, down to 440 for four or more.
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
				// The phone is drawn only when it is non-null and non-empty. Otherwise the cell
				// stays blank.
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
				// Freight is printed only when yunfeistyle equals the first entry of
				// R.array.yunfeityle. For any other style the cell is empty, but "元" still prints.
				if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
					JplCmd.label_text(154, 374, list_NewWaybill_Info.get(i).getTran_fei(), 23, false, false, false, false, 1, 1, 0);
				}
				JplCmd.label_text(332, 383, "元", 29, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 447, "其他费用", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(154, 438, list_NewWaybill_Info.get(i).getOther_Fei(), 23, false, false, false, false, 1, 1, 0);
				JplCmd.label_text(300, 447, "元", 29, false, false, false, false, 0, 0, 0);
				// A one-character method sits at 440. Anything longer starts at 340 so that it
				// fits.
				if (list_NewWaybill_Info.get(i).getOther_Fei_Meth().length() == 1) {
					JplCmd.label_text(440, 447, list_NewWaybill_Info.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
				} else {
					JplCmd.label_text(340, 447, list_NewWaybill_Info.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(292, 501, "委托", 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(292, 540, "代收", 29, false, false, false, false, 0, 0, 0);

				// Right-aligns The_cod before "元" at 533. x drops 15 per character, from 440 for
				// one character down to 380 for five. Six or more characters use 370. The_cod must
				// not be null.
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

				// Aggregate_expenses follows the same style rule as freight. One to three
				// characters start at 134, and four or more at 124.
				if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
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
				// Only a KuoZhanTwo_Fei of exactly "1" adds the VIP tag after the consignor.
				if(list_NewWaybill_Info.get(i).getKuoZhanTwo_Fei().equals("1")){
					JplCmd.label_text(248, 592, "VIP", 22, false, false, false, false, 0, 0, 0);
				}
				JplCmd.label_text(292, 589, "电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(405, 590, list_NewWaybill_Info.get(i).getConsignor_phone(), 22, false, false, false, false, 0, 0, 0);

				// The caption is the origin name followed by "电话".
				JplCmd.label_text(16, 634, list_NewWaybill_Info.get(i).getWaybill_from() + "电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(140, 634, list_NewWaybill_Info.get(i).getWaybill_from_phone(), 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(292, 634, "业务电话", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(405, 634, list_NewWaybill_Info.get(i).getQuery_suggestion(), 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 673, "取货", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(16, 713, "地址", 22, false, false, false, false, 0, 0, 0);

				// 取货地址超过22个字时分两行打印
				String shouhuorendi = list_NewWaybill_Info.get(i).getPickups_address();
				// Second address line. It stays empty unless the address is split.
				String addresshouhuoren_Two = "";
				// A null address prints nothing next to the 取货 and 地址 captions.
				if (shouhuorendi == null) {
				} else if (shouhuorendi.contains("电话：")) {

					// Splits on "电话：". Only the piece right after the first marker is used for
					// line two.
					String[] strarr = shouhuorendi.split("电话：");
					String shouhurendiword;
					// If the text before the marker is longer than 22 characters, the whole
					// address is cut at 22 instead. The remainder, marker and number included,
					// goes to line two.
					if (strarr[0].length() > 22) {
						shouhurendiword = shouhuorendi.substring(0, 22);
						addresshouhuoren_Two = shouhuorendi.substring(22, shouhuorendi.length());
					} else {
						shouhurendiword = strarr[0];
						// An address ending in the marker gives only one piece, because split
						// drops trailing empty strings, so line two stays empty. Example:
						// "XX路8号电话：123" prints "XX路8号", then "电话：123".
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
					// Short addresses use one line at y 691, midway between the two-line rows at
					// 673 and 713.
					JplCmd.label_text(100, 691, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(16, 747, "附加特约", 22, false, false, false, false, 0, 0, 0);

				String fujiateyue= list_NewWaybill_Info.get(i).getAdditional_treaty();
				JplCmd.label_text(125, 747, fujiateyue, 22, false, false, false, false, 0, 0, 0);

				JplCmd.label_text(16, 793, "保价运输", 22, false, false, false, false, 0, 0, 0);
				// Insured shipments print the insured amount and fee with their units. Other
				// shipments print "否" and the compensation sentence.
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
					// NOTPro_BEI is inserted as plain text into the sentence as the multiple, for
					// example "3".
					JplCmd.label_text(185, 793, "本次运输承运责任按运费"+NOTPro_BEI+"倍赔偿", 22, false, false, false, false, 0, 0, 0);
				}

				// Goods_num is centred by display width: x = (24 - width) × 12. Example: "1/5" has
				// width 3, so x is 252. Wide characters count double.
				int lethg = getWordCount(list_NewWaybill_Info.get(i).getGoods_num());
				JplCmd.label_text((24 - lethg) * 12, 978, list_NewWaybill_Info.get(i).getGoods_num(), 23, false, false, false, false, 1, 1, 0);

				// The barcode value defaults to the waybill number plus "A", for example "1001A".
				String danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num() + "A");
				/** 打印条形码 */
				if (list_NewWaybill_Info.get(i).getLabels_num()!=null&&!list_NewWaybill_Info.get(i).getLabels_num().equals("")&&!list_NewWaybill_Info.get(i).getLabels_num().equals("1")) {
					// Any Labels_num other than null, "" or "1" drops the suffix, so "3" gives
					// "1001".
					danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num());
				}

				// With HomeActivity.st_isprint_ci set and a fee in KuoZhanOne_Fei, the suffix is
				// dropped as well.
				if (HomeActivity.st_isprint_ci && hasKuoZhanOneFei) {
					danhaoA=(list_NewWaybill_Info.get(i).getWaybill_num());
				}

				// The barcode is centred between x 8 and 568 at y 840 and is 110 high. The same
				// string is printed below it at y 945.
				JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110, Barcode.BAR_UNIT.x3,Barcode.BAR_ROTATE.ANGLE_0,danhaoA);
				JplCmd.label_text(165, 945, danhaoA, 29, false, false, false, false, 0, 0, 0);

				// Only the exact string "0" selects the query prompt. "", "0.00" or any amount
				// selects the 凭A联兑换代收 prompt.
				if (list_NewWaybill_Info.get(i).getThe_cod().equals("0")) {
					JplCmd.label_text(16, 1049, "凭此单查询货物", 23, false, false, false, false, 1, 1, 0);
				}
				else {
					JplCmd.label_text(16, 1049, "凭A联兑换代收", 23, false, false, false, false, 1, 1, 0);
				}

				JplCmd.label_text(408, 1040, "托运", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(408, 1075, "确认", 22, false, false, false, false, 0, 0, 0);
				// Any non-empty Shippers_confirmation adds the 已确认 mark.
				if(list_NewWaybill_Info.get(i).getShippers_confirmation()!=null&&!list_NewWaybill_Info.get(i).getShippers_confirmation().equals("")){
					JplCmd.label_text(465, 1060, "已确认", 19, false, false, false, false, 1, 0, 0);
				}

				/** 底部文字开始 */
				JplCmd.label_text(16, 1120, "承运经办", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(125, 1120, list_NewWaybill_Info.get(i).getChengyunpeople(), 22, false, false, false, false, 0, 0, 0);
				// A null carrier phone draws empty text at the same place.
				if (list_NewWaybill_Info.get(i).getChengyunpeople_phone() == null) {
					JplCmd.label_text(220, 1122, "", 22, false, false, false, false, 0, 0, 0);
				} else {
					JplCmd.label_text(220, 1122, list_NewWaybill_Info.get(i).getChengyunpeople_phone(), 22, false, false, false, false, 0, 0, 0);
				}

				JplCmd.label_text(16, 1164, "开票日期", 22, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(125, 1165, list_NewWaybill_Info.get(i).getOpdate(), 21, true, false, false, false, 0, 0, 0);

				// Have_Photo must not be null. Any non-empty value adds the "凸" mark beside the
				// date.
				if(!list_NewWaybill_Info.get(i).getHave_Photo().equals("")){JplCmd.label_text(350, 1161, "凸", 20, false, false, false, false, 1, 0, 0);}

				JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false, false, 0, 0, 0);
				JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false, false, false, 0, 0, 0);

				// 公司备注，最多两行
				if (MyNotList.length > 1) {
					// The note rows are 45 apart, which matches the 45 per line added to the label
					// height before the loop.
					JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(10, 1255, MyNotList[1], 29, false, false, false, false, 0, 0, 0);
				} else if (MyNotList.length > 0) {
					JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
				}

				// Sends the finished label. The next iteration starts a new one with label_create.
				JplCmd.label_print();
			}
			} finally {

			// Runs even when drawing throws, so the printer leaves GPL mode before the connection
			// closes.
			JplCmd.exitGPL(1000);
			// close gets time_page for each waybill, so 4 waybills give close(8).
			JplCmd.close(list_NewWaybill_Info.size()*time_page);
			}

			// True means the loop finished. That includes an empty list, which prints nothing.
			lldr=true;
		} else {
			// Open_Print failed. intoGPL was never called, so there is nothing to exit.
			lldr = false;
		}
		return lldr;
	}

	/**
	 * Builds and prints one label per waybill over Bluetooth. Returns false only if the Bluetooth link
	 * or the printer cannot be opened. Returns true after an empty list too.
	 */
	//逐条打印运单标签
	public static boolean PrintWayBill_Newone_Zhi(ArrayList<NeWaybilly_Info> mNeWaybillyInfoList,
												  String NOTPro_BEI,String mBtManagement,String yunfeistyle,
												  Activity mActivity, boolean isNeedShowTime, boolean isNewOFF) {
		//蓝牙打印机管理类
		ZKPrint_bluetooth JplCmd = new ZKPrint_bluetooth(posY);
		//打开蓝牙
		if (!JplCmd.Open_Bluetooth()) {
			// Returns before the note is read or the printer is contacted.
			return false;
		}
		// Uses the same note source and sizing as PrintWayBill_Newone: 35 units per line, 45 extra
		// height per line, and at most two lines printed.
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		int noteLength = 0;
		String[] MyNotList = split1(myNote, 35); // 每行字符
		if (MyNotList.length > 1) {//备注占两行
			noteLength = 90;
		} else if (MyNotList.length > 0) {//备注占一行
			noteLength = 45;
		}
		//如果打开打印失败
		if (!JplCmd.Open_Print(mBtManagement)) {
			// Unlike the Print_bluetooth variant, there is no pause or wakeUp step. A failed
			// Open_Print returns before intoGPL.
			return false;

		}
		// Must bracket the whole loop. exitGPL is called after the last label_print, or when a label fails.
		JplCmd.intoGPL(1000);
		//循环NeWaybilly_Info对象
		int kuoZhanOneFlag = 1;// 扩展费一为空或为0时为1
		// Width of the thin rules. The outer frame and the section dividers stay at 3.
		int line_weight = 1;
		try {
		// Draws one label per waybill with the same grid, coordinates and rules as
		// PrintWayBill_Newone, but through ZKPrint_bluetooth.
		for (int i = 0; i < mNeWaybillyInfoList.size(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// 创建标签，标签起点坐标(0,0)，标签宽度576，标签高度值1330+posY+备注高度
			JplCmd.label_create(0, 0, 576, 1330 + posY + noteLength, 0);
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
			// Centres the title by character count. Example: 6 characters give (12 - 6) × 23 + 5 =
			// 143. Titles of 12 or more characters start at 8.
			int GoodsTitle = mNeWaybillyInfoList.get(i).getGoodsTitle().length();
			int I = 8;
			if (GoodsTitle < 12) {
				I = (12 - GoodsTitle) * 23 + 5;
			} else {
				I = 8;
			}
			JplCmd.label_text(I, 4-posY, mNeWaybillyInfoList.get(i).getGoodsTitle(), 23, false, false, false, false, 1, 1, 0);
			// KuoZhanOne_Fei must not be null. Only "" and "0" count as no fee.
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
					// Removes "转" + TranName from the caller's Waybill_to, so the combined text
					// below is not doubled. The change stays in the list after the call.
					mNeWaybillyInfoList.get(i).setWaybill_to(mNeWaybillyInfoList.get(i).getWaybill_to().replace("转" + mNeWaybillyInfoList.get(i).getTranName(), ""));
				}
				try {
					// Only a first config row whose Value equals "true" prints the transfer
					// station alone. Every other outcome prints destination + "转" + TranName.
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
					// Any exception in the lookup, such as a null Value, falls back to the
					// combined text.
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
			// The count's x shifts 10 left for each extra digit to stay right-aligned.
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
			// The first entry of R.array.yunfeityle is the only style that prints freight and
			// total. It is read once per label and reused for the total.
			String yunfeiName_yu = mActivity.getResources().getStringArray(R.array.yunfeityle)[0];
			if (yunfeistyle.equals(yunfeiName_yu)) {
				JplCmd.label_text(154, 374, mNeWaybillyInfoList.get(i).getTran_fei(), 23, false, false, false, false, 1, 1, 0);
			}
			JplCmd.label_text(332, 383, "元", 29, false, false, false, false, 0, 0, 0);

			JplCmd.label_text(16, 447, "其他费用", 29, false, false, false, false, 0, 0, 0);

			JplCmd.label_text(154, 438, mNeWaybillyInfoList.get(i).getOther_Fei(), 23, false, false, false, false, 1, 1, 0);
			JplCmd.label_text(300, 447, "元", 29, false, false, false, false, 0, 0, 0);

			// A one-character method goes at 440, longer text at 340.
			if (mNeWaybillyInfoList.get(i).getOther_Fei_Meth().length() == 1) {
				JplCmd.label_text(440, 447, mNeWaybillyInfoList.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(340, 447, mNeWaybillyInfoList.get(i).getOther_Fei_Meth(), 29, false, false, false, false, 0, 0, 0);
			}
			JplCmd.label_text(292, 501, "委托", 29, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(292, 540, "代收", 29, false, false, false, false, 0, 0, 0);
			// The_cod's x drops 15 per character for up to five characters (440 → 380). Longer
			// values use 370.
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
			// The total starts at 134 for up to three characters and at 124 for four or more.
			if (yunfeistyle.equals(yunfeiName_yu)) {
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

				// Only a KuoZhanTwo_Fei of exactly "1" adds the VIP tag.
				JplCmd.label_text(248, 592, "VIP", 22, false, false, false, false, 0, 0, 0);
			}

			JplCmd.label_text(292, 589, "电话", 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(405, 590, mNeWaybillyInfoList.get(i).getConsignor_phone(), 22, false, false, false, false, 0, 0, 0);
			// The caption is the origin name followed by "电话".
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
			// A null address leaves both address rows blank.
			if (shouhuorendi != null) {
				if (shouhuorendi.contains("电话：")) {
					// Splits on "电话：". Trailing empty pieces are dropped, so an address ending in
					// the marker gives a single piece.
					String[] acc = shouhuorendi.split("电话：");
					String str1 = "";
					// If the text before the marker is longer than 22 characters, the whole
					// address is cut at 22. The rest, marker and number included, goes on line
					// two.
					if (acc[0].length() > 22) {
						str1 = shouhuorendi.substring(0, 22);
						shouhuorendi = shouhuorendi.substring(22, shouhuorendi.length());
					} else {
						str1 = acc[0];
						// Otherwise line two is the marker plus the piece after the first marker.
						// Example: "XX路8号电话：123" prints "XX路8号" and "电话：123".
						if (acc.length > 1) {
							shouhuorendi = "电话：" + acc[1];
						} else {
							// With no phone part, line two is drawn as an empty string.
							shouhuorendi = "";
						}
					}
					JplCmd.label_text(100, 673, str1, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				} else if (shouhuorendi.length() > 22) {
					// Addresses without the marker wrap at character 22.
					String str1 = shouhuorendi.substring(0, 22);
					shouhuorendi = shouhuorendi.substring(22, shouhuorendi.length());
					JplCmd.label_text(100, 673, str1, 22, false, false, false, false, 0, 0, 0);
					JplCmd.label_text(100, 713, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				} else {
					// A single-line address goes at 691, between the two-line rows at 673 and 713.
					JplCmd.label_text(100, 691, shouhuorendi, 22, false, false, false, false, 0, 0, 0);
				}
			}
			JplCmd.label_text(16, 747, "附加特约", 22, false, false, false, false, 0, 0, 0);

			String fujiateyue = mNeWaybillyInfoList.get(i).getAdditional_treaty();
			JplCmd.label_text(125, 747, fujiateyue, 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(16, 793, "保价运输", 22, false, false, false, false, 0, 0, 0);
			// Insured shipments show the amount and fee. Other shipments show "否" and the
			// compensation multiple from NOTPro_BEI.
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
			// Goods_num is centred by display width: x = (24 - width) × 12, so a width of 4 gives
			// 240.
			JplCmd.label_text((24 - length) * 12, 978, mNeWaybillyInfoList.get(i).getGoods_num(), 23, false, false, false, false, 1, 1, 0);
			{
				// 默认单号后加A
				String s = mNeWaybillyInfoList.get(i).getWaybill_num() + "A";

				// The value defaults to the waybill number + "A". Any Labels_num other than null,
				// "" and "1" drops the suffix.
				if (mNeWaybillyInfoList.get(i).getLabels_num() != null
						&& !mNeWaybillyInfoList.get(i).getLabels_num().equals("")
						&& !mNeWaybillyInfoList.get(i).getLabels_num().equals("1")) {

					s = mNeWaybillyInfoList.get(i).getWaybill_num();
				}
				// st_isprint_ci combined with a fee in KuoZhanOne_Fei also drops the suffix, for
				// example "1001A" becomes "1001".
				if (HomeActivity.st_isprint_ci) {

					if (kuoZhanOneFlag == 0) {
						s = mNeWaybillyInfoList.get(i).getWaybill_num();
					}
				}
				/************居中打印条码**********/
				JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, s);

				// Repeats the barcode value as readable text under the bars.
				JplCmd.label_text(165, 945, s, 29, false, false, false, false, 0, 0, 0);

			}

			// 无代收时打印查询提示，否则打印兑换代收提示
			if (mNeWaybillyInfoList.get(i).getThe_cod().equals("0")) {
				// Only the exact string "0" selects this prompt.
				JplCmd.label_text(16, 1049, "凭此单查询货物", 23, false, false, false, false, 1, 1, 0);
			} else {
				JplCmd.label_text(16, 1049, "凭A联兑换代收", 23, false, false, false, false, 1, 1, 0);
			}
			JplCmd.label_text(408, 1040, "托运", 22, false, false, false, false, 0, 0, 0);
			JplCmd.label_text(408, 1075, "确认", 22, false, false, false, false, 0, 0, 0);
			// The confirmation mark is drawn only for a non-empty Shippers_confirmation.
			if (mNeWaybillyInfoList.get(i).getShippers_confirmation() == null
					|| mNeWaybillyInfoList.get(i).getShippers_confirmation().equals("")) {

			} else {
				JplCmd.label_text(465, 1060, "已确认", 19, false, false, false, false, 1, 0, 0);

			}

			JplCmd.label_text(16, 1120, "承运经办", 22, false, false, false, false, 0, 0, 0);

			// 承运人
			JplCmd.label_text(125, 1120, mNeWaybillyInfoList.get(i).getChengyunpeople(), 22, false, false, false, false, 0, 0, 0);
			// A null carrier phone draws an empty string at the same position.
			if (mNeWaybillyInfoList.get(i).getChengyunpeople_phone() == null) {

				JplCmd.label_text(220, 1122, "", 22, false, false, false, false, 0, 0, 0);
			} else {
				JplCmd.label_text(220, 1122, mNeWaybillyInfoList.get(i).getChengyunpeople_phone(), 22, false, false, false, false, 0, 0, 0);
			}
			JplCmd.label_text(16, 1164, "开票日期", 22, false, false, false, false, 0, 0, 0);

			// 开票日期
			JplCmd.label_text(125, 1165, mNeWaybillyInfoList.get(i).getOpdate(), 21, true, false, false, false, 0, 0, 0);

			// Have_Photo must not be null. Any non-empty value adds the "凸" mark.
			if (!mNeWaybillyInfoList.get(i).getHave_Photo().equals("")) {

				JplCmd.label_text(350, 1161, "凸", 20, false, false, false, false, 1, 0, 0);
			}

			/**************已阅读并同意****************/
			JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false, false, 0, 0, 0);
			JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false, false, false, 0, 0, 0);
			// The first two note lines go at 1210 and 1255. Their extra height was reserved in
			// label_create.
			if (MyNotList.length > 1) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
				JplCmd.label_text(10, 1255, MyNotList[1], 29, false, false, false, false, 0, 0, 0);
			} else if (MyNotList.length > 0) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false, false, false, false, 0, 0, 0);
			}
			// 打印标签
			JplCmd.label_print();
		}
		} finally {
		// Reached after the last label, or when drawing throws. In the second case the exception
		// still leaves the method after close.
		JplCmd.exitGPL(1000);
		// 打印关闭
		JplCmd.close(mNeWaybillyInfoList.size() * time_page);
		}

		// Every label was sent. An empty list also ends here with true.
		return true;
	}

	/** 通过蓝牙打印机打印运单 */
	public static boolean PrintWayBill_Newone_Pos(
			ArrayList<NeWaybilly_Info> PrintInfolist, String NOTPro_BEI,
			String BluName, String yunfeistyle, Activity mActivity,
			boolean isDaYin, boolean isChongda) {
		// Prints the same waybill layout through the PrinterInstance SDK instead of label_*
		// commands. A missing adapter, or any exception while enabling it, returns false before
		// any device is contacted.
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// getDefaultAdapter returns null on devices without Bluetooth.
			if (mBluetoothAdapter == null) {
				return false;
			}
			// enable() starts turning the radio on and returns without waiting for it.
			mBluetoothAdapter.enable();
		} catch (Exception e) {
			return false;
		}

		// BluName must be a valid hardware address string. Otherwise getRemoteDevice throws
		// IllegalArgumentException, and that exception leaves this method.
		BluetoothDevice mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
				BluName);
		// Messages from the SDK go to mBtHandler, which ignores them.
		PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(mDevice, mBtHandler);
		try {
			// A false return or an exception from openConnection returns false without printing.
			if (!mPrinter.openConnection()) {
				return false;
			}
		} catch (Exception e1) {
			return false;
		}
		// The note is read only after the connection is open.
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get(
				"Phone_GetMyCompanyNew").get(0).get("Note");
		// Note lines here hold 46 width units. Each line adds 40 to the page height, which matches
		// the 40 gap between the note rows at posY + 1210 and posY + 1250.
		String[] MyNotList = split1(myNote, 46);
		int noteLength = 0;
		if (MyNotList.length > 1) {
			noteLength = 80;
		} else {
			if (MyNotList.length > 0) {
				noteLength = 40;
			}
		}
		// Any exception while drawing or printing closes the connection and returns false. Pages
		// already printed are not undone.
		try {
			// Printing goes ahead only when getCurrentStatus() returns 0. Any other status closes
			// the connection and returns false.
			if (mPrinter != null
					&& mPrinter.getCurrentStatus() == 0) {
				// One page per waybill: pageSetup, draw, print, then cut.
				for (int i = 0; i < PrintInfolist.size(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					// The page height is 1220 + posY + note height, so a two-line note gives 1220
					// + 35 + 80 = 1335.
					mPrinter.pageSetup(LablePaperType.Size_80mm, 576, 1220
							+ posY + noteLength);// 纸大小
					// Same grid as the label_* variants, with posY added to every y here. 576 - 8
					// = 568 is the right border.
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

					// Column dividers span one band: 108 + 4 × 16 = 172, which meets the next
					// rule.
					mPrinter.drawLine(1, 364, 108 + posY, 364, 108 + 4 * 16 + posY, true);
					mPrinter.drawLine(1, 364, 236 + posY, 364, 236 + 4 * 16 + posY, true);
					mPrinter.drawLine(1, 364, 364 + posY, 364, 364 + 4 * 16 + posY, true);

					// 492 + 11 × 16 = 668, the same bottom as the 284 divider in the label_*
					// variants.
					mPrinter.drawLine(1, 284, 492 + posY, 284, 492 + 11 * 16 + posY,true);

					mPrinter.drawLine(1, 398, 1032 + posY, 398, 1200 + posY, true);

					mPrinter.drawLine(3, 8, 20 + posY, 8, 1200 + posY, true);
					mPrinter.drawLine(3, 576 - 8, 20 + posY, 576 - 8, 1200 + posY, true);
					int lrgtt = 0;
					lrgtt = PrintInfolist.get(i).getGoodsTitle().length();
					if (lrgtt < 12) {
						// Centring here uses 25 per missing character and no +5 offset, so 6
						// characters give 150.
						lrgtt = (12 - lrgtt) * 25;
					} else {
						lrgtt = 8;
					}
					// The title is drawn at y 2, with no posY added.
					mPrinter.drawText(lrgtt, 2, PrintInfolist.get(i).getGoodsTitle(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);

					// feeFlag 0 means KuoZhanOne_Fei holds something other than "" and "0". It
					// only affects the barcode suffix.
					int feeFlag = 1;
					if (!PrintInfolist.get(i).getKuoZhanOne_Fei().equals("") && !PrintInfolist.get(i).getKuoZhanOne_Fei().equals("0")) {
						feeFlag = 0;
					}

					mPrinter.drawText(36, 38 + posY, PrintInfolist.get(i).getWaybill_from(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(210, 47 + posY, "运往", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// Same transit rules as the label_* variants, drawn in Size_48 text.
					if (PrintInfolist.get(i).isIs_Transit()) {

						// Rewrites the caller's Waybill_to in place, removing "转" + TranName.
						if (PrintInfolist.get(i).getWaybill_to().contains("转" + PrintInfolist.get(i).getTranName())) {
							PrintInfolist.get(i).setWaybill_to(PrintInfolist.get(i).getWaybill_to().replace("转" + PrintInfolist.get(i).getTranName(), ""));
						}
						try {
							// Only a first config row with Value "true" prints the transfer
							// station alone.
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
							// Lookup failures fall back to destination + "转" + TranName.
							mPrinter.drawText(330, 40 + posY, PrintInfolist.get(i).getWaybill_to() + "转" + PrintInfolist.get(i).getTranName(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
						}
					} else {
						mPrinter.drawText(350, 40 + posY, PrintInfolist.get(i).getWaybill_to(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					}
					mPrinter.drawText(16, 127 + posY, "收货人", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(134, 117 + posY, PrintInfolist.get(i).getConsignee(), LableFontSize.Size_48, PRotate.Rotate_0, 1, 0, 0);
					mPrinter.drawText(372, 127 + posY, "数量", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// The count's x is 470, 460 or 445 for one to three digits, and 430 for four
					// or more.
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

					// 256 + 127 = 383, the same row used for 服务 and 运输费用 in the label_* layouts.
					mPrinter.drawText(372, 256 + 127 + posY, "服务", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(435, 256 + 127 + posY, PrintInfolist.get(i).getGoods_Service(), LableFontSize.Size_24, PRotate.Rotate_0, 1, 0, 0);

					mPrinter.drawText(16, 256 + 127 + posY, "运输费用", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					// Freight is printed only for the first R.array.yunfeityle entry.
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

					// The_cod's x runs 410, 395, 385, 370 and 355 for one to five characters, and
					// 340 for six or more.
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
					// The total's x is 134 for one character, then 119, 109, 94 and 79 up to five
					// characters, and 64 for six or more.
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

					// The origin phone row sits at 633 here, one above the label_* layouts' 634.
					mPrinter.drawText(16, 633 + posY, PrintInfolist.get(i).getWaybill_from() + "电话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(125, 633 + posY, PrintInfolist.get(i).getWaybill_from_phone(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(292, 633 + posY, "业务电话", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(405, 633 + posY, PrintInfolist.get(i).getQuery_suggestion(), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 673 + posY, "取货", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					mPrinter.drawText(16, 713 + posY, "地址", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// str1 and str2 hold the two address lines. Both stay empty for a null
					// address.
					String shouhuorendi = PrintInfolist.get(i).getPickups_address();
					String str1 = "";
					String str2 = "";
					if (shouhuorendi != null) {
						// Same marker rule as the label_* variants, with the 22-character cut
						// applied before the marker.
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
							// Without the marker, this layout wraps at 20 characters instead of
							// 22.
							if (shouhuorendi.length() > 20) {
								str1 = shouhuorendi.substring(0, 20);
								str2 = shouhuorendi.substring(20, shouhuorendi.length());
								mPrinter.drawText(95, 673 + posY, str1,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
								mPrinter.drawText(95, 713 + posY, str2,
										LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
								
							} else {
								// 673 + 18 = 691, the single-line row.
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
						mPrinter.drawText(185, 793 + posY, "本次运输承运责任按运费" + NOTPro_BEI + "倍赔偿", LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					}

					// The suffix rules match the label_* variants. "A" is the default. It is
					// dropped when Labels_num is anything other than "1", or when st_isprint_ci is
					// set and KuoZhanOne_Fei holds a fee.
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
					// CODE128 barcode at x 95 and y 840 + posY. 390 + 450 = 840 matches the
					// barcode row of the label_* layouts.
					mPrinter.drawBarCode(95, 390 + 450 + posY, danhaoA, PBarcodeType.CODE128, 2, 100, PRotate.Rotate_0);
					// Goods_num's x = (24 - width) × 12, as in the other layouts.
					int strlen = getWordCount(PrintInfolist.get(i).getGoods_num());
					mPrinter.drawText((24 - strlen) * 12, 978 + posY,
							PrintInfolist.get(i).getGoods_num(),
							LableFontSize.Size_48, PRotate.Rotate_0, 0, 0, 0);

					// Readable barcode text at 950 + posY.
					mPrinter.drawText(190, 950 + posY, danhaoA,
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// Only the exact string "0" prints the query prompt.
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
					// The confirmation mark is drawn for any non-empty Shippers_confirmation.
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
					// Have_Photo must not be null. A non-empty value adds "凸".
					if (!PrintInfolist.get(i).getHave_Photo().equals("")) {
						mPrinter.drawText(350, 1164 + posY, "凸",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0,
								0);
					}
					mPrinter.drawText(400, 1122 + posY, "我已阅读并同意",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);

					// 1122 + 5 + 37 = 1164, the same row as the invoice date.
					mPrinter.drawText(400, 1122 + 5 + 37 + posY, "单后公示的事项",
							LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
					if (MyNotList.length > 1) {
						mPrinter.drawText(10, 1210 + posY, MyNotList[0],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
						// 1210 + 40 = 1250, the second note row.
						mPrinter.drawText(10, 1210 + 40 + posY, MyNotList[1],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
					} else if (MyNotList.length > 0) {
						mPrinter.drawText(10, 1210 + posY, MyNotList[0],
								LableFontSize.Size_24, PRotate.Rotate_0, 1, 0,
								0);
					}

					// Prints the page. cutPaper follows for every waybill, so each label is cut
					// off on its own.
					mPrinter.print(PRotate.Rotate_0, 0);
					mPrinter.cutPaper(65, 10);
				}
				try {
					// Pause after the last page before closing the connection.
					Thread.sleep(200);
					mPrinter.closeConnection();
				} catch (InterruptedException e) {
				}
			} else {
				// Status other than 0: close the connection and report failure without printing.
				mPrinter.closeConnection();
				return false;
			}
			// True after every page is printed. An empty list also returns true.
			return true;
		} catch (Exception e) {
			// Closes the connection on any failure inside the batch.
			mPrinter.closeConnection();
			return false;
		}

	}

	// 打印标签
	public static boolean PrintWayBill_Newone_Qianshou(
			ArrayList<NeWaybilly_Info> mList, String NOTPro_BEI,
			String mBtManagement, String yunfeistyle, Activity mActivity){
		// Prints one receipt label per waybill in mList and returns true only if the printer was
		// opened and woken. The device steps run in a fixed order: open Bluetooth, open the
		// printer, pause 100 ms, wake up, enter GPL mode, print the labels, exit GPL mode, close.
		// The first failed step returns false, and no later step runs except closing an opened printer.
		JQPrinter printer = HomeActivity.printer;
		// Uses the same Print_bluetooth wrapper and shared HomeActivity.printer as
		// PrintWayBill_Newone.
		Print_bluetooth JplCmd = new Print_bluetooth(printer, posY);

		if (!JplCmd.Open_Bluetooth()) {
			return false;
		}

		// 读取公司便签信息
		String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Note");
		// The note wraps at 35 units. Each printed line adds 45 to the height, and at most two
		// lines are printed.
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

		// A failed wake-up closes with close(time_page), not scaled by the list size.
		if (!JplCmd.wakeUp()) {
			JplCmd.close(time_page);
			return false;
		}
		JplCmd.intoGPL(1000);


		// 开始打印
		try {
		// One receipt label per waybill. The grid matches the waybill label except for the bottom
		// section.
		for (int i = 0; i < mList.size(); i++) {
			try {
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
			// This short rule stops at 398 and leaves the right side of the lower rows open.
			JplCmd.label_line(8, 1156, 398, 1156, 1);
			// 标题横向偏移，短标题居中
			int lrgtt = (mList.get(i).getGoodsTitle()+"-签收联").length();
			// The title is measured with its "-签收联" suffix. A 4-character title makes 8
			// characters, so x = (12 - 8) × 23 + 5 = 97. Titles of 12 or more characters start at
			// 8.
			if (lrgtt < 12) {
				lrgtt = ((12 - lrgtt) * 23 + 5);
			} else {
				lrgtt = 8;
			}

			JplCmd.label_line(8, 1200, 568, 1200, 3);

			JplCmd.label_line(364, 108, 364, 172, 1);
			JplCmd.label_line(364, 236, 364, 300, 1);
			JplCmd.label_line(364, 364, 364, 428, 1);
			JplCmd.label_line(284, 492, 284, 668, 1);
			// The bottom section differs from the waybill label. A 284 divider between 1032 and
			// 1112 separates the sign-off cell from the payment cell, and the 398 divider runs
			// only from 1112 to 1200.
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

			// Same transit handling as the waybill label, including the in-place change to the
			// caller's Waybill_to.
			if (mList.get(i).isIs_Transit()) {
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
					// Value "true" prints only TranName. Anything else, or an exception, prints
					// the combined text.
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
			// The count's x steps 10 left for each extra digit.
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
			// Freight is printed only for the first yunfeityle entry.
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
			// The_cod is placed as on the waybill label: 15 further left per character, up to five
			// characters.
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
			// The total goes at 134 for up to three characters and at 124 beyond that.
			if (yunfeistyle.equals(mActivity
					.getResources().getStringArray(R.array.yunfeityle)[0])) {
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
			// The VIP tag appears only when KuoZhanTwo_Fei is "1".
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
			// Second address line. It stays empty unless the address is split.
			String shouhuorendi1 = "";

			if(shouhuorendi!=null){
				//判断 是否含有电话

				if(shouhuorendi.contains("电话：")){
					// Splits on the marker. Trailing empty pieces are dropped.
					String [] phString = shouhuorendi.split("电话：");

					// Line two is taken before line one is shortened, because both come from the
					// original shouhuorendi. Swapping these two lines would make line two
					// substring(22, 22), which is empty.
					if(phString[0].length()>22){
						shouhuorendi1 = shouhuorendi.substring(22, shouhuorendi.length());
						shouhuorendi = shouhuorendi.substring(0,22);
					}else{
						shouhuorendi = phString[0];
						// Otherwise line two is the marker plus the piece after the first marker.
						if(phString.length>1){
							shouhuorendi1 = "电话："+phString[1];
						}
					}

					JplCmd.label_text(100, 673, shouhuorendi, 22,
							false, false, false, false, 0, 0, 0);

					JplCmd.label_text(100, 713, shouhuorendi1, 22,
							false, false, false, false, 0, 0, 0);
				}else{

					// Addresses without the marker that are longer than 22 characters wrap at 22,
					// with the same fill order.
					if(shouhuorendi.length() > 22){
						shouhuorendi1 = shouhuorendi.substring(22, shouhuorendi.length());
						shouhuorendi = shouhuorendi.substring(0,22);

						JplCmd.label_text(100, 673, shouhuorendi, 22,
								false, false, false, false, 0, 0, 0);

						JplCmd.label_text(100, 713, shouhuorendi1, 22,
								false, false, false, false, 0, 0, 0);

					}else{
						// A single line goes at 691, between the two-line rows.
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
				JplCmd.label_text(185, 793, "本次运输承运责任按运费"+NOTPro_BEI+"倍赔偿", 22, false, false, false,
						false, 0, 0, 0);

			}

			// Goods_num is centred: x = (24 - width) × 12.
			int lethg = getWordCount(mList.get(i).getGoods_num());

			//货物件数
			JplCmd.label_text((24 - lethg) * 12, 978, mList.get(i).getGoods_num(), 23,
						false, false, false, false, 1, 1, 0);

			// Receipt barcodes always carry the "B" suffix. Labels_num and KuoZhanOne_Fei are not
			// checked here.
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


			// The payment cell shows The_cod plus TiFu as integers, so "120" and "30" give 150.
			// Null or empty values count as 0.
			String codT = mList.get(i).getThe_cod();
			String TiFu = mList.get(i).getTiFu();

			int NumC = 0;

			if(codT != null && !codT.equals("")){
				// Integer.parseInt throws NumberFormatException for decimals or other text. The
				// exception leaves the method after exitGPL and close run in the finally block.
				NumC = NumC + Integer.parseInt(codT);
			}

			if(TiFu != null && !TiFu.equals("")){
				NumC = NumC + Integer.parseInt(TiFu);
			}

			// The sum is drawn even when both parts are absent, as "0".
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
				// Have_Photo must not be null. Any non-empty value adds "凸".
				JplCmd.label_text(350, 1161, "凸", 20,
						false, false, false, false, 1, 0, 0);
			}

			JplCmd.label_text(400, 1122, "我已阅读并同意单后和", 19, true, false, false,
					false, 0, 0, 0);
			JplCmd.label_text(400, 1162, "公示的承托责任和事项", 19, true, false,
					false, false, 0, 0, 0);

			// Note rows at 1210 and 1255, 45 apart.
			if (MyNotList.length > 1) {
				JplCmd.label_text(10, 1210,MyNotList[0], 29, false,
						false, false, false, 0, 0, 0);
				JplCmd.label_text(10, 1255, MyNotList[1], 29, false,
						false, false, false, 0, 0, 0);
			} else if (MyNotList.length > 0) {
				JplCmd.label_text(10, 1210, MyNotList[0], 29, false,
						false, false, false, 0, 0, 0);
			}

			// Sends this receipt before the next one is created.
			JplCmd.label_print();
		}
		} finally {
		// GPL mode is left only once, after the labels are printed or a label fails.
		JplCmd.exitGPL(1000);
		// 连接设备 , 打印标签总页数
		JplCmd.close(mList.size() * time_page);
		}


		// True once every receipt was sent. An empty list also returns true after wake-up
		// succeeds.
		return true;
	}

    /**
     * Prints the receipt copy through ZKPrint_bluetooth. It uses the same layout, "B" barcode
     * suffix and payment sum as PrintWayBill_Newone_Qianshou, but has no pause or wakeUp before
     * intoGPL. It returns false when Bluetooth or Open_Print fails and true after the loop.
     */
    public static boolean PrintWayBill_Newone_Qianshou_ZhiKe(ArrayList<NeWaybilly_Info> list, String NOTPro_BEI, String mBtManagement, String yunfeistyle, Activity mActivity) {
        ZKPrint_bluetooth JplCmd = new ZKPrint_bluetooth(posY);
        if (!JplCmd.Open_Bluetooth()) {
            return false;
        } else {
            // The note is the first Phone_GetMyCompanyNew row in HomeActivity.mThriftAll_info. It
            // is read only after Bluetooth opened.
            String note = HomeActivity.mThriftAll_info.maplist_MapArgs.get(
                    "Phone_GetMyCompanyNew").get(
                    0).get("Note");
            // 公司备注按35个字符分行
            String st[] = split1(note, 35);
            //按字符数自动调整内容
            int countLength = 0;
            // Extra height is 45 per printed note line: 90 for two or more lines, 45 for one, and
            // 0 for an empty note.
            if (st.length > 1) {
                countLength = 45 * 2;
            } else if (st.length > 0) {
                countLength = 45;
            }


            if (JplCmd.Open_Print(mBtManagement)) {
                // GPL mode covers the whole batch and is left in the finally block below.
                JplCmd.intoGPL(1000);
                // Width of the thin rules. The frame and the section dividers use 3.
                int w = 1;
                try {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    // The height is 35 + 1330 + note height, so a one-line note gives 1410.
                    JplCmd.label_create(0, 0, 576,
                            posY + 1330 + countLength,
                            0); // 创建标签

                    JplCmd.label_line(8, 20,
                            568,
                            20,
                            3);
                    JplCmd.label_line(8, 108,
                            568,
                            108,
                            w);
                    JplCmd.label_line(8, 172,
                            568,
                            172,
                            w);
                    JplCmd.label_line(8, 236,
                            568,
                            236,
                            w);
                    JplCmd.label_line(8, 300,
                            568,
                            300,
                            w);
                    JplCmd.label_line(8, 364,
                            568,
                            364,
                            w);
                    JplCmd.label_line(8, 428,
                            568,
                            428,
                            w);
                    JplCmd.label_line(8, 492,
                            568,
                            492,
                            3);
                    JplCmd.label_line(8, 580,
                            568,
                            580,
                            3);
                    JplCmd.label_line(8, 624,
                            568,
                            624,
                            w);
                    JplCmd.label_line(8, 668,
                            568,
                            668,
                            w);
                    JplCmd.label_line(8, 740,
                            568,
                            740,
                            w);
                    JplCmd.label_line(8, 784,
                            568,
                            784,
                            w);
                    JplCmd.label_line(8, 828,
                            568,
                            828,
                            w);
                    JplCmd.label_line(8, 1032,
                            568,
                            1032,
                            w);
                    JplCmd.label_line(8, 1112,
                            568,
                            1112,
                            w);
                    JplCmd.label_line(8, 1156,
                            398,
                            1156,
                            w);
                    JplCmd.label_line(8, 1200,
                            568,
                            1200,
                            3);
                    JplCmd.label_line(364, 108,
                            364,
                            172,
                            w);
                    JplCmd.label_line(364, 236,
                            364,
                            300,
                            w);
                    JplCmd.label_line(364, 364,
                            364,
                            428,
                            w);
                    JplCmd.label_line(284, 492,
                            284,
                            668,
                            w);
                    // Receipt-only divider at 284 between 1032 and 1112. It separates the sign-off
                    // cell from the payment cell.
                    JplCmd.label_line(284, 1032,
                            284,
                            1112,
                            w);
                    // On the receipt, the 398 divider runs only from 1112 to 1200.
                    JplCmd.label_line(398, 1112,
                            398,
                            1200,
                            w);


                    JplCmd.label_line(8, 20,
                            8,
                            1200,
                            3);
                    JplCmd.label_line(568, 20,
                            568,
                            1200,
                            3);
                    // The length includes "-签收联", so the suffix moves a short title left. Example:
                    // 4 + 4 = 8 characters give x 97.
                    int lrgtt = (list.get(i).getGoodsTitle() + "-签收联").length();
                    //按字符数自动调整内容
                    if (lrgtt < 12) {
                        lrgtt = 5 + (12 - lrgtt) * 23;
                    } else {
                        lrgtt = 8;
                    }
                    JplCmd.label_text(lrgtt, 4 - posY, list
                                    .get(i).getGoodsTitle() + "-签收联",
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(36, 38, list
                                    .get(i).getWaybill_from(),
                            25, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(210, 47, "运往",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    // 中转
                    if (list.get(i).isIs_Transit()) {
                        // Rewrites the caller's Waybill_to in place, removing "转" + TranName
                        // before the combined form is drawn.
                        if (list.get(i).getWaybill_to().contains("转" + list.get(i).getTranName())) {
                            list.get(i).setWaybill_to(list.get(i).getWaybill_to().replace("转" + list.get(i).getTranName(), ""));
                        }

                        try {
                            //中转是否直接到站
                            if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
                                    "ISZHUANNOTDAOGANG") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
                                    "ISZHUANNOTDAOGANG").size() > 0) {
                                // Value "true" prints the transfer station alone.
                                String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
                                        "ISZHUANNOTDAOGANG").get(
                                        0).get("Value");
                                //中转不直接到港
                                if (st_strLabNum.equals("true")) {
                                    JplCmd.label_text(350, 38, list
                                                    .get(i).getTranName(),
                                            25, false, false,
                                            false, false, 1, 1, 0);

                                } else {
                                    JplCmd.label_text(330, 40, list
                                                    .get(i).getWaybill_to() + "转"
                                                    + list.get(i).getTranName(),
                                            23, false, false,
                                            false, false, 1, 1, 0);
                                }
                            } else {
                                JplCmd.label_text(330, 40, list
                                                .get(i).getWaybill_to() + "转"
                                                + list.get(i).getTranName(),
                                        23, false, false,
                                        false, false, 1, 1, 0);
                            }
                        } catch (Exception e) {
                            // A lookup failure prints the combined destination text.
                            JplCmd.label_text(330, 40, list
                                            .get(i).getWaybill_to() + "转"
                                            + list.get(i).getTranName(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        }


                    } else {
                        JplCmd.label_text(350, 38, list
                                        .get(i).getWaybill_to(),
                                25, false, false,
                                false, false, 1, 1, 0);
                    }
                    JplCmd.label_text(16, 127, "收货人",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(134, 117, list.get(i)
                                    .getConsignee(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(372, 127, "数量",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    // The count's x is 470, 460 or 450 for one to three digits, and 440 beyond
                    // that.
                    if (list.get(i).getGoods_Number().length() == 1) {
                        JplCmd.label_text(470, 117, list.get(i)
                                        .getGoods_Number(),
                                23, false, false,
                                false, false, 1, 1, 0);
                    } else if (list.get(i).getGoods_Number().length() == 2) {
                        JplCmd.label_text(460, 117, list.get(i)
                                        .getGoods_Number(),
                                23, false, false,
                                false, false, 1, 1, 0);
                    } else if (list.get(i).getGoods_Number().length() == 3) {
                        JplCmd.label_text(450, 117, list.get(i)
                                        .getGoods_Number(),
                                23, false, false,
                                false, false, 1, 1, 0);
                    } else {
                        JplCmd.label_text(440, 117, list.get(i)
                                        .getGoods_Number(),
                                23, false, false,
                                false, false, 1, 1, 0);
                    }
                    JplCmd.label_text(530, 127, "件",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 191, "电  话",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    if (list.get(i).getConsignee_mobile() != null && !list.get(i).getConsignee_mobile().equals("")) {
                        JplCmd.label_text(134, 181, list.get(i)
                                        .getConsignee_mobile(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    }
                    JplCmd.label_text(16, 256, "货  名",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(134, 246, list.get(i)
                                    .getGoods_Name(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(372, 256, "包装",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(435, 256, list.get(i)
                                    .getGoods_Pack(),
                            29, true, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 318, "付费方式",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(154, 308, list.get(i)
                                    .getPay_meth(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(372, 383, "服务",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(435, 383, list.get(i)
                                    .getGoods_Service(),
                            29, true, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 383, "运输费用",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    // Freight is printed only for the first yunfeityle entry.
                    if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
                        JplCmd.label_text(154, 374, list.get(i)
                                        .getTran_fei(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    }
                    JplCmd.label_text(332, 383, "元",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 447, "其他费用",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(154, 438, list.get(i)
                                    .getOther_Fei(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(300, 447, "元",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    if (list.get(i).getOther_Fei_Meth().length() == 1) {
                        JplCmd.label_text(440, 447, list.get(i)
                                        .getOther_Fei_Meth(),
                                29, false, false,
                                false, false, 0,
                                0, 0);
                    } else {
                        JplCmd.label_text(340, 447, list.get(i)
                                        .getOther_Fei_Meth(),
                                29, false, false,
                                false, false, 0,
                                0, 0);
                    }
                    JplCmd.label_text(292, 501, "委托",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(292, 540, "代收",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    // The_cod's x runs from 440 down to 380 in steps of 15, and 370 for six or
                    // more characters.
                    if (list.get(i).getThe_cod().length() == 1) {
                        JplCmd.label_text(440, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    } else if (list.get(i).getThe_cod().length() == 2) {
                        JplCmd.label_text(425, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    } else if (list.get(i).getThe_cod().length() == 3) {
                        JplCmd.label_text(410, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    } else if (list.get(i).getThe_cod().length() == 4) {
                        JplCmd.label_text(395, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    } else if (list.get(i).getThe_cod().length() == 5) {
                        JplCmd.label_text(380, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    } else {
                        JplCmd.label_text(370, 515, list.get(i)
                                        .getThe_cod(),
                                23, false, false, false,
                                false, 1, 1, 0);
                    }
                    JplCmd.label_text(533, 520, "元",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 501, "运费",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 540, "合计",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    // The total goes at 134 for up to three characters and at 124 beyond that, and
                    // only for the first yunfeityle entry.
                    if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
                        if (list.get(i).getAggregate_expenses().length() == 1) {
                            JplCmd.label_text(134, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        } else if (list.get(i).getAggregate_expenses().length() == 2) {
                            JplCmd.label_text(134, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        } else if (list.get(i).getAggregate_expenses().length() == 3) {
                            JplCmd.label_text(134, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        } else if (list.get(i).getAggregate_expenses().length() == 4) {
                            JplCmd.label_text(124, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        } else if (list.get(i).getAggregate_expenses().length() == 5) {
                            JplCmd.label_text(124, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        } else {
                            JplCmd.label_text(124, 515, list.get(i)
                                            .getAggregate_expenses(),
                                    23, false, false,
                                    false, false, 1, 1, 0);
                        }
                    }
                    JplCmd.label_text(252, 520, "元",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 589, "托运人",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(114, 589, list.get(i)
                                    .getConsignor(),
                            22, false, false, false,
                            false, 0, 0, 0);
                    if (list.get(i).getKuoZhanTwo_Fei().equals("1")) {
                        JplCmd.label_text(248, 592, "VIP",
                                22,
                                false, false, false, false, 0, 0, 0);
                    }
                    JplCmd.label_text(292, 589, "电话",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(405, 590, list.get(i)
                                    .getConsignor_phone(),
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(16, 634, list.get(i)
                                    .getWaybill_from()
                                    + "电话",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(140, 634, list.get(i)
                                    .getWaybill_from_phone(),
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(292, 634, "业务电话",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(405, 634, list.get(i)
                                    .getQuery_suggestion(),
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(16, 673, "取货",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(16, 713, "地址",
                            22, false, false, false,
                            false, 0, 0, 0);
                    // zhi1 and zhi2 are the two address lines. Both stay empty for a null address.
                    String shouhuorendizhi = list.get(i)
                            .getPickups_address();
                    String zhi1 = "";
                    String zhi2 = "";
                    if (shouhuorendizhi != null) {
                        if (shouhuorendizhi.contains("电话：")) {
                            String st1 = "电话：";
                            // split drops trailing empty pieces, so an address ending in "电话："
                            // leaves zhi2 empty.
                            String strarr[] = shouhuorendizhi.split(st1);
                            // If the text before the marker is longer than 22 characters, the
                            // whole address is cut at 22 and the remainder goes on line two.
                            if (strarr[0].length() > 22) {
                                zhi1 = shouhuorendizhi.substring(0, 22);
                                zhi2 = shouhuorendizhi.substring(
                                        22,
                                        shouhuorendizhi
                                                .length());
                            } else {
                                zhi1 = strarr[0];
                                // Line two is the marker plus only the piece after the first
                                // marker.
                                if (strarr.length > 1) {
                                    zhi2 = st1 + strarr[1];
                                }
                            }
                            JplCmd.label_text(100, 673, zhi1,
                                    22,
                                    false, false, false, false, 0, 0, 0);
                            JplCmd.label_text(100, 713, zhi2,
                                    22,
                                    false, false, false, false, 0, 0, 0);
                        } else if (shouhuorendizhi.length() > 22) {
                            // Addresses without the marker that are longer than 22 characters wrap
                            // at 22.
                            zhi1 = shouhuorendizhi.substring(
                                    0, 22);
                            zhi2 = shouhuorendizhi.substring(
                                    22,
                                    shouhuorendizhi
                                            .length());
                            JplCmd.label_text(100, 673, zhi1,
                                    22,
                                    false, false, false, false, 0, 0, 0);
                            JplCmd.label_text(100, 713, zhi2,
                                    22,
                                    false, false, false, false, 0, 0, 0);
                        } else {
                            // A single line goes at 691.
                            JplCmd.label_text(100, 691,
                                    shouhuorendizhi,
                                    22,
                                    false, false, false, false, 0, 0, 0);
                        }
                    }

                    JplCmd.label_text(16, 747, "附加特约",
                            22, false, false, false,
                            false, 0, 0, 0);
                    String fujiatey = list.get(i)
                            .getAdditional_treaty();
                    JplCmd.label_text(125, 747, fujiatey,
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(16, 793, "保价运输",
                            22, false, false, false,
                            false, 0, 0, 0);
                    if (list.get(i).isInsured_transport()) {
                        JplCmd.label_text(125, 793, "是",
                                20,
                                false, false, false, false, 1, 0, 0);
                        JplCmd.label_text(185, 793, "保价金额",
                                22,
                                false, false, false, false, 0, 0, 0);
                        JplCmd.label_text(290, 793, list.get(i)
                                        .getInsured_transport_jine(),
                                22,
                                false, false, false, false, 0, 0, 0);
                        JplCmd.label_text(353, 793, "元",
                                22,
                                false, false, false, false, 0, 0, 0);
                        JplCmd.label_text(395, 793, "保价费用",
                                22,
                                false, false, false, false, 0, 0, 0);
                        JplCmd.label_text(500, 793, list.get(i)
                                        .getInsured_transport_fei(),
                                22,
                                false, false, false, false, 0, 0, 0);
                        JplCmd.label_text(538, 793, "元",
                                22,
                                false, false, false, false, 0, 0, 0);
                    } else {
                        JplCmd.label_text(125, 793, "否",
                                20,
                                false, false, false, false, 1, 0, 0);
                        JplCmd.label_text(185, 793,
                                "本次运输承运责任按运费"
                                        + NOTPro_BEI
                                        + "倍赔偿",
                                22,
                                false, false, false, false, 0, 0, 0);
                    }
                    // Goods_num is centred: (24 - width) × 12, so a width of 2 gives 264.
                    int lethg = getWordCount(list.get(i).getGoods_num());
                    JplCmd.label_text((24 - lethg) * 12, 978, list.get(i)
                                    .getGoods_num(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    // The receipt barcode always ends in "B".
                    String danhaoA = list.get(i)
                            .getWaybill_num()
                            + "B";
                    JplCmd.label_barcode_1d(Printer_define.ALIGN.CENTER, 8, 568, 840, 110,
                            Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, danhaoA);
                    JplCmd.label_text(165, 945, danhaoA,
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 1040, "签收",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(16, 1075, "证号",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(292, 1040, "签收",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(292, 1075, "付费",
                            22, false, false, false,
                            false, 0, 0, 0);
                    String codT = list.get(i).getThe_cod();
                    String tiF = list.get(i).getTiFu();
                    // Sum of The_cod and TiFu. Null or empty parts count as 0, so "50" and "" give
                    // 50.
                    int numC = 0;
                    if (codT != null && !codT.equals("")) {
                        // Values must be plain integers. Text such as "12.5" throws
                        // NumberFormatException out of the method before label_print. exitGPL and
                        // close still run.
                        numC += Integer.parseInt(codT);
                    }
                    if (tiF != null && !tiF.equals("")) {
                        numC += Integer.parseInt(tiF);
                    }
                    // The sum is drawn even when it is 0.
                    JplCmd.label_text(365, 1050, String.valueOf(numC),
                            23, false, false, false,
                            false, 1, 1, 0);
                    JplCmd.label_text(533, 1058, "元",
                            29, false, false, false,
                            false, 0,
                            0, 0);
                    JplCmd.label_text(16, 1120, "承运经办",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(125, 1120, list.get(i)
                                    .getChengyunpeople(),
                            22, false, false, false,
                            false, 0, 0, 0);
                    if (list.get(i).getChengyunpeople_phone() == null) {
                        JplCmd.label_text(220, 1122, "",
                                22, false, false,
                                false, false, 0, 0, 0);
                    } else {
                        JplCmd.label_text(220, 1122, list.get(i).getChengyunpeople_phone(),
                                22, false, false,
                                false, false, 0, 0, 0);
                    }
                    JplCmd.label_text(16, 1164, "开票日期",
                            22, false, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(125, 1165, list.get(i)
                                    .getOpdate(),
                            21, true, false, false,
                            false, 0, 0, 0);
                    // Have_Photo must not be null.
                    if (!list.get(i).getHave_Photo().equals("")) {
                        JplCmd.label_text(350, 1161, "凸",
                                20, false, false,
                                false, false, 1, 0, 0);
                    }
                    JplCmd.label_text(400, 1122, "我已阅读并同意单后和",
                            19, true, false, false,
                            false, 0, 0, 0);
                    JplCmd.label_text(400, 1162, "公示的承托责任和事项",
                            19, true, false, false,
                            false, 0, 0, 0);
                    // Note rows at 1210 and 1255, 45 apart, matching the reserved height.
                    if (st.length > 1) {
                        JplCmd.label_text(10, 1210, st[0],
                                29, false, false, false,
                                false, 0,
                                0, 0);
                        JplCmd.label_text(10, 1255, st[1],
                                29, false, false, false,
                                false, 0,
                                0, 0);
                    } else if (st.length > 0) {
                        JplCmd.label_text(10, 1210, st[0],
                                29, false, false, false,
                                false, 0,
                                0, 0);
                    }
                    // 打印当前标签
                    JplCmd.label_print();
                }
                } finally {
                // Runs after the last label or after a drawing exception. close gets time_page for
                // each waybill.
                JplCmd.exitGPL(1000);
                JplCmd.close(list.size()
                        * time_page);
                }
                // True once the loop finishes, including for an empty list.
                return true;
            } else {
                // Open_Print failed, so GPL mode was never entered.
                return false;
            }
        }
    }

		/**
		 * 蓝牙签收
		 */
		public static boolean PrintWayBill_Newone_Qianshou_Pos(ArrayList<NeWaybilly_Info> list, String NOTPro_BEI,
															   String mBtManagement, String yunfeistyle, Activity mActivity) {

			// Prints the receipt copy through the PrinterInstance SDK. It enables the default
			// adapter, connects to the device at mBtManagement and requires status 0, then for
			// each waybill sets up the page, draws, prints and cuts. Failures before the
			// connection return false. Failures after it close the connection and return false.
			try {
				/** 打开默认蓝牙适配器 **/
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter == null) {
					return false;
				}
				// enable() starts turning the radio on and returns without waiting.
				mBluetoothAdapter.enable();
			} catch (Exception e) {
				return false;
			}

			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			// mBtManagement must be a valid hardware address string. Otherwise getRemoteDevice
			// throws IllegalArgumentException, which no catch here handles.
			BluetoothDevice mDevice = mBtAdapter.getRemoteDevice(mBtManagement);

			// SDK messages go to mBtHandler, which ignores them.
			PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(mDevice,
					mBtHandler);
			try {
				if (!mPrinter.openConnection()) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}

			String myNote = HomeActivity.mThriftAll_info.maplist_MapArgs
					.get("Phone_GetMyCompanyNew").get(0).get("Note");
			// Note lines hold 46 width units. Each line adds 40 to the page height, matching the
			// 40 gap between posY + 1210 and posY + 1250.
			String[] MyNotList = split1(myNote, 46);
			int MyNotLength = 0;
			if (MyNotList.length > 1) {
				MyNotLength = 80;
			} else if (MyNotList.length > 0) {
				MyNotLength = 40;
			}
			// If the printer status is not 0, nothing is printed, the connection is closed and the
			// method returns false.
			try {
				// 当已打开连接, 并且当前状态良好
				if (mPrinter != null && mPrinter.getCurrentStatus() == 0) {

					for (int i = 0; i < list.size(); i++) {
						// 每张之间停顿100毫秒
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
						}
						// pageSetup 设置标签的尺寸、大小、间隙等基本信息
						mPrinter.pageSetup(LablePaperType.Size_80mm, 576, posY+1220+MyNotLength);
						// Width of the thin rules.
						int w = 1;
						// 8 + 560 = 568, the right border used by the label_* layouts.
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
						// 8 + 356 = 364, the same x as the column dividers in the label_* layouts.
						mPrinter.drawLine(w, 8 + 356, posY+108, 8 + 356, posY+172, true);
						mPrinter.drawLine(w, 8 + 356, posY+236, 8 + 356, posY+300, true);
						mPrinter.drawLine(w, 8 + 356, posY+364, 8 + 356, posY+428, true);
						// 8 + 276 = 284. This divider runs from 492 to 668, and again from 1032 to
						// 1112 for the receipt's sign-off cell.
						mPrinter.drawLine(w, 8 + 276, posY+492, 8 + 276, posY+668, true); //668
						mPrinter.drawLine(w, 8 + 276, posY+1032, 8 + 276, posY+1112, true);
						// 8 + 390 = 398, the bottom-right divider from 1112 to 1200.
						mPrinter.drawLine(w, 8 + 390, posY+1112, 8 + 390, posY+1200, true);
						mPrinter.drawLine(3, 8, posY+20, 8, posY+1200, true);
						mPrinter.drawLine(3, 568, posY+20, 568, posY+1200, true);

						// 标题 大字 居中靠上
						int lrgtt = (list.get(i).getGoodsTitle() + "-签收联")
								.length();
						// The title length includes "-签收联". The offset is 25 per missing character
						// with no +5, so 8 characters give 100.
						if (lrgtt < 12) {
							lrgtt = (12 - lrgtt) * 25;
						} else {
							lrgtt = 8;
						}
						// The title is drawn at y 2, with no posY added.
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
							// Removes "转" + TranName from the caller's Waybill_to in place.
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
								// Only a first config row with Value "true" prints TranName alone.
								// Any other value, a missing list or an exception prints the
								// combined text.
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
						// The count's x is 470, 460 or 445 for one to three digits, and 430 for
						// four or more.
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
							// The_cod's x is 410, 395, 385, 370 or 355 for one to five characters,
							// and 340 beyond that.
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
							// The total's x is 134, 119, 109, 94 or 79 for one to five characters,
							// and 64 beyond that.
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

						// A null address leaves both rows blank.
						String shouhuorendi = list.get(i).getPickups_address();
						if (shouhuorendi != null){
							String shouPeople = shouhuorendi;
							String shouuser = "";
							String shouDianhua = "";

							// Uses the same marker split as the other receipts. Over 22 characters
							// before the marker cuts the whole address at 22. Otherwise line two
							// is the marker plus the first piece after it.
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
								// Addresses without the marker wrap at 20 characters on this
								// layout.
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
									// A single line goes at posY + 691.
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
						// The receipt barcode always ends in "B". It is drawn as CODE128 at y posY
						// + 840.
						mPrinter.drawBarCode(95, posY+840, danhaoA, PBarcodeType.CODE128, 2, 100,
								PRotate.Rotate_0);
						// Goods_num's x = (24 - width) × 12.
						int strlen = getWordCount(list.get(i).getGoods_num());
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

						String codT = list.get(i).getThe_cod();
						String tiF = list.get(i).getTiFu();
						// Sum of The_cod and TiFu. Non-integer text throws NumberFormatException,
						// which the outer catch turns into closeConnection and false.
						int numC = 0;
						if (codT != null && !codT.equals("")) {
							numC += Integer.parseInt(codT);
						}
						if (tiF != null && !tiF.equals("")) {
							numC += Integer.parseInt(tiF);
						}
						// The sum is drawn in Size_48 at x 355, even when it is 0.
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
						if (!list.get(i).getHave_Photo().equals("")) {
							mPrinter.drawText(350, posY+1164,
									"凸", LableFontSize.Size_24,
									PRotate.Rotate_0, 0, 0, 0);
						}
						mPrinter.drawText(400, posY+1122, "我已阅读并同意",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						mPrinter.drawText(400, posY+1164, "单后公示的事项",
								LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
						// Note rows at posY + 1210 and posY + 1250.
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
						// Pause after the last page, then close.
						Thread.sleep(200);
						mPrinter.closeConnection();
					} catch (InterruptedException e3) {
					}
				} else {
					// Status other than 0: nothing is printed.
					mPrinter.closeConnection();
					return false;
				}
			} catch (Exception ex) {
				// Any exception in the batch closes the connection. Pages already printed are not
				// undone.
				mPrinter.closeConnection();
				return false;
			}
			// True once the batch loop completes.
			return true;
		}

    /**
     * Prints small tags for each map in list through the shared PIPILUPrinter, with cnt copies per
     * map. Each tag is built as a list of TSC commands from DataForSendToPrinterTSC and sent one
     * byte array at a time. Returns true only when every tag was sent and the printer closed.
     * Bluetooth, open or wake-up failure returns false.
     */
    public static boolean PrintBiaoQian(List<Map<String, String>> list, String mBtManagement) {
        // Created on first use and kept in HomeActivity, so later calls reuse the same printer
        // object.
        if (HomeActivity.pipiluPrinter == null) {
            HomeActivity.pipiluPrinter = new PIPILUPrinter();
        }

        boolean issuc = false;
        PIPILUPrinter pipiluPrinter = HomeActivity.pipiluPrinter;
        // do { } while (false) lets each failed step break straight to return issuc, which is
        // still false.
        do {
            if (!pipiluPrinter.Open_Bluetooth()) {
                break;
            }
            // mBtManagement selects the printer to open.
            if (!pipiluPrinter.open(mBtManagement)) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            // A failed wake-up closes with one time_page before breaking out.
            if (!pipiluPrinter.wakeUp()) {
                pipiluPrinter.close(time_page);
                break;
            }
            try {
            // Any RuntimeException from parsing or sending closes the printer and is then
            // rethrown.
            for (int i = 0; i < list.size(); i++) {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                Map<String, String> itemMap = list.get(i);

                // cnt must be an integer string. A missing key or other text throws
                // NumberFormatException, which closes the printer and propagates.
                int cnt = Integer.parseInt(itemMap.get("cnt"));
                // "company" holds company#time#destination
                String[] companyarr = itemMap.get("company").split("[#]");
                // The first field is the company name. split drops trailing empty fields, so
                // "Name#time#" gives two fields and no destination.
                String company = companyarr[0];
                String time = "";
                String daow = "";
                if (companyarr.length > 1) {
                    time = companyarr[1];
                    // The time is cut to its first 10 characters.
                    if (companyarr[1].length() > 10) {
                        time = companyarr[1].substring(0, 10);
                    }
                }
                if (companyarr.length > 2) {
                    // An empty third field gives no destination text. Otherwise the field is
                    // prefixed with "到:".
                    if (companyarr[2].equals("")) {
                        daow = "";
                    } else {
                        daow = "到:" + companyarr[2];
                    }
                }
                // The receiver name gets "收" appended.
                String reciver = itemMap.get("reciver") + "收";
                // The recivertel value follows the "货名:" caption.
                String recivertel = "货名:"+itemMap.get("recivertel");
                String gid = itemMap.get("gid");
                String fullgid = itemMap.get("fullgid");
                String ztel = "咨询:"+itemMap.get("ztel");

                // A zero or negative count still prints one tag.
                if(cnt<1){
                    cnt = 1;
                }
                // One tag per piece. j starts at zero, so the first tag reads "第1件".
                for (int j = 0; j < cnt; j++) {
                    ArrayList<byte[]> bylist = new ArrayList<byte[]>();
                    String dijijian = "第" + (j+1) + "件";
                    // A single-piece shipment leaves out the piece number.
                    if(cnt == 1){
                        dijijian = "";
                    }
                    // Each tag sends the 80 × 40 mm size and cls before any text, and print(1)
                    // last. The list is sent in this order.
                    bylist.add(DataForSendToPrinterTSC.sizeBymm(80.0, 40.0));
                    bylist.add(DataForSendToPrinterTSC.cls());
                    bylist.add(DataForSendToPrinterTSC.text(30, 20, "TSS24.BF2", 0, 2, 1, company));
                    if(!dijijian.equals("")) {
                        bylist.add(DataForSendToPrinterTSC.text(515, 20, "TSS24.BF2", 0, 1, 1, dijijian));
                    }
                    // right-align the order number within 16 GB2312 bytes
                    int lengthone = 16 - gid.getBytes(Charset.forName("GB2312")).length;
                    // GB2312 counts a Chinese character as 2 bytes and ASCII as 1. Ids of 16 bytes
                    // or more start at x 20. Example: "12345678" is 8 bytes, so x = 8 × 18 + 20 =
                    // 164.
                    if (lengthone < 0) {
                        lengthone = 0;
                    }
                    bylist.add(DataForSendToPrinterTSC.text(lengthone * 18 + 20, 55, "TSS24.BF2", 0, 3, 3, gid));
                    bylist.add(DataForSendToPrinterTSC.text(30, 135, "TSS24.BF2", 1, 1, 1, reciver));
                    if(!daow.equals("")) {
                        bylist.add(DataForSendToPrinterTSC.text(230, 135, "TSS24.BF2", 0, 1, 1, daow));
                    }
                    // Right-aligns the goods text to 566 using 12 per GB2312 byte. Example: "货名:"
                    // plus two Chinese characters is 9 bytes, so x = 566 - 108 = 458.
                    lengthone = 566 - (recivertel.getBytes(Charset.forName("GB2312")).length * 12);
                    bylist.add(DataForSendToPrinterTSC.text(lengthone, 135, "TSS24.BF2", 1, 1, 1, recivertel));
                    // The barcode carries fullgid, while the large text above shows gid.
                    bylist.add(DataForSendToPrinterTSC.barCode(130, 170, "128", 100, 0, 0, 3, 5, fullgid));
                    bylist.add(DataForSendToPrinterTSC.text(30, 280, "TSS24.BF2", 0, 1, 1, ztel));
                    bylist.add(DataForSendToPrinterTSC.text(465, 280, "TSS24.BF2", 0, 1, 1, time));
                    bylist.add(DataForSendToPrinterTSC.print(1));

                    // Commands go out one byte array at a time through printbyte.
                    for (int k = 0; k < bylist.size(); k++) {
                        pipiluPrinter.printbyte(bylist.get(k));
                    }
                }
            }
            } catch (RuntimeException e) {
                // Closes with one time_page before rethrowing, so the printer is not left open.
                pipiluPrinter.close(time_page);
                throw e;
            }

            try {
                // Pause after the last tag before closing.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            // close gets a single time_page, however many tags were printed.
            pipiluPrinter.close(time_page);
            // Reached only when every step above succeeded, which includes an empty list.
            issuc = true;
        } while (false);
        return issuc;
    }

}
