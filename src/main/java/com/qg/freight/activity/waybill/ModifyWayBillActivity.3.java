package com.qg.freight.activity.waybill;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.NumberToCN;
import com.qg.freight.tools.Utility;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Waybill edit screen whose field watchers keep the goods number, the VIP badge, the liability
 * limit, the insurance premium and the fee totals in step with each other as the user types.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {

    private Button btn_goodsnum;
    private AutoCompleteTextView edit_phone;
    private AutoCompleteTextView re_people;
    private EditText other_fei;
    private CheckBox protect_checkbox;
    private EditText protect_edit;
    private TextView protect_edit_text;
    private EditText protect_fei;
    private View protect_fei_layout;
    private EditText total_fei;
    private EditText total_fei_daxie;
    private EditText trans_fei;
    private EditText waybill_count;
    private AutoCompleteTextView waybill_people_phone,waybill_people_post;
    private TextView waybill_vip;
    private String huikou = "";
    /**
     * Empty means the total is summed from the fee fields; otherwise the total stays fixed and
     * calculaSpecial derives the transport fee from it.
     */
    private String specialPayMeth = "";
    private String goodsnum;
    private TextView goods_num;
    private int goods_Id;
    /**
     * Both must hold plain integer strings, since Integer.valueOf parses them on each fee change
     * and throws otherwise.
     */
    private String YESPro_BEI,NOTPro_BEI;
    private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>();
    ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();
    /**
     * Phones filled in automatically with the consignee and shipper; a phone is cleared with its
     * name only while it still equals these.
     */
    private String cTmpShouPhone = "";
    private String cTmpFaPhone = "";

    /**
     * SelectWaybillList must hold at least one entry, as index 0 is read before the try. Example:
     * goods_Id 123 pads to "00000123", giving "0123".
     */
    private void getGoodsNum() {
        goodsnum = SelectWaybillList.get(0).getWaybill_to_short()+String.format("%08d", goods_Id).substring(4, 8)+"-"+waybill_count.getText()+huikou+SelectWaybillList.get(0).getWaybill_from_short();

        try {
            // With NUMBERNOTUOZHAN set to "true" the number is built without the huikou part
            if(HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN").size()>0){
                Object obj = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NUMBERNOTUOZHAN").get(0).get("Value");
                // Only the exact string "true" drops huikou; a null value throws inside the try
                // and keeps the form built above.
                if(obj.equals("true")){
                    goodsnum = SelectWaybillList.get(0).getWaybill_to_short()+String.format("%08d", goods_Id).substring(4, 8)+"-"+waybill_count.getText()+SelectWaybillList.get(0).getWaybill_from_short();
                }
            }
        } catch (Exception e) {
        }
        goods_num.setText(goodsnum);
        btn_goodsnum.setText(goodsnum);
    }

    private void EditTextChange() {
        waybill_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Clearing the count keeps the last goods number rather than rebuilding it without
                // a count.
                if (arg0.length() > 0) {
                    getGoodsNum();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        re_people.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //若收货人被清空且收货人手机号为创建或默认选取收货人时自动填充的手机号
                if (re_people.getText().toString().equals("") && edit_phone.getText().toString().equals(cTmpShouPhone))
                {
                    edit_phone.setText("");//则清空收货人手机号
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        waybill_people_post.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // The badge is cleared on every edit, so it shows "VIP" only while name and
                // 11-digit phone match a stored shipper.
                if (waybill_people_post.getText().toString().equals(""))
                {   //若清空订单寄件人，且当前寄件人手机号是由当前寄件人填入的，则手机号也清空
                    if (waybill_people_phone.getText().toString().equals(cTmpFaPhone))
                    {
                        waybill_people_phone.setText("");
                    }
                    waybill_vip.setText("");
                }
                else
                {
                    //默认为空
                    waybill_vip.setText("");
                    if (waybill_people_phone.getText().toString().length() == 11)
                    {
                        String tuoPeople = waybill_people_post.getText().toString();
                        String tuoTel = waybill_people_phone.getText().toString();

                        //查找手机号与姓名都相同的寄件人
                        Iterator it = cMyListFa.iterator();
                        while (it.hasNext())
                        {
                            Custom_Info itm = (Custom_Info)(it.next());
                            // The first shipper matching both phone and name decides the badge,
                            // then the loop stops.
                            if (itm.getCustom_Cellphone().equals(tuoTel) && itm.getCustom_Name().equals(tuoPeople))
                            {
                                //若为VIP客户
                                String vipCk = itm.getStr_Kuozhan_Two();
                                if(vipCk != null&&vipCk != ""){
                                    String [] vipArr = vipCk.split("_VC_");
                                    if(vipArr.length>0){

                                        if(vipArr[0].equals("VIP客户")){
                                            waybill_vip.setText("VIP");
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        waybill_people_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //默认为空
                waybill_vip.setText("");
                // Same lookup as the shipper-name watcher; change both together or the badge will
                // depend on which field was edited last.
                if (waybill_people_phone.getText().toString().length() == 11)
                {
                    String tuoPeople = waybill_people_post.getText().toString();
                    String tuoTel = waybill_people_phone.getText().toString();

                    //查找手机号与姓名都相同的寄件人
                    Iterator it = cMyListFa.iterator();
                    while (it.hasNext())
                    {
                        Custom_Info itm = (Custom_Info)(it.next());
                        if (itm.getCustom_Cellphone().equals(tuoTel) && itm.getCustom_Name().equals(tuoPeople))
                        {
                            String vipCk = itm.getStr_Kuozhan_Two();
                            if(vipCk != null&&vipCk != ""){
                                String [] vipArr = vipCk.split("_VC_");
                                if(vipArr.length>0){

                                    if(vipArr[0].equals("VIP客户")){

                                        waybill_vip.setText("VIP");
                                    }
                                }
                            }
                            break;
                        }
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        trans_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // calculaSpecial is left out here because it sets trans_fei, which would re-enter
                // this watcher.
                if (specialPayMeth.equals("")) {
                    UserCalculaTotal();
                }
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        other_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (specialPayMeth.equals("")) {

                    UserCalculaTotal();
                } else {
                    if (total_fei.getText().toString().length() > 0) {
                        calculaSpecial();
                    }
                }
                // protect_edit is refreshed only while unchecked, because then it holds the
                // liability limit and not a declared value.
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        protect_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                if (specialPayMeth.equals("")) {
                    UserCalculaTotal();
                } else {
                    if (total_fei.getText().toString().length() > 0) {
                        calculaSpecial();
                    }
                }
                if(!protect_checkbox.isChecked())
                {   if(trans_fei.getText().toString().length()>0)
                {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                    protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        protect_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The checked guard keeps the liability limit written into this field while
                // unchecked from being read as a declared value.
                if (protect_checkbox.isChecked()) {
                    if( protect_edit.getText().toString().length()>0&& !protect_edit.getText().toString().equals("0")&& protect_fei_layout.isShown()){

                        // Integer division truncates. Example: 5000 × 3 / 1000 = 15, but 300 × 3 /
                        // 1000 = 0. A decimal entry such as "12.5" makes Integer.valueOf throw.
                        int pro = (Integer.valueOf(protect_edit.getText().toString()))*Integer.valueOf(YESPro_BEI)/1000;
                        protect_fei.setText("" + pro);

                    }
                    else
                    {
                        protect_fei.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        protect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1){
                    // Made visible before protect_edit is cleared, so the protect_edit watcher's
                    // isShown check sees the layout as shown.
                    protect_fei_layout.setVisibility(View.VISIBLE);
                    protect_checkbox.setText("是");
                    protect_edit_text.setText("保价金额");

                    // Clearing it fires the protect_edit watcher, which empties protect_fei until
                    // a declared value is typed.
                    protect_edit.setText("");
                    protect_edit.requestFocus();
                    protect_edit.setFocusable(true); //设置输入框可聚集
                    protect_edit.setFocusableInTouchMode(true);//设置触摸聚焦
                    if( protect_edit.getText().toString().length()>0){
                        int pros = (Integer.valueOf(protect_edit.getText().toString()))*Integer.valueOf(YESPro_BEI)/1000;
                        protect_fei.setText("" + pros);
                    }
                }
                else{
                    protect_checkbox.setText("否");
                    if(trans_fei.getText().toString().length()>0)
                    {	double pro = Math.ceil(Double.parseDouble(trans_fei.getText().toString()))*Integer.valueOf(NOTPro_BEI);
                        // Written while unchecked, so the protect_edit watcher ignores this
                        // figure.
                        protect_edit.setText(Utility.ChangeStr(String.valueOf(pro)));

                    }

                    protect_fei_layout.setVisibility(View.GONE);
                    protect_edit_text.setText("本次运输承运责任赔偿限额");

                    // While unchecked the field only displays the limit and cannot be focused for
                    // editing.
                    protect_edit.setFocusable(false);
                    // Setting "0" last fires the protect_fei watcher, which recomputes the total
                    // without a premium.
                    protect_fei.setText("0");
                }

            }
        });
    }

    private void UserCalculaTotal() {
        // total_F must parse as a BigDecimal, or the constructor below throws
        // NumberFormatException before the uppercase amount is set.
        String total_F = Utility.CalculaTotal(trans_fei.getText().toString(),
                other_fei.getText().toString(), protect_fei.getText()
                        .toString());
        total_fei.setText(total_F);
        BigDecimal numberOfMoney = new BigDecimal(total_F);
        String Da_X = NumberToCN.number2CNMontrayUnit(numberOfMoney);
        total_fei_daxie.setText(Da_X);
    }

    /**
     * 特殊情况下的计算运费的方法。
     */
    private void calculaSpecial() {
        // While unchecked the premium is "0", so only other fees are subtracted; the callers check
        // that total_fei is non-empty first.
        if (!protect_checkbox.isChecked()) {

            // Example: total 100, other 10 gives transport 90.0 before Utility.ChangeStr.
            String allkkk = "" + (Double.parseDouble(total_fei.getText().toString()) -
                    Double.parseDouble(other_fei.getText().toString().equals("") ? "0" : other_fei.getText().toString()));
            trans_fei.setText(Utility.ChangeStr(allkkk));
        } else {
            // Empty fields count as 0. Example: total 100, premium 5, other 10 gives 85.0.
            String allkkke = (Double.parseDouble(total_fei.getText().toString().equals("") ? "0"
                    : total_fei.getText().toString())
                    - Double.parseDouble(protect_fei.getText().toString()
                    .equals("") ? "0"
                    : protect_fei.getText().toString())
                    - Double.parseDouble(other_fei.getText().toString()
                    .equals("") ? "0"
                    : other_fei.getText().toString()))
                    + "";
            // This fires the trans_fei watcher, which with specialPayMeth set only refreshes the
            // liability limit and leaves the total alone.
            trans_fei.setText(Utility.ChangeStr(allkkke));
        }
    }
}
