/*
 * Acts as the client side of a separate scan service: it starts the service by explicit component,
 * listens for its result, failure and control broadcasts, and sends it commands as broadcasts
 * tagged with the calling app's package name. The usual order is getInstance,
 * setDecoderHelperListeners, connect, then scan commands, then disconnect. After connect starts
 * the service, the service announces it is ready, and the receiver answers with a connect command.
 * Decode results, failures and connection events then reach the single listener, and the receiver
 * keeps the isScan flag current.
 */
package com.cyvolin.decoderapi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class DecoderHelper {

    /**
     * The context given to the first getInstance call; it is used for every broadcast,
     * registration and service call.
     */
    private Context mContext = null;
    private boolean isScan = false;
    private boolean isDisableConnAndDisconn=false;
    private DecoderHelperListener observer;
    private static DecoderHelper instance;
    /**
     * Static time of the last accepted startScanOneTimes call. It starts at 0, so the first call
     * always passes the 300 ms check.
     */
    private static long sTime;
    private Intent serviceIntent;
    public static final int version = 10;
    private static final String versiontime="2017-11-07 broadcast";
    private static String TAG = "DecoderHelper";
    private DecoderHelper(Context context){
    	mContext = context;
    	serviceIntent=new Intent();
    	serviceIntent.setComponent(new ComponentName("com.cyvolin.scandecoderservice", 
        		"com.cyvolin.scandecoderservice.ScanService"));
    }
    
    /**
     * Lazy singleton. The context from the first call is kept, and any context passed later is
     * ignored.
     */
    public static DecoderHelper getInstance(Context context){
    	if(instance==null){
    		instance=new DecoderHelper(context);
    	}
    	return instance;
    }

    private Intent controlIntent;
    /*
     *连接扫描服务 
     *此方法会阻塞约 300 毫秒，建议放入子线程中执行
     */
    public boolean connect(){
    	 Log.d(TAG, "connect() sdk version="+version+",sdk versiontime="+versiontime);
    	 // When disabled through disableConnAndDisconn(true), nothing is registered or started and
    	 // false is returned. In every other case the method returns true, whether or not the
    	 // service answers.
    	 if(isDisableConnAndDisconn){
    		 return false;
    	 }
        IntentFilter mResultFilter = new IntentFilter();
        
        mResultFilter.addAction("com.android.receive_scan_action");
        mResultFilter.addAction("com.android.receive_scan_fail_action");
        mResultFilter.addAction("com.cyvolin.receive_scan_control_action");
        // The receiver must be registered before the service starts, so the service's ready
        // broadcast is not missed.
        mContext.registerReceiver(mResultReceiver, mResultFilter);
        mContext.startService(serviceIntent);
        try {
            Log.d(TAG, "wait Connecting");
            // A fixed wait that gives the service time to start and complete the ready/connect
            // exchange. Nothing confirms that the connection happened.
            Thread.sleep(300);
        } catch (InterruptedException e) {
			e.printStackTrace();
		}
        
        return true;
    }
    
    /**
     * Must follow a successful connect. Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void disconnect(){
    	if(isDisableConnAndDisconn){
   		 return;
   	 }
    	 Log.d(TAG, "disconnect()");
    	  Intent controlIntent_stop=new Intent("com.cyvolin.scan_service_control_action");
          controlIntent_stop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          controlIntent_stop.putExtra("command", "disconnect");
          controlIntent_stop.putExtra("packageName", mContext.getPackageName());
          sendBroadcastByuser(controlIntent_stop);
          
          try {
              Log.d(TAG, "wait disconnect ");
              // The receiver stays registered for 100 ms, so disconnect-related control broadcasts
              // can still reach the listener before it is removed.
              Thread.sleep(100);
          } catch (InterruptedException e) {
  			e.printStackTrace();
  		}
          mContext.unregisterReceiver(mResultReceiver);

    }
    /*
     * disableConnAndDisconn(true) 可以禁用掉connect和disconnect方法
     * */
    public void disableConnAndDisconn(boolean is){
    	isDisableConnAndDisconn=is;
    }
    public void stopScanService(){
    	mContext.stopService(serviceIntent);
    }
    
    /**
     * Only one listener is held. A new call replaces the old one, and null stops result and
     * failure handling.
     */
    public void setDecoderHelperListeners(DecoderHelperListener listeners){
    	observer=listeners;
    }
    /*
     * 通知扫描服务开始扫描
     *    */
    public void startScan(){
        Intent controlIntent=new Intent("com.cyvolin.scan_service_control_action");
        controlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        controlIntent.putExtra("command", "startScan");
        controlIntent.putExtra("packageName", mContext.getPackageName());
        sendBroadcastByuser(controlIntent);
    }
    public void resetDefaultConfig(){
        // Sends fixed values of 10 and 5000 for the interval and timeout settings, along with the
        // caller's package name.
        final Intent settingstIntent=new Intent("com.android.service_settings");
        settingstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        settingstIntent.putExtra("scanner_interval", 10);
        settingstIntent.putExtra("scanner_timeout", 5000);
        settingstIntent.putExtra("packageName", mContext.getPackageName());
        sendBroadcastByuser(settingstIntent);
    }
    /*
     * 设置扫描间隔
     * */
    public void setScanInterval(int interval){
        final Intent settingstIntent=new Intent("com.android.service_settings");
        settingstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        settingstIntent.putExtra("scanner_interval", interval);
        settingstIntent.putExtra("packageName", mContext.getPackageName());
        sendBroadcastByuser(settingstIntent);
    }
    
    /*
     * 执行一次扫描
     * 距上次调用不足 300 毫秒时忽略此次调用
     * */
    public void startScanOneTimes(){
    	
    	// Throttle. If one call is accepted at t=1000, a call at t=1250 (difference 250) is
    	// dropped and leaves sTime unchanged. A call at t=1300 (difference 300) is accepted.
    	if((System.currentTimeMillis() - sTime)<300){
    		return;
    	}else{
    		sTime = System.currentTimeMillis();
			Intent controlIntent=new Intent("com.cyvolin.scan_service_control_action");
            controlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            controlIntent.putExtra("command", "startScanOneTimes");
            controlIntent.putExtra("packageName", mContext.getPackageName());
            sendBroadcastByuser(controlIntent);
    	}
    }
    
    /*
     * 停止扫描
     * */
    public void stopScan(){
        Intent controlIntent=new Intent("com.cyvolin.scan_service_control_action");
        controlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        controlIntent.putExtra("command", "stopScan");
        controlIntent.putExtra("packageName", mContext.getPackageName());
        sendBroadcastByuser(controlIntent);
    }
    /*
     * 是否扫描中
     * */
    public boolean isScaning(){
    	// Returns a cached value. It is false until a broadcast carrying isScaningvalue arrives.
    	return isScan;
    }
    
    /* 
     *应用监听扫描服务中各种状态消息广播
     * 
     */
    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	// Result and failure broadcasts are handled only while a listener is set. Without one,
        	// isScan is not updated from them either.
        	if(observer!= null && intent.getAction().equals("com.android.receive_scan_action")){
        		Log.d(TAG, "mResultReceiver receive_scan_action receive="+intent.getStringExtra("data"));
        		// Each missing extra falls back to 0, or to null for data, when the result object
        		// is built.
        		observer.onDecodeTwoResultCallback(new DecoderHelperResult(intent.getStringExtra("data"),intent.getByteExtra("aimId", (byte) 0),intent.getByteExtra("codeId", (byte) 0),intent.getIntExtra("length", 0),intent.getByteExtra("aimModifier", (byte) 0),intent.getLongExtra("decodeTime", 0)));
        		isScan=intent.getBooleanExtra("isScaningvalue",false);
        	}
        	if(observer!= null && intent.getAction().equals("com.android.receive_scan_fail_action")){
        		observer.onDecoderFailed(intent.getIntExtra("failType", 0),intent.getStringExtra("failDetail"));
        		isScan=intent.getBooleanExtra("isScaningvalue",false);
        	}
        	// Control broadcasts are handled even without a listener, so the state flag and the
        	// connect handshake keep working.
        	if(intent.getAction().equals("com.cyvolin.receive_scan_control_action")){
        		final String command=intent.getStringExtra("command");
        		
        		Log.d(TAG, "mResultReceiver command="+command);
        		
        		if(command.equals("isScaning")){
        			isScan=intent.getBooleanExtra("isScaningvalue",false);
        		}
        		
                // This is the second half of the handshake started by connect. Once the service is
                // up, it is asked to connect this package.
                if(command.equals("onDecoderServiceReady")){//服务就绪后请求连接
                    Intent controlIntent=new Intent("com.cyvolin.scan_service_control_action");
                    controlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                    controlIntent.putExtra("command", "connect");
                    controlIntent.putExtra("packageName", mContext.getPackageName());
                    sendBroadcastByuser(controlIntent);
        		}
                if(command.equals("onDecoderDisconnected")){
                	if(observer!= null){observer.onDecoderDisconnected();}
            	}
                if(command.equals("onStartDecoderDisconnect")){
                	if(observer!= null){observer.onStartDecoderDisconnect();}
            	}
                if(command.equals("onDecoderConnected")){
                	if(observer!= null){observer.onDecoderConnected();}
            	}
                if(command.equals("onStartDecoderConnect")){
                	if(observer!= null){observer.onStartDecoderConnect();}
            	}

        	}
        }
    };
    
    /**
     * Every outgoing command and setting passes through here as a plain context broadcast.
     */
    public void sendBroadcastByuser(Intent intent){
    	mContext.sendBroadcast(intent);
    }
}
