package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemOne;
import com.qg.freight.activity.waybill.ChatWaybillActivity;
import com.qg.freight.activity.waybill.ModifyWayBillActivity;
import com.qg.freight.activity.waybill.NativeWayBillActivity;
import com.qg.freight.activity.waybill.NewWayBillActivity;
import com.qg.freight.activity.waybill.TransportActivity;
import com.qg.freight.activity.waybill.WayBillActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WayBillJobsTest {

	/** Opens the create screen from home: the build button of the first page, then the first destination net. */
	static WayBillActivity openWayBill(HomeActivity home) throws Exception {
		final GridView grid = (GridView) home.findViewById(R.id.data_select_gridview);
		// a second on the home screen first: its button drops a tap within 800 ms of the last one
		Host.settle(1000);
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_buildwaybill).performClick();
		Host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		return Host.next(home, WayBillActivity.class);
	}

	private static String text(WayBillActivity w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	/** Fills what a save needs and presses save; returns the dialog it shows. */
	static AlertDialog save(WayBillActivity w) throws Exception {
		Host.type(w, R.id.re_people, "刘女士");
		Host.type(w, R.id.edit_phone, "13700000002");
		Host.type(w, R.id.waybill_count, "2");
		Host.type(w, R.id.trans_fei, "30");
		// the field typed in last holds the focus, as on a device
		shadowOf(w).setCurrentFocus(w.findViewById(R.id.trans_fei));
		// typing takes longer than the 800 ms in which the app drops a second tap
		Host.settle(1000);
		w.findViewById(R.id.btn_scyd).performClick();
		Host.settle(100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the looper until a toast after the given one shows, and returns its text. */
	static String nextToast(final Toast before) throws Exception {
		Host.until(() -> ShadowToast.getLatestToast() != before);
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/** Logs in and waits until home shows that its UDP discovery has bound the print service. */
	private static HomeActivity loginWithPrintService() throws Exception {
		HomeActivity home = Host.login();
		final TextView state = (TextView) home.findViewById(R.id.saomiao_text);
		Host.until(() -> state.getText().toString().equals("打印服务绑定成功"));
		return home;
	}

	private static String message(AlertDialog d) {
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Job 84: the screen opens with the next number of the net's range and the route it was opened for. */
	@Test
	public void job84_openWithNumberAndRoute() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		assertTrue(text(w, R.id.waybill_num), text(w, R.id.waybill_num).matches("8801\\d{8}"));
		assertEquals("广州总部", text(w, R.id.waybill_from));
		assertFalse(text(w, R.id.waybill_to).isEmpty());
	}

	/** Job 99: saving stores the waybill and, with immediate upload set by the company, sends it to the backend. */
	@Test
	public void job99_saveStoresAndUploads() throws Exception {
		Host.server().seed.setProperty("config.PHONEAUTOUPLOAD.Value", "5");
		try {
			WayBillActivity w = openWayBill(Host.login());
			final String number = text(w, R.id.waybill_num);
			AlertDialog d = save(w);
			assertTrue(message(d), message(d).startsWith("运单保存成功"));
			Host.until(() -> Host.server().waybills.containsKey(number));
			assertEquals("刘女士", Host.server().waybills.get(number).get("Biao_Fromer"));
		} finally {
			Host.server().seed.setProperty("config.PHONEAUTOUPLOAD.Value", "1");
		}
	}

	/**
	 * Logs in as admin, saves a 提付 waybill for the first destination with the company's immediate upload on, and
	 * logs out once the backend has it; returns its number.
	 */
	static String uploadCollectOnDelivery() throws Exception {
		Host.server().seed.setProperty("config.PHONEAUTOUPLOAD.Value", "5");
		try {
			HomeActivity home = Host.login();
			WayBillActivity w = openWayBill(home);
			w.findViewById(R.id.paymeth_btn).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			final String number = text(w, R.id.waybill_num);
			save(w);
			Host.until(() -> Host.server().waybills.containsKey(number));
			w.finish();
			HomeJobsTest.logOut(home);
			return number;
		} finally {
			Host.server().seed.setProperty("config.PHONEAUTOUPLOAD.Value", "1");
		}
	}

	/** Job 99: the save's input checks answer with the code's own messages. */
	@Test
	public void job99_saveChecksInput() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		Host.settle(1100);
		w.findViewById(R.id.btn_scyd).performClick();
		assertEquals("请输入收货人姓名!", message(ShadowAlertDialog.getLatestAlertDialog()));
		Host.type(w, R.id.re_people, "刘女士");
		Host.settle(1100);
		w.findViewById(R.id.btn_scyd).performClick();
		assertEquals("请输入货物数量!", message(ShadowAlertDialog.getLatestAlertDialog()));
		Host.type(w, R.id.waybill_count, "2");
		Host.settle(1100);
		w.findViewById(R.id.btn_scyd).performClick();
		assertEquals("请输入运输费用!", message(ShadowAlertDialog.getLatestAlertDialog()));
		Host.type(w, R.id.trans_fei, "0");
		Host.settle(1100);
		w.findViewById(R.id.btn_scyd).performClick();
		assertEquals("运输费用不能为0!", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** Job 86: the consignee search popup finds a kept consignee by part of the phone and fills the fields; an unknown one shows the empty note. */
	@Test
	public void job86_searchConsignee() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		Host.type(w, R.id.re_people, "刘女士");
		Host.type(w, R.id.edit_phone, "13700000002");
		w.findViewById(R.id.waybill_btn_save_people).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(100);
		Host.type(w, R.id.re_people, "0000");
		Host.type(w, R.id.edit_phone, "");
		w.findViewById(R.id.waybill_btn_tanchu).performClick();
		ListView found = (ListView) w.findViewById(R.id.tanchu_listview);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		assertEquals("刘女士", text(w, R.id.re_people));
		assertEquals("13700000002", text(w, R.id.edit_phone));
		assertFalse(w.findViewById(R.id.tanchu_view).isShown());
		w.findViewById(R.id.waybill_btn_tanchu).performClick();
		Host.type(w, R.id.tanchu_editext, "999");
		w.findViewById(R.id.tanchu_btn_find).performClick();
		assertTrue(w.findViewById(R.id.no_msg).isShown());
	}

	/** Job 87: the consignee is kept for later waybills once, after a confirmation; it needs a name and a phone. */
	@Test
	public void job87_quickSaveConsignee() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		w.findViewById(R.id.waybill_btn_save_people).performClick();
		assertEquals("请先输入收货人信息（收货人+电话）！", message(ShadowAlertDialog.getLatestAlertDialog()));
		Host.type(w, R.id.re_people, "刘女士");
		Host.type(w, R.id.edit_phone, "13700000002");
		for (String answer : new String[] { "保存成功！", "收货人信息已存在！" }) {
			w.findViewById(R.id.waybill_btn_save_people).performClick();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("您是否确认保存  刘女士  的信息？", message(confirm));
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.settle(100);
			assertEquals(answer, message(ShadowAlertDialog.getLatestAlertDialog()));
		}
	}

	/** Job 88: goods names ticked in the company's list fill the goods field. */
	@Test
	public void job88_pickGoodsNames() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		w.findViewById(R.id.GoodsName_btn).performClick();
		GridView names = (GridView) w.findViewById(R.id.data_select_gridview);
		names.getAdapter().getView(0, null, names).performClick();
		names.getAdapter().getView(2, null, names).performClick();
		Host.settle(1100);
		w.findViewById(R.id.btn_selectSure).performClick();
		assertEquals("服装 食品", text(w, R.id.GoodsName_edit));
		assertFalse(w.findViewById(R.id.select_home_view).isShown());
	}

	/** Job 90: the payment method is picked from the company's list. */
	@Test
	public void job90_pickPaymentMethod() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		assertEquals("现付", text(w, R.id.pay_fei_edit));
		w.findViewById(R.id.paymeth_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("提付", text(w, R.id.pay_fei_edit));
	}

	/** Job 95: weight and price per tonne give the freight while typing, which sets the total, its uppercase form and the liability amount; an oversized fee is refused. */
	@Test
	public void job95_feesComputedWhileTyping() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		Host.type(w, R.id.waybill_Weight_danjia, "125");
		Host.type(w, R.id.waybill_Weight, "2300");
		assertEquals("288", text(w, R.id.trans_fei));
		assertEquals("288", text(w, R.id.total_fei));
		assertFalse(text(w, R.id.total_fei_daxie).isEmpty());
		assertEquals("1440", text(w, R.id.protect_edit));
		Host.type(w, R.id.trans_fei, "1234567890");
		assertEquals("输入费用过大，请检查！", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("288", text(w, R.id.total_fei));
	}

	/** Job 102: cancel leaves the screen without storing a waybill. */
	@Test
	public void job102_cancelLeaves() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		Host.type(w, R.id.re_people, "刘女士");
		w.findViewById(R.id.btn_cancelyd).performClick();
		assertTrue(w.isFinishing());
		assertTrue(HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class)).isEmpty());
	}

	/** Job 96: a transfer typed in on the transport screen is shown after the destination and saved with the waybill. */
	@Test
	public void job96_transferThroughTransportScreen() throws Exception {
		WayBillActivity w = openWayBill(Host.login());
		String to = text(w, R.id.waybill_to);
		w.findViewById(R.id.btn_zhuanyun).performClick();
		Intent request = requestFor(w, TransportActivity.class);
		TransportActivity t = Host.next(w, TransportActivity.class);
		t.findViewById(R.id.zilu_radioButton).performClick();
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("自录转运请输入地址！", message(ShadowAlertDialog.getLatestAlertDialog()));
		Host.type(t, R.id.trans_zilu_edit, "苏州某快运");
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertTrue(t.isFinishing());
		shadowOf(w).receiveResult(request, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		assertEquals(to + "转苏州某快运", text(w, R.id.waybill_to));
		String number = text(w, R.id.waybill_num);
		assertTrue(message(save(w)).startsWith("运单保存成功"));
		NeWaybilly_Info saved = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
		assertEquals("苏州某快运", saved.getTranName());
		assertTrue(saved.isIs_Transit());
	}

	/** Job 100 over the print service: the saved waybill is sent to the PrintService that UDP discovery found. */
	@Test
	public void job100_printWaybillOverPrintService() throws Exception {
		HomeActivity home = loginWithPrintService();
		AppUtils.writePreferences(home, "LABLE_NAME", "DAYINFS_KEY", "网络");
		WayBillActivity w = openWayBill(home);
		int before = Host.server().printJobs().size();
		AlertDialog d = save(w);
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("网络打印已发送", nextToast(toast));
		Host.until(() -> Host.server().printJobs().size() > before);
	}

	/** Job 100 on a Bluetooth printer of the A kind bound in the settings. */
	@Test
	public void job100_printWaybillOnBluetoothPrinter() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JLP352");
		WayBillActivity w = openWayBill(Host.login());
		ShadowLog.clear();
		AlertDialog d = save(w);
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("打印完成", nextToast(toast));
		assertFalse(ShadowLog.getLogsForTag("PrinterStub").isEmpty());
	}

	/** Job 101: labels go over the print service by default. */
	@Test
	public void job101_printLabelsOverPrintService() throws Exception {
		HomeActivity home = loginWithPrintService();
		WayBillActivity w = openWayBill(home);
		int before = Host.server().printJobs().size();
		AlertDialog d = save(w);
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals("打印成功", nextToast(toast));
		assertTrue(Host.server().printJobs().size() > before);
	}

	/** Opens the web order screen from home and waits for the first load. */
	private static ChatWaybillActivity openChat() throws Exception {
		HomeActivity home = Host.login();
		Host.settle(1000);
		// home's runtime permission request goes first
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		home.findViewById(R.id.btn_get_chat).performClick();
		final ChatWaybillActivity chat = Host.next(home, ChatWaybillActivity.class);
		Host.until(() -> !chat.findViewById(R.id.dialog_loding).isShown());
		return chat;
	}

	/** The intent with which the screen asked the given activity for a result (earlier requests of the run are passed over). */
	private static Intent requestFor(final Activity from, final Class<?> type) throws Exception {
		Host.until(() -> {
			ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
			if (r != null && (r.intent.getComponent() == null || !r.intent.getComponent().getClassName().equals(type.getName()))) {
				shadowOf(from).getNextStartedActivityForResult();
				return false;
			}
			return r != null;
		});
		return shadowOf(from).peekNextStartedActivityForResult().intent;
	}

	private static ListView orders(ChatWaybillActivity chat) {
		return (ListView) chat.findViewById(R.id.listview_pic);
	}

	/** Jobs 80, 82: the company's open web orders load; confirming needs a chosen row. */
	@Test
	public void job80_loadWebOrders() throws Exception {
		ChatWaybillActivity chat = openChat();
		assertEquals(2, orders(chat).getAdapter().getCount());
		assertEquals("单数：2", ((TextView) chat.findViewById(R.id.c_info_shuom)).getText().toString());
		chat.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("请选择一条记录进行操作", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** Job 81: a phone number narrows the list to that shipper's or consignee's orders. */
	@Test
	public void job81_searchByPhone() throws Exception {
		final ChatWaybillActivity chat = openChat();
		Host.type(chat, R.id.editext_wayinfo, "13900000003");
		chat.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> orders(chat).getAdapter().getCount() == 1);
		assertEquals("单数：1   件数：2", ((TextView) chat.findViewById(R.id.c_info_shuom)).getText().toString());
	}

	/** Jobs 82, 83: a chosen order opens the create screen filled from it for its net; once saved the order is carried. */
	@Test
	public void job82_createWaybillFromOrderThenJob83_markCarried() throws Exception {
		final Map<String, String> order = Host.server().orders.get("WD20001");
		try {
			final ChatWaybillActivity chat = openChat();
			orders(chat).performItemClick(null, 0, 0);
			chat.findViewById(R.id.btn_down_sure).performClick();
			Intent request = requestFor(chat, WayBillActivity.class);
			WayBillActivity w = Host.next(chat, WayBillActivity.class);
			assertEquals("刘女士", text(w, R.id.re_people));
			assertEquals("上海分部", text(w, R.id.waybill_to));
			save(w).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.until(() -> w.isFinishing());
			shadowOf(chat).receiveResult(request, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
			chat.findViewById(R.id.btn_down_sure).performClick();
			assertEquals("只能对未承运的运单进行操作", message(ShadowAlertDialog.getLatestAlertDialog()));
			Host.until(() -> "已承运".equals(order.get("dd_status")));
		} finally {
			order.put("dd_status", "已下单");
		}
	}

	/** Job 82: an order without the arrive net's account opens the create screen for the net of its arrive city. */
	@Test
	public void job82_orderWithoutNetAccountFindsNetByCity() throws Exception {
		final Map<String, String> order = Host.server().orders.get("WD20002");
		String account = order.remove("dd_yunliarriveplaceaccount");
		try {
			final ChatWaybillActivity chat = openChat();
			orders(chat).performItemClick(null, 1, 1);
			chat.findViewById(R.id.btn_down_sure).performClick();
			requestFor(chat, WayBillActivity.class);
			WayBillActivity w = Host.next(chat, WayBillActivity.class);
			assertEquals("北京分部", text(w, R.id.waybill_to));
		} finally {
			order.put("dd_yunliarriveplaceaccount", account);
		}
	}

	/** Saves a waybill from home, leaves with "继续开单", and opens it for editing from the local waybill list. */
	private static ModifyWayBillActivity openModify(HomeActivity home) throws Exception {
		final WayBillActivity w = openWayBill(home);
		save(w).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.until(() -> w.isFinishing());
		return modifyFromList(home);
	}

	/** Opens the only waybill of the local waybill list for editing. */
	private static ModifyWayBillActivity modifyFromList(HomeActivity home) throws Exception {
		Host.settle(1100);
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_commitwaybill).performClick();
		final NativeWayBillActivity list = Host.next(home, NativeWayBillActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.waybll_list);
		Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.native_btn_xiugai).performClick();
		return Host.next(list, ModifyWayBillActivity.class);
	}

	/** Jobs 103, 104, 106: the saved waybill loads for editing; a changed consignee is saved with its change log and printed. */
	@Test
	public void job103_loadThenJob104_editThenJob106_saveWithLogAndPrint() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JLP352");
		ModifyWayBillActivity m = openModify(Host.login());
		String number = ((TextView) m.findViewById(R.id.waybill_num)).getText().toString();
		assertEquals("刘女士", ((TextView) m.findViewById(R.id.re_people)).getText().toString());
		Host.type(m, R.id.re_people, "陈女士");
		m.findViewById(R.id.btn_scyd).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("运单修改成功", message(d));
		NeWaybilly_Info saved = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
		assertEquals("陈女士", saved.getConsignee());
		assertTrue(saved.getStr_Kuozhan_One(), saved.getStr_Kuozhan_One().contains("收货人姓名刘女士改为陈女士"));
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("打印完成", nextToast(toast));
	}

	/** Job 106: saving an edit keeps the print count of the waybill printed when it was made. */
	@Test
	public void job106_saveKeepsPrintCount() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JLP352");
		HomeActivity home = Host.login();
		WayBillActivity w = openWayBill(home);
		String number = text(w, R.id.waybill_num);
		AlertDialog d = save(w);
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("打印完成", nextToast(toast));
		String printed = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0).getKuoZhanOne_Fei();
		assertFalse("0".equals(printed));
		ModifyWayBillActivity m = modifyFromList(home);
		Host.settle(1100);
		m.findViewById(R.id.btn_scyd).performClick();
		assertEquals("运单修改成功", message(ShadowAlertDialog.getLatestAlertDialog()));
		NeWaybilly_Info saved = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
		assertEquals(printed, saved.getKuoZhanOne_Fei());
	}

	/** Job 105: another destination net is picked from the company's nets and saved with the waybill. */
	@Test
	public void job105_changeDestination() throws Exception {
		ModifyWayBillActivity m = openModify(Host.login());
		String number = ((TextView) m.findViewById(R.id.waybill_num)).getText().toString();
		String after = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew").get(1).get("Name");
		m.findViewById(R.id.btn_select_waybill_from).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(after, ((TextView) m.findViewById(R.id.waybill_to)).getText().toString());
		Host.settle(1100);
		m.findViewById(R.id.btn_scyd).performClick();
		assertEquals("运单修改成功", message(ShadowAlertDialog.getLatestAlertDialog()));
		NeWaybilly_Info saved = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
		assertEquals(after, saved.getWaybill_to());
		assertTrue(saved.getStr_Kuozhan_One(), saved.getStr_Kuozhan_One().contains("改为" + after));
	}

	/** Job 107: cancel leaves without saving the edit. */
	@Test
	public void job107_cancelKeepsWaybill() throws Exception {
		ModifyWayBillActivity m = openModify(Host.login());
		String number = ((TextView) m.findViewById(R.id.waybill_num)).getText().toString();
		Host.type(m, R.id.re_people, "陈女士");
		m.findViewById(R.id.btn_cancelyd).performClick();
		assertTrue(m.isFinishing());
		NeWaybilly_Info saved = HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
		assertEquals("刘女士", saved.getConsignee());
	}

	/** Job 163: the old create screen, which nothing starts, opened by the host with the extras home gives the create screen, saves and prints. */
	@Test
	public void job163_oldCreateScreenSavesAndPrints() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JLP352");
		final HomeActivity home = Host.login();
		final GridView grid = (GridView) home.findViewById(R.id.data_select_gridview);
		Host.settle(1000);
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_buildwaybill).performClick();
		Host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		Host.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent extras = shadowOf(home).getNextStartedActivity();
		NewWayBillActivity w = Robolectric.buildActivity(NewWayBillActivity.class,
				new Intent(home, NewWayBillActivity.class).putExtras(extras)).setup().get();
		Host.type(w, R.id.re_people, "刘女士");
		Host.type(w, R.id.waybill_count, "2");
		Host.type(w, R.id.trans_fei, "30");
		w.findViewById(R.id.btn_scyd).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("运单保存成功", message(d));
		String number = ((TextView) w.findViewById(R.id.waybill_num)).getText().toString();
		assertEquals(1, HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).size());
		Toast toast = ShadowToast.getLatestToast();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("打印完成", nextToast(toast));
	}
}
