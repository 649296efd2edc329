package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.OtherFet_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.BackupTask;
import com.qg.freight.tools.TempUtil;
import com.qg.freight.tools.Utility;
import java.math.BigDecimal;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {

	private String specialPayMeth = "";
	private String tifu = "0";
	private String xianfu = "0";
	private String huifu = "0";
	private String my_other_feiMeth_dialog = "";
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
	private String Shippers_confirmation = "";
	private String have_photo = "";
	private String Savephone = "";
	private String Savere_people = "";
	private String Savere_goodname = "";
	private String Savere_goodpack = "";

	private String TransName = "";// 中转快递公司
	private String TransAccount = "";// 中转单号
	private String beizu = "";
	private String ZLbeizu = "";
	private boolean IsTrans = false;
	private boolean saveflag = true;

	private ArrayList<OtherFet_Info> OtherFetList = new ArrayList<OtherFet_Info>(); // 其它费用
	private ArrayList<NeWaybilly_Info> MyWayBillList = new ArrayList<NeWaybilly_Info>();

	private AutoCompleteTextView re_people;
	private AutoCompleteTextView edit_phone;
	private EditText waybill_Volume;
	private EditText waybill_Weight;
	private EditText shouhuo_address;
	private TextView goods_num;
	private EditText total_fei_daxie;
	private AutoCompleteTextView waybill_people_post;
	private EditText waybill_people_account;
	private AutoCompleteTextView waybill_people_phone;
	private EditText waybill_people_cid;
	private EditText waybill_count;
	private TextView waybill_num;
	private EditText GoodsName_edit;
	private EditText GoodsPack_edit;
	private EditText sing_no_edit;
	private EditText trans_fei;
	private EditText protect_fei;
	private EditText protect_edit;
	private EditText other_fei;
	private String other_fei_mystr;
	private EditText total_fei;
	private EditText service_edit;
	private EditText The_cod_edit;
	private EditText Additional_special_edit;
	private TextView waybill_vip;
	private EditText pay_fei_edit;
	private CheckBox protect_checkbox;
	private String[] value;
	private int goods_Id;
	private int goods_Count;

	/**
	 * 保存运单
	 */
	private void SaveWaybill() {
		// saveflag guards against a second save while one is running. It is cleared here, and
		// every rejection or error branch sets it back to true so the user can retry. After a
		// successful save it stays false.
		if (saveflag) {
			saveflag = false;
			try {
				// An empty or null result means this waybill number has not been stored yet. Any
				// existing row blocks a second save under the same number.
				MyWayBillList = (ArrayList<NeWaybilly_Info>) HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", waybill_num.getText().toString())); // 按运单号查询是否已保存该运单
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if (MyWayBillList == null || MyWayBillList.size() == 0) {
				NeWaybilly_Info info = new NeWaybilly_Info();
				if (re_people.getText().toString().length() > 0) {
					info.setConsignee(re_people.getText().toString());
					if (waybill_count.getText().toString().length() > 0) {
						info.setGoods_Number(waybill_count.getText().toString());
						// With an empty transport fee and NOTCOSTSAVE set to "true", the fee is
						// filled with "0". The length check below then passes instead of asking
						// for a fee.
						if (trans_fei.getText().toString().length() <= 0 && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0) {
							String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").get(0).get("Value");
							if (st_strLabNum.equals("true")) {
								// 判断配置文件里面的NOTCOSTSAVE是否为True
								trans_fei.setText("0");
							}
						}
						if (trans_fei.getText().toString().length() > 0) {
							if (!pay_fei_edit.getText().toString().equals("免费")) {
								if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").size() > 0) {
									String st_strLabNum = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("NOTCOSTSAVE").get(0).get("Value");
									// A zero transport fee is rejected only when NOTCOSTSAVE
									// exists and is not "true", and the pay method is not 免费. If
									// the key is absent, "0" is accepted.
									if (!st_strLabNum.equals("true") && trans_fei.getText().toString().equals("0")) {
										NotifyDialog("运输费用不能为0!");
										saveflag = true;
										return;
									}
								}
							}
							info.setTran_fei(trans_fei.getText().toString());
							// When insurance is ticked, an amount is required. When it is not
							// ticked, any typed amount is still stored, with the insured flag set
							// to false.
							if (protect_checkbox.isChecked()) {
								if (protect_edit.getText().toString().length() > 0) {
									info.setInsured_transport(true);
									info.setInsured_transport_jine(protect_edit.getText().toString());
								} else {
									NotifyDialog("请输入保价金额！");
									saveflag = true;
									return;
								}
							} else {
								if (protect_edit.getText().toString().length() > 0) {
									info.setInsured_transport(false);
									info.setInsured_transport_jine(protect_edit.getText().toString());
								}
							}
							if (protect_fei.getText().toString().equals("")) {
								info.setInsured_transport_fei("0");
							} else {
								info.setInsured_transport_fei(protect_fei.getText().toString());
							}
							info.setConsignee_mobile(edit_phone.getText().toString());
							info.setConsignee_phone(""); // 收货电话
							info.setGoods_Name(GoodsName_edit.getText().toString());
							info.setGoods_Pack(GoodsPack_edit.getText().toString());
							info.setPay_meth(pay_fei_edit.getText().toString());
							info.setSpecial_paymeth(specialPayMeth);
							info.setTiFu(tifu);
							info.setXianFu(xianfu);
							info.setHuiFu(huifu);
							if (other_fei.getText().toString().equals("")) {
								other_fei.setText("0");
							}
							info.setAggregate_expenses(total_fei.getText().toString());
							// Blank COD becomes "0" because the same text is parsed by BigDecimal
							// for the running totals. An empty string would not parse.
							if (The_cod_edit.getText().toString().equals("")) {
								The_cod_edit.setText("0");
							}
							info.setThe_cod(The_cod_edit.getText().toString());
							info.setAdditional_treaty(Additional_special_edit.getText().toString());
							info.setGoods_Service(service_edit.getText().toString());
							info.setUppercase(total_fei_daxie.getText().toString());
							info.setConsignor(waybill_people_post.getText().toString());
							info.setConsignor_phone(waybill_people_phone.getText().toString());
							info.setConsignor_account(waybill_people_account.getText().toString());
							info.setcTuoYunRenID(waybill_people_cid.getText().toString());
							info.setVolume(waybill_Volume.getText().toString());
							info.setWeight(waybill_Weight.getText().toString());
							info.setDelivery_address(shouhuo_address.getText().toString());
							info.setSign_No(sing_no_edit.getText().toString());
							info.setOpdate(Utility.GetNowDate());
							// value must hold at least 20 entries, indices 0 to 19. A shorter
							// array throws ArrayIndexOutOfBoundsException partway through filling
							// info.
							info.setGoodsTitle(value[0]);
							info.setCompanyNum(value[1]);
							info.setQuery_suggestion(value[2]);
							info.setCompany_account(value[3]);
							info.setCompanyName(value[4]);
							info.setWaybill_from(value[5]);
							info.setWaybill_from_account(value[6]);
							info.setWaybill_from_short(value[7]);
							info.setWaybill_from_phone(value[8]);
							info.setWaybill_to(value[9]);
							info.setWaybill_to_account(value[10]);
							info.setWaybill_to_short(value[11]);
							info.setPickups_address(value[12] + "电话：" + value[13]);
							info.setWaybill_to_phone(value[13]);
							info.setChengyunpeople(value[14]);
							info.setChengyunpeople_phone(value[15]);
							info.setConfiguration_info(value[16]);
							info.setFinancial_Configuration_Info(value[17]);
							info.setNet_account(value[18]); // 网点账号
							info.setUser_account(value[19]); // 用户账号
							info.setWaybill_num(waybill_num.getText().toString());
							info.setGoods_num(goods_num.getText().toString());
							info.setHave_Photo(have_photo);
							info.setShippers_confirmation(Shippers_confirmation);
							// 拼接其他费用字符串：费用名称;费用金额;其他费用;其他费用名称
							if (OtherFetList.size() == 0) {
								other_fei.setText("0");
								my_other_feiMeth_dialog = "无";
								other_fei_mystr = ";;" + other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
							} else {
								String other_fei_dialog = "";
								String other_feiMeth_dialog = "";
								for (int j = 0; j < OtherFetList.size(); j++) {
									other_fei_dialog = other_fei_dialog + OtherFetList.get(j).getFei() + ",";
									other_feiMeth_dialog = other_feiMeth_dialog + OtherFetList.get(j).getName() + ",";
								}
								// If no method text was chosen, the string records "0;无", while
								// Other_Fei below still takes the field's text.
								if (!my_other_feiMeth_dialog.equals("")) {
									other_fei_mystr = other_feiMeth_dialog + ";" + other_fei_dialog + ";" + other_fei.getText().toString() + ";" + my_other_feiMeth_dialog;
								} else {
									other_fei_mystr = other_feiMeth_dialog + ";" + other_fei_dialog + ";" + "0" + ";" + "无";
								}
							}
							info.setOther_Fei(other_fei.getText().toString());
							info.setOther_Fei_Meth(my_other_feiMeth_dialog);
							info.setOther_fei_mystr(other_fei_mystr);

							// 中转快递公司
							info.setTranName(TransName);
							// 中转单号
							info.setTranAccount(TransAccount);
							// 是否中转
							info.setIs_Transit(IsTrans);
							// 拓展费用
							info.setJieHuo_Fei(JieHuo_Fei);
							info.setSongHuo_Fei(SongHuo_Fei);
							info.setChaDiao_Fei(ChaDiao_Fei);
							info.setBaoZhuang_Fei(BaoZhuang_Fei);
							info.setDaiBan_Fei(DaiBan_Fei);
							info.setDuanxin_Fei(Duanxin_Fei);
							info.setHuikou_YiFei(Huikou_YiFei);
							info.setHuikou_WeiFei(Huikou_WeiFei);
							info.setDianFu_Fei(DianFu_Fei);

							info.setZhongZhuan_Fei(ZhongZhuan_Fei);
							info.setChuGangCangChu_Fei(ChuGangCangChu_Fei);
							info.setDaoGangCangChu_Fei(DaoGangCangChu_Fei);
							info.setGoods_Id(String.valueOf(goods_Id));
							info.setStr_Kuozhan_Three(beizu);// 备注
							info.setStr_Kuozhan_Two(ZLbeizu);
							// The VIP mark is stored as "1" in KuoZhanTwo_Fei; otherwise that
							// field is left unset.
							if (waybill_vip.getText().toString().equals("VIP")) {
								info.setKuoZhanTwo_Fei("1");
							}
							// The consignee is remembered only when both name and phone are
							// filled. The Save fields are cleared first so values from an earlier
							// waybill are not reused.
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN").size() > 0) {
								String st_sava_shou = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVESHOUHUOREN").get(0).get("Value");
								if (st_sava_shou.equals("true")) {
									// 判断配置文件里面的SAVESHOUHUOREN是否为True
									Savephone = "";
									Savere_people = "";
									Savere_goodname = "";
									Savere_goodpack = "";
									if (!re_people.getText().toString().equals("") && !edit_phone.getText().toString().equals("")) {
										Savere_people = re_people.getText().toString();
										Savephone = edit_phone.getText().toString();
										Savere_goodname = GoodsName_edit.getText().toString();
										Savere_goodpack = GoodsPack_edit.getText().toString();
										String shouhuoaddress = shouhuo_address.getText().toString();
										SaveRePeopleNo(Savere_people, Savephone, Savere_goodname, Savere_goodpack, shouhuoaddress);
									}
								}
							}

							// This reuses Savephone and Savere_people, overwriting the consignee
							// values set just above.
							if (HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN") != null && HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN").size() > 0) {
								String st_fa_shou = HomeActivity.mThriftConfig_info.maplist_MapArgs.get("SAVEFAHUOREN").get(0).get("Value");
								if (st_fa_shou.equals("true")) {
									Savephone = "";
									Savere_people = "";
									if (!waybill_people_post.getText().toString().equals("") && !waybill_people_phone.getText().toString().equals("")) {
										Savere_people = waybill_people_post.getText().toString();
										Savephone = waybill_people_phone.getText().toString();
										String savacid = waybill_people_cid.getText().toString();
										String shouhuoaddress = shouhuo_address.getText().toString();
										SaveFaPeopleNo(Savere_people, Savephone, savacid, shouhuoaddress);
									}
								}
							}

							// In network mode, nothing is stored or sent when there is no
							// connection; only a toast is shown.
							if (HomeActivity.gNeedNet) {
								int netApn = Utility.getAPNType(this);
								if (netApn == -1) {
									// 无网
									Toast.makeText(this, "请检查手机网络设置，确保已连接网络！", Toast.LENGTH_SHORT).show();
								} else {
									// The list is reset to hold only this waybill before it is
									// written and committed.
									if (MyWayBillList != null) {
										MyWayBillList.clear();
									} else {
										MyWayBillList = new ArrayList<NeWaybilly_Info>();
									}
									MyWayBillList.add(info);
									SavaToDb();
									if (HomeActivity.gCommitHelp != null) {
										HomeActivity.gCommitHelp.CommitYDByBill(info);
									}
								}

							} else {

								try {
									// This advances the local number pool. Example: goods_Id 1000
									// with count 5 updates row 1000 to number 1001 and count 4.
									// With count 1, the number stays 1000 and the count becomes 0.
									int newGoodsId = goods_Id;
									if (goods_Count > 1) {
										newGoodsId = goods_Id + 1;
									} else if (goods_Count == 1) {
										newGoodsId = goods_Id;
									}
									goods_Count = goods_Count - 1;
									WayBillnum_Info myinfo = new WayBillnum_Info(); // 运单编号表的对象
									myinfo.setWaybill_num(String.valueOf(newGoodsId));
									myinfo.setWaybill_count(goods_Count);
									if (HomeActivity.st_mDb != null) {
										// The row is matched by the old number goods_Id, and only
										// waybill_count and waybill_num are written. The pool row
										// is updated before the waybill itself is saved.
										HomeActivity.st_mDb.update(myinfo, WhereBuilder.b("waybill_num", "=", String.valueOf(goods_Id)), "waybill_count", "waybill_num");
										HomeActivity.st_mDb.save(info);
										if (MyWayBillList != null) {
											MyWayBillList.clear();
										} else {
											MyWayBillList = new ArrayList<NeWaybilly_Info>();
										}
										MyWayBillList.add(info);
										// These locals shadow the fields of the same names. They
										// take the stored values first and are then overwritten
										// according to the pay method.
										String xianfu = info.getXianFu();
										String tifu = info.getTiFu();
										String huifu = info.getHuiFu();
										String huiyi = info.getHuikou_YiFei();
										String dianfu = info.getDianFu_Fei();

										// The pay method decides which of the three buckets
										// receives the total. Example: 现付 with total 120 gives
										// xianfu 120, tifu 0 and huifu 0. The monthly methods and
										// 免费 leave all three at 0.
										if (info.getPay_meth().equals("现付")) {
											xianfu = info.getAggregate_expenses();
											tifu = "0";
											huifu = "0";
										} else if (info.getPay_meth().equals("提付")) {
											xianfu = "0";
											tifu = info.getAggregate_expenses();
											huifu = "0";
										} else if (info.getPay_meth().equals("回付")) {
											xianfu = "0";
											tifu = "0";
											huifu = info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("收货月结")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
											info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("发货月结")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
											info.getAggregate_expenses();
										} else if (info.getPay_meth().equals("免费")) {
											xianfu = "0";
											tifu = "0";
											huifu = "0";
										}
										// Session totals are kept as decimal strings and summed
										// with BigDecimal to avoid float rounding. Example:
										// gTempXianFu "50" plus 120 gives "170". Every string
										// added must be a plain number; otherwise BigDecimal
										// throws NumberFormatException, which the DbException
										// handler does not catch.
										TempUtil.gTempDan = String.valueOf(new BigDecimal(TempUtil.gTempDan).add(new BigDecimal("1"))); // 单数
										TempUtil.gTempTiFu = String.valueOf(new BigDecimal(TempUtil.gTempTiFu).add(new BigDecimal(tifu)));
										TempUtil.gTempXianFu = String.valueOf(new BigDecimal(TempUtil.gTempXianFu).add(new BigDecimal(xianfu)));
										TempUtil.gTempHuiFu = String.valueOf(new BigDecimal(TempUtil.gTempHuiFu).add(new BigDecimal(huifu)));
										TempUtil.gTempDaiShou = String.valueOf(new BigDecimal(TempUtil.gTempDaiShou).add(new BigDecimal(The_cod_edit.getText().toString())));
										TempUtil.gTempDianFu = String.valueOf(new BigDecimal(TempUtil.gTempDianFu).add(new BigDecimal(dianfu)));
										TempUtil.gTempTuoYi = String.valueOf(new BigDecimal(TempUtil.gTempTuoYi).add(new BigDecimal(huiyi)));
										creatwayBillDialog("运单保存成功（此次连续开单:" + TempUtil.gTempDan + "单 | 提付:" + TempUtil.gTempTiFu + " | 现付:" + TempUtil.gTempXianFu + " | 回付:" + TempUtil.gTempHuiFu + " | 委托代收:"
												+ TempUtil.gTempDaiShou + " | 垫付:" + TempUtil.gTempDianFu + " | 拓展已付:" + TempUtil.gTempTuoYi + "）");
										// A database backup runs after each offline save.
										new BackupTask(this).execute("backupDatabase");
										// In offline mode, an immediate upload happens only when
										// st_autoUpload is "5".
										if (HomeActivity.st_autoUpload.equals("5")) {
											if (HomeActivity.gCommitHelp != null) {
												HomeActivity.gCommitHelp.CommitYDByBill(info);
											}
										}

									} else {
										saveflag = true;
										NotifyDialog("获取数据库失败，运单保存失败,请重新进入软件！！");
									}
								} catch (DbException e) {
									saveflag = true;
									NotifyDialog("数据库异常，运单保存失败!");
									e.printStackTrace();
								}
							}
						} else {
							NotifyDialog("请输入运输费用!");
							saveflag = true;
						}
					} else {
						NotifyDialog("请输入货物数量!");
						saveflag = true;
					}
				} else {
					NotifyDialog("请输入收货人姓名!");
					saveflag = true;
				}
			} else {
				saveflag = true;
				NotifyDialog("该运单已保存！！");
			}
		}

	}
}
