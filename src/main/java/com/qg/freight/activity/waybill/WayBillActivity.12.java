package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.util.ArrayList;

/**
 * Waybill entry screen. Each multi-select field keeps a name array and a boolean array of the same
 * length, and index i of one always refers to index i of the other.
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements OnClickListener {
    private EditText Additional_special_edit;
    private EditText GoodsName_edit,  GoodsPack_edit, waybill_count;
    private EditText service_edit;
    private boolean[] GoodsNameSelected,  GoodsPackSelected;
    private boolean[] AdditionSelected,ServiceSelected;
    private String[] GoodsName,  GoodsPack;
    private String[] Additionalspecial;
    private String[] Service;
    private EditText price_show_num;
    private MainView canv_views;
    private View canves_view;
    private View tanchu_view;
    private View mSelect_View;
    /**
     * Opens a full-screen checklist for one multi-select field. The index picks the field: 1 for
     * goods name, 3 for additional special, 4 for service. These match the ids used by
     * onCreateDialog for the same fields.
     */
    private void showCheckDialog(int index) {
        LayoutInflater factory = LayoutInflater.from(this);
        View PackSelectView = factory.inflate(R.layout.dialog_view_check, null);
        ListView pack_listView = (ListView) PackSelectView.findViewById(R.id.pack_list);
        Button pack_btn_ok = (Button) PackSelectView.findViewById(R.id.pack_btn_ok);
        Button pack_btn_cancel = (Button) PackSelectView.findViewById(R.id.pack_btn_cancel);
        TextView pack_btn_title = (TextView) PackSelectView.findViewById(R.id.pack_btn_title);
        final Dialog reNameDialog = new Dialog(WayBillActivity.this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sizes are in pixels. The dialog takes the full width and 50 px less than the screen
        // height, so a 1080x1920 display gives 1080x1870.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height - 50);
        switch (index) {
            case 1:
                pack_btn_title.setText("请选择");
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
                // The list is rebuilt from the arrays each time the dialog opens, so it always
                // starts from the last confirmed selection.
                for (int j = 0; j < GoodsName.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(GoodsName[j]);
                    one.setIs_Select(GoodsNameSelected[j]);
                    PackNameList_o.add(one);
                }
                final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_o);
                pack_listView.setAdapter(myAdapter);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t = myAdapter.GetMyList();
                        // Copies checks back by position. This relies on the adapter keeping the
                        // list in the order it was built from GoodsName.
                        for (i = 0; i < PackNameList_t.size(); i++) {
                            GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        // Selected names are joined with single spaces in array order. For
                        // example, items 0 and 2 checked gives "A C".
                        for (i = 0; i < GoodsNameSelected.length; i++) {
                            if (GoodsNameSelected[i] == true) {
                                if (i == 0) {
                                    selectedStr = GoodsName[i];
                                } else {
                                    selectedStr += " " + GoodsName[i];
                                }
                            }
                        }

                        GoodsName_edit.setText(selectedStr);
                        reNameDialog.dismiss();
                    }
                });
                break;
            case 3:
                pack_btn_title.setText("请选择");
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
                for (int j = 0; j < Additionalspecial.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(Additionalspecial[j]);
                    one.setIs_Select(AdditionSelected[j]);
                    PackNameList_add.add(one);
                }
                final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_add);
                pack_listView.setAdapter(myAdapter_add);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add.GetMyList();
                        for (i = 0; i < PackNameList_t_add.size(); i++) {
                            AdditionSelected[i] = PackNameList_t_add.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        for (i = 0; i < AdditionSelected.length; i++) {
                            if (AdditionSelected[i] == true) {
                                if (i == 0) {
                                    selectedStr = Additionalspecial[i];
                                } else {
                                    selectedStr += " " + Additionalspecial[i];
                                }
                            }
                        }

                        Additional_special_edit.setText(selectedStr);
                        reNameDialog.dismiss();
                    }
                });
                break;
            case 4:
                pack_btn_title.setText("请选择");
                // 构建Dialog的Item
                ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
                // The loop is bounded by ServiceSelected, so Service must have at least as many
                // entries or Service[j] throws.
                for (int j = 0; j < ServiceSelected.length; j++) {
                    CheckName_Info one = new CheckName_Info();
                    one.setName(Service[j]);
                    one.setIs_Select(ServiceSelected[j]);
                    PackNameList_se.add(one);
                }
                final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(WayBillActivity.this, PackNameList_se);
                pack_listView.setAdapter(myAdapter_se);

                pack_btn_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se.GetMyList();
                        for (i = 0; i < PackNameList_t_se.size(); i++) {
                            ServiceSelected[i] = PackNameList_t_se.get(i).isIs_Select();
                        }
                        String selectedStr = "";
                        for (i = 0; i < ServiceSelected.length; i++) {
                            if (ServiceSelected[i] == true) {
                                if (i == 0) {
                                    selectedStr = Service[i];
                                } else {
                                    selectedStr += " " + Service[i];
                                }
                            }
                        }

                        service_edit.setText(selectedStr);
                        reNameDialog.dismiss();
                    }
                });
                break;
        }
        // Content is added only after the switch has wired the list and the OK button for the
        // chosen field.
        reNameDialog.addContentView(PackSelectView, params);
        reNameDialog.show();
        // This is set after show(). Clicks are delivered later on the UI thread, so the listener
        // is in place before any tap. Cancel leaves the boolean arrays untouched.
        pack_btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reNameDialog.dismiss();
            }
        });
    }
    /**
     * Builds the AlertDialog form of the same pickers. Activity keeps the dialog it returns for
     * each id, so the name arrays are read once, at first creation. Ids other than 1 to 4 return
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        switch (id) {
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                // The builder shows the checks from GoodsNameSelected. Each toggle writes straight
                // into that array, so the change stays even if the dialog is closed without 确定.
                // Only the edit text waits for the button.
                builder.setMultiChoiceItems(GoodsName,GoodsNameSelected,new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
                        GoodsNameSelected[which] = isChecked;
                    }
                });

                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Names are joined with spaces in array order, the same way as in
                        // showCheckDialog.
                        String selectedStr = "";
                        for (int i = 0; i < GoodsNameSelected.length; i++) {
                            if (GoodsNameSelected[i] == true) {

                                if (i == 0) {
                                    selectedStr = GoodsName[i];
                                    continue;
                                }
                                selectedStr += " " + GoodsName[i];
                            }
                        }
                        GoodsName_edit.setText(selectedStr);
                    }
                });
                dialog = builder.create();
                break;
            case 2:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setMultiChoiceItems(GoodsPack,GoodsPackSelected,new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
                        GoodsPackSelected[which] = isChecked;
                    }
                });

                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String selectedStr = "";
                        for (int i = 0; i < GoodsPackSelected.length; i++) {
                            if (GoodsPackSelected[i] == true) {

                                if (i == 0) {
                                    selectedStr = GoodsPack[i];
                                    continue;
                                }
                                selectedStr += " " + GoodsPack[i];
                            }
                        }
                        GoodsPack_edit.setText(selectedStr);
                    }
                });
                dialog = builder.create();
                break;
                case 3:
                    builder=new AlertDialog.Builder(this);
                    builder.setTitle("请选择");
                    builder.setMultiChoiceItems(this.Additionalspecial, this.AdditionSelected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                            AdditionSelected[i] = b;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String selectedstr="";
                            for (int j = 0; j < AdditionSelected.length; j++) {
                                if (AdditionSelected[j] == true) {
                                    if (j== 0) {
                                        selectedstr=Additionalspecial[j];
                                        continue;
                                    }
                                    selectedstr += " " + Additionalspecial[j];
                                }
                            }
                            Additional_special_edit.setText(selectedstr);
                        }
                    });
                    dialog=builder.create();
                    break;
            case 4:
                builder=new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setMultiChoiceItems(this.Service, this.ServiceSelected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        ServiceSelected[i] = b;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String selectedstr="";
                        for (int j = 0; j < ServiceSelected.length; j++) {
                            if (ServiceSelected[j] == true) {
                                if (j== 0) {
                                    selectedstr=Service[j];
                                    continue;
                                }
                                selectedstr += " " + Service[j];
                            }
                        }
                        service_edit.setText(selectedstr);
                    }
                });
                dialog=builder.create();
                break;
        }
        return dialog;
    }
    /**
     * Each back press closes only the topmost open layer, checked in this order: popup, drawing
     * canvas, select view. The screen finishes only when none of them is shown.
     */
    @Override
    public void onBackPressed() {
        // A press that comes too soon after the previous one is ignored entirely.
        if(!Utility.isFastDoubleClick()) {//此方法判断防重复按键
            if (tanchu_view.isShown()) {
                tanchu_view.setVisibility(View.GONE);
            } else if (canv_views.isShown()) {
                // The canvas is cleared before it is hidden, so reopening it starts blank.
                canv_views.clear();
                canves_view.setVisibility(View.GONE);
            } else if(mSelect_View.isShown()){
                mSelect_View.setVisibility(View.GONE);
            } else {
                // The result is returned only when the screen was opened from a chat. It carries
                // the number of the waybill stored in TempUtil.gWeiChatCreateInfo.
                if (gChatTrue) {
                    // The keyboard is hidden before finishing, using the window token of the
                    // focused view.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", TempUtil.gWeiChatCreateInfo.getNumber());
                    resultIntent.putExtras(bundle);
                    // setResult must come before finish() for the caller to receive it.
                    this.setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
        }
    }
    /**
     * Set when the screen is opened to create a waybill from a chat. It controls whether
     * onBackPressed returns a result.
     */
    private boolean gChatTrue = false;//聊天创建标识
    //计算总价
    private Double ToPriceGet(){
        Double count=0.0;
        String str= price_show_num.getText().toString();
        String num=waybill_count.getText().toString();
        if(!str.trim().equals("") && !num.trim().equals(""))
        {
            // The count must be a whole number. Text such as "3.0", or any non-numeric text in
            // either field, throws NumberFormatException. Integer.parseInt does not trim, so a
            // count with surrounding spaces also throws, while the price may have them.
            count=Double.parseDouble(str)*Integer.parseInt(num);
        }
        return count;}
}
