/*
 * The home screen shown after login loads the saved account map, restores or records the last
 * login time and reads the stored server address. If the account data or the address is missing,
 * it clears the cached account data and returns to the login screen. Otherwise it starts a
 * background version check and replays cached base info into one Handler, keyed by message.what: 0
 * version, 1 server time, 2 base info, 10/11/-1 download progress, done and failure. A newer
 * version opens an update prompt whose download thread reports to that Handler, which launches the
 * package installer when the download ends.
 */
package com.qg.freight.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.login.LoginActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;
import com.qg.freight.version.DownloadProgressListener;
import com.qg.freight.version.Downloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenrivan.ComThriftMsg;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The Handler field is an anonymous inner class holding a reference to this activity, which is the
 * case this lint suppression covers.
 */
@SuppressLint("HandlerLeak")
public class SelectActivity extends Activity implements View.OnClickListener {

    /**
     * Set only by Handler case 2 when the base-info reply has flag 0 and a map list. It is public
     * static so other screens can read the parsed base info.
     */
    public static ComThriftMsg mThriftAll_info;

    /**
     * Replaced in FileLocalCache by the stored account map. The keys read here are "uesrKey",
     * "company" and "userName", and both worker runnables read "uesrKey" off the main thread.
     */
    public static Map<String, String> st_mMap = new HashMap<String, String>();

    /**
     * Read from preferences in FileLocalCache and passed to every web-service call. An empty value
     * sends the user back to login.
     */
    public static String st_mServices_IpAddress;

    /**
     * Lets the static clearnInfoFromCaChe finish the current home screen without being given an
     * instance.
     */
    private static Activity _stSelectActivity;

    private WebService Iwb_s = new WebService();

    /**
     * Created in showDownloadDialog; dismissed by Handler case -1 on failure and by the download
     * listener when the size reaches the total.
     */
    private Dialog mDownloadDialog;

    /**
     * Written by the download thread and read by installApk, which runs only after that thread has
     * posted message 11.
     */
    private String mSavePath;

    /**
     * Taken from the "Address" entry of a version reply, just before the update prompt is shown.
     */
    private String mDownAddress;

    private String mFileName;

    private ProgressBar mProgress;

    /**
     * Written on the UI thread by the cancel button and read on the download thread. volatile
     * makes the listener see the change without extra locking.
     */
    private volatile boolean cancelUpdate = false;

    /**
     * Compared with the server's "Phonelogtime" in Handler case 1 to decide whether this login is
     * stale.
     */
    private String mLastlogintime;

    private TextView mTitle_Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select);
        // Must be set before FileLocalCache runs, because that method can call
        // clearnInfoFromCaChe, which finishes _stSelectActivity.
        _stSelectActivity = this;

        mTitle_Text = (TextView) findViewById(R.id.home_title_text);

        Button lExitsystem_btn = (Button) findViewById(R.id.btn_exitsystem);

        Button lBuildwaybill_btn = (Button) findViewById(R.id.btn_buildwaybill);
        Button lSelectwaybill_btn = (Button) findViewById(R.id.btn_selectwaybill);
        Button lBluetoolPrint_btn = (Button) findViewById(R.id.btn_bluetoolPrint);
        Button lReconciliation_btn = (Button) findViewById(R.id.btn_reconciliation);

        lExitsystem_btn.setOnClickListener(this);

        lBuildwaybill_btn.setOnClickListener(this);
        lSelectwaybill_btn.setOnClickListener(this);
        lBluetoolPrint_btn.setOnClickListener(this);
        lReconciliation_btn.setOnClickListener(this);

        // Loads cached state and may finish this activity at once if the account data is unusable.
        FileLocalCache();

    }

    /**
     * Decides whether the user may stay on the home screen and starts the background checks. The
     * version check runs only when a server address exists and the network type is not -1, and the
     * time check runs only after it.
     */
    private void FileLocalCache() {

        st_mMap = AppUtils.getUserNameAndPassword(this);
        // A null map or an empty "uesrKey" means there is no usable login, so the else branch
        // clears the cache and returns to login.
        if (st_mMap != null && !st_mMap.get("uesrKey").equals("")) {

            CrashReport.setUserId(st_mMap.get("company"));
            // The "LoginTime" extra is present when arriving from login; it is then saved. Without
            // it, the value saved on an earlier run is reused.
            mLastlogintime = getIntent().getStringExtra("LoginTime");
            if (mLastlogintime == null) {
                // 取出“最新登陆时间”
                mLastlogintime = AppUtils.readPreferences(this, "HOME_LOGIN_TIME_Name", "HOME_LOGIN_TIME_Key");
            } else {
                // 存储“最新登陆时间”
                AppUtils.writePreferences(this, "HOME_LOGIN_TIME_Name", "HOME_LOGIN_TIME_Key", mLastlogintime);
            }

            st_mServices_IpAddress = AppUtils.readPreferences(this, "Service_IP_NAME", "Service_IP_KEY");
            // Without a server address, no web-service call is possible, so the account is cleared
            // and the screen closes.
            if (st_mServices_IpAddress.equals("")) {
                clearnInfoFromCaChe(this, "账号信息有误，请重新登陆！", false);
                finish();
            } else {
                // 验证服务版本
                if (Utility.getAPNType(this) != -1) {
                    // The version request runs on a worker thread. Its result comes back as
                    // message 0, whose handler then starts the time check.
                    new Thread(t_ServiceVersion).start();
                }
                // 取出“基本信息”
                String lAllres = AppUtils.readPreferences(this, "HOME_ALL_INFO_Name", "HOME_ALL_INFO_Key");
                if (!lAllres.equals("")) {
                    // Cached base info is decoded on the main thread. A null result still posts
                    // message 2 with a null obj, which case 2 ignores.
                    ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(lAllres);
                    if (All_info == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 2;
                        mHandlers.sendMessage(message);
                    } else {
                        // Only a decoded message with both the flag and the argument map set is
                        // posted. Otherwise nothing is posted and the title keeps its layout text.
                        if (All_info.isSetByte_Flag() && All_info.isSetMap_Args()) {
                            Message message = new Message();
                            message.obj = All_info;
                            message.what = 2;
                            mHandlers.sendMessage(message);
                        }
                    }
                }

            }

        } else {
            clearnInfoFromCaChe(this, "账号信息有误，请重新登陆！", false);
            finish();
        }

    }

    /**
     * Built on the main thread, so handleMessage runs there. This is why the worker threads post
     * here instead of touching views themselves.
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Version result. A flag of 0, a flag of -1 or a null obj all fall through to
                // start the time check; only -2 stops the chain with its own break.
                case 0:
                    if (msg.obj != null) {
                        // 获取返回状态
                        if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("0")) {

                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                if (((ComThriftMsg) msg.obj).map_Args.containsKey("Version")) {
                                    if (((ComThriftMsg) msg.obj).map_Args.containsKey("Address")) {
                                        // 获取新版本号
                                        String lNewVersionStr = "";
                                        try {
                                            lNewVersionStr = ((ComThriftMsg) msg.obj).map_Args.get("Version");
                                            // Example: Version "12" against an installed code of
                                            // 11 saves Address and opens the prompt. A non-numeric
                                            // Version throws, is caught below and skips the
                                            // prompt.
                                            int lNewVersion = Integer.parseInt(lNewVersionStr);
                                            // 获取当前版本号
                                            int lNewAndroid = Utility.getVersionCode(SelectActivity.this);
                                            if (lNewVersion > lNewAndroid) {
                                                // 获取下载路径
                                                mDownAddress = ((ComThriftMsg) msg.obj).map_Args.get("Address");
                                                // 显示提示框
                                                showNoticeDialog();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                    Utility.NotifyToast(SelectActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-2")) {
                            // A -2 flag is the server reporting a login on another device: cached
                            // data is cleared and the user is sent to login with ExitFlag true.
                            clearnInfoFromCaChe(SelectActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            // Leaves the switch before the time-check thread below is started.
                            break;
                        }
                    }

                    // 启动获取终端时间
                    new Thread(t_SystemTimeUpdate).start();

                    break;

                // Server-time result. It acts only when "Systemtime", "Phonelogtime" and "Buytime"
                // are all present. A phone clock that differs from the server, per
                // compare_date_One, opens the date-settings prompt instead of checking the login
                // time.
                case 1:
                    if (msg.obj != null) {
                        // 获取返回状态
                        if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("0")) {

                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                if (((ComThriftMsg) msg.obj).map_Args.containsKey("Systemtime")) {
                                    if (((ComThriftMsg) msg.obj).map_Args.containsKey("Phonelogtime")) {
                                        if (((ComThriftMsg) msg.obj).map_Args.containsKey("Buytime")) {

                                            // 判断时间是否一致
                                            if (Utility.compare_date_One(((ComThriftMsg) msg.obj).map_Args.get("Systemtime"))) {
                                                // 强制校正时间
                                                NotifyDialog("您的时间与系统时间不符，请修改！");

                                            } else {
                                                // 判断登陆时间
                                                int lTimeInt = Utility.compare_date(mLastlogintime, ((ComThriftMsg) msg.obj).map_Args.get("Phonelogtime"));
                                                // A stale login, with compare_date returning -1,
                                                // logs out only while a network type other than -1
                                                // is reported.
                                                if (lTimeInt == -1 && Utility.getAPNType(SelectActivity.this) != -1) {
                                                    clearnInfoFromCaChe(SelectActivity.this, "您需要重新登陆。请重新登陆！", true);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-1")) {
                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                    Utility.NotifyToast(SelectActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-2")) {
                            clearnInfoFromCaChe(SelectActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }
                    break;

                // Base-info result, posted from the cache in FileLocalCache. The object is kept in
                // mThriftAll_info only when its map list is set.
                case 2:

                    if (msg.obj != null) {
                        // 获取返回状态
                        if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("0")) {

                            if (((ComThriftMsg) msg.obj).isSetMaplist_MapArgs()) {

                                mThriftAll_info = (ComThriftMsg) msg.obj;
                                // The title becomes the "Name" of the first row of the
                                // "Phone_GetMyCompanyNew" list.
                                mTitle_Text.setText(mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Name"));

                            }

                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-1")) {

                            if (((ComThriftMsg) msg.obj).isSetMap_Args()) {
                                if (((ComThriftMsg) msg.obj).map_Args.containsKey("ErrorMsg")) {
                                    Utility.NotifyToast(SelectActivity.this, ((ComThriftMsg) msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if (Byte.valueOf((((ComThriftMsg) msg.obj).byte_Flag)).toString().equals("-2")) {
                            clearnInfoFromCaChe(SelectActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
                            finish();
                            break;
                        }
                    }

                    break;

                // Download progress. "size" is the byte count reported by the listener, and the
                // bar's maximum was already set to the total size.
                case 10:
                    // 获取进度条进度
                    int size = msg.getData().getInt("size");
                    // 刷新进度条
                    mProgress.setProgress(size);
                    break;
                // Download failure. The dialog is closed and a fixed toast is shown whether
                // storage was missing or an exception occurred.
                case -1:
                    // 隐藏进度条
                    mDownloadDialog.dismiss();
                    // alert提示
                    Toast.makeText(SelectActivity.this, "下载异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                    break;
                // Posted by the listener once the reported size equals the total size.
                case 11:
                    // 安装下载完成的文件
                    installApk();
                    break;
            }
        }
    };

    // 验证服务版本
    Runnable t_ServiceVersion = new Runnable() {
        // Decodes the stored user key and sends it AES-serialized to webService_version. A null or
        // undecodable reply still posts message 0 with a null obj, so the time check follows. A
        // reply missing the flag or the argument map posts nothing and ends the chain.
        @Override
        public void run() {

            // 取出用户信息
            ComThriftMsg scanInfo = Utility.UnSerializationUnGzipMsg(st_mMap.get("uesrKey"));

            if (scanInfo != null) {
                // 判断“用户信息”的对象是否存在
                if (scanInfo.isSetStruct_sqlinfo()) {
                    // A blocking network call, which is why this runs off the main thread.
                    String resultinfo = Iwb_s.webService_version(st_mServices_IpAddress, Utility.SerializationAES(scanInfo));
                    if (resultinfo == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 0;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg version_info = Utility.UnSerializationMsg(resultinfo);
                        if (version_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 0;
                            mHandlers.sendMessage(message);
                        } else {
                            if (version_info.isSetByte_Flag() && version_info.isSetMap_Args()) {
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

    // 获取系统时间
    Runnable t_SystemTimeUpdate = new Runnable() {
        // Same request pattern as the version runnable, but calls webService_systime and posts
        // message 1. A user key without struct_sqlinfo posts nothing.
        @Override
        public void run() {

            ComThriftMsg scanInfo = Utility.UnSerializationUnGzipMsg(st_mMap.get("uesrKey"));
            if (scanInfo != null) {
                // 判断“用户信息”的对象是否存在
                if (scanInfo.isSetStruct_sqlinfo()) {
                    String resultinfo = Iwb_s.webService_systime(st_mServices_IpAddress, Utility.SerializationAES(scanInfo));
                    if (resultinfo == null) {
                        Message message = new Message();
                        message.obj = null;
                        message.what = 1;
                        mHandlers.sendMessage(message);
                    } else {
                        ComThriftMsg version_info = Utility.UnSerializationMsg(resultinfo);
                        if (version_info == null) {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 1;
                            mHandlers.sendMessage(message);
                        } else {
                            if (version_info.isSetByte_Flag() && version_info.isSetMap_Args()) {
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

    // 安装
    private void installApk() {
        // Returns silently if the download left no file at mSavePath/mFileName.
        File apkfile = new File(mSavePath, mFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    // 更新升级
    private void showNoticeDialog() {
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reached only from Handler case 0, after a newer version code and an address were
        // received.
        builder.setTitle(R.string.soft_update_title);
        // Not cancelable, so the prompt closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage(R.string.soft_update_info);
        // 更新
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the prompt before opening the progress dialog, which then starts the
                // download.
                dialog.dismiss();
                // 显示下载对话框
                showDownloadDialog();
            }
        });
        // 稍后更新
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining just closes the prompt; the check runs again the next time this screen
                // is created.
                dialog.dismiss();

            }
        });

        // The builder's create and show must run on the UI thread; the Handler guarantees this
        // here.
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * The progress layout is inflated with no parent because the dialog, not a view group, takes
     * it as content.
     */
    @SuppressLint("InflateParams")
    private void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.soft_updating);
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        // The bar is kept in a field so the listener and Handler case 10 can update it.
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                // After cancel, the listener below returns early and posts no further progress or
                // completion messages.
                cancelUpdate = true;
            }
        });
        // Reset before each download so a cancel from an earlier attempt does not silence this
        // one.
        cancelUpdate = false;
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // 下载文件
        new downloadApkThread().start();
    }

    /**
     * Downloads the file from mDownAddress into Constant.Download_softApk and reports through
     * DownloadProgressListener. Any exception becomes message -1.
     */
    private class downloadApkThread extends Thread {
        /**
         * Total size from the Downloader, compared with each reported size to detect completion.
         */
        private int filelegth;

        @Override
        public void run() {
            try {
                // 判断SD卡是否已挂载
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得下载保存路径
                    mSavePath = Constant.Download_softApk;
                    File file = new File(mSavePath);
                    // 创建下载目录
                    file.mkdirs();

                    Downloader loader = new Downloader(SelectActivity.this, mDownAddress, file, 5);
                    // The saved file name comes from the Downloader and is kept for installApk.
                    mFileName = loader.getFileName();
                    filelegth = loader.getFileSize();

                    loader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            if (cancelUpdate) {
                                return;
                            }
                            // Example: with a total of 2048, a report of 1024 posts message 10
                            // with size 1024, and a report of 2048 posts 11 and closes the dialog.
                            if (filelegth == size) {
                                Message msg = new Message();
                                msg.what = 11;
                                mHandlers.sendMessage(msg);
                                mDownloadDialog.dismiss();

                            } else {
                                // 文件总长度
                                mProgress.setMax(filelegth);
                                // 调用进度显示
                                Message msg = new Message();
                                msg.what = 10;
                                msg.getData().putInt("size", size);
                                mHandlers.sendMessage(msg);
                            }
                        }
                    });

                } else {
                    // 隐藏设定进度条
                    Message msg = new Message();
                    msg.what = -1;
                    // The "error" text is attached to the message, but case -1 shows its own fixed
                    // toast.
                    msg.getData().putString("error", "SD卡不存在！");
                    mHandlers.sendMessage(msg);
                }
            } catch (Exception e) {
                // 隐藏设定进度条
                Message msg = new Message();
                msg.what = -1;
                msg.getData().putString("error", "下载失败");
                mHandlers.sendMessage(msg);
            }
        }
    }

    /**
     * Shows a prompt that cannot be dismissed by back or an outside touch. Its only button opens
     * the system date settings and then closes the prompt.
     */
    private void NotifyDialog(String Msg) {
        new AlertDialog.Builder(this).setTitle("消息提示").setMessage(Msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // 打开系统时间设置
                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                arg0.dismiss();
            }
        }).show();

    }

    // 清空旧的账户信息
    public static void clearnInfoFromCaChe(Context context, String str, boolean exitflag) {
        // 档案信息
        AppUtils.saveUserNameAndPassword(context, st_mMap.get("company"), st_mMap.get("userName"), "");
        // 基础信息
        AppUtils.DeletewritePreferences(context, "HOME_ALL_INFO_Name", "HOME_ALL_INFO_Key");
        // 财务信息
        AppUtils.DeletewritePreferences(context, "HOME_CaiWu_INFO_Name", "HOME_CaiWu_INFO_Key");
        // Keeps the company and user name but stores an empty third value, then deletes the cached
        // base, finance and config entries, so the next launch fails the "uesrKey" check.
        AppUtils.DeletewritePreferences(context, "HOME_Config_INFO_Name", "HOME_Config_INFO_Key");

        Intent exitIntent = new Intent();
        // LoginActivity receives ExitFlag, true for server-forced logouts here, and the message to
        // show in Result.
        exitIntent.putExtra("ExitFlag", exitflag);
        exitIntent.putExtra("Result", str);
        exitIntent.setClass(context, LoginActivity.class);
        context.startActivity(exitIntent);
        // Uses the stored instance, not context, so callers holding another Context still close
        // the home screen.
        _stSelectActivity.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
