package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.widget.MainView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Waybill entry screen. Every button registered in initUi sends its click to this activity's
 * onClick. The lint suppression covers the whole class.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

    // 手写画布相关
    private View canves_view;
    /**
     * 类型
     */
    private TextView waybill_vip;
    private ImageView tuoyun_ok_image;
    private Button tanchu_btn_back;
    // 弹出查询运费界面按钮
    private Button waybill_btn_tanchu;
    // 保存开单客户按钮
    private Button waybill_btn_save_people;
    private Button btn_tiji, btn_zhongliang;
    // 运输物品名称，物品包装按钮
    private Button GoodsName_btn, GoodsPack_btn;


    // 转运网点相关
    private View select_zhuan_view;
    private GridView mNetInfo_zhuan_Grid;



    // 金额输入框相关
    private TextView pay_fei_text;// 提货方式
    private TextView protect_edit_text; // 保价
    private View protect_fei_layout;
    private CheckBox protect_checkbox;
    private EditText protect_edit; // 保价金额
    /**
     * 提货费用
     */
    private EditText service_edit;
    /**
     * 其他费用
     */
    private EditText othefei_edit;
    private TextView huowumingchengdan, huowubaozhuangtext;
    private EditText tanchu_editext;
    private TextView waybill_text, dianhuatext;// 电话标签
    private EditText waybill_Weight, waybill_Volume, GoodsName_edit, GoodsPack_edit, waybill_count, The_cod_edit,
            waybill_Weight_danjia, waybill_Volume_danjia, sing_no_edit, Pickup_address, shouhuo_address, other_fei,
            protect_fei, total_fei, trans_fei, total_fei_daxie, pay_fei_edit, price_show_num, Query_suggestion_edit;
    private EditText waybill_people_account, waybill_people_cid;// 开单客户账号，性名
    private EditText Additional_special_edit;/* 特殊要求 */
    private AutoCompleteTextView edit_phone;
    private ImageView show_qianm;
    /**
     * 弹出提取按钮
     */
    private Button tanchu_btn_find;
    private TextView goods_num, no_msg;
    private ListView tanchu_listview;

    private MainView canv_views;   //手签布
    private View tanchu_view;

    private Button btn_cancelyd, btn_photo, btn_canv_clean, btn_canv_ok, btn_canv_back, btn_goodsnum, btn_scyd, btn_zhuanyun, paymeth_btn, service_btn, othefei_btn, price_show_btn;
    private Button btn_qianzi, waybill_btn_post;
    private TextView count_mywaybill;/* 运单个数 */

    private TextView waybill_transtext;
    private TextView trans_fei_text;
    private Button Additional_special_btn;

    private TextView waybill_num;
    private TextView waybill_date;
    private TextView waybill_opeople;
    private TextView waybill_goodtitle;
    private TextView waybill_from;
    private TextView waybill_to;
    private AutoCompleteTextView waybill_people_phone;
    private AutoCompleteTextView waybill_people_post, re_people;
    /**
     * 运费试算效果
     */
    private View price_show;
    private GridView mNetInfo_Grid;
    /**
     * The transfer grid builds its own local HomeGridThriftViewAdapt and does not assign this
     * field.
     */
    private SeeGridThriftViewAdapt mAdapter_one;//网点
    private View mSelect_View;
    /**
     * An empty name, an empty account and IsTrans false together mean no transfer until one is
     * picked from the grid.
     */
    private String TransName = "";//转运名称
    private String TransAccount = "";//转运账号
    private boolean IsTrans = false;
    /**
     * "1" writes the transfer into waybill_to; every other value writes it into waybill_transtext.
     */
    private String Style;//运单类型
    private ImageView qrImgImageView;//二维码
    private String[] value;


    /**
     * 初始化UI
     */
    private void initUi() {
        // 1,数据来源
        mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);

        // 2,数据选择视图
        mSelect_View = findViewById(R.id.select_home_view);

        // 3,转运视图
        select_zhuan_view = findViewById(R.id.select_zhuan_view);

        //转运网格选项
        mNetInfo_zhuan_Grid = (GridView) findViewById(R.id.zhuan_select_gridview);

        // 二,点击事件
        Button lselectzhuanback_btn = (Button) findViewById(R.id.btn_zhuan_selectback);
        Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);
        Button lselectSure = (Button) findViewById(R.id.btn_selectSure);
        Additional_special_btn = (Button) findViewById(R.id.Additional_special_btn); // 特殊要求
        waybill_btn_save_people = (Button) findViewById(R.id.waybill_btn_save_people);// 保存开单客户
        waybill_btn_tanchu = (Button) findViewById(R.id.waybill_btn_tanchu);//查询试算
        waybill_btn_post = (Button) findViewById(R.id.waybill_btn_post);// 发布
        tanchu_btn_back = (Button) findViewById(R.id.tanchu_btn_back);// 弹出返回按钮
        tanchu_btn_find = (Button) findViewById(R.id.tanchu_btn_find);// 弹出提取按钮
        btn_canv_clean = (Button) findViewById(R.id.btn_canv_clean);// 手签板清除按钮
        GoodsName_btn = (Button) findViewById(R.id.GoodsName_btn);// 运送物品名称
        GoodsPack_btn = (Button) findViewById(R.id.GoodsPack_btn);// 物品包装
        btn_canv_back = (Button) findViewById(R.id.btn_canv_back); //手签板返回按钮
        btn_cancelyd = (Button) findViewById(R.id.btn_cancelyd);/*cancel*/
        btn_goodsnum = (Button) findViewById(R.id.btn_goodsnum);/*商品条形码*/
        btn_zhuanyun = (Button) findViewById(R.id.btn_zhuanyun);
        paymeth_btn = (Button) findViewById(R.id.paymeth_btn);/*支付方式*/
        service_btn = (Button) findViewById(R.id.service_btn);/*托运服务*/
        othefei_btn = (Button) findViewById(R.id.othefei_btn);/*其他*/
        btn_canv_ok = (Button) findViewById(R.id.btn_canv_ok);
        btn_qianzi = (Button) findViewById(R.id.btn_qianzi);// 签字
        btn_photo = (Button) findViewById(R.id.btn_photo); //拍照
        btn_scyd = (Button) findViewById(R.id.btn_scyd);// 识别条形码
        btn_tiji = (Button) findViewById(R.id.btn_tiji);
        btn_zhongliang = (Button) findViewById(R.id.btn_zhongliang);
        // 三,EditText
        total_fei_daxie = (EditText) findViewById(R.id.total_fei_daxie);// 总费用大写
        shouhuo_address = (EditText) findViewById(R.id.shouhuo_address);// 收货地址
        waybill_Weight = (EditText) findViewById(R.id.waybill_Weight);// 重量
        waybill_Weight_danjia = (EditText) findViewById(R.id.waybill_Weight_danjia);// 重量单价
        waybill_Volume_danjia = (EditText) findViewById(R.id.waybill_Volume_danjia);          //体积单价
        tanchu_editext = (EditText) findViewById(R.id.tanchu_editext);// 弹出输入编码或电话号码查询
        Pickup_address = (EditText) findViewById(R.id.Pickup_address);// 提货地址
        waybill_Volume = (EditText) findViewById(R.id.waybill_Volume);// 体积
        GoodsPack_edit = (EditText) findViewById(R.id.GoodsPack_edit);// 物品包装
        GoodsName_edit = (EditText) findViewById(R.id.GoodsName_edit);// 运送物品名称
        waybill_count = (EditText) findViewById(R.id.waybill_count);// 件数
        The_cod_edit = (EditText) findViewById(R.id.The_cod_edit);// 代收货款
        protect_edit = (EditText) findViewById(R.id.protect_edit);// 保价金额
        service_edit = (EditText) findViewById(R.id.service_edit);// 托运服务
        pay_fei_edit = (EditText) findViewById(R.id.pay_fei_edit);// 支付方式
        othefei_edit = (EditText) findViewById(R.id.othefei_edit);// 其他
        sing_no_edit = (EditText) findViewById(R.id.sing_no_edit);// 扫描条形码

        // 四,TextView
        count_mywaybill = (TextView) findViewById(R.id.count_mywaybill);// 运单个数
        waybill_text = (TextView) findViewById(R.id.waybill_text);// 电话标签
        dianhuatext = (TextView) findViewById(R.id.dianhuatext);//电话输入框
        pay_fei_text = (TextView) findViewById(R.id.pay_fei_text);// 提货方式
        trans_fei_text = (TextView) findViewById(R.id.trans_fei_text);// 转运费
        huowumingchengdan = (TextView) findViewById(R.id.huowumingchengdan);    //运送的物品货币
        huowubaozhuangtext = (TextView) findViewById(R.id.huowubaozhuangtext);    //物品包装
        // 五,AutoCompleteTextView
        waybill_people_phone = (AutoCompleteTextView) findViewById(R.id.waybill_people_phone);// 电话
        waybill_people_post = (AutoCompleteTextView) findViewById(R.id.waybill_people_post);// 手机号
        re_people = (AutoCompleteTextView) findViewById(R.id.re_people);
        edit_phone = (AutoCompleteTextView) findViewById(R.id.edit_phone);
        other_fei = (EditText) findViewById(R.id.other_fei);//其他费用
        total_fei = (EditText) findViewById(R.id.total_fei); //总费用
        trans_fei = (EditText) findViewById(R.id.trans_fei);//转运费
        price_show_num = (EditText) findViewById(R.id.price_show_num);
        price_show_btn = (Button) findViewById(R.id.price_show_btn);//试算
        price_show_btn.setOnClickListener(this);
        price_show = findViewById(R.id.price_show);//试算费用显示界面
        protect_fei = (EditText) findViewById(R.id.protect_fei);//保价费用
        Query_suggestion_edit = (EditText) findViewById(R.id.Query_suggestion_edit);//运送物品查询建议
        waybill_people_account = (EditText) findViewById(R.id.waybill_people_account);
        waybill_people_cid = (EditText) findViewById(R.id.waybill_people_cid);
        String digists = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Limits keyboard input to ASCII digits and letters, so spaces and punctuation cannot be
        // typed into this field.
        waybill_people_cid.setKeyListener(DigitsKeyListener.getInstance(digists));
        Additional_special_edit = (EditText) findViewById(R.id.Additional_special_edit);
        protect_checkbox = (CheckBox) findViewById(R.id.protect_checkbox);//保价
        protect_fei_layout = findViewById(R.id.protect_fei_layout);
        tanchu_view = findViewById(R.id.tanchu_view);
        canves_view = findViewById(R.id.canves_view);
        waybill_vip = (TextView) findViewById(R.id.waybill_vip);
        protect_edit_text = (TextView) findViewById(R.id.protect_edit_text);// 保价金额
        waybill_goodtitle = (TextView) findViewById(R.id.waybill_goodtitle);// 运送物品标签
        waybill_opeople = (TextView) findViewById(R.id.waybill_opeople);//标签
        waybill_from = (TextView) findViewById(R.id.waybill_from);
        waybill_date = (TextView) findViewById(R.id.waybill_date);
        waybill_num = (TextView) findViewById(R.id.waybill_num);
        waybill_to = (TextView) findViewById(R.id.waybill_to);
        goods_num = (TextView) findViewById(R.id.goods_num);
        no_msg = (TextView) findViewById(R.id.no_msg);
        tanchu_listview = (ListView) findViewById(R.id.tanchu_listview);
        canv_views = (MainView) findViewById(R.id.canv_views);
        show_qianm = (ImageView) findViewById(R.id.show_qianm);// 显示电子签字
        qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);//二维码
        tuoyun_ok_image = (ImageView) findViewById(R.id.tuoyun_ok_image);
        // 点击事件
        lselectSure.setOnClickListener(this);
        lselectzhuanback_btn.setOnClickListener(this);
        lselectback_btn.setOnClickListener(this);
        btn_scyd.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_qianzi.setOnClickListener(this);
        show_qianm.setOnClickListener(this);
        btn_canv_ok.setOnClickListener(this);
        paymeth_btn.setOnClickListener(this);
        service_btn.setOnClickListener(this);
        othefei_btn.setOnClickListener(this);
        btn_cancelyd.setOnClickListener(this);/*cancle*/
        btn_zhuanyun.setOnClickListener(this);
        btn_canv_back.setOnClickListener(this);
        GoodsName_btn.setOnClickListener(this);
        GoodsPack_btn.setOnClickListener(this);
        btn_canv_clean.setOnClickListener(this);
        tuoyun_ok_image.setOnClickListener(this);
        tanchu_btn_back.setOnClickListener(this);
        tanchu_btn_find.setOnClickListener(this);
        waybill_btn_post.setOnClickListener(this);
        waybill_btn_tanchu.setOnClickListener(this);
        Additional_special_btn.setOnClickListener(this);
        waybill_btn_save_people.setOnClickListener(this);
        btn_tiji.setOnClickListener(this);/*体积*/
        btn_zhongliang.setOnClickListener(this);/*重量*/
		/*初始化转运网点*/
        InitZhuanData();
    }

    /**
     * 初始化转运数据
     */
    private void InitZhuanData() {
        // Runs at the end of initUi, so select_zhuan_view and mNetInfo_zhuan_Grid are already
        // looked up. The static flag on HomeActivity alone decides whether the transfer grid can
        // appear.
        if (!HomeActivity.st_show_waizhuan) {
            // 1,隐藏转运内容界面
            select_zhuan_view.setVisibility(View.GONE);
        } else {
            // 2,查找转运账号
            final List<Map<String, String>> mAllThriftWaizhuan_info = new ArrayList<Map<String, String>>();
            Map<String, String> zfnewMap = new HashMap<String, String>();
            // value must hold at least 11 entries before initUi runs. Index 10 is matched against
            // each entry's "Account", and index 9 is used as the first grid name and as the
            // waybill_to text.
            String ValueZ = value[10];
            // 2.1添加自己账号
            zfnewMap.put("Name", value[9]);
            // The own entry always sits at position 0. The click handler skips position 0, so
            // choosing it only closes the grid and leaves the current transfer choice as it was.
            mAllThriftWaizhuan_info.add(zfnewMap);
            // The server list under "Phone_GetMyOtherNetsNew" must exist and be non-empty.
            // Otherwise the grid holds only the own entry and is hidden below.
            if (ValueZ != "" && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
                    && (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0)) {
                List<Map<String, String>> MapWaiZhuan = HomeActivity.mThriftAll_info.maplist_MapArgs
                        .get("Phone_GetMyOtherNetsNew");
                for (int i = 0; i < MapWaiZhuan.size(); i++) {
                    // This lookup sits outside the try, so every entry in the list must carry an
                    // "Account" value.
                    if (MapWaiZhuan.get(i).get("Account").equals(ValueZ)) {
                        try {
                            String mWaiZhuan_Str = MapWaiZhuan.get(i).get("Waizhuanlineaccount");
                            // The literal text "null" is treated the same as a missing value.
                            if ((mWaiZhuan_Str != null && !mWaiZhuan_Str.equals("null"))) {
                                // Blank names are dropped. For example, "A,,B," splits to ["A",
                                // "", "B"], because split drops trailing empties, and the check
                                // below skips the "" so only A and B are added.
                                String[] mZhuanwanglist = mWaiZhuan_Str.split(",");
                                for (int j = 0; j < mZhuanwanglist.length; j++) {
                                    if (!mZhuanwanglist[j].equals("")) {
                                        Map<String, String> newMap = new HashMap<String, String>();
                                        newMap.put("Name", mZhuanwanglist[j]);
                                        mAllThriftWaizhuan_info.add(newMap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Only the first entry whose Account matches is read; later matches are
                        // ignored. A parse failure keeps any names already added and still stops
                        // the search.
                        break;
                    }
                }
            }
            //不显示转运网点
            if (mAllThriftWaizhuan_info.size() <= 1) {
                // 隐藏转运内容界面
                select_zhuan_view.setVisibility(View.GONE);
            } else {
                // The click handler indexes this same list that backs the adapter. Grid position n
                // is list index n, so the list must not change after the adapter is set.
                final List<Map<String, String>> zhuanlist = mAllThriftWaizhuan_info;
                // 显示转运内容界面
                select_zhuan_view.setVisibility(View.VISIBLE);
                // This local adapter is not the field of the same name, so the field is left
                // unchanged here.
                HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(WayBillActivity.this,
                        zhuanlist);
                mNetInfo_zhuan_Grid.setAdapter(mAdapter_one);
                mNetInfo_zhuan_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the name before the position check. Position 0 is within range, so
                        // this is harmless for the own entry.
                        String name = zhuanlist.get(position).get("Name");
                        if (position > 0) {
                            TransName = name;
                            // The account is cleared on every pick; only the name is kept.
                            TransAccount = "";
                            if (TransName.equals("")) {
                                waybill_to.setText(value[9]);
                                if (!Style.equals("1")) {
                                    waybill_transtext.setText(TransName);
                                }
                                IsTrans = false;
                            } else {
                                if (TransName != null) {
                                    // When Style is "1", the transfer is written into the
                                    // destination text as own name + "转" + transfer name. For
                                    // example, "A" and "B" give "A转B". Any other Style writes the
                                    // name into waybill_transtext instead. Style must be non-null
                                    // here.
                                    if (Style.equals("1")) {
                                        waybill_to.setText(value[9] + "\u8f6c" + TransName);
                                    } else {
                                        waybill_transtext.setText(TransName);
                                    }
                                    // IsTrans becomes true only when a non-empty name is picked.
                                    // The empty branch above resets it to false.
                                    IsTrans = true;
                                }
                            }
                        }
                        // The grid closes after every click, including position 0.
                        select_zhuan_view.setVisibility(View.GONE);
                    }

                });
            }
        }

    }
}
