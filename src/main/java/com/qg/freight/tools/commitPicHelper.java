/*
 * Uploads waybill signature and confirmation photos to the server in the background, on a timer
 * whose interval is chosen by HomeActivity.st_autoUpload. Each timer tick gathers candidates from
 * the local database and from the signature-file folder into mAllCustomList. commitYD then keeps
 * those whose file is old enough and builds one post map per upload in mpostThrft.
 * commit_info_yundan streams each file in Base64 chunks and sends an end packet. After a confirmed
 * upload, it renames the file with a "_TJ" suffix or updates the database, so later scans skip
 * that item.
 */
package com.qg.freight.tools;

import android.content.Context;
import android.util.Base64;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.fenrivan.ComThriftMsg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class commitPicHelper {

	Context mcontext;
	private DbUtils st_mDb;
	/**
	 * Static and shared by every instance; each constructor overwrites it with the current user's
	 * name, password and company map.
	 */
	public static Map<String, String> st_mMap = new HashMap<String, String>();
	private ArrayList<NeWaybilly_Info> mAllCustomList=new ArrayList<NeWaybilly_Info>();
	private ComThriftMsg mpostThrft;
	
	/**
	 * Minimum age in minutes a photo file must reach before it is uploaded; 0 disables scanning.
	 */
	private int miniTime=5;
	private WebService Iwb_s = new WebService();
	private String st_mServices_IpAddress="";
	private Timer timer;
	/**
	 * Timer period: 2 * 60 * 1000 = 120000 ms, so scans run every two minutes whatever miniTime
	 * is.
	 */
	private long HEART_BEAT_RATE = 2 * 60*1000;
	/**
	 * Cleared by CloseCommit; a RemindTask that sees false cancels itself instead of scanning.
	 */
	private boolean DEFAULT_Run=false;
	/**
	 * Marks items that come from signature files in the folder; they are sent as type "_b".
	 */
	private String SIGN_ON_CODE="SIGN_ON";
	/**
	 * Marks items that come from shipper confirmation records; they are sent as type "_c".
	 */
	private String SIGN_CREATE_CODE="SIGN_CREATE";

	Runnable t_ServicePostWBInfo = new Runnable() {
		@Override
		public void run() {
			commit_info_yundan();
		}
	};
	 

	/**
	 * Loading the credentials here matters because the database queries and the folder filter read
	 * userName and company from st_mMap.
	 */
	public commitPicHelper(Context context,DbUtils db){
		mcontext=context;
		st_mDb=db;
		st_mMap = AppUtils.getUserNameAndPassword(context);
		st_mServices_IpAddress=AppUtils.readPreferences(context,"Service_IP_NAME", "Service_IP_KEY");
	}
	/**
	 * Always stops any running timer first, so calling this again never leaves two timers
	 * scanning.
	 */
	public void InitCommit(){
		CloseCommit();
		int time=0;
		String tjfsstyle=HomeActivity.st_autoUpload;
		// Codes "1" to "5" map to 5, 30, 60, 120 and 1 minutes; any other value leaves time at 0,
		// which turns auto upload off.
		if(tjfsstyle.equals("1")){
			time=5;//5
		}else if(tjfsstyle.equals("2")){
			time=30;//30
		}else if(tjfsstyle.equals("3")){
			time=60;//60
		}else if(tjfsstyle.equals("4")){
			time=120;//120
		}else if(tjfsstyle.equals("5")){
			time=1;
		}
		if(time==0){
			DEFAULT_Run=false;
			miniTime=0;
		}else{
			DEFAULT_Run=true;
			miniTime=time;
			//初始化定时器
			timer = new Timer();
	        // The first scan runs at once with delay 0, then every HEART_BEAT_RATE.
	        timer.schedule(new RemindTask(), 0, HEART_BEAT_RATE);
		}
	}
	public void CloseCommit(){
		DEFAULT_Run=false;
		try{
			if(timer!=null){
				timer.cancel();
				timer=null;
			}
		}catch(Exception e){}
	}

	//定时任务
	private class RemindTask extends TimerTask {
        public void run() {
        	// Checked on each tick because cancelling the Timer alone does not reach a task that
        	// is already running.
        	if(DEFAULT_Run == false)
    		{
    			cancel();
    			return;
    		}
        	getAllPicWayBill();
        }
	}
	//运单回显回传控制器
	private void getAllPicWayBill(){
		if(miniTime==0)return;
		 try{
			// Starts with this user's records that already have a photo path; findAll may return
			// null, which is handled below.
			mAllCustomList=(ArrayList<NeWaybilly_Info>)st_mDb.findAll(Selector.from(NeWaybilly_Info.class).
                     where("user_account","=",st_mMap.get("userName")).and("net_account","=",st_mMap.get("company"))
                     .and("have_Photo","!=",""));

			// Confirmation records are read through HomeActivity's database and credentials, not
			// the ones passed to the constructor.
			ArrayList<NeWaybilly_Info> mConfiCustomList =(ArrayList<NeWaybilly_Info>)HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).
                                          where("user_account","=",HomeActivity.st_mMap.get("userName")).and("net_account","=",HomeActivity.st_mMap.get("company"))
                                         .and("Shippers_confirmation","!=",""));

			if(mConfiCustomList!=null){
			if(mAllCustomList==null){
				mAllCustomList=new ArrayList<NeWaybilly_Info>();
			}

			for(int i=0;i<mConfiCustomList.size();i++){
				NeWaybilly_Info infod=mConfiCustomList.get(i);
				// A "_TJ" path means the confirmation photo was already uploaded and renamed, so
				// it is skipped.
				if(mConfiCustomList.get(i).getShippers_confirmation().contains("_TJ"))continue;

				infod.setHave_Photo(mConfiCustomList.get(i).getShippers_confirmation());
				infod.setSign_No(SIGN_CREATE_CODE);
				mAllCustomList.add(infod);

			}
			}


			File f=new File(Constant.Qianzi_queren);
			File[] files=f.listFiles();

			if(files!=null){
				// Only the part of the company before the first underscore is matched, e.g.
				// "ACME_01" gives "ACME".
				String company_name=st_mMap.get("company").split("_")[0];
				for(File file:files){

				// Files already uploaded carry "_TJ" after renaming, so each file is sent at most
				// once.
				if(file.getName().contains("_TJ"))continue;

				if(!(file.getName().contains("_"+company_name)))continue;


				NeWaybilly_Info infod=new NeWaybilly_Info();
				// Names are read as goods_waybill_..., e.g. "G01_W123_ACME.jpg" gives goods_num
				// G01 and waybill_num W123; a name with no underscore becomes the waybill number
				// alone.
				String[] strarray=file.getName().split("[_]");
					if(strarray.length>1){
						infod.setWaybill_num(strarray[1]);
				        infod.setGoods_num(strarray[0]);
					}else{
						infod.setWaybill_num(strarray[0]);
					}
				infod.setHave_Photo(file.getPath());
				infod.setSign_No(SIGN_ON_CODE);
				if(mAllCustomList==null)
				{
					mAllCustomList=new ArrayList<NeWaybilly_Info>();
				}
				mAllCustomList.add(infod);
			}
			}

			// An empty list returns without touching mpostThrft, so no server message is built.
			if(mAllCustomList.size()>0)
			    commitYD();

		 }catch(Exception e){
			 e.printStackTrace();
		 }
	}

	// 比较时间 daojishitime
    private boolean toGet(Date d) {
        // Both times are formatted and parsed back, which drops milliseconds; with miniTime 5, a
        // file modified at 10:00:00 is too young at 10:04:59 (299000 < 300000 ms) and due at
        // 10:05:00.
        DateFormat df=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate=new Date();
        String nowdate=df.format(nowDate);
        String DATE1=df.format(d);
        try {
            long now=df.parse(nowdate).getTime();
            long lastly=df.parse(DATE1).getTime();
            if(now-lastly>=miniTime*60*1000)
            	return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
		return false;
    }
	    
//运单回显回传
	private void commitYD(){
		 // The previous message is cleared and replaced by a fresh one deserialized from the
		 // stored user key, so the post list starts empty on each scan.
		 if(mpostThrft!=null)
			    mpostThrft.clear();
		 mpostThrft=Utility.UnSerializationUnGzipMsg(st_mMap.get("uesrKey"));

		 mpostThrft.list_MapArgs = new ArrayList<Map<String,String>>();
		 for(int i=0;i<mAllCustomList.size();i++){
			 String pho=mAllCustomList.get(i).getHave_Photo();
			 File spho=new File(pho);
			 Date d=new Date(spho.lastModified());
			 // The age test uses the photo file's last-modified time; a file with no readable time
			 // gives 0, which passes the test.
			 if(toGet(d)){
				 //新增电签单
				 if(mAllCustomList.get(i).getSign_No()!=null&&mAllCustomList.get(i).getSign_No().equals(SIGN_ON_CODE)){
						// Signature-file items are queued whenever they are old enough, without
						// checking the submit flag.
						Map<String, String> PostMap =Utility.SPostPicServices(mAllCustomList.get(i));
						PostMap.put("waybill_type", "_b");
						mpostThrft.list_MapArgs.add(PostMap);
				 }else if(mAllCustomList.get(i).getSign_No()!=null&&mAllCustomList.get(i).getSign_No().equals(SIGN_CREATE_CODE)){
					 //确认单
					 if(mAllCustomList.get(i).isIs_Submit()){
						Map<String, String> PostMap =Utility.SPostPicServices(mAllCustomList.get(i));
						PostMap.put("waybill_type", "_c");
						mpostThrft.list_MapArgs.add(PostMap);
					 }
				 }
				 //旧单已标识提交状态
				 else if(mAllCustomList.get(i).isIs_Submit()){
						// Any other item, including one with a null sign code, is sent as type
						// "_a" only when marked submitted.
						Map<String, String> PostMap =Utility.SPostPicServices(mAllCustomList.get(i));
						PostMap.put("waybill_type", "_a");
						mpostThrft.list_MapArgs.add(PostMap);
					}
			  }
		 }
		 // Nothing is sent unless at least one item passed the age and submit checks.
		 if(mpostThrft.list_MapArgs!=null&&mpostThrft.list_MapArgs.size()>0)
		  commit_info_yundan();
	}
	/**
	 * Reads the whole file into memory only to count its bytes; the count is used as the divisor
	 * for progress.
	 */
	public static int ReadPicLength(String srcUrl) throws Exception 
	{
		        FileInputStream fis = new FileInputStream(srcUrl);
		        // 保存数据
		        byte[] buffer = new byte[1024];
		        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		        // 存储长度
		        int len = 0;
		        try {
		        while((len = fis.read(buffer)) != -1){
		            outStream.write(buffer, 0, len);
		        }
		        } finally {
		        fis.close();
		        }
		        byte[] data = outStream.toByteArray();
		        outStream.close();
		        
		        return data.length;
	}
	/**
	 * Only runs when the message carries its SQL info struct; otherwise no item is sent.
	 */
	private void commit_info_yundan(){
		 if(mpostThrft.isSetStruct_sqlinfo())
             {
			 for(int i=0;i<mpostThrft.list_MapArgs.size();i++){
				 Map<String, String> PostMap=mpostThrft.list_MapArgs.get(i);
			     // Progress starts at each item's share, e.g. item 2 of 4 gives 50.
			     int progress = i*100/mpostThrft.list_MapArgs.size();
			     final String srcUrl =PostMap.get("hava_photo");// 上传文件的路径比方以下："/mnt/sdcard/test/src.mp3";
			     String waybill_num=PostMap.get("waybill_num");
			     String goods_num=PostMap.get("goods_num");
			     String waybill_type=PostMap.get("waybill_type");
			     if (srcUrl.equals("")) {
			        	continue;
			     }
			     // The same map_Args object is reused for every chunk and item, so it is cleared
			     // before each file.
			     if (mpostThrft.map_Args != null){
	                  mpostThrft.map_Args.clear();
			     }
                 else{
			         mpostThrft.map_Args = new HashMap<String,String>();
			     }
			        
			        boolean isLoad=false;
			        FileInputStream fis = null;
			        try {
			        	fis = new FileInputStream(srcUrl);
			            int totalL = ReadPicLength(srcUrl);
 
			            byte[] buffer = new byte[4096];
			            int count = 0;
			            // Flag 1 marks the first chunk of a file and 2 each later chunk, so the
			            // server can tell a new file from a continuation.
			            byte begin=1;
			            String[] str=srcUrl.split("/");
			            while ((count = fis.read(buffer, 0,buffer.length)) != -1) {
			                ByteArrayOutputStream baos = new ByteArrayOutputStream();
			                baos.write(buffer, 0, count);
			                String uploadBuffer = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			          
	                        mpostThrft.map_Args.put("waybill_num",waybill_num);
			                mpostThrft.map_Args.put("BuffLength", String.valueOf(count));
			                mpostThrft.map_Args.put("BuffByte",uploadBuffer);
			                mpostThrft.map_Args.put("FileName",waybill_num+waybill_type+".jpg");
			            
			                mpostThrft.byte_Flag = begin;
			                begin = 2;

			                // Each 4096-byte chunk is sent in its own call; a null reply, an
			                // undecodable reply or a reply flag of -1 stops this file, and isLoad
			                // is left false.
			                String result = Iwb_s.webService_UploadGoodsPicInfo(HomeActivity.st_mServices_IpAddress,
			                        Utility.SerializationgZipAES(mpostThrft));
			                
			                if (result == null){
			                      isLoad = false;
			                      fis.close();
			                      break;
			                 }

			                    ComThriftMsg All_info_r = Utility.decodeStrAES(result);
			                    if (All_info_r == null){
			                      isLoad = false;
			                      fis.close();
			                      break;
			                    }

			                    if (All_info_r.byte_Flag == -1){
			                        isLoad = false;
			                        fis.close();
			                        break;
			                    }
			                    // Adds this chunk's part of the item's share, e.g. 4 items and a
			                    // 4096-byte chunk of an 8192-byte file add 25 * 4096 / 8192 = 12.
			                    progress += (100 / mpostThrft.list_MapArgs.size()) * count/totalL;
			                    isLoad = true;
			             }
			            fis.close();
			            
			            // isLoad is true only if the last chunk was accepted; an empty file sends
			            // no chunks, so it also gets no end packet.
			            if(isLoad)//结束包
			            {
                         mpostThrft.map_Args.put("waybill_num",waybill_num);
			              mpostThrft.map_Args.put("BuffLength", "0");
			              mpostThrft.map_Args.put("BuffByte","");
			              mpostThrft.map_Args.put("FileName",waybill_num+waybill_type+".jpg");

			             // The end packet's flag tells the server the type: 3 for "_a", 4 for "_b"
			             // and 5 for "_c".
			             if(waybill_type.equals("_a")){   //除了电签单和确认单之外的单
			            	  mpostThrft.byte_Flag = 3;
			            }else if(waybill_type.equals("_b")){// 电签单
			              	mpostThrft.byte_Flag = 4;
			              }
			             else if(waybill_type.equals("_c")){// 确认单
			            	 mpostThrft.byte_Flag = 5;
			            }

			            String resultEnd = Iwb_s.webService_UploadGoodsPicInfo(HomeActivity.st_mServices_IpAddress,Utility.SerializationgZipAES(mpostThrft));

			            if (resultEnd == null){
			                 isLoad = false;
			            }
			            else{
			                ComThriftMsg All_info_End = Utility.decodeStrAES(resultEnd);
			                 if (All_info_End == null)
			                     isLoad = false;
			                 else{
			                     if (All_info_End.byte_Flag == -1)
			                        isLoad = false;
			                     else
			                        isLoad = true;
			                 }
			            }
			            // Local state is marked only after the server accepts the end packet, so a
			            // failed file is offered again on the next scan.
			            if(isLoad)
			            {
			            	// The record marked is the one just uploaded: this waybill_num and the same
			            	// type (SIGN_ON is _b, SIGN_CREATE is _c, any other is _a).
			            	for(int j=0;j<mAllCustomList.size();j++){
			            	if(mAllCustomList.get(j).getWaybill_num().equals(waybill_num)&&waybill_type.equals(
			            			SIGN_ON_CODE.equals(mAllCustomList.get(j).getSign_No())?"_b":SIGN_CREATE_CODE.equals(mAllCustomList.get(j).getSign_No())?"_c":"_a"))
				            {   String infop;
			            		if(mAllCustomList.get(j).getSign_No()!=null&&mAllCustomList.get(j).getSign_No().equals(SIGN_ON_CODE)){
									mAllCustomList.get(j).setIs_Kuozhan_One(true);
									infop=mAllCustomList.get(j).getHave_Photo();

									// Everything after the first dot is replaced, e.g.
									// "G01_W123_ACME.jpg" becomes "G01_W123_ACME_TJ.jpg".
									String[] infopList=infop.split("[.]");
									String nowInfop=infopList[0]+"_TJ"+".jpg";
									File f=new File(infop);
									// The "_TJ" name makes the folder scan skip this signature
									// file from now on.
									f.renameTo(new File(nowInfop));
									break;
								}else if(mAllCustomList.get(j).getSign_No()!=null&&mAllCustomList.get(j).getSign_No().equals(SIGN_CREATE_CODE)){
									infop=mAllCustomList.get(j).getHave_Photo();

									String[] infopList=infop.split("[.]");
									String nowInfop=infopList[0]+"_TJ"+".jpg";
									File f=new File(infop);
									f.renameTo(new File(nowInfop));
									mAllCustomList.get(j).setShippers_confirmation(nowInfop);
									// Storing the renamed path makes the "_TJ" check in
									// getAllPicWayBill skip this confirmation later.
									HomeActivity.st_mDb.update(mAllCustomList.get(j),WhereBuilder.b("waybill_num", "=", waybill_num), "Shippers_confirmation");
									break;
								}
			            		else{
			            			mAllCustomList.get(j).setIs_Kuozhan_One(true);
			            			// Only the Is_Kuozhan_One column is written, for the records
			            			// with this waybill number.
			            			HomeActivity.st_mDb.update(mAllCustomList.get(j),WhereBuilder.b("waybill_num", "=", waybill_num), "Is_Kuozhan_One");
				                    break;
			            		}
				              }
			            	}
			              }

			           
			         }
			       
			        }
			        catch (Exception e) {
			        	e.printStackTrace();
			        }
			        finally {
			        	if (fis != null) {
			        		try { fis.close(); } catch (Exception ce) {}
			        	}
			        }
			    }
			}
	}
}
