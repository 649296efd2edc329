/*
 * Collects a freight-ticket recipient's bank details and either returns them to the calling screen
 * or stores them as a saved contact in the shared local database held by HomeActivity. The contact
 * fields can be filled three ways: typing a full 11-digit phone number, picking from the name
 * field's autocomplete dropdown, or choosing a row in the search popup; each path copies one
 * MyFarvotesPeople_Info into the same five inputs. Every query is limited to records whose
 * Custom_Fanetaccounts contains the current account read in onCreate, so onCreate must run before
 * any lookup. Confirm and back both finish with result code 12 and tell the caller apart only by
 * the ISOK extra.
 */
package com.qg.freight.activity.forvotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.login.LoginActivity;
import com.qg.freight.adapt.AutoBankListViewAdapt;
import com.qg.freight.adapt.FavotesTanChuListViewAdapt;
import com.qg.freight.info.MyFarvotesPeople_Info;

import java.util.ArrayList;

/**
 * Single-screen activity; the search popup is a view inside the layout that is shown and hidden,
 * not a separate dialog or activity.
 */
public class ForVotesActivity extends Activity implements View.OnClickListener {
    // 返回
    private Button forvotes_btn_back = null;


    /**
     * Opens the bank chooser dialog whose choice fills the bank name field.
     */
    private Button bank_name_button = null;

    // 查询接受人
    private Button forvotes_btn_select = null;

    // 确定本行
    private Button forvotes_btn_open = null;

    // 保存联系人
    private Button forvotes_btn_save = null;

    /**
     * Display-only labels for the three chaxun strings passed in by the caller.
     */
    private TextView chaxun_one_text = null;
    private TextView chaxun_two_text = null;
    private TextView chaxun_three_text = null;

    /**
     * Values copied from the launching intent's extras in onCreate; null if the caller did not
     * supply them.
     */
    private String chaxun_one = null;
    private String chaxun_two = null;
    private String chaxun_three = null;

    /**
     * Recipient name input; also the autocomplete source configured in SetAuto.
     */
    private AutoCompleteTextView forvotes_edit_bank_uesr = null;
    private EditText forvotes_edit_bankname = null;
    private EditText forvotes_edit_banknum = null;
    private EditText forvotes_edit_bankuser_name = null;
    private EditText forvotes_edit_phone = null;
    /**
     * Snapshots of the inputs taken when confirm or save is pressed; SaveRePeople reads these
     * rather than the live fields, so they must be filled first.
     */
    private String forvotes_edit_bank_uesr_str = null;
    private String forvotes_edit_bankname_str = null;
    private String forvotes_edit_banknum_str = null;
    private String forvotes_edit_bank_uesr_name_str = null;
    private String forvotes_edit_phone_str = null;

    // 弹出框
    private View forvotes_tanchu_view = null;

    // 提示
    private TextView forvotes_no_msg = null;

    // 弹出框 返回
    private Button forvotes_tanchu_btn_back = null;

    // 弹出框 查找
    private Button forvotes_tanchu_btn_find = null;

    /**
     * Search box inside the popup; the select button pre-fills it with the typed name so the find
     * button repeats the same filter.
     */
    private EditText forvotes_tanchu_edit = null;

    /**
     * Result list of the popup; its item listener is replaced on every search so it always reads
     * the list of the latest query.
     */
    private ListView forvotes_tanchu_listview = null;

    // 选择联系人
    private ArrayList<MyFarvotesPeople_Info> MyFavoteList = new ArrayList<MyFarvotesPeople_Info>();

    /**
     * Results of the popup's find button, kept apart from MyFavoteList; the row listener reads
     * this field when a row is tapped, so a newer search changes what a tap selects.
     */
    private ArrayList<MyFarvotesPeople_Info> SecFavoteList = new ArrayList<MyFarvotesPeople_Info>();

    /**
     * Results of the phone-number lookup in the TextWatcher; only the first match is used.
     */
    private ArrayList<MyFarvotesPeople_Info> myList = new ArrayList<MyFarvotesPeople_Info>();

    /**
     * Adapter rebuilt for each non-empty popup search, wrapping the list returned by that query.
     */
    private FavotesTanChuListViewAdapt mtanchuAdapt = null;

    /**
     * Account that scopes every query and is stored on each newly saved contact; read once in
     * onCreate.
     */
    private String myNet_account;

    /**
     * When true, closing a creatDialog prompt clears cached data and sends the user to
     * LoginActivity instead of just dismissing.
     */
    private boolean flag;
    /**
     * Guards the phone lookup so it runs once per time the number reaches 11 characters, and is
     * not repeated by the setText calls it makes itself.
     */
    private boolean mSelect_Phone = true;


    /**
     * Reads the account and caller extras, binds all views, sets defaults, registers listeners,
     * then loads the autocomplete contacts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forvotes_one);
        Intent mIntent = getIntent();
        // Requires HomeActivity to have already loaded the Phone_GetNetMessageNew result; its
        // first entry's Account value becomes the filter for all lookups here.
        myNet_account = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew")
                .get(0).get("Account");
        chaxun_one = mIntent.getStringExtra("chaxun_one");
        chaxun_two = mIntent.getStringExtra("chaxun_two");
        chaxun_three = mIntent.getStringExtra("chaxun_three");

        /**
         * 获取控件
         */
        // 返回
        forvotes_btn_back = (Button) findViewById(R.id.forvotes_btn_back);

        // 查询接收人
        forvotes_btn_select = (Button) findViewById(R.id.forvotes_btn_select);

        // 银行名称 选择 开户行
        bank_name_button = (Button) findViewById(R.id.bank_name_button);

        // 确定本行
        forvotes_btn_open = (Button) findViewById(R.id.forvotes_btn_open);

        // 保存换票人
        forvotes_btn_save = (Button) findViewById(R.id.forvotes_btn_save);

        chaxun_one_text = (TextView) findViewById(R.id.chaxun_one);
        chaxun_two_text = (TextView) findViewById(R.id.chaxun_two);
        chaxun_three_text = (TextView) findViewById(R.id.chaxun_three);
        // 开户行
        forvotes_edit_bankname = (EditText) findViewById(R.id.forvotes_edit_bankname);
        // 换票人姓名
        forvotes_edit_bank_uesr = (AutoCompleteTextView) findViewById(R.id.forvotes_edit_bank_uesr);
        // 银行账户名
        forvotes_edit_bankuser_name = (EditText) findViewById(R.id.forvotes_edit_bankuser_name);
        // 银行账户
        forvotes_edit_banknum = (EditText) findViewById(R.id.forvotes_edit_banknum);
        // 电话
        forvotes_edit_phone = (EditText) findViewById(R.id.forvotes_edit_phone);
        // 弹出框
        forvotes_tanchu_view = findViewById(R.id.forvotes_tanchu_view);

        // 提示
        forvotes_no_msg = (TextView) findViewById(R.id.forvotes_no_msg);
        // 返回
        forvotes_tanchu_btn_back = (Button) findViewById(R.id.forvotes_tanchu_btn_back);
        // 查找人
        forvotes_tanchu_btn_find = (Button) findViewById(R.id.forvotes_tanchu_btn_find);
        // 查找人
        forvotes_tanchu_edit = (EditText) findViewById(R.id.forvotes_tanchu_edit);
        // 查找人
        forvotes_tanchu_listview = (ListView) findViewById(R.id.forvotes_tanchu_listview);

        // 设置银行名称
        forvotes_edit_bankname.setText(getResources().getStringArray(R.array.mybank)[0]);
        // Focus starts on the bank name field, which the previous line prefills with the first
        // entry of the mybank array, the same array offered by the bank chooser.
        forvotes_edit_bankname.requestFocus();
        chaxun_one_text.setText(chaxun_one);
        chaxun_two_text.setText(chaxun_two);
        chaxun_three_text.setText(chaxun_three);
        /**
         * 注册监听
         */
        forvotes_btn_back.setOnClickListener(this);
        // All buttons share this activity as listener, and onClick tells them apart by view id.
        bank_name_button.setOnClickListener(this);
        forvotes_btn_open.setOnClickListener(this);
        forvotes_btn_save.setOnClickListener(this);
        forvotes_btn_select.setOnClickListener(this);
        forvotes_tanchu_btn_back.setOnClickListener(this);
        forvotes_tanchu_btn_find.setOnClickListener(this);

        // 输入完整手机号后按号码查找已保存的换票人
        forvotes_edit_phone.addTextChangedListener(new TextWatcher() {
            // Called on every edit, including the programmatic setText below.
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Only a value of exactly 11 characters triggers a lookup; any other length rearms
                // the lookup by setting mSelect_Phone back to true.
                if (forvotes_edit_phone.getText().toString().length() == 11) {
                    if (mSelect_Phone) {

                        // Clears the previous result list before the field is replaced by the new
                        // query result.
                        if (myList != null) {
                            myList.clear();
                        }
                        try {
                            // Exact match on phone inside the current account; the account test is
                            // a LIKE with wildcards on both sides, so it matches records whose
                            // account field contains myNet_account anywhere.
                            myList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                                    .findAll(Selector
                                            .from(MyFarvotesPeople_Info.class)
                                            .where("Custom_Fanetaccounts", "like",
                                                    "%" + myNet_account + "%")
                                            .and("Custom_Cellphone", "=",
                                                    forvotes_edit_phone.getText().toString()));
                        } catch (DbException e) {
                            // On a database error myList keeps the cleared list, so the else
                            // branch below leaves the lookup armed.
                            e.printStackTrace();
                        }

                        if (myList != null && myList.size() != 0) {
                            // Must be cleared before setText on the phone field: that call
                            // re-enters onTextChanged with 11 characters, and the false flag stops
                            // a second query. Example: typing the 11th digit finds a contact, the
                            // flag becomes false, and changing one digit while still at 11
                            // characters does no new lookup until the length moves away from 11
                            // and back.
                            mSelect_Phone = false;

                            forvotes_edit_bankuser_name.setText(myList.get(0).getBank_user());
                            forvotes_edit_phone.setText(myList.get(0).getCustom_Cellphone());
                            forvotes_edit_bankname.setText(myList.get(0).getBank_name());
                            forvotes_edit_banknum.setText(myList.get(0).getBank_num());
                            forvotes_edit_bank_uesr.setText(myList.get(0).getCustom_Name());
                        } else {
                            // Nothing found, so a later change that still leaves 11 characters
                            // will query again.
                            mSelect_Phone = true;
                        }
                    }
                } else {
                    mSelect_Phone = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Runs after myNet_account is set, because the autocomplete query depends on it.
        SetAuto();
    }

    /**
     * Loads every saved contact of the current account into the name field's dropdown;
     * SaveRePeople calls it again so a newly stored contact appears at once.
     */
    private void SetAuto() {
        ArrayList<MyFarvotesPeople_Info> cMyListShou = new ArrayList<MyFarvotesPeople_Info>();

        // 手动输入查询该用户 体现用户信息
        try {
            // If the query throws, the empty list created above is kept and the dropdown has no
            // entries.
            cMyListShou = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb.findAll(Selector
                    .from(MyFarvotesPeople_Info.class)
                    .where("Custom_Fanetaccounts", "like", "%" + myNet_account + "%"));
        } catch (DbException e1) {
            e1.printStackTrace();
        }

        final AutoBankListViewAdapt mShouAdapter = new AutoBankListViewAdapt(cMyListShou,
                getApplicationContext(), false);

        forvotes_edit_bank_uesr.setAdapter(mShouAdapter);

        // Suggestions start after a single typed character.
        forvotes_edit_bank_uesr.setThreshold(1);

        forvotes_edit_bank_uesr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the dropdown's filtered rows, so the item is taken from
                // the adapter's filtered list, not from cMyListShou.
                MyFarvotesPeople_Info pc = (MyFarvotesPeople_Info) mShouAdapter.getFilteredList().get(position);
                forvotes_edit_bank_uesr.setText(pc.getCustom_Name());
                forvotes_edit_phone.setText(pc.getCustom_Cellphone());
                forvotes_edit_bankname.setText(pc.getBank_name());
                forvotes_edit_banknum.setText(pc.getBank_num());
                forvotes_edit_bankuser_name.setText(pc.getBank_user());
            }
        });
    }

    /**
     * Dispatches on the clicked view id: back, bank chooser, two popup searches, confirm, save,
     * and closing the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.forvotes_btn_back:
                // Same path as the hardware back key, so the caller always receives a result.
                returnMY();
                break;
            // 选择开户行
            case R.id.bank_name_button:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ForVotesActivity.this);
                builder1.setTitle("\u8bf7\u9009\u62e9");
                // The which index comes from the same mybank array that is read again to fill the
                // field.
                builder1.setItems(R.array.mybank, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forvotes_edit_bankname.setText(getResources().getStringArray(
                                R.array.mybank)[which]);
                    }

                });
                builder1.create().show();
                break;


            // 查找接收人
            case R.id.forvotes_btn_select:
                // The list is made visible again because an empty find-button search hides it, and
                // the no-result message left by an earlier search is hidden.
                forvotes_tanchu_listview.setVisibility(View.VISIBLE);
                forvotes_tanchu_view.setVisibility(View.VISIBLE);
                forvotes_no_msg.setVisibility(View.GONE);
                // With text typed, searches names containing that text; with an empty field, lists
                // every contact of the account.
                String texts = forvotes_edit_bank_uesr.getText().toString();
                if (MyFavoteList != null) {
                    MyFavoteList.clear();
                    try {
                        if (texts.length() > 0) {
                            // Carries the typed name into the popup's search box so a later find
                            // uses the same text.
                            forvotes_tanchu_edit.setText(texts);
                            MyFavoteList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                                    .findAll(Selector
                                            .from(MyFarvotesPeople_Info.class)
                                            .where("Custom_Fanetaccounts", "like",
                                                    "%" + myNet_account + "%")
                                            .and("Custom_Name", "like", "%" + texts + "%"));
                        } else {
                            MyFavoteList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                                    .findAll(Selector
                                            .from(MyFarvotesPeople_Info.class)
                                            .where("Custom_Fanetaccounts", "like",
                                                    "%" + myNet_account + "%"));
                        }

                        // A null or empty result leaves the old adapter in place and shows the
                        // no-result message.
                        if (MyFavoteList != null && MyFavoteList.size() > 0) {
                            mtanchuAdapt = new FavotesTanChuListViewAdapt(this, MyFavoteList);
                            forvotes_tanchu_listview.setAdapter(mtanchuAdapt);
                            // Tapping a row copies that contact into all five inputs and closes
                            // the popup; arg2 indexes MyFavoteList as it is when tapped.
                            forvotes_tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                        long arg3) {
                                    forvotes_edit_bankuser_name.setText(MyFavoteList.get(arg2)
                                            .getBank_user());
                                    forvotes_edit_phone.setText(MyFavoteList.get(arg2)
                                            .getCustom_Cellphone());
                                    forvotes_edit_bankname.setText(MyFavoteList.get(arg2)
                                            .getBank_name());
                                    forvotes_edit_banknum.setText(MyFavoteList.get(arg2)
                                            .getBank_num());
                                    forvotes_edit_bank_uesr.setText(MyFavoteList.get(arg2)
                                            .getCustom_Name());
                                    forvotes_tanchu_view.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            forvotes_no_msg.setVisibility(View.VISIBLE);
                        }
                    } catch (DbException e) {
                        // On a database error the popup stays open with no new results loaded.
                        e.printStackTrace();
                    }
                }
                break;
            // 确定开户行
            case R.id.forvotes_btn_open:
                // Checks bank account name, bank name, then account number, and prompts for the
                // first empty one; the phone number is not required here, unlike in the save
                // branch.
                if (forvotes_edit_bankuser_name.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u94f6\u884c\u6237\u540d");
                } else if (forvotes_edit_bankname.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u5f00\u6237\u884c");
                } else if (forvotes_edit_banknum.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u94f6\u884c\u8d26\u53f7");
                } else {

                    forvotes_edit_bankname_str = forvotes_edit_bankname.getText().toString();
                    forvotes_edit_banknum_str = forvotes_edit_banknum.getText().toString();
                    forvotes_edit_bank_uesr_str = forvotes_edit_bank_uesr.getText().toString();
                    forvotes_edit_phone_str = forvotes_edit_phone.getText().toString();
                    forvotes_edit_bank_uesr_name_str = forvotes_edit_bankuser_name.getText()
                            .toString();
                    // The five values go back under fixed keys with ISOK set to ok; returnMY uses
                    // the same result code with ISOK set to no, so the caller must read ISOK to
                    // tell confirm from back.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("ISOK", "ok");
                    bundle.putString("bank_name", forvotes_edit_bankname_str);
                    bundle.putString("bank_num", forvotes_edit_banknum_str);
                    bundle.putString("bank_user", forvotes_edit_bank_uesr_str);
                    bundle.putString("user_phone", forvotes_edit_phone_str);
                    bundle.putString("bank_user_name", forvotes_edit_bank_uesr_name_str);
                    intent.putExtras(bundle);
                    intent.setClass(this, ForVotesActivity_In.class);
                    setResult(12, intent);
                    finish();
                }
                break;

            // 保存换票人
            case R.id.forvotes_btn_save:
                // Same checks as confirm plus a required phone number, since the phone is one of
                // the two keys used for the duplicate test.
                if (forvotes_edit_bankuser_name.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u94f6\u884c\u6237\u540d");
                } else if (forvotes_edit_bankname.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u5f00\u6237\u884c");
                } else if (forvotes_edit_banknum.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u94f6\u884c\u8d26\u53f7");
                } else if (forvotes_edit_phone.getText().toString().length() == 0) {
                    creatDialog("\u8bf7\u8f93\u5165\u6362\u7968\u4eba\u7535\u8bdd");
                } else {
                    // Snapshots the inputs into the fields that SaveRePeople reads.
                    forvotes_edit_bankname_str = forvotes_edit_bankname.getText().toString();
                    forvotes_edit_banknum_str = forvotes_edit_banknum.getText().toString();
                    forvotes_edit_bank_uesr_str = forvotes_edit_bank_uesr.getText().toString();
                    forvotes_edit_phone_str = forvotes_edit_phone.getText().toString();
                    forvotes_edit_bank_uesr_name_str = forvotes_edit_bankuser_name.getText()
                            .toString();
                    SaveRePeople();
                }
                break;
            // 关闭弹出框
            case R.id.forvotes_tanchu_btn_back:
                // Hides the popup only; the inputs and the last result lists stay as they were.
                forvotes_tanchu_view.setVisibility(View.GONE);
                break;

            // 查找人
            case R.id.forvotes_tanchu_btn_find:
                // Searches with the popup box text; an empty box lists every contact of the
                // account.
                forvotes_tanchu_view.setVisibility(View.VISIBLE);
                String myfindText = forvotes_tanchu_edit.getText().toString();
                if (SecFavoteList != null) {
                    SecFavoteList.clear();
                }

                try {
                    if (myfindText.length() > 0) {

                        SecFavoteList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                                .findAll(Selector
                                        .from(MyFarvotesPeople_Info.class)
                                        .where("Custom_Fanetaccounts", "like",
                                                "%" + myNet_account + "%")
                                        .and("Custom_Name", "like", "%" + myfindText + "%"));
                    } else {
                        SecFavoteList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                                .findAll(Selector
                                        .from(MyFarvotesPeople_Info.class)
                                        .where("Custom_Fanetaccounts", "like",
                                                "%" + myNet_account + "%"));
                    }
                    // On an empty result the list itself is hidden and the no-result message
                    // shown; the select button makes the list visible again.
                    if (SecFavoteList != null && SecFavoteList.size() > 0) {
                        mtanchuAdapt = new FavotesTanChuListViewAdapt(this, SecFavoteList);
                        forvotes_tanchu_listview.setAdapter(mtanchuAdapt);
                        // Same row handling as the select search, but reading SecFavoteList.
                        forvotes_tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                    long arg3) {
                                forvotes_edit_bankuser_name.setText(SecFavoteList.get(arg2)
                                        .getBank_user());
                                forvotes_edit_phone.setText(SecFavoteList.get(arg2)
                                        .getCustom_Cellphone());
                                forvotes_edit_bankname.setText(SecFavoteList.get(arg2)
                                        .getBank_name());
                                forvotes_edit_banknum
                                        .setText(SecFavoteList.get(arg2).getBank_num());
                                forvotes_edit_bank_uesr.setText(SecFavoteList.get(arg2)
                                        .getCustom_Name());
                                forvotes_tanchu_view.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        forvotes_tanchu_listview.setVisibility(View.GONE);
                        forvotes_no_msg.setVisibility(View.VISIBLE);

                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Stores the snapshotted inputs as a new contact under the current account unless a contact
     * with the same account number or phone already exists there; does nothing at all when the
     * shared database is null.
     */
    private void SaveRePeople() {

        try {
            if (HomeActivity.st_mDb != null) {
                if (MyFavoteList != null) {
                    MyFavoteList.clear();
                    // Duplicate query: account LIKE filter AND (Bank_num equals the entered number
                    // OR Custom_Cellphone equals the entered phone). Example: entering phone
                    // 13800000000 with a new account number still counts as a duplicate if a saved
                    // contact of this account has that phone.
                    MyFavoteList = (ArrayList<MyFarvotesPeople_Info>) HomeActivity.st_mDb
                            .findAll(Selector
                                    .from(MyFarvotesPeople_Info.class)
                                    .where("Custom_Fanetaccounts", "like", "%" + myNet_account + "%")
                                    .and(WhereBuilder.b("Bank_num", "=", forvotes_edit_banknum_str)
                                            .or("Custom_Cellphone", "=", forvotes_edit_phone_str)));

                }
                // Any match shows a notice and saves nothing; the existing record is left
                // unchanged.
                if (MyFavoteList != null && MyFavoteList.size() != 0) {
                    NotifyDialog("\u6362\u7968\u4eba\u4fe1\u606f\u5df2\u5b58\u5728\uff01");
                } else {
                    MyFarvotesPeople_Info info = new MyFarvotesPeople_Info();
                    info.setCustom_Name(forvotes_edit_bank_uesr_str);
                    info.setBank_name(forvotes_edit_bankname_str);
                    info.setBank_num(forvotes_edit_banknum_str);
                    info.setBank_user(forvotes_edit_bank_uesr_name_str);
                    info.setCustom_Cellphone(forvotes_edit_phone_str);
                    // Stores the exact account string, so the LIKE filters used elsewhere will
                    // find this record again.
                    info.setCustom_Fanetaccounts(myNet_account);
                    HomeActivity.st_mDb.save(info);
                    NotifyDialog("\u4fdd\u5b58\u6210\u529f\uff01");
                    // Rebuilds the autocomplete adapter so the new contact can be suggested.
                    SetAuto();
                }
            }
        } catch (DbException e) {
            // A failure from either the duplicate query or the save shows this message instead of
            // the success notice.
            NotifyDialog("\u4fdd\u5b58\u7528\u6237\u4fe1\u606f\u5931\u8d25\uff01");
            e.printStackTrace();
        }


    }

    /**
     * Notice dialog that cannot be dismissed by back or outside touch; only its button closes it.
     */
    private void NotifyDialog(String Msg) {
        new AlertDialog.Builder(ForVotesActivity.this).setTitle("\u6d88\u606f\u63d0\u793a").setMessage(Msg).
                setCancelable(false).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }).show();
    }

    /**
     * Validation prompt; its button either just dismisses it or, when flag is set, clears cached
     * data through HomeActivity, opens LoginActivity and finishes this screen.
     */
    private void creatDialog(String Msg) {
        new AlertDialog.Builder(ForVotesActivity.this).setTitle("\u6d88\u606f\u63d0\u793a").setMessage(Msg)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (flag) {
                            HomeActivity.clearnInfoFromCaChe(ForVotesActivity.this, "", false);
                            arg0.dismiss();
                            startActivity(new Intent(ForVotesActivity.this, LoginActivity.class));
                            finish();
                        } else
                            arg0.dismiss();
                    }
                }).show();
    }

    /**
     * 返回
     */
    private void returnMY() {
        // Cancellation result: ISOK no with no contact data, under the same result code 12 as a
        // confirm.
        Intent intent = new Intent();
        intent.setClass(this, ForVotesActivity_In.class);
        Bundle bundle = new Bundle();
        bundle.putString("ISOK", "no");
        intent.putExtras(bundle);
        setResult(12, intent);
        finish();
    }

    /**
     * Routed through returnMY so the back key also sends the cancellation result.
     */
    @Override
    public void onBackPressed() {
        returnMY();
    }
}
