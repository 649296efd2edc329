/*
 * Runs the unloading screen, where waybills are listed, selected, confirmed as arrived and
 * printed. Each server request is built in the shared thrftinfo message by a click or scan handler
 * and sent on a new thread by one of three Runnables. Each Runnable posts its result to myHandler
 * under code 0 (list query), 1 (arrival submit) or 10 (scan lookup). The bSelectWaybll flag lets
 * only one request run at a time. Rows live in the static mAllCustomList, which the adapter wraps
 * directly, so every change is followed by notifyDataSetChanged.
 */
package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cyvolin.decoderapi.DecoderHelper;
import com.cyvolin.decoderapi.DecoderHelperListener;
import com.cyvolin.decoderapi.DecoderHelperResult;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.WayBillDownAdapt;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.MyUtility;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureDownLineActivity;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownWaybillActivity extends Activity implements View.OnClickListener,DecoderHelperListener{
    /**
     * Static handle to the running instance. onCreate sets it, and onDestroy clears it only when
     * it still points at the instance being destroyed, so a newer instance keeps its handle.
     */
    public static DownWaybillActivity  MainAc;
	/**
	 * Request code that onActivityResult matches to results from the camera scan screen.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private Button btn_down_back,btn_down_new,btn_down_sure,btn_down_sm,btn_down_find,btn_down_all,btn_down_print;
	/**
	 * Request gate: true means no request is running. Every path that starts a worker sets it to
	 * false first. Handler cases 0, 1 and 10 set it back to true, and so does a worker that finds
	 * thrftinfo null. Handlers that start a request do nothing while it is false.
	 */
	private boolean bSelectWaybll = true;
	private WebService Iwb_s = new WebService();
	/**
	 * Request message decoded from the session in onCreate. Before each worker starts, its
	 * map_Args, list_MapArgs and byte_Flag are overwritten, and the worker then adds
	 * struct_sqlinfo.
	 */
	private ComThriftMsg thrftinfo;  
	/**
	 * Last response handled by myHandler. The old one is cleared before a new one replaces it.
	 */
	private ComThriftMsg mResthrft;
	/**
	 * Select-all toggle state: true means the next press selects every row that is not yet
	 * submitted, and false means it deselects them.
	 */
	private boolean bAllSelect = true;
	public static ArrayList<NeWaybilly_Info> mAllCustomList = new ArrayList<NeWaybilly_Info>();
    private SwipeMenuListView listview_pic;
    private WayBillDownAdapt mAdapter;
	private EditText editext_wayinfo;
	private TextView c_info_shuom;
	private View dialog_loding; 
	/**
	 * Rows that were selected when print was pressed; both print dialogs read this snapshot.
	 */
	private ArrayList<NeWaybilly_Info> mWbPrint_List=new ArrayList<NeWaybilly_Info>();
	/**
	 * Print choice kept between dialog openings. The Bluetooth dialog has 4 items and resets
	 * values above 3 to 0. The network dialog has 5 items and resets values above 4. Example:
	 * picking index 4 in the network dialog and then opening the Bluetooth one starts that dialog
	 * at index 0.
	 */
	int itemStrIndex=0;
	/**
	 * Waybill numbers added by scan lookups since the camera screen was last opened. It is used to
	 * reject repeat camera scans, and when empty it makes case 10 clear the list before adding
	 * rows.
	 */
	private List<String>	mTempStr=new ArrayList<String>();
    public  DecoderHelper 		mDecoderHelper     =null;
    /**
     * True when the current lookup came from the hardware decoder. False when it came from the
     * camera screen, and then case 10 reports the outcome back to that screen.
     */
    private boolean         mScanMSide         = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_down);
		 MainAc=this;
		 TempUtil.gToSaoMiaoSide=false;
		// A session entry is required to build requests; without it the activity is finished.
		if (HomeActivity.st_mMap.get("uesrKey")!=null) {
			thrftinfo = Utility.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
		}else {
			finish();
		}
		listview_pic = (SwipeMenuListView)findViewById(R.id.listview_pic);
		btn_down_back=(Button)findViewById(R.id.btn_down_back);
		btn_down_new=(Button)findViewById(R.id.btn_down_new);
		btn_down_sure=(Button)findViewById(R.id.btn_down_sure);
		btn_down_sm=(Button)findViewById(R.id.btn_down_sm);
		btn_down_find=(Button)findViewById(R.id.btn_down_find);
		btn_down_all=(Button)findViewById(R.id.btn_down_all);
		btn_down_print=(Button)findViewById(R.id.btn_down_print);
		editext_wayinfo=(EditText)findViewById(R.id.editext_wayinfo);
		dialog_loding =(View)findViewById(R.id.dialog_loding);
		 btn_down_back.setOnClickListener(this);
		 btn_down_new.setOnClickListener(this);
		 btn_down_sure.setOnClickListener(this);
		 btn_down_sm.setOnClickListener(this);
		 btn_down_all.setOnClickListener(this);
		btn_down_find.setOnClickListener(this);
		btn_down_print.setOnClickListener(this);
    	c_info_shuom=(TextView)findViewById(R.id.c_info_shuom);
    	c_info_shuom.setVisibility(View.GONE);
 		// The adapter is given the static list itself, not a copy, so later clear/add calls on
 		// mAllCustomList show up after notifyDataSetChanged.
 		try {
			mAdapter = new WayBillDownAdapt(this,mAllCustomList);
			listview_pic.setAdapter(mAdapter);
		} catch (Exception e) {
			 e.printStackTrace();
		}

        InitShaoMiao();
	}
 /**
  * Gets the decoder helper and registers this activity as its listener, so decoded barcodes arrive
  * in onDecodeTwoResultCallback.
  */
 private void InitShaoMiao(){
     mDecoderHelper =DecoderHelper.getInstance(this);
     mDecoderHelper.setDecoderHelperListeners(this);
 }
    @Override
    public void  onResume(){
        super.onResume();
        // Connect here and disconnect in onPause, so the decoder is held only while the screen is
        // in the foreground.
        mDecoderHelper.connect();
    }

    @Override
    public void  onPause(){
        super.onPause();
        mDecoderHelper.disconnect();
    }
    /**
     * The connect, disconnect, multi-result and failure callbacks required by the listener
     * interface do nothing here.
     */
    @Override
    public void onStartDecoderConnect() {
    }
    @Override
    public void onDecoderConnected() {
    }
    @Override
    public void onStartDecoderDisconnect() {
   }

    @Override
    public void onDecoderDisconnected() {
    }

    @Override
    public void onDecodeMultiResultCallback() {
    }

        @Override
        public  void onDecodeTwoResultCallback(final DecoderHelperResult mDecoderHelperResult){
            // The work is posted to the UI thread because it updates the EditText and starts a
            // lookup that reads views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                if (TempUtil.gMediaPlayer!=null) {
                    TempUtil.gMediaPlayer.start();
                }
                String resultStr=mDecoderHelperResult.barcodeString;
                // A trailing A, B or C in any case is removed before matching. Example: "123456b"
                // becomes "123456", while "123456" is unchanged.
                String LastStr=resultStr.substring(resultStr.length()-1).toUpperCase();
                if (LastStr.contains("A")||LastStr.contains("B")||LastStr.contains("C")) {
                    resultStr=resultStr.substring(0, resultStr.length()-1);
                }
                // A number already shown in the list ends the callback without a lookup.
                // Exceptions from a row are swallowed, so the check moves on to the next row.
                for (int ij = 0; ij < mAllCustomList.size(); ij++) {
                    NeWaybilly_Info waybilly_info=mAllCustomList.get(ij);
                    try {
                        if (waybilly_info.getWaybill_num().equals(resultStr)) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // SetFindNow("") reads the number back from this field. Setting mScanMSide first
                // marks the result as coming from the hardware decoder, so case 10 does not report
                // to the camera screen.
                editext_wayinfo.setText(resultStr);
                    mScanMSide=true;
                SetFindNow("");
                }
            });
        }

    @Override
    public void onDecoderFailed(int failType, String failDetail) {
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is detached only when this instance still owns the static handle, so a
		// newer instance's registration is not removed.
		if (MainAc==this) {
			MainAc=null;
			mDecoderHelper.setDecoderHelperListeners(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes 284 and 285 toggle the decoder: one press stops a running scan or starts a new
		// one. The event is still passed to the superclass.
		if (event.getKeyCode()==284||event.getKeyCode()==285) {
            TempUtil.gToSaoMiaoSide = true;
            if (mDecoderHelper.isScaning()) {
                mDecoderHelper.stopScan();
            } else {
                mDecoderHelper.startScan();
            }
        }
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Converts dp to pixels with the display metrics and truncates the result to int. Example: 10
     * dp at density 1.5 gives 15.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    private void  Print_DetialDialog(String Msg){
    	// Both settings are read before the dialog is built. DAYINFS_KEY chooses the dialog: when
    	// it equals the first dyxpstyle entry, Bluetooth printing is used; otherwise network
    	// printing is used.
    	String geshi=AppUtils.readPreferences(this, "LABLE_NAME", "GESHILABLE_KEY");
    	String dyfsstyle=AppUtils.readPreferences(this, "LABLE_NAME", "DAYINFS_KEY");
    	if (dyfsstyle.equals(getResources().getStringArray(R.array.dyxpstyle)[0])) {
		 // Bluetooth printing needs a paired address that is not empty and not "No Bonded
		 // Devices"; otherwise only a failure toast is shown.
		 if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
			Toast.makeText(DownWaybillActivity.this, "打印失败，请检查是否已连接打印机", Toast.LENGTH_SHORT).show();
		}else {
			if (itemStrIndex>3) {
    			itemStrIndex=0;
			}
			/**单选列表项目*/
	    	 final String [] itemStrs =new String[]{"统计详单","热敏小票","热敏小票2份","热敏小票3份"};
			new AlertDialog.Builder(this).setTitle("蓝牙打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Tapping an item only records the index; printing starts on the positive
					// button.
					itemStrIndex=which;
				}
			}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 prints the summary list with the routine for the configured machine
					// type, passing "2". If no type matches, nothing prints and no toast is shown.
					if (itemStrIndex==0) {
						if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
							 if (Utility.PrintDetailed(mWbPrint_List,HomeActivity.mBtAddress,DownWaybillActivity.this,"2")) {
								 Toast.makeText(DownWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
							}else {
								 Toast.makeText(DownWaybillActivity.this, "打印失败，请检查是否已连接打印机",  Toast.LENGTH_LONG).show();
							}
						}else if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
							 if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						 	 }else if (Utility.PrintDetailed_Pos(mWbPrint_List,HomeActivity.mBtAddress,DownWaybillActivity.this,"2")) {
								  Toast.makeText(DownWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
							 }else {
								  Toast.makeText(DownWaybillActivity.this, "打印失败，请检查是否已连接打印机",	Toast.LENGTH_LONG).show();
							 }
						}else if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
							 if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
							}else if (Utility.PrintDetailed_Zhi(mWbPrint_List,HomeActivity.mBtAddress,DownWaybillActivity.this,"2")) {
								  Toast.makeText(DownWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
							}else {
								  Toast.makeText(DownWaybillActivity.this, "打印失败，请检查是否已连接打印机",	Toast.LENGTH_LONG).show();
							}
						}
					}else {
						// Receipt copies are made by repeating each row next to itself. Example:
						// [W1, W2] at index 2 becomes [W1, W1, W2, W2].
						ArrayList<NeWaybilly_Info> mWbPrint_ListTmp = new ArrayList<NeWaybilly_Info>();
						if (itemStrIndex == 1) {
							for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							}
						}else if (itemStrIndex == 2) {
							for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							}
						}else if (itemStrIndex == 3) {
							for (int tmp = 0; tmp < mWbPrint_List.size(); tmp++) {
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
								mWbPrint_ListTmp.add(mWbPrint_List.get(tmp));
							}
						}

						// BeiValue is read from the first row of the BAOJIAFEILVSET list, so that
						// list must exist and have at least one row or this line throws.
						String mNOTPro_BEI=HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");
					boolean bWBprint=false;
					// MACHINE_KEY containing A型, B型 or C型 picks the printer routine, the MyUtility
					// version for every GESHILABLE_KEY format. Any other machine type
					// leaves bWBprint false and reports failure.
					if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("A型")) {
						if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						 }else {
							 if (geshi.equals("大字体")) {
								 bWBprint=MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
							}else {
							bWBprint= MyUtility.PrintWayBill_Newone_Qianshou(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
							}
						}
					}else if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("B型")) {
						 if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						 }else {
								 if (geshi.equals("大字体")) {
									 bWBprint=MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
								}else {
									bWBprint= MyUtility.PrintWayBill_Newone_Qianshou_Pos(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
								}
						}
					}else if (AppUtils.readPreferences(DownWaybillActivity.this, "PRINT_NAME", "MACHINE_KEY").contains("C型")) {
						if (HomeActivity.mBtAddress == null||HomeActivity.mBtAddress.equals("")||HomeActivity.mBtAddress.equals("No Bonded Devices")) {
						}else {
							if (geshi.equals("大字体")) {
								bWBprint=MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
							}else {
								bWBprint= MyUtility.PrintWayBill_Newone_Qianshou_ZhiKe(mWbPrint_ListTmp,mNOTPro_BEI,HomeActivity.mBtAddress,AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), DownWaybillActivity.this);
							}
						}
					}
					// bWBprint stays false when no machine type matched or the address check
					// failed, so those cases also show the failure toast.
					if (bWBprint) {
						Toast.makeText(DownWaybillActivity.this, "打印完成", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(DownWaybillActivity.this, "打印失败，请检查是否已连接打印机",Toast.LENGTH_SHORT).show();
					}
					}
					dialog.dismiss();
				}
			}).setNegativeButton("取消打印", null).show();
		}
		 }else {
			 // Network printing goes through HomeActivity.mSocketService instead of a Bluetooth
			 // address.
			 if (itemStrIndex>4) {
					itemStrIndex=0;
				}
				/**单选列表项目*/
				 final String [] itemStrs =new String[]{"热敏详单","A4格式","热敏小票","热敏小票2份","热敏小票3份"};
				new AlertDialog.Builder(this).setTitle("网络打印").setSingleChoiceItems(itemStrs, itemStrIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						itemStrIndex=which;
					}
				}).setPositiveButton("确定打印", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 sends the thermal summary of all snapshot rows with the flag
						// "2".
						if (itemStrIndex==0) {
							if (Utility.PrintDetailedToWlan(mWbPrint_List, DownWaybillActivity.this,HomeActivity.mSocketService,"2")) {
							    Toast.makeText(DownWaybillActivity.this,"网络打印已发送", Toast.LENGTH_SHORT).show();
							}else {
								 Toast.makeText(DownWaybillActivity.this,"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
							}
						}else if(itemStrIndex == 1){
							// The A4 request takes waybill numbers joined with ";" after each one.
							// Example: W1 and W2 give "W1;W2;".
							String idList="";
					    	for(int j=0;j<mWbPrint_List.size();j++){
								idList = idList+mWbPrint_List.get(j).getWaybill_num()+";";
							}
							if (Utility.PrintWayBillA4(idList, "11", "2",HomeActivity.mSocketService)) {
							    Toast.makeText(DownWaybillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
							}else {
								 Toast.makeText(DownWaybillActivity.this,"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
							}
						}else {
							// Copy count by index: 2 gives "1", 3 gives "2" and 4 gives "3"; "1"
							// is the default.
							String cnt="1";
							if (itemStrIndex==2) {
								 cnt="1";
							}else if (itemStrIndex==3) {
								 cnt="2";
							}else if (itemStrIndex==4) {
								 cnt="3";
							}
							String mNOTPro_BEI=HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0).get("BeiValue");
							// The network receipt routine gets both the Bluetooth address and the
							// socket service, plus the DAYINFS_KEY setting and two false flags.
							if (Utility.PrintWayBill_Newone_All(mWbPrint_List,mNOTPro_BEI,HomeActivity.mBtAddress, AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "YUNFEI_KEY"), AppUtils.readPreferences(DownWaybillActivity.this, "LABLE_NAME", "DAYINFS_KEY"), DownWaybillActivity.this, HomeActivity.mSocketService,false,false,cnt)) {
							    Toast.makeText(DownWaybillActivity.this, "网络打印已发送", Toast.LENGTH_SHORT).show();
							}else {
								 Toast.makeText(DownWaybillActivity.this,"网络打印失败，请检查打印服务是否绑定", Toast.LENGTH_SHORT).show();
							}
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消打印", null).show();
		 }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down_new:
			// Full query: an empty argument map with byte_Flag 0 asks for the whole list, and the
			// loading view is shown until case 0 hides it.
			if (bSelectWaybll) {
				 InputMethodManager imm2 =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				 imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);       // 隐藏软键盘
					bSelectWaybll = false;
					thrftinfo.map_Args=new HashMap<String, String>();
					thrftinfo.byte_Flag=(byte) 0;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(t_GoodsInfo).start();
			}
			break;
		case R.id.btn_down_sure: {
			// Keys are numbered from 1 over rows that are selected and not yet submitted. Example:
			// if rows 1 and 3 qualify, the map holds Biao_Id1, Biao_Id2 and BiaoCount "2". The
			// same map is what case 1 later reads to mark rows submitted.
			Map<String, String> lMap=new HashMap<String, String>();//发送的整个数据 
        	int numw = 0;
			if (mAllCustomList!=null) {
				for (int i = 0; i < mAllCustomList.size(); i++) {
					if (mAllCustomList.get(i).isIs_Select()&&mAllCustomList.get(i).isIs_Submit()==false) {
						numw++;
						lMap.put("Biao_Id"+numw, mAllCustomList.get(i).getWaybill_num());
					}
				}
			}
			if (lMap.size()>0&&bSelectWaybll) {
				 try {
					 // The count also goes into byte_Flag. Above 127, Byte.parseByte throws, the
					 // exception is swallowed and byte_Flag keeps its earlier value, while
					 // BiaoCount still holds the full count.
					 thrftinfo.byte_Flag=Byte.parseByte(String.valueOf(numw));
				} catch (Exception e) {
				}
				 lMap.put("BiaoCount", String.valueOf(numw));
				 thrftinfo.map_Args=lMap;
				 // Nothing is sent here; the request starts only when the user confirms in the
				 // dialog.
				 Set_GoodsInfo_Dialog("您确认对这"+String.valueOf(numw)+"单进行到货确认吗？");
			}else {
				Utility.NotifyToast(this, "提交参数不正确！", Toast.LENGTH_SHORT);
			}
			break;
		}
		case R.id.btn_down_back:
			finish();
			break;
		case R.id.btn_down_print:
			// isFastDoubleClick filters repeated presses before a snapshot is taken.
			if (!Utility.isFastDoubleClick()) {
				 if (mAllCustomList == null||mAllCustomList.size()==0) {
					 Toast.makeText(this, "没有数据，无法进行打印操作！", Toast.LENGTH_SHORT).show();
				}else {
					if (mWbPrint_List != null) {
						mWbPrint_List.clear();
					}
					// The snapshot includes submitted rows too, as long as they are selected.
					for (int i = 0; i < mAllCustomList.size(); i++) {
						if (mAllCustomList.get(i).isIs_Select()) {
							mWbPrint_List.add(mAllCustomList.get(i));
						}
					}
					if (mWbPrint_List.size()>0) {
						 Print_DetialDialog("是否确定对你选择的运单打印统计详情！");
					}else {
						Toast.makeText(this, "请先选择运单！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			break;
		case R.id.btn_down_all:
			if (mAllCustomList!=null&&mAllCustomList.size()>0) {
				// Both directions skip submitted rows, so their selection state never changes
				// through this button.
				if (bAllSelect) {
					bAllSelect = false;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Submit()) {
							mAllCustomList.get(j).setIs_Select(true);
						}
					}
					mAdapter.notifyDataSetChanged();
				}else {
					bAllSelect = true;
					for (int j = 0; j < mAllCustomList.size(); j++) {
						if (!mAllCustomList.get(j).isIs_Submit()) {
							mAllCustomList.get(j).setIs_Select(false);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			break;
		case R.id.btn_down_sm:
            // A running hardware scan is stopped before the camera screen opens. Clearing mTempStr
            // resets the repeat check, and it also makes the first case-10 result of the new
            // session replace the list.
            if (mDecoderHelper.isScaning()) {
                mDecoderHelper.stopScan();
            }
            mTempStr.clear();
            mScanMSide=false;// 之后的结果来自摄像头扫码界面，状态推回给它
			 Intent capIntent = new Intent();  
			 capIntent.setClass(this,CaptureDownLineActivity.class); 
			 // CLEAR_TOP makes the camera screen come to the top, closing any activities above an
			 // existing instance of it, instead of stacking a second copy.
			 capIntent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			 this .startActivityForResult(capIntent, SCANNIN_GREQUEST_CODE); 
			break;
		case R.id.btn_down_find:
			 InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);       // 隐藏软键盘
			 // With text entered, byte_Flag 1 sends a single-number lookup, with Biao_Id in both
			 // list_MapArgs and map_Args. With the field empty, it runs the same full query as the
			 // new button.
			 if (bSelectWaybll) {
				 thrftinfo.map_Args=new HashMap<String, String>();
			 }
			 String biao_id = editext_wayinfo.getText().toString();
			if (!biao_id.equals("")&&bSelectWaybll) {
					bSelectWaybll = false;
					thrftinfo.list_MapArgs=new ArrayList<Map<String, String>>();
					Map<String, String> lMap=new HashMap<String, String>();
					lMap.put("Biao_Id",biao_id);
					thrftinfo.list_MapArgs.add(lMap);
					thrftinfo.byte_Flag=(byte) 1;
					thrftinfo.map_Args=lMap;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(t_GoodsInfo).start();
			}else if (biao_id.equals("")&&bSelectWaybll) {
					bSelectWaybll = false;
					thrftinfo.map_Args=new HashMap<String, String>();
					thrftinfo.byte_Flag=(byte) 0;
					dialog_loding.setVisibility(View.VISIBLE);
					new Thread(t_GoodsInfo).start();
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Shows a confirmation that cannot be cancelled by back or outside touch. Confirming starts
	 * tSet_GoodsInfo with the map that the sure button built.
	 */
	private void  Set_GoodsInfo_Dialog(String Msg){
		 new  AlertDialog.Builder(this)
		.setTitle("消息提示")
		.setMessage(Msg)
		.setCancelable(false)
		.setPositiveButton("卸货提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
		            // The field is looked up on the dialog's superclass. If it is not found, the
		            // exception is only printed, and dismiss and the submit still run.
		            Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
		            field.setAccessible(true);
		            //通过反射将mShowing设为true，确保dismiss能关闭对话框
		            field.set(arg0,true);
		        } catch (NoSuchFieldException e) {
		            e.printStackTrace();
		        } catch (IllegalAccessException e) {
		            e.printStackTrace();
		        } catch (IllegalArgumentException e) {
		            e.printStackTrace();
		        }
		        arg0.dismiss(); // 关闭对话框
		        bSelectWaybll = false;
		        dialog_loding.setVisibility(View.VISIBLE);
		        new Thread(tSet_GoodsInfo).start();
			}
		}).setNegativeButton("取消", null).show();
	}


        /**
         * An empty argument means the number is read from the EditText as it is; callers set that
         * text after stripping the suffix. Any other argument loses its last character when it
         * contains A, B or C in any case. Example: "987654C" becomes "987654". The call is ignored
         * while another request runs. The loading view is not shown, and case 10 does not hide it.
         */
        public void SetFindNow(String biao_id){
            if (biao_id.equals("")) {
                biao_id = editext_wayinfo.getText().toString();
            }else if (biao_id.contains("A")||biao_id.contains("B")||biao_id.contains("C")||biao_id.contains("a")||biao_id.contains("b")||biao_id.contains("c")) {
                biao_id = biao_id.substring(0, biao_id.length()-1);
            }
            if (!biao_id.equals("") && bSelectWaybll) {
                bSelectWaybll = false;
                thrftinfo.list_MapArgs = new ArrayList<Map<String, String>>();
                Map<String, String> lMap = new HashMap<String, String>();
                lMap.put("Biao_Id", biao_id);
                thrftinfo.list_MapArgs.add(lMap);
                thrftinfo.byte_Flag = (byte) 1;
                thrftinfo.map_Args = lMap;
                new Thread(t_GoodsInfoBySaoMiao).start();
            }
    }

	/**
	 * Runs on a worker thread. Without struct_sqlinfo, a network failure or an undecodable reply,
	 * code 0 is posted with a null obj, which the handler shows as a timeout toast. A reply is
	 * passed on only when its byte_Flag is set.
	 */
	Runnable t_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo==null) {
				bSelectWaybll = true;
			}else {
				// The read-only database info is attached when available. If it is absent and none
				// was set before, isSetStruct_sqlinfo fails and no request is sent.
				if (HomeActivity.ISREADONLYSQL!=null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_ShowGoodsDownMsg(HomeActivity.st_mServices_IpAddress,msg);
					if(result == null){
						Message message = new Message();
						message.obj = null;
						message.what = 0;
						myHandler.sendMessage(message);
					}else{
						ComThriftMsg All_info=Utility.UnSerializationUnGzipAESMsg(result);
						if(null == All_info){
							Message message = new Message();
							message.obj = null;
							message.what = 0;
							myHandler.sendMessage(message);
						}else{
							if(All_info.isSetByte_Flag()){
								Message message = new Message();
								message.obj = All_info;
								message.what = 0;
								myHandler.sendMessage(message);
							}else{
								myHandler.sendEmptyMessage(0);
							}
						}
					}
				}else{
					myHandler.sendEmptyMessage(0);
				}
			}
		}
	};

	Runnable t_GoodsInfoBySaoMiao = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo==null) {
				bSelectWaybll = true;
			}else {
				if (HomeActivity.ISREADONLYSQL!=null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				// The number is read before sending and copied into the reply's map_Args, so case
				// 10 knows which scan the result belongs to.
				String Biao_Id = thrftinfo.list_MapArgs.get(0).get("Biao_Id");
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_ShowGoodsDownMsg(HomeActivity.st_mServices_IpAddress,msg);
					if(result == null){
						Message message = new Message();
						message.obj = null;
						message.what = 10;
						myHandler.sendMessage(message);
					}else{
						ComThriftMsg All_info=Utility.UnSerializationUnGzipAESMsg(result);
						if(null == All_info){
							Message message = new Message();
							message.obj = null;
							message.what = 10;
							myHandler.sendMessage(message);
						}else{
							if(All_info.isSetByte_Flag()){
								if (All_info.map_Args==null) {
									All_info.map_Args=new HashMap<String, String>();
								}
								All_info.map_Args.put("Biao_Id", Biao_Id);
								Message message = new Message();
								message.obj = All_info;
								message.what = 10;
								myHandler.sendMessage(message);
							}else{
								myHandler.sendEmptyMessage(10);
							}
						}
					}
				}else{
					myHandler.sendEmptyMessage(10);
				}
			}
		}
	};


	/**
	 * The submit uses the read-write database info and the set endpoint. It decodes the reply with
	 * UnSerializationUnAESMsg, not the gunzip variant used by the two queries, and posts code 1.
	 */
	Runnable tSet_GoodsInfo = new Runnable() {
		@Override
		public void run() {
			if (thrftinfo==null) {
				bSelectWaybll = true;
			}else {
				if (HomeActivity.ISREADWIRTESQL!=null) {
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADWIRTESQL;
				}
				if (thrftinfo.isSetStruct_sqlinfo()) {
					String msg = Utility.SerializationAES(thrftinfo);
					String result = Iwb_s.webService_SetGoodsDownMsg(HomeActivity.st_mServices_IpAddress,msg);
					if(result == null){
						Message message = new Message();
						message.obj = null;
						message.what = 1;
						myHandler.sendMessage(message);
					}else{
						ComThriftMsg All_info=Utility.UnSerializationUnAESMsg(result);
						if(null == All_info){
							Message message = new Message();
							message.obj = null;
							message.what = 1;
							myHandler.sendMessage(message);
						}else{
							if(All_info.isSetByte_Flag()){
								Message message = new Message();
								message.obj = All_info;
								message.what = 1;
								myHandler.sendMessage(message);
							}else{
								myHandler.sendEmptyMessage(1);
							}
						}
					}
				}else{
					myHandler.sendEmptyMessage(1);
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				bSelectWaybll=true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj==null) {
					Utility.NotifyToast(DownWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}else {
					if (mResthrft!=null) {
						mResthrft.clear();
					}
					mResthrft=(ComThriftMsg)msg.obj;
					// Converting the byte to text and comparing it with "1" is the same as
					// byte_Flag == 1.
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						List<Map<String, String>> lMap=mResthrft.list_MapArgs;
						mAllCustomList.clear();
						// Totals are summed as each row is built. A value that does not parse is
						// skipped instead of stopping the loop. Example: goods numbers "3" and "x"
						// give 3 pieces.
						int jianshu = 0;
      					BigDecimal tifu = new BigDecimal(0);
      					BigDecimal xianfu = new BigDecimal(0);
						for (int ij = 0; ij < lMap.size(); ij++) {
							NeWaybilly_Info waybilly_info=Utility.GPostServices(lMap.get(ij));
							try {
								String good_NU=waybilly_info.getGoods_Number();
								jianshu += Integer.parseInt(good_NU);
							} catch (Exception e) {
							}
							try {
								BigDecimal tigu = new BigDecimal(waybilly_info.getTiFu());
								tifu = tifu.add(tigu);
							} catch (Exception e) {
							}
							try {
								BigDecimal xianfh = new BigDecimal(waybilly_info.getXianFu());
								xianfu = xianfu.add(xianfh);
							} catch (Exception e) {
							}
							mAllCustomList.add(waybilly_info);
						}
						if (mAllCustomList.size()>0) {
							c_info_shuom.setVisibility(View.VISIBLE);
							c_info_shuom.setText("单数："+mAllCustomList.size()+"     件数："+String.valueOf(jianshu)+"\n提付："+tifu+"   现付："+xianfu);
						}else {
							c_info_shuom.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
						// On an error reply the old rows are removed, so the list never shows
						// results from an earlier query.
						mAllCustomList.clear();
						c_info_shuom.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						if (((ComThriftMsg)msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(DownWaybillActivity.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
				 		  HomeActivity.clearnInfoFromCaChe(DownWaybillActivity.this,"检测到您的账户在其他设备登陆，请重新登陆！", true);
 				 		  finish();
				  	  }
				}
				break;
			case 1:
				bSelectWaybll=true;
				dialog_loding.setVisibility(View.GONE);
				if (msg.obj==null) {
					Utility.NotifyToast(DownWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
				}else {
					if (mResthrft!=null) {
						mResthrft.clear();
					}
					mResthrft=(ComThriftMsg)msg.obj;
					if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
						Utility.NotifyToast(DownWaybillActivity.this, "确认到货成功！", Toast.LENGTH_SHORT);
						try {
							if (thrftinfo!=null) {
								if (mAllCustomList!=null) {
									// Each row is compared with Biao_Id1 through
									// Biao_Id{BiaoCount} from the request map still held in
									// thrftinfo.map_Args; a match marks the row submitted.
									// Example: BiaoCount "2" checks two keys. Any exception, such
									// as a missing key, stops the marking without a message,
									// though the success toast has already been shown.
									for (int i = 0; i < mAllCustomList.size(); i++) {
										for (int j = 0; j < Integer.parseInt(thrftinfo.map_Args.get("BiaoCount")); j++) {
											if (thrftinfo.map_Args.get("Biao_Id"+(j+1)).equals(mAllCustomList.get(i).getWaybill_num())) {
												mAllCustomList.get(i).setIs_Submit(true);
											}
										}
									}
								}
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
						if (((ComThriftMsg)msg.obj).isSetMap_Args()) {
							if (((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")) {
							Utility.NotifyToast(DownWaybillActivity.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						}
					}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
				 		  HomeActivity.clearnInfoFromCaChe(DownWaybillActivity.this, "检测到您的账户在其他设备登陆，请重新登陆！", true);
				 		  finish();
				  	  }
				}
				break;
				// Scan results are added to the list; the list is cleared only when mTempStr is
				// empty. Example: in one camera session, scanning W1 and then W2 shows the rows of
				// both.
				case 10:
					bSelectWaybll=true;
					if (msg.obj==null) {
						Utility.NotifyToast(DownWaybillActivity.this, "查询数据超时或出错，请稍后重试！", Toast.LENGTH_SHORT);
					}else {
						if (mResthrft!=null) {
							mResthrft.clear();
						}
						mResthrft=(ComThriftMsg)msg.obj;
						String Biao_Id = mResthrft.map_Args.get("Biao_Id");
						if (Byte.valueOf(mResthrft.byte_Flag).toString().equals("1")) {
							List<Map<String, String>> lMap=mResthrft.list_MapArgs;
							if (mTempStr.size()==0) {
								mAllCustomList.clear();
							}
							for (int ij = 0; ij < lMap.size(); ij++) {
								NeWaybilly_Info waybilly_info=Utility.GPostServices(lMap.get(ij));
								mTempStr.add(waybilly_info.getWaybill_num());
								mAllCustomList.add(waybilly_info);
							}
							if (mAllCustomList.size()>0) {
								c_info_shuom.setVisibility(View.VISIBLE);
								c_info_shuom.setText("单数："+mAllCustomList.size());
							}else {
								c_info_shuom.setVisibility(View.GONE);
							}
							mAdapter.notifyDataSetChanged();
							// For camera scans, the outcome goes back to the camera screen through
							// its static handle, which must still be set at this point.
							if (!mScanMSide) {
                                CaptureDownLineActivity.MainAc.SetShowStAus(Biao_Id,"可卸车");
                            }
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-1")){
							if (((ComThriftMsg)msg.obj).isSetMap_Args()) {
								if (((ComThriftMsg)msg.obj).map_Args.containsKey("ErrorMsg")) {
								Utility.NotifyToast(DownWaybillActivity.this, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"), Toast.LENGTH_SHORT);
								if (!mScanMSide) {
                                    CaptureDownLineActivity.MainAc.SetShowStAus(Biao_Id, ((ComThriftMsg)msg.obj).map_Args.get("ErrorMsg"));
                                }
								}
							}
						}else if(Byte.valueOf(((ComThriftMsg)msg.obj).byte_Flag).toString().equals("-2")){
					 		  HomeActivity.clearnInfoFromCaChe(DownWaybillActivity.this,"检测到您的账户在其他设备登陆，请重新登陆！", true);
	 				 		  finish();
					  	  }
					}
					break;
			}
		};
	};

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  switch (requestCode) {
	  case SCANNIN_GREQUEST_CODE:
	   // The "result" extra is handled only for an OK result with a non-empty string. A trailing
	   // A, B or C is removed as in the decoder callback. A number already looked up in this
	   // camera session only shows the "already scanned" toast.
	   if(resultCode == Activity.RESULT_OK){	 
	    Bundle bundle = data.getExtras(); 
	    //显示扫描到的内容
		String resultStr=bundle.getString("result");
		if (!resultStr.equals("")) {
            String LastStr=resultStr.substring(resultStr.length()-1).toUpperCase();
            if (LastStr.contains("A")||LastStr.contains("B")||LastStr.contains("C")) {
                resultStr=resultStr.substring(0, resultStr.length()-1);
            }
            if (!mTempStr.contains(resultStr)) {
                editext_wayinfo.setText(resultStr);
                mScanMSide=false;
                SetFindNow("");
            }else {
		    	 Toast.makeText(this, "该单已扫描", Toast.LENGTH_SHORT).show();
		    }
        }
	   }
	   break;
	  }
	 }
}
