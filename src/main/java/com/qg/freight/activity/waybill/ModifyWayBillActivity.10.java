package com.qg.freight.activity.waybill;
import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.adapt.PackDialogListViewAdapt;
import com.qg.freight.adapt.SeeGridThriftViewAdapt;
import com.qg.freight.adapt.TiJIDialogListViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.info.PackName_Info;
import com.qg.freight.info.TiJIName_Info;
import com.qg.freight.tools.AppUtils;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ModifyWayBillActivity extends Activity implements
		View.OnClickListener {
	private String[] GoodsName;
	private boolean[] GoodsNameSelected;
	private EditText GoodsName_edit;// 品名
	private EditText GoodsPack_edit;// 包装
	private EditText waybill_Volume;// 体积
	private EditText waybill_count;// 件数
	private EditText trans_fei;// 运费

	private View mSelect_View;
	private GridView mNetInfo_Grid;
	private SeeGridThriftViewAdapt mAdapter_one;

	private String beizu = "";
	private String ZLbeizu = "";//查看重量备注
	private String LSbeizu = "";//体积计算临时备注

	private ArrayList<PackName_Info> PackNameList = new ArrayList<PackName_Info>();//内外包装列表


	/**
	 * 设置体积提示框
	 */
	private void showTijiJIsuanDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		final View tijiSelectView = factory.inflate(R.layout.dialog_view_tiji,
				null);
		ListView tjinfo_list = (ListView) tijiSelectView
				.findViewById(R.id.tjinfo_list);
		
		final Button btn_jieguo =(Button) tijiSelectView.findViewById(R.id.btn_jieguo);
		final TextView jieguodanwei_text =(TextView) tijiSelectView.findViewById(R.id.jieguodanwei_text);
		
		final EditText danjia_edit = (EditText) tijiSelectView.findViewById(R.id.danjia_edit);
		Button pack_ok = (Button) tijiSelectView.findViewById(R.id.dialog_ok);
		Button pack_cancel = (Button) tijiSelectView
				.findViewById(R.id.dialog_cancel);

		//体积单独编号
		final String[] ggsl = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
				"X", "Y", "Z" };
		//最终列表展示需 26行
		final ArrayList<TiJIName_Info> mListAll = new ArrayList<TiJIName_Info>();
		try
		{
			// Reopening parses beizu, which has the form written by the 计算 button: one segment per
			// row, then an optional "每立方米运价：x" segment, then the summary text, all separated by
			// full-width commas.
			if(beizu.contains("方"))
			{
				//解析体积算式
				//27cm*22cm*17cm*20=20.106方，每立方米运价：5，共20.11方  共20件  运费101元
				String[] beizuinfo= beizu.split("[，]");
				jieguodanwei_text.setText(beizuinfo[beizuinfo.length-1]);
				
				/////重新赋值
				int length_beiz = beizuinfo.length-1;
				if(beizu.contains("运价"))
				{
					String danjia = beizuinfo[beizuinfo.length-2].split("：")[1];
					danjia_edit.setText(danjia);
					// When a price segment is present, it is also excluded from the rows to
					// refill.
					length_beiz = beizuinfo.length-2;
				}
				//已有体积自动填入
				for(int l=0;l<length_beiz;l++)
				{
					String inf = beizuinfo[l];
					TiJIName_Info mitem = new TiJIName_Info();
					//(长cm*)(宽cm*)(高cm*)(数量)(=)(体积方)
					mitem.setChang(inf.split("cm*")[0]);
					mitem.setKuan(inf.split("cm*")[1].replace("*","").replace(" ",""));
					mitem.setGao(inf.split("cm*")[2].replace("*","").replace(" ",""));
					mitem.setShuliang(inf.split("cm*")[3].split("=")[0].replace("*","").replace(" ",""));
					// Rows are labelled A to Z, so more than 26 saved rows index past the labels
					// and fall into the catch branch.
					mitem.setTijiName(ggsl[l]);
					mListAll.add(mitem);
				}
				for(int i = length_beiz;i<ggsl.length;i++)
				{
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}else {
				// An empty or "0" volume leaves the result text empty, so confirm changes nothing.
				if(!waybill_Volume.getText().toString().equals("") && !waybill_Volume.getText().toString().equals("0"))
				{
					String Tiji_oo = waybill_Volume.getText().toString();
					jieguodanwei_text.setText("共"+Tiji_oo+"方");
				}
				//获取体积运价
				String tjyj =AppUtils.readPreferences(ModifyWayBillActivity.this,
						"LABLE_NAME", "TIJIYUNJIA");
				if(!tjyj.equals(""))
				{
					danjia_edit.setText(tjyj);
				}
				for(int i = 0;i<ggsl.length;i++)
				{
					TiJIName_Info mitemTj = new TiJIName_Info();
					mitemTj.setChang("");
					mitemTj.setGao("");
					mitemTj.setKuan("");
					mitemTj.setShuliang("");
					mitemTj.setTijiName(ggsl[i]);
					mListAll.add(mitemTj);
				}
			}
		}catch(Exception e1)
		{
			String tjyj =AppUtils.readPreferences(ModifyWayBillActivity.this,
					"LABLE_NAME", "TIJIYUNJIA");
			if(!tjyj.equals(""))
			{
				danjia_edit.setText(tjyj);
			}
			for(int i = 0;i<ggsl.length;i++)
			{
				TiJIName_Info mitemTj = new TiJIName_Info();
				mitemTj.setChang("");
				mitemTj.setGao("");
				mitemTj.setKuan("");
				mitemTj.setShuliang("");
				mitemTj.setTijiName(ggsl[i]);
				mListAll.add(mitemTj);
			}
		}
		//26行体积列表
		final TiJIDialogListViewAdapt mTanchuAdapt = new TiJIDialogListViewAdapt(
				this, mListAll);
		tjinfo_list.setAdapter(mTanchuAdapt);

		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The dialog fills the screen width and the screen height minus 50 pixels.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(tijiSelectView, params);
		reNameDialog.show();
		
		
		btn_jieguo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				//计算列表合计体积结果
				BigDecimal tijiB = new BigDecimal("0");
				BigDecimal shuliangB = new BigDecimal("0");
				
				ArrayList<TiJIName_Info> tijiList = mTanchuAdapt.GetMyList();
				
				LSbeizu = "";
				
				for(TiJIName_Info itemTiJI : tijiList)
				{
					// Rows missing any dimension are skipped. An empty quantity counts as 1, both
					// in the volume and in the piece total.
					if(!itemTiJI.getChang().equals("")  && !itemTiJI.getKuan().equals("") &&!itemTiJI.getGao().equals(""))
					{
						//计算体积
						//体积=长*宽*高*数量
						BigDecimal change = new BigDecimal(itemTiJI.getChang());//长
						BigDecimal kuan = new BigDecimal(itemTiJI.getKuan());//宽
						BigDecimal gao = new BigDecimal(itemTiJI.getGao());//高
						BigDecimal shuliang = new BigDecimal("1");//数量
						BigDecimal chushu = new BigDecimal("100");//除数
						if(!itemTiJI.getShuliang().equals(""))
						{
							shuliang = new BigDecimal(itemTiJI.getShuliang());
						}
						// Dividing by 100 turns centimetres into metres; a divisor of 100 always
						// gives an exact result, so divide() without a scale cannot throw here.
						// For 27, 22, 17 and 20 pieces: 0.27*0.22*0.17 = 0.010098, times 20 =
						// 0.20196 m³, shown as 0.202 after rounding up to three places.
						change = change.divide(chushu);
						kuan = kuan.divide(chushu);
						gao = gao.divide(chushu);
						
						BigDecimal tiji = change.multiply(kuan).multiply(gao);
						BigDecimal tijizS = tiji.multiply(shuliang);// 体积
						
						//体积测终结果加入
						tijiB = tijiB.add(tijizS);
						
						shuliangB = shuliangB.add(shuliang);
						//运价体积加入备注
						if(!LSbeizu.equals(""))
						{
							LSbeizu += "，";	
						}
						//27cm*22cm*17cm*20=20.106方
						LSbeizu += itemTiJI.getChang()+"cm*"+itemTiJI.getKuan()+"cm*"+itemTiJI.getGao()+"cm*"+shuliang.toString()+"="+tijizS.setScale(3, BigDecimal.ROUND_UP).toString()+"方";
					}
				}
				//列表若有使用
				if(!LSbeizu.equals(""))
				{
					//运价判断
					if(!danjia_edit.getText().toString().equals(""))
					{
						// The total volume is rounded to two places before it is multiplied by the
						// unit price, so freight uses the rounded volume. Freight is then rounded
						// to whole yuan: 0.20 m³ at 5 gives 1.00, shown as 1.
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
						BigDecimal jiageall = danjia.multiply(tijiB);
						jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
						
						jieguodanwei_text.setText(
								"共"+tijiB.toString()+"方  共"+shuliangB.toString()+"件  运费"+
								jiageall.toString()+"元");
						
						LSbeizu += "，";
						LSbeizu += "每立方米运价："+danjia.toString();
						
						AppUtils.writePreferences(ModifyWayBillActivity.this,
								"LABLE_NAME", "TIJIYUNJIA", danjia.toString());
					}else {
						//体积数保存两位小数，
						tijiB = tijiB.setScale(2, BigDecimal.ROUND_HALF_UP);
						jieguodanwei_text.setText("共"+tijiB.toString()+"方  共"+shuliangB.toString()+"件");
					}
				}else {
					//列表如果为空，则看主界面有无方数
					String fangshu = jieguodanwei_text.getText().toString();
					
					// With no filled rows, the volume can only come from a "共x方" text, either
					// preset from waybill_Volume or from an earlier result.
					if(fangshu.startsWith("共"))
					{
						String Fangshu_oool = fangshu.split("方")[0].split("共")[1];
						if(!Fangshu_oool.equals("0") && !danjia_edit.getText().toString().equals(""))
						{
							BigDecimal danjia = new BigDecimal(danjia_edit.getText().toString());
							BigDecimal FangInfo = new BigDecimal(Fangshu_oool);
							
							BigDecimal jiageall = danjia.multiply(FangInfo);
							jiageall = jiageall.setScale(0, BigDecimal.ROUND_HALF_UP);
							
							jieguodanwei_text.setText(
									"共"+Fangshu_oool.toString()+"方  运费"+
									jiageall.toString()+"元");
							
							// No rows were entered, so the note holds only the price segment and
							// the summary; reopening then refills no rows.
							LSbeizu += "每立方米运价："+danjia.toString();
						}
					}
				}
				
				// The summary must stay the last segment, because reopening reads it from there.
				if(!LSbeizu.equals(""))
				{
					LSbeizu += "，";
					LSbeizu += jieguodanwei_text.getText();
				}
			}
		});

		pack_cancel.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						reNameDialog.dismiss();
					}
				});
		
		pack_ok.setOnClickListener(new View.OnClickListener() {// 确定
					@Override
					public void onClick(View v) {
						
						if(!jieguodanwei_text.getText().toString().equals(""))
						{
							String GoodStr = jieguodanwei_text.getText().toString();

							int JianShu_Fang=0;
							int Yuan_Fang=0;
							
							// Pieces and freight from the weight note are added to the volume
							// result, so the count and freight fields end up holding the sum of
							// both.
							if(ZLbeizu.contains("千克"))
							{
								String[] beizuinfo= ZLbeizu.split("[，]");
								String allZHong = beizuinfo[beizuinfo.length-1];
								String[] allZHongList = allZHong.split("千克");
								if(allZHong.contains("件"))
								{
									String jianshu_ZHong = allZHongList[1].split("共")[1].split("件")[0];
									JianShu_Fang += Integer.parseInt(jianshu_ZHong);
								}
								if(allZHong.contains("元"))
								{
									String yuan_ZHong = allZHongList[1].split("运费")[1].split("元")[0];
									Yuan_Fang += Integer.parseInt(yuan_ZHong);
								}
							}
							
							//体积   "共x方"
							String[] mGoodList = GoodStr.split("方");
							//赋值体积
							String fangshuzhi= mGoodList[0].split("共")[1];
							
							// A volume of "0" leaves all fields and beizu unchanged.
							if(!fangshuzhi.equals("0"))
							{
								waybill_Volume.setText(fangshuzhi);
								waybill_Volume.setFocusable(true);
								waybill_Volume.requestFocus();
								
								//件数和运费
								if(GoodStr.contains("件"))
								{
									String jianshu = mGoodList[1].split("共")[1].split("件")[0];
									
									JianShu_Fang+= Integer.parseInt(jianshu);
									waybill_count.setText(String.valueOf(JianShu_Fang));
								
								}
								if(GoodStr.contains("元"))
								{
									String yuan = mGoodList[1].split("运费")[1].split("元")[0];
									Yuan_Fang += Integer.parseInt(yuan);
									trans_fei.setText(String.valueOf(Yuan_Fang));
								}

								//赋值beizu后台备注
								beizu = LSbeizu;
							}
						}
						reNameDialog.dismiss();
					}
				});
	}

	/**
	 * 包装
	 */
	private void showPackDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 得到自定义对话框
		View PackSelectView = factory.inflate(R.layout.dialog_view_pack, null);
		ListView pack_listView = (ListView) PackSelectView
				.findViewById(R.id.pack_list);
		final PackDialogListViewAdapt myAdapter = new PackDialogListViewAdapt(
				this, PackNameList);
		pack_listView.setAdapter(myAdapter);

		Button pack_btn_ok = (Button) PackSelectView
				.findViewById(R.id.pack_btn_ok);
		Button pack_btn_cancel = (Button) PackSelectView
				.findViewById(R.id.pack_btn_cancel);

		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();

		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});

		pack_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Selected names and counts are joined with no separator. The field is overwritten
				// even when nothing is selected.
				if (myAdapter.GetMyList() != null
						&& myAdapter.GetMyList().size() > 0) {
					String GoodStr = "";
					for (int i = 0; i < myAdapter.GetMyList().size(); i++) {

						//(包装名称+数量)
						if (((PackName_Info) myAdapter.GetMyList().get(i)).isIs_Select()) {
							GoodStr += ((PackName_Info) myAdapter.GetMyList().get(i)).getPackName()
									+ ((PackName_Info) myAdapter.GetMyList().get(i)).getPackNum();
						}
					}
					GoodsPack_edit.setText(GoodStr);
				}
				reNameDialog.dismiss();
			}
		});
	}

	

	/**
	 * 显示品名框
	 */
	private void ShowGoodNameDialog(){
		mSelect_View.setVisibility(View.VISIBLE);
		
		ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
		// GoodsName and GoodsNameSelected are parallel arrays and must have the same length.
		for (int j = 0; j < GoodsName.length; j++) {
			CheckName_Info one = new CheckName_Info();
			one.setName(GoodsName[j]);
			one.setIs_Select(GoodsNameSelected[j]);
			PackNameList_o.add(one);
		}

		mAdapter_one = new SeeGridThriftViewAdapt(this,
				PackNameList_o);
		mNetInfo_Grid.setAdapter(mAdapter_one);
	}

	/**
	 * 赋值品名框
	 */
	private void ShowGoodNameSure() {

		ArrayList<CheckName_Info> PackNameList_t = mAdapter_one.GetMyList();
		int i;
		// Selections are written back by index, which relies on the grid list having been built
		// from GoodsName in the same order.
		for (i = 0; i < PackNameList_t.size(); i++) {
			GoodsNameSelected[i] = PackNameList_t.get(i).isIs_Select();
		}
		/* 将选中的物品显示出来 */
		String selectedStr = "";
		for (i = 0; i < GoodsNameSelected.length; i++) {
			if (GoodsNameSelected[i] == true) {
				if (selectedStr == "") {
					selectedStr = GoodsName[i];
				} else {
					// Selected names are joined with single spaces.
					selectedStr = selectedStr + " " + GoodsName[i];
				}
			}
		}
		GoodsName_edit.setText(selectedStr);
		mSelect_View.setVisibility(View.GONE);
	}
}
