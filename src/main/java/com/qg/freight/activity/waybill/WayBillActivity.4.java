package com.qg.freight.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.tools.Utility;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 运单录入
 */
@SuppressLint("InflateParams")
public class WayBillActivity extends Activity implements View.OnClickListener {
	// 保价开关
	private CheckBox protect_checkbox;
	private AutoCompleteTextView edit_phone;// 收货人电话
	private EditText waybill_Volume, waybill_Volume_danjia;// 体积,体积单价
	private EditText waybill_Weight, waybill_Weight_danjia;// 重量,重量单价
	private EditText protect_edit;// 保价金额
	private EditText protect_fei;// 保价费
	private EditText trans_fei;// 运费
	private EditText other_fei;// 附加费用
	private EditText total_fei, GoodsName_edit, GoodsPack_edit;// 总费用,货物名称,货物包装
	private TextView protect_edit_text;// 保价金额
	private View protect_fei_layout;

	private EditText waybill_count;// 运单件数
	private AutoCompleteTextView re_people;// 收货人姓名
	private AutoCompleteTextView waybill_people_post, waybill_people_phone;// 寄货人姓名,寄货人电话


	private String specialPayMeth = "";
	private TextView waybill_vip;
	private String beizu = "", ZLbeizu = "", LSbeizu = "";
	private ArrayList<MyCustom_Info> myList = new ArrayList<MyCustom_Info>();
	// 按电话选择可模糊选择收货人中的客户
	private ArrayList<Custom_Info> SelectCustomList = new ArrayList<Custom_Info>();
	private ArrayList<Custom_Info> cMyListFa = new ArrayList<Custom_Info>();

	// 保价开关打开以默认的保价倍数算
	private String YESPro_BEI;
	// 保价开关关闭以默认的保价倍数算
	private String NOTPro_BEI;
	/**
	 * True while the receiver phone may still trigger a customer lookup.
	 */
	private boolean mSelect_Phone = true;// 标注“收货人电话”输入框是否选择客户
	/**
	 * 1 means the rate is per tonne, and weight in kg is divided by 1000. 2 means per kg.
	 */
	private int mZhongLiangJsuan = 1;// 1是按吨计算，2是按千克计算
	private String[] value;


	/**
	 * The phone last filled in together with a receiver name, used to decide whether clearing the
	 * name also clears the phone.
	 */
	private String cTmpShouPhone = "";// 收货人电话
	private String cTmpFaPhone = "";// 寄货人电话

	// 各修改框的变化和运费改变的监听事件
	private void EditTextChange() {
		// 获取重量变化以计算要收的总运费
		waybill_Weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Both fields must be non-empty and parse as decimals. An empty field leaves the
				// last freight and note untouched.
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Weight.getText()
							.toString());
					BigDecimal danjdun;
					BigDecimal chushu = new BigDecimal(1000);
					String bzname = "每吨运价：";
					if (mZhongLiangJsuan == 2) {
						chushu = new BigDecimal(1);
						bzname = "每千克运价：";
					}
					// Division by exactly 1000 or 1 always terminates, so BigDecimal.divide
					// without a MathContext does not throw here. Example: 2500 kg / 1000 = 2.5
					// tonnes.
					danjdun = tijiB.divide(chushu);
					BigDecimal danjia = new BigDecimal(waybill_Weight_danjia
							.getText().toString());
					// Rounding mode 4 is ROUND_HALF_UP to whole yuan: 125 per tonne times 2.3
					// tonnes = 287.5, which becomes 288.
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					// Writing trans_fei fires its own watcher synchronously, which recomputes the
					// total and, when protection is off, the liability amount. That happens before
					// LSbeizu below is updated.
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "千克" + "  运费"
							+ jiageall.toString() + "元";
					// Weight writes ZLbeizu and volume writes beizu. LSbeizu and trans_fei hold
					// whichever of the two was computed last.
					ZLbeizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		waybill_Weight_danjia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Weight.getText().toString().equals("")
						&& !waybill_Weight_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Weight.getText()
							.toString());
					BigDecimal danjdun;
					BigDecimal chushu = new BigDecimal(1000);
					String bzname = "每吨运价：";
					if (mZhongLiangJsuan == 2) {
						chushu = new BigDecimal(1);
						bzname = "每千克运价：";
					}
					danjdun = tijiB.divide(chushu);
					BigDecimal danjia = new BigDecimal(waybill_Weight_danjia
							.getText().toString());
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "千克" + "  运费"
							+ jiageall.toString() + "元";
					ZLbeizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 体积变化及体积单价的变化
		waybill_Volume.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Volume.getText().toString().equals("")
						&& !waybill_Volume_danjia.getText().toString().equals("")) {
					// Volume is already in cubic metres, so the rate applies directly: 2.4 m³ at
					// 50 gives 120.
					BigDecimal tijiB = new BigDecimal(waybill_Volume.getText()
							.toString());
					BigDecimal danjdun;
					String bzname = "每立方米运价：";
					danjdun = tijiB;
					BigDecimal danjia = new BigDecimal(waybill_Volume_danjia
							.getText().toString());
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "方" + "  运费"
							+ jiageall.toString() + "元";
					beizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		waybill_Volume_danjia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!waybill_Volume.getText().toString().equals("")
						&& !waybill_Volume_danjia.getText().toString().equals("")) {
					BigDecimal tijiB = new BigDecimal(waybill_Volume.getText()
							.toString());
					BigDecimal danjdun;
					String bzname = "每立方米运价：";
					danjdun = tijiB;
					BigDecimal danjia = new BigDecimal(waybill_Volume_danjia
							.getText().toString());
					BigDecimal jiageall = ((BigDecimal) danjia
							.multiply(danjdun)).setScale(0, 4);
					trans_fei.setText(String.valueOf(jiageall));
					LSbeizu = bzname + danjia + "，共" + tijiB.toString() + "方" + "  运费"
							+ jiageall.toString() + "元";
					beizu = LSbeizu;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 运单件数的返回事件大于0开始计算，进行费用运算
		waybill_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty count skips recalculation, leaving the previous goods figures.
				if (s.length() > 0) {
					getGoodsNum();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听收货人姓名是否修改清空收货人电话框（只在自己的客户中有效）
		re_people.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (re_people.getText().toString().equals("")) {
					// The phone is cleared only if it is still the one filled in with this name. A
					// number typed in by hand is kept.
					if (edit_phone.getText().toString().equals(cTmpShouPhone)) {
						edit_phone.setText("");
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 寄货人姓名清空时清空电话，否则在寄货人客户列表中查找是否为VIP
		waybill_people_post.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The same rule applies to the sender: clear the sender phone only when it still
				// equals cTmpFaPhone.
				if (waybill_people_post.getText().toString().equals("")) {
					if (waybill_people_phone.getText().toString()
							.equals(cTmpFaPhone)) {
						waybill_people_phone.setText("");
					}
				} else {
					// The VIP mark is cleared first, so it stays empty unless a matching sender is
					// found.
					waybill_vip.setText("");
					// A search runs only on an 11-character phone. The first entry matching both
					// phone and name decides, and the loop stops there.
					if (waybill_people_phone.getText().toString().length() == 11) {
						String tuoPeople = waybill_people_post.getText()
								.toString();
						String tuoTel = waybill_people_phone.getText()
								.toString();
						for (Custom_Info itm : cMyListFa) {
							if (itm.getCustom_Cellphone().equals(tuoTel)
									&& itm.getCustom_Name().equals(tuoPeople)) {
								String vipCk = itm.getStr_Kuozhan_Two();
								if (vipCk != null && vipCk != "") {
									// Only the part before the first "_VC_" marks the customer
									// type.
									String[] vipArr = vipCk.split("_VC_");
									if (vipArr.length > 0
											&& vipArr[0].equals("VIP客户")) {
										waybill_vip.setText("VIP");
									}
								}
								return;
							}
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 监听运费变化计算总费用
		trans_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// A lone "." cannot be parsed as a number. Clearing it re-enters this watcher with
				// empty text, which only recomputes the total.
				if (trans_fei.getText().toString().equals(".")) {
					trans_fei.setText("");
				} else {
					// With a special pay method, a freight change does not recompute anything
					// here, unlike other_fei and protect_fei which call calculaSpecial.
					if (specialPayMeth.equals("")) {
						UserCalculaTotal();
					}
					if (protect_checkbox.isChecked() == false) {
						if (trans_fei.getText().toString().length() > 0
								&& trans_fei.getText().toString().length() < 9) {
							// The liability limit is freight rounded up times NOTPro_BEI, which
							// must parse as an integer: 123.4 with multiplier 3 gives 124*3 =
							// 372.0. Under 9 characters keeps the parse small.
							double pro = (Math.ceil(Double.parseDouble(trans_fei
									.getText().toString())))
									* Integer.valueOf(NOTPro_BEI);
							protect_edit.setText(Utility
									.ChangeStr(String.valueOf(pro)));
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 监听附加运费变化计算总费用
		other_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					// The special total is recomputed only once a total has been entered.
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}
				}
				if (protect_checkbox.isChecked() == false) {
					if (trans_fei.getText().toString().length() > 0
							&& trans_fei.getText().toString().length() < 9) {
						double pro = (Math.ceil(Double.parseDouble(trans_fei
								.getText().toString())))
								* Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(Utility.ChangeStr(String
								.valueOf(pro)));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听保险变化计算总费用
		protect_fei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (specialPayMeth.equals("")) {
					UserCalculaTotal();
				} else {
					if (total_fei.getText().toString().length() > 0) {
						calculaSpecial();
					}

				}
				if (protect_checkbox.isChecked() == false) {
					if (trans_fei.getText().toString().length() > 0
							&& trans_fei.getText().toString().length() < 9) {
						double pro = (Math.ceil(Double.parseDouble(trans_fei
								.getText().toString())))
								* Integer.valueOf(NOTPro_BEI);
						protect_edit.setText(Utility.ChangeStr(String
								.valueOf(pro)));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 监听保价金额变化计算保价费用
		protect_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// With protection off, this amount is the liability limit set from freight, and no
				// premium is derived from it.
				if (protect_checkbox.isChecked() == true) {
					if (protect_edit.getText().toString().length() > 0
							&& protect_edit.getText().toString().length() < 9
							&& !protect_edit.getText().toString().equals("0")
							&& protect_fei_layout.isShown()) {
						// Per-mille premium in integer arithmetic, truncated: amount 5000 with
						// YESPro_BEI 3 gives 5000*3/1000 = 15, and amount 300 gives 0. The length
						// limit of 8 digits caps the amount, not the product.
						int pro = (Integer.valueOf(protect_edit.getText()
								.toString()) * (Integer.valueOf(YESPro_BEI)))
								/ 1000;
						protect_fei.setText("" + pro);
					} else {
						// "0", an empty amount, an amount over 8 digits or a hidden layout blanks
						// the premium.
						protect_fei.setText("");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 保价开关
		protect_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Clearing protect_edit fires its watcher while checked, which blanks
						// protect_fei. The amount is therefore always empty at the check below.
						if (isChecked == true) {
							protect_fei_layout.setVisibility(View.VISIBLE);
							protect_checkbox.setText("是");
							protect_edit_text.setText("保价金额");
							protect_edit.setText("");
							protect_edit.requestFocus();
							protect_edit.setFocusable(true);
							protect_edit.setFocusableInTouchMode(true);
							if (protect_edit.getText().toString().length() > 0) {
								int pros = (Integer.valueOf(protect_edit
										.getText().toString()))
										* (Integer.valueOf(YESPro_BEI)) / 1000;
								protect_fei.setText("" + pros);
							}
						} else {
							// The limit is written while the box is unchecked, so the protect_edit
							// watcher ignores it. Setting protect_fei to "0" then fires its
							// watcher to recompute the total.
							protect_checkbox.setText("否");
							if (trans_fei.getText().toString().length() > 0) {
								double pro = (Math.ceil(Double
										.parseDouble(trans_fei.getText()
												.toString())))
										* Integer.valueOf(NOTPro_BEI);
								protect_edit.setText(Utility.ChangeStr(String
										.valueOf(pro)));
							}
							protect_fei_layout.setVisibility(View.GONE);
							protect_edit_text.setText("本次运输承运责任赔偿限额");
							protect_edit.setFocusable(false);
							protect_fei.setText("0");
						}
					}
				});

		// 按电话选择可模糊选择收货人中的客户
		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				if (edit_phone.getText().toString().length() == 11) {
					// The flag stops re-entry: setText on edit_phone below fires this watcher
					// again with 11 characters, and the flag being false skips a second lookup.
					if (mSelect_Phone == true) {
						if (myList != null) {
							myList.clear();
						}

						try {
							// The customer's own list is matched exactly on value[10]. The
							// fallback below matches any account containing value[10]. Only the
							// first row of either result is used.
							myList = (ArrayList) HomeActivity.st_mDb.findAll(Selector
									.from(MyCustom_Info.class)
									.where("Custom_Shounetaccounts",
											"=", value[10])
									.and("Custom_Cellphone", "=",
											edit_phone.getText()
													.toString()));
						} catch (DbException e) {
							e.printStackTrace();
						}
						if (myList != null && myList.size() != 0) {
							mSelect_Phone = false;
							re_people.setText(myList.get(0).getCustom_Name());
							edit_phone.setText(myList.get(0)
									.getCustom_Cellphone());
							GoodsName_edit.setText(myList.get(0)
									.getCustom_GoodsName());
							GoodsPack_edit.setText(myList.get(0)
									.getCustom_GoodsPack());
							// Focus moves on to the piece count once a customer fills the form.
							waybill_count.requestFocus();
						} else {
							if (SelectCustomList != null) {
								SelectCustomList.clear();
							}
							try {
								SelectCustomList = (ArrayList) HomeActivity.st_mDb.findAll(Selector
										.from(Custom_Info.class)
										.where("Custom_Shounetaccounts",
												"like",
												("%" + value[10] + "%"))
										.and("Custom_Cellphone", "=",
												edit_phone.getText()
														.toString()));
							} catch (DbException e) {
								e.printStackTrace();
							}
							if (SelectCustomList != null
									&& SelectCustomList.size() != 0) {
								mSelect_Phone = false;
								// Each field of the fallback match is copied only when present, so
								// null columns keep what was typed.
								if (SelectCustomList.get(0) != null) {
									if (SelectCustomList.get(0)
											.getCustom_Name() != null) {
										re_people
												.setText(SelectCustomList
														.get(0).getCustom_Name());
									}
									if (SelectCustomList.get(0)
											.getCustom_Cellphone() != null) {
										edit_phone
												.setText(SelectCustomList
														.get(0)
														.getCustom_Cellphone());
									}
									if (SelectCustomList.get(0)
											.getCustom_GoodsName() != null) {
										GoodsName_edit
												.setText(SelectCustomList
														.get(0)
														.getCustom_GoodsName());
									}
									if (SelectCustomList.get(0)
											.getCustom_GoodsPack() != null) {
										GoodsPack_edit
												.setText(SelectCustomList
														.get(0)
														.getCustom_GoodsPack());
									}
								}
								waybill_count.requestFocus();
							}
						}
					}
				} else {
					// Any length other than 11 re-arms the lookup, so editing a filled number
					// searches again once it is back to 11 digits.
					mSelect_Phone = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 寄货人电话满11位时在寄货人客户列表中查找是否为VIP
		waybill_people_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// This runs on every phone edit, so a partial number never keeps an old VIP mark.
				waybill_vip.setText("");
				if (waybill_people_phone.getText().toString().length() == 11) {
					String tuoPeople = waybill_people_post.getText().toString();
					String tuoTel = waybill_people_phone.getText().toString();
					Iterator<Custom_Info> iterator = cMyListFa.iterator();
					while (iterator.hasNext()) {
						Custom_Info itm = iterator.next();
						if (itm.getCustom_Cellphone().equals(tuoTel)
								&& itm.getCustom_Name().equals(tuoPeople)) {
							String vipCk = itm.getStr_Kuozhan_Two();
							if (vipCk != null && vipCk != "") {
								String[] vipArr = vipCk.split("_VC_");
								if (vipArr.length > 0
										&& vipArr[0].equals("VIP客户")) {
									waybill_vip.setText("VIP");
								}
							}
							return;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Runs after every listener is registered, so any text it sets fires them.
		InitBaoJiaJinE();
	}

}
