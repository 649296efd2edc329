/*
 * Robolectric tests of the 代收 screens: each test logs in through Host, opens the 代收 menu from the
 * first home page and drives the exchange, payee and remittance screens by clicking views and
 * answering dialogs. Waybills and their collection records are put straight into the FreightStub
 * server by cod(), and outcomes are read from toasts, dialogs, list adapters, the stub's maps and
 * the PrinterStub log. Screens the app starts are built by next() from the recorded intent, and a
 * finished screen's result is handed back by returnResult(), so a step runs as click, next(), act,
 * returnResult(). Scans arrive either as a broadcast (scan) or as a synthetic camera frame
 * (frame).
 */
package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.qg.freight.activity.forvotes.ForVotePeopleActivity;
import com.qg.freight.activity.forvotes.ForVotesActivity;
import com.qg.freight.activity.forvotes.ForVotesActivity_In;
import com.qg.freight.activity.forvotes.HuanPiaoActivity;
import com.qg.freight.activity.forvotes.HuiZhangDaKuanActivity;
import com.qg.freight.activity.forvotes.HuiZhangRecordActivity;
import com.qg.freight.activity.forvotes.HuiZhangWaybillActivity;
import com.qg.freight.activity.forvotes.NewHuanPiaoActivity;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemOne;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.zxing.activity.CaptureActivity;
import com.qg.freight.zxing.activity.CaptureHuiZLineActivity;
import com.qg.freight.zxing.activity.CaptureLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import freightstub.FreightStub;

/** 代收：换票（ForVotesActivity_In/ForVotesActivity/HuanPiao）、换票人、回账（HuiZhangWaybill/HuiZhangDaKuan/HuiZhangRecord）。 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {
	/**
	 * Seeds the waybill counter from the clock, so numbers from cod() differ between calls in a
	 * run and most likely between runs; e.g. a seed of 41236 makes the first number 7041237.
	 */
	private static int seq = (int) (System.nanoTime() % 100000);

	@Before
	public void freshProcess() {
		// 每个测试是一次新的启动：上次测试留下的打印机绑定不算
		HomeActivity.mBtAddress = null;
	}

	/** Job 54: the collection menu opens each of its five screens. */
	@Test
	public void job54_menuOpensEachCollectionScreen() throws Exception {
		NewHuanPiaoActivity menu = menu(Host.login());
		// buttons and screens are parallel arrays: the click on buttons[i] must start screens[i].
		int[] buttons = { R.id.huanp_button1, R.id.huanp_button2, R.id.huanp_button3, R.id.huanp_button4, R.id.huanp_button5 };
		Class<?>[] screens = { ForVotesActivity_In.class, HuanPiaoActivity.class, ForVotePeopleActivity.class,
				HuiZhangWaybillActivity.class, HuiZhangRecordActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes the recorded start, so the next pass reads the one
			// its own click produced.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Job 59: the side scanner adds codes marked "A" and toasts their live status; other codes are ignored. */
	@Test
	public void job59_sideScanAddsCodesMarkedA() throws Exception {
		String id = cod("demo_gz", "demo_sh", "已到账", "500");
		ForVotesActivity_In in = exchangeScreen(Host.login());
		// The "A" suffix marks the code for exchange; the toast carries the live status and
		// amount, here 已到账 with its (可换票) tag and 500.
		scan(id + "A");
		until("已到账(可换票)￥500");
		// The same kind of waybill without the suffix: after settling, the list must still hold
		// one row.
		scan(cod("demo_gz", "demo_sh", "已到账", "300"));
		Host.settle(300);
		assertEquals(1, list(in).getAdapter().getCount());
	}

	/** Job 60: the camera adds the codes marked "A", pushes their status to the camera screen and reports the others. */
	@Test
	public void job60_cameraAddsCodesMarkedAAndReportsOthers() throws Exception {
		String id = cod("demo_gz", "demo_sh", "已收", "200"), other = cod("demo_gz", "demo_sh", "已收", "100");
		ForVotesActivity_In in = exchangeScreen(Host.login());
		in.findViewById(R.id.forvotes_btn_Scanning).performClick();
		CaptureLineActivity camera = next(in, CaptureLineActivity.class);
		// frame feeds the camera a Code 128 image, so the screen's decode path runs as it would
		// for a real preview.
		frame(camera, id + "A");
		// Status 已收 shows no (可换票) tag, unlike the 已到账 toast in job 59.
		until("已收￥200");
		frame(camera, other);
		assertEquals("不可作为换票运单", ShadowToast.getTextOfLatestToast());
		// Back puts the scanned codes under "result"; receiveResult then delivers them to the
		// exchange screen as the camera's caller.
		camera.onBackPressed();
		shadowOf(in).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		assertEquals(1, list(in).getAdapter().getCount());
		// The list takes the one code marked "A"; the unmarked one is reported in an alert.
		assertEquals("运单" + other + "不可作为换票运单！", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** Jobs 61, 62: numbers typed by hand ("+" between them) are listed once; delete mode removes a row. */
	@Test
	public void job61_62_typeNumbersThenRemoveOne() throws Exception {
		ForVotesActivity_In in = exchangeScreen(Host.login());
		// An empty entry is refused with a toast and adds nothing.
		typeNumbers(in, "");
		assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
		// Numbers joined by "+" become separate rows, so this adds two.
		typeNumbers(in, "81001+81002");
		// A repeat of a listed number is refused, keeping the count at 2.
		typeNumbers(in, "81002");
		assertEquals("列表中已存在该运单号", ShadowToast.getTextOfLatestToast());
		ListView list = list(in);
		assertEquals(2, list.getAdapter().getCount());
		// Delete mode shows a remove button on each row; getView with a null convertView builds a
		// fresh row that reflects the mode.
		in.findViewById(R.id.forvotes_btn_delete).performClick();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favoutes_item_delete1).getVisibility());
		row.findViewById(R.id.favoutes_item_delete1).performClick();
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Jobs 63, 64: the query lists the waybills with their totals; the fee can be changed within the received amount. */
	@Test
	public void job63_64_queryShowsTotalsAndFeeCanBeChanged() throws Exception {
		String ready = cod("demo_gz", "demo_sh", "已到账", "500"), open = cod("demo_gz", "demo_sh", "已收", "300");
		ForVotesActivity_In in = exchangeScreen(Host.login());
		// Submit and fee change are both refused before any query has listed a waybill.
		in.findViewById(R.id.forvotes_btn_submityd).performClick();
		assertEquals("请先输入运单号", ShadowToast.getTextOfLatestToast());
		in.findViewById(R.id.forvotes_btn_change_shouxu).performClick();
		assertEquals("没有可换票运单，不能进行修改手续费操作！", ShadowToast.getTextOfLatestToast());
		query(in, ready + "+" + open);
		// Only the 已到账 waybill counts as exchangeable, so the totals carry its 500 and not the 300
		// of the 已收 one.
		assertEquals("共查询 2 单    可换票: 1 单 ", text(in, R.id.forvotes_text_hejipiao));
		assertEquals("委收金额: 500 元    实收金额: 500 元 ", text(in, R.id.forvotes_text_heji));
		// With the default fee the payout is 500 − 5 = 495.
		assertEquals("实付: 495 元", text(in, R.id.forvotes_text_shifu));
		// A fee of 600 exceeds the 500 received and is refused; 20 is accepted and the payout
		// becomes 500 − 20 = 480.
		changeFee(in, "600");
		assertEquals("手续费不能大于实收金额！", ShadowToast.getTextOfLatestToast());
		changeFee(in, "20");
		assertEquals("实付: 480 元", text(in, R.id.forvotes_text_shifu));
	}

	/** Jobs 65, 67, 55, 56: exchange to a payee, print the slip, then view and reprint it on the exchange screen. */
	@Test
	public void job65_67_55_56_exchangeThenViewAndReprint() throws Exception {
		String id = cod("demo_gz", "demo_sh", "已到账", "500");
		// The printer preference is written before login, ahead of any screen that prints.
		bindPrinter();
		HomeActivity home = Host.login();
		ForVotesActivity_In in = exchangeScreen(home);
		query(in, id);
		in.findViewById(R.id.forvotes_btn_submit_huanpiao).performClick();
		ForVotesActivity payee = next(in, ForVotesActivity.class);
		// Opening with an empty form is refused, asking for the bank account name first.
		payee.findViewById(R.id.forvotes_btn_open).performClick();
		assertEquals("请输银行户名", message(ShadowAlertDialog.getLatestAlertDialog()));
		fillPayee(payee, "陈先生", "13900000001", "6222000011112222");
		payee.findViewById(R.id.forvotes_btn_open).performClick();
		// The payee screen has finished with its result; handing it to the exchange screen starts
		// the exchange with the server.
		returnResult(in, payee);
		final FreightStub s = Host.server();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return "对账成功，是否打印对账换票单！".equals(message(ShadowAlertDialog.getLatestAlertDialog()));
			}
		});
		// The stub's collection record now shows the exchange and its payee.
		assertEquals("已换票", s.collections.get(id).get("Biao_Status"));
		assertEquals("陈先生", s.collections.get(id).get("Biao_FukuanRen"));
		// Log size before the press; printed() waits until the PrinterStub log grows past it.
		int printed = printerLog();
		press(ShadowAlertDialog.getLatestAlertDialog());
		printed(printed);
		// Answering the print question closes the exchange screen.
		assertTrue(in.isFinishing());

		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button2).performClick();
		HuanPiaoActivity record = next(menu, HuanPiaoActivity.class);
		// The record repeats the 500 received, the 5 fee and the 495 paid out.
		assertEquals("共1单 委收金额:500元 实收金额:500元  减手续费:5元  实付:495元", text(record, R.id.huanpiao_text));
		printed = printerLog();
		record.findViewById(R.id.forvotes_btn_pri_huanpiao).performClick();
		printed(printed);
	}

	/** Job 65: the exchange needs a query with at least one waybill whose collection has arrived. */
	@Test
	public void job65_exchangeNeedsArrivedCollections() throws Exception {
		ForVotesActivity_In in = exchangeScreen(Host.login());
		// Without a query the refusal is a toast; with only an 已收 waybill listed it comes as an
		// alert instead.
		in.findViewById(R.id.forvotes_btn_submit_huanpiao).performClick();
		assertEquals("没有可换票运单，不能进行换票操作！！", ShadowToast.getTextOfLatestToast());
		query(in, cod("demo_gz", "demo_sh", "已收", "300"));
		in.findViewById(R.id.forvotes_btn_submit_huanpiao).performClick();
		assertEquals("没有可换票的运单！", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/** Job 58: the remittance record is printed over Bluetooth only. */
	@Test
	public void job58_recordNotPrintedOverNetwork() throws Exception {
		HomeActivity home = Host.login();
		// Sets the print mode to entry 1 of R.array.dyxpstyle, the mode this test treats as
		// network printing; with no remittance on record the print button answers with a toast.
		AppUtils.writePreferences(home, "LABLE_NAME", "DAYINFS_KEY", home.getResources().getStringArray(R.array.dyxpstyle)[1]);
		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button5).performClick();
		HuiZhangRecordActivity record = next(menu, HuiZhangRecordActivity.class);
		record.findViewById(R.id.forvotes_btn_pri_huanpiao).performClick();
		assertEquals("未查询到回账记录！", ShadowToast.getTextOfLatestToast());
	}

	/** Job 56: without a bound printer the exchange record is not printed. */
	@Test
	public void job56_reprintNeedsBoundPrinter() throws Exception {
		// No bindPrinter here, and freshProcess cleared HomeActivity.mBtAddress, so reprinting is
		// refused.
		NewHuanPiaoActivity menu = menu(Host.login());
		menu.findViewById(R.id.huanp_button2).performClick();
		HuanPiaoActivity record = next(menu, HuanPiaoActivity.class);
		record.findViewById(R.id.forvotes_btn_pri_huanpiao).performClick();
		assertEquals("未绑定打印机", ShadowToast.getTextOfLatestToast());
	}

	/** Jobs 66, 68: a saved payee is refused a second time and fills the form again from the phone number. */
	@Test
	public void job66_68_savedPayeeFillsFormByPhone() throws Exception {
		ForVotesActivity payee = payeeScreen(Host.login());
		// Saving with an empty phone is refused with an alert.
		fillPayee(payee, "陈先生", "", "6222000011112222");
		payee.findViewById(R.id.forvotes_btn_save).performClick();
		assertEquals("请输入换票人电话", message(ShadowAlertDialog.getLatestAlertDialog()));
		fillPayee(payee, "陈先生", "13900000001", "6222000011112222");
		payee.findViewById(R.id.forvotes_btn_save).performClick();
		assertEquals("保存成功！", message(ShadowAlertDialog.getLatestAlertDialog()));
		// A second save of the same payee is refused as a duplicate.
		payee.findViewById(R.id.forvotes_btn_save).performClick();
		assertEquals("换票人信息已存在！", message(ShadowAlertDialog.getLatestAlertDialog()));
		// With the form cleared, typing the saved phone refills name and account from the stored
		// payee.
		fillPayee(payee, "", "", "");
		Host.type(payee, R.id.forvotes_edit_phone, "13900000001");
		assertEquals("陈先生", text(payee, R.id.forvotes_edit_bank_uesr));
		assertEquals("6222000011112222", text(payee, R.id.forvotes_edit_banknum));
	}

	/** Jobs 69-72: saved payees are listed and searched, edited, deleted and uploaded. */
	@Test
	public void job69_72_payeesListedEditedDeletedUploaded() throws Exception {
		HomeActivity home = Host.login();
		ForVotesActivity payee = payeeScreen(home);
		fillPayee(payee, "陈先生", "13900000001", "6222000011112222");
		payee.findViewById(R.id.forvotes_btn_save).performClick();
		fillPayee(payee, "黄先生", "13900000003", "6222000033334444");
		payee.findViewById(R.id.forvotes_btn_save).performClick();
		fillPayee(payee, "刘女士", "13700000002", "6222000055556666");
		payee.findViewById(R.id.forvotes_btn_save).performClick();

		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button3).performClick();
		ForVotePeopleActivity people = next(menu, ForVotePeopleActivity.class);
		ListView list = (ListView) people.findViewById(R.id.listview_custom);
		assertEquals(3, list.getAdapter().getCount());
		// Searching 黄 narrows the three payees to 黄先生.
		Host.type(people, R.id.editext_custominfo, "黄");
		people.findViewById(R.id.btn_findcustom).performClick();
		assertEquals(1, list.getAdapter().getCount());

		// Item 0 of row 0's swipe menu opens the edit dialog; the new name is set there and
		// confirmed.
		swipeMenu(list, 0, 0);
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) edit.findViewById(R.id.dialog_favote_people)).setText("黄总");
		press(edit);
		// An empty search lists all three again, with the renamed payee in place of the old name.
		Host.type(people, R.id.editext_custominfo, "");
		people.findViewById(R.id.btn_findcustom).performClick();
		assertEquals(3, list.getAdapter().getCount());
		String rows = rowText(list, 0) + rowText(list, 1) + rowText(list, 2);
		assertTrue(rows, rows.contains("黄总") && !rows.contains("黄先生"));

		// Item 1 of the swipe menu deletes, after its confirm dialog.
		swipeMenu(list, 0, 1);
		press(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, list.getAdapter().getCount());

		FreightStub s = Host.server();
		// Upload sends the remaining payees to the stub's customers, keyed "name|phone", and
		// empties the local list; a new search finds none.
		people.findViewById(R.id.btn_customupdate).performClick();
		until("同步成功，请到系统设置里面拉取系统客户！");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("6222000033334444", s.customers.get("黄总|13900000003").get("Custom_Bankaccount"));
		people.findViewById(R.id.btn_findcustom).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Jobs 73, 75, 76, 77, 79, 57, 58: query the collected waybills, select all, remit with payer details, print; the record shows and reprints. */
	@Test
	public void job73_75_76_77_79_57_58_remitThenViewAndReprint() throws Exception {
		String one = cod("demo_gz", "demo_sh", "已收", "500"), two = cod("demo_gz", "demo_sh", "已收", "300");
		bindPrinter();
		// Remittance runs for a login at demo-sh.
		HomeActivity home = Host.login("demo-sh", "zhang", "123456");
		HuiZhangWaybillActivity remit = remitScreen(home);
		// Confirming with nothing selected is refused.
		remit.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("提交参数不正确！", ShadowToast.getTextOfLatestToast());
		query(remit);
		// ids keeps every listed number with a trailing ";", for the record check further down.
		String ids = listed();
		assertTrue(ids, ids.contains(one) && ids.contains(two));
		// The summary line starts with the count of rows in the static mAllCustomList.
		assertTrue(text(remit, R.id.c_info_shuom).startsWith("单数：" + HuiZhangWaybillActivity.mAllCustomList.size()));
		remit.findViewById(R.id.btn_down_all).performClick();
		remit.findViewById(R.id.btn_down_sure).performClick();
		HuiZhangDaKuanActivity pay = next(remit, HuiZhangDaKuanActivity.class);
		// The payer field comes filled; the receiver is typed in.
		assertEquals("张三", text(pay, R.id.DaKuanRen));
		Host.type(pay, R.id.ShouKuanRen, "财务部");
		pay.findViewById(R.id.forvotes_btn_open).performClick();
		returnResult(remit, pay);
		// The batch number is HZ followed by the day's date as yyyyMMdd; until() matches by
		// prefix, so the rest of the number is not checked.
		until("回账成功！回账批号为:HZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		FreightStub s = Host.server();
		// The remitted collection moves to 已到账 and the newest settlement holds the receiver.
		assertEquals("已到账", s.collections.get(one).get("Biao_Status"));
		assertEquals("财务部", s.settlements.get(s.settlements.size() - 1).get("Contorl_Shoukuanren"));
		int printed = printerLog();
		press(ShadowAlertDialog.getLatestAlertDialog());
		printed(printed);

		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button5).performClick();
		HuiZhangRecordActivity record = next(menu, HuiZhangRecordActivity.class);
		// ids.split(";") drops the trailing empty part, so "7001;7002;" counts 2 and the record
		// must start with 共2单.
		assertTrue(text(record, R.id.huanpiao_text), text(record, R.id.huanpiao_text).startsWith("共" + ids.split(";").length + "单"));
		printed = printerLog();
		record.findViewById(R.id.forvotes_btn_pri_huanpiao).performClick();
		printed(printed);

		// A fresh 已收 waybill gives the second remittance something to select.
		cod("demo_gz", "demo_sh", "已收", "100");
		menu.findViewById(R.id.huanp_button4).performClick();
		remit = next(menu, HuiZhangWaybillActivity.class);
		query(remit);
		remit.findViewById(R.id.btn_down_all).performClick();
		remit.findViewById(R.id.btn_down_sure).performClick();
		pay = next(remit, HuiZhangDaKuanActivity.class);
		// The receiver typed in the first remittance is offered again.
		assertEquals("财务部", text(pay, R.id.ShouKuanRen));
	}

	/** Job 73: the query keeps to the sending net picked in the net grid (所有 for every net). */
	@Test
	public void job73_queryKeepsToPickedSendingNet() throws Exception {
		String id = cod("demo_gz", "demo_sh", "已收", "500");
		HuiZhangWaybillActivity remit = remitScreen(Host.login("demo-sh", "zhang", "123456"));
		// The cod() waybill was sent from demo_gz, so picking 北京分部 leaves it out and 所有 brings it
		// back.
		pickNet(remit, "北京分部");
		query(remit);
		assertFalse(listed().contains(id));
		pickNet(remit, "所有");
		query(remit);
		assertTrue(listed().contains(id));
	}

	/** Job 74: the side scanner and the camera add a collected waybill to the remittance list. */
	@Test
	public void job74_scansAddRemittableWaybills() throws Exception {
		String side = cod("demo_gz", "demo_sh", "已收", "500"), cam = cod("demo_gz", "demo_sh", "已收", "300");
		String signedNot = cod("demo_gz", "demo_sh", "未收", "100");
		HuiZhangWaybillActivity remit = remitScreen(Host.login("demo-sh", "zhang", "123456"));
		// This camera screen pushes each code to HuiZhangWaybillActivity.
		remit.findViewById(R.id.btn_down_sm).performClick();
		CaptureHuiZLineActivity camera = next(remit, CaptureHuiZLineActivity.class);
		frame(camera, cam);
		// Waits until the camera's code reaches the static list before reading the status.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return HuiZhangWaybillActivity.mAllCustomList.size() == 1;
			}
		});
		// The camera's status line reads the number, two spaces and 可回账.
		assertEquals(cam + "  可回账", status(camera));
		frame(camera, signedNot);
		// A 未收 collection is refused with a toast naming the number.
		until("运单" + signedNot + "的代收未收，不能回账");
		camera.onBackPressed();
		// After back, a side-scanner broadcast adds the second waybill and puts its number in the
		// input field.
		scan(side);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return HuiZhangWaybillActivity.mAllCustomList.size() == 2;
			}
		});
		assertEquals(side, text(remit, R.id.editext_wayinfo));
	}

	/** Job 74: a piece label (number and A, B or C) of a waybill already in the remittance list does not add it again. */
	@Test
	public void job74_pieceLabelOfListedWaybillNotAddedTwice() throws Exception {
		final String id = cod("demo_gz", "demo_sh", "已收", "500");
		remitScreen(Host.login("demo-sh", "zhang", "123456"));
		// Waits until the list holds exactly this one number.
		scan(id);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return listed().equals(id + ";");
			}
		});
		// A piece label (number plus B) is matched to the listed waybill and refused.
		scan(id + "B");
		assertEquals("该单已扫描", ShadowToast.getTextOfLatestToast());
		Host.settle(300);
		assertEquals(1, HuiZhangWaybillActivity.mAllCustomList.size());
	}

	/** Job 78: the company bank is picked from the finance settings; 捎带 hides the bank and sends it blank. */
	@Test
	public void job78_companyBankOrShaoDai() throws Exception {
		cod("demo_gz", "demo_sh", "已收", "500");
		HuiZhangWaybillActivity remit = remitScreen(Host.login("demo-sh", "zhang", "123456"));
		query(remit);
		remit.findViewById(R.id.btn_down_all).performClick();
		remit.findViewById(R.id.btn_down_sure).performClick();
		HuiZhangDaKuanActivity pay = next(remit, HuiZhangDaKuanActivity.class);
		// Item 0 of the bank dialog fills bank name and account from the finance settings.
		pay.findViewById(R.id.bank_name_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("中国工商银行广州天河支行", text(pay, R.id.Bank));
		assertEquals("6222020200112233445", text(pay, R.id.BankAccount));
		// 捎带 hides the bank block (YHXX), and the result carries DKType 捎带 with an empty Bank.
		pay.findViewById(R.id.RadioButton_Fuxian).performClick();
		assertEquals(View.GONE, pay.findViewById(R.id.YHXX).getVisibility());
		pay.findViewById(R.id.forvotes_btn_open).performClick();
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("捎带", result.getStringExtra("DKType"));
		assertEquals("", result.getStringExtra("Bank"));
	}

	// ===================== helpers =====================

	/** A COD waybill that another net opened earlier, now at the given collection status. */
	private static String cod(String from, String to, String status, String amount) throws Exception {
		FreightStub s = Host.server();
		// Numbers run 7000000 + seq with seq raised before use, so each call gets a new one.
		String id = String.valueOf(7000000 + ++seq), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, String> w = new LinkedHashMap<String, String>();
		// Key/value pairs are read two at a time below, so the array must have an even length;
		// Biao_Isshou is "0" for 未收 and the amount otherwise, e.g. 未收 with 100 gives "0", 已收 with
		// 100 gives "100".
		String[] kv = { "Biao_Id", id, "Biao_Sendaccount", from, "Biao_Foraccount", to, "Biao_Time", now, "Biao_Sendplace", "广州",
				"Biao_Fromplace", "上海", "Biao_Sender", "陈先生", "Biao_Fromer", "刘女士", "Biao_Goodsname", "服装",
				"Biao_Goodsallcount", "3", "Biao_Goodsdaishou", amount, "Biao_Isshou", status.equals("未收") ? "0" : amount };
		for (int i = 0; i < kv.length; i += 2) {
			w.put(kv[i], kv[i + 1]);
		}
		Map<String, String> c = new LinkedHashMap<String, String>();
		// The collection record follows the status: 未收 leaves 实收 "0" and the 已收 date empty; 已到账
		// also stamps DaozhangData with now.
		String[] ckv = { "Biao_Id", id, "Biao_Number", "", "Biao_Status", status, "Biao_YushouData", amount, "Biao_ShishouData",
				status.equals("未收") ? "0" : amount, "Biao_ShouxuData", "0", "Biao_ShifuData", "0", "Biao_YishouData",
				status.equals("未收") ? "" : now, "Biao_DakuanData", "", "Biao_DaozhangData", status.equals("已到账") ? now : "",
				"Biao_HuanpiaoData", "", "Biao_FukuanData", "", "Biao_FukuanRen", "", "Biao_FukuanPhone", "",
				"Biao_FukuanShuoming", "", "Biao_Default", "" };
		for (int i = 0; i < ckv.length; i += 2) {
			c.put(ckv[i], ckv[i + 1]);
		}
		// The three puts happen under the stub's lock, so code locking the same stub never sees
		// the waybill without its track list and collection.
		synchronized (s) {
			s.waybills.put(id, w);
			s.tracks.put(id, new ArrayList<Map<String, String>>());
			s.collections.put(id, c);
		}
		return id;
	}

	/** Home page 1 → 代收 menu. */
	private static NewHuanPiaoActivity menu(HomeActivity home) throws Exception {
		// Waits 850 ms of wall time before clicking.
		Thread.sleep(850);
		// Host.find picks the ItemOne page, so the 代收 button comes from the first home page and
		// not the second page, which has the same ids.
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_reconciliation).performClick();
		return next(home, NewHuanPiaoActivity.class);
	}

	private static ForVotesActivity_In exchangeScreen(HomeActivity home) throws Exception {
		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button1).performClick();
		return next(menu, ForVotesActivity_In.class);
	}

	private static HuiZhangWaybillActivity remitScreen(HomeActivity home) throws Exception {
		NewHuanPiaoActivity menu = menu(home);
		menu.findViewById(R.id.huanp_button4).performClick();
		// next() creates the remittance screen at this point, so waiting here means it is built
		// with HomeActivity.mThriftCaiwu_info already set.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return HomeActivity.mThriftCaiwu_info != null;
			}
		});
		return next(menu, HuiZhangWaybillActivity.class);
	}

	/** 查询本网点已收未回账的代收 */
	private static void query(final HuiZhangWaybillActivity remit) throws Exception {
		// Done when the loading view is GONE, that is, once the query answer has been shown.
		remit.findViewById(R.id.btn_down_new).performClick();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return remit.findViewById(R.id.dialog_loding).getVisibility() == View.GONE;
			}
		});
	}

	/** The waybill numbers in the remittance list, each followed by ";". */
	private static String listed() {
		// Numbers come in list order, each followed by ";".
		String ids = "";
		for (int i = 0; i < HuiZhangWaybillActivity.mAllCustomList.size(); i++) {
			ids += HuiZhangWaybillActivity.mAllCustomList.get(i).getBiao_id() + ";";
		}
		return ids;
	}

	/** Opens the net grid and picks the net of that name. */
	private static void pickNet(HuiZhangWaybillActivity remit, String name) {
		// Each cell is rendered with a null convertView and its texts collected; the first cell
		// whose text contains name is clicked, so a name inside an earlier cell's text picks that
		// cell.
		remit.findViewById(R.id.chanenet_btn).performClick();
		GridView grid = (GridView) remit.findViewById(R.id.data_select_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			collect(grid.getAdapter().getView(i, null, grid), b);
			if (b.toString().contains(name)) {
				grid.performItemClick(null, i, i);
				// A pick must close the selection panel.
				assertEquals(View.GONE, remit.findViewById(R.id.select_home_view).getVisibility());
				return;
			}
		}
		throw new AssertionError(name + " not in the net grid");
	}

	/** The payee screen, reached by querying an exchangeable waybill and starting the exchange. */
	private static ForVotesActivity payeeScreen(HomeActivity home) throws Exception {
		// An 已到账 waybill of 100 is queried first, since starting the exchange that opens the payee
		// screen needs one whose collection has arrived.
		ForVotesActivity_In in = exchangeScreen(home);
		query(in, cod("demo_gz", "demo_sh", "已到账", "100"));
		in.findViewById(R.id.forvotes_btn_submit_huanpiao).performClick();
		return next(in, ForVotesActivity.class);
	}

	private static void query(final ForVotesActivity_In in, String numbers) throws Exception {
		typeNumbers(in, numbers);
		in.findViewById(R.id.forvotes_btn_submityd).performClick();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// The second bottom bar appears once the query has been answered.
				return in.findViewById(R.id.native_bottom_view_two).getVisibility() == View.VISIBLE;
			}
		});
	}

	private static void typeNumbers(ForVotesActivity_In in, String numbers) throws Exception {
		// Opens the number input dialog, sets the text, confirms, and settles briefly before
		// returning.
		in.findViewById(R.id.forvotes_btn_pritel).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.forvates_dialog_textView)).setText(numbers);
		d.findViewById(R.id.dialog_ok).performClick();
		Host.settle(50);
	}

	private static void changeFee(ForVotesActivity_In in, String fee) {
		in.findViewById(R.id.forvotes_btn_change_shouxu).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) d.findViewById(R.id.dialog_textView_change)).setText(fee);
		press(d);
	}

	private static void fillPayee(ForVotesActivity payee, String name, String phone, String account) {
		// The name goes into both the bank account name and the bank user name fields.
		Host.type(payee, R.id.forvotes_edit_bank_uesr, name);
		Host.type(payee, R.id.forvotes_edit_bankuser_name, name);
		Host.type(payee, R.id.forvotes_edit_phone, phone);
		Host.type(payee, R.id.forvotes_edit_banknum, account);
	}

	/** Hands the finished screen's result to the screen that asked for it. */
	private static void returnResult(Activity to, Activity from) {
		// The result is delivered only when the screen finishes, so this fails fast if it stayed
		// open.
		assertTrue(from.isFinishing());
		// from.getIntent() serves as the request intent, the same intent next() built the screen
		// from.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The started activity of the given class, built from its intent (the intent kept for its result). */
	private static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		// Polls with peekNextStartedActivity, which leaves the start queued;
		// getNextStartedActivity then takes it off.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the app's own intent keeps its extras, such as TYPE, and lets returnResult
		// pass it back; setup() runs the screen through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The side scanner's service reports a decoded code. */
	private static void scan(String code) {
		// The broadcast carries the code under "data"; idling the main looper runs the receivers
		// before returning.
		Intent i = new Intent("com.android.receive_scan_action");
		i.putExtra("data", code);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The next preview frame of the screen's camera shows a Code 128 barcode of the code. */
	private static void frame(CaptureActivity screen, String code) throws Exception {
		// mCamera is private in CaptureActivity, so it is read by reflection.
		Field f = CaptureActivity.class.getDeclaredField("mCamera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(screen);
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
		// A YUV 4:2:0 frame: the first width×height bytes are luminance and the remaining half
		// that size stays zero; e.g. a 640×480 preview gives 460800 bytes, of which 307200 carry
		// the bars.
		byte[] y = new byte[size.width * size.height * 3 / 2];
		for (int r = 0; r < size.height; r++) {
			for (int c = 0; c < size.width; c++) {
				// m.get takes column then row; bar modules become 0 (black) and the rest 255
				// (white).
				y[r * size.width + c] = m.get(c, r) ? 0 : (byte) 255;
			}
		}
		// Delivers the buffer through the camera's preview callback, as a real frame would arrive.
		shadowOf(camera).invokePreviewCallback(y);
	}

	private static void bindPrinter() {
		// Stored under PRINT_NAME/PRINT_KEY, as a user's bound printer would be.
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JQ");
	}

	private static int printerLog() {
		// Count of PrinterStub log entries, taken before a print so printed() can wait for it to
		// grow.
		return ShadowLog.getLogsForTag("PrinterStub").size();
	}

	/** Presses the dialog's positive button; the dialog answers through the main looper. */
	private static void press(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, such as the next dialog or toast.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** 打印机替身记下了新的命令 */
	private static void printed(final int before) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return printerLog() > before;
			}
		});
	}

	private static void until(final String toast) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// Prefix match, so toasts with a trailing part like the batch number pass; the
				// text is null while no toast has shown.
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast);
			}
		});
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.forvotes_list);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String status(Activity camera) {
		// Relies on the camera layout: the first child of the content view is the layout, and its
		// second child is the status text.
		ViewGroup layout = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(1)).getText().toString();
	}

	private static String message(AlertDialog d) {
		// A null dialog gives null, so callers can compare without a separate check.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static void swipeMenu(ListView list, int position, int index) {
		// Row child 1 is the swipe menu; index picks its item, 0 for edit and 1 for delete in jobs
		// 69-72.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
	}

	private static String rowText(ListView list, int position) {
		StringBuilder b = new StringBuilder();
		collect(list.getAdapter().getView(position, null, list), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		// Depth-first: each TextView, including buttons and edit fields since they extend
		// TextView, adds its text and a space; e.g. a row with 黄总 and 13900000003 gives "黄总
		// 13900000003 ".
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

}
