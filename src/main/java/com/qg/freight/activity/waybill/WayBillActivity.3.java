package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.AutoFaListViewAdapt;
import com.qg.freight.adapt.AutoShouListViewAdapt;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import java.util.ArrayList;

/**
 * A form for entering a new waybill. It is filled from the value array, from local customer and
 * numbering tables, and optionally from WeChat data in TempUtil.gWeiChatCreateInfo.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

    private TextView dianhuatext;

    private TextView trans_fei_text;

    private TextView pay_fei_text;

    private TextView huowumingchengdan;

    private TextView huowubaozhuangtext;

    private TextView count_mywaybill;

    private AutoCompleteTextView re_people;
    private EditText Pickup_address;

    private EditText protect_fei;

    private EditText service_edit;

    private EditText Query_suggestion_edit;

    private EditText protect_edit;

    private CheckBox protect_checkbox;

    private EditText pay_fei_edit;

    private EditText waybill_count;

    private AutoCompleteTextView edit_phone;

    private EditText waybill_Weight_danjia;

    private TextView waybill_num;

    /**
     * Indices read here include 1 (waybill prefix), 6 (own account), 7 and 11 (goods number
     * parts), 10 (receiving account), 16 (form config), 17 (insurance rates), and 18 (company used
     * for numbering).
     */
    private String[] value;
    // 保价费率（按千分比计算保价费）
    private String YESPro_BEI;
    /**
     * Second part of value[17]; YESPro_BEI is the first part.
     */
    private String NOTPro_BEI;

    private TextView waybill_date;

    private TextView waybill_opeople;

    // 姓名
    private AutoCompleteTextView waybill_people_post;
    // 手机
    private AutoCompleteTextView waybill_people_phone;
    private EditText waybill_people_cid;

    private TextView waybill_from;

    private TextView waybill_to;

    // 运单配置：货物名称、包装、服务、附加要求、付款方式、其他费用
    private String[] CfgArray;

    private String[] GoodsName;
    private String[] GoodsPack;
    private boolean[] GoodsNameSelected;
    private boolean[] GoodsPackSelected;

    private String[] Service;
    private boolean[] ServiceSelected;

    private String[] Additionalspecial;
    private boolean[] AdditionSelected;

    private String[] payMethArr;
    private String[] OtherFeiArr;

    private ImageView qrImgImageView;
    private TextView waybill_goodtitle;
    private TextView waybill_text;

    private EditText The_cod_edit;

    private TextView goods_num;

    private EditText Additional_special_edit;

    /**
     * Inserted into the goods number unless NUMBERNOTUOZHAN is "true".
     */
    private String huikou = "";

    private String wayillnum;

    private String goodsnum;

    private int goods_Id;

    private int goods_Count;
    private EditText shouhuo_address;
    private EditText GoodsName_edit;
    private EditText GoodsPack_edit;

    private ArrayList<WayBillnum_Info> WayBillnumList;

    private Button btn_goodsnum;

    private ArrayList<PackName_Info> PackNameList = new ArrayList<>();

    private ArrayList<MyCustom_Info> cMyListShou = new ArrayList<>();

    private ArrayList<Custom_Info> cMyListFa = new ArrayList<>();

    private boolean hor = false;

    /**
     * 1 by default; 2 when weight pricing is per kilogram.
     */
    private int mZhongLiangJsuan = 1;

    private String cTmpShouPhone = "";
    private String cTmpFaPhone = "";

    // 为true表示由微信传来的信息创建运单
    private boolean gChatTrue = false;

    /**
     * Builds the autocomplete sources for receiver and sender. Receivers are the own records of
     * account value[6] for receiving account value[10], plus shared customers whose receiving
     * accounts contain value[10]. Senders are shared customers whose sender accounts contain
     * value[6], plus own records of value[6]. The LIKE queries match substrings, so an account
     * such as "12" also matches "123". Records from the two sources are appended without removing
     * duplicates.
     */
    private void SetRenAuto() {
        try {
            cMyListShou = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
                    .findAll(Selector.from(MyCustom_Info.class)
                            .where("net_account", "=", value[6])
                            .and("Custom_Shounetaccounts", "=", value[10]));

            // 得到"我的客户"中发给此帐号的客户。

            ArrayList<Custom_Info> MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb
                    .findAll(Selector
                            .from(Custom_Info.class)
                            .where("Custom_Shounetaccounts", "like",
                                    "%" + value[10] + "%"));
            // The shared records are copied into MyCustom_Info, which covers the name, phone,
            // goods, and Str_Kuozhan fields, so both kinds appear in one adapter.
            if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
                if (cMyListShou == null) {
                    cMyListShou = new ArrayList<MyCustom_Info>();
                }

                for (int i = 0; i < MyCustomListIm.size(); i++) {
                    MyCustom_Info imI = new MyCustom_Info();
                    imI.setCustom_Number(MyCustomListIm.get(i)
                            .getCustom_Number());
                    imI.setCustom_Cellphone(MyCustomListIm.get(i)
                            .getCustom_Cellphone());
                    imI.setCustom_GoodsName(MyCustomListIm.get(i)
                            .getCustom_GoodsName());
                    imI.setCustom_GoodsPack(MyCustomListIm.get(i)
                            .getCustom_GoodsPack());
                    imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
                    imI.setStr_Kuozhan_One(MyCustomListIm.get(i)
                            .getStr_Kuozhan_One());
                    imI.setStr_Kuozhan_Two(MyCustomListIm.get(i)
                            .getStr_Kuozhan_Two());
                    cMyListShou.add(imI);
                }
            }

        } catch (DbException e) {
            // If the first query fails, cMyListShou keeps its earlier value, and the null check
            // below still guarantees a list.
            e.printStackTrace();
        }
        try {
            cMyListFa = (ArrayList<Custom_Info>) HomeActivity.st_mDb
                    .findAll(Selector.from(Custom_Info.class)
                            .where("Custom_Fanetaccounts", "like",
                                    "%" + value[6] + "%"));
            ArrayList<MyCustom_Info> MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb
                    .findAll(Selector
                            .from(MyCustom_Info.class)
                            .where("net_account", "=", value[6])
                            .and("Custom_Fanetaccounts", "=", value[6]));
            if (MyCustomListIm != null && MyCustomListIm.size() > 0) {
                if (cMyListFa == null) {
                    cMyListFa = new ArrayList<Custom_Info>();
                }
                for (int i = 0; i < MyCustomListIm.size(); i++) {
                    Custom_Info imI = new Custom_Info();
                    imI.setCustom_Number(MyCustomListIm.get(i)
                            .getCustom_Number());
                    imI.setCustom_Cellphone(MyCustomListIm.get(i)
                            .getCustom_Cellphone());
                    imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
                    imI.setStr_Kuozhan_One(MyCustomListIm.get(i)
                            .getStr_Kuozhan_One());
                    imI.setStr_Kuozhan_Two(MyCustomListIm.get(i)
                            .getStr_Kuozhan_Two());
                    imI.setCustom_Cid(MyCustomListIm.get(i).getCustom_Cid());
                    cMyListFa.add(imI);
                }
            }

        } catch (DbException e1) {

        }

        if (cMyListShou == null) {
            cMyListShou = new ArrayList<MyCustom_Info>();
        }

        // The name field and the phone field share one adapter, so choosing from either one fills
        // both.
        final AutoShouListViewAdapt mShouAdapter = new AutoShouListViewAdapt(cMyListShou,
                getApplicationContext(), hor);
        re_people.setAdapter(mShouAdapter);
        // Suggestions appear after the first typed character.
        re_people.setThreshold(1);
        re_people
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position refers to the adapter's filtered list, not to cMyListShou,
                        // so the lookup must go through getFilteredList().
                        MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(
                                position);
                        re_people.setText(pc.getCustom_Name());
                        edit_phone.setText(pc.getCustom_Cellphone());

                        if (pc.getCustom_GoodsName() != null) {
                            // The goods name and package are filled only when their fields are
                            // empty, so typed values are never overwritten. This handler treats
                            // whitespace-only text as empty; the phone handler does not trim.
                            if (GoodsName_edit.getText().toString().trim()
                                    .equals("")) {
                                GoodsName_edit.setText(pc.getCustom_GoodsName());
                            }
                        }
                        if (pc.getCustom_GoodsPack() != null) {
                            if (GoodsPack_edit.getText().toString().trim()
                                    .equals("")) {
                                GoodsPack_edit.setText(pc.getCustom_GoodsPack());
                            }
                        }

                        // The delivery address is overwritten whenever the chosen customer has one
                        // stored.
                        if (pc.getStr_Kuozhan_One() != null) {
                            shouhuo_address.setText(pc.getStr_Kuozhan_One());
                        }
                        // Records the phone of the last receiver picked from the list.
                        cTmpShouPhone = pc.getCustom_Cellphone();
                    }

                });
        edit_phone.setAdapter(mShouAdapter);
        edit_phone.setThreshold(1);
        edit_phone
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MyCustom_Info pc = (MyCustom_Info) mShouAdapter.getFilteredList().get(
                                position);
                        re_people.setText(pc.getCustom_Name());
                        edit_phone.setText(pc.getCustom_Cellphone());
                        if (pc.getCustom_GoodsName() != null) {
                            if (GoodsName_edit.getText().toString().equals("")) {
                                GoodsName_edit.setText(pc.getCustom_GoodsName());
                            }
                        }
                        if (pc.getCustom_GoodsPack() != null) {
                            if (GoodsPack_edit.getText().toString().equals("")) {
                                GoodsPack_edit.setText(pc.getCustom_GoodsPack());
                            }
                        }

                        if (pc.getStr_Kuozhan_One() != null) {
                            shouhuo_address.setText(pc.getStr_Kuozhan_One());
                        }
                        cTmpShouPhone = pc.getCustom_Cellphone();
                    }
                });

        if (cMyListFa == null) {
            cMyListFa = new ArrayList<Custom_Info>();
        }

        final AutoFaListViewAdapt mFaAdapter = new AutoFaListViewAdapt(cMyListFa,
                getApplicationContext(), hor);
        waybill_people_post.setAdapter(mFaAdapter);
        waybill_people_post.setThreshold(1);
        waybill_people_post
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // As on the receiver side, the position indexes the filtered list.
                        Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList().get(position);
                        waybill_people_post.setText(pc.getCustom_Name());
                        waybill_people_phone.setText(pc.getCustom_Cellphone());

                        // The sender ID is replaced only when the customer has one; otherwise the
                        // previous ID stays in the field.
                        if (pc.getCustom_Cid() != null) {
                            waybill_people_cid.setText(pc.getCustom_Cid());
                        }
                        cTmpFaPhone = pc.getCustom_Cellphone();
                    }

                });

        waybill_people_phone.setAdapter(mFaAdapter);
        waybill_people_phone.setThreshold(1);
        waybill_people_phone
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Custom_Info pc = (Custom_Info) mFaAdapter.getFilteredList()
                                .get(position);
                        waybill_people_post.setText(pc.getCustom_Name());
                        waybill_people_phone.setText(pc.getCustom_Cellphone());

                        if (pc.getCustom_Cid() != null) {
                            waybill_people_cid.setText(pc.getCustom_Cid());
                        }
                        cTmpFaPhone = pc.getCustom_Cellphone();
                    }

                });

    }

    private boolean initData() {

        if (value != null) {

            // 读取重量计算方式
            String zhongliangjisuanfs = AppUtils.readPreferences(this,
                    "ZHONGLIANG_NAME", "ZHONGLIANG_KEY");
            String[] NormalArray = getResources().getStringArray(
                    R.array.zhongliangji);
            // Only the second entry of R.array.zhongliangji switches to per-kilogram pricing (mode
            // 2). Any other stored value keeps mode 1.
            if (zhongliangjisuanfs.equals(NormalArray[1])) {
                //千克算钱
                mZhongLiangJsuan = 2;
                waybill_Weight_danjia.setHint("每千克运价");
            }
            waybill_goodtitle.setText(value[0]);
            Query_suggestion_edit.setText(value[2]);

            waybill_from.setText(value[5]);
            waybill_to.setText(value[9]);

            Pickup_address.setText(value[12] + "电话：" + value[13]);
            waybill_opeople.setText(value[14]);

            // 运单配置：货物名称、包装、服务、附加要求、付款方式、其他费用
            CfgArray = value[16].split("\\+");
            if (CfgArray != null && CfgArray.length > 0) {
                // //////GoodsName
                GoodsName = CfgArray[0].split(";");
                // Splitting on ';' yields an empty array only for a section made of separators
                // alone, so this is usually true. Each flag array is indexed in parallel with its
                // option array.
                if (GoodsName.length > 0) {

                    GoodsNameSelected = new boolean[GoodsName.length];
                    for (int i = 0; i < GoodsName.length; i++) {
                        GoodsNameSelected[i] = false;
                    }
                }
                // ////GoodsPack
                GoodsPack = CfgArray[1].split(";");
                if (GoodsPack.length > 0) {

                    // 将包装配置保存到集合中
                    if (PackNameList != null) {
                        // PackNameList is rebuilt from the config on every call, so clearing it
                        // first keeps repeated calls from duplicating entries.
                        PackNameList.clear();
                    }


                    GoodsPackSelected = new boolean[GoodsPack.length];
                    for (int i = 0; i < GoodsPack.length; i++) {
                        GoodsPackSelected[i] = false;
                        PackName_Info info = new PackName_Info();
                        info.setPackName(GoodsPack[i]);
                        info.setPackNum("");
                        PackNameList.add(info);
                    }
                    if (PackNameList != null && PackNameList.size() > 0) {
                        // The package dialog opens during initialisation whenever at least one
                        // package option is configured.
                        showGoodPackDialog();
                    }
                }
                // //////Service
                Service = CfgArray[2].split(";");
                if (Service.length > 0) {
                    ServiceSelected = new boolean[Service.length];
                    for (int i = 0; i < Service.length; i++) {
                        ServiceSelected[i] = false;
                    }
                }
                // //////Additionalspecial
                Additionalspecial = CfgArray[3].split(";");
                if (Additionalspecial.length > 0) {
                    // The first configured additional requirement is prefilled as the default.
                    Additional_special_edit.setText(Additionalspecial[0]);
                    AdditionSelected = new boolean[Additionalspecial.length];
                    for (int i = 0; i < Additionalspecial.length; i++) {
                        AdditionSelected[i] = false;
                    }

                }

                payMethArr = CfgArray[4].split(";");
                if (payMethArr.length > 0) {
                    // The first configured payment method is prefilled as the default.
                    pay_fei_edit.setText(payMethArr[0]);
                }
                OtherFeiArr = CfgArray[5].split(";");
                if (OtherFeiArr.length > 0) {
                    service_edit.setText(Service[0]);
                }
            }
            // value[17] must contain a '+', because index 1 is read unguarded. split never returns
            // null, and for a string that is not all separators it returns at least one element,
            // so this check does not protect index 1.
            String[] mybeivalue = value[17].split("\\+");
            if (mybeivalue != null && mybeivalue.length > 0) {
                YESPro_BEI = mybeivalue[0];
                NOTPro_BEI = mybeivalue[1];
            }

            waybill_date.setText(Utility.GetNowDate());

            // ///////////////////运单号
            //01、取出运单编号

            try {
                WayBillnumList = (ArrayList<WayBillnum_Info>) HomeActivity.st_mDb
                        .findAll(Selector
                                .from(WayBillnum_Info.class)
                                .where("waybill_company", "=", value[18]));
            } catch (DbException e1) {
                e1.printStackTrace();
            }

            // Takes the first row for company value[18] that has a remaining count above 0 and
            // whose number parses as an int. If no row qualifies, goods_Id and goods_Count keep
            // their previous values.
            if (WayBillnumList != null) {
                //02、循环直到有个waybill_count大于0
                //在某一条里面取出Waybill_num和waybill_count赋值给全局变量。
                for (int i = 0; i < WayBillnumList.size(); i++) {
                    if (WayBillnumList.get(i).getWaybill_count() > 0) {
                        try {
                            goods_Id = Integer.parseInt(WayBillnumList.get(i)
                                    .getWaybill_num());
                            goods_Count = WayBillnumList.get(i)
                                    .getWaybill_count();
                            break;
                        } catch (Exception err) {
                            // A row whose number cannot be parsed gets its count set to 0 and
                            // saved, so later lookups skip it. The loop then moves on to the next
                            // row.
                            if (HomeActivity.st_mDb != null) {
                                //如果有异常，将waybill_count = 0存入数据库。
                                try {
                                    WayBillnumList.get(i).setWaybill_count(0);
                                    HomeActivity.st_mDb.update(
                                            WayBillnumList.get(i),
                                            "waybill_count");
                                } catch (DbException e1) {
                                }
                            }

                        }
                    }
                }
            }

            // The waybill number is value[1] plus goods_Id zero-padded to eight digits. For
            // example, 1234 gives "00001234". If no usable numbering row was found, goods_Id is
            // still 0, so the suffix is "00000000". An id above 99999999 prints more than eight
            // digits.
            wayillnum = value[1]
                    + String.format("%08d", goods_Id);

            // The goods number uses characters 4 to 8 of the padded id, which are the last four
            // digits only while the id has at most eight digits. For example, 1234 gives
            // "00001234" and then "1234". This initial form has no piece count; getGoodsNum()
            // rebuilds it once a count is known.
            goodsnum =  value[11]+ String.format("%08d", goods_Id).substring(4,8)+"-"+value[7];

            waybill_num.setText(wayillnum);
            goods_num.setText(goodsnum);
            btn_goodsnum.setText(goodsnum);
            try {

                if (wayillnum != null && !"".equals(wayillnum)) {
                    Bitmap bmp = Utility.CreateOneDCode(wayillnum);
                    if (bmp != null) {
                        qrImgImageView.setImageBitmap(bmp);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // In the WeChat prefill, every getter below except BaoJiaJine is compared with ""
            // without a null check, so each must return a non-null string. Non-empty values are
            // shown in orange, and the label texts are set to black.
            if (TempUtil.gWeiChatCreateInfo != null) {
                //如果微信传过来新建运单信息。将对应数据显示在控件上
                String colorsitem = "#FF8000";
                String colorstextitem = "#000000";
                //由微信传来的信息创建运单
                gChatTrue = true;

                //件数
                waybill_count.setText(TempUtil.gWeiChatCreateInfo
                        .getJianShu());
                if (TempUtil.gWeiChatCreateInfo
                        .getJianShu().length() > 0) {
                    //件数变化后重新生成货号
                    getGoodsNum();
                }
                //收件人
                re_people
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getShouHuoRen());

                //收件人电话
                edit_phone.setText(TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenPhone());

                //货物名称
                GoodsName_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getSpName());

                //包装
                GoodsPack_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getSpBaoZhuang());

                //付款方式
                if (!TempUtil.gWeiChatCreateInfo
                        .getPayWay().equals("")) {
                    pay_fei_edit.setTextColor(Color
                            .parseColor(colorsitem));
                    pay_fei_edit.setText(TempUtil.gWeiChatCreateInfo
                            .getPayWay());
                }

                //代收
                The_cod_edit.setText(TempUtil.gWeiChatCreateInfo
                        .getDaiShou());

                //要求
                if (!TempUtil.gWeiChatCreateInfo
                        .getTiaoYue().equals("")) {
                    Additional_special_edit
                            .setTextColor(Color
                                    .parseColor(colorsitem));
                    Additional_special_edit
                            .setText(TempUtil.gWeiChatCreateInfo
                                    .getTiaoYue());
                }

                //发货人
                waybill_people_post
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRen());

                //发货人电话
                waybill_people_phone
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRenPhone());

                //收货人地址
                shouhuo_address
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getShouHuoRenAds());

                //服务
                service_edit
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFuWu());
                //发货人id
                waybill_people_cid
                        .setText(TempUtil.gWeiChatCreateInfo
                                .getFaHuoRenID());

                // A failure while saving the sender is swallowed so that the prefill still
                // completes.
                try {
                    //保存发货人信息
                    SaveFaPeopleNo(
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRen(),
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRenPhone(),
                            TempUtil.gWeiChatCreateInfo
                                    .getFaHuoRenID(),
                            TempUtil.gWeiChatCreateInfo
                                    .getShouHuoRenAds());
                } catch (Exception err) {

                }

                int colorstext = Color.parseColor(colorstextitem);
                count_mywaybill.setTextColor(colorstext);
                waybill_text.setTextColor(colorstext);
                dianhuatext.setTextColor(colorstext);
                pay_fei_text.setTextColor(colorstext);
                trans_fei_text.setTextColor(colorstext);
                huowumingchengdan.setTextColor(colorstext);
                huowubaozhuangtext.setTextColor(colorstext);

                int colorsread = Color.parseColor(colorsitem);
                if (!TempUtil.gWeiChatCreateInfo
                        .getJianShu().equals("")) {
                    waybill_count
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRen().equals("")) {
                    re_people.setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenPhone()
                        .equals("")) {
                    edit_phone
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getSpName().equals("")) {
                    GoodsName_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getSpBaoZhuang().equals("")) {
                    GoodsPack_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getDaiShou().equals("")) {
                    The_cod_edit
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRen().equals("")) {
                    waybill_people_post
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRenPhone()
                        .equals("")) {
                    waybill_people_phone
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getShouHuoRenAds()
                        .equals("")) {
                    shouhuo_address
                            .setTextColor(colorsread);
                }
                if (!TempUtil.gWeiChatCreateInfo
                        .getFuWu().equals("")) {
                    service_edit
                            .setTextColor(colorsread);
                }

                if (!TempUtil.gWeiChatCreateInfo
                        .getFaHuoRenID().equals("")
                ) {
                    waybill_people_cid.setTextColor(colorsread);
                }
            }
            // Returns true only when value is present; otherwise nothing is initialised and false
            // is returned.
            return true;
        }
        return false;
    }

    //微信传运单过来时，给保价金额赋值并计算保价费
    private void InitBaoJiaJinE() {
        if (TempUtil.gWeiChatCreateInfo != null) {
            if (TempUtil.gWeiChatCreateInfo.BaoJiaJine != null && !TempUtil.gWeiChatCreateInfo.BaoJiaJine.equals("")) {
                // The checkbox and the amount are set before parsing. If the amount or YESPro_BEI
                // is not an integer, or YESPro_BEI is null, the exception is swallowed. The box
                // then stays checked and the amount stays filled, but the fee is not updated and
                // no colour is applied.
                try {
                    String colorsitem = "#FF8000";
                    protect_checkbox.setChecked(true);
                    protect_edit.setText(TempUtil.gWeiChatCreateInfo.BaoJiaJine);//保价
                    // The fee is the insured amount times the per-mille rate, using integer
                    // division that truncates. For example, 5000 × 3 / 1000 = 15, and 300 × 3 /
                    // 1000 = 0. The product is an int, so amount × rate must stay within int
                    // range.
                    int pro = (Integer.valueOf(protect_edit.getText()
                            .toString()).intValue())
                            * (Integer.valueOf(YESPro_BEI).intValue())
                            / 1000;
                    protect_fei.setText("" + pro);
                    protect_edit.setTextColor(Color
                            .parseColor(colorsitem));
                } catch (Exception ex) {

                }
            }
        }
    }

    private void getGoodsNum() {
        // Builds value[11] + last four id digits + "-" + piece count + huikou + value[7]. For
        // example, id 1234 with count "5" gives value[11] + "1234-5" + huikou + value[7]. It reads
        // goods_Id and waybill_count, so it must run after initData() has chosen an id and the
        // count field is filled.
        goodsnum = value[11] + String.format("%08d", goods_Id).substring(4,8)+"-"+waybill_count.getText()
                + huikou + value[7];
        try {
            // Only the first entry of the NUMBERNOTUOZHAN config list is read, and only the exact,
            // case-sensitive string "true" drops huikou from the goods number. Any exception here
            // is swallowed, leaving the version that includes huikou.
            if (HomeActivity.mThriftConfig_info != null
                    && HomeActivity.mThriftConfig_info.maplist_MapArgs != null) {
                if (HomeActivity.mThriftConfig_info.maplist_MapArgs
                        .get("NUMBERNOTUOZHAN") != null
                        && HomeActivity.mThriftConfig_info.maplist_MapArgs
                        .get("NUMBERNOTUOZHAN").size() > 0) {
                    String NUMBERNOTUOZHAN = HomeActivity.mThriftConfig_info.maplist_MapArgs
                            .get("NUMBERNOTUOZHAN").get(0).get("Value");
                    if (NUMBERNOTUOZHAN != null) {
                        if (NUMBERNOTUOZHAN.equals("true")) {
                            goodsnum = value[11] + String.format("%08d", goods_Id).substring(4,8)+"-"+waybill_count.getText()
                                    + value[7];
                        }
                    }
                }
            }
        } catch (Exception err) {

        }
        goods_num.setText(goodsnum);
        btn_goodsnum.setText(goodsnum);
    }


}
