/*
 * Shows vehicles' live positions and historical tracks from a remote tracking API inside two
 * WebViews. Credentials and the vehicle list come from HomeActivity's shared config. When the map
 * page in webView first finishes loading, a position query for all vehicles goes out. Each query
 * builds a parameter map, signs it with GetSign and posts it on a worker thread through
 * submitPostData; the thread hands the raw response to myHandler with what 1 for positions or 2
 * for tracks. Positions reach the map page through its BeginGet, SetCenter and EndGet JavaScript
 * functions, while a track reply yields a URL that mywebgui loads directly.
 */
package com.qg.freight.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.tools.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: g7设备获取
 */
public class CarGjActivity extends Activity implements View.OnClickListener {
    private Spinner spinner; // 下拉框
    /**
     * Spinner entries: index 0 is always the placeholder "全部", meaning all vehicles, followed by
     * the plates that LoadG7Data appends.
     */
    private List<String> data_list;

    /**
     * Both stay empty strings when no config entry is bound. onCreate and the refresh button check
     * for empty before querying, and GetSign wraps every payload with app_secret.
     */
    String app_key = "";// 用户身份识别ID
    String app_secret = "";// 用户秘钥
    private ArrayAdapter<String> arr_adapter;

    private Button btn_down_back, btn_down_new, btn_down_sure;
    private EditText editext_riqibegin, editext_riqiend;
    private Button btn_down_qibeigin, btn_down_qiend;
    private WebView webView, mywebgui;
    private View dialog_loding;

    /**
     * True until the map page first reaches 100% progress. LoadFristAll then runs once and the
     * flag is cleared, so later page reloads do not query again.
     */
    private boolean mLoadFrist = true;

    /**
     * Start (1) and end (2) dates for the track query. Months are zero-based as in Calendar, and
     * TanToCalend writes these fields back whenever the picker changes.
     */
    private int mYear1, mYear2;
    private int mMonth1, mMonth2;
    private int mDay1, mDay2;

    ProgressDialog dialog;

    /**
     * Runs on the looper of the thread that constructs the activity, so views and toasts can be
     * touched here. Worker threads send what 1 for position replies and what 2 for track replies,
     * with the raw response body as obj.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case 1:
                    dialog_loding.setVisibility(View.GONE);
                    // obj may also be "-1" or "err: ..." from submitPostData. Those fail JSON
                    // parsing and fall into the catch below.
                    String reslut = (String) m.obj;
                    JSONObject jobject;
                    try {
                        jobject = new JSONObject(reslut);
                        // A top-level code "0" means success, and data is then an array with one
                        // entry per vehicle, each carrying its own code.
                        if (String.valueOf(jobject.get("code")).equals("0")) {
                            JSONArray dataArr = new JSONArray(String.valueOf(jobject.get("data")));
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject dataJson = (JSONObject) dataArr.get(i);
                                if (String.valueOf(dataJson.get("code")).equals("0")) {
                                    final String address = String.valueOf(dataJson.get("address"));
                                    final String lat = String.valueOf(dataJson.get("lat"));
                                    final String lng = String.valueOf(dataJson.get("lng"));
                                    final String orgcode = String.valueOf(dataJson.get("orgcode"));
                                    final String carnum = String.valueOf(dataJson.get("carnum"));
                                    final String status = String.valueOf(dataJson.get("status"));

                                    // Posted to the web view's queue; each successful vehicle
                                    // calls SetCenter in the map page with lng, lat, plate,
                                    // address and status, in that order.
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every value goes through jsEscape because it is
                                            // embedded in single-quoted JavaScript literals; an
                                            // address containing a quote would otherwise break the
                                            // call.
                                            webView.loadUrl("javascript:SetCenter('" + jsEscape(lng) + "','"
                                                    + jsEscape(lat) + "','" + jsEscape(carnum) + "','"
                                                    + jsEscape(address) + "','" + jsEscape(status) + "')");
                                        }

                                    });
                                    Log.i("接口获取结果：", address + " " + lat + " " + lng + " " + orgcode + " " + carnum
                                            + " " + status);
                                } else {
                                    // A failed entry only shows its own message, and the loop
                                    // carries on with the next vehicle.
                                    String message = String.valueOf(dataJson.get("message"));
                                    Utility.NotifyToast(CarGjActivity.this, message, Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            Utility.NotifyToast(CarGjActivity.this, "获取失败", Toast.LENGTH_SHORT);
                        }
                        // EndGet is called after both success and a failed top-level code, pairing
                        // with the BeginGet issued in loadDataNew.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:EndGet()");
                            }

                        });
                    } catch (JSONException e) {
                        Utility.NotifyToast(CarGjActivity.this, "获取失败", Toast.LENGTH_SHORT);
                        // This already runs on the handler's thread, so the page is called
                        // directly here.
                        webView.loadUrl("javascript:EndGet()");
                    }

                    break;
                case 2:
                    dialog_loding.setVisibility(View.GONE);
                    String reslutgui = (String) m.obj;
                    JSONObject jobjectgui;
                    try {
                        jobjectgui = new JSONObject(reslutgui);
                        // For a track reply, data is a single object that describes a follow-up
                        // request rather than the track itself.
                        if (String.valueOf(jobjectgui.get("code")).equals("0")) {

                            JSONObject dataJson = new JSONObject(String.valueOf(jobjectgui.get("data")));

                            final String id = String.valueOf(dataJson.get("id"));
                            final String reapp_key = String.valueOf(dataJson.get("app_key"));
                            String resign = String.valueOf(dataJson.get("sign"));
                            String retimestamp = String.valueOf(dataJson.get("timestamp"));
                            String remethod = String.valueOf(dataJson.get("method"));
                            final String reurl = String.valueOf(dataJson.get("url"));
                            String resdata = String.valueOf(dataJson.get("data"));

                            // Values are appended exactly as received into a query string; with
                            // url U, data D and sign S the result starts
                            // U?data=D&sign=S&app_key=...
                            final String urlhttp = reurl + "?data=" + resdata + "&sign=" + resign + "&app_key="
                                    + reapp_key + "&timestamp=" + retimestamp + "&method=" + remethod + "&id=" + id;

                            Log.i("接口获取结果：", urlhttp);
                            mywebgui.post(new Runnable() {
                                @Override
                                public void run() {
                                    mywebgui.loadUrl(urlhttp);
                                }

                            });
                        } else {
                            Utility.NotifyToast(CarGjActivity.this, "获取失败", Toast.LENGTH_SHORT);
                        }

                    } catch (JSONException e) {
                        Utility.NotifyToast(CarGjActivity.this, "获取失败", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 转义放入 JavaScript 单引号字符串中的值
     */
    private static String jsEscape(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes, newlines and
        // carriage returns are not escaped a second time; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Order matters here. The views must be bound before setDateTime writes the date text.
     * LoadG7Data must fill the credentials and vehicle list before LoadData starts the map page,
     * whose first complete load triggers LoadFristAll.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_guiji);

        btn_down_back = (Button) findViewById(R.id.btn_down_back);
        btn_down_new = (Button) findViewById(R.id.btn_down_new);
        btn_down_sure = (Button) findViewById(R.id.btn_down_sure);
        editext_riqibegin = (EditText) findViewById(R.id.editext_riqibegin);
        editext_riqiend = (EditText) findViewById(R.id.editext_riqiend);
        btn_down_qibeigin = (Button) findViewById(R.id.btn_down_qibeigin);
        btn_down_qiend = (Button) findViewById(R.id.btn_down_qiend);
        spinner = (Spinner) findViewById(R.id.spinner2);
        dialog_loding = findViewById(R.id.dialog_loding);

        btn_down_back.setOnClickListener(this);
        btn_down_new.setOnClickListener(this);
        btn_down_sure.setOnClickListener(this);
        btn_down_qibeigin.setOnClickListener(this);
        btn_down_qiend.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.myweb);
        mywebgui = (WebView) findViewById(R.id.mywebgui);

        // 初始化下拉框 spinner
        data_list = new ArrayList<String>();
        // Added first so the placeholder sits at index 0 and is the spinner's initial choice.
        data_list.add("全部");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        // 设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);

        setDateTime();

        LoadG7Data();

        // Without both credentials the map page is never loaded, so the first automatic query
        // never happens either.
        if (!app_key.equals("") && !app_secret.equals("")) {
            LoadData();
        } else {
            Utility.NotifyToast(CarGjActivity.this, "没有绑定G7设备，请联系公司管理员绑定", Toast.LENGTH_SHORT);
        }

    }

    /***
     * 第一次页面加载一次
     */
    private void LoadFristAll() {
        // Joins every plate except the placeholder with commas. Because the placeholder is at
        // index 0 and only the last index skips the separator, ["全部","A","B"] yields "A,B".
        String carno = "";
        for (int i = 0; i < data_list.size(); i++) {
            if (!data_list.get(i).equals("全部")) {
                carno += data_list.get(i);
                if (i != data_list.size() - 1) {
                    carno += ",";
                }
            }
        }

        // Empty only when the config supplied no plates.
        if (carno.equals("")) {
            Utility.NotifyToast(CarGjActivity.this, "没有绑定G7车辆", Toast.LENGTH_SHORT);
        } else {
            loadDataNew(carno);
        }
    }

    /**
     * Reads the first map under the "G7Bing" key of the shared config. Key and Secret become
     * app_key and app_secret, with null turned into an empty string. Numbers is split on commas,
     * each piece trimmed, and every non-blank plate appended to data_list. Exceptions are
     * swallowed, keeping whatever was set before the failure.
     */
    private void LoadG7Data() {
        if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("G7Bing") != null
                && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("G7Bing").size() > 0) {
            try {
                app_key = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("G7Bing").get(0).get("Key");
                app_secret = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("G7Bing").get(0).get("Secret");
                if (app_key == null) {
                    app_key = "";
                }
                if (app_secret == null) {
                    app_secret = "";
                }
            } catch (Exception e) {
            }

            try {
                // A missing Numbers entry throws inside this try, leaving the list with only the
                // placeholder.
                String carlist = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("G7Bing").get(0).get("Numbers");
                if (app_secret != null) {
                    // 添加车辆
                    String[] carlistarr = carlist.split(",");
                    for (int i = 0; i < carlistarr.length; i++) {
                        String carno = carlistarr[i].trim();
                        if (!carno.equals("")) {
                            data_list.add(carno);
                        }
                    }
                }
            } catch (Exception ee) {
            }
        }
    }

    /**
     * 获取轨迹
     */
    private void loadDataGuiNew(String carnuo, String begin, String end) {
        // Switches the screen to the track view and hides the live map. The loading view is hidden
        // again by myHandler or by the track page's progress callback.
        dialog_loding.setVisibility(View.VISIBLE);
        mywebgui.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        String urlpost = "http://g7s.api.huoyunren.com/interface/index.php";
        String medthod = "truck.webapi.newReview";
        String timestamp = Utility.GetNowDate();
        String data = "";

        JSONObject jobject = new JSONObject();
        try {
            jobject.put("carnum", carnuo);
            jobject.put("begintime", begin);
            jobject.put("endtime", end);
            // The payload is the JSON object's text with any CRLF pairs removed, holding carnum,
            // begintime and endtime.
            data = jobject.toString().replaceAll("\r\n", "");
        } catch (JSONException e) {
        }

        Map<String, String> postparams = new HashMap<String, String>();
        postparams.put("app_key", app_key);
        postparams.put("method", medthod);
        postparams.put("timestamp", timestamp);
        postparams.put("data", data);
        // The signature covers app_key, method, timestamp and data. sign is added only after it is
        // computed, so it is never part of its own input.
        String sign = GetSign(postparams, app_secret);
        postparams.put("sign", sign);

        // InitDt must run before start, because run reads the fields it sets.
        CarsGuiInfoThread carInfothread = new CarsGuiInfoThread();
        carInfothread.InitDt(urlpost, postparams, "utf-8");
        carInfothread.start();
    }

    // 获取车辆在线位置信息
    private void loadDataNew(String carnuo) {
        // carnuo may be one plate or a comma-joined list. The live map is shown and the track view
        // hidden.
        dialog_loding.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        mywebgui.setVisibility(View.GONE);

        // BeginGet is queued on the page before the request starts; myHandler later follows with
        // EndGet.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:BeginGet()");
            }

        });

        String urlpost = "http://g7s.api.huoyunren.com/interface/index.php";
        String medthod = "truck.device.getTruckAddress";
        String timestamp = Utility.GetNowDate();
        String data = "";

        JSONObject jobject = new JSONObject();
        try {
            jobject.put("carnum", carnuo);
            jobject.put("geotype", 1);
            jobject.put("transaddr", 3);

            data = jobject.toString().replaceAll("\r\n", "");
        } catch (JSONException e) {
        }

        Map<String, String> postparams = new HashMap<String, String>();
        postparams.put("app_key", app_key);
        postparams.put("method", medthod);
        postparams.put("timestamp", timestamp);
        postparams.put("data", data);
        String sign = GetSign(postparams, app_secret);
        postparams.put("sign", sign);

        CarsInfoThread carInfothread = new CarsInfoThread();
        carInfothread.InitDt(urlpost, postparams, "utf-8");
        carInfothread.start();
    }

    /**
     * Each entry becomes key followed by value, and these strings are sorted so HashMap order does
     * not matter. The secret then goes on both ends before MD5: {app_key:k, method:m} with secret
     * s hashes "sapp_keykmethodms". The digest becomes 32 uppercase hex characters, or an empty
     * string if MD5 is unavailable.
     */
    private String GetSign(Map<String, String> dic, String myapp_secret) {
        String result = "";

        String[] values = new String[dic.size()];
        int indx = 0;
        for (Map.Entry<String, String> entry : dic.entrySet()) {
            values[indx++] = entry.getKey() + entry.getValue();
        }

        Arrays.sort(values);
        String ret = myapp_secret;
        for (String item : values) {
            ret += item;
        }
        ret += myapp_secret;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII plates or dates are hashed
            // as that charset encodes them.
            byte[] bytes = md5.digest(ret.getBytes());
            for (byte b : bytes) {
                // Masking with 0xFF stops negative bytes from producing sign-extended hex, and a
                // single digit is left-padded, so 10 becomes "0A".
                String temp = Integer.toHexString(b & 0xFF).toUpperCase();
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Log.i("加密之后结果：", result);

        return result;
    }

    /**
     * Loads the map page into webView and configures both web views. The position view's progress
     * callback is what starts the first vehicle query.
     */
    private void LoadData() {
        webView.loadUrl("http://www.freight-maps.example/G7Map/BMap.html");
        webView.setWebViewClient(new WebViewClient() {
            // Links clicked inside the page load in the same web view instead of leaving the app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading view is hidden and, on the first completed load only, all
                // vehicles are queried, since SetCenter needs the page's scripts to exist.
                if (newProgress == 100) {
                    // 网页加载完成
                    closeDialog();
                    if (mLoadFrist) {
                        LoadFristAll();
                        mLoadFrist = false;
                    }
                } else {
                    // 加载中
                    openDialog(newProgress);
                }
            }

            private void openDialog(int newProgress) {
                dialog_loding.setVisibility(View.VISIBLE);
            }

            private void closeDialog() {
                dialog_loding.setVisibility(View.GONE);
            }
        });

        // 轨迹
        mywebgui.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests whose URL contains this host substring get an empty response. Returning
                // null for all others lets the web view fetch them normally.
                if (url.contains("baidustatic.com")) {
                    return new WebResourceResponse(null, null, null);
                } else {
                    return null;
                }
            }
        });
        WebSettings webSettingsgui = mywebgui.getSettings();
        webSettingsgui.setJavaScriptEnabled(true);
        webSettingsgui.setDomStorageEnabled(true);
        webSettingsgui.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettingsgui.setBuiltInZoomControls(true); // 显示放大缩小 controler
        webSettingsgui.setUseWideViewPort(true); // 可以缩放
        webSettingsgui.setLoadWithOverviewMode(true);// 自适应屏幕

        // Track page progress only toggles the loading view and starts no query.
        mywebgui.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成
                    closeDialog();
                } else {
                    // 加载中
                    openDialog(newProgress);
                }
            }

            private void openDialog(int newProgress) {
                dialog_loding.setVisibility(View.VISIBLE);
            }

            private void closeDialog() {
                dialog_loding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both dates start at the previous day of the current month. On day 15 both fields show day
     * 14; on the 1st, day 0 is clamped to 1, so both show the 1st.
     */
    private void setDateTime() {
        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH) - 1;

        if (mDay1 <= 0) {
            mDay1 = 1;
        }

        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH);
        mDay2 = c.get(Calendar.DAY_OF_MONTH) - 1;

        if (mDay2 <= 0) {
            mDay2 = 1;
        }

        updateDateDisplay(1);
        updateDateDisplay(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through history in the live-map web view only. With no history the activity
        // finishes, and the key is still passed on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            WebView webView = this.webView;
            if (this.webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新日期显示
     */
    private void updateDateDisplay(int tag) {
        // The month is shown one-based, and both month and day are zero-padded; mMonth1 2 with
        // mDay1 5 gives text ending "-03-05".
        if (tag == 1) {
            editext_riqibegin.setText(new StringBuilder().append(mYear1).append("-")
                    .append((mMonth1 + 1) < 10 ? "0" + (mMonth1 + 1) : (mMonth1 + 1)).append("-")
                    .append((mDay1 < 10) ? "0" + mDay1 : mDay1));
        } else {
            editext_riqiend.setText(new StringBuilder().append(mYear2).append("-")
                    .append((mMonth2 + 1) < 10 ? "0" + (mMonth2 + 1) : (mMonth2 + 1)).append("-")
                    .append((mDay2 < 10) ? "0" + mDay2 : mDay2));
        }
    }

    /**
     * tag 1 edits the start date, and any other value edits the end date.
     */
    private void TanToCalend(int tag) {
        LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_datepicker, null);
        final int inTag = tag;
        final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);

        if (tag == 1) {
            // The listener writes each change straight into the fields before any button is
            // pressed; Confirm only copies the fields into the text box.
            datePicker.init(this.mYear1, this.mMonth1, this.mDay1, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    CarGjActivity.this.mYear1 = year;
                    CarGjActivity.this.mMonth1 = monthOfYear;
                    CarGjActivity.this.mDay1 = dayOfMonth;
                }
            });
        } else {
            datePicker.init(this.mYear2, this.mMonth2, this.mDay2, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    CarGjActivity.this.mYear2 = year;
                    CarGjActivity.this.mMonth2 = monthOfYear;
                    CarGjActivity.this.mDay2 = dayOfMonth;
                }
            });
        }
        new AlertDialog.Builder(this)
                .setTitle("日期选择")
                .setView(dateTimeLayout)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        updateDateDisplay(inTag);
                    }
                })
                .setNegativeButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clear empties the text box but keeps the stored date, so the next picker
                        // opens at it.
                        if (inTag == 1) {
                            editext_riqibegin.setText("");
                        } else {
                            editext_riqiend.setText("");
                        }
                    }
                }).show();
    }

    /**
     * Blocks on the network and is called only from the two worker threads. Returns the body for
     * HTTP 200, "-1" for any other status, or "err: " plus the message on an IOException. The
     * connection is disconnected in finally.
     */
    public String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
        byte[] data = getRequestData(params, encode).toString().getBytes();// 获得请求体
        String s = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(strUrlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // 3000 ms limits connection setup only; no read timeout is set here.
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is the byte count of the encoded body built above.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // 将要上传的内容写入流中
            outputStream.write(data);
            outputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inptStream = httpURLConnection.getInputStream();
                s = dealResponseResult(inptStream); // 处理返回的响应结果
                inptStream.close();
            } else {
                s = "-1";
            }
        } catch (IOException e) {
            s = "err: " + e.getMessage();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return s;
    }

    /*
     * Function :封装请求体信息 Param params :请求体内容，encode :编码格式
     */
    public StringBuffer getRequestData(Map<String, String> params, String encode) {
        // Builds key=value pairs joined by &, URL-encoding only the values in the given charset,
        // so {a:"x y"} in utf-8 gives "a=x+y". For an empty map, deleting the trailing & throws;
        // the catch swallows it and an empty body is returned.
        StringBuffer stringBuffer = new StringBuffer(); // 存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1); // 删除最后的一个"&"

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /*
     * Function :处理服务器的响应结果（将输入流转化成字符串） Param inputStream :服务器的响应输入流
     */
    public String dealResponseResult(InputStream inputStream) {
        // Copies the stream in 1024-byte chunks and decodes it with the platform default charset.
        // If reading fails partway, the bytes already read are still returned.
        String resultData = null; // 存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh button: when credentials exist, it queries the selected plate, or all plates
            // joined with commas (as in LoadFristAll) when the placeholder is selected.
            case R.id.btn_down_new:
                // 初始化
                if (!app_key.equals("") && !app_secret.equals("")) {
                    String carno = "";
                    String ceci = spinner.getSelectedItem().toString();
                    if (ceci.equals("全部")) {
                        for (int i = 0; i < data_list.size(); i++) {
                            if (!data_list.get(i).equals("全部")) {
                                carno += data_list.get(i);
                                if (i != data_list.size() - 1) {
                                    carno += ",";
                                }
                            }
                        }
                    } else {
                        carno = ceci;
                    }

                    if (carno.equals("")) {
                        Utility.NotifyToast(CarGjActivity.this, "没有绑定G7车辆", Toast.LENGTH_SHORT);
                    } else {
                        loadDataNew(carno);
                    }
                } else {
                    Utility.NotifyToast(CarGjActivity.this, "没有绑定G7设备，请联系公司管理员绑定", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.btn_down_sure:
                // 查看轨迹
                String cecigui = spinner.getSelectedItem().toString();
                // A track query needs a single vehicle and both dates. The start gets midnight
                // appended before the seven-day check, and the end gets the last second of its
                // day.
                if (cecigui.equals("全部")) {
                    Utility.NotifyToast(CarGjActivity.this, "请选择一个车辆", Toast.LENGTH_SHORT);
                } else {
                    String carnogui = cecigui;
                    String begin = editext_riqibegin.getText().toString();
                    String end = editext_riqiend.getText().toString();

                    if (begin.equals("") || end.equals("")) {
                        Utility.NotifyToast(CarGjActivity.this, "请选择7天内的时间段", Toast.LENGTH_SHORT);
                    } else {
                        if (!begin.equals("")) {
                            begin += " 00:00:00";
                        }

                        // When Utility.compare_date_One returns true for the start time and 7, the
                        // query is refused with the seven-day prompt.
                        boolean beginflas = Utility.compare_date_One(begin, 7);
                        if (beginflas) {
                            Utility.NotifyToast(CarGjActivity.this, "请选择7天内的时间段", Toast.LENGTH_SHORT);
                        } else {
                            if (!end.equals("")) {
                                end += " 23:59:59";
                            }
                            loadDataGuiNew(carnogui, begin, end);
                        }
                    }
                }

                break;
            case R.id.btn_down_back:
                // 返回
                finish();
                break;
            case R.id.btn_down_qibeigin:
                TanToCalend(1);
                break;
            case R.id.btn_down_qiend:
                TanToCalend(2);
                break;
        }
    }

    /**
     * Worker for position queries; it posts submitPostData's result to myHandler with what 1.
     */
    class CarsInfoThread extends Thread {
        String strUrlPath;

        Map<String, String> params;

        String encode;

        public void InitDt(String strUrlPath, Map<String, String> params, String encode) {
            this.strUrlPath = strUrlPath;

            this.params = params;

            this.encode = encode;
        }

        @Override
        public void run() {
            String result = submitPostData(strUrlPath, params, encode);
            Message message = new Message();
            message.obj = result;
            message.what = 1;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Worker for track queries; it posts submitPostData's result to myHandler with what 2, which
     * builds the URL loaded in mywebgui.
     */
    class CarsGuiInfoThread extends Thread {
        String strUrlPath;

        Map<String, String> params;

        String encode;

        public void InitDt(String strUrlPath, Map<String, String> params, String encode) {
            this.strUrlPath = strUrlPath;

            this.params = params;

            this.encode = encode;
        }

        @Override
        public void run() {
            String result = submitPostData(strUrlPath, params, encode);
            Message message = new Message();
            message.obj = result;
            message.what = 2;
            myHandler.sendMessage(message);
        }
    }

}
