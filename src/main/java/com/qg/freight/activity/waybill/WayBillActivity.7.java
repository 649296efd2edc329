package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.PData;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that saves a freshly filled waybill, keeps running totals for the session, and prints the
 * waybill and its labels either over Bluetooth or through a network print service.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {
    private EditText GoodsName_edit;
    private String NOTPro_BEI;
    private EditText The_cod_edit;
    private TextView goods_num;
    private AutoCompleteTextView re_people;
    private EditText waybill_count;
    private TextView waybill_num;

    private String[] value;
    private String wayillnum;

    private String tifu = "0";
    private String xianfu = "0";
    private String huifu = "0";
    /**
     * goods_Id is the waybill number currently stored in the number table, and goods_Count is how
     * many numbers remain. SavaToDb advances both.
     */
    private int goods_Id, goods_Count;
    private String have_photo = "";
    private String TransName = "";
    /**
     * Becomes true after the first successful waybill print. From then on PrintYunDan does
     * nothing, so one activity prints its waybill at most once.
     */
    private boolean printeflag = false;
    private boolean saveflag = true;
    // for lableprint
    private boolean bLablePrint = true;

    /**
     * Only element 0 is saved and used for labels, while printing iterates over every element.
     */
    private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();

    private boolean gChatTrue = false;

    private PData pdimpl;

    /**
     * Expects the finished waybill at index 0. An empty list stops here, before any number is
     * consumed.
     */
    private void SavaToDb() {
        saveflag = true;
        if (MyWayBillList == null || MyWayBillList.size() == 0) {
            NotifyDialog("数据上传失败!请退出重新登录开单");
            return;
        }
        int nGoods_Id;

        try {
            nGoods_Id = goods_Id;
            // 通过判断运单剩余数目确定 注入数据库运单号
            if (goods_Count > 1) {
                // Example: goods_Id 1000 with 5 left stores next number 1001 and count 4. With 1
                // left the number stays 1000 and the count drops to 0.
                nGoods_Id = goods_Id + 1;
            } else if (goods_Count == 1) {
                nGoods_Id = goods_Id;
            }

            // 运单剩余数目减一
            goods_Count = goods_Count - 1;
            // The number row is found by the old goods_Id, and only waybill_count and waybill_num
            // are rewritten.
            WayBillnum_Info myinfo = new WayBillnum_Info();
            myinfo.setWaybill_num(String.valueOf(nGoods_Id));
            myinfo.setWaybill_count(goods_Count);
            NeWaybilly_Info info = MyWayBillList.get(0);
            // 保存运单所需要的数据
            if (HomeActivity.st_mDb != null) {
                // 更新剩余运单数和下一个运单号
                HomeActivity.st_mDb.update(myinfo,
                        WhereBuilder.b("waybill_num", "=",
                                String.valueOf(goods_Id)), "waybill_count",
                        "waybill_num");
                // 将运单数据保存到数据库中
                HomeActivity.st_mDb.save(info);
                // These locals shadow the fields of the same name. The split below overwrites them
                // per payment method; for any other method the stored values are kept.
                String xianfu = info.getXianFu();
                String tifu = info.getTiFu();
                String huifu = info.getHuiFu();
                String huiyi = info.getHuikou_YiFei();
                String dianfu = info.getDianFu_Fei();

                // getPay_meth must not return null, since equals is called on it directly.
                if (info.getPay_meth().equals("现付")) {
                    // 获取付款方式来判断 提付费、回付费、现付费的值

                    xianfu = info.getAggregate_expenses();
                    tifu = "0";
                    huifu = "0";

                } else if (info.getPay_meth().equals("提付")) {

                    xianfu = "0";
                    tifu = info.getAggregate_expenses();
                    huifu = "0";

                } else if (info.getPay_meth().equals("回付")) {

                    xianfu = "0";
                    huifu = info.getAggregate_expenses();
                    tifu = "0";

                } else if (info.getPay_meth().equals("收货月结")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                    info.getAggregate_expenses();

                } else if (info.getPay_meth().equals("发货月结")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                    info.getAggregate_expenses();

                } else if (info.getPay_meth().equals("免费")) {

                    xianfu = "0";
                    huifu = "0";
                    tifu = "0";
                }

                // Session totals are decimal strings and BigDecimal keeps their scale, e.g. "15.5"
                // plus "20" gives "35.5". Each operand must parse as a number, so an empty
                // cash-on-delivery field throws NumberFormatException, which the DbException
                // handler below does not catch.
                TempUtil.gTempDan = String.valueOf(new BigDecimal(TempUtil.gTempDan)
                        .add(new BigDecimal("1")));
                TempUtil.gTempTiFu = String.valueOf(new BigDecimal(TempUtil.gTempTiFu)
                        .add(new BigDecimal(tifu)));
                TempUtil.gTempXianFu = String.valueOf(new BigDecimal(TempUtil.gTempXianFu)
                        .add(new BigDecimal(xianfu)));
                TempUtil.gTempHuiFu = String.valueOf(new BigDecimal(TempUtil.gTempHuiFu)
                        .add(new BigDecimal(huifu)));
                TempUtil.gTempDaiShou = String.valueOf(new BigDecimal(TempUtil.gTempDaiShou)
                        .add(new BigDecimal(The_cod_edit.getText().toString())));
                TempUtil.gTempDianFu = String.valueOf(new BigDecimal(TempUtil.gTempDianFu)
                        .add(new BigDecimal(dianfu)));
                TempUtil.gTempTuoYi = String.valueOf(new BigDecimal(TempUtil.gTempTuoYi)
                        .add(new BigDecimal(huiyi)));

                String xiadanRet = "运单保存成功（此次连续开单:" + TempUtil.gTempDan + "单"
                        + " | 提付:" + TempUtil.gTempTiFu + " | 现付:" + TempUtil.gTempXianFu
                        + " | 回付:" + TempUtil.gTempHuiFu + " | 委托代收:"
                        + TempUtil.gTempDaiShou + " | 垫付:" + TempUtil.gTempDianFu + " | 拓展已付:" + TempUtil.gTempTuoYi + "）";
                creatwayBillDialog(xiadanRet);
                // 备份数据库
                new BackupTask(this).execute("backupDatabase");

            } else {
                saveflag = true;
                NotifyDialog("获取数据库失败，运单保存失败,请重新进入软件！！");
            }

        } catch (DbException e1) {
            // A database failure only prints the trace. No dialog is shown and saveflag stays
            // true.
            e1.printStackTrace();
        }
    }

    private void creatwayBillDialog(String Msg) {
        // The gChatTrue task runs on its own thread while the dialog is up.
        if (gChatTrue)  new Thread(t_GetBingGoodsInfo).start();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息提示").setMessage(Msg).setCancelable(false)
                .setPositiveButton("继续开单", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // AlertDialog's superclass is Dialog, which only dismisses while
                            // mShowing is true. Setting it true here lets the dismiss below close
                            // the dialog after a print button cleared the flag. If reflection
                            // fails, the dialog keeps its default close-on-click behaviour.
                            Field field = arg0.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true，使对话框可以正常关闭
                            field.set(arg0, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        arg0.dismiss();
                        HomeActivity.SetShowAllDanShu();
                        if (gChatTrue) {
                            TempUtil.gWeiChatCreateInfo.setStatus("已承运");
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
                            resultIntent.putExtras(bundle);
                            // The caller receives the number under "result" only because setResult
                            // runs before finish.
                            setResult(RESULT_OK, resultIntent);
                        }
                        WayBillActivity.this.finish();// 退出当前Activity

                    }
                }).setNeutralButton("打印标签", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    // Clearing mShowing turns the button's automatic dismiss into a no-op, so the
                    // dialog stays open for more prints or for continuing.
                    Field field = arg0.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，点击后对话框不会关闭
                    field.set(arg0, false);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (bLablePrint) {
                    // waybill_count must hold an integer, otherwise parseInt throws.
                    int count = Integer.parseInt(waybill_count.getText().toString());
                    int mLableNumber;
                    // A missing, "0" or non-digit limit is reset to "10" and stays stored in
                    // HomeActivity. Labels printed are min(count, limit): count 25 with limit 10
                    // gives 10, count 3 gives 3.
                    if (HomeActivity.st_strLabNum == null || HomeActivity.st_strLabNum.equals("") || HomeActivity.st_strLabNum.equals("0") || !Utility.isDigit(HomeActivity.st_strLabNum))
                        HomeActivity.st_strLabNum = "10";
                    if (count > Integer.parseInt(HomeActivity.st_strLabNum))
                        mLableNumber = Integer.parseInt(HomeActivity.st_strLabNum);
                    else
                        mLableNumber = count;
                    // value needs at least nine entries. The company field joins value[4], today's
                    // date and TransName with '#'.
                    pdimpl = new PData(value[4] + "#" + Utility.GetNowDate() + "#"
                            + TransName, re_people.getText().toString(), GoodsName_edit
                            .getText().toString(), goods_num.getText().toString(),
                            waybill_num.getText().toString(),
                            value[8], mLableNumber);
                    PrintBiaoQianLabel();
                }
            }
        }).setNegativeButton("打印运单", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Field field = arg0.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，点击后对话框不会关闭
                    field.set(arg0, false);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                PrintYunDan();
            }
        }).show();
    }

    private void PrintYunDan() {
        if (!printeflag) {
            String dyfsstyle = AppUtils.readPreferences(WayBillActivity.this,
                    "LABLE_NAME", "DAYINFS_KEY");
            ArrayList<NeWaybilly_Info> MyNewWayBillList = new ArrayList<NeWaybilly_Info>();
            // st_Print_Lian must be an integer string.
            int lianshu = Integer.parseInt(HomeActivity.st_Print_Lian);
            NeWaybilly_Info myitem;
            // With lianshu 3, one waybill becomes three items numbered "1", "2", "3". With 1 or
            // less, each waybill is sent once with an empty copy number. GPostServicesByWay is
            // called once per copy, so each copy number is set on the object that call returns.
            if (lianshu > 1) {
                for (int i = 0; i < MyWayBillList.size(); i++) {
                    for (int j = 1; j <= lianshu; j++) {
                        myitem = Utility.GPostServicesByWay(MyWayBillList
                                .get(i));
                        myitem.setLabels_num(String.valueOf(j));
                        MyNewWayBillList.add(myitem);
                    }
                }
            } else {
                for (int i = 0; i < MyWayBillList.size(); i++) {
                    myitem = Utility.GPostServicesByWay(MyWayBillList.get(i));
                    myitem.setLabels_num("");
                    MyNewWayBillList.add(myitem);
                }
            }
            String geshi = AppUtils.readPreferences(WayBillActivity.this,
                    "LABLE_NAME", "GESHILABLE_KEY");

            // The first entry of R.array.dyxpstyle selects Bluetooth printing; any other setting
            // uses the network service.
            if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
                // The printer model is matched by substring of MACHINE_KEY. If none of A, B or C
                // matches, printeflag stays false and the failure toast is shown.
                if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
                    // 运单调用打印逻辑（根据打印机型号、打印风格分别进行打印）
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("")) {// 检测是否绑定打印机
                        Toast.makeText(WayBillActivity.this, "未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // "大字体" picks the MyUtility printers; any other format uses Utility.
                    if (geshi.equals("大字体")) {
                        printeflag = MyUtility.PrintWayBill_Newone(
                                MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                    } else {
                        printeflag = Utility.PrintWayBill_Newone(
                                MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                    }
                } else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
                    // Only model A returns early with its own message. B and C also treat "No
                    // Bonded Devices" as unbound and fall through to the failure toast.
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("") || HomeActivity.mBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                        printeflag = false;
                    } else {
                        if (geshi.equals("大字体")) {
                            printeflag = MyUtility.PrintWayBill_Newone_Pos(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        } else {
                            printeflag = Utility.PrintWayBill_Newone_Pos(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        }
                    }
                } else if (AppUtils.readPreferences(this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
                    if (HomeActivity.mBtAddress == null || HomeActivity.mBtAddress.equals("") || HomeActivity.mBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                        printeflag = false;
                    } else {
                        if (geshi.equals("大字体")) {
                            printeflag = MyUtility.PrintWayBill_Newone_Zhi(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        } else {
                            printeflag = Utility.PrintWayBill_Newone_Zhi(
                                    MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), this, true, true);
                        }
                    }
                }

                if (printeflag) {
                    Toast.makeText(this, "打印完成", Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < MyWayBillList.size(); i++) {
                        // kuoZhanOne_Fei counts printed copies and grows by lianshu, at least 1,
                        // per successful print. Example with lianshu 3: "" becomes "3", then "6".
                        // A non-empty, non-numeric value makes parseInt throw. Only that column is
                        // written back, and update errors are ignored.
                        String num = MyWayBillList.get(i).getKuoZhanOne_Fei();
                        if (lianshu <= 1)
                            lianshu = 1;
                        if (num.equals(""))
                            num = String.valueOf(lianshu);
                        else
                            num = String.valueOf(Integer.parseInt(num) + lianshu);
                        MyWayBillList.get(i).setKuoZhanOne_Fei(num);
                        try {
                            HomeActivity.st_mDb
                                    .update(MyWayBillList
                                                    .get(i),
                                            WhereBuilder
                                                    .b("waybill_num",
                                                            "=",
                                                            MyWayBillList
                                                                    .get(i)
                                                                    .getWaybill_num()),
                                            "kuoZhanOne_Fei");
                        } catch (DbException e) {
                        }
                    }
                } else {
                    Toast.makeText(this,
                            "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG)
                            .show();
                }
            } else {// 网络打印
                printeflag = Utility.PrintWayBill_Newone_All(
                        MyNewWayBillList, NOTPro_BEI, HomeActivity.mBtAddress, AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(
                                WayBillActivity.this, "LABLE_NAME", "DAYINFS_KEY"), this, HomeActivity.mSocketService, true, true,
                        "1");
                if (printeflag) {
                    Toast.makeText(this, "网络打印已发送", Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < MyWayBillList.size(); i++) {
                        // Same copy counting as the Bluetooth branch.
                        String num = MyWayBillList.get(i).getKuoZhanOne_Fei();
                        if (lianshu <= 1)
                            lianshu = 1;
                        if (num.equals(""))
                            num = String.valueOf(lianshu);
                        else
                            num = String.valueOf(Integer.parseInt(num) + lianshu);
                        MyWayBillList.get(i).setKuoZhanOne_Fei(num);
                        try {
                            HomeActivity.st_mDb
                                    .update(MyWayBillList
                                                    .get(i),
                                            WhereBuilder
                                                    .b("waybill_num",
                                                            "=",
                                                            MyWayBillList
                                                                    .get(i)
                                                                    .getWaybill_num()),
                                            "kuoZhanOne_Fei");
                        } catch (DbException e) {
                        }

                    }
                } else {
                    Toast.makeText(this,
                            "网络打印失败，请检查打印服务是否绑定",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    private void PrintBiaoQianLabel() {
        String dyfsstyle = AppUtils.readPreferences(WayBillActivity.this,
                "LABLE_NAME", "DAYINBIAOFS_KEY");

        if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
            // Labels use their own printer address, mBQBtAddress, separate from the waybill
            // printer.
            if (HomeActivity.mBQBtAddress == null || HomeActivity.mBQBtAddress.equals("") || HomeActivity.mBQBtAddress.equals("No Bonded Devices")) {// 检测是否绑定打印机
                Toast.makeText(this,
                        "打印失败，请检查是否已连接打印机", Toast.LENGTH_LONG).show();
                return;
            }
            List<Map<String, String>> list_MapArgs = new ArrayList<Map<String, String>>();
            Map<String, String> itemMap = new HashMap<String, String>();
            itemMap.put("company", pdimpl.company);
            itemMap.put("reciver", pdimpl.reciver);
            itemMap.put("recivertel", pdimpl.recivertel);
            itemMap.put("gid", pdimpl.gid);
            itemMap.put("fullgid", pdimpl.fullgid);
            itemMap.put("ztel", pdimpl.ztel);
            itemMap.put("cnt", String.valueOf(pdimpl.cnt));
            try {
                // Entries from GetMapByBiaoQian are put after the base fields and overwrite any
                // with the same key. If building them fails, the label prints with the base fields
                // only.
                Map<String, String> itemAddMap = Utility
                        .GetMapByBiaoQian(
                                MyWayBillList.get(0),
                                NOTPro_BEI,
                                AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "YUNFEI_KEY"),
                                this);
                for (Map.Entry<String, String> entry : itemAddMap.entrySet()) {
                    itemMap.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
            }

            list_MapArgs.add(itemMap);
            boolean dayinret = MyUtility.PrintBiaoQian(list_MapArgs,
                    HomeActivity.mBQBtAddress);
            bLablePrint = true;
            if (dayinret) {
                Toast.makeText(this, "打印完成", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(this, "打印失败", Toast.LENGTH_LONG)
                        .show();

            }
        } else {// 网络打印
            // Network label printing runs on a background thread.
            new Thread(t_LablePrint).start();
        }
    }

    /**
     * 黑白灰度化
     */
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth(); // 获取位图的宽
        int height = img.getHeight(); // 获取位图的高
        // Row-major buffer with stride width, so the pixel at row i, column j sits at width * i +
        // j.
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Output alpha is forced to opaque; the source alpha is dropped.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights sum to 1.0, so grey stays within 0..255. Pure red 255 gives 76.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 stores fewer bits per channel, so the 8-bit grey is quantised when set.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 压缩图片并存储到照片目录
     *
     * @param image image对象
     */
    private Bitmap compressImage(Bitmap image) {
        // The first pass is at quality 100. The loop then tries 90, 80 and so on down to 0.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // Integer division lets anything under 16384 bytes pass, e.g. 16383 bytes counts as 15 KB.
        // After quality 0, options becomes -10 and the loop ends even if the image is still
        // larger.
        while (baos.toByteArray().length / 1024 > 15 && options >= 0) { // 循环判断如果压缩后图片是否大于15kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        String FilePate = Utility.GetNowDateYYMMDD();
        File file = new File(Constant.Photo_save + FilePate + "/");
        file.mkdirs();
        // Photos go into a per-day folder named by GetNowDateYYMMDD and are named after wayillnum,
        // so a second photo for the same waybill on the same day replaces the first.
        String fileName = Constant.Photo_save + FilePate + "/" + wayillnum + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            if (null != fos) {
                fos.write(baos.toByteArray());
                // have_photo records the path only after the write returned without exception.
                have_photo = fileName;
                Toast.makeText(this, "照片已存储到" + fileName, Toast.LENGTH_SHORT).show();
                // temp.jpg is deleted only when the write succeeded.
                File f = new File(Constant.Photo_save + "/temp.jpg");
                f.delete();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Always returns null. The results are the saved file and have_photo.
        return null;
    }

}
