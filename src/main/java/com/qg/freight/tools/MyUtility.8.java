package com.qg.freight.tools;

import android.annotation.SuppressLint;
import com.qg.freight.activity.home.HomeActivity;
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

    private static int time_page = 2;

    /**
     * Prints one 80x40 mm TSC label per piece for each entry in list, over the Bluetooth printer
     * at mBtManagement. Returns true only if every step ran.
     */
    public static boolean PrintBiaoQian(List<Map<String, String>> list, String mBtManagement) {
        if (HomeActivity.pipiluPrinter == null) {
            HomeActivity.pipiluPrinter = new PIPILUPrinter();
        }

        boolean issuc = false;
        PIPILUPrinter pipiluPrinter = HomeActivity.pipiluPrinter;
        // The do-while(false) lets any failed step break out straight to the return with issuc
        // still false.
        do {
            if (!pipiluPrinter.Open_Bluetooth()) {
                break;
            }
            if (!pipiluPrinter.open(mBtManagement)) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            if (!pipiluPrinter.wakeUp()) {
                break;
            }
            for (int i = 0; i < list.size(); i++) {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                Map<String, String> itemMap = list.get(i);

                // A missing or non-numeric "cnt" throws NumberFormatException out of this method
                // instead of returning false.
                int cnt = Integer.parseInt(itemMap.get("cnt"));
                // "company" holds company#time#destination
                String[] companyarr = itemMap.get("company").split("[#]");
                String company = companyarr[0];
                String time = "";
                String daow = "";
                if (companyarr.length > 1) {
                    time = companyarr[1];
                    // Only the first 10 characters of the time field are printed.
                    if (companyarr[1].length() > 10) {
                        time = companyarr[1].substring(0, 10);
                    }
                }
                if (companyarr.length > 2) {
                    if (companyarr[2].equals("")) {
                        daow = "";
                    } else {
                        daow = "到:" + companyarr[2];
                    }
                }
                String reciver = itemMap.get("reciver") + "收";
                String recivertel = "货名:"+itemMap.get("recivertel");
                String gid = itemMap.get("gid");
                String fullgid = itemMap.get("fullgid");
                String ztel = "咨询:"+itemMap.get("ztel");

                // A count below 1 still prints a single label.
                if(cnt<1){
                    cnt = 1;
                }
                for (int j = 0; j < cnt; j++) {
                    ArrayList<byte[]> bylist = new ArrayList<byte[]>();
                    String dijijian = "第" + (j+1) + "件";
                    // A lone label carries no piece number.
                    if(cnt == 1){
                        dijijian = "";
                    }
                    // Each label starts with size and cls, so nothing is left over from the
                    // previous label.
                    bylist.add(DataForSendToPrinterTSC.sizeBymm(80.0, 40.0));
                    bylist.add(DataForSendToPrinterTSC.cls());
                    bylist.add(DataForSendToPrinterTSC.text(30, 20, "TSS24.BF2", 0, 2, 1, company));
                    if(!dijijian.equals("")) {
                        bylist.add(DataForSendToPrinterTSC.text(515, 20, "TSS24.BF2", 0, 1, 1, dijijian));
                    }
                    // right-align the order number within 16 GB2312 bytes
                    int lengthone = 16 - gid.getBytes(Charset.forName("GB2312")).length;
                    if (lengthone < 0) {
                        lengthone = 0;
                    }
                    // With 18 dots per missing byte, an 8-byte gid gives lengthone 8 and x = 8 *
                    // 18 + 20 = 164. A gid of 16 or more bytes starts at x = 20.
                    bylist.add(DataForSendToPrinterTSC.text(lengthone * 18 + 20, 55, "TSS24.BF2", 0, 3, 3, gid));
                    bylist.add(DataForSendToPrinterTSC.text(30, 135, "TSS24.BF2", 1, 1, 1, reciver));
                    if(!daow.equals("")) {
                        bylist.add(DataForSendToPrinterTSC.text(230, 135, "TSS24.BF2", 0, 1, 1, daow));
                    }
                    // X shrinks by 12 dots per GB2312 byte. "货名:" plus a 2-byte name is 7 bytes,
                    // giving x = 566 - 84 = 482.
                    lengthone = 566 - (recivertel.getBytes(Charset.forName("GB2312")).length * 12);
                    bylist.add(DataForSendToPrinterTSC.text(lengthone, 135, "TSS24.BF2", 1, 1, 1, recivertel));
                    bylist.add(DataForSendToPrinterTSC.barCode(130, 170, "128", 100, 0, 0, 3, 5, fullgid));
                    bylist.add(DataForSendToPrinterTSC.text(30, 280, "TSS24.BF2", 0, 1, 1, ztel));
                    bylist.add(DataForSendToPrinterTSC.text(465, 280, "TSS24.BF2", 0, 1, 1, time));
                    bylist.add(DataForSendToPrinterTSC.print(1));

                    for (int k = 0; k < bylist.size(); k++) {
                        pipiluPrinter.printbyte(bylist.get(k));
                    }
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            pipiluPrinter.close(time_page);
            issuc = true;
        } while (false);
        return issuc;
    }
}
