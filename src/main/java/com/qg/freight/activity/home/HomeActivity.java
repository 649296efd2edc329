/*
 * Home screen of a waybill app. At creation it reads the cached login and settings from
 * preferences, opens the local database, builds the printer helpers and asks for permissions. It
 * then fetches version, company, financial, configuration, server-time, collection-limit and
 * waybill-number data on worker threads. Each worker posts its decoded reply to the mHandlers
 * handler under a numeric code, and that handler stores the reply in static fields that the pager
 * menus and the network picker read. Menu taps arrive through activityBackListen, which checks the
 * authority text and the collection limit before opening a screen. Label-printer discovery runs
 * through UDP and then a socket, and finish tears down the printers, Bluetooth, network and upload
 * helpers.
 */
package com.qg.freight.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_ad_sdk.zpBluetoothPrinter;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.forvotes.NewHuanPiaoActivity;
import com.qg.freight.activity.login.LoginActivity;
import com.qg.freight.activity.setting.PicWaybillActivity;
import com.qg.freight.activity.setting.SettingActivity;
import com.qg.freight.activity.waybill.ChatWaybillActivity;
import com.qg.freight.activity.waybill.CommitWayBillActivity;
import com.qg.freight.activity.waybill.DiaoWaybillActivity;
import com.qg.freight.activity.waybill.DownWaybillActivity;
import com.qg.freight.activity.waybill.NativeWayBillActivity;
import com.qg.freight.activity.waybill.SendWaybillActivity;
import com.qg.freight.activity.waybill.SignWaybillActivity;
import com.qg.freight.activity.waybill.WayBillActivity;
import com.qg.freight.adapt.HomeGridThriftViewAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.AutoGetSomeInfo;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.ListUtils;
import com.qg.freight.tools.ListenUtils;
import com.qg.freight.tools.PrintClose;
import com.qg.freight.tools.SPRT.PIPILUPrinter;
import com.qg.freight.tools.SocketService;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.UDPService;
import com.qg.freight.tools.Utility;
import com.qg.freight.tools.commitHelper;
import com.qg.freight.tools.commitPicHelper;
import com.qg.freight.version.DownloadProgressListener;
import com.qg.freight.version.Downloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenrivan.ComThriftMsg;
import com.fenrivan.SqlInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends Activity implements View.OnClickListener {
    /**
     * Codes for mHandler: 1 means UDP discovery found a print server, and 2 restarts the search.
     * The values 2 and 3 are also posted to mHandlers, where case 2 handles company data and case
     * 3 handles financial data. So the cached replies that ReadFileLocalCache sends with
     * MESSAGE_ERROR and MESSAGE_COMMON reach those two cases, not an error path.
     */
    private static final int MESSAGE_SUCCESS = 1;
    private static final int MESSAGE_ERROR = 2;
    private static final int MESSAGE_COMMON = 3;
    /**
     * Set in onCreate so the static helpers clearnInfoFromCaChe, ChangeToOtherAccount and GetStyle
     * can reach the running instance. They use it without a null check, so onCreate must have run
     * before any of them is called.
     */
    public static HomeActivity _stHomeActivity;
    /**
     * Created in InitIcePrint each time a company reply is handled. finish and onDestroy close it
     * and set it back to null, so a later check for null means no socket is open.
     */
    public static SocketService mSocketService = null;// Socket
    /**
     * Port reported together with the server address by UDP discovery. mHandler passes it with
     * mIpAddress to the socket when handling MESSAGE_SUCCESS.
     */
    private static int mPort = 0;// 端口信息
    private TextView mScan_Text;// 扫描Text
    private TextView mPrint_Text;// 打印Text
    private TextView mTitle_Text;// 标题Text
    /**
     * Static so that the static SetShowAllDanShu can write the daily totals into it. It is bound
     * in initUi, so SetShowAllDanShu needs initUi to have run.
     */
    private static TextView data_select_text;// 数据统计
    private View mSelect_View;// 选择页面
    private ImageView home_imgtitle;// 头像
    private Button mCaiwu_btn;// 财务
    private GridView mNetInfo_Grid;// 网点列表
    /**
     * Upload helpers built in mHandlers case 4, but only when the configuration reply holds a
     * PHONEAUTOUPLOAD entry. Otherwise they stay null, which is why finish tests them before
     * calling CloseCommit.
     */
    public static commitHelper gCommitHelp;
    public static commitPicHelper gPicCommitHelp;
    public static PrintClose gPrintClose;
    //pipilu
    public static JQPrinter printer = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    /**
     * Shared printer objects. finish closes and nulls both pipiluPrinter and printer. onCreate
     * rebuilds only pipiluPrinter when it is null, before the permission step calls Open_Bluetooth
     * on it.
     */
    public static PIPILUPrinter pipiluPrinter = new PIPILUPrinter();
    public static zpBluetoothPrinter zpSDK = null;
    /**
     * Local database created in onCreate at schema version 3 with an upgrade hook. Read and
     * written from this screen and from the upload helpers, and closed in onDestroy.
     */
    public static DbUtils st_mDb;// 数据库
    // 地址信息
    public static String st_mServices_IpAddress;// 服务器地址
    /**
     * Bluetooth addresses of the bound receipt printer and label printer. Each is the part before
     * '#' of its stored preference, or the whole value when no '#' is present.
     */
    public static String mBtAddress;
    public static String mBQBtAddress;
    /**
     * Value of the WAYBILLMAXLAB setting, copied in mHandlers case 4 when that entry has at least
     * one row.
     */
    public static String st_strLabNum;
    /**
     * Value of the PHONEAUTOUPLOAD setting. It stays empty until a configuration reply with that
     * entry arrives.
     */
    public static String st_autoUpload = "";//自动上传
    /**
     * st_isprint_ci, st_show_waizhuan and gNeedNet are reset in onCreate and then set from the
     * ISALIANONLY, WAIZHUANMUDI and PHONEONLINEONLY settings in mHandlers case 4.
     */
    public static boolean st_isprint_ci = false;//联单是否还是单独打印
    public static boolean st_show_waizhuan = false;//是否显示外转按钮
    /**
     * Number of copies to print, taken from PRINT_SHU_KEY in ReadFileLocalCache. When that
     * preference is empty it is written back as "1" first, so this is never empty after start-up.
     */
    public static String st_Print_Lian = "1"; //打印联数
    // 权限信息
    private String mAuthority = "NoneAuthority";// 无权限
    /**
     * True only while the label-print socket is connected. The onConnected callback in
     * InitIcePrint sets it, and onInit and onDisconnected clear it.
     */
    public static boolean Lably_printFlag = false;// 允许打印随机码
    // 缓存信息
    public static Map<String, String> st_mMap = new HashMap<String, String>();
    /**
     * ISREADONLYSQL comes from the ISREADONLY preference. When set, every worker except
     * t_WayBillNumInfo puts it into the request in place of the SQL info carried by the user key.
     * ISREADWIRTESQL keeps the SQL info decoded from the stored user key.
     */
    public static SqlInfo ISREADONLYSQL = null;
    public static SqlInfo ISREADWIRTESQL = null;
    // Buffer缓存信息
    public static ComThriftMsg mThriftAll_info;// 全部信息
    /**
     * Together with mThriftAll_info, these hold the latest replies for company data, financial
     * settings and configuration. Each is replaced only by a reply whose flag is 0 and whose map
     * list is set. Menu actions test them for null before reading, and show "loading" or "no data"
     * toasts while they are missing.
     */
    public static ComThriftMsg mThriftCaiwu_info;// 财务信息
    public static ComThriftMsg mThriftConfig_info;// 配置信息
    // udp服务类
    public UDPService udpHelper = null;
    // 当前运单数据
    private int mWaybill_count;// 运单数量
    /**
     * Waybill-number blocks stored in the database for the current company. ReadDbLocalCache and
     * the network picker reload this list before deciding whether more numbers must be fetched.
     */
    private ArrayList<WayBillnum_Info> mWayBill_List = new ArrayList<WayBillnum_Info>();
    private WebService mWeb_service = new WebService();// Web_Service接口
    // ViewPager保存
    boolean mIsScrol = false;
    /**
     * One dot indicator per pager page. The array is rebuilt in SetGongNengYe and recoloured in
     * onPageSelected, so it always has the same length as listViews.
     */
    ImageView[] imageViews;
    private List<View> listViews;
    private ViewGroup viewGroup;
    private ViewPager viewPager;
    /**
     * When true, set from PHONEONLINEONLY, the create-waybill menu refuses to open while
     * Utility.getAPNType reports -1, meaning no network.
     */
    public static boolean gNeedNet = false;
    /**
     * Path of the company logo file. It is set in mHandlers cases 2 and 15 only when the file lies
     * inside Constant.Photo_Head, and is cleared to "" whenever no usable file is known.
     */
    public static String gHeadPic = "";
    /**
     * Authority text from the employee record. "ALL" allows every menu. Any other value must
     * contain the menu's label as a substring, for example "派货签收-签收;" for signing, or the menu
     * shows a no-permission toast.
     */
    public static String gAuthorityAll = "ALL";
    //代收限制
    private int gDaiShouXianZhi = 0;
    private Context mContext = null;
    //版本
    private String mSavePath;// 保存APK地址
    /**
     * mFileName is the file name reported by the Downloader and mDownAddress the Address from the
     * version reply. installApk joins mSavePath and mFileName to find the downloaded package.
     */
    private String mFileName;// 保存APK名称
    private String mDownAddress;// 下载地址
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    /**
     * Written by the cancel button on the main thread and read by the download listener on the
     * worker thread, hence volatile. While it is true, progress callbacks return at once without
     * posting anything.
     */
    private volatile boolean cancelUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The numbered steps below depend on each other's order, so keep it when adding start-up
        // work.
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is inflated by hand so SetGongNengYe can fill the pager and the dot row
        // before setContentView attaches the tree. gHeadPic is cleared first, so an old logo path
        // from a previous session is not shown.
        ViewGroup main = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_home, null);
        viewGroup = (ViewGroup) main.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) main.findViewById(R.id.vPager);
        gHeadPic = "";
        SetGongNengYe();
        setContentView(main);
        // Registers activityBackListen as the receiver of menu taps coming from the pager pages
        // through ListenUtils.
        ListenUtils.setActivityBack(new activityBackListen()); // 点击监听事件
        _stHomeActivity = HomeActivity.this;
        st_isprint_ci = false;
        gNeedNet = false;
        st_show_waizhuan = false;
        // initUi must run after setContentView, since it looks views up on the activity. It must
        // also run before ReadFileLocalCache, which writes to mPrint_Text and toggles mCaiwu_btn.
        initUi();// 初始化Ui
        // When the stored schema version is lower than 3, the entity tables are passed to
        // Utility.UpdateTable. The first table and the two customer tables sit in separate try
        // blocks, so a failure on the first still lets the other two be updated.
        st_mDb = DbUtils.create(this, "qgtec.db", 3, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                if (newVersion > oldVersion) {
                    try {
                        Utility.UpdateTable(db, NeWaybilly_Info.class);
                    } catch (Exception e) {
                    }
                    try {
                        Utility.UpdateTable(db, Custom_Info.class);
                        Utility.UpdateTable(db, MyCustom_Info.class);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Transactions are allowed and SQL debug logging is on for every operation on this
        // database.
        st_mDb.configAllowTransaction(true);
        st_mDb.configDebug(true);
        // ReadFileLocalCache fills st_mMap and the server address, and ReadDbLocalCache then
        // filters by st_mMap company. This order must stay.
        ReadFileLocalCache();// 文件缓存
        ReadDbLocalCache();// Db缓存
        zpSDK = new zpBluetoothPrinter(this);
        gPrintClose = new PrintClose();
        // Static customer lists held by the signing and unloading screens are emptied, so entries
        // from a previous account are not reused.
        SignWaybillActivity.mAllCustomList.clear();
        DownWaybillActivity.mAllCustomList.clear();
        // finish nulls the static pipiluPrinter. A new home screen therefore rebuilds it here,
        // before insertDummyContactWrapper may call Open_Bluetooth on it.
        if (pipiluPrinter == null) {
            pipiluPrinter = new PIPILUPrinter();
        }
        insertDummyContactWrapper();
        InitMediaPlay();
    }

    /**
     * Builds the pager pages: ItemOne and ItemTwo always, and ItemThree only when the DIAODU
     * preference reads "开启". It then rebuilds the dot row with one 23 by 12 pixel dot per page,
     * white for the first and black for the rest. Finally it attaches a fresh adapter and page
     * listener and selects page 0. With the preference on, three pages and three dots are built.
     */
    public void SetGongNengYe() {
        boolean three = false;
        if (AppUtils.readPreferences(HomeActivity.this, "DIAODU_NAME", "DIAODU_KEY").equals("开启")) {
            three = true;
        }
        listViews = new ArrayList<View>();
        ItemOne itemOne = new ItemOne(mContext);
        listViews.add(itemOne);
        ItemTwo itemTwo = new ItemTwo(mContext);
        listViews.add(itemTwo);
        if (three) {
            ItemThree itemThree = new ItemThree(mContext);
            listViews.add(itemThree);
        }
        // The row is cleared first, so calling this method again does not append a second set of
        // dots after the first.
        viewGroup.removeAllViews();
        imageViews = new ImageView[listViews.size()];
        for (int i = 0; i < listViews.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(23, 12));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.guide_dot_white);
            } else {
                imageViews[i].setImageResource(R.drawable.guide_dot_black);
            }
            viewGroup.addView(imageView);
        }
        // ViewPager
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyListener());
        viewPager.setCurrentItem(0);
    }

    /**
     * Loads the raw beep sound into the shared TempUtil.gMediaPlayer at one tenth volume on both
     * channels. It prepares the player so other code can start it without delay. Any failure is
     * only printed, leaving the player created but not prepared.
     */
    private void InitMediaPlay() {
        TempUtil.gMediaPlayer = new MediaPlayer();
        AssetFileDescriptor file = getResources().openRawResourceFd(
                R.raw.beep);
        try {
            TempUtil.gMediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            // The asset descriptor belongs to the caller, so it is closed right after
            // setDataSource has been given its offset and length.
            file.close();
            TempUtil.gMediaPlayer.setVolume(0.1f, 0.1f);
            TempUtil.gMediaPlayer.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On API 23 and above it asks for storage permissions with request code 16 and coarse location
     * with code 32. It opens Bluetooth directly only when location is already granted. Below API
     * 23 it opens Bluetooth at once. Code 32 makes onRequestPermissionsResult open Bluetooth after
     * the user answers.
     */
    private void GetSomePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE"},
                                16);
            }

            if (ActivityCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                        32);
            } else {
                pipiluPrinter.Open_Bluetooth();
            }
        } else {
            pipiluPrinter.Open_Bluetooth();
        }

    }

    /**
     * Only request code 32 has a follow-up: Bluetooth is opened whatever the grant result. The
     * answers to codes 16, 20 and 21 need no action on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 32) {
            pipiluPrinter.Open_Bluetooth();
        }
    }

    /**
     * 检查权限
     */
    private void insertDummyContactWrapper() {
        // Bluetooth permission is requested with code 32, so the printer Bluetooth opens in
        // onRequestPermissionsResult after the answer, or here at once when already granted.
        // Camera is asked for only on API 23 and up, with code 20. Storage read and write are
        // asked for with code 21 whenever write access is missing.
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.BLUETOOTH");
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"}, 32);
        } else {
            pipiluPrinter.Open_Bluetooth();
        }
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 20);
        }
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 21);
        }
    }

    // Ui界面
    private void initUi() {
        // Button
        mCaiwu_btn = (Button) findViewById(R.id.home_imgcaiwu);
        // Binds the home views. The finance, avatar, settings, exit, back and chat buttons all
        // route to onClick, which switches on the view id.
        home_imgtitle = (ImageView) findViewById(R.id.home_imgtitle);
        Button lselectback_btn = (Button) findViewById(R.id.btn_selectback);
        Button lselectchat_btn = (Button) findViewById(R.id.btn_get_chat);
        Button lAppsetting_btn = (Button) findViewById(R.id.btn_appsetting);
        Button lExitsystem_btn = (Button) findViewById(R.id.btn_exitsystem);
        // GridView
        mNetInfo_Grid = (GridView) findViewById(R.id.data_select_gridview);
        // LinearLayout
        mSelect_View = (View) findViewById(R.id.select_home_view);
        // Text
        mScan_Text = (TextView) findViewById(R.id.saomiao_text);
        mPrint_Text = (TextView) findViewById(R.id.dayinji_text);
        mTitle_Text = (TextView) findViewById(R.id.home_title_text);
        data_select_text = (TextView) findViewById(R.id.data_select_text);
        // OnClick
        mCaiwu_btn.setOnClickListener(this);
        home_imgtitle.setOnClickListener(this);
        lAppsetting_btn.setOnClickListener(this);
        lExitsystem_btn.setOnClickListener(this);
        lselectback_btn.setOnClickListener(this);
        lselectchat_btn.setOnClickListener(this);
    }

    // 初始化文件缓存数据
    private void ReadFileLocalCache() {
        //检查文件夹是否存在，不存在则创建下载文件夹
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // When external storage is mounted, creates the download, head-image, photo and
            // signature folders if absent. mkdir creates only the last path level, so each parent
            // directory must already exist for the call to succeed.
            String mSavePath = Constant.Download_address;
            String mSavePathHead = Constant.Photo_Head;
            String mSavePathPhoto = Constant.Photo_save;
            String mSavePathQianZi = Constant.Qianzi_queren;
            File file = new File(mSavePath);

            if (!file.exists()) {
                file.mkdir();
            }
            File fileHead = new File(mSavePathHead);
            if (!fileHead.exists()) {
                fileHead.mkdir();
            }

            File fileHeadPto = new File(mSavePathPhoto);
            if (!fileHeadPto.exists()) {
                fileHeadPto.mkdir();
            }
            File fileHeadQian = new File(mSavePathQianZi);
            if (!fileHeadQian.exists()) {
                fileHeadQian.mkdir();
            }
        }
        // 是否程序打开第一次,检查数据保证安全
        String lLablestyle = AppUtils.readPreferences(this, "LABLE_NAME",
                "LABLE_KEY");
        // 标签打印大小
        if (lLablestyle.equals("")) {
            // Each print setting below gets a default only when its stored value is empty, so
            // choices made in settings survive restarts. For example, an empty LABLE_KEY becomes
            // the first entry of the lablestyle array, and an empty YUNFEI_KEY the first entry of
            // yunfeityle.
            AppUtils.writePreferences(this, "LABLE_NAME", "LABLE_KEY",
                    getResources().getStringArray(R.array.lablestyle)[0]);
        }
        // 默认运费类型
        if (AppUtils.readPreferences(this, "LABLE_NAME", "YUNFEI_KEY").equals(
                "")) {
            AppUtils.writePreferences(this, "LABLE_NAME", "YUNFEI_KEY",
                    getResources().getStringArray(R.array.yunfeityle)[0]);
        }
        // 默认打印系列
        String dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME",
                "DAYINFS_KEY");
        if (dyfsstyle.equals("")) {
            AppUtils.writePreferences(this, "LABLE_NAME", "DAYINFS_KEY",
                    getResources().getStringArray(R.array.dyxpstyle)[0]);
        }
        dyfsstyle = AppUtils.readPreferences(this, "LABLE_NAME",
                "DAYINBIAOFS_KEY");
        if (dyfsstyle.equals("")) {
            // The label print mode defaults to the second dyxpstyle entry, while the receipt print
            // mode above takes the first.
            AppUtils.writePreferences(this, "LABLE_NAME", "DAYINBIAOFS_KEY",
                    getResources().getStringArray(R.array.dyxpstyle)[1]);
        }
        //打印联数
        String printlianshu = AppUtils.readPreferences(this, "LABLE_NAME",
                "PRINT_SHU_KEY");
        if (printlianshu.equals("")) {
            printlianshu = "1";
            AppUtils.writePreferences(this, "LABLE_NAME", "PRINT_SHU_KEY",
                    printlianshu);
        }
        st_Print_Lian = printlianshu;
        // 默认打印机型
        String lMachineStyle = AppUtils.readPreferences(this, "PRINT_NAME",
                "MACHINE_KEY");
        if (lMachineStyle.equals("")) {
            AppUtils.writePreferences(this, "PRINT_NAME", "MACHINE_KEY",
                    getResources().getStringArray(R.array.machine)[0]);
        }
        // 上次打印机绑定地址
        String lPrintAddress = AppUtils.readPreferences(this, "PRINT_NAME",
                "PRINT_KEY");
        // A stored receipt-printer value of the form address#model keeps only the address. For
        // "00:11#P1", mBtAddress becomes "00:11". A value without '#' is used whole. In both cases
        // the bound address is shown in blue. An empty value leaves mBtAddress unchanged.
        if (!lPrintAddress.equals("") && lPrintAddress.contains("#")) {
            mBtAddress = lPrintAddress.split("#")[0];
            mPrint_Text.setText("绑定成功 " + mBtAddress);
            mPrint_Text.setTextColor(0xff10baf5);
        } else if (!lPrintAddress.equals("")) {
            mBtAddress = lPrintAddress;
            mPrint_Text.setText("绑定成功 " + mBtAddress);
            mPrint_Text.setTextColor(0xff10baf5);
        }
        //标签打印
        lPrintAddress = AppUtils.readPreferences(this, "BQPRINT_NAME", "BQPRINT_KEY");
        if (!lPrintAddress.equals("") && lPrintAddress.contains("#")) {
            mBQBtAddress = lPrintAddress.split("#")[0];
        } else if (!lPrintAddress.equals("")) {
            mBQBtAddress = lPrintAddress;
        }
        // 本地只读字段
        String IsReadMsgInfo = AppUtils.readPreferences(this, "ISREADONLY_NAME",
                "ISREADONLY_KEY");
        // The read-only SQL info is decoded from its own preference and kept apart, so workers can
        // swap it into their requests.
        if (!IsReadMsgInfo.equals("")) {
            ComThriftMsg readthrftinfo = Utility
                    .UnSerializationUnGzipMsg(IsReadMsgInfo);
            ISREADONLYSQL = readthrftinfo.struct_sqlinfo;
        }
        st_mMap = AppUtils.getUserNameAndPassword(this);
        // Everything below needs a stored user key. When st_mMap is null or the key is empty, the
        // else branch clears the session, opens login with the message "account information is
        // wrong, please log in again" and finishes.
        if (st_mMap != null && st_mMap.get("uesrKey").equals("") == false) {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            ISREADWIRTESQL = thrftinfo.struct_sqlinfo;
            // 读取本地有没有财务权限
            if (thrftinfo.map_Args != null) {
                // Financial authority comes from the map args of the stored key. ComCaiWu "true"
                // gives "ComAuthority" and wins over NetCaiWu "true", which gives "NetAuthority".
                // With neither flag the value is "NoneAuthority" and the finance button is hidden.
                // The value lands in mAuthority, which onClick passes to DataActivity.
                String ComCaiwu = thrftinfo.map_Args.get("ComCaiWu");
                String NetCaiWu = thrftinfo.map_Args.get("NetCaiWu");
                if (ComCaiwu != null && ComCaiwu.equals("true")) {
                    mAuthority = "ComAuthority";
                    mCaiwu_btn.setVisibility(View.VISIBLE);
                } else if (NetCaiWu != null && NetCaiWu.equals("true")) {
                    mAuthority = "NetAuthority";
                    mCaiwu_btn.setVisibility(View.VISIBLE);
                } else {
                    mAuthority = "NoneAuthority";
                    mCaiwu_btn.setVisibility(View.GONE);
                }
            }
            // Crash reports are tagged with the company account from st_mMap.
            CrashReport.setUserId(st_mMap.get("company"));
            // 读取上次登陆时间
            Intent lintent = getIntent();
            // A LoginTime extra means the screen was opened by a fresh login, so that time is
            // saved. Without it, the time saved at the last login is used. mHandlers case 1
            // compares this value with the server's Phonelogtime.
            mLastlogintime = lintent.getStringExtra("LoginTime");
            if (mLastlogintime == null) {
                mLastlogintime = AppUtils.readPreferences(this,
                        "HOME_LOGIN_TIME_Name", "HOME_LOGIN_TIME_Key");
            } else {
                //记录登录时间
                AppUtils.writePreferences(this, "HOME_LOGIN_TIME_Name",
                        "HOME_LOGIN_TIME_Key", mLastlogintime);
            }
            // 是否需要登陆
            st_mServices_IpAddress = AppUtils.readPreferences(this,
                    "Service_IP_NAME", "Service_IP_KEY");
            // An empty server address makes every request pointless, so the session is cleared and
            // the user is sent back to login.
            if (st_mServices_IpAddress.equals("")) {
                // 清理信息并重新登陆
                clearnInfoFromCaChe(this, "账号信息有误，请重新登陆！", false);
                finish();
            }
            // The update check runs only when Utility.getAPNType reports a connection, that is, a
            // value other than -1. The same test guards every fetch below.
            if (Utility.getAPNType(this) != -1) {
                // 检查升级
                new Thread(t_ServiceVersion).start();
            }
            // 获取Home页面数据
            String lAllres = AppUtils.readPreferences(this,
                    "HOME_ALL_INFO_Name", "HOME_ALL_INFO_Key");
            // Cached company data is shown before any network call. An unreadable cache posts a
            // null reply and refetches when online. A readable cache with flag and map args set is
            // posted as message 2 and handled by mHandlers case 2. No cache triggers a fetch. A
            // readable cache does not start a refresh from here.
            if (!lAllres.equals("")) {
                ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(lAllres);
                if (All_info == null) {
                    Message message = new Message();
                    message.obj = null;
                    message.what = MESSAGE_ERROR;
                    mHandlers.sendMessage(message);
                    if (Utility.getAPNType(this) != -1) {
                        new Thread(t_ServiceAllInfo).start();
                    }
                } else if (All_info.isSetByte_Flag() && All_info.isSetMap_Args()) {
                    Message message = new Message();
                    message.obj = All_info;
                    message.what = MESSAGE_ERROR;
                    mHandlers.sendMessage(message);
                }
            } else {
                if (Utility.getAPNType(this) != -1) {
                    new Thread(t_ServiceAllInfo).start();
                }
            }
            // 获取财务数据
            String lCaiwures = AppUtils.readPreferences(this,
                    "HOME_CaiWu_INFO_Name", "HOME_CaiWu_INFO_Key");
            // Financial data follows the same cache-then-fetch pattern and is posted as message 3,
            // which mHandlers case 3 stores in mThriftCaiwu_info.
            if (!lCaiwures.equals("")) {
                ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(lCaiwures);
                if (All_info == null) {
                    Message message = new Message();
                    message.obj = null;
                    message.what = MESSAGE_COMMON;
                    mHandlers.sendMessage(message);
                    if (Utility.getAPNType(this) != -1) {
                        new Thread(t_FinancialInfo).start();
                    }
                } else if (All_info.isSetByte_Flag() && All_info.isSetMap_Args()) {
                    Message message = new Message();
                    message.obj = All_info;
                    message.what = MESSAGE_COMMON;
                    mHandlers.sendMessage(message);
                }
            } else {
                if (Utility.getAPNType(this) != -1) {
                    new Thread(t_FinancialInfo).start();
                }
            }
            // 获取配置信息
            String lConfigres = AppUtils.readPreferences(this,
                    "HOME_Config_INFO_Name", "HOME_Config_INFO_Key");
            // Configuration follows the same pattern with message 4. When the cache cannot be
            // decoded, a null reply is posted and no refetch is started.
            if (!lConfigres.equals("")) {
                ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(lConfigres);
                if (All_info == null) {
                    Message message = new Message();
                    message.obj = null;
                    message.what = 4;
                    mHandlers.sendMessage(message);
                    return;
                }
                if (All_info.isSetByte_Flag() && All_info.isSetMap_Args()) {
                    Message message = new Message();
                    message.obj = All_info;
                    message.what = 4;
                    mHandlers.sendMessage(message);
                }
            } else {
                if (Utility.getAPNType(this) != -1) {
                    new Thread(t_ConfigureInfo).start();
                }
            }
        } else {
            // 清理信息并重新登陆
            clearnInfoFromCaChe(this, "账号信息有误，请重新登陆！", false);
            finish();
        }
    }

    /**
     * Tops up the local stock of waybill numbers for the company. With no stored block and a
     * connection, it asks t_WayBillNumInfo for 500. Otherwise it sums the counts of all blocks
     * and, if the sum is below 200, asks for the difference to 500. Blocks of 120 and 50 sum to
     * 170, so 330 are requested. At 200 or more nothing is fetched, and offline nothing is fetched
     * either.
     */
    private void ReadDbLocalCache() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // The missing-card warning is only a toast. The database read below still runs.
            Toast.makeText(this, "SD卡不存在", Toast.LENGTH_LONG).show();
        }
        // 查找运单
        try {
            // A database error is printed and leaves mWayBill_List as it was, so the empty-list
            // branch below decides what happens next.
            mWayBill_List = (ArrayList<WayBillnum_Info>) st_mDb.findAll(Selector
                    .from(WayBillnum_Info.class).where("waybill_company", "=",
                            st_mMap.get("company")));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (ListUtils.isEmpty(mWayBill_List)) {
            if (Utility.getAPNType(this) != -1) {
                mWayBill_List = new ArrayList<WayBillnum_Info>();
                mWaybill_count = 500;
                new Thread(t_WayBillNumInfo).start();
            }
        } else {
            if (Utility.getAPNType(this) != -1) {
                int count = 0;
                for (int i = 0; i < mWayBill_List.size(); i++) {
                    count = count + mWayBill_List.get(i).getWaybill_count();
                }

                // Worked bound: a sum of 199 requests 301 more numbers, while a sum of exactly 200
                // requests none.
                if (count < 200) {
                    mWaybill_count = 500 - count;
                    new Thread(t_WayBillNumInfo).start();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the current static mBtAddress again whenever the screen comes back into view. A
        // null or empty address leaves the printer line as it was.
        if (mBtAddress != null && !mBtAddress.equals("")) {
            mPrint_Text.setText("绑定成功 " + mBtAddress);
            mPrint_Text.setTextColor(0xff10baf5);
        }
    }

    // 来自界面层点击
    public static void SetShowAllDanShu() {
        // Totals today's waybills that this user created for this company and that are not marked
        // deleted, then shows them in data_select_text. The running sums are kept as strings and
        // added through BigDecimal, so decimal amounts add exactly. For example, "12.5" plus "0.5"
        // gives "13.0".
        String danshu = "0";
        String tifu = "0";
        String xianfu = "0";
        String huifu = "0";
        String daishou = "0";
        String dianfu = "0";
        String tuozhanyi = "0";
        ArrayList<NeWaybilly_Info> myallwayBill_list;
        try {
            // Rows are selected by user_account and net_account from st_mMap, and by an opdate
            // later than Utility.GetNowDateFD.
            myallwayBill_list = (ArrayList<NeWaybilly_Info>) st_mDb.findAll(Selector.from(NeWaybilly_Info.class)
                    .where("user_account", "=", st_mMap.get("userName")).and("net_account", "=", st_mMap.get("company")).and("opdate", ">",
                            Utility.GetNowDateFD()));

            if (myallwayBill_list != null) {
                for (int i = 0; i < myallwayBill_list.size(); i++) {
                    if (!myallwayBill_list.get(i).isIs_Delete()) {
                        String myxianfu = myallwayBill_list.get(i).getXianFu();
                        String mytifu = myallwayBill_list.get(i).getTiFu();
                        String myhuifu = myallwayBill_list.get(i).getHuiFu();
                        String mydianfu = myallwayBill_list.get(i).getDianFu_Fei();
                        String mytuozhanyi = myallwayBill_list.get(i).getHuikou_YiFei();
                        // The payment method decides which column receives the row's total cost:
                        // 现付 goes to xianfu, 提付 to tifu and 回付 to huifu. The two monthly
                        // settlement methods and 免费 count in none of the three. Any other method
                        // keeps the row's own XianFu, TiFu and HuiFu values. Example: a 现付 row
                        // totalling 30 and a 提付 row totalling 20 give xianfu 30 and tifu 20.
                        if (myallwayBill_list.get(i).getPay_meth().equals("现付")) {
                            myxianfu = myallwayBill_list.get(i).getAggregate_expenses();
                            mytifu = "0";
                            myhuifu = "0";
                        } else if (myallwayBill_list.get(i).getPay_meth()
                                .equals("提付")) {
                            myxianfu = "0";
                            mytifu = myallwayBill_list.get(i).getAggregate_expenses();
                            myhuifu = "0";
                        } else if (myallwayBill_list.get(i).getPay_meth()
                                .equals("回付")) {
                            myxianfu = "0";
                            mytifu = "0";
                            myhuifu = myallwayBill_list.get(i).getAggregate_expenses();
                        } else if (myallwayBill_list.get(i).getPay_meth()
                                .equals("收货月结")) {
                            myxianfu = "0";
                            mytifu = "0";
                            myhuifu = "0";
                            myallwayBill_list.get(i).getAggregate_expenses();
                        } else if (myallwayBill_list.get(i).getPay_meth()
                                .equals("发货月结")) {
                            myxianfu = "0";
                            mytifu = "0";
                            myhuifu = "0";
                            myallwayBill_list.get(i).getAggregate_expenses();
                        } else if (myallwayBill_list.get(i).getPay_meth()
                                .equals("免费")) {
                            myxianfu = "0";
                            mytifu = "0";
                            myhuifu = "0";
                        }
                        // Every counted row adds one to the waybill count. Its collection amount,
                        // advance fee and extension fee are summed as stored, whatever the payment
                        // method.
                        String myshu = "1";
                        String myweituo = myallwayBill_list.get(i).getThe_cod();
                        BigDecimal myshuadd = new BigDecimal(myshu);
                        BigDecimal yudandanshu = new BigDecimal(danshu);
                        danshu = String.valueOf(myshuadd.add(yudandanshu));
                        BigDecimal mytifuadd = new BigDecimal(mytifu);
                        BigDecimal yudantifu = new BigDecimal(tifu);
                        tifu = String.valueOf(mytifuadd.add(yudantifu));
                        BigDecimal myxianfuadd = new BigDecimal(myxianfu);
                        BigDecimal yudanxianfu = new BigDecimal(xianfu);
                        xianfu = String.valueOf(myxianfuadd.add(yudanxianfu));
                        BigDecimal myhuifuadd = new BigDecimal(myhuifu);
                        BigDecimal yudanhuifu = new BigDecimal(huifu);
                        huifu = String.valueOf(myhuifuadd.add(yudanhuifu));
                        BigDecimal myweituoadd = new BigDecimal(myweituo);
                        BigDecimal yudandaishou = new BigDecimal(daishou);
                        daishou = String.valueOf(myweituoadd.add(yudandaishou));
                        BigDecimal mydianfuadd = new BigDecimal(mydianfu);
                        BigDecimal yudandianfu = new BigDecimal(dianfu);
                        dianfu = String.valueOf(mydianfuadd.add(yudandianfu));
                        BigDecimal mytuozhanyiadd = new BigDecimal(mytuozhanyi);
                        BigDecimal yudantuozhanyi = new BigDecimal(tuozhanyi);
                        tuozhanyi = String.valueOf(mytuozhanyiadd.add(yudantuozhanyi));
                    }
                }
            }
        } catch (DbException e) {
        }
        // The summary line is hidden when no waybill was counted. This includes a database error,
        // since the count then stays "0".
        if (danshu.equals("0")) {
            data_select_text.setVisibility(View.GONE);
        } else {
            data_select_text.setVisibility(View.VISIBLE);
        }
        data_select_text.setText("今日手机建单:" + danshu + "单 | 提付:" + tifu + " | 现付:" + xianfu + " | 回付:" + huifu + " | 委托代收:" + daishou
                + " | 垫付:" + dianfu + " | 拓展已付:" + tuozhanyi);
    }

    /**
     * Tells the user that the company's collection limit for this outlet, quoted from
     * gDaiShouXianZhi, has been passed and only collection repayment remains available. The dialog
     * only closes. gDaiShouXianZhi is set by t_GetDaiShouJine, and any positive value blocks the
     * creation, management, unloading, picture, loading, signing and dispatch menus.
     */
    private void ShowDaiShou() {
        String Msg = "公司对您网点设置了委托代收限额 " + String.valueOf(gDaiShouXianZhi)
                + " 元，目前您的委托代收已经超过此限额，您只能操作委托代收回账功能";
        new AlertDialog.Builder(HomeActivity.this).setTitle("消息提示").setMessage(Msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }).show();
    }

    /*运单权限*/
    private void InitAuthorityAll() {
    }

    // Onclick事件
    @Override
    public void onClick(View v) {
        // Handles taps on the home buttons. Most branches ignore a repeat tap that
        // Utility.isFastDoubleClick reports as too soon after the last one.
        switch (v.getId()) {
            case R.id.btn_selectback:
                if (!Utility.isFastDoubleClick()) {
                    if (mSelect_View.isShown()) {
                        mSelect_View.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.home_imgtitle:
                // Hidden switch. Until the YINGCANG_NAME preference is "1", each avatar tap raises
                // HideClick.sIsAlive and starts a thread that lowers it again after three seconds.
                // Five taps within three seconds bring the counter to 5, which stores "1" and
                // announces the quick-switch feature. Once stored, each avatar tap opens
                // QieHuanActivity instead.
                if (!AppUtils.readPreferences(this, "LABLE_NAME", "YINGCANG_NAME").equals("1")) {
                    synchronized (HideClick.class) {
                        HideClick.sIsAlive++;
                    }
                    new HideClick().start();
                    if (HideClick.sIsAlive >= 5) {
                        Utility.NotifyToast(HomeActivity.this, "开启VIP隐藏功能——快速切换", Toast.LENGTH_SHORT);
                        AppUtils.writePreferences(this, "LABLE_NAME", "YINGCANG_NAME", "1");
                    }
                } else {
                    Intent QieHuanIntent = new Intent(HomeActivity.this, QieHuanActivity.class);
                    startActivity(QieHuanIntent);
                }
                break;
            case R.id.home_imgcaiwu:
                if (!Utility.isFastDoubleClick()) {
                    // The finance screen opens only for "ComAuthority" or "NetAuthority", chosen
                    // in ReadFileLocalCache, and receives that value as the Authority extra.
                    if (mAuthority != null && !mAuthority.equals("NoneAuthority")) {
                        Intent DataIntent = new Intent(HomeActivity.this, DataActivity.class);
                        DataIntent.putExtra("Authority", mAuthority);
                        startActivity(DataIntent);
                    }
                }
                break;
            case R.id.btn_appsetting:
                if (!Utility.isFastDoubleClick()) {
                    Intent setIntent = new Intent(HomeActivity.this, SettingActivity.class);
                    startActivity(setIntent);
                }
                break;
            case R.id.btn_exitsystem:
                if (!Utility.isFastDoubleClick()) {
                    ExitDialog("确定退出登录？");
                }
                break;
            case R.id.btn_get_chat:
                if (!Utility.isFastDoubleClick()) {
                    Intent setchatIntent = new Intent(HomeActivity.this, ChatWaybillActivity.class);
                    startActivity(setchatIntent);
                }
                break;
            case R.id.btn_bluetoolPrint:
                if (!Utility.isFastDoubleClick()) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 returns a scan. On RESULT_OK, the "result" extra is shown in mScan_Text.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    String scanResult = data.getExtras().getString("result");
                    mScan_Text.setText(scanResult);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before logging out. OK runs clearnInfoFromCaChe with an empty message,
     * which opens login and finishes this screen. Cancel only closes the dialog.
     */
    private void ExitDialog(String Msg) {
        new AlertDialog.Builder(HomeActivity.this).setTitle("消息提示").setMessage(Msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                clearnInfoFromCaChe(HomeActivity.this, "", false);
                arg0.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        }).show();
    }

    /**
     * 清理账号信息并重新登陆
     */
    public static void clearnInfoFromCaChe(Context context, String str, boolean exitflag) {
        // Re-saves the company and user name from st_mMap with an empty third value. It then
        // deletes the three cached replies, so the next home screen fetches fresh data.
        // LoginActivity receives ExitFlag and the message as Result. Finishing _stHomeActivity
        // runs the teardown in finish, so this needs onCreate to have set that field.
        AppUtils.saveUserNameAndPassword(context, st_mMap.get("company"), st_mMap.get("userName"), "");
        AppUtils.DeletewritePreferences(context, "HOME_ALL_INFO_Name", "HOME_ALL_INFO_Key");
        AppUtils.DeletewritePreferences(context, "HOME_CaiWu_INFO_Name", "HOME_CaiWu_INFO_Key");
        AppUtils.DeletewritePreferences(context, "HOME_Config_INFO_Name", "HOME_Config_INFO_Key");
        Intent exitIntent = new Intent();
        exitIntent.putExtra("ExitFlag", exitflag);
        exitIntent.putExtra("Result", str);
        exitIntent.setClass(context, LoginActivity.class);
        context.startActivity(exitIntent);
        // 退出管理系统
        _stHomeActivity.finish();
    }

    // 关闭操作
    @Override
    public void onBackPressed() {
        // The first Back closes the network picker panel when it is open. Only a Back with the
        // panel closed finishes the screen, which runs the teardown in finish.
        if (mSelect_View.isShown()) {
            mSelect_View.setVisibility(View.GONE);
            return;
        } else {
            finish();
        }
    }

    // Socket启动
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Brings UDP and socket events onto the thread that created this handler, so they can
        // update mScan_Text. It is separate from mHandlers, which handles web replies.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    mScan_Text.setText("搜索到服务，建立连接中...");
                    mScan_Text.setTextColor(0xffff0000);
                    // mIpAddress and mPort were stored by GetUDPInfo just before it sent this
                    // message, so the socket opens toward the server that was just found.
                    mSocketService.SetIpPort(mIpAddress, mPort);
                    mSocketService.InitSocket();
                    break;
                case MESSAGE_ERROR:
                    mScan_Text.setText("打印服务搜索中...");
                    mScan_Text.setTextColor(0xffff0000);
                    // The socket's onInit callback sends 2 here. A new UDP search then starts
                    // through InitStartIce, and the text shows that the print service is being
                    // searched for.
                    InitStartIce();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Receives the print server found by UDP discovery, stores its address and port, and posts
     * MESSAGE_SUCCESS. The socket itself is opened in mHandler, not in this callback.
     */
    private UDPService.OnListenGetIP GetUDPInfo = new UDPService.OnListenGetIP() {

        @Override
        public void OnListenGetIPStr(String ip, int port) {
            mIpAddress = ip;
            mPort = port;
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * mIpAddress is first read from preferences in InitIcePrint and then replaced by each UDP
     * discovery result.
     */
    private String mIpAddress, mIpAddressTrsd;
    /**
     * True while t_WayBillNumInfo runs. During that time the network picker refuses to open a
     * waybill and no second fetch is started.
     */
    private boolean bWayBillStatu = false;// 运单的获取的状态
    private String mLastlogintime;


    /**
     * Receives menu taps from the pager pages as ListenUtils statuses. Each branch checks its
     * conditions in turn: authority text, collection limit, and any data it needs. A failed check
     * shows a toast or dialog and stops there, so a new menu must repeat the checks it needs.
     */
    class activityBackListen implements ListenUtils.onActivityBack {
        @Override
        public void onMenuStatus(ListenUtils.MENU_STATUS status) {
            switch (status) {
                case Created:
                    TempUtil.gWeiChatCreateInfo = null;
                    // Creating a waybill first requires the phone clock to pass
                    // Utility.compare_sava_time. Otherwise NotifyDialog asks the user to correct
                    // it. Then the authority label "运单创建-新增运单" and the collection limit are
                    // checked.
                    if (!Utility.compare_sava_time(HomeActivity.this)) {
                        NotifyDialog("您的时间与系统时间不符，请修改！");
                        break;
                    }
                    if (!gAuthorityAll.equals("ALL")
                            && !gAuthorityAll.contains("运单创建-新增运单")) {
                        Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    // OpenTimeXianZhi can restrict creation to a time window. When its Value is
                    // "true" and both StartDate and EndDate are present, Utility.IsInDateTimeNei
                    // must accept the current time, or the user is told no waybill may be created
                    // now. Null fields count as empty, and any exception while reading lets
                    // creation continue.
                    if (mThriftConfig_info != null
                            && mThriftConfig_info.maplist_MapArgs.get("OpenTimeXianZhi") != null
                            && mThriftConfig_info.maplist_MapArgs.get("OpenTimeXianZhi").size() > 0) {
                        try {
                            String myvalue = mThriftConfig_info.maplist_MapArgs.get("OpenTimeXianZhi").get(0).get("Value");
                            String startdate = mThriftConfig_info.maplist_MapArgs.get("OpenTimeXianZhi").get(0).get("StartDate");
                            String enddate = mThriftConfig_info.maplist_MapArgs.get("OpenTimeXianZhi").get(0).get("EndDate");
                            if (myvalue == null) myvalue = "";
                            if (startdate == null) startdate = "";
                            if (enddate == null) enddate = "";
                            if (myvalue.equals("true")) {
                                if (!startdate.equals("") && !enddate.equals("")) {
                                    boolean isInDateTime = Utility.IsInDateTimeNei(startdate, enddate);
                                    if (!isInDateTime) {
                                        Utility.NotifyDialog(HomeActivity.this, "此时间段不能进行开票！");
                                        return;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // With the online-only setting on, creation stops when there is no network.
                    if (gNeedNet && Utility.getAPNType(HomeActivity.this) == -1) {
                        Toast.makeText(HomeActivity.this, "请检查手机网络设置，确保已连接网络！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // All three replies must have arrived, and the company data must list at least
                    // one other network in Phone_GetMyOtherNetsNew. Otherwise a toast explains why
                    // the picker stays closed.
                    if (!Utility.isHomeFastDoubleClick()) {
                        if (mThriftAll_info != null && mThriftCaiwu_info != null
                                && mThriftConfig_info != null) {
                            if (mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew") != null
                                    && mThriftAll_info.maplist_MapArgs
                                    .get("Phone_GetMyOtherNetsNew").size() > 0) {
                                // The shared TempUtil totals are reset to "0" before the picker
                                // opens. The daily summary is then refreshed through
                                // SetShowAllDanShu.
                                TempUtil.gTempDan = "0";
                                TempUtil.gTempDaiShou = "0";
                                TempUtil.gTempTiFu = "0";
                                TempUtil.gTempXianFu = "0";
                                TempUtil.gTempHuiFu = "0";
                                TempUtil.gTempDianFu = "0";
                                TempUtil.gTempTuoYi = "0";
                                // 获取统计所系结果
                                SetShowAllDanShu();
                                // 显示自有网点并且依附设置
                                mSelect_View.setVisibility(View.VISIBLE);
                                // 进入添加数据
                                HomeGridThriftViewAdapt mAdapter_one = new HomeGridThriftViewAdapt(
                                        HomeActivity.this,
                                        mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew"));
                                mNetInfo_Grid.setAdapter(mAdapter_one);
                                mNetInfo_Grid
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> arg0,
                                                                    View arg1, int position, long arg3) {
                                                TempUtil.gWeiChatCreateInfo = null;
                                                // A tap on a destination network is refused while
                                                // waybill numbers are still being fetched.
                                                if (bWayBillStatu) {
                                                    Toast.makeText(HomeActivity.this,
                                                            "运单拉取中，请稍后！", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    try {
                                                        if (mWayBill_List != null) {
                                                            mWayBill_List.clear();
                                                        }
                                                        // Used-up blocks, those with a count of 0, are
                                                        // deleted before the company's blocks are reloaded.
                                                        // Only blocks with numbers left decide whether a
                                                        // waybill can be started.
                                                        st_mDb.delete(
                                                                WayBillnum_Info.class,
                                                                WhereBuilder.b(
                                                                        "waybill_count",
                                                                        "=",
                                                                        0));
                                                        mWayBill_List = (ArrayList<WayBillnum_Info>) st_mDb.findAll(Selector.from(
                                                                WayBillnum_Info.class)
                                                                .where("waybill_company", "=", st_mMap.get("company")));
                                                    } catch (DbException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (mWayBill_List != null && mWayBill_List.size() != 0) {
                                                        // The title starts as the company's GoodsTitle. If
                                                        // YUNDANBIAOTISELF is "true" and the chosen
                                                        // network's Qicq contains '#', the title becomes
                                                        // that Qicq with every '#' removed. For example,
                                                        // "#North" gives "North".
                                                        String gootitle = mThriftAll_info.maplist_MapArgs
                                                                .get("Phone_GetMyCompanyNew").get(0).get("GoodsTitle");
                                                        if (mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELF") != null
                                                                && mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELF").size() > 0
                                                                && mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELF").get(0).get("Value").equals("true")) {
                                                            if (mThriftAll_info.maplist_MapArgs
                                                                    .get("Phone_GetMyOtherNetsNew").get(position).get("Qicq") != null) {
                                                                String lcgootitle = mThriftAll_info.maplist_MapArgs
                                                                        .get("Phone_GetMyOtherNetsNew").get(position).get("Qicq");
                                                                if (lcgootitle.contains("#")) {
                                                                    gootitle = lcgootitle.replace("#", "");
                                                                }
                                                            }
                                                        }

                                                        // YUNDANBIAOTISELFCHU applies the same rule to this
                                                        // outlet's own Qicq. Because it is checked second,
                                                        // it wins when both settings are on.
                                                        if (mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELFCHU") != null
                                                                && mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELFCHU").size() > 0
                                                                && mThriftConfig_info.maplist_MapArgs
                                                                .get("YUNDANBIAOTISELFCHU").get(0).get("Value").equals("true")) {
                                                            if (mThriftAll_info.maplist_MapArgs
                                                                    .get("Phone_GetNetMessageNew").get(0).get("Qicq") != null) {
                                                                String lcgootitle = mThriftAll_info.maplist_MapArgs
                                                                        .get("Phone_GetNetMessageNew").get(0).get("Qicq");
                                                                if (lcgootitle.contains("#")) {
                                                                    gootitle = lcgootitle.replace("#", "");
                                                                }
                                                            }
                                                        }
                                                        // Twenty-one values are passed positionally as
                                                        // MYMSG, in this order: the title; the company
                                                        // number, phone, account and name; the outlet name,
                                                        // account, short name and phone; the chosen
                                                        // network's name, account, short name, place and
                                                        // phone; the employee name and office phone; six
                                                        // configuration values joined with '+'; the two
                                                        // BAOJIAFEILVSET values joined with '+'; company and
                                                        // user name from st_mMap; and the chosen network's
                                                        // Waizhuanlineaccount. Moving an entry shifts every
                                                        // later index.
                                                        String[] Value = {
                                                                gootitle,
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Number"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Telephone"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Name"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Shortname"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Telephone"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Name"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Account"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Shortname"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Place"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Telephone"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Name"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Bangongphone"),
                                                                mThriftConfig_info.maplist_MapArgs.get("HUOWUNAME").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftConfig_info.maplist_MapArgs.get("HUOWUBAG").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftConfig_info.maplist_MapArgs.get("SERVICE").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftConfig_info.maplist_MapArgs.get("FUJIATEYUE").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftConfig_info.maplist_MapArgs.get("PAYWAY").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftConfig_info.maplist_MapArgs.get("OTHERPAYWAY").get(0).get("Value"),
                                                                mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("Value")
                                                                        + "+"
                                                                        + mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue"), st_mMap.get("company"), st_mMap.get("userName"),
                                                                mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(position).get("Waizhuanlineaccount")
                                                        };
                                                        // 启动运单界面
                                                        Intent intent = new Intent();
                                                        intent.putExtra("MYMSG", Value);
                                                        // Style is "2" only when PHONECREATEPAGEDEMO has a
                                                        // value other than "1". A null value or "1" gives
                                                        // "1".
                                                        if (mThriftConfig_info.maplist_MapArgs
                                                                .get("PHONECREATEPAGEDEMO").get(0)
                                                                .get("Value") != null) {
                                                            if (mThriftConfig_info.maplist_MapArgs
                                                                    .get("PHONECREATEPAGEDEMO")
                                                                    .get(0).get("Value").equals("1")) {
                                                                intent.putExtra("Style", "1");
                                                            } else {
                                                                intent.putExtra("Style", "2");
                                                            }
                                                        } else {
                                                            intent.putExtra("Style", "1");
                                                        }
                                                        intent.setClass(HomeActivity.this, WayBillActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        // No number block is left. Online and not already
                                                        // fetching, 500 numbers are requested, and the user
                                                        // must tap again after they are saved. Offline, a
                                                        // toast says the number count is 0 and none can be
                                                        // fetched.
                                                        if (Utility.getAPNType(HomeActivity.this) != -1) {
                                                            if (bWayBillStatu) {
                                                                Toast.makeText(
                                                                        HomeActivity.this,
                                                                        "运单拉取中，请稍后！",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            } else {
                                                                mWaybill_count = 500;
                                                                bWayBillStatu = false;
                                                                new Thread(
                                                                        t_WayBillNumInfo)
                                                                        .start();
                                                            }
                                                        } else {
                                                            Toast.makeText(
                                                                    HomeActivity.this,
                                                                    "运单数为0，当前没有网络无法拉取运单！",
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                Toast.makeText(HomeActivity.this, "没有发货网点线路！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(HomeActivity.this, "没有找到其他网点信息，请联网后重新登陆！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case Find:
                    // Search needs "综合管理-综合查询;" in the authority text. It opens
                    // CommitWayBillActivity and is not blocked by the collection limit.
                    if (!gAuthorityAll.equals("ALL") && !gAuthorityAll.contains(("综合管理-综合查询;"))) {
                        Toast toast = Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (!Utility.isFastDoubleClick()) {
                        Intent commitIntent = new Intent(HomeActivity.this, CommitWayBillActivity.class);
                        startActivity(commitIntent);
                    }
                    break;
                case Collection:
                    // Ticket exchange and payment needs "代收货款-换票付款" and is the only menu here
                    // still allowed past the collection limit, apart from search.
                    if (!gAuthorityAll.equals("ALL") && !gAuthorityAll.contains(("代收货款-换票付款"))) {
                        Toast toast = Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (!Utility.isFastDoubleClick()) {
                        startActivity(new Intent(HomeActivity.this,
                                NewHuanPiaoActivity.class));
                    }
                    break;
                case Commit:// 运单管理
                    // Waybill management checks the collection limit but not the authority text.
                    // It needs financial data, because the BeiValue of BAOJIAFEILVSET is passed as
                    // UserInfo.
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    if (mThriftCaiwu_info == null) {
                        Utility.NotifyToast(HomeActivity.this, "数据加载中，请稍后！", Toast.LENGTH_SHORT);
                        break;
                    }
                    Intent otherIntent = new Intent(HomeActivity.this, NativeWayBillActivity.class);
                    otherIntent.putExtra("UserInfo", mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue"));
                    startActivity(otherIntent);
                    break;
                case Down:// 到货卸车
                    if (!gAuthorityAll.equals("ALL") && !gAuthorityAll.contains(("装车卸车-车到卸货-确认到货;"))) {
                        Toast toast = Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    startActivity(new Intent(HomeActivity.this, DownWaybillActivity.class));
                    break;
                // Picture upload checks only the collection limit before opening
                // PicWaybillActivity.
                case Pic: // 图片上传
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    startActivity(new Intent(HomeActivity.this, PicWaybillActivity.class));
                    break;
                case Send:// 装车发货
                    if (!gAuthorityAll.equals("ALL") && !gAuthorityAll.contains(("装车卸车-装车发货-直发到港;"))) {
                        Toast toast = Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    startActivity(new Intent(HomeActivity.this, SendWaybillActivity.class));
                    break;
                // The exception-handling menu only shows a not-yet-available toast.
                case Bug: // 未开发
                    Toast.makeText(HomeActivity.this, "异常处理功能暂时未开发！", Toast.LENGTH_SHORT).show();
                    break;
                // Signing checks the authority label, then the collection limit, then financial
                // data. Like management, it passes the BAOJIAFEILVSET BeiValue as UserInfo.
                case Sign: // 运单签收
                    if (!gAuthorityAll.equals("ALL") && !gAuthorityAll.contains(("派货签收-签收;"))) {
                        Toast toast = Toast.makeText(HomeActivity.this, "您没有此功能操作权限！", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    if (mThriftCaiwu_info == null) {
                        Utility.NotifyToast(HomeActivity.this, "数据加载中，请稍后！", Toast.LENGTH_SHORT);
                        break;
                    }
                    Intent waysignbillIntent = new Intent(HomeActivity.this, SignWaybillActivity.class);
                    waysignbillIntent.putExtra("UserInfo", mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue"));
                    startActivity(waysignbillIntent);
                    break;
                case Diao:
                    // Dispatch checks only the collection limit before opening
                    // DiaoWaybillActivity.
                    if (gDaiShouXianZhi > 0) {
                        ShowDaiShou();
                        break;
                    }
                    startActivity(new Intent(HomeActivity.this, DiaoWaybillActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    // Dialog显示
    private void showNoticeDialog() {
        // Offers the update found by mHandlers case 0 in a dialog that cannot be cancelled by
        // Back. Accepting closes it and opens the download dialog, while "later" only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.soft_update_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 显示下载对话框
                        showDownloadDialog();
                    }
                });
        builder.setNegativeButton(R.string.soft_update_later,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    // 显示下载信息
    @SuppressLint("InflateParams")
    private void showDownloadDialog() {
        // Shows the download progress dialog and starts downloadApkThread. The cancel button
        // closes the dialog and sets cancelUpdate, which silences the progress listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.soft_updating);
        builder.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(
                R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelUpdate = true;
                    }
                });
        // The flag is reset before the thread starts, so an earlier cancel does not silence this
        // new download.
        cancelUpdate = false;
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // 下载线程
        new downloadApkThread().start();
    }

    // 安装应用
    private void installApk() {
        File apkfile = new File(mSavePath, mFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Pager adapter over listViews. destroyItem removes nothing, so a page stays inside the pager
     * once added.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return listViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);

        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {

        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // A page instantiated a second time already has the pager as parent, and addView
            // throws. The empty catch lets the same view be returned anyway. Positions are taken
            // modulo the page count, so position 4 with three pages maps to page 1.
            try {
                ((ViewPager)arg0).addView(listViews.get(arg1 % listViews.size()), 0);
            } catch (Exception e) {
            }
            return listViews.get(arg1 % listViews.size());
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No pager state is saved, so restoreState receives null and does nothing.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, which marks that the user has started a
            // swipe.
            if (arg0 == 1) {
                mIsScrol = true;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (arg1 > 0) {
                if (mIsScrol) {

                }
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Positions of 2 or more are folded by the page count. With two or three pages every
            // real position is already in range, so the value stays the same. The selected dot is
            // then painted white and every other dot black.
            if (arg0 >= 2) {
                arg0 = arg0 % listViews.size();
            }
            c_id = arg0;
            // 设置图片滚动指示器背
            for (int i1 = 0; i1 < imageViews.length; i1++) {
                imageViews[arg0].setImageResource(R.drawable.guide_dot_white);
                if (arg0 != i1) {
                    imageViews[i1].setImageResource(R.drawable.guide_dot_black);
                }
            }
        }
    }

    /**
     * Index of the last selected pager page, written by onPageSelected.
     */
    private static int c_id = 0;


    /**
     * Shows a message that cannot be dismissed without pressing OK. OK opens the system date
     * settings, so the user can correct the clock that the time checks rejected.
     */
    private void NotifyDialog(String Msg) {
        new AlertDialog.Builder(HomeActivity.this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                arg0.dismiss();
            }
        }).show();

    }

    // 关闭打印机、蓝牙及各类服务
    @Override
    public void finish() {
        // Tears down shared resources before the normal finish, so every path that ends the home
        // screen runs it, including clearnInfoFromCaChe. Both printers are closed and nulled, and
        // pipiluPrinter is closed with argument 1.
        if (printer != null) {
            printer.close();
            printer = null;
        }
        if (pipiluPrinter != null) {
            pipiluPrinter.close(1);
            pipiluPrinter = null;
        }
        // Each group of shutdown calls sits in its own try, so a failure in one still lets the
        // remaining resources be closed.
        try {
            if (zpSDK != null) {
                zpSDK.disconnect();
            }
        } catch (Exception e) {
        }
        // Turns the device's Bluetooth adapter off when the home screen ends.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        btAdapter.disable();
        try {
            if (udpHelper != null) {
                udpHelper.CloseUDP();
                udpHelper = null;
            }
            if (mSocketService != null) {
                mSocketService.CloseTCP();
                mSocketService = null;
            }
        } catch (Exception e) {
        }
        try {
            if (gCommitHelp != null) {
                gCommitHelp.CloseCommit();
            }
            if (gPicCommitHelp != null) {
                gPicCommitHelp.CloseCommit();
            }
        } catch (Exception e) {
        }
        try {
            if (gPrintClose != null) {
                gPrintClose.CloseTime();
            }
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The UDP and socket helpers are closed again here. After finish they are already null, so
        // this only acts when the activity is destroyed without finish. The database is closed
        // last.
        super.onDestroy();
        try {
            if (udpHelper != null) {
                udpHelper.CloseUDP();
                udpHelper = null;
            }
            if (mSocketService != null) {
                mSocketService.CloseTCP();
                mSocketService = null;
            }
        } catch (Exception e) {
        }
        if (st_mDb != null) {
            st_mDb.close();
        }
    }

    /******************************************* 自动更新地址 *************************************************************************/
    private class downloadApkThread extends Thread {
        /**
         * Total package size reported by the Downloader. Progress sizes are compared with it to
         * detect completion.
         */
        private int filelegth;

        @Override
        public void run() {
            // Runs the package download off the main thread and reports back to mHandlers. Code 10
            // carries progress, 11 asks to install, and -1 carries an error text.
            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The target directory is created with all missing parents before the
                    // Downloader writes into it.
                    mSavePath = Constant.Download_softApk;
                    File file = new File(mSavePath);
                    file.mkdirs();
                    // Downloader包中的类
                    Downloader loader = new Downloader(HomeActivity.this,
                            mDownAddress, file, 5);
                    // The Downloader receives this activity, the address from the version reply,
                    // the target folder and the number 5. The file name it reports later locates
                    // the package in installApk.
                    mFileName = loader.getFileName();
                    this.filelegth = loader.getFileSize();
                    if (loader
                            .download(new DownloadProgressListener() {
                                // 实现DownloadProgressListener接口
                                @Override
                                public void onDownloadSize(int size) {
                                    // After the user cancels, progress callbacks return at once
                                    // and post nothing.
                                    if (cancelUpdate) {
                                        return;
                                    }
                                    // When the reported size equals the total length, message 11
                                    // starts installation and the dialog is closed. Otherwise the
                                    // bar's maximum is set and message 10 carries the size. With
                                    // 2,000,000 bytes in total and 500,000 received, message 10
                                    // carries 500000.
                                    if (filelegth == size) {
                                        Message msg = new Message();
                                        msg.what = 11;
                                        mHandlers.sendMessage(msg);
                                        mDownloadDialog.dismiss();
                                    } else {
                                        mProgress.setMax(filelegth);
                                        Message msg = new Message();
                                        msg.what = 10;
                                        msg.getData().putInt("size", size);
                                        mHandlers.sendMessage(msg);
                                    }
                                }
                            }) == 0) {// 失败
                        // A download result of 0 is treated as failure, and the error text says
                        // the folder is full or not writable.
                        Message msg = new Message();
                        msg.what = -1;
                        msg.getData().putString("error", "文件夹已满或不能写入！");
                        mHandlers.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "SD卡不存在！");
                    mHandlers.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any exception during the download, including a bad address, ends in a -1 message
                // with the generic failure text.
                Message msg = new Message();
                msg.what = -1;
                msg.getData().putString("error", "下载失败");
                mHandlers.sendMessage(msg);
            }
        }
    }

    /**
     * Central handler for worker replies, dispatched by code: 0 version, 1 server time, 2 company
     * data, 3 financial data, 4 configuration, 5 waybill numbers, 6 and 7 socket status, 10 and 11
     * download progress and install, 15 logo image, and -1 download error. In reply objects, flag
     * 0 means success (1 for the logo), -1 shows ErrorMsg, and -2 means the account signed in
     * elsewhere, so the session is cleared and login opens.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandlers = new Handler() {
        // Every case checks msg.obj for null first, so workers post a null reply when a request or
        // decode fails and nothing is applied.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    mDownloadDialog.dismiss();
                    Toast.makeText(HomeActivity.this,
                            msg.getData().getCharSequence("error"),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0:// 得到更新信息
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("Version")
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("Address")) {
                                try {
                                    // The server's Version is parsed as an integer and compared
                                    // with the installed version code. A server value of 42
                                    // against an installed 41 stores Address and offers the
                                    // update. A value that cannot be parsed is only printed.
                                    if (Integer
                                            .parseInt(((ComThriftMsg) msg.obj).map_Args
                                                    .get("Version")) > Utility
                                            .getVersionCode(HomeActivity.this)) {
                                        mDownAddress = ((ComThriftMsg) msg.obj).map_Args
                                                .get("Address");
                                        showNoticeDialog();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this,
                                        (((ComThriftMsg) msg.obj).map_Args
                                                .get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-2")) {
                            // A -2 flag ends the session with the "signed in on another device"
                            // message, and break skips the follow-up threads below.
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }
                    // For any version outcome other than -2, including a null reply, the
                    // server-time check and the collection-limit fetch start next. So both run
                    // once per version check.
                    new Thread(t_SystemTimeUpdate).start();
                    new Thread(t_GetDaiShouJine).start();
                    break;
                case 1:
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("Systemtime")
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("Phonelogtime")
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("Buytime")) {
                                // When Utility.compare_date_One rejects the server's Systemtime,
                                // that time is saved under TIME_NAME. Then, if compare_date rates
                                // the saved login time as earlier than Phonelogtime (-1) and the
                                // phone is online, the session is ended and the user must log in
                                // again.
                                if (!Utility
                                        .compare_date_One(((ComThriftMsg) msg.obj).map_Args
                                                .get("Systemtime"))) {
                                    String sysData = ((ComThriftMsg) msg.obj).map_Args
                                            .get("Systemtime");
                                    AppUtils.writePreferences(HomeActivity.this,
                                            "LABLE_NAME", "TIME_NAME", sysData);
                                    if (Utility
                                            .compare_date(
                                                    mLastlogintime,
                                                    ((ComThriftMsg) msg.obj).map_Args
                                                            .get("Phonelogtime")) == -1
                                            && Utility.getAPNType(HomeActivity.this) != -1) {
                                        clearnInfoFromCaChe(HomeActivity.this,
                                                "您需要重新登陆。请重新登陆！", true);
                                        finish();
                                    }
                                } else {
                                    // When compare_date_One accepts the server time, it is still
                                    // saved, and NotifyDialog asks the user to correct the phone
                                    // clock.
                                    String sysData = ((ComThriftMsg) msg.obj).map_Args
                                            .get("Systemtime");
                                    AppUtils.writePreferences(HomeActivity.this,
                                            "LABLE_NAME", "TIME_NAME", sysData);
                                    NotifyDialog("您的时间与系统时间不符，请修改！");
                                }
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this,
                                        (((ComThriftMsg) msg.obj).map_Args
                                                .get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }
                    break;
                case 2:// 服务信息
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMaplist_MapArgs()) {
                                mThriftAll_info = (ComThriftMsg) msg.obj;
                                // The authority text is taken from the first employee record when
                                // that record has an Authority key. Otherwise gAuthorityAll keeps
                                // its previous value.
                                if (mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).containsKey("Authority")) {
                                    try {
                                        gAuthorityAll = mThriftAll_info.maplist_MapArgs.get("Phone_GetMyEmployeeNew").get(0).get("Authority");
                                    } catch (Exception ex) {
                                    }
                                }
                                // The title shows the company name followed by the outlet name in
                                // brackets.
                                mTitle_Text.setText(mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Name")
                                        + "(" + mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Name") + ")");
                                // The logo file name is the part of Logofilename after the first
                                // "//", placed under Constant.Photo_Head. A name that resolves
                                // outside that folder clears gHeadPic. A missing file clears it
                                // and starts t_WayBillPicInfo. An existing file is used at once.
                                String picName = mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Logofilename");
                                if (!picName.equals("")) {
                                    File file = new File(Constant.Photo_Head + "/" + picName.split("//")[1]);
                                    if (!isInHeadFolder(file)) {
                                        gHeadPic = "";
                                    } else if (!file.exists()) {
                                        gHeadPic = "";
                                        new Thread(t_WayBillPicInfo).start();
                                    } else {
                                        gHeadPic = Constant.Photo_Head + "/" + picName.split("//")[1];
                                    }
                                } else {
                                    gHeadPic = "";
                                }
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this, (((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                        // Print-server discovery starts after every company reply that is not -2,
                        // including error replies. Each call builds a new SocketService and UDP
                        // search.
                        InitIcePrint();
                    }
                    break;
                case 3: // 财务信息
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMaplist_MapArgs()) {
                                // Financial data is kept only on success with a map list set, and
                                // it is read later by the management and signing menus and by
                                // t_GetDaiShouJine.
                                mThriftCaiwu_info = (ComThriftMsg) msg.obj;
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this, (((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }
                    break;
                case 4:
                    if (msg.obj != null) {// 获取配置信息
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMaplist_MapArgs()) {
                                mThriftConfig_info = (ComThriftMsg) msg.obj;
                                // The label number limit is copied only when WAYBILLMAXLAB has at
                                // least one row.
                                if (mThriftConfig_info.maplist_MapArgs
                                        .get("WAYBILLMAXLAB") != null
                                        && mThriftConfig_info.maplist_MapArgs
                                        .get("WAYBILLMAXLAB").size() > 0) {
                                    st_strLabNum = mThriftConfig_info.maplist_MapArgs
                                            .get("WAYBILLMAXLAB").get(0)
                                            .get("Value");
                                }
                                if (mThriftConfig_info.maplist_MapArgs
                                        .get("PHONEAUTOUPLOAD") != null
                                        && mThriftConfig_info.maplist_MapArgs
                                        .get("PHONEAUTOUPLOAD").size() > 0) {
                                    // Whenever PHONEAUTOUPLOAD has a row, its value is stored, and
                                    // the picture and record upload helpers are rebuilt and
                                    // started with the shared database, whatever that value is.
                                    st_autoUpload = mThriftConfig_info.maplist_MapArgs
                                            .get("PHONEAUTOUPLOAD").get(0)
                                            .get("Value");
                                    gPicCommitHelp = new commitPicHelper(HomeActivity.this, st_mDb);
                                    gPicCommitHelp.InitCommit();
                                    gCommitHelp = new commitHelper(HomeActivity.this, st_mDb);
                                    gCommitHelp.InitCommit();
                                }
                                if (mThriftConfig_info.maplist_MapArgs
                                        .get("ISALIANONLY") != null
                                        && mThriftConfig_info.maplist_MapArgs
                                        .get("ISALIANONLY").size() > 0) {
                                    String isalian = mThriftConfig_info.maplist_MapArgs
                                            .get("ISALIANONLY").get(0).get("Value");
                                    // ISALIANONLY and WAIZHUANMUDI can only switch their flags on
                                    // here. They return to false only in onCreate, while
                                    // PHONEONLINEONLY sets gNeedNet both ways.
                                    if (isalian.equals("true")) {//表示联单单独打印
                                        st_isprint_ci = true;
                                    }
                                }
                                if (mThriftConfig_info.maplist_MapArgs
                                        .get("WAIZHUANMUDI") != null && mThriftConfig_info.maplist_MapArgs
                                        .get("WAIZHUANMUDI").size() > 0) {
                                    String isawaizhuan = mThriftConfig_info.maplist_MapArgs
                                            .get("WAIZHUANMUDI").get(0).get("Value");
                                    if (isawaizhuan.equals("true")) {//表示显示外转目的地
                                        st_show_waizhuan = true;
                                    }
                                }
                                // 是否必须联网
                                if (mThriftConfig_info.maplist_MapArgs
                                        .get("PHONEONLINEONLY") != null
                                        && mThriftConfig_info.maplist_MapArgs
                                        .get("PHONEONLINEONLY").size() > 0) {
                                    String onlineonly = mThriftConfig_info.maplist_MapArgs
                                            .get("PHONEONLINEONLY").get(0).get("Value");
                                    if (onlineonly.equals("true")) {
                                        gNeedNet = true;
                                    } else {
                                        gNeedNet = false;
                                    }
                                }
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args() && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this, (((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }
                    break;
                case 5: // 运单数量信息
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("0")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                try {
                                    // A successful number reply is saved as a block holding the
                                    // requested count, the company, and GoodsIdnumber from the
                                    // reply. The next check in ReadDbLocalCache or the picker
                                    // counts it.
                                    WayBillnum_Info info = new WayBillnum_Info();
                                    info.setWaybill_count(mWaybill_count);
                                    info.setWaybill_company(st_mMap.get("company"));
                                    info.setWaybill_num((((ComThriftMsg) msg.obj).map_Args.get("GoodsIdnumber")));
                                    st_mDb.save(info);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                Utility.NotifyToast(HomeActivity.this, (((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg")), Toast.LENGTH_SHORT);
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag).toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                        }
                    }
                    break;
                case 6: // 连接断开，重新搜索
                    // Sent by the socket's onDisconnected callback after it has already started
                    // reconnecting.
                    mScan_Text.setText("打印服务搜索中...");
                    mScan_Text.setTextColor(0xffff0000);
                    break;
                case 7: // 绑定成功
                    mScan_Text.setText("打印服务绑定成功");
                    mScan_Text.setTextColor(0xff2e465c);
                    break;
                case 10:
                    // Progress from downloadApkThread. The bar's maximum was set to the total
                    // length by the listener.
                    int size = msg.getData().getInt("size");
                    mProgress.setProgress(size);
                    break;
                case 11:
                    installApk();
                    break;
                case 15:
                    // Logo reply: flag 1 carries the image as Base64 in FileString. It is decoded
                    // to a bitmap and written as a PNG at quality 100 to the same path that case 2
                    // computed.
                    if (msg.obj != null) {
                        if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("1")) {// 等于1时返回Base64图片数据
                            try {
                                String baseImage = ((ComThriftMsg) msg.obj).map_Args.get("FileString");
                                byte[] bitmapArray;
                                bitmapArray = Base64.decode(baseImage,
                                        android.util.Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(
                                        bitmapArray, 0, bitmapArray.length);
                                //检查文件夹是否存在，不存在则创建下载文件夹
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    String mSavePathHead = Constant.Photo_Head;
                                    File file = new File(mSavePathHead);
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                    String picName = mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Logofilename");
                                    if (!picName.equals("")) {
                                        File fileopic = new File(Constant.Photo_Head + "/" + picName.split("//")[1]);
                                        // The write happens only when the path stays inside the
                                        // head folder. gHeadPic is set only after the file has
                                        // been flushed and closed.
                                        if (isInHeadFolder(fileopic)) {
                                            BufferedOutputStream bos = new BufferedOutputStream(
                                                    new FileOutputStream(fileopic));
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                                    bos);
                                            bos.flush();
                                            bos.close();
                                            gHeadPic = Constant.Photo_Head + "/" + picName.split("//")[1];
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()
                                    && ((ComThriftMsg) msg.obj).map_Args
                                    .containsKey("ErrorMsg")) {
                            }
                        } else if (Byte.valueOf(((ComThriftMsg) msg.obj).byte_Flag)
                                .toString().equals("-2")) {
                            clearnInfoFromCaChe(HomeActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查版本
     */
    Runnable t_ServiceVersion = new Runnable() {
        // Workers share one pattern. Each decodes the stored user key and swaps in ISREADONLYSQL
        // when present. It sends the AES-serialized request only when SQL info is set, decodes the
        // reply, and posts it to mHandlers. A failed call or decode posts null, and a reply
        // without flag or map args posts nothing. Here the version reply goes to case 0, which
        // then starts the time and limit workers.
        @Override
        public void run() {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    String result = mWeb_service.webService_version(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 0;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg version_info = Utility
                                .UnSerializationMsg(result);
                        if (version_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 0;
                            mHandlers.sendMessage(message);
                        } else {
                            if (version_info.isSetByte_Flag()
                                    && version_info.isSetMap_Args()) {
                                Message message = new Message();
                                message.obj = version_info;
                                message.what = 0;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    //委托代收信息
    Runnable t_GetDaiShouJine = new Runnable() {
        // Fetches this outlet's current collection amount and compares it with the company limit.
        // It posts no message and writes gDaiShouXianZhi directly from this worker thread.
        @Override
        public void run() {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    String result = mWeb_service.webService_daishouxiane(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));

                    if (result != null) {
                        ComThriftMsg version_info = Utility.UnSerializationUnAESMsg(result);
                        if (version_info != null) {
                            if (version_info.isSetByte_Flag() && version_info.isSetMap_Args()) {
                                String noewdaisju = "";
                                // The current amount is read from Biao_YushouData only when the
                                // reply flag is "1". In every other case it counts as 0.
                                if ((Byte.valueOf(version_info.byte_Flag).toString().equals("1"))) {
                                    if (version_info.map_Args.containsKey("Biao_YushouData")) {
                                        noewdaisju = version_info.map_Args.get("Biao_YushouData");
                                    }
                                }
                                if (noewdaisju.equals("")) noewdaisju = "0";
                                String daishouedu = "";
                                try {
                                    // CAIWUALLNETDAISHOU holds "company,limit" pairs separated by
                                    // ';'. With "A1,5000;B2,0" and company A1, the limit is 5000,
                                    // so a current amount of 6000 sets gDaiShouXianZhi to 5000. A
                                    // limit of "0" or no matching entry means no limit. Errors,
                                    // such as financial data not yet loaded, are swallowed.
                                    String[] daishoustrarr = mThriftCaiwu_info.maplist_MapArgs.get("CAIWUALLNETDAISHOU").get(
                                            0).get("Value").split(";");
                                    for (int i = 0; i < daishoustrarr.length; i++) {
                                        if (!daishoustrarr[i].equals("")) {
                                            String[] itemarr = daishoustrarr[i].split(",");
                                            if (itemarr[0].equals(st_mMap.get("company"))) {
                                                daishouedu = itemarr[1];
                                                break;
                                            }
                                        }
                                    }
                                    if (!daishouedu.equals("")) {
                                        if (!daishouedu.equals("0")) {
                                            if (new BigDecimal(noewdaisju).compareTo(new BigDecimal(daishouedu)) > 0) {
                                                gDaiShouXianZhi = new BigDecimal(daishouedu).intValue();//超过了不能再用代收
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 系统时间设置
     */
    Runnable t_SystemTimeUpdate = new Runnable() {
        // Server-time request. Its reply goes to mHandlers case 1, which compares the phone clock
        // and the login times.
        @Override
        public void run() {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    String result = mWeb_service.webService_systime(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 1;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg version_info = Utility
                                .UnSerializationMsg(result);
                        if (version_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 1;
                            mHandlers.sendMessage(message);
                        } else {
                            if (version_info.isSetByte_Flag()
                                    && version_info.isSetMap_Args()) {
                                Message message = new Message();
                                message.obj = version_info;
                                message.what = 1;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 服务信息
     */

    Runnable t_ServiceAllInfo = new Runnable() {
        @Override
        public void run() {
            // The web service instance is handed to AutoGetSomeInfo before the company data is
            // requested.
            AutoGetSomeInfo.GetInstant().SetGetCustom(mWeb_service);
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    String result = mWeb_service.webService_allInfo(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 2;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg All_info = Utility
                                .UnSerializationUnGzipMsg(result);

                        if (All_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 2;
                            mHandlers.sendMessage(message);
                        } else {
                            if (All_info.isSetByte_Flag()
                                    && All_info.isSetMap_Args()) {
                                // A good raw reply is cached under HOME_ALL_INFO before it is
                                // posted, so the next start can show it immediately. The outlet
                                // account and name are then written into the saved account-switch
                                // list.
                                AppUtils.writePreferences(HomeActivity.this,
                                        "HOME_ALL_INFO_Name",
                                        "HOME_ALL_INFO_Key", result);
                                String company = All_info.maplist_MapArgs.get(
                                        "Phone_GetMyCompanyNew").get(0)
                                        .get("Name");
                                String net = All_info.maplist_MapArgs.get(
                                        "Phone_GetNetMessageNew").get(0)
                                        .get("Account");
                                String name = All_info.maplist_MapArgs.get(
                                        "Phone_GetNetMessageNew").get(0)
                                        .get("Name");
                                String run_name = st_mMap.get("userName");
                                SavaInfoToQieHuan(net,company,name,run_name);
                                Message message = new Message();
                                message.obj = All_info;
                                message.what = 2;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 财务信息
     */
    Runnable t_FinancialInfo = new Runnable() {
        @Override
        public void run() {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    // The request names the financial settings to return, each with empty fields.
                    // BAOJIAFEILVSET and CAIWUALLNETDAISHOU are the entries this class reads
                    // later, and four bank-account entries follow. A good reply is cached under
                    // HOME_CaiWu_INFO and posted as MESSAGE_COMMON.
                    thrftinfo.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
                    // 保价费率
                    Map<String, String> lMap = new HashMap<String, String>();
                    lMap.put("Value", "");
                    lMap.put("BeiValue", "");
                    List<Map<String, String>> lList = new ArrayList<Map<String, String>>();
                    lList.add(lMap);
                    thrftinfo.maplist_MapArgs.put("BAOJIAFEILVSET", lList);
                    // 综合管理-代收货款
                    Map<String, String> lMap1 = new HashMap<String, String>();
                    lMap1.put("Value", "");
                    List<Map<String, String>> lList1 = new ArrayList<Map<String, String>>();
                    lList1.add(lMap1);
                    thrftinfo.maplist_MapArgs.put("CAIWUALLNETDAISHOU", lList1);
                    //财务帐户信息
                    Map<String, String> lMap2 = new HashMap<String, String>();
                    lMap2.put("BankName", "");
                    lMap2.put("BankAccountName", "");
                    lMap2.put("BankAccountNumber", "");
                    List<Map<String, String>> lList2 = new ArrayList<Map<String, String>>();
                    lList2.add(lMap2);
                    thrftinfo.maplist_MapArgs.put("CAIWUZHANGHU1", lList2);
                    //财务帐户信息
                    Map<String, String> lMap3 = new HashMap<String, String>();
                    lMap3.put("BankName", "");
                    lMap3.put("BankAccountName", "");
                    lMap3.put("BankAccountNumber", "");
                    List<Map<String, String>> lList3 = new ArrayList<Map<String, String>>();
                    lList3.add(lMap3);
                    thrftinfo.maplist_MapArgs.put("CAIWUZHANGHU2", lList3);
                    //财务帐户信息
                    Map<String, String> lMap4 = new HashMap<String, String>();
                    lMap4.put("BankName", "");
                    lMap4.put("BankAccountName", "");
                    lMap4.put("BankAccountNumber", "");
                    List<Map<String, String>> lList4 = new ArrayList<Map<String, String>>();
                    lList4.add(lMap4);
                    thrftinfo.maplist_MapArgs.put("CAIWUZHANGHU3", lList4);
                    //财务帐户信息
                    Map<String, String> lMap5 = new HashMap<String, String>();
                    lMap5.put("BankName", "");
                    lMap5.put("BankAccountName", "");
                    lMap5.put("BankAccountNumber", "");
                    List<Map<String, String>> lList5 = new ArrayList<Map<String, String>>();
                    lList5.add(lMap5);
                    thrftinfo.maplist_MapArgs.put("CAIWUZHANGHU4", lList5);
                    String result = mWeb_service.webService_CaiwuInfo(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = MESSAGE_COMMON;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg All_info = Utility
                                .UnSerializationUnGzipMsg(result);
                        if (All_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = MESSAGE_COMMON;
                            mHandlers.sendMessage(message);
                        } else {
                            if (All_info.isSetByte_Flag()
                                    && All_info.isSetMap_Args()) {
                                AppUtils.writePreferences(HomeActivity.this,
                                        "HOME_CaiWu_INFO_Name",
                                        "HOME_CaiWu_INFO_Key", result);
                                Message message = new Message();
                                message.obj = All_info;
                                message.what = MESSAGE_COMMON;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    // 配置信息
    Runnable t_ConfigureInfo = new Runnable() {
        @Override
        public void run() {
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    // The request names every configuration key this class reads from
                    // mThriftConfig_info, each with an empty Value. A setting newly read elsewhere
                    // in this class also needs an entry here.
                    thrftinfo.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
                    // 货物名称
                    Map<String, String> lMap = new HashMap<String, String>();
                    lMap.put("Value", "");
                    List<Map<String, String>> lList = new ArrayList<Map<String, String>>();
                    lList.add(lMap);
                    thrftinfo.maplist_MapArgs.put("HUOWUNAME", lList);
                    // All these keys share one list and one map instance. Changing that map after
                    // building the request would change every key's entry.
                    thrftinfo.maplist_MapArgs.put("HUOWUBAG", lList);
                    // 增值服务
                    thrftinfo.maplist_MapArgs.put("SERVICE", lList);
                    // 附件特约
                    thrftinfo.maplist_MapArgs.put("FUJIATEYUE", lList);
                    // 结算方式
                    thrftinfo.maplist_MapArgs.put("PAYWAY", lList);
                    // 其他结算
                    thrftinfo.maplist_MapArgs.put("OTHERPAYWAY", lList);
                    // 按键变化
                    thrftinfo.maplist_MapArgs.put("PHONECREATEPAGEDEMO", lList);
                    // 是否开放委托代收
                    thrftinfo.maplist_MapArgs.put("DAISHOUHUANFUDAY", lList);
                    // 运单单号大小限制
                    thrftinfo.maplist_MapArgs.put("WAYBILLMAXLAB", lList);
                    // 发货人局部保存
                    thrftinfo.maplist_MapArgs.put("SAVEFAHUOREN", lList);
                    // 收货人局部保存
                    thrftinfo.maplist_MapArgs.put("SAVESHOUHUOREN", lList);
                    //是否不保存运费
                    thrftinfo.maplist_MapArgs.put("NOTCOSTSAVE", lList);
                    //是否转运单直接到港
                    thrftinfo.maplist_MapArgs.put("ISZHUANNOTDAOGANG", lList);
                    //网络缺货号码不允许拓展
                    thrftinfo.maplist_MapArgs.put("NUMBERNOTUOZHAN", lList);
                    //修改运费
                    thrftinfo.maplist_MapArgs.put("PHONECHANGEYUNFEI", lList);
                    //修改代收货款
                    thrftinfo.maplist_MapArgs.put("PHONECHANGEDAISHOU", lList);
                    //自动上传
                    thrftinfo.maplist_MapArgs.put("PHONEAUTOUPLOAD", lList);
                    //签收原因
                    thrftinfo.maplist_MapArgs.put("QIANSHOUYUANYIN", lList);
                    //异常到货
                    thrftinfo.maplist_MapArgs.put("YICHANGDAOHUO", lList);
                    //直发原因
                    thrftinfo.maplist_MapArgs.put("ZHIFAYUANYIN", lList);
                    //代收货款签收拒付备注
                    thrftinfo.maplist_MapArgs.put("DAISHAOFUGFLAG", lList);
                    //签收货款签收拒付备注
                    thrftinfo.maplist_MapArgs.put("SHAOFUGFLAG", lList);
                    thrftinfo.maplist_MapArgs.put("PAIHUOQUANXUAN", lList);
                    //是否只单独联打
                    thrftinfo.maplist_MapArgs.put("ISALIANONLY", lList);
                    //是否开启运单标题选项
                    thrftinfo.maplist_MapArgs.put("YUNDANBIAOTISELF", lList);
                    //内网运单标题单独
                    thrftinfo.maplist_MapArgs.put("YUNDANBIAOTISELFCHU", lList);
                    //是否必须联网才能拉资料
                    thrftinfo.maplist_MapArgs.put("PHONEONLINEONLY", lList);
                    //按目的地显示外转单号
                    thrftinfo.maplist_MapArgs.put("WAIZHUANMUDI", lList);
                    //G7帐号配置
                    Map<String, String> lMapG7 = new HashMap<String, String>();
                    lMapG7.put("Key", "");
                    lMapG7.put("Secret", "");
                    lMapG7.put("Numbers", "");
                    List<Map<String, String>> lListG7 = new ArrayList<Map<String, String>>();
                    lListG7.add(lMapG7);
                    thrftinfo.maplist_MapArgs.put("G7Bing", lListG7);
                    // 开票时间限制
                    Map<String, String> OpenTimeset = new HashMap<String, String>();
                    // The open-time setting has its own map with Value, StartDate and EndDate,
                    // matching what the create-waybill menu reads.
                    OpenTimeset.put("Value", "");
                    OpenTimeset.put("StartDate", "");
                    OpenTimeset.put("EndDate", "");
                    List<Map<String, String>> lListOpenTime = new ArrayList<Map<String, String>>();
                    lListOpenTime.add(OpenTimeset);
                    thrftinfo.maplist_MapArgs.put("OpenTimeXianZhi", lListOpenTime);
                    // A good reply is cached under HOME_Config_INFO and posted as message 4.
                    // Failures post null.
                    String result = mWeb_service.webService_ConfigInfo(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 4;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg All_info = Utility
                                .UnSerializationUnGzipMsg(result);
                        if (All_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 4;
                            mHandlers.sendMessage(message);
                        } else {
                            if (All_info.isSetByte_Flag()
                                    && All_info.isSetMap_Args()) {
                                AppUtils.writePreferences(HomeActivity.this,
                                        "HOME_Config_INFO_Name",
                                        "HOME_Config_INFO_Key", result);
                                Message message = new Message();
                                message.obj = All_info;
                                message.what = 4;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 单号信息
     */
    Runnable t_WayBillNumInfo = new Runnable() {
        @Override
        public void run() {
            // bWayBillStatu is raised for the whole request and cleared on every exit path,
            // including both early returns. This differs from the other workers: the stored
            // read-only SQL info is not swapped in, and the requested amount goes out as "Count".
            bWayBillStatu = true;
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo == null) {
                bWayBillStatu = false;
            } else {
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    thrftinfo.map_Args = new HashMap<String, String>();
                    thrftinfo.map_Args.put("Count", String.valueOf(mWaybill_count));
                    // WCF服务操作
                    String result = mWeb_service.webService_LiXianGoodInfo(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        bWayBillStatu = false;
                        Message message = new Message();
                        message.obj = null;
                        message.what = 5;
                        mHandlers.sendMessage(message);
                        return;
                    } else {
                        ComThriftMsg All_info = Utility.UnSerializationMsg(result);
                        if (All_info == null) {
                            bWayBillStatu = false;
                            Message message = new Message();
                            message.obj = null;
                            message.what = 5;
                            mHandlers.sendMessage(message);
                            return;
                        } else {
                            if (All_info.isSetByte_Flag()
                                    && All_info.isSetMap_Args()) {
                                Message message = new Message();
                                message.obj = All_info;
                                message.what = 5;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
                // Also reached when the key has no SQL info, or when the reply lacks flag or map
                // args, so the flag never stays raised.
                bWayBillStatu = false;
            }
        }
    };

    /**
     * 图片获取
     */
    Runnable t_WayBillPicInfo = new Runnable() {
        // Fetches the company logo named by Logofilename in the stored company data, sending it as
        // FileName. It decodes the reply with the AES routine and posts it as message 15 for
        // mHandlers to save.
        @Override
        public void run() {
            // 单独线程操作获取信息
            ComThriftMsg thrftinfo = Utility.UnSerializationUnGzipMsg(st_mMap
                    .get("uesrKey"));
            if (thrftinfo != null) {
                if (ISREADONLYSQL != null) {
                    thrftinfo.struct_sqlinfo = ISREADONLYSQL;
                }
                String picName = mThriftAll_info.maplist_MapArgs
                        .get("Phone_GetMyCompanyNew").get(0).get("Logofilename");
                if (thrftinfo.isSetStruct_sqlinfo()) {
                    thrftinfo.map_Args = new HashMap<String, String>();
                    thrftinfo.map_Args.put("FileName", picName);
                    String result = mWeb_service.webService_DownLoadGoodPicInfo(
                            st_mServices_IpAddress,
                            Utility.SerializationAES(thrftinfo));
                    if (result == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 15;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg All_info = Utility
                                .UnSerializationUnAESMsg(result);
                        if (All_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 15;
                            mHandlers.sendMessage(message);
                        } else {
                            if (All_info.isSetByte_Flag()
                                    && All_info.isSetMap_Args()) {
                                Message message = new Message();
                                message.obj = All_info;
                                message.what = 15;
                                mHandlers.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 标签打印服务绑定
     */
    private void InitIcePrint() {
        // Builds a new socket helper whose callbacks drive the label-print status. onInit clears
        // the print flag and restarts discovery. onDisconnected clears it, reconnects and posts 6.
        // onConnected sets it and posts 7.
        mSocketService = new SocketService();
        mSocketService.setSocketCallback(new SocketService.SocketCallback() {
            @Override
            public void onInit(String serverdsp) {
                Lably_printFlag = false;
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onDisConnected(String serverdsp) {
                mSocketService.SetStopHander(false);
                Lably_printFlag = false;
                mSocketService.InitSocket();
                mHandlers.sendEmptyMessage(6);
            }

            @Override
            public void onConnected(String serverdsp) {
                Lably_printFlag = true;
                mHandlers.sendEmptyMessage(7);
            }
        });
        // The last saved server address is used as a starting value, and UDP discovery replaces
        // it.
        mIpAddress = AppUtils.readPreferences(this, "IPADDRESS_KEY",
                "IPADDRESS_NAME");
        if (mThriftAll_info == null) {
            mScan_Text.setText("公司基础信息获取失败");
            mScan_Text.setTextColor(0xffff0000);
        }
        // InitStartIce reads the company account from mThriftAll_info. When that data is absent,
        // the resulting exception lands in the catch, and the text reports that company data could
        // not be loaded.
        try {
            InitStartIce();
            mScan_Text.setText("打印服务搜索中...");
            mScan_Text.setTextColor(0xffff0000);
        } catch (Exception ex) {
            mScan_Text.setText("公司基础信息获取失败");
            mScan_Text.setTextColor(0xffff0000);
        }
    }

    /**
     * 开启UDP服务
     */
    private void InitStartIce() {
        // Starts a UDP search for the print server through the Wi-Fi manager, passing the company
        // account. The result arrives in GetUDPInfo, and udpHelper is replaced by the new helper
        // on each call.
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        udpHelper = new UDPService(manager);
        String company = mThriftAll_info.maplist_MapArgs.get(
                "Phone_GetMyCompanyNew").get(0).get("Account");
        udpHelper.setOnListenGetIP(GetUDPInfo);
        udpHelper.InitUDP(company);
    }

    /*
     * 登陆成功写入值对象切换列表
     */
    private void SavaInfoToQieHuan(String net, String company, String name, String run_name) {
        // Updates the saved account-switch list. The entry whose net and username match gets the
        // fresh company name, and also the outlet name when that is not null. The whole list is
        // then serialized back under QIEHUANKEY. Without a saved list nothing happens, and any
        // error is swallowed.
        try {
            String qiehuaninfo = AppUtils.readPreferences(HomeActivity.this,"LABLE_NAME","QIEHUANKEY");
            if (!qiehuaninfo.equals("")) {
                ComThriftMsg savaQIE = Utility.UnSerializationUnGzipMsg(qiehuaninfo);
                if (savaQIE != null) {
                    // Only the first matching entry is updated. The list is rewritten even when no
                    // entry matches.
                    for (int i = 0; i < savaQIE.list_MapArgs.size(); i++) {
                        if (savaQIE.list_MapArgs.get(i).get("net").equals(net)) {
                            if (savaQIE.list_MapArgs.get(i).get("username").equals(run_name)) {
                                savaQIE.list_MapArgs.get(i).put("company", company);
                                if (name != null) {
                                    savaQIE.list_MapArgs.get(i).put("name", name);
                                }
                                break;
                            }
                        }
                    }
                    String MsgInfo = Utility.SerializationMsg(savaQIE);
                    AppUtils.writePreferences(HomeActivity.this, "LABLE_NAME",
                            "QIEHUANKEY", MsgInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells whether a file resolves to a location inside Constant.Photo_Head. Canonical paths
     * resolve ".." and links, and the separator suffix stops a sibling folder such as "head2" from
     * matching "head". With the folder "/sd/head", "/sd/head/../a.png" resolves to "/sd/a.png" and
     * gives false. Any IOException also gives false.
     */
    private static boolean isInHeadFolder(File file) {
        try {
            String base = new File(Constant.Photo_Head).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void ChangeToOtherAccount(String net, String userName,
                                            String pwd) {
        // Logs out and hands the login screen a Result of the form "QIEHUAN,net,user,pwd". For
        // example, net N1, user u1 and password p1 give "QIEHUAN,N1,u1,p1".
        String info = "QIEHUAN," + net + "," + userName + "," + pwd;
        clearnInfoFromCaChe(_stHomeActivity, info, false);
    }

    /**
     * Reads the bound receipt printer value and returns true only when it has a part after '#'
     * that contains "XT". "00:11#XT1" gives true, while "00:11" or "00:11#P1" gives false.
     */
    public static boolean GetStyle() {
        String printAddress = AppUtils.readPreferences(_stHomeActivity, "PRINT_NAME", "PRINT_KEY");
        if (!printAddress.equals("") && printAddress.contains("#")) {
            String[] value = printAddress.split("#");
            if (value[1].indexOf("XT") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tap counter for the hidden avatar switch. Each thread waits three seconds and then lowers
     * the shared count by one, never below zero, under the class lock that onClick also uses when
     * raising it.
     */
    static class HideClick extends Thread {
        public static volatile int sIsAlive = 0;

        @Override
        public void run() {
            try {
                // An interrupted wait is only printed, and the count is still lowered after it.
                sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (HideClick.class) {
                if (sIsAlive > 0) sIsAlive--;
            }
            super.run();
        }
    }

}
