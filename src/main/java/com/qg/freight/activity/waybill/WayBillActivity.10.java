package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.adapt.TiJIDialogListViewAdapt;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.tools.AppUtils;
import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

	private EditText waybill_Volume; // 方数 (cubic-metre count)
	
	private EditText waybill_count;				// 件数 (piece count)
	private EditText trans_fei; // 运费 (freight fee)
	
	/**
	 * volume remark saved from the volume dialog
	 */
	private String beizu = "";
	
	/**
	 * weight remark
	 */
	private String ZLbeizu = "";
	
	/**
	 * temporary volume remark built by the dialog's calculation
	 */
	private String LSbeizu = "";
	
	/**
	 * popup window where the size dimensions are entered
	 */
	private void showTijiJIsuanDialog(){
		LayoutInflater factory = LayoutInflater.from(this);  
		final View tijiSelectView = factory.inflate(R.layout.dialog_view_tiji,null);
		
		ListView tjinfo_list = (ListView) tijiSelectView.findViewById(R.id.tjinfo_list);
		Button btn_jieguo = (Button)tijiSelectView.findViewById(R.id.btn_jieguo);
		/*
		 * 运费显示文本
		 * */
		final TextView jieguodanwei_text = (TextView)tijiSelectView.findViewById(R.id.jieguodanwei_text);
		final EditText danjia_edit = (EditText)tijiSelectView.findViewById(R.id.danjia_edit);
		
		Button pack_ok = (Button)tijiSelectView.findViewById(R.id.dialog_ok);
		Button pack_cancel = (Button)tijiSelectView.findViewById(R.id.dialog_cancel);
		/*
		 * 生成体积对象名称集 用于Item显示体积序号
		 * */
		String[] ggsl = new String[] { "A","B" ,"C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		
		/*
		 * 尝试识别已保存的体积信息
		 * */
		try {
			
			/*
			 * 存在“方”为关键字，判断为体积显示信息
			 * */
			if (beizu.contains("方")) {
				/*
				 * 信息以“，”为分割点 最后一项为总体积显示
				 * */
				String[] beizuinfo = beizu.split("[，]");
				/*
				 * 总体积
				 * */
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length - 1]);
				/*
				 * 运费计算前部数据是每个体积的信息，最后一位是文字显示，不加入运算
				 * */
				int length_beiz = beizuinfo.length-1;
				if (beizu.contains("运价")) {
					// With a price saved, the second-to-last entry is "每立方米运价：X". The text after
					// the full-width colon fills the price, and that entry is left out of the
					// dimension rows.
					danjia_edit.setText(beizuinfo[beizuinfo.length - 2].split("：")[1]);
					length_beiz = beizuinfo.length-2;
				}
				
				/*
				 * 将自定义类构造加入总list
				 * */
				for (int l = 0; l < length_beiz; l++) {
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					// split("cm*") is a regular expression: a "c" followed by any number of "m".
					// The literal "*" stays in each piece, so it is stripped with replace. For
					// example, "120cm*80cm*50cm*2=0.960方" gives "120", "*80", "*50" and
					// "*2=0.960方".
					mitem.setChang(inf.split("cm*")[0]);
					mitem.setKuan(inf.split("cm*")[1].replace("*", "")
							.replace(" ", ""));
					mitem.setGao(inf.split("cm*")[2].replace("*", "").replace(
							" ", ""));
					mitem.setShuliang(inf.split("cm*")[3].split("=")[0].replace("*", "")
									.replace(" ", ""));
					mitem.setTijiName(ggsl[l]);
					/*
					 * 添加项目
					 * */
					mListAll.add(mitem);
				}
				// Pad the list with blank rows so there is always one row per letter A to Z.
				for(int i=length_beiz;i<ggsl.length;i++){
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					/*
					 * 添加项目
					 * */
					mListAll.add(mitemTj);
				}
				
			}

		else {
			/*
			 * 是否存在主信息中填写方数信息
			 * */
			if (!waybill_Volume.getText().toString().equals("") && !waybill_Volume.getText().toString().equals("0")) {
				
				// Prefilled as "共X方" so the compute button can parse a volume even when no rows
				// are filled.
				jieguodanwei_text.setText("共"+ waybill_Volume.getText().toString() + "方");

			}
			
			/*
			 * 应用设置中存储过运价
			 * */
			String tjyj = AppUtils.readPreferences(this, "LABLE_NAME","TIJIYUNJIA");
			if (!tjyj.equals("")) {
				danjia_edit.setText(tjyj);
			}
			
			for(int i=0;i<ggsl.length;i++){
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				/*
				 * 添加项目
				 * */
				mListAll.add(mitemTj);
			}

		}

		} catch (Exception e1) {
		
			/*
			 * 应用设置中存储过运价
			 * */
			String tjyj = AppUtils.readPreferences(this, "LABLE_NAME","TIJIYUNJIA");
			if (!tjyj.equals("")) {
				danjia_edit.setText(tjyj);
			}
			for(int i=0;i<ggsl.length;i++){
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}		
		final TiJIDialogListViewAdapt mTanchuAdapt = new TiJIDialogListViewAdapt(WayBillActivity.this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = WayBillActivity.this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Height is reduced by 50 pixels from the full display.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		btn_jieguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");
				ArrayList<TiJIName_Info>  tijiList = mTanchuAdapt.GetMyList();
				// Reset so each press rebuilds the remark from the current rows only.
				LSbeizu = "";
			
				for (TiJIName_Info itemTiJI : tijiList) {
					/*
					 * 计算体积 有长宽高
					 * */
					if (!itemTiJI.getChang().equals("") && !itemTiJI.getKuan().equals("") && !itemTiJI.getGao().equals("")) {
						BigDecimal change = new BigDecimal(itemTiJI.getChang());
						BigDecimal kuan = new BigDecimal(itemTiJI.getKuan());
						BigDecimal gao = new BigDecimal(itemTiJI.getGao());
						// A row with an empty piece count counts as one piece.
						BigDecimal shuliang = new BigDecimal(1); 
						BigDecimal chushu = new BigDecimal(100);
						if(!itemTiJI.getShuliang().equals("")){
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						/*
						 * 体积=长cm/100*宽cm/100*高cm/100
						 * */
						change = change.divide(chushu);
						kuan = kuan.divide(chushu);
						gao = gao.divide(chushu);
						
						/*
						 * 单体积（长宽高相乘）
						 * */
						BigDecimal tiji = change.multiply(kuan).multiply(gao);
						/*
						 * 总体积(件数体积相乘取得总体积、件数总和累加)
						 * */
						BigDecimal tijizS = tiji.multiply(shuliang);
						tijiB = tijiB.add(tijizS);
						shuliangB = shuliangB.add(shuliang);
						
						/*
						 * 保存此次弹窗计算结果（以便在以后使用弹窗继续此次计算）
						 * */
						if (!LSbeizu.equals("")) {
							LSbeizu = LSbeizu + "，";
						}
						// This entry format must match the parser used when the dialog opens. For
						// example, 120, 80 and 50 with 2 pieces gives 1.2*0.8*0.5*2 = 0.96, saved
						// as "120cm*80cm*50cm*2=0.960方", rounded up to 3 places.
						LSbeizu = LSbeizu + itemTiJI.getChang()+"cm*"+itemTiJI.getKuan()+"cm*"+itemTiJI.getGao()+"cm*"+shuliang.toString()+"="+tijizS.setScale(3, BigDecimal.ROUND_UP).toString()+"方";

					}
				}
				/*
				 * 以此次计算结果运费结果为主
				 * */
				if (!LSbeizu.equals("")) {
					if (!danjia_edit.getText().toString().equals("")) {
						// Round the total to 2 places before pricing, so the fee matches the shown
						// volume. For example, 0.96方 at 150 gives 144.00, then 144 yuan after the
						// whole-yuan rounding.
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal danjia = new BigDecimal(
								danjia_edit.getText()
										.toString());
						BigDecimal jiageall = danjia.multiply(tijiB);
						jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共" + tijiB.toString() + "方  共" +shuliangB.toString() + "件  运费" + jiageall.toString()+ "元");
						LSbeizu = LSbeizu+ "，";
						LSbeizu = LSbeizu+ "每立方米运价：" + danjia.toString();
						// Stored so the next dialog opening can prefill the price.
						AppUtils.writePreferences(WayBillActivity.this, "LABLE_NAME", "TIJIYUNJIA",danjia.toString());
					} else {
						/*
						 * 无单价时显示
						 * */
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共" + tijiB.toString()+ "方" +"  共" +shuliangB.toString() + "件");
					}
					
				}
				/*
				 * 此次计算中无有效体积信息
				 * */
				else{
					/*
					 * 计算之前存在方数信息
					 * */
					String fangshu = jieguodanwei_text.getText().toString();
					if (!fangshu.equals("")) {
						// Relies on the text starting with "共X方". It takes the value between "共"
						// and the first "方".
						String Fangshu_oool = fangshu.split("方")[0].split("共")[1];
						if (!Fangshu_oool.equals("0")) {
							/*
							 * 以现存体积信息、运费结果为主
							 * */
							if (!danjia_edit.getText().toString().equals("")) {
								BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
								BigDecimal fangInfo = new BigDecimal(Fangshu_oool);
								BigDecimal jiageall = danjia.multiply(fangInfo);
								jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
								jieguodanwei_text.setText("共" + Fangshu_oool.toString()+ "方"+  "  运费" + jiageall.toString()+ "元");
								LSbeizu = LSbeizu+ "每立方米运价：" + danjia.toString();
							}
						}
					}
				}
				// The shown summary is always appended as the last entry, which is why reopening
				// reads the last item as the total.
				if (!LSbeizu.equals("")) {
					LSbeizu = LSbeizu+ "，";
					LSbeizu = LSbeizu + jieguodanwei_text.getText();
				}
			
			}
		});
	
		pack_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		pack_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				if (!jieguodanwei_text.getText().toString().equals("")) {
					String GoodStr = jieguodanwei_text.getText().toString();
					int JianShu_Fang = 0;
					int Yuan_Fang = 0;
					// The weight remark's last entry holds its own piece count and fee, which are
					// added to this dialog's counts.
					if(ZLbeizu.contains("千克")){
						String[] beizuinfo = ZLbeizu.split("[，]");
						String allZHong = beizuinfo[beizuinfo.length-1];
						String[] allZHongList = allZHong.split("千克");
					
						if(allZHong.contains("件")){
							String jianshu_ZHong = allZHongList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang+Integer.parseInt(jianshu_ZHong);
					
						}
						if(allZHong.contains("元")){
							String yuan_ZHong = allZHongList[1].split("运费")[1].split("元")[0];
							// The fees are set to scale 0 before display, so they parse as whole
							// numbers.
							Yuan_Fang = Yuan_Fang+Integer.parseInt(yuan_ZHong);
						}
					}
					String[] mGoodList = GoodStr.split("方");
					String fangshuzhi = mGoodList[0].split("共")[1];
					
					if(!fangshuzhi.equals("0")){
					
						waybill_Volume.setText(fangshuzhi);
					
						waybill_Volume.setFocusable(true);
						waybill_Volume.requestFocus();
					
						if(GoodStr.contains("件")){
							String jianshu = mGoodList[1].split("共")[1].split("件")[0];
							JianShu_Fang = JianShu_Fang+Integer.parseInt(jianshu);
							waybill_count.setText(String.valueOf(JianShu_Fang));
						}
						if(GoodStr.contains("元"))
						{
							String yuan = mGoodList[1].split("运费")[1].split("元")[0];
							Yuan_Fang = Yuan_Fang+Integer.parseInt(yuan);
							trans_fei.setText(String.valueOf(Yuan_Fang));		
						}
						// The remark is saved only on OK with a non-zero volume. Cancel leaves the
						// earlier remark unchanged.
						beizu = LSbeizu;
					}
					
				}
				reNameDialog.dismiss();
			}
		});
	
			
	}
}
