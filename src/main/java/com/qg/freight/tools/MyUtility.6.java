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
 * Builds and sends freight waybill receipt labels to a Bluetooth label printer. Layout coordinates
 * are fixed numbers tuned to a 576-wide label.
 */
@SuppressLint("SimpleDateFormat")
public class MyUtility {

    /**
     * Multiplied by the label count when closing. For example, 3 labels close with 6.
     */
    private static int time_page = 2;//打印一张的时间 
    /**
     * Shared by the printer wrapper constructor and the label height, so changing it moves both.
     */
    private static int posY = 35;

    /**
     * Prints one receipt label per list entry and returns true once all have been sent. Returns
     * false without printing if Bluetooth cannot be opened or Open_Print fails for the given
     * device. An empty list still enters and leaves GPL mode, closes with 0 and returns true. A
     * null yunfeistyle, or null getters that are read with length() or equals(), throw
     * NullPointerException out of the method.
     */
    public static boolean PrintWayBill_Newone_Qianshou_ZhiKe(ArrayList<NeWaybilly_Info> list, String NOTPro_BEI, String mBtManagement, String yunfeistyle, Activity mActivity) {
        ZKPrint_bluetooth JplCmd = new ZKPrint_bluetooth(posY);
        if (!JplCmd.Open_Bluetooth()) {
            return false;
        } else {
            // Runs after Bluetooth is opened. A missing "Phone_GetMyCompanyNew" entry or an empty
            // row list throws here, before any label is created.
            String note = HomeActivity.mThriftAll_info.maplist_MapArgs.get(
                    "Phone_GetMyCompanyNew").get(
                    0).get("Note");
            // 公司备注按35个字符分行
            String st[] = split1(note, 35);
            //按字符数自动调整内容
            int countLength = 0;
            // Extra label height for the company note footer. Two or more lines give 90, one line
            // gives 45, and no lines give 0. Only the first two lines are ever printed, matching
            // the 90 cap.
            if (st.length > 1) {
                countLength = 45 * 2;
            } else if (st.length > 0) {
                countLength = 45;
            }


            // Everything up to exitGPL is skipped when this fails, so no GPL mode is entered.
            if (JplCmd.Open_Print(mBtManagement)) {
                JplCmd.intoGPL(1000);
                int w = 1;
                for (int i = 0; i < list.size(); i++) {
                    try {
                        // A short pause before each label. Interruption is swallowed and the loop
                        // carries on.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    // Height 35 + 1330 + countLength: 1455 with a two-line note, 1365 with none.
                    // The footer text at 1210 and 1255 relies on this extra space.
                    JplCmd.label_create(0, 0, 576,
                            posY + 1330 + countLength,
                            0); // 创建标签

                    // The last argument is the stroke. Section borders use 3 (at 20, 492, 580 and
                    // 1200, plus both sides), and inner rows use w = 1.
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
                    // This row stops at 398 because the right part from 398 holds the two-line
                    // agreement text between 1112 and 1200.
                    JplCmd.label_line(8, 1156,
                            398,
                            1156,
                            w);
                    JplCmd.label_line(8, 1200,
                            568,
                            1200,
                            3);
                    // Column dividers only span the rows that hold a second field on the right,
                    // such as quantity, packing and service.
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
                    JplCmd.label_line(284, 1032,
                            284,
                            1112,
                            w);
                    JplCmd.label_line(398, 1112,
                            398,
                            1200,
                            w);


                    // The left and right borders span the whole boxed area, from 20 to 1200. The
                    // note footer below 1200 lies outside the box.
                    JplCmd.label_line(8, 20,
                            8,
                            1200,
                            3);
                    JplCmd.label_line(568, 20,
                            568,
                            1200,
                            3);
                    // The length includes the 7-character "-签收联" suffix, so the title itself must
                    // be under 5 characters to get shifted.
                    int lrgtt = (list.get(i).getGoodsTitle() + "-签收联").length();
                    //按字符数自动调整内容
                    if (lrgtt < 12) {
                        // Shorter titles move right by 23 per missing character. For example, a
                        // total length of 8 gives x = 5 + 4 * 23 = 97. A length of 12 or more
                        // starts at 8.
                        lrgtt = 5 + (12 - lrgtt) * 23;
                    } else {
                        lrgtt = 8;
                    }
                    // With posY 35 this y argument is -31.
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
                        // Strips any "转" + transit name already stored in the destination. This
                        // keeps the printed "destination转transit" from doubling it. It changes the
                        // caller's list item, so later use sees the stripped value.
                        if (list.get(i).getWaybill_to().contains("转" + list.get(i).getTranName())) {
                            list.get(i).setWaybill_to(list.get(i).getWaybill_to().replace("转" + list.get(i).getTranName(), ""));
                        }

                        // A missing config entry, or any exception while reading it (such as a
                        // null "Value"), falls back to printing destination转transit.
                        try {
                            //中转是否直接到站
                            if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
                                    "ISZHUANNOTDAOGANG") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get(
                                    "ISZHUANNOTDAOGANG").size() > 0) {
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
                    // The x position steps left by 10 per digit: 1 digit at 470, 2 at 460, 3 at
                    // 450. Four or more digits, or an empty value, go at 440.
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
                    // Freight is printed only when the style equals the first entry of
                    // R.array.yunfeityle. Otherwise the field stays blank while the "元" unit still
                    // prints.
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
                    // Single-character values sit at 440 and all others start at 340, leaving room
                    // for longer text.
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
                    // The COD amount moves left by 15 per character, from 440 for one character to
                    // 380 for five. Six or more characters, or an empty value, go at 370.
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
                    // Shares the freight-style condition above. The total is hidden whenever
                    // freight is hidden.
                    if (yunfeistyle.equals(mActivity.getResources().getStringArray(R.array.yunfeityle)[0])) {
                        // Lengths 1 to 3 print at 134, and 4 or more print at 124.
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
                    // Only the exact string "1" adds the VIP marker.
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
                    String shouhuorendizhi = list.get(i)
                            .getPickups_address();
                    String zhi1 = "";
                    String zhi2 = "";
                    // A null address prints nothing in either row.
                    if (shouhuorendizhi != null) {
                        // Splits at the phone marker so the phone number starts the second row.
                        // Only the text before the first marker and the piece after it are used.
                        // Any further "电话：" pieces are dropped.
                        if (shouhuorendizhi.contains("电话：")) {
                            String st1 = "电话：";
                            String strarr[] = shouhuorendizhi.split(st1);
                            // If the part before the phone number exceeds 22 characters, the raw
                            // string is cut at 22 instead. The marker then lands wherever it
                            // falls.
                            if (strarr[0].length() > 22) {
                                zhi1 = shouhuorendizhi.substring(0, 22);
                                zhi2 = shouhuorendizhi.substring(
                                        22,
                                        shouhuorendizhi
                                                .length());
                            } else {
                                zhi1 = strarr[0];
                                // A marker at the very end leaves split with one element, so the
                                // second row stays empty.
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
                            // A short address prints once at 691, between the two address rows 673
                            // and 713.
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
                    // Insured shipments list the amount and fee. Uninsured ones print the
                    // liability multiplier passed in as NOTPro_BEI.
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
                    // x = (24 - count) * 12, so the start moves 12 left per counted unit. For
                    // example, a count of 10 gives x 168.
                    int lethg = getWordCount(list.get(i).getGoods_num());
                    JplCmd.label_text((24 - lethg) * 12, 978, list.get(i)
                                    .getGoods_num(),
                            23, false, false, false,
                            false, 1, 1, 0);
                    // The barcode and the readable text below it carry the same "B"-suffixed
                    // waybill number.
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
                    // The collect amount is COD plus TiFu. A null or empty value counts as 0, so
                    // COD "100" with empty TiFu prints 100.
                    int numC = 0;
                    if (codT != null && !codT.equals("")) {
                        // Values must be plain integers. Text such as "12.5" throws
                        // NumberFormatException out of the method, before label_print, exitGPL and
                        // close run.
                        numC += Integer.parseInt(codT);
                    }
                    if (tiF != null && !tiF.equals("")) {
                        numC += Integer.parseInt(tiF);
                    }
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
                    // A null phone prints an empty string at the same spot.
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
                    // Any non-empty photo flag prints the "凸" marker. A null flag throws
                    // NullPointerException.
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
                    // Note lines go 45 apart, at 1210 and 1255, inside the extra height added by
                    // countLength. A third or later line is not printed.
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
                // Runs once after all labels, not per label.
                JplCmd.exitGPL(1000);
                // The close value scales with the label count at time_page each.
                JplCmd.close(list.size()
                        * time_page);
                return true;
            } else {
                return false;
            }
        }
    }
}
