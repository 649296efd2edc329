package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.qg.freight.R;
import com.qg.freight.adapt.PackDialogListViewAdapt;
import com.qg.freight.adapt.ZhongLiangDialogListViewAdapt;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener{
	
	private EditText GoodsPack_edit;//包装
	private ArrayList<PackName_Info> PackNameList=new ArrayList<PackName_Info>();
	private EditText pay_fei_edit;//付款方式

	private EditText total_fei,protect_fei,trans_fei,other_fei;//总费用 保价 运费 其他费用
	
	private EditText waybill_Weight;
	private EditText waybill_count;

	/**
	 * 多项付费备注信息
	 */
	private String specialPayMeth="";
	private String[] payMethArr;
	
	/**
	 * 重量计算规则
	 */
	private int mZhongLiangJsuan=1;//1为吨 2为千克
	/**
	 * 提付、现付、回付
	 */
	private String tifu="0",xianfu="0",huifu="0",beizu="",ZLbeizu="",LSbeizu="";
	
	
	/**
	 * The dialog cannot be cancelled, so only the OK button closes it.
	 */
	private void NotifyDialog(String Msg){
		new AlertDialog.Builder(WayBillActivity.this)
		.setTitle("消息提示")
		.setMessage(Msg)
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    arg0.dismiss();
			}
			})
		.show();
	}


	private void showPackDialog(){
		LayoutInflater factory = LayoutInflater.from(WayBillActivity.this);  
		View PackSelectView = factory.inflate(R.layout.dialog_view_pack, null);
		ListView	pack_listView=(ListView)PackSelectView.findViewById(R.id.pack_list);
			//把数据源传递给适配器
		final    PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(this, PackNameList);
		pack_listView.setAdapter(myAdapter);
		 final  Button pack_btn_ok=(Button)PackSelectView.findViewById(R.id.pack_btn_ok);
		 final  Button pack_btn_cancel=(Button)PackSelectView.findViewById(R.id.pack_btn_cancel);
 
		// 对话框     设置全屏
		   final Dialog reNameDialog = new Dialog(WayBillActivity.this, R.style.FullScreenDialog);
			//得到屏幕的宽和高
			  Display display =WayBillActivity.this.getWindowManager().getDefaultDisplay();
			  int dispW = display.getWidth();
			  int dispH = display.getHeight();
			  android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dispW, dispH-50);
		 reNameDialog.addContentView(PackSelectView, params);	
		  reNameDialog.show();
		  pack_btn_cancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
						reNameDialog.dismiss();
				}
				});
		  pack_btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Selected packs are concatenated without a separator, e.g. "木箱2纸箱3". With none
				// selected the field becomes empty.
				if(myAdapter.GetMyList()!=null &&myAdapter.GetMyList().size()>0 )
				{
					String GoodStr="";
					for(int i=0;i<myAdapter.GetMyList().size();i++)
					{
						if(myAdapter.GetMyList().get(i).isIs_Select())
						{
							GoodStr+=myAdapter.GetMyList().get(i).getPackName()+myAdapter.GetMyList().get(i).getPackNum();
						}
					}
					GoodsPack_edit.setText(GoodStr);
				}
 				reNameDialog.dismiss();
			}
			});  
	}
	
	private void showGoodPackDialog(){
	}
	/**
	 * 多项付费对话框
	 */
	private void showDuoXianDialog(){
		
		//定义对话框使用的布局
		LayoutInflater factory = LayoutInflater.from(this);  
		View textEntryView = factory.inflate(R.layout.dialog_view, null);
		final EditText dialog_textView_1 = (EditText) textEntryView.findViewById(R.id.dialog_textView_1);
		final EditText dialog_textView_2 = (EditText) textEntryView.findViewById(R.id.dialog_textView_2);
		final EditText dialog_textView_3 = (EditText) textEntryView.findViewById(R.id.dialog_textView_3);
		
		dialog_textView_1.setText(tifu.equals("0")?"":tifu);
		dialog_textView_2.setText(xianfu.equals("0")?"":xianfu);
		dialog_textView_3.setText(huifu.equals("0")?"":huifu);
		 
		//设置布局额弹出信息     
		AlertDialog.Builder ad1=new AlertDialog.Builder(this);  
		ad1.setTitle("请输入多项付费:");   //标题
		ad1.setIcon(android.R.drawable.ic_dialog_info);  
		ad1.setView(textEntryView);
		ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			
			@Override  
			public void onClick(DialogInterface dialog, int i) {  
			
				try
				{
					// The private "mShowing" flag of the dialog's superclass controls whether
					// dismiss() closes it. Setting it false keeps the dialog open after this
					// button (and the dismiss below) run; true lets it close.
					Field field =dialog.getClass().getSuperclass().getDeclaredField(
							 "mShowing");
					 //目的：设置成false 对话框不关闭
					field.setAccessible(true);
					// Valid input means at least two of the three amounts are filled in; any two,
					// or all three, pass.
					if(dialog_textView_1.getText().toString().length()>0&&dialog_textView_2.getText().toString().length()>0
							||dialog_textView_1.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0
							||dialog_textView_2.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0)
					{
						
							// A blank field keeps the previously stored amount rather than
							// becoming zero; the stored default is "0".
							String  local_tifu=tifu,local_xianfu=xianfu,local_huifu=huifu;
				
							if(dialog_textView_1.getText().toString().length()>0)
								local_tifu=dialog_textView_1.getText().toString();
							if(dialog_textView_2.getText().toString().length()>0)
								local_xianfu=dialog_textView_2.getText().toString();
							if(dialog_textView_3.getText().toString().length()>0)
								local_huifu=dialog_textView_3.getText().toString();
							//临时多项总费用
							int   mytotale=Integer.parseInt(local_tifu)+Integer.parseInt(local_xianfu)+Integer.parseInt(local_huifu);
							int mytrans_fei=mytotale-Integer.parseInt(protect_fei.getText().toString().equals("")?"0":protect_fei.getText().toString())
									-Integer.parseInt(other_fei.getText().toString().equals("")?"0":other_fei.getText().toString()) ;
				
							if(mytrans_fei<0)
							{
								field.set(dialog, false);
								Toast.makeText(WayBillActivity.this, "多项付费费用少于其他费用，请重新输入", Toast.LENGTH_SHORT).show();
								return;
							}
							else
							{
								tifu=local_tifu;
								xianfu=local_xianfu;
								huifu=local_huifu;
								total_fei.setText(mytotale+"");
							 
								trans_fei.setText(mytrans_fei+"");
								trans_fei.setCompoundDrawables(null,null,null,null);
								pay_fei_edit.setText(Utility.getString(tifu, xianfu, huifu));
								field.set(dialog, true);
								// The order here is xianfu;tifu;huifu;0, unlike the dialog's field
								// order. Example: "50;100;0;0".
								specialPayMeth=xianfu+";"+tifu+";"+huifu+";0";
							}
					}
					else
					{
						field.set(dialog, false);
						Toast.makeText(WayBillActivity.this, "多项付费必须输入两项", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					}
					catch(Exception ex)
					{
					}
				
			}  
	    });  
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {  
			  
			@Override  
			public void onClick(DialogInterface dialog, int i) {      
			
				Field field =null;
				try {
					field = dialog.getClass().getSuperclass().getDeclaredField(
							 "mShowing");
					
					// With fewer than two amounts entered, freight is made editable again.
					// Otherwise it keeps the non-focusable state set when the dialog opened.
					if(!(dialog_textView_1.getText().toString().length()>0&&dialog_textView_2.getText().toString().length()>0
							||dialog_textView_1.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0
							||dialog_textView_2.getText().toString().length()>0&&dialog_textView_3.getText().toString().length()>0))
					{
						//设置取消之后，默认选择运费
					 
						trans_fei.requestFocus();
						trans_fei. setFocusable(true);
						trans_fei.setFocusableInTouchMode(true);
					
				}
					field.setAccessible(true);
					// Restore the flag so the cancel button always closes the dialog, even after a
					// rejected OK left it false.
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
		ad1.show();

		
	}
	
	 
	/**
	 * 付费方式对话框
	 */
	private void showPayMatheDialog(){
		AlertDialog.Builder builder1 =new AlertDialog.Builder(this);
		 builder1.setTitle("请选择付费方式");
		builder1.setItems(payMethArr,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			  // Choices are matched by their label text, so payMethArr must be set and hold these
			  // exact labels.
			  if(payMethArr[which].equals("多项付费"))
				{
						showDuoXianDialog();
						 trans_fei.setFocusable(false);
			 
				}
				else
				{
					if(payMethArr[which].equals("免费"))
					{
						//选择免费后，默认所有费用为零
						tifu="0";
						xianfu="0";
						huifu="0";
						specialPayMeth="";
						trans_fei.setText("0");
						trans_fei.setFocusable(false);
						pay_fei_edit.setText(payMethArr[which]);
					}
					else
					{ 
						tifu="0";
						xianfu="0";
						huifu="0";
						specialPayMeth="";
						//运费的特殊获得焦点方式，防止多次点击同一付款信息无效
						trans_fei.requestFocus();
						trans_fei. setFocusable(true);
						trans_fei.setFocusableInTouchMode(true);
						
						//付款方式文本框
						pay_fei_edit.setText(payMethArr[which]);
					}
				}
			}
		});
 		builder1.create().show();
	}
	/**
	 * 重量计算对话框
	 */
	
	private void showzhongliangJIsuanDialog()
	{
		//定义对话框使用的布局
		LayoutInflater factory = LayoutInflater.from(this);  
		View tijiSelectView = factory.inflate(R.layout.dialog_view_zhongliang, null);
		ListView tjinfo_list= (ListView) tijiSelectView.findViewById(R.id.tjinfo_list);//重量列表
		final Button btn_jieguo=(Button)tijiSelectView.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text=(TextView) tijiSelectView.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit=(EditText) tijiSelectView.findViewById(R.id.danjia_edit);
		final Button pack_ok=(Button)tijiSelectView.findViewById(R.id.dialog_ok);
		final Button pack_cancel=(Button)tijiSelectView.findViewById(R.id.dialog_cancel);
	 
	    if(mZhongLiangJsuan==2)//千克计算时提示每kg运价
		danjia_edit.setHint("每kg运价");
		// The list always ends up with one row per letter, 26 in total. A restored row takes the
		// letter of its position.
		String[] ggsl={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	    final  ArrayList<TiJIName_Info>  mListAll=new  ArrayList<TiJIName_Info>();
	    try
	    { 
	    	// Saved remarks look like "20kg*3=60.0kg，每吨运价：500，共60千克  共3件  运费30元". They hold row
	    	// entries, an optional price entry and the result text last, separated by full-width
	    	// commas.
	    	if( ZLbeizu.contains("千克"))//已有计算备注时，从备注还原列表
	    	{
	    		String[] beizuinfo=ZLbeizu.split("[，]");
	    		jieguodanwei_text.setText(beizuinfo[beizuinfo.length-1]);
	    		int  length_beiz=beizuinfo.length-1;
	    		if( ZLbeizu.contains("运价"))
	    		{
	    			danjia_edit.setText(beizuinfo[beizuinfo.length-2].split("：")[1]);
	     			length_beiz=beizuinfo.length-2;
	    		}
	    		for(int l=0;l< length_beiz;l++)
	    		{
	    			 String  inf=  beizuinfo[l]; 
		    	    	 TiJIName_Info  mitem=new  TiJIName_Info();
		    	    	 mitem.setChang(inf.split("kg")[0]);
		    	    	 // "kg*" is a regex meaning k followed by any number of g, so the '*'
		    	    	 // survives the split and is stripped. Example: "20kg*3=60.0kg" gives "3".
		    	    	 mitem.setShuliang(inf.split("kg*")[1].split("=")[0].replace("*","").replace(" ",""));
 	 	    	    	 mitem.setTijiName(ggsl[l]);
		    	    	 mListAll.add(mitem);
	    		}
	    		    for(int i=length_beiz;i<ggsl.length;i++)
		    	    {
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
	 	    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	    }
	    	   
	    	}
    	    else//正常流程
    	    {
				// Pre-filling "共<weight>千克" lets a calculation with no rows fall back to the
				// waybill weight.
				if(!(waybill_Weight.getText().toString().equals("")||waybill_Weight.getText().toString().equals("0")))
		    		jieguodanwei_text.setText("共"+waybill_Weight.getText().toString()+"千克"); 
				String   tjyj=AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA");
	    		if(!tjyj.equals(""))
	    		{
	    			danjia_edit.setText(tjyj);
	    		}
		    	for(int i=0;i<ggsl.length;i++)
		    	{
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
		    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	    }
	    	   
	    			 
	    	}
	    	} catch(Exception ex)
	    	{
	    	   	String   tjyj=AppUtils.readPreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA");
	    		if(!tjyj.equals(""))
	    		{
	    			danjia_edit.setText(tjyj);
	    		}
		    	for(int i=0;i<ggsl.length;i++)
		    	{
		    	    	 TiJIName_Info  mitemTj=new  TiJIName_Info();
		    	    	 mitemTj.setChang("");
		    	    	 mitemTj.setShuliang("");
		    	    	 mitemTj.setTijiName(ggsl[i]);
		    	    	 mListAll.add(mitemTj);
		    	 }
	    	    
	    	}
	    final ZhongLiangDialogListViewAdapt       mTanchuAdapt = new ZhongLiangDialogListViewAdapt(this, mListAll);
 	    tjinfo_list.setAdapter(mTanchuAdapt);
	    //设置全屏对话框
	      final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
			//得到屏幕的宽和高
			  Display display = WayBillActivity.this.getWindowManager().getDefaultDisplay();
			  int dispW = display.getWidth();
			  int dispH = display.getHeight();
			  // The dialog content is the screen size minus 50 pixels of height.
			  WindowManager.LayoutParams params = new WindowManager.LayoutParams(dispW, dispH-50);
			  reNameDialog.addContentView(tijiSelectView, params); 
			  reNameDialog.show();
			 btn_jieguo.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						BigDecimal   tijiB=new BigDecimal("0");
						BigDecimal   shuliangB=new BigDecimal("0");
 						   ArrayList<TiJIName_Info>  tijiList=mTanchuAdapt.GetMyList();
				   		    // The remark is rebuilt on each calculation and only kept in ZLbeizu
				   		    // when OK commits a nonzero weight.
				   		    LSbeizu="";
							for(TiJIName_Info itemTiJI:tijiList)
							{
								if(!itemTiJI.getChang().equals(""))//重量不为空时才有效
								{
								 	// Each row weighs weight × quantity; a blank quantity counts
								 	// as 1. Example: rows 20×3 and 15 give 75 kg and 4 pieces.
								 	BigDecimal   change=new BigDecimal(itemTiJI.getChang());
								 	BigDecimal  shuliang=new BigDecimal(1);
								 	if(!itemTiJI.getShuliang().equals(""))
								 		shuliang=new BigDecimal(itemTiJI.getShuliang());
								 	BigDecimal  mianji=change.multiply(shuliang);
								    tijiB= tijiB.add(mianji);
								    shuliangB=shuliangB.add(shuliang);
								   	if(!LSbeizu.equals(""))
								    	LSbeizu+="，";
								   	LSbeizu+=itemTiJI.getChang()+"kg*"+shuliang.toString()+"="+
													mianji.setScale(1,BigDecimal.ROUND_UP).toString()+"kg";
								}
							}
							if(!LSbeizu.equals(""))//存在重量信息
							{
								if(!danjia_edit.getText().toString().equals(""))//存在  单价信息
								{
									BigDecimal   chushu=new BigDecimal(1000);
									String    bzname="每吨运价：";
										// Only mode 2 prices per kilogram; any other value prices
										// per ton.
										if(mZhongLiangJsuan==2) //千克，按照公斤计算运费
									    { 
									    	chushu=new BigDecimal(1);
									    	bzname="每千克运价：";
										}
									// divide() without a scale is exact here because the divisor
									// is 1000 or 1, both terminating. Example: 75/1000 × 500 =
									// 37.5, rounded half up to 38 yuan.
									BigDecimal danjdun=tijiB.divide(chushu);
									//先保留整数
									tijiB=tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);
									BigDecimal   danjia=new BigDecimal(danjia_edit.getText().toString());
									BigDecimal   jiageall=danjia.multiply(danjdun);
									jiageall=jiageall.setScale(0,BigDecimal.ROUND_HALF_UP);
									jieguodanwei_text.setText("共"+tijiB.toString()+"千克"+"  共"+shuliangB.toString()+"件"+"  运费"+jiageall.toString()+"元");
									LSbeizu+="，";
									LSbeizu+=bzname+danjia.toString();
									// The price is remembered and pre-filled next time the dialog
									// opens without saved remarks.
									AppUtils.writePreferences(WayBillActivity.this, "LABLE_NAME", "ZHONGLIANGYUNJIA",danjia.toString());
								}
								else
								{
									tijiB=tijiB.setScale(0,BigDecimal.ROUND_HALF_UP);
									jieguodanwei_text.setText("共"+tijiB.toString()+"千克"+"  共"+shuliangB.toString()+"件");
								}
							}
							else
							{
							  String   fangshu = jieguodanwei_text.getText().toString();
								   String   Fangshu_oool=fangshu.split("千克")[0].split("共")[1];
								if(!Fangshu_oool.equals("0")&&!danjia_edit.getText().toString().equals(""))//重量不为0 且存在单价信息
								{
									BigDecimal   danjia=new BigDecimal(danjia_edit.getText().toString());
									BigDecimal   fangInfo=new BigDecimal(Fangshu_oool);
									BigDecimal   chushu=new BigDecimal(1000);
									String    bzname="每吨运价：";
									if(mZhongLiangJsuan==2) //千克，按照公斤计算运费
								    { 
								    	chushu=new BigDecimal(1);
								    	bzname="每千克运价：";
									}
									BigDecimal danjdun=fangInfo.divide(chushu);
									BigDecimal   jiageall=danjia.multiply(danjdun);
									jiageall=jiageall.setScale(0,BigDecimal.ROUND_HALF_UP);
									jieguodanwei_text.setText("共"+Fangshu_oool.toString()+"千克"+"  运费"+jiageall.toString()+"元");
									// No separating comma is needed here because no row entries
									// were written.
									LSbeizu+=bzname+danjia.toString();
								}
									
							}
							if(!LSbeizu.equals(""))
							{
								LSbeizu+="，"; 
								LSbeizu+=jieguodanwei_text.getText();
 							}
								
							}
					});		  
			 pack_cancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
 							reNameDialog.dismiss();
					}
					});
					 pack_ok.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
 							// Recalculate first so the result text reflects the current rows and
 							// price.
 							btn_jieguo.performClick();
							
							
							
							if(!(jieguodanwei_text.getText().toString().equals("")))
							{
								String  GoodStr=jieguodanwei_text.getText().toString();
								int JianShu_Fang=0;//件数 临时 初始化0 方 
								int Yuan_Fang=0;
								// The last entry of beizu holds a "…方" result. Its pieces and fare
								// are added to the weight result. Example: "共2方  共5件  运费100元" plus
								// 4 pieces and 38 yuan gives 9 pieces and 138 yuan.
								if(beizu.contains("方"))//存在件数和运费  否则 0
								{
									String[] beizuinfo=beizu.split("[，]");
									String   allFang=beizuinfo[beizuinfo.length-1];
									String[]  allFangList= allFang.split("方");
									if(allFang.contains("件"))
									{
										String jianshu_Fang=allFangList[1].split("共")[1].split("件")[0];
										JianShu_Fang=Integer.parseInt(jianshu_Fang);
									}
									if(allFang.contains("元"))
									{
										String  yuan_Fang=allFangList[1].split("运费")[1].split("元")[0];
										Yuan_Fang=Integer.parseInt( yuan_Fang);
									}
									
								}
								String[] mGoodList=GoodStr.split("千克");
								String fangshuzhi=mGoodList[0].split("共")[1];
								// A zero weight leaves the waybill fields and saved remarks
								// unchanged.
								if(!fangshuzhi.equals("0"))
								{
									waybill_Weight.setText(mGoodList[0].split("共")[1]);
									waybill_Weight.setFocusable(true);
									waybill_Weight.requestFocus();
									if(GoodStr.contains("件"))
									{
										String jianshu=mGoodList[1].split("共")[1].split("件")[0];
										JianShu_Fang+=Integer.parseInt(jianshu);
										waybill_count.setText(String.valueOf(JianShu_Fang));
									}
									if(GoodStr.contains("元"))
									{
										String yuan=mGoodList[1].split("运费")[1].split("元")[0];
										Yuan_Fang+=Integer.parseInt(yuan);
										 trans_fei.setText(String.valueOf(Yuan_Fang));
									}
									ZLbeizu=LSbeizu;
								}
								
	 						}
 							reNameDialog.dismiss();
						}
						});
					  
		   
	}

	
}
