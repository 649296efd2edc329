/*
 * Uploads locally stored NeWaybilly_Info bills to a web service, either in periodic batches or one
 * bill at a time. InitCommit turns the HomeActivity.st_autoUpload setting into a minimum age in
 * minutes and starts a timer. Every two minutes the timer loads the current user's bills older
 * than that age, builds a ComThriftMsg from the stored user key, and posts those not yet
 * submitted, not deleted and not being edited. CommitYDByBill posts a single bill on its own
 * thread. Both paths decode the reply and, per waybill number, either mark the bill submitted in
 * the database or record the returned status code on the object.
 */
package com.qg.freight.tools;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class commitHelper {

    private ArrayList<NeWaybilly_Info> mWayBill_List = new ArrayList<NeWaybilly_Info>();
    private DbUtils st_mDb;
    /**
     * Minimum age in minutes a bill must reach before a batch upload; 0 makes each timer tick do
     * nothing.
     */
    private int miniTime = 5;
    private WebService Iwb_s = new WebService();
    /**
     * Static and replaced by each constructor, so all instances read the credentials of the most
     * recently built one; the keys userName, company and uesrKey are read below.
     */
    public static Map<String, String> st_mMap = new HashMap<String, String>();
    private String st_mServices_IpAddress = "";
    private ComThriftMsg mpostThrft;
    Context mcontext;

    public commitHelper(Context context, DbUtils dbUtils) {
        mcontext = context;
        st_mDb = dbUtils;
        st_mMap = AppUtils.getUserNameAndPassword(context);
        st_mServices_IpAddress = AppUtils.readPreferences(context,
                "Service_IP_NAME", "Service_IP_KEY");
    }

    private Timer timer;
    /**
     * 120000 ms: the batch check runs every two minutes, whatever miniTime is.
     */
    private long HEART_BEAT_RATE = 2 * 60 * 1000;
    private boolean DEFAULT_Run = false;

    /**
     * Waybill number left out of batch uploads while it is being edited; empty means nothing is
     * left out.
     */
    private String gEditId = "";
    private NeWaybilly_Info wayId = null;

    public void SetOnEditWayBill(String editid) {
        gEditId = editid;
    }

    public void InitCommit() {
        // Cancelling first keeps repeated calls from leaving several timers running.
        CloseCommit();
        int time = 0;
        String tjfsstyle = HomeActivity.st_autoUpload;
        // Setting to minutes: "1" gives 5, "2" gives 30, "3" gives 60, "4" gives 120, "5" gives 1;
        // any other value leaves 0 and no timer is started.
        if (tjfsstyle.equals("1")) {
            time = 5;
        } else if (tjfsstyle.equals("2")) {
            time = 30;

        } else if (tjfsstyle.equals("3")) {
            time = 60;

        } else if (tjfsstyle.equals("4")) {
            time = 120;

        } else if (tjfsstyle.equals("5")) {
            time = 1;
        }

        if (time == 0) {
            DEFAULT_Run = false;
            miniTime = 0;
        } else {
            DEFAULT_Run = true;
            miniTime = time;
            timer = new Timer();
            // The first run is immediate (delay 0), then one runs every HEART_BEAT_RATE.
            timer.schedule(new RemindTask(), 0, HEART_BEAT_RATE);
        }
    }

    public void CloseCommit() {
        // Clearing the flag also makes any RemindTask that still runs cancel itself.
        DEFAULT_Run = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    // 延时提交业务处理
    private class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (!DEFAULT_Run) {
                // This cancels only this task; CloseCommit is what cancels the timer itself.
                cancel();
            } else {
                getAllWayBill();

            }
        }
    }

    // 获取所有可以提交到邮单
    private void getAllWayBill() {
        if (miniTime == 0) {
            return;
        }
        try {
            // Selects the current user's and company's bills whose opdate string sorts before the
            // cutoff built by Utility.GetDateMinAdd(-miniTime, ...). With the zero-padded
            // yyyy-MM-dd HH:mm:ss format, string order matches time order. The result replaces
            // mWayBill_List, which commit_info_yundan later walks to apply the reply.
            mWayBill_List = (ArrayList<NeWaybilly_Info>) st_mDb.findAll(Selector
                    .from(NeWaybilly_Info.class)
                    .where("user_account", "=", st_mMap.get("userName"))
                    .and("net_account", "=", st_mMap.get("company"))
                    .and("opdate", "<", Utility.GetDateMinAdd(0 - miniTime, "yyyy-MM-dd HH:mm:ss")));
            if (mWayBill_List.size() > 0) {
                commitYD();
            }
        } catch (Exception e) {
            // Any query failure skips this tick; the timer tries again two minutes later.
            return;
        }
    }

    // 提交到邮单
    private void commitYD() {
        if (mpostThrft != null) {
            mpostThrft.clear();
        }

        // Each batch starts from the message deserialized from the stored uesrKey, with a fresh
        // argument list.
        mpostThrft = Utility.UnSerializationUnGzipMsg(st_mMap.get("uesrKey"));
        mpostThrft.list_MapArgs = new ArrayList<Map<String, String>>();
        for (int i = 0; i < mWayBill_List.size(); i++) {
            // The query also returns submitted and deleted bills, so they and the bill in gEditId
            // are filtered out here; they stay in mWayBill_List but get no entry in the request.
            if (!mWayBill_List.get(i).getWaybill_num().equals(gEditId)) {
                if (!mWayBill_List.get(i).isIs_Submit() && !mWayBill_List.get(i).isIs_Delete()) {
                    mpostThrft.list_MapArgs.add(Utility
                            .SPostServices(mWayBill_List.get(i)));
                }
            }
        }
        // Nothing is sent when every loaded bill was filtered out.
        if (mpostThrft.list_MapArgs != null && mpostThrft.list_MapArgs.size() > 0) {
            commit_info_yundan();
        }
    }

    //提交指定邮单
    public void CommitYDByBill(NeWaybilly_Info wayitId) {
        final NeWaybilly_Info bill = wayitId;
        if (bill != null) {
            new Thread(new Runnable() {
                public void run() {
                    // Holding the lock while setting wayId and running the upload on this same
                    // thread keeps a second CommitYDByBill from replacing wayId mid-upload; the
                    // timer's batch path does not take this lock.
                    synchronized (commitHelper.this) {
                        wayId = bill;
                        t_ServicePostWBByItemInfo.run();
                    }
                }
            }).start();
        }
    }

    // 提交到邮单
    private void commit_info_yundan() {
        // Without struct_sqlinfo set on the message built from the user key, the batch is not
        // sent.
        if (!mpostThrft.isSetStruct_sqlinfo()) {
            return;
        }
        // The message is encoded by Utility.SerializationgZipAES before the call; a null result
        // ends the attempt with nothing changed.
        String result = Iwb_s.webService_UploadGoodsBatchInfo(
                st_mServices_IpAddress,
                Utility.SerializationgZipAES(mpostThrft));

        if (result == null) {
            return;
        }

        ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);

        if (All_info == null || !All_info.isSetByte_Flag()) {
            return;
        }

        // byte_Flag is compared as its decimal string: 0 takes the per-bill branch below, while
        // -1, -2 or any other value take no action.
        if (Byte.valueOf(All_info.byte_Flag).toString().equals("0")) {
            if (!All_info.isSetMap_Args()) {
                return;
            }
            // Walks every loaded bill, including ones filtered out of the request; only bills
            // whose number maps to a non-null value in map_Args are touched.
            for (int i = 0; i < mWayBill_List.size(); i++) {
                if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()) == null) {
                    continue;
                }
                if (!All_info.map_Args.containsKey(mWayBill_List.get(i).getWaybill_num())) {
                    continue;
                }
                // Status s marks the bill submitted and writes only the Is_Submit column, matched
                // by waybill_num; a DbException is ignored, leaving the object marked submitted.
                if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("s")) {
                    mWayBill_List.get(i).setIs_Submit(true);
                    mWayBill_List.get(i).setStr_Kuozhan_One("s");
                    mWayBill_List.get(i).setStr_Kuozhan_Two("");
                    try {
                        st_mDb.update(mWayBill_List.get(i), WhereBuilder.b("waybill_num", "=", mWayBill_List.get(i).getWaybill_num()), "Is_Submit");
                    } catch (DbException e) {
                    }
                } else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("a")) {
                    // For status a, i, e or f, Str_Kuozhan_One gets the letter and Str_Kuozhan_Two
                    // gets the same map value, so it also holds that letter; these changes stay in
                    // memory and are not written to the database.
                    mWayBill_List.get(i).setStr_Kuozhan_One("a");
                    mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
                } else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("i")) {
                    mWayBill_List.get(i).setStr_Kuozhan_One("i");
                    mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
                } else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("e")) {
                    mWayBill_List.get(i).setStr_Kuozhan_One("e");
                    mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
                } else if (All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()).equals("f")) {
                    mWayBill_List.get(i).setStr_Kuozhan_One("f");
                    mWayBill_List.get(i).setStr_Kuozhan_Two(All_info.map_Args.get(mWayBill_List.get(i).getWaybill_num()));
                }
            }
        } else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-1")) {

        } else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-2")) {

        }
    }

    /**
     * Runs the batch post with whatever mpostThrft and mWayBill_List hold at that moment.
     */
    Runnable t_ServicePostWBInfo = new Runnable() {
        public void run() {
            commit_info_yundan();
        }
    };

    Runnable t_ServicePostWBByItemInfo = new Runnable() {
        public void run() {
            // Builds a one-bill request from a fresh copy of the user-key message; the bill's
            // submitted and deleted flags are not checked, so the given bill is sent as is.
            ComThriftMsg mpostThrftLJ = Utility.UnSerializationUnGzipMsg(st_mMap.get("uesrKey"));
            mpostThrftLJ.list_MapArgs = new ArrayList<Map<String, String>>();
            mpostThrftLJ.list_MapArgs.add(Utility
                    .SPostServices(wayId));

            if (mpostThrftLJ.list_MapArgs == null || mpostThrftLJ.list_MapArgs.size() <= 0) {
                return;
            }

            String result = Iwb_s.webService_UploadGoodsBatchInfo(
                    st_mServices_IpAddress,
                    Utility.SerializationgZipAES(mpostThrftLJ));
            if (result == null) {
                return;
            }

            ComThriftMsg All_info = Utility.UnSerializationUnGzipMsg(result);

            if (All_info == null || !All_info.isSetByte_Flag()) {
                return;
            }

            // Same reply handling as commit_info_yundan, applied to wayId alone.
            if (Byte.valueOf(All_info.byte_Flag).toString().equals("0")) {
                if (!All_info.isSetMap_Args()) {
                    return;
                }
                if (All_info.map_Args.get(wayId.getWaybill_num()) == null) {
                    return;
                }
                if (!All_info.map_Args.containsKey(wayId.getWaybill_num())) {
                    return;
                }
                if (All_info.map_Args.get(wayId.getWaybill_num()).equals("s")) {
                    wayId.setIs_Submit(true);
                    wayId.setStr_Kuozhan_One("s");
                    wayId.setStr_Kuozhan_Two("");
                    try {
                        st_mDb.update(wayId, WhereBuilder.b("waybill_num", "=", wayId.getWaybill_num()), "Is_Submit");
                    } catch (DbException e) {
                        // On a failed database write the in-memory flag goes back to false, so the
                        // object is not left marked submitted.
                        wayId.setIs_Submit(false);
                    }
                } else if (All_info.map_Args.get(wayId.getWaybill_num()).equals("a")) {
                    wayId.setStr_Kuozhan_One("a");
                    wayId.setStr_Kuozhan_Two(All_info.map_Args.get(wayId.getWaybill_num()));
                } else if (All_info.map_Args.get(wayId.getWaybill_num()).equals("i")) {
                    wayId.setStr_Kuozhan_One("i");
                    wayId.setStr_Kuozhan_Two(All_info.map_Args.get(wayId.getWaybill_num()));
                } else if (All_info.map_Args.get(wayId.getWaybill_num()).equals("e")) {
                    wayId.setStr_Kuozhan_One("e");
                    wayId.setStr_Kuozhan_Two(All_info.map_Args.get(wayId.getWaybill_num()));
                } else if (All_info.map_Args.get(wayId.getWaybill_num()).equals("f")) {
                    wayId.setStr_Kuozhan_One("f");
                    wayId.setStr_Kuozhan_Two(All_info.map_Args.get(wayId.getWaybill_num()));
                }
            } else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-1")) {

            } else if (Byte.valueOf(All_info.byte_Flag).toString().equals("-2")) {

            }
        }
    };
}
