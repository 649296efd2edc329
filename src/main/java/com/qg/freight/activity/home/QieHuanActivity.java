/*
 * Lists saved login entries (outlet, username, password, company, name) from the QIEHUANKEY
 * preference and marks the one matching the current account. A tap opens a confirm dialog that
 * switches accounts through HomeActivity.ChangeToOtherAccount and then closes the screen. A long
 * press opens a delete dialog that removes the matching entries from the stored message and from
 * the list. The listeners and dialogs pass the chosen row through the shared pos, delpos and
 * isToDel fields.
 */
package com.qg.freight.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.qg.freight.R;
import com.qg.freight.adapt.QieHuanAdapt;
import com.qg.freight.info.QieHuan_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.fenrivan.ComThriftMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class QieHuanActivity extends Activity implements View.OnClickListener {

    private Button btn_down_back;
    private ListView listview_pic;
    
    private QieHuanAdapt mAdapter;
    /**
     * Static, so the list outlives this activity; GetInfoToQieHuan clears it before every load.
     */
    public static ArrayList<QieHuan_Info> mAllCustomList = new ArrayList<QieHuan_Info>();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiehuan);
		
		btn_down_back = (Button) findViewById(R.id.btn_down_back);
		listview_pic = (ListView) findViewById(R.id.listview_pic);
		
		btn_down_back.setOnClickListener(this);
		
		mAdapter = new QieHuanAdapt(this, mAllCustomList);
		listview_pic.setAdapter(mAdapter);
		
		listview_pic.setOnItemClickListener(new listViewClick());
		listview_pic.setOnItemLongClickListener(new listViewLongClick());
		GetInfoToQieHuan();
	}
    
    class  listViewLongClick implements AdapterView.OnItemLongClickListener
    {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id)
		{
			// Returning false does not consume the long press, so a normal click can follow;
			// isToDel makes the click listener skip the switch dialog while a delete is pending.
			isToDel = true;
			delpos = position;
			Set_GoodsInfoDel_Dialog("您确定删除 ("+mAllCustomList.get(position).getName()+") 网点吗？");
			return false;
		}
    }
    
    class  listViewClick implements AdapterView.OnItemClickListener
    {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Rows already marked selected cannot be chosen again, and no switch dialog opens
			// while a delete is pending.
			if(!mAllCustomList.get(position).isIs_Select()&&isToDel==false){
				pos = position;
				Set_GoodsInfo_Dialog("您确定切换到 ("+mAllCustomList.get(position).getName()+") 网点吗？");
			}
		}
    }
    /**
     * A value of -1 means no row is chosen; toQieHuanWD then does nothing.
     */
    private int pos = -1;
    private int delpos = -1;
    private boolean isToDel =false;
    
    private void Set_GoodsInfoDel_Dialog(String Msg) {
		 new AlertDialog.Builder(this)   
	     .setTitle("消息提示")  
	     .setMessage(Msg)  
	     .setCancelable(false)
	     .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {  
	         @Override  
	         public void onClick(DialogInterface dialog, int which) {  
                try {
                       // This sets a private mShowing field in the dialog's superclass by
                       // reflection; any failure is only printed, and the dismiss below still
                       // runs.
                       Field field = dialog.getClass().getSuperclass()
                               .getDeclaredField("mShowing");
                       field.setAccessible(true);
                       field.set(dialog, true);
                   } catch (NoSuchFieldException e) {
                       e.printStackTrace();
                   } catch (IllegalAccessException e) {
                       e.printStackTrace();
                   } catch (IllegalArgumentException e) {
                       e.printStackTrace();
                   } 
                   dialog.dismiss();
                   // The flag is cleared before deleting, so later taps can open the switch dialog
                   // again.
                   isToDel = false;
                   toDelQH();
	         }  
	     })  
	     .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	         @Override  
	         public void onClick(DialogInterface dialog, int which) {  
	        	 dialog.dismiss();
	        	 // The dialog cannot be cancelled, so these two buttons are the only ways the
	        	 // pending delete flag is cleared.
	        	 isToDel=false;   	 
	         }  
	     })
	     .show();  
	}

   private void Set_GoodsInfo_Dialog(String Msg) {
		 new AlertDialog.Builder(this)   
	     .setTitle("消息提示")  
	     .setMessage(Msg)
	     .setCancelable(false)
	     .setPositiveButton("确认切换", new DialogInterface.OnClickListener() {  
	         @Override  
	         public void onClick(DialogInterface dialog, int which) {  
                try {
                       Field field = dialog.getClass().getSuperclass()
                               .getDeclaredField("mShowing");
                       field.setAccessible(true);
                       field.set(dialog, true);
                   } catch (NoSuchFieldException e) {
                       e.printStackTrace();
                   } catch (IllegalAccessException e) {
                       e.printStackTrace();
                   } catch (IllegalArgumentException e) {
                       e.printStackTrace();
                   } 
                   dialog.dismiss();
                   toQieHuanWD();
	         }  
	     })  
	     .setNegativeButton("取消",null)
	     .show();  
	}
  
   /**
    * 切换网点
    */
   private void toQieHuanWD()
   {
	   if(pos!=-1)
	   {
		   String net=mAllCustomList.get(pos).getNet();
		   String userName=mAllCustomList.get(pos).getUserName();
		   String pwd=mAllCustomList.get(pos).getPwd();
		   // The stored credentials of the chosen row are passed on as they are, and this screen
		   // closes right after.
		   HomeActivity.ChangeToOtherAccount(net, userName, pwd);	
		   finish();
	   }
   }
   /**
    * 删除切换网点
    */
   private void toDelQH()
   {
	   try{
			String qiehuaninfo = AppUtils.readPreferences(this,"LABLE_NAME", "QIEHUANKEY");
			// With no stored data, the method returns early; the row stays on screen and delpos
			// keeps its value.
			if(qiehuaninfo.equals(""))return;
			// The data is read with UnSerializationUnGzipMsg and written back below with
			// SerializationMsg.
			ComThriftMsg savaQIE = Utility.UnSerializationUnGzipMsg(qiehuaninfo);
			if(savaQIE==null)return;
		
			String net =mAllCustomList.get(delpos).getNet();
			String user_name = mAllCustomList.get(delpos).getUserName();
			// Every stored entry with the same net and username is removed. The
			// preference is rewritten even when nothing matched.
			for(int i=0;i<savaQIE.list_MapArgs.size();i++)
			{
				if(savaQIE.list_MapArgs.get(i).get("net").equals(net)&&savaQIE.list_MapArgs.get(i).get("username").equals(user_name))
				{
					savaQIE.list_MapArgs.remove(i);
					// Stepping back re-checks the entry that moved into index i, so adjacent
					// duplicates are removed too.
					i--;
				}
			}
			String MsgInfo = Utility.SerializationMsg(savaQIE);
			AppUtils.writePreferences(this, "LABLE_NAME", "QIEHUANKEY",MsgInfo);
			// The row is removed from the screen only after the preference is rewritten; any
			// exception is swallowed and skips the rest, leaving the row in place.
			mAllCustomList.remove(delpos);
			mAdapter.notifyDataSetChanged();
			delpos = -1;
		 }catch(Exception e){}
   }

   /**
    * 显示切换网点
    */
  private void GetInfoToQieHuan() {
	try{
		// Clearing first prevents rows from a previous load of the static list from being
		// repeated.
		mAllCustomList.clear();
		String qiehuaninfo = AppUtils.readPreferences(this,"LABLE_NAME", "QIEHUANKEY");
		String run_net="";
		String run_name="";
		try
		{
			 // If either value cannot be read, both stay or become empty strings, so no stored row
			 // is likely to be marked as selected.
			 run_net=HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account");
			 run_name=HomeActivity.st_mMap.get("userName");
		}catch(Exception e){}
		if(!qiehuaninfo.equals(""))
		{
			ComThriftMsg savaQIE = Utility.UnSerializationUnGzipMsg(qiehuaninfo);
			if(savaQIE==null)return;
			for(int i=0;i<savaQIE.list_MapArgs.size();i++)
			{
				// Entries missing any of the five keys are skipped, so every row has all the
				// fields the adapter and the switch code read.
				if(savaQIE.list_MapArgs.get(i).containsKey("net")&&savaQIE.list_MapArgs.get(i).containsKey("username")
					&&savaQIE.list_MapArgs.get(i).containsKey("pwd")&&savaQIE.list_MapArgs.get(i).containsKey("company")&&savaQIE.list_MapArgs.get(i).containsKey("name"))
				{
					QieHuan_Info item = new  QieHuan_Info();
					item.setNet(savaQIE.list_MapArgs.get(i).get("net"));
					item.setUserName(savaQIE.list_MapArgs.get(i).get("username"));
					item.setPwd(savaQIE.list_MapArgs.get(i).get("pwd"));
					item.setCompany(savaQIE.list_MapArgs.get(i).get("company"));
					item.setName(savaQIE.list_MapArgs.get(i).get("name"));
					item.setIs_Select(false);
					// A row is marked selected only when both outlet and username match; for
					// example, stored net "A" with username "u" matches only if the current
					// account is "A" and the current user is "u".
					if(run_net.equals(savaQIE.list_MapArgs.get(i).get("net"))&&run_name.equals(savaQIE.list_MapArgs.get(i).get("username")))
					{
						item.setIs_Select(true);
					}
					// 同一网点和账号只保留最新的一条
					for(QieHuan_Info item_list : mAllCustomList)
					{
						if(item_list.getNet().equals(item.getNet())&&item_list.getUserName().equals(item.getUserName()))
						{
							// The break is needed: removing inside the for-each loop and then
							// continuing to iterate would throw, and the outer catch would end the
							// whole load. A later duplicate replaces the earlier one and is placed
							// at the end of the list.
							mAllCustomList.remove(item_list);
							break;
						}
					}
					mAllCustomList.add(item);		
				}
			}  
			// The refresh runs only when stored data exists.
			mAdapter.notifyDataSetChanged();
		   }
		}catch(Exception e){}
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // Back only finishes the screen; the static list keeps its rows until the next load clears
        // it.
        case R.id.btn_down_back:
            finish();
            break;
        }
	}

}
