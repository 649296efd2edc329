package com.qg.freight.activity.waybill;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.io.File;
import java.util.ArrayList;

/**
 * Screen for editing a waybill. Every branch that reads SelectWaybillList uses get(0), so the list
 * must hold at least one entry before those buttons are used, or an IndexOutOfBoundsException is
 * thrown.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {
    private Button Additional_special_btn;
    private String[] Additionalspecial;
    private String[] GoodsName;
    private Button GoodsName_btn;
    private String[] GoodsPack;
    private Button GoodsPack_btn;
    private EditText Pickup_address;
    // 0: 收货人弹出查询, 1: 发货人弹出查询
    private int ReOrPoFlag;
    private String[] Service;
    private Button btn_cancelyd;
    private Button btn_canv_back;
    private Button btn_canv_clean;
    private Button btn_canv_ok;
    private Button btn_photo_mo;
    private Button btn_qianzi;
    private Button btn_scyd;
    private View btn_select_waybill_from;
    private Button btn_tiji;
    private Button btn_zhongliang;
    private Button btn_zhuanyun;
    private MainView canv_views;
    private View canves_view;
    private Bitmap imageBitap;
    private View mSelect_View;
    private Button othefei_btn;
    private Button paymeth_btn;
    private AutoCompleteTextView re_people;
    private ImageView rightbtn;
    private Button service_btn;
    private ImageView show_qianm;
    private Button tanchu_btn_back;
    private Button tanchu_btn_find;
    private EditText tanchu_editext;
    private View tanchu_view;
    private ImageView tuoyun_ok_image;
    private Button waybill_btn_post;
    private Button waybill_btn_save_people;
    private Button waybill_btn_tanchu;
    private AutoCompleteTextView waybill_people_post;
    private TextView waybill_to;
    private String Shippers_confirmation = "";
    private String TransName = "";
    private String TransAccount = "";
    private boolean IsTrans = false;
    private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectback:
                // Taps are ignored while Utility.isFastDoubleClick() returns true, so one press
                // cannot run the action twice.
                if (!Utility.isFastDoubleClick()) {
                    if (mSelect_View.isShown()) {
                        mSelect_View.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_scyd:
                if (!Utility.isFastDoubleClick()) {
                    // Saving is guarded the same way, so a quick second tap cannot save twice.
                    SaveWaybill();
                }
                break;
            case R.id.btn_cancelyd:
                // Cancel closes the screen without saving any edits.
                finish();
                break;
            case R.id.btn_zhuanyun:
                Intent tranintent = new Intent();
                // The current destination account is passed as "MYMSG". Request code 0 keeps this
                // result apart from the photo capture, which uses 1.
                tranintent.putExtra("MYMSG", SelectWaybillList.get(0).getWaybill_to_account());
                tranintent.setClass(this, TransportActivity.class);
                startActivityForResult(tranintent, 0);
                break;
            case R.id.waybill_btn_tanchu:
                ReOrPoFlag = 0;
                TanChuViewCon(re_people.getText().toString(),"Custom_Shounetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                break;
            case R.id.waybill_btn_save_people:
                SaveRePeople_click();
                break;
            case R.id.GoodsName_btn:
                // An empty name list opens no dialog. A null array would throw here, so the arrays
                // must be set before clicks arrive.
                if (GoodsName.length > 0) {
                    ShowGoodNameDialog();
                }
                break;
            case R.id.GoodsPack_btn:
                if (GoodsPack.length > 0) {
                    showPackDialog();
                }
                break;
            case R.id.paymeth_btn:
                showPayMatheDialog();
                break;
            case R.id.othefei_btn:
                showOtherFeiDialog();
                break;
            case R.id.Additional_special_btn:
                if (Additionalspecial.length > 0) {
                    showCheckDialog(3);
                }
                break;
            case R.id.service_btn:
                if (Service.length > 0) {
                    showCheckDialog(4);
                }
                break;
            case R.id.waybill_btn_post:
                ReOrPoFlag = 1;
                FTanChuViewCon(waybill_people_post.getText().toString(), "Custom_Fanetaccounts", SelectWaybillList.get(0).getWaybill_from());
                break;
            case R.id.btn_tiji:
                showTijiJIsuanDialog();
                break;
            case R.id.btn_zhongliang:
                showzhongliangJIsuanDialog();
                break;
            case R.id.btn_qianzi:

                // rightbtn is hidden while the signature canvas covers the screen. It is
                // null-checked here and everywhere else it is shown again.
                canves_view.setVisibility(View.VISIBLE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.GONE);
                }
                break;
            case R.id.tuoyun_ok_image:
                // The bitmap is reloaded only when a signature path is set. Otherwise whatever
                // imageBitap already holds is shown, and nothing is shown when it is null.
                if (Shippers_confirmation != null && !Shippers_confirmation.equals("")) {
                    imageBitap = Utility.getLoacalBitmap(Shippers_confirmation);
                }
                if (imageBitap != null) {
                    show_qianm.setImageBitmap(imageBitap);
                    show_qianm.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tanchu_btn_back:
                tanchu_view.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tanchu_btn_find:
                // The popup's find button reruns whichever lookup opened it, as recorded in
                // ReOrPoFlag at the two open buttons. Any other flag value does nothing.
                if(ReOrPoFlag == 0) {
                    TanChuViewCon(tanchu_editext.getText().toString(), "Custom_Shounetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                }else if(ReOrPoFlag == 1){
                    FTanChuViewCon(tanchu_editext.getText().toString(),"Custom_Fanetaccounts", SelectWaybillList.get(0).getWaybill_from_account());
                }
                break;
            case R.id.btn_canv_back:
                // The drawing is cleared before hiding, so the next signature starts on a blank
                // canvas.
                canv_views.clear();
                canves_view.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_canv_ok:
                QianZiQueren();
                break;
            case R.id.btn_canv_clean:
                canv_views.clear();
                break;
            case R.id.show_qianm:
                show_qianm.setVisibility(View.GONE);
                if (rightbtn != null) {
                    rightbtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_selectSure:
                if (!Utility.isFastDoubleClick()) {
                    ShowGoodNameSure();
                }
                break;
            case R.id.btn_photo_mo:
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri mUri;
                // mkdir creates only the last folder, so the parent of Constant.Photo_save must
                // already exist or the capture has nowhere to write.
                File appDir = new File(Constant.Photo_save);
                // 创建Photo目录
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // 创建temp.jpg文件
                mUri = Uri.fromFile(new File(Constant.Photo_save + "/", "temp.jpg"));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                // Starting the capture can throw when no camera app can take the intent. The
                // exception is printed and the screen stays as it was.
                try {
                    intent1.putExtra("return-data", true);
                    startActivityForResult(intent1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_select_waybill_from:
                // The dialog is only built when the shared list exists and is non-empty. Each
                // entry must hold the keys Name, Account, Telephone, Shortname and Place, read
                // below.
                if (HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
                        && HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size() > 0) {
                    String[] OthreArray = new String[HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size()];
                    for (int i = 0; i < HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").size(); i++) {
                        OthreArray[i] = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(i).get("Name");
                    }
                    // 创建选择框
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setTitle("请选择收货地点");
                    builder1.setItems(OthreArray, new DialogInterface.OnClickListener() { // 设置一个下拉的列表选择项
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes the same list that filled OthreArray, so that list
                            // must not change between building the dialog and the tap, or the
                            // wrong entry, or none, is read.
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Name"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_account(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Account"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_phone(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Telephone"));
                            SelectWaybillList
                                    .get(0)
                                    .setWaybill_to_short(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Shortname"));
                            SelectWaybillList
                                    .get(0)
                                    .setPickups_address(
                                            HomeActivity.mThriftAll_info.maplist_MapArgs
                                                    .get("Phone_GetMyOtherNetsNew").get(which).get("Place"));

                            // A new destination drops any transit chosen for the old one, both on
                            // the waybill and in TransName, TransAccount and IsTrans, so the two
                            // stay in step.
                            SelectWaybillList.get(0).setIs_Transit(false);
                            SelectWaybillList.get(0).setTranName("");
                            SelectWaybillList.get(0).setTranAccount("");

                            waybill_to
                                    .setText(SelectWaybillList.get(0).getWaybill_to());
                            Pickup_address
                                    .setText(SelectWaybillList.get(0).getPickups_address());
                            TransName = "";
                            TransAccount = "";
                            IsTrans = false;
                            // 重新获取货物件数
                            getGoodsNum();
                        }
                    });
                    // 创建选择框
                    AlertDialog waybill_from = builder1.create();
                    waybill_from.show(); // 进行显示
                }

                break;
            default:
                break;

        }

    }

}
