package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.qg.freight.R;
import com.qg.freight.info.OtherFet_Info;
import java.util.ArrayList;

/**
 * Screen for editing a waybill. The part here handles the "other fees" dialog. Each fee is kept as
 * the text the user entered, and "0" means the fee is not charged.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {
	//总其它费
	private EditText other_fei;
	//其它费的描述
	private EditText othefei_edit;
	private EditText waybill_count;
	/**
	 * Empty when neither extension fee is set. Otherwise "-n" from 拓展已付 or "+n" from 拓展未付, set
	 * when the dialog is confirmed.
	 */
	private String huikou = "";
	private String my_other_feiMeth_dialog = "";
	/**
	 * Each fee holds the last accepted text, or "0" when its field was empty or not positive. They
	 * pre-fill the dialog on the next open.
	 */
	private String JieHuo_Fei = "0";
	private String SongHuo_Fei = "0";
	private String ChaDiao_Fei = "0";
	private String BaoZhuang_Fei = "0";
	private String DaiBan_Fei = "0";
	private String Duanxin_Fei = "0";
	private String Huikou_YiFei = "0";
	private String Huikou_WeiFei = "0";
	private String DianFu_Fei = "0";
	private String ZhongZhuan_Fei = "0";
	private String ChuGangCangChu_Fei = "0";
	private String DaoGangCangChu_Fei = "0";
	private boolean otherflag = false;
	/**
	 * Rebuilt on every successful OK, with one entry per positive fee in the dialog's field order.
	 */
	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>();
	@SuppressLint("InflateParams") 
	private void showOtherFeiDialog(){
		LayoutInflater factory = LayoutInflater.from(this);
	     // The null root is fine here because setContentView below gives the view its parent.
	     final View textEntryView = factory.inflate(R.layout.dialog_view_other, null);
	     //自定义dialog
	     final EditText dialog_jiehuofei = (EditText) textEntryView.findViewById(R.id.dialog_jiehuofei);
	     final EditText dialog_songhuofei = (EditText) textEntryView.findViewById(R.id.dialog_songhuofei);
	     final EditText dialog_chadiaofei = (EditText) textEntryView.findViewById(R.id.dialog_chadiaofei);
	     final EditText dialog_baozhuangfei = (EditText) textEntryView.findViewById(R.id.dialog_baozhuangfei);
	     final EditText dialog_daibanfei = (EditText) textEntryView.findViewById(R.id.dialog_daibanfei);
	     final EditText dialog_duanxinfei = (EditText) textEntryView.findViewById(R.id.dialog_duanxinfei);
	     final EditText dialog_tuozhanyifu = (EditText) textEntryView.findViewById(R.id.dialog_tuozhanyifu);
	     final EditText dialog_tuozhanweifu = (EditText) textEntryView.findViewById(R.id.dialog_tuozhanweifu);
	     final EditText dialog_zhongzhuanyifu = (EditText) textEntryView.findViewById(R.id.dialog_zhongzhuanyifu);
	     final EditText dialog_zhongzhuanweifu = (EditText) textEntryView.findViewById(R.id.dialog_zhongzhuanweifu);
	     final EditText dialog_chugangcangchu = (EditText) textEntryView.findViewById(R.id.dialog_chugangcangchu);
	     final EditText dialog_daogangcangchu = (EditText) textEntryView.findViewById(R.id.dialog_daogangcangchu);
	     final Button dialog_btn_ok = (Button) textEntryView.findViewById(R.id.dialog_btn_ok);
	     final Button dialog_btn_cancel = (Button) textEntryView.findViewById(R.id.dialog_btn_cancel);
	     dialog_jiehuofei.setText(JieHuo_Fei);
	     dialog_songhuofei.setText(SongHuo_Fei);
	     dialog_chadiaofei.setText(ChaDiao_Fei);
	     dialog_baozhuangfei.setText(BaoZhuang_Fei);
	     dialog_daibanfei.setText(DaiBan_Fei);
	     dialog_duanxinfei.setText(Duanxin_Fei);
	     dialog_tuozhanyifu.setText(Huikou_YiFei);
	     dialog_tuozhanweifu.setText(Huikou_WeiFei);
	     dialog_zhongzhuanyifu.setText(DianFu_Fei);
	     dialog_zhongzhuanweifu.setText(ZhongZhuan_Fei);
	     dialog_chugangcangchu.setText(ChuGangCangChu_Fei);
	     dialog_daogangcangchu.setText(DaoGangCangChu_Fei);
	     final Dialog dialog = new Dialog(this,R.style.dialog);
	     dialog.setContentView(textEntryView);
		 dialog.show();
		  
		     dialog_btn_ok.setOnClickListener(new View.OnClickListener(){
		        public void onClick(View arg0) {
		        	
		        	 try{
		        		 // The check stops at the first positive field, so text that is not a
		        		 // number in a later field passes here but throws in the blocks below. Any
		        		 // value that is not a number, or is above Integer.MAX_VALUE, throws
		        		 // NumberFormatException into the catch. Fields that are all empty, zero
		        		 // or negative lead to the reset branch.
		        		 if((dialog_jiehuofei.getText().toString().length()>0&&Integer.parseInt(dialog_jiehuofei.getText().toString())>0)
		        			||(dialog_songhuofei.getText().toString().length()>0&&Integer.parseInt(dialog_songhuofei.getText().toString())>0)
		        			||(dialog_chadiaofei.getText().toString().length()>0&&Integer.parseInt(dialog_chadiaofei.getText().toString())>0)
		        			||(dialog_baozhuangfei.getText().toString().length()>0&&Integer.parseInt(dialog_baozhuangfei.getText().toString())>0)
		        			||(dialog_daibanfei.getText().toString().length()>0&&Integer.parseInt(dialog_daibanfei.getText().toString())>0)
		        			||(dialog_duanxinfei.getText().toString().length()>0&&Integer.parseInt(dialog_duanxinfei.getText().toString())>0)
		        			||(dialog_tuozhanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanyifu.getText().toString())>0)
		        			||(dialog_tuozhanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanweifu.getText().toString())>0)
		        			||(dialog_zhongzhuanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanyifu.getText().toString())>0)
		        			||(dialog_zhongzhuanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanweifu.getText().toString())>0)
		        			||(dialog_chugangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_chugangcangchu.getText().toString())>0)
		        			||(dialog_daogangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_daogangcangchu.getText().toString())>0)){
		        			 
		        			 if(OtherFetList!=null){
		        				 OtherFetList.clear();
		        			 }
		        			 // Cleared first so that huikou stays empty when neither extension
		        			 // field is positive.
		        			 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "";
		        			 if(dialog_jiehuofei.getText().toString().length()>0&&Integer.parseInt(dialog_jiehuofei.getText().toString())>0){
		        				 // The raw text is stored, so "007" is kept as "007" while the
		        				 // list entry holds 7.
		        				 JieHuo_Fei = dialog_jiehuofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("接货费");
		        				 other_info.setJname("接");
		        				 other_info.setFei(Integer.parseInt(JieHuo_Fei));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 JieHuo_Fei = "0";
		        			 }
		        			 if(dialog_songhuofei.getText().toString().length()>0&&Integer.parseInt(dialog_songhuofei.getText().toString())>0){
		        				 SongHuo_Fei = dialog_songhuofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("送货费");
		        				 other_info.setJname("送");
		        				 other_info.setFei(Integer.parseInt(dialog_songhuofei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 SongHuo_Fei = "0";
		        			 }
		        			 if(dialog_chadiaofei.getText().toString().length()>0&&Integer.parseInt(dialog_chadiaofei.getText().toString())>0){
		        				 ChaDiao_Fei = dialog_chadiaofei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("叉吊费");
		        				 other_info.setJname("叉吊");
		        				 other_info.setFei(Integer.parseInt(dialog_chadiaofei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ChaDiao_Fei = "0";
		        			 }
		        			 if(dialog_baozhuangfei.getText().toString().length()>0&&Integer.parseInt(dialog_baozhuangfei.getText().toString())>0){
		        				 BaoZhuang_Fei = dialog_baozhuangfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("包装费");
		        				 other_info.setJname("包装");
		        				 other_info.setFei(Integer.parseInt(dialog_baozhuangfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 BaoZhuang_Fei = "0";
		        			 }
		        			 if(dialog_daibanfei.getText().toString().length()>0&&Integer.parseInt(dialog_daibanfei.getText().toString())>0){
		        				 DaiBan_Fei = dialog_daibanfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("代办费");
		        				 other_info.setJname("代办");
		        				 other_info.setFei(Integer.parseInt(dialog_daibanfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DaiBan_Fei = "0";
		        			 }
		        			 if(dialog_duanxinfei.getText().toString().length()>0&&Integer.parseInt(dialog_duanxinfei.getText().toString())>0){
		        				 Duanxin_Fei = dialog_duanxinfei.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("短信费");
		        				 other_info.setJname("短信");
		        				 other_info.setFei(Integer.parseInt(dialog_duanxinfei.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 Duanxin_Fei = "0";
		        			 }
		        			 if(dialog_tuozhanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanyifu.getText().toString())>0){
		        				 Huikou_YiFei = dialog_tuozhanyifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("拓展已付");
		        				 other_info.setJname("拓已");
		        				 other_info.setFei(Integer.parseInt(dialog_tuozhanyifu.getText().toString()));
		        				 OtherFetList.add(other_info);
		        				 
		        				 // If 拓展未付 is also positive, the "+" value set below replaces this
		        				 // one.
		        				 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "-"+dialog_tuozhanyifu.getText().toString();
		        				 if(waybill_count.getText().toString().length()>0){
		        					 getGoodsNum(); 
		        				 }
		        				 
		        			 }else{
		        				 Huikou_YiFei = "0";
		        				 // Unlike the positive branch, this call does not check whether
		        				 // waybill_count is empty.
		        				 getGoodsNum();
		        			 }
		        			 if(dialog_tuozhanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_tuozhanweifu.getText().toString())>0){
		        				 Huikou_WeiFei = dialog_tuozhanweifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("拓展未付");
		        				 other_info.setJname("拓未");
		        				 other_info.setFei(Integer.parseInt(dialog_tuozhanweifu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        				 
		        				 com.qg.freight.activity.waybill.ModifyWayBillActivity.this.huikou = "+"+dialog_tuozhanweifu.getText().toString();
		        				 if(waybill_count.getText().toString().length()>0){
		        					 getGoodsNum(); 
		        				 }
		        				 
		        			 }else{
		        				 Huikou_WeiFei = "0";
		        				 getGoodsNum();
		        			 }
		        			 if(dialog_zhongzhuanyifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanyifu.getText().toString())>0){
		        				 // The field dialog_zhongzhuanyifu feeds DianFu_Fei as 垫付费, and
		        				 // dialog_zhongzhuanweifu below feeds ZhongZhuan_Fei as 分拨费.
		        				 DianFu_Fei = dialog_zhongzhuanyifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setName("垫付费");
		        				 other_info.setJname("垫");
		        				 other_info.setFei(Integer.parseInt(dialog_zhongzhuanyifu.getText().toString()));
		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DianFu_Fei = "0";
		        			 }
		        			 if(dialog_zhongzhuanweifu.getText().toString().length()>0&&Integer.parseInt(dialog_zhongzhuanweifu.getText().toString())>0){
		        				 
		        				 ZhongZhuan_Fei = dialog_zhongzhuanweifu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("分拨");
		        				 other_info.setName("分拨费");
		        				 other_info.setFei(Integer.parseInt(dialog_zhongzhuanweifu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ZhongZhuan_Fei = "0";
		        			 }
		        			 if(dialog_chugangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_chugangcangchu.getText().toString())>0){
		        				 
		        				 ChuGangCangChu_Fei = dialog_chugangcangchu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("出储");
		        				 other_info.setName("出港仓储");
		        				 other_info.setFei(Integer.parseInt(dialog_chugangcangchu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 ChuGangCangChu_Fei = "0";
		        			 }
		        			 if(dialog_daogangcangchu.getText().toString().length()>0&&Integer.parseInt(dialog_daogangcangchu.getText().toString())>0){
		        				 DaoGangCangChu_Fei = dialog_daogangcangchu.getText().toString();
		        				 OtherFet_Info other_info = new OtherFet_Info();
		        				 other_info.setJname("到储");
		        				 other_info.setName("到港仓储");
		        				 other_info.setFei(Integer.parseInt(dialog_daogangcangchu.getText().toString()));

		        				 OtherFetList.add(other_info);
		        			 }else{
		        				 DaoGangCangChu_Fei = "0";
		        			 }
		        			 // Example: 接货费 20, 包装费 10 and 拓展已付 5 give a list in field order 接20,
		        			 // 包装10, 拓已5. The total is then 30, othefei_edit shows "接20包装10拓已5",
		        			 // and my_other_feiMeth_dialog is "接20包装10".
		        			 int other_fei_dialog = 0;
		        			 String other_feiMeth_dialog = "";
		        			 my_other_feiMeth_dialog = "";
		        			 for(int j=0 ; j<OtherFetList.size() ;j++){
		        				 // Extension fees are excluded by matching the names set when
		        				 // their entries are built. Renaming either one there would add it
		        				 // to the total.
		        				 if(!OtherFetList.get(j).getName().equals("拓展已付")&&!OtherFetList.get(j).getName().equals("拓展未付")){
			        				 other_fei_dialog += OtherFetList.get(j).getFei();
			        				 
			        				 
			        				 my_other_feiMeth_dialog += OtherFetList.get(j).getJname()+""+OtherFetList.get(j).getFei();
		        				 }
		        				 
		        				 // The displayed description lists every entry, including the
		        				 // extension fees left out of the total.
		        				 other_feiMeth_dialog += OtherFetList.get(j).getJname()+""+OtherFetList.get(j).getFei();
		        			 }
		        			 
		        			 other_fei.setText(""+other_fei_dialog);
		        			 othefei_edit.setText(other_feiMeth_dialog);
		        		 }else{
		        			 	// With no positive fee, every value goes back to "0", the list is
		        			 	// emptied and the description shows "无".
		        			 	JieHuo_Fei = "0";
								SongHuo_Fei = "0";
								ChaDiao_Fei = "0";
								BaoZhuang_Fei = "0";
								DaiBan_Fei = "0";
								Duanxin_Fei = "0";
								Huikou_YiFei = "0";
								Huikou_WeiFei = "0";
								DianFu_Fei = "0";
								ZhongZhuan_Fei = "0";
								ChuGangCangChu_Fei = "0";
								DaoGangCangChu_Fei = "0";
								OtherFetList.clear();
		        			 other_fei.setText("0");
		        			 othefei_edit.setText("无");
		        		 }
		        		 // Only reached when no parse failed, so Cancel or bad input leaves
		        		 // otherflag unchanged.
		        		 otherflag = true;
		        		 dialog.dismiss();
		        	 }catch (Exception e) {
		        		 dialog.dismiss();
					}
		         
		        }
		        });
		     dialog_btn_cancel.setOnClickListener(new View.OnClickListener(){
			        public void onClick(View arg0) {
			            // Closes without reading the inputs, so the stored fees stay as they were.
			            dialog.dismiss();
			        }
			        });
	}
}
