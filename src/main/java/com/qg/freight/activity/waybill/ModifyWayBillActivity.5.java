package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.tools.BackupTask;
import java.util.ArrayList;

/**
 * Edit screen for an existing waybill. Saving compares each form value with OldWayBillInfo and
 * builds a readable change note before the row is updated in place.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {

	private String Intent_WayBill_Num;
	private TextView waybill_num,waybill_vip;
	private AutoCompleteTextView edit_phone;
	private AutoCompleteTextView waybill_people_post;
	private AutoCompleteTextView waybill_people_phone;
	private EditText waybill_people_account;
	private EditText sing_no_edit;
	private EditText waybill_people_cid;	
	private EditText trans_fei;
	private EditText The_cod_edit;			
	private EditText GoodsPack_edit;
	private EditText protect_fei;
	private EditText protect_edit;
	private EditText Additional_special_edit;
	private EditText pay_fei_edit;
	private CheckBox protect_checkbox;
	
	private TextView goods_num;
	/**
	 * Payment-split values are kept as strings and default to "0". They are copied into the saved
	 * record as they are, so a split left unset still saves as "0" rather than as an empty value.
	 */
	private String specialPayMeth="";
	private String tifu="0";
	private String xianfu="0";
	private String huifu="0";
	private EditText other_fei;
	private String my_other_feiMeth_dialog="";

	private EditText total_fei;
	private EditText total_fei_daxie;
	
	private String JieHuo_Fei="0";
	private String SongHuo_Fei="0";
	private String ChaDiao_Fei="0";
	private String BaoZhuang_Fei="0";
	private String DaiBan_Fei="0";
	private String Duanxin_Fei="0";
	private String Huikou_YiFei="0";
	private String Huikou_WeiFei="0";
	private String DianFu_Fei="0";
	private String ZhongZhuan_Fei="0";
	private String ChuGangCangChu_Fei="0";
	private String DaoGangCangChu_Fei="0";
	private String Shippers_confirmation="",have_photo="";

	private String TransName="",TransAccount="";
	private String beizu="";
	private String ZLbeizu="";
	private boolean IsTrans=false;
	/**
	 * Guards against a second save while one is in progress. Every validation or database failure
	 * sets it back to true. After a successful update it stays false, so this screen cannot save
	 * twice.
	 */
	private boolean saveflag=true;

	private AutoCompleteTextView re_people;
	private EditText waybill_count;
	
	private boolean otherflag=false;

	private ArrayList<OtherFet_Info> OtherFetList=new ArrayList<OtherFet_Info>();
	private ArrayList<NeWaybilly_Info> MyWayBillList=new ArrayList<NeWaybilly_Info>();
	private ArrayList<NeWaybilly_Info> SelectWaybillList=new ArrayList<NeWaybilly_Info>();
	/**
	 * Must be set before SaveWaybill runs. Every change check dereferences it.
	 */
	private NeWaybilly_Info OldWayBillInfo=null;
	private String other_fei_mystr;
	private EditText shouhuo_address,Pickup_address,GoodsName_edit,waybill_Weight,waybill_Volume,service_edit;
	
	/**
	 * Reads the edited waybill form, records every changed value in a change note
	 * and writes the updated waybill to the local database.
	 */
	private void SaveWaybill(){
		// Every early return below must reset saveflag first, or the form would ignore all later
		// save taps.
		if(saveflag){
			saveflag=false;
			NeWaybilly_Info waybilly=new NeWaybilly_Info();
			String bzStr="";
	    	// Only consignee, goods count and transport fee are required. Every other field is
	    	// accepted as typed, including empty text.
	    	if(re_people.getText().toString().length()>0){
	    		waybilly.setConsignee(re_people.getText().toString());
	    		// The view text is never null, so equals is called on the new value. A null old
	    		// value counts as a change and is written into the note as "null".
	    		if(!waybilly.getConsignee().equals(OldWayBillInfo.getConsignee())){
	    			bzStr+="收货人姓名"+OldWayBillInfo.getConsignee()+"改为"+waybilly.getConsignee()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入收货人姓名!");
     			saveflag=true;
	    		return;
	    	}
			
	    	if(waybill_count.getText().toString().length()>0){
	    		waybilly.setGoods_Number(waybill_count.getText().toString());
	    		if(!waybilly.getGoods_Number().equals(OldWayBillInfo.getGoods_Number())){
	    			bzStr+="货物数量"+OldWayBillInfo.getGoods_Number()+"改为"+waybilly.getGoods_Number()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入货物数量!");
     			saveflag=true;
	    		return;
	    	}


	    	if(trans_fei.getText().toString().length()>0){
	    		waybilly.setTran_fei(trans_fei.getText().toString());
	    		if(!waybilly.getTran_fei().equals(OldWayBillInfo.getTran_fei())){
	    			bzStr+="运输费用"+OldWayBillInfo.getTran_fei()+"改为"+waybilly.getTran_fei()+" | ";
	    		}
	    	}else{
	    		NotifyDialog("请输入运输费用!");
     			saveflag=true;
	    		return;
	    	}


	    	// Insurance checked requires an amount. Unchecked with an amount still stores it,
	    	// flagged false. Unchecked and empty leaves both fields at the new object's defaults.
	    	if(protect_checkbox.isChecked()){
	    		if(protect_edit.getText().toString().length()>0){
		    		waybilly.setInsured_transport(true);
		    		waybilly.setInsured_transport_jine(protect_edit.getText().toString());
		    		if(!waybilly.getInsured_transport_jine().equals(OldWayBillInfo.getInsured_transport_jine())){
		    			bzStr+="保价金额"+OldWayBillInfo.getInsured_transport_jine()+"改为"+waybilly.getInsured_transport_jine()+" | ";
		    		}
	    		}else{
	    			NotifyDialog("请输入保价金额！");
     			    saveflag=true;
		    		return;
	    		}
	    	}else{
	    		if(protect_edit.getText().toString().length()>0){
		    		waybilly.setInsured_transport(false);
		    		waybilly.setInsured_transport_jine(protect_edit.getText().toString());
	    		}
	    	}
	    	
    		if(protect_fei.getText().toString().equals("")){
	    		waybilly.setInsured_transport_fei("0");
	    	}else{
	    		waybilly.setInsured_transport_fei(protect_fei.getText().toString());
	    	}


	    		waybilly.setConsignee_mobile(edit_phone.getText().toString());	    		
		    		if(!waybilly.getConsignee_mobile().equals(OldWayBillInfo.getConsignee_mobile())){
		    			bzStr+="收货人手机"+OldWayBillInfo.getConsignee_mobile()+"改为"+waybilly.getConsignee_mobile()+" | ";
		    		}
    		waybilly.setConsignee_phone("");
	    	
	    	//货物名
	    	waybilly.setGoods_Name(GoodsName_edit.getText().toString());
	    	if(!waybilly.getGoods_Name().equals(OldWayBillInfo.getGoods_Name())){
    			bzStr+="货物名"+OldWayBillInfo.getGoods_Name()+"改为"+waybilly.getGoods_Name()+" | ";
    		}
	    	
	    	//货物包装
	    	waybilly.setGoods_Pack(GoodsPack_edit.getText().toString());
	    	if(!waybilly.getGoods_Pack().equals(OldWayBillInfo.getGoods_Pack())){
    			bzStr+="货物包装"+OldWayBillInfo.getGoods_Pack()+"改为"+waybilly.getGoods_Pack()+" | ";
    		}
	    	
	    	//付费方式
	    	waybilly.setPay_meth(pay_fei_edit.getText().toString());
	    	if(!waybilly.getPay_meth().equals(OldWayBillInfo.getPay_meth())){
    			bzStr+="付费方式"+OldWayBillInfo.getPay_meth()+"改为"+waybilly.getPay_meth()+" | ";
    		}
	    	//多项付费
	    	
	    	waybilly.setSpecial_paymeth(specialPayMeth);
	    	if(!waybilly.getSpecial_paymeth().equals(OldWayBillInfo.getSpecial_paymeth())){
    			bzStr+="多项付费"+OldWayBillInfo.getSpecial_paymeth()+"改为"+waybilly.getSpecial_paymeth()+" | ";
    		}

	    	
	    	waybilly.setTiFu(tifu);
	    	if(!waybilly.getTiFu().equals(OldWayBillInfo.getTiFu())){
    			bzStr+="提付"+OldWayBillInfo.getTiFu()+"改为"+waybilly.getTiFu()+" | ";
    		}

	    	waybilly.setXianFu(xianfu);
	    	if(!waybilly.getXianFu().equals(OldWayBillInfo.getXianFu())){
    			bzStr+="现付"+OldWayBillInfo.getXianFu()+"改为"+waybilly.getXianFu()+" | ";
    		}

	    	waybilly.setHuiFu(huifu);
	    	if(!waybilly.getHuiFu().equals(OldWayBillInfo.getHuiFu())){
    			bzStr+="回付"+OldWayBillInfo.getHuiFu()+"改为"+waybilly.getHuiFu()+" | ";
    		}

	    	// The empty default is written back into the view, not just into the record. The field
	    	// then shows "0", and the later read stores "0".
	    	if(other_fei.getText().toString().equals("")){
	    		other_fei.setText("0");
	    	}
	    	//合计运费
	    	waybilly.setAggregate_expenses(total_fei.getText().toString());
	    	
	    	if(The_cod_edit.getText().toString().equals("")){
	    		The_cod_edit.setText("0");
	    	}
	    	
	    	//代收货款
	    	waybilly.setThe_cod(The_cod_edit.getText().toString());
	    	if(!waybilly.getThe_cod().equals(OldWayBillInfo.getThe_cod())){
    			bzStr+="代收货款"+OldWayBillInfo.getThe_cod()+"改为"+waybilly.getThe_cod()+" | ";
    		}
	    	
	    	//附加特约
	    	waybilly.setAdditional_treaty(Additional_special_edit.getText().toString());
	    	if(!waybilly.getAdditional_treaty().equals(OldWayBillInfo.getAdditional_treaty())){
    			bzStr+="附加特约"+OldWayBillInfo.getAdditional_treaty()+"改为"+waybilly.getAdditional_treaty()+" | ";
    		}
	    	
	    	//货运服务
	    	waybilly.setGoods_Service(service_edit.getText().toString());
	    	if(!waybilly.getGoods_Service().equals(OldWayBillInfo.getGoods_Service())){
    			bzStr+="货运服务"+OldWayBillInfo.getGoods_Service()+"改为"+waybilly.getGoods_Service()+" | ";
    		}
	    	
	    	waybilly.setUppercase(total_fei_daxie.getText().toString());

	    	//发货人	    	
	    		waybilly.setConsignor(waybill_people_post.getText().toString());
		    		if(!waybilly.getConsignor().equals(OldWayBillInfo.getConsignor())){
		    			bzStr+="发货人"+OldWayBillInfo.getConsignor()+"改为"+waybilly.getConsignor()+" | ";
		    		}
	    	
	    		waybilly.setConsignor_phone(waybill_people_phone.getText().toString());
		    		if(!waybilly.getConsignor_phone().equals(OldWayBillInfo.getConsignor_phone())){
		    			bzStr+="发货人电话"+OldWayBillInfo.getConsignor_phone()+"改为"+waybilly.getConsignor_phone()+" | ";
		    		}
	    	
	    	
	    		waybilly.setConsignor_account(waybill_people_account.getText().toString());
		    		if(!waybilly.getConsignor_account().equals(OldWayBillInfo.getConsignor_account())){
		    			bzStr+="发货人账号"+OldWayBillInfo.getConsignor_account()+"改为"+waybilly.getConsignor_account()+" | ";
		    		}
	    	waybilly.setcTuoYunRenID(waybill_people_cid.getText().toString());
	    	
	    	waybilly.setVolume(waybill_Volume.getText().toString());
	    	if(!waybilly.getVolume().equals(OldWayBillInfo.getVolume())){
    			bzStr+="体积"+OldWayBillInfo.getVolume()+"改为"+waybilly.getVolume()+" | ";
    		}
	    	
	    	waybilly.setWeight(waybill_Weight.getText().toString());
	    	if(!waybilly.getWeight().equals(OldWayBillInfo.getWeight())){
    			bzStr+="重量"+OldWayBillInfo.getWeight()+"改为"+waybilly.getWeight()+" | ";
    		}

	    		waybilly.setDelivery_address(shouhuo_address.getText().toString());
		    		if(!waybilly.getDelivery_address().equals(OldWayBillInfo.getDelivery_address())){
		    			bzStr+="收货地址"+OldWayBillInfo.getDelivery_address()+"改为"+waybilly.getDelivery_address()+" | ";
		    		}

	    		waybilly.setPickups_address(Pickup_address.getText().toString());
		    		if(!waybilly.getPickups_address().equals(OldWayBillInfo.getPickups_address())){
		    			bzStr+="取货地址"+OldWayBillInfo.getPickups_address()+"改为"+waybilly.getPickups_address()+" | ";
		    		}

	    	waybilly.setSign_No(sing_no_edit.getText().toString());
	    	if(!waybilly.getSign_No().equals(OldWayBillInfo.getSign_No())){
    			bzStr+="签收证号"+OldWayBillInfo.getSign_No()+"改为"+waybilly.getSign_No()+" | ";
    		}
	    	
	    	// Fields not editable on this form come from the first selected entry. An empty
	    	// SelectWaybillList makes get(0) throw, so it must hold one entry.
	    	waybilly.setGoods_Id(SelectWaybillList.get(0).getGoods_Id());
	    	waybilly.setOpdate(SelectWaybillList.get(0).getOpdate());
	    	waybilly.setGoodsTitle(SelectWaybillList.get(0).getGoodsTitle());
	    	waybilly.setCompanyNum(SelectWaybillList.get(0).getCompanyNum());
	    	waybilly.setQuery_suggestion(SelectWaybillList.get(0).getQuery_suggestion());
	    	waybilly.setCompany_account(SelectWaybillList.get(0).getCompany_account());
	    	waybilly.setCompanyName(SelectWaybillList.get(0).getCompanyName());
	    	waybilly.setWaybill_from(SelectWaybillList.get(0).getWaybill_from());
	    	waybilly.setWaybill_from_short(SelectWaybillList.get(0).getWaybill_from_short());
	    	waybilly.setWaybill_from_account(SelectWaybillList.get(0).getWaybill_from_account());
	    	waybilly.setWaybill_from_phone(SelectWaybillList.get(0).getWaybill_from_phone());
	    	
	    		// The destination comes from the selection, not a text field. It is still diffed
	    		// so that a reroute shows up in the note.
	    		waybilly.setWaybill_to(SelectWaybillList.get(0).getWaybill_to());
		    		if(!waybilly.getWaybill_to().equals(OldWayBillInfo.getWaybill_to())){
		    			bzStr+="收货门市"+OldWayBillInfo.getWaybill_to()+"改为"+waybilly.getWaybill_to()+" | ";
		    		}
	    	
	    	waybilly.setWaybill_to_short(SelectWaybillList.get(0).getWaybill_to_short());
	    	waybilly.setWaybill_to_account(SelectWaybillList.get(0).getWaybill_to_account());
	    	waybilly.setWaybill_to_phone(SelectWaybillList.get(0).getWaybill_to_phone());
	    	waybilly.setChengyunpeople(SelectWaybillList.get(0).getChengyunpeople());
	    	waybilly.setChengyunpeople_phone(SelectWaybillList.get(0).getChengyunpeople_phone());
	    	waybilly.setConfiguration_info(SelectWaybillList.get(0).getConfiguration_info());
	    	waybilly.setFinancial_Configuration_Info(SelectWaybillList.get(0).getFinancial_Configuration_Info());
	    	waybilly.setNet_account(SelectWaybillList.get(0).getNet_account());
	    	waybilly.setUser_account(SelectWaybillList.get(0).getUser_account());
	    	
	    	waybilly.setWaybill_num(waybill_num.getText().toString());
	    	waybilly.setGoods_num(goods_num.getText().toString());
	    	
	    	waybilly.setHave_Photo(have_photo);
	    	waybilly.setShippers_confirmation(Shippers_confirmation);
	    	// other_fei_mystr is only rebuilt when otherflag is set. Otherwise it keeps its
	    	// earlier value, possibly null.
	    	if(otherflag){
				if(OtherFetList.size()==0){
					other_fei.setText("0");
					my_other_feiMeth_dialog="无";
					// With no entries the string is ";;0;无": empty names, empty fees, total 0,
					// description 无.
					other_fei_mystr=";;"+other_fei.getText().toString()+";"+my_other_feiMeth_dialog;
				}else{
					String other_fei_dialog="";
		    		String other_feiMeth_dialog="";
		    		// Names and fees each keep a trailing comma. For entries A=5 and B=10 with
		    		// total 15 and description X, the result is "A,B,;5,10,;15;X".
		    		for(int j=0;j<OtherFetList.size();j++){						
		    			other_fei_dialog+=OtherFetList.get(j).getFei()+",";
		    			other_feiMeth_dialog+=OtherFetList.get(j).getName()+",";
		    		}
		    		if(!my_other_feiMeth_dialog.equals("")){
		    			other_fei_mystr=other_feiMeth_dialog+";"+other_fei_dialog+";"+other_fei.getText().toString()+";"+my_other_feiMeth_dialog;
		    		}else{
		    			// Without a description the total is forced to 0, even if other_fei shows
		    			// another value.
		    			other_fei_mystr=other_feiMeth_dialog+";"+other_fei_dialog+";0;无";
		    		}   				
				}
			}
	    	waybilly.setOther_Fei(other_fei.getText().toString());
	    	if(!waybilly.getOther_Fei().equals(OldWayBillInfo.getOther_Fei())){
    			bzStr+="其他费"+OldWayBillInfo.getOther_Fei()+"改为"+waybilly.getOther_Fei()+" | ";
    		}
	    	
	    	waybilly.setOther_Fei_Meth(my_other_feiMeth_dialog);
	    	if(!waybilly.getOther_Fei_Meth().equals(OldWayBillInfo.getOther_Fei_Meth())){
    			bzStr+="其他费说明"+OldWayBillInfo.getOther_Fei_Meth()+"改为"+waybilly.getOther_Fei_Meth()+" | ";
    		}
	    	
	    	waybilly.setOther_fei_mystr(other_fei_mystr);

	    	waybilly.setTranName(TransName);
	    	if(!waybilly.getTranName().equals(OldWayBillInfo.getTranName())){
    			bzStr+="中转地点"+OldWayBillInfo.getTranName()+"改为"+waybilly.getTranName()+" | ";
    		}
	    		    	
	    	waybilly.setTranAccount(TransAccount);
	    	waybilly.setIs_Transit(IsTrans);
	    	
	    	waybilly.setJieHuo_Fei(JieHuo_Fei);
	    	waybilly.setSongHuo_Fei(SongHuo_Fei);
	    	waybilly.setChaDiao_Fei(ChaDiao_Fei);
	    	waybilly.setBaoZhuang_Fei(BaoZhuang_Fei);
	    	waybilly.setDaiBan_Fei(DaiBan_Fei);
	    	waybilly.setDuanxin_Fei(Duanxin_Fei);
	    	waybilly.setHuikou_YiFei(Huikou_YiFei);
	    	waybilly.setHuikou_WeiFei(Huikou_WeiFei);
	    	waybilly.setDianFu_Fei(DianFu_Fei);
	    	waybilly.setZhongZhuan_Fei(ZhongZhuan_Fei);
	    	waybilly.setChuGangCangChu_Fei(ChuGangCangChu_Fei);
	    	waybilly.setDaoGangCangChu_Fei(DaoGangCangChu_Fei);
	    	waybilly.setStr_Kuozhan_Three(beizu);
	    	
	    	waybilly.setStr_Kuozhan_Two(ZLbeizu);  	
	    	// The fee is set only for "VIP". Any other label leaves the new object's default, not
	    	// the old record's value.
	    	if(waybill_vip.getText().toString().equals("VIP")){
	    		waybilly.setKuoZhanTwo_Fei("1");
	    	}
	    	
	    	// Change history: appended to the previous note, or started fresh
	    	String setJL="";
	    	if(OldWayBillInfo.getStr_Kuozhan_One()!=null){
	    		// An existing but empty note gets the header even when bzStr is empty. A null note
	    		// with no changes stays "".
	    		if(OldWayBillInfo.getStr_Kuozhan_One().equals("")){
	    			setJL="手机修改运单详情."+bzStr;
	    		}else{
	    			// An old note that already has text gets new entries appended, with no second
	    			// header.
	    			setJL=OldWayBillInfo.getStr_Kuozhan_One()+bzStr;
	    		}	    		
	    	}else{
		    	if(!bzStr.equals("")){
		    		setJL="手机修改运单详情."+bzStr;
		    	}
	    	}
	    	waybilly.setStr_Kuozhan_One(setJL);
	    	
	    	
	    	try {	    		
	    		if(HomeActivity.st_mDb!=null){
	    			// Matched on the waybill number passed in when the screen opened, not on the
	    			// displayed waybill_num text. Every column is taken from waybilly, so any
	    			// field not set above is overwritten with its default.
	    			HomeActivity.st_mDb.update(waybilly, WhereBuilder.b("waybill_num", "=", Intent_WayBill_Num),(String[]) null);
	    			if(MyWayBillList!=null){
	    				MyWayBillList.clear();
	    			}else{
	    				MyWayBillList=new ArrayList<NeWaybilly_Info>();
	    			}
	    			// The list now holds only the saved record, replacing whatever was loaded
	    			// before.
	    			MyWayBillList.add(waybilly);
					creatwayBillDialog("运单修改成功");
					// The backup starts only after a successful update, so it includes this
					// change.
					BackupTask backuptask=new BackupTask(this);
					backuptask.execute("backupDatabase");
	    		}else{
	    			saveflag=true;
	    			NotifyDialog("获取数据库失败，运单修改失败,请重新进入软件！！");
	    		}			
			} catch (DbException e) {
				// Re-enables saving so the user can retry after a database error.
				saveflag=true;
				NotifyDialog("数据库异常，运单修改失败!");
				e.printStackTrace();
				
			}
		}
	}

}
