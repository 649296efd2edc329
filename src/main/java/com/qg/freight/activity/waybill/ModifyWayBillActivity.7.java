package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.FanChuListViewAdapt;
import com.qg.freight.adapt.TanChuListViewAdapt;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.Utility;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Screen for editing an existing waybill. The first entry of SelectWaybillList supplies the from
 * and to accounts that scope every customer lookup, so it must be filled before any lookup runs.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener{
	
	private String[] payMethArr;    // 付费方式
	private EditText pay_fei_edit;           // 输入付费方式
	private String specialPayMeth = "";
	private AutoCompleteTextView re_people;       // 收货人
	private AutoCompleteTextView edit_phone;		 //联系电话
	private AutoCompleteTextView waybill_people_post;     //  提货人
	private AutoCompleteTextView waybill_people_phone;    //  提货电话
	private EditText waybill_people_cid;     //  提货身份证
	private EditText GoodsName_edit;         //  商品名称
	private EditText GoodsPack_edit;
	private EditText total_fei;			   //  总运费
 	private EditText trans_fei;			   //  运费   
  	private EditText protect_fei;          //  保价费
	private EditText other_fei;            //  其他费用
	
	private EditText shouhuo_address;      //  收货地址
	
	private String tifu = "0";
	private String xianfu = "0";
	private String huifu = "0";
	private View tanchu_view;
	private EditText tanchu_editext;
	private ListView tanchu_listview;
	private TextView no_msg;
	private int ReOrPoFlag;                         //  ReOrPoFlag 0：收货人，其他：提货人
	private ArrayList<Custom_Info> FList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> FCustomList = new ArrayList<Custom_Info>();;
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";

	private ArrayList<MyCustom_Info> CustomList = new ArrayList<MyCustom_Info>();
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();

	private ArrayList<NeWaybilly_Info> SelectWaybillList = new ArrayList<NeWaybilly_Info>();
	
	/*  按输入内容查询客户
	 * 本地数据库查询,查询数据显示在自定义TanCh 内的ListView中的AdaPter中，点击item段添加数据
	 */
	private void TanChuViewCon( String str, String emlute, String values){
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		
		if(myList !=null)
			myList.clear();
		
		try {
			// A non-empty str narrows results to a substring match on phone, name or number. The
			// OR terms are grouped so that both account conditions still apply.
			if(str.length() >0){
				// get(0) throws IndexOutOfBoundsException on an empty list, and that exception is
				// not caught as a DbException.
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", SelectWaybillList.get(0).getWaybill_to_account())
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%").or("Custom_Number", "like", "%"+str+"%")));
			}else{
				myList = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Shounetaccounts", "=", SelectWaybillList.get(0).getWaybill_to_account()));
			}
			
		  	ArrayList<Custom_Info> MyCustomListIm;
			if(str.length() >0){
				// This matches the to-account as a substring of Custom_Shounetaccounts rather than
				// by equality.
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts","like", "%"+this.SelectWaybillList.get(0).getWaybill_to_account()+"%")
						.and(WhereBuilder.b("Custom_Cellphone", "like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%").or("Custom_Number", "like", "%"+str+"%")));
			}else{ 
				MyCustomListIm = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where("Custom_Shounetaccounts","like", "%"+this.SelectWaybillList.get(0).getWaybill_to_account()+"%"));
			}
			// findAll may return null, so myList is recreated before the rows are appended.
			if(MyCustomListIm != null && MyCustomListIm.size()>0){
				if(myList==null)
					myList  = new ArrayList<MyCustom_Info>();
				for(int  i = 0 ; i<MyCustomListIm.size();i++){
					MyCustom_Info imI = new MyCustom_Info();
					// Only the phone (which is also used as the number), the name and the two
					// Kuozhan fields are copied. Goods name, goods pack and ID are not set on
					// these entries.
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					myList.add(imI);
				}
			}
			
			if(myList != null&&myList.size()>0){
				// CustomList backs the adapter and is indexed by the click position, so it is
				// refilled in place rather than replaced.
				if(CustomList!=null)
					CustomList.clear();
				CustomList.addAll(myList);
				final TanChuListViewAdapt mTanchuAdapt  = new TanChuListViewAdapt(ModifyWayBillActivity.this,CustomList);
				
				tanchu_listview.setAdapter(mTanchuAdapt);
				
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A flag of 0 fills the consignee, goods and address fields. Any other
						// value fills the pickup person's fields.
						if(ReOrPoFlag == 0){
							re_people.setText(CustomList.get(position).getCustom_Name());
							edit_phone.setText(CustomList.get(position).getCustom_Cellphone());
							GoodsName_edit.setText(CustomList.get(position).getCustom_GoodsName());
							GoodsPack_edit.setText(CustomList.get(position).getCustom_GoodsPack());
							if(CustomList.get(position).getStr_Kuozhan_One()!=null){
								shouhuo_address.setText(CustomList.get(position).getStr_Kuozhan_One());
							}
						}else{
							waybill_people_post.setText(CustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(CustomList.get(position).getCustom_Cellphone());
							// Null values are skipped so an existing entry is not overwritten.
							if(CustomList.get(position).getCustom_Cid()!=null){
								waybill_people_cid.setText(CustomList.get(position).getCustom_Cid());
							}
						}
							
						tanchu_view.setVisibility(View.GONE);
					}
				});
			}else{
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/* 输入发货人查询发货人 
	 * 本地数据库查询,查询数据显示在自定义TanCh 内的ListView中的AdaPter中，点击item段添加数据
	 */
	private void FTanChuViewCon(String str, String emlute, String values){
		tanchu_listview.setVisibility(View.VISIBLE);
		tanchu_view.setVisibility(View.VISIBLE);
		no_msg.setVisibility(View.GONE);
		
		// The search box is set to the query so it shows what was searched.
		tanchu_editext.setText(str);
		
		if(FList !=null)
			FList.clear();
		
		try {
			if(str.length() >0){
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(emlute, "like", "%"+values+"%").and("Custom_Number", "like", "%"+str+"%")
						.or("Custom_Name", "like", "%"+str+"%"));
			}else{
				FList = (ArrayList<Custom_Info>) HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class)
						.where(emlute, "like", "%"+values+"%"));
			}
			
		  	ArrayList<MyCustom_Info> MyCustomListIm;
			if(str.length() >0){
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Cellphone","like", "%"+str+"%").or("Custom_Name", "like", "%"+str+"%"));
			}else{ 
				MyCustomListIm = (ArrayList<MyCustom_Info>) HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class)
						.where("net_account","=", SelectWaybillList.get(0).getWaybill_from_account())
						.and("Custom_Fanetaccounts", "=", SelectWaybillList.get(0).getWaybill_from_account()));
			}
			if(MyCustomListIm != null && MyCustomListIm.size()>0){
				if(FList==null)
					FList  = new ArrayList<Custom_Info>();
				for(int  i = 0 ; i<MyCustomListIm.size();i++){
					Custom_Info imI = new Custom_Info();
					imI.setCustom_Number(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Cellphone(MyCustomListIm.get(i).getCustom_Cellphone());
					imI.setCustom_Name(MyCustomListIm.get(i).getCustom_Name());
					imI.setStr_Kuozhan_One(MyCustomListIm.get(i).getStr_Kuozhan_One());
					imI.setStr_Kuozhan_Two(MyCustomListIm.get(i).getStr_Kuozhan_Two());
					FList.add(imI);
				}
			}
			
			// FCustomList is the adapter's list, and clicks index into it by position.
			if(FList != null&&FList.size()>0){
				if(FCustomList!=null)
					FCustomList.clear();
				FCustomList.addAll(FList);
				final FanChuListViewAdapt mTanchuAdapt  = new FanChuListViewAdapt(ModifyWayBillActivity.this,FCustomList);
				
				tanchu_listview.setAdapter(mTanchuAdapt);
				
				tanchu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Shipper results do not fill goods fields or the ID.
						if(ReOrPoFlag == 0){
							re_people.setText(FCustomList.get(position).getCustom_Name());
							edit_phone.setText(FCustomList.get(position).getCustom_Cellphone());
							if(FCustomList.get(position).getStr_Kuozhan_One()!=null){
								shouhuo_address.setText(FCustomList.get(position).getStr_Kuozhan_One());
							}
						}else{
							waybill_people_post.setText(FCustomList.get(position).getCustom_Name());
							waybill_people_phone.setText(FCustomList.get(position).getCustom_Cellphone());
						}
							
						tanchu_view.setVisibility(View.GONE);
					}
				});
			}else{
				tanchu_listview.setVisibility(View.GONE);
				no_msg.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Non-cancelable confirmation. Both buttons set mShowing to true, so both close the dialog.
	 */
	private void Save_pepleDialog(String Msg) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("消息提示");
    	builder.setMessage(Msg);
    	builder.setCancelable(false);
    	builder.setPositiveButton("确定保存", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 通过反射修改 mShowing，控制点击按钮后对话框是否关闭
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
				
				String shouhuoaddress = shouhuo_address.getText().toString();
				// This saves the values stored earlier in the Save fields, together with the
				// address as it currently reads.
				SaveRePeople(Savere_people,Savephone,Savere_goodname,Savere_goodpack,shouhuoaddress);
				dialog.dismiss();
			}
		});
    	builder.setNegativeButton("取消保存", new DialogInterface.OnClickListener() {
			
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
			}
		});
    	builder.show();
	}
	 private void NotifyDialog(String Msg) {
    	 	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("消息提示");
	    	builder.setMessage(Msg);
	    	// With setCancelable(false) the back key cannot close the dialog, so only the button
	    	// does.
	    	builder.setCancelable(false);
	    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	    	builder.show();
		}
	  //多项付费输入对话框
    @SuppressLint("InflateParams")
    private void showDuoXianDialog() {
    	LayoutInflater factory = LayoutInflater.from(ModifyWayBillActivity.this);                  //提示框
		final View textEntryView = factory.inflate(R.layout.dialog_view, null);           //添加布局文件到 Dialog 空间
		final EditText dialog_textView_1 = (EditText) textEntryView.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView.findViewById(R.id.dialog_textView_3);
		// A part still at "0" is shown as blank, so blank and zero read the same in the dialog.
		dialog_textView_1.setText(tifu.equals("0") ? "" : tifu);
		dialog_textView_2.setText(xianfu.equals("0") ? "" : xianfu);
		dialog_textView_3.setText(huifu.equals("0") ? "" : huifu);
		
    	AlertDialog.Builder ad1=new AlertDialog.Builder( ModifyWayBillActivity.this );         //创建消息框
    	ad1.setTitle("请输入多项付费:");
    	ad1.setIcon(android.R.drawable.ic_dialog_info);
    	ad1.setView(textEntryView);
     	ad1.setPositiveButton("确定", new DialogInterface.OnClickListener(){       //确定按钮事件监听

    		@Override
			public void onClick(DialogInterface dialog,int i){
				try {
					Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
					field.setAccessible(true);
					// At least two of the three fields must be filled. A blank field keeps its
					// previous value instead of becoming zero. For example, with huifu still at
					// "0", tifu 100 and xianfu 50 give a total of 150.
					if((dialog_textView_1.getText().toString().length()>0 && dialog_textView_2.getText().toString().length()>0 )
						|| ((dialog_textView_1.getText().toString().length()>0 && dialog_textView_3.getText().toString().length()>0))  
						|| ((dialog_textView_2.getText().toString().length()>0 && dialog_textView_3.getText().toString().length()>0))){
						String local_tifu = tifu;
						String local_xianfu = xianfu;
						String local_huifu = huifu;
						if(dialog_textView_1.getText().toString().length()>0)
							local_tifu = dialog_textView_1.getText().toString();
						
						if(dialog_textView_2.getText().toString().length()>0)
							local_xianfu = dialog_textView_2.getText().toString();
						
						if(dialog_textView_3.getText().toString().length()>0)
							local_huifu = dialog_textView_3.getText().toString();
						
						// A non-numeric entry throws here. The exception is swallowed by the catch
						// below, so tifu, xianfu, huifu and the fee fields stay unchanged.
						int  mytotale = Integer.parseInt(local_tifu)+
								Integer.parseInt(local_xianfu)+ 
								Integer.parseInt(local_huifu);
					
						// Freight is the total minus the insurance and other fees, with blanks
						// counted as 0. For example, a total of 150 minus insurance 10 and other 5
						// gives 135.
						int  mytrans_fei = mytotale- Integer.parseInt(protect_fei.getText().toString().equals("")? "0":protect_fei.getText().toString())-
								Integer.parseInt(other_fei.getText().toString().equals("")? "0":other_fei.getText().toString());
						
						
						// The entry is accepted only when the derived freight equals the current
						// total field. This return leaves mShowing as the last click set it.
						if(mytrans_fei !=  Integer.parseInt(total_fei.getText().toString())){
							Toast.makeText(ModifyWayBillActivity.this,"修改多项付费费用必须等于费用合计",Toast.LENGTH_SHORT).show();
							return;
						}else{
						
							// The dialog stays open when the fees exceed the split total.
							if(mytrans_fei < 0){
								field.set(dialog, false);
								Toast.makeText(ModifyWayBillActivity.this,"多项付费费用少于其他费用，请重新输入",Toast.LENGTH_SHORT).show();
								return;
							}else{
								tifu = local_tifu;
								xianfu = local_xianfu;
								huifu = local_huifu;
								total_fei.setText(mytotale+"");
								trans_fei.setText(mytrans_fei+"");
								trans_fei.setCompoundDrawables(null, null, null, null);
								pay_fei_edit.setText(Utility.getString(tifu, xianfu, huifu));
								field.set(dialog, true);
								// The stored order is xianfu;tifu;huifu followed by a fixed "0",
								// which is not the order of the dialog fields.
								specialPayMeth = xianfu+";"+tifu+";"+huifu+";0";
							}
						}
					}else{
						field.set(dialog, false);
						Toast.makeText(ModifyWayBillActivity.this,"多项付费必须输入两项",Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				} catch (Exception e) { 
				}
				
			}
			});
     	// This sets mShowing back to true so that "否" closes the dialog even after a rejected
     	// entry left it false.
     	ad1.setNegativeButton("否",new DialogInterface.OnClickListener(){ 

    		@Override
			public void onClick(DialogInterface dialog,int i){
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
			}
		});
      	ad1.show();//显示对话框  
    	
    }
    
    
 // 付费方式选择事件
 	private void showPayMatheDialog() {
 		AlertDialog.Builder builder1 = new AlertDialog.Builder(ModifyWayBillActivity.this);
 		builder1.setTitle("请选择付费方式");
 		builder1.setItems(payMethArr, new DialogInterface.OnClickListener() {
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
 				if(payMethArr[which].equals("多项付费")){
 					showDuoXianDialog() ;
 					// This disables editing of freight, and nothing in this method re-enables it.
 					trans_fei.setFocusable(false);
 				}else if (payMethArr[which].equals("免费")){
 					// 免费不做处理
 				}
 				else{
 					// A single payment method clears any multi-part split so it is not saved with
 					// that method.
 					tifu = "0";
 					xianfu = "0";
 					huifu = "0";
 					specialPayMeth = "";
 					pay_fei_edit.setText(payMethArr[which]);
 				}
 			}
 		});
 		builder1.create().show(); // 创建并展示
 	}
    
}
