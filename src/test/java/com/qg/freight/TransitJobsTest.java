package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvolin.decoderapi.DecoderHelper;
import com.fenrivan.ComThriftMsg;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemThree;
import com.qg.freight.activity.home.ItemTwo;
import com.qg.freight.activity.login.LoginActivity;
import com.qg.freight.activity.waybill.DiaoWaybillActivity;
import com.qg.freight.activity.waybill.DownWaybillActivity;
import com.qg.freight.activity.waybill.InfoWayBillActivity;
import com.qg.freight.activity.waybill.SendWaybillActivity;
import com.qg.freight.activity.waybill.SignWaybillActivity;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureActivity;
import com.qg.freight.zxing.activity.CaptureDownLineActivity;
import com.qg.freight.zxing.activity.CaptureSendLineActivity;
import com.qg.freight.zxing.activity.CaptureSignLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import freightstub.FreightStub;

/** Unloading, signing, dispatching and sending waybills (jobs 130-154). */
@RunWith(RobolectricTestRunner.class)
public class TransitJobsTest {
	private static long next = 88000000L;

	/** Each test is a fresh start of the app: the scanner helper is made again for its first screen. */
	@Before
	public void freshScanner() throws Exception {
		Field f = DecoderHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	// ---------------- 到货卸车 ----------------

	/** Job 130 and 132: the waybills sent to demo-sh are listed, ticked and confirmed as arrived. */
	@Test
	public void job130_132_loadAndConfirmArrival() throws Exception {
		String a = waybill("运输", "demo_sh", "0"), b = waybill("运输", "demo_sh", "50");
		DownWaybillActivity down = openDown();
		down.findViewById(R.id.btn_down_new).performClick();
		final TextView totals = (TextView) down.findViewById(R.id.c_info_shuom);
		Host.until(() -> totals.getVisibility() == View.VISIBLE);
		assertTrue(rowIndex(down, a) >= 0 && rowIndex(down, b) >= 0);
		tick(down, a);
		tick(down, b);
		down.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("您确认对这2单进行到货确认吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("确认到货成功！");
		assertEquals("到港", Host.server().waybills.get(a).get("Biao_Status"));
		assertEquals("到港", Host.server().waybills.get(b).get("Biao_Status"));
		// 下一次查询不再列出已卸货的运单
		down.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(down, a) < 0);
	}

	/** Job 132: nothing ticked is refused with the screen's own message, and nothing is sent. */
	@Test
	public void job132_confirmWithoutTickedRowsIsRefused() throws Exception {
		DownWaybillActivity down = openDown();
		down.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("提交参数不正确！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Job 132: when another net has meanwhile dispatched one of the listed waybills to itself, the stand-in
	 * refuses the whole batch, its reason is shown, and nothing changes.
	 */
	@Test
	public void job132_batchRefusedWhenAWaybillWasDispatchedMeanwhile() throws Exception {
		String a = waybill("运输", "demo_sh", "0"), b = waybill("运输", "demo_sh", "0");
		DownWaybillActivity down = openDown();
		down.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(down, a) >= 0 && rowIndex(down, b) >= 0);
		tick(down, a);
		tick(down, b);
		synchronized (Host.server()) {
			// 北京分部把b调度到了本网点
			Host.server().waybills.get(b).put("Biao_Status", "到转");
			Host.server().waybills.get(b).put("Biao_Foraccount", "demo_bj");
		}
		down.findViewById(R.id.btn_down_sure).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("运单" + b + "状态为到转，不能到货");
		assertEquals("运输", Host.server().waybills.get(a).get("Biao_Status"));
	}

	/** Jobs 130-154 rest on the session: a query after the same account logged in elsewhere goes back to the login screen with the reason. */
	@Test
	public void job130_queryAfterLoginElsewhereReturnsToLogin() throws Exception {
		HomeActivity home = logIn("demo-sh", "zhang");
		// 首页先找到并绑定打印服务，再打开卸车界面
		final TextView printService = (TextView) home.findViewById(R.id.saomiao_text);
		Host.until(() -> printService.getText().toString().equals("打印服务绑定成功"));
		click(page(home, ItemTwo.class), R.id.btn_buildwaybill);
		DownWaybillActivity down = Host.next(home, DownWaybillActivity.class);
		logInOnAnotherDevice("demo_sh", "zhang", "123456");
		down.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> down.isFinishing());
		LoginActivity login = Host.next(down, LoginActivity.class);
		assertEquals("检测到您的账户在其他设备登陆，请重新登陆！", login.getIntent().getStringExtra("Result"));
	}

	/** Job 131: the side scanner adds a waybill; then the camera screen adds one and shows 可卸车, or the stand-in's reason for one not on its way. */
	@Test
	public void job131_scanAddsByDeviceAndCamera() throws Exception {
		String a = waybill("运输", "demo_sh", "0"), b = waybill("运输", "demo_sh", "0"), signed = waybill("签收", "demo_sh", "0");
		DownWaybillActivity down = openDown();
		// 机身扫描头扫一单（带联号后缀）
		sideScan(a + "A");
		Host.until(() -> rowIndex(down, a) >= 0);
		// 再打开摄像头扫码界面：每单的状态推回给它
		down.findViewById(R.id.btn_down_sm).performClick();
		CaptureDownLineActivity cap = Host.next(down, CaptureDownLineActivity.class);
		camera(cap, b);
		Host.until(() -> status(cap).equals(b + "  可卸车"));
		assertTrue(rowIndex(down, b) >= 0);
		camera(cap, signed);
		Host.until(() -> status(cap).equals(signed + "  运单" + signed + "状态为签收，不能到货"));
		assertTrue(rowIndex(down, signed) < 0);
	}

	/** Job 134: a double tap on a row opens the waybill's detail with its status. */
	@Test
	public void job134_doubleTapOpensDetail() throws Exception {
		String a = waybill("运输", "demo_sh", "0");
		DownWaybillActivity down = openDown();
		Host.type(down, R.id.editext_wayinfo, a);
		down.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(down, a) >= 0);
		View row = ((ViewGroup) row(down, rowIndex(down, a))).getChildAt(0);
		row.performClick();
		row.performClick();
		InfoWayBillActivity info = Host.next(down, InfoWayBillActivity.class);
		assertEquals("运输", ((TextView) info.findViewById(R.id.waybill_status)).getText().toString());
	}

	/** Job 133: the ticked waybills are printed as a detail list on the bound Bluetooth printer; no rows or none ticked is refused. */
	@Test
	public void job133_printDetailListByBluetooth() throws Exception {
		String a = waybill("运输", "demo_sh", "0");
		bindPrinter();
		DownWaybillActivity down = openDown();
		down.findViewById(R.id.btn_down_print).performClick();
		assertEquals("没有数据，无法进行打印操作！", ShadowToast.getTextOfLatestToast());
		down.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(down, a) >= 0);
		Thread.sleep(1100); // 防连点的间隔
		down.findViewById(R.id.btn_down_print).performClick();
		assertEquals("请先选择运单！", ShadowToast.getTextOfLatestToast());
		print(down, a, "蓝牙打印", 0);
	}

	// ---------------- 派货签收 ----------------

	/**
	 * Job 138 (and the totals of job 135): a 提付 waybill made at demo-gz and unloaded here counts in the list's 提付
	 * total, and its receipt, printed on the bound Bluetooth printer, asks for its freight.
	 */
	@Test
	public void job138_printReceiptByBluetooth() throws Exception {
		String a = WayBillJobsTest.uploadCollectOnDelivery();
		assertEquals("demo_sh", Host.server().waybills.get(a).get("Biao_Foraccount"));
		Host.server().waybills.get(a).put("Biao_Status", "到港"); // sent and unloaded by the nets before
		bindPrinter();
		SignWaybillActivity sign = openSign();
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(sign, a) >= 0);
		// every waybill of this class is 提付 with a freight of 30
		String totals = ((TextView) sign.findViewById(R.id.c_info_shuom)).getText().toString();
		assertTrue(totals, totals.contains("提付：" + 30 * adapter(sign).getCount()));
		String sent = print(sign, a, "蓝牙打印", 0);
		assertTrue(sent, sent.matches("(?s).*TEXT 365,\\d+ [^\n]*: 30\n.*"));
	}

	/** Job 135 and 137: the arrived waybills are listed and signed in a batch; the COD one is collected. */
	@Test
	public void job135_137_loadAndBatchSign() throws Exception {
		String a = waybill("到港", "demo_sh", "0"), cod = waybill("到港", "demo_sh", "50");
		SignWaybillActivity sign = openSign();
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(sign, a) >= 0 && rowIndex(sign, cod) >= 0);
		tick(sign, a);
		tick(sign, cod);
		sign.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("你确认要签收这2票(含代收：1票)吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("确认签收成功！");
		assertEquals("完结", Host.server().waybills.get(a).get("Biao_Status"));
		assertEquals("已收", Host.server().collections.get(cod).get("Biao_Status"));
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(sign, a) < 0 && rowIndex(sign, cod) < 0);
	}

	/** Job 136: after a side scan, the camera screen shows 可签收 for an arrived waybill and the stand-in's reason for one still on its way. */
	@Test
	public void job136_scanAddsByDeviceAndCamera() throws Exception {
		String a = waybill("到港", "demo_sh", "0"), b = waybill("到港", "demo_sh", "0"), moving = waybill("运输", "demo_sh", "0");
		SignWaybillActivity sign = openSign();
		sideScan(a);
		Host.until(() -> rowIndex(sign, a) >= 0);
		sign.findViewById(R.id.btn_down_sm).performClick();
		CaptureSignLineActivity cap = Host.next(sign, CaptureSignLineActivity.class);
		camera(cap, b);
		Host.until(() -> status(cap).equals(b + "  可签收"));
		camera(cap, moving);
		Host.until(() -> status(cap).equals(moving + "  运单" + moving + "状态为运输，不能签收"));
		assertTrue(rowIndex(sign, b) >= 0);
		assertTrue(rowIndex(sign, moving) < 0);
	}

	/** Job 139: the signature pad of a row is saved as the waybill's signature picture. */
	@Test
	public void job139_signatureIsSaved() throws Exception {
		String a = waybill("到港", "demo_sh", "0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SignWaybillActivity sign = openSign();
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(sign, a) >= 0);
		row(sign, rowIndex(sign, a)).findViewById(R.id.down_qz).performClick();
		assertEquals(View.VISIBLE, sign.findViewById(R.id.canves_view).getVisibility());
		sign.findViewById(R.id.btn_canv_ok).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存成功！"));
		assertEquals(View.GONE, sign.findViewById(R.id.canves_view).getVisibility());
		assertEquals("(已签字)", ((TextView) row(sign, rowIndex(sign, a)).findViewById(R.id.down_qz)).getText().toString());
	}

	/** Job 140: the row's sign button opens the waybill's detail for signing. */
	@Test
	public void job140_singleSignOpensDetail() throws Exception {
		String a = waybill("到港", "demo_sh", "0");
		SignWaybillActivity sign = openSign();
		Host.type(sign, R.id.editext_wayinfo, a);
		sign.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(sign, a) >= 0);
		row(sign, rowIndex(sign, a)).findViewById(R.id.btn_single_qs).performClick();
		InfoWayBillActivity info = Host.next(sign, InfoWayBillActivity.class);
		assertEquals("到港", ((TextView) info.findViewById(R.id.waybill_status)).getText().toString());
		assertEquals("签收", ((TextView) info.findViewById(R.id.btn_down_new)).getText().toString());
	}

	/** Job 135: a lookup the stand-in refuses empties the loaded list and hides its totals. */
	@Test
	public void job135_refusedLookupHidesStaleTotals() throws Exception {
		String a = waybill("到港", "demo_sh", "0"), moving = waybill("运输", "demo_sh", "0");
		SignWaybillActivity sign = openSign();
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(sign, a) >= 0);
		Host.type(sign, R.id.editext_wayinfo, moving);
		sign.findViewById(R.id.btn_down_find).performClick();
		toast("运单" + moving + "状态为运输，不能签收");
		assertEquals(0, adapter(sign).getCount());
		assertEquals(View.GONE, sign.findViewById(R.id.c_info_shuom).getVisibility());
	}

	// ---------------- 调度 ----------------

	/** Job 142 and 144: another net's waybills on their way to 上海分部 are found and dispatched to demo-bj. */
	@Test
	public void job142_144_queryByNetAndDispatch() throws Exception {
		String a = waybill("运输", "demo_sh", "0"), mine = waybill("运输", "demo_bj", "0");
		DiaoWaybillActivity diao = openDiao();
		diao.findViewById(R.id.chanenet_btn).performClick();
		GridView grid = (GridView) diao.findViewById(R.id.data_select_gridview);
		int sh = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (find(grid.getAdapter().getView(i, null, grid), "上海分部") != null) {
				sh = i;
			}
		}
		grid.performItemClick(null, sh, 0);
		assertEquals("上海分部", ((TextView) diao.findViewById(R.id.chanenet_btn)).getText().toString());
		diao.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(diao, a) >= 0);
		assertTrue(rowIndex(diao, mine) < 0);
		tick(diao, a);
		diao.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("你确认要把这1单调度到本网点吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("确认调度成功！");
		assertEquals("到转", Host.server().waybills.get(a).get("Biao_Status"));
		assertEquals("demo_bj", Host.server().waybills.get(a).get("Biao_Foraccount"));
		diao.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(diao, a) < 0);
	}

	/** Job 143: after a side scan, the camera screen shows 可调度, or the stand-in's reason for a waybill already bound for this net. */
	@Test
	public void job143_scanAddsByDeviceAndCamera() throws Exception {
		String a = waybill("运输", "demo_sh", "0"), b = waybill("到港", "demo_sh", "0"), mine = waybill("运输", "demo_bj", "0");
		DiaoWaybillActivity diao = openDiao();
		sideScan(a);
		Host.until(() -> rowIndex(diao, a) >= 0);
		diao.findViewById(R.id.btn_down_sm).performClick();
		CaptureSendLineActivity cap = Host.next(diao, CaptureSendLineActivity.class);
		camera(cap, b);
		Host.until(() -> status(cap).equals(b + "  可调度"));
		camera(cap, mine);
		Host.until(() -> status(cap).equals(mine + "  运单" + mine + "状态为运输，不能调度"));
		assertTrue(rowIndex(diao, b) >= 0);
	}

	/** Job 146: a double tap on a row opens the waybill's detail. */
	@Test
	public void job146_doubleTapOpensDetail() throws Exception {
		String a = waybill("运输", "demo_sh", "0");
		DiaoWaybillActivity diao = openDiao();
		Host.type(diao, R.id.editext_wayinfo, a);
		diao.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(diao, a) >= 0);
		View row = ((ViewGroup) row(diao, rowIndex(diao, a))).getChildAt(0);
		row.performClick();
		row.performClick();
		InfoWayBillActivity info = Host.next(diao, InfoWayBillActivity.class);
		assertEquals("运输", ((TextView) info.findViewById(R.id.waybill_status)).getText().toString());
	}

	/** Job 145: a ticked waybill is printed as a receipt on the bound Bluetooth printer. */
	@Test
	public void job145_printReceiptByBluetooth() throws Exception {
		String a = waybill("运输", "demo_sh", "0");
		bindPrinter();
		DiaoWaybillActivity diao = openDiao();
		Host.type(diao, R.id.editext_wayinfo, a);
		diao.findViewById(R.id.btn_down_find).performClick();
		Host.until(() -> rowIndex(diao, a) >= 0);
		print(diao, a, "蓝牙打印", 1);
	}

	// ---------------- 装车发货 ----------------

	/** Job 153: a ticked waybill is printed as a detail list on the bound Bluetooth printer. */
	@Test
	public void job153_printDetailListByBluetooth() throws Exception {
		String a = waybill("新单", "demo_sh", "0");
		bindPrinter();
		SendWaybillActivity send = openSend();
		Host.type(send, R.id.editext_wayinfo, a);
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) >= 0);
		print(send, a, "蓝牙打印", 0);
	}

	/** Job 147 and 151: today's new waybills are listed and sent directly to their destination. */
	@Test
	public void job147_151_queryAndSendDirectly() throws Exception {
		String a = waybill("新单", "demo_sh", "0"), cod = waybill("新单", "demo_sh", "50");
		SendWaybillActivity send = openSend();
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) >= 0 && rowIndex(send, cod) >= 0);
		tick(send, a);
		tick(send, cod);
		send.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("你确认要对这2单(含代收：1单)进行直发吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("确认发车成功！");
		assertEquals("运输", Host.server().waybills.get(a).get("Biao_Status"));
		assertEquals("运输", Host.server().waybills.get(cod).get("Biao_Status"));
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) < 0 && rowIndex(send, cod) < 0);
	}

	/** Job 148, 150 and 151: with a car trip and a send note chosen, the waybill is loaded on that trip. */
	@Test
	public void job148_150_loadOnCarTripWithNote() throws Exception {
		String a = waybill("新单", "demo_sh", "0");
		SendWaybillActivity send = openSend();
		final Spinner trips = (Spinner) send.findViewById(R.id.spinner2);
		Host.until(() -> trips.getAdapter().getCount() > 1);
		String trip = trips.getAdapter().getItem(1).toString();
		assertTrue(trip, trip.startsWith("粤A12345-"));
		trips.setSelection(1);
		send.findViewById(R.id.fhsm_btn).performClick();
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择发货说明", shadowOf(notes).getTitle().toString());
		shadowOf(notes).clickOnItem(0);
		assertEquals("整车直发", ((TextView) send.findViewById(R.id.com_fhsm)).getText().toString());
		Host.type(send, R.id.editext_wayinfo, a);
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) >= 0);
		tick(send, a);
		send.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("你确认要对这1单(含代收：0单)进行装车发货吗？\n车次为：" + trip,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("确认发车成功！");
		Map<String, String> w = Host.server().waybills.get(a);
		assertEquals("运输", w.get("Biao_Status"));
		assertEquals(trip, w.get("Biao_Carsendid"));
		List<Map<String, String>> t = Host.server().tracks.get(a);
		assertEquals("装车发货 车次" + trip + " 整车直发", t.get(t.size() - 1).get("Biao_Default"));
	}

	/** Job 149: after a side scan, the camera screen shows 可发货, or the stand-in's reason for a waybill already sent. */
	@Test
	public void job149_scanAddsByDeviceAndCamera() throws Exception {
		String a = waybill("新单", "demo_sh", "0"), b = waybill("新单", "demo_sh", "0"), sent = waybill("运输", "demo_sh", "0");
		SendWaybillActivity send = openSend();
		sideScan(a);
		Host.until(() -> rowIndex(send, a) >= 0);
		send.findViewById(R.id.btn_down_sm).performClick();
		CaptureSendLineActivity cap = Host.next(send, CaptureSendLineActivity.class);
		camera(cap, b);
		Host.until(() -> status(cap).equals(b + "  可发货"));
		camera(cap, sent);
		Host.until(() -> status(cap).equals(sent + "  运单" + sent + "状态为运输，不能发车"));
		assertTrue(rowIndex(send, b) >= 0);
	}

	/** Job 152: applying for an exception on a row removes it and marks the waybill at the stand-in. */
	@Test
	public void job152_applyForException() throws Exception {
		String a = waybill("新单", "demo_sh", "0");
		SendWaybillActivity send = openSend();
		Host.type(send, R.id.editext_wayinfo, a);
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) >= 0);
		row(send, rowIndex(send, a)).findViewById(R.id.down_sy).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请填写原因", shadowOf(d).getTitle().toString());
		((TextView) d.findViewById(R.id.com_ycsq)).setText("包装破损");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("此运单已申请异常");
		assertTrue(rowIndex(send, a) < 0);
		assertEquals("申异", Host.server().waybills.get(a).get("Biao_Status"));
		assertEquals("包装破损", Host.server().waybills.get(a).get("Biao_Shenqing"));
	}

	/** Job 154: a double tap on a row opens the waybill's detail. */
	@Test
	public void job154_doubleTapOpensDetail() throws Exception {
		String a = waybill("新单", "demo_sh", "0");
		SendWaybillActivity send = openSend();
		Host.type(send, R.id.editext_wayinfo, a);
		send.findViewById(R.id.btn_down_new).performClick();
		Host.until(() -> rowIndex(send, a) >= 0);
		View row = ((ViewGroup) row(send, rowIndex(send, a))).getChildAt(0);
		row.performClick();
		row.performClick();
		InfoWayBillActivity info = Host.next(send, InfoWayBillActivity.class);
		assertEquals("新单", ((TextView) info.findViewById(R.id.waybill_status)).getText().toString());
	}

	// ---------------- helpers ----------------

	/** Logs in and waits until the home screen has the net's basic information, as a user sees it loaded. */
	private static HomeActivity logIn(String net, String user) throws Exception {
		HomeActivity home = Host.login(net, user, "123456");
		final String account = net.replace('-', '_');
		Host.until(() -> HomeActivity.mThriftConfig_info != null && HomeActivity.mThriftCaiwu_info != null && HomeActivity.mThriftAll_info != null
				&& account.equals(HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0).get("Account")));
		return home;
	}

	private static DownWaybillActivity openDown() throws Exception {
		HomeActivity home = logIn("demo-sh", "zhang");
		click(page(home, ItemTwo.class), R.id.btn_buildwaybill);
		return Host.next(home, DownWaybillActivity.class);
	}

	private static SignWaybillActivity openSign() throws Exception {
		HomeActivity home = logIn("demo-sh", "zhang");
		click(page(home, ItemTwo.class), R.id.btn_reconciliation);
		return Host.next(home, SignWaybillActivity.class);
	}

	private static SendWaybillActivity openSend() throws Exception {
		HomeActivity home = logIn("demo-gz", "admin");
		click(page(home, ItemTwo.class), R.id.btn_sendwaybill);
		return Host.next(home, SendWaybillActivity.class);
	}

	/** The dispatch page is on the home screen when the setting 调度 is 开启. */
	private static DiaoWaybillActivity openDiao() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "DIAODU_NAME", "DIAODU_KEY", "开启");
		HomeActivity home = logIn("demo-bj", "li");
		click(page(home, ItemThree.class), R.id.btn_diaoduwaybill);
		return Host.next(home, DiaoWaybillActivity.class);
	}

	/** A Bluetooth printer bound as the Setting screen stores it (address#name), on a device with its SD card in; Bluetooth is the default way of printing. */
	private static void bindPrinter() {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#QR-380A");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowLog.clear();
	}

	/** Ticks the row, prints it with the given choice of the print dialog, checks the printer got the waybill, and returns what it got. */
	private static String print(Activity screen, String id, String title, int choice) throws Exception {
		tick(screen, id);
		Thread.sleep(1100); // 防连点的间隔
		screen.findViewById(R.id.btn_down_print).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle().toString());
		shadowOf(d).clickOnItem(choice);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
		StringBuilder sent = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStub")) {
			sent.append(item.msg).append('\n');
		}
		assertTrue(sent.toString(), sent.toString().contains(id));
		return sent.toString();
	}

	/** Another phone logs in with the same account: its app's login call reaches the stand-in. */
	private static void logInOnAnotherDevice(String net, String user, String password) throws Exception {
		ComThriftMsg q = new ComThriftMsg();
		q.setByte_Flag((byte) 0);
		q.setMap_Args(new HashMap<String, String>());
		q.map_Args.put("Key_NetAcc", net);
		q.map_Args.put("Key_EmployeeAcc", user);
		q.map_Args.put("Key_EmployeePwd", password);
		q.map_Args.put("Key_CompanyAcc", net.substring(0, net.indexOf('_')));
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><appLogin xmlns=\"http://tempuri.org/\"><msg>" + Utility.SerializationAES(q) + "</msg></appLogin></soap:Body></soap:Envelope>";
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server().routeUrl()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** The home screen's page of the given class. */
	private static View page(HomeActivity home, Class<?> type) throws Exception {
		Field f = HomeActivity.class.getDeclaredField("listViews");
		f.setAccessible(true);
		for (Object v : (List<?>) f.get(home)) {
			if (type.isInstance(v)) {
				return (View) v;
			}
		}
		throw new AssertionError("no page " + type);
	}

	private static void click(View page, int id) {
		page.findViewById(id).performClick();
	}

	/**
	 * A waybill uploaded by demo-gz (as the stand-in stores an upload) and brought to the given status
	 * by the nets before: "新单" as uploaded, "运输" sent to the destination, "到港" unloaded there.
	 */
	private static String waybill(String status, String to, String cod) throws Exception {
		FreightStub s = Host.server();
		String id = String.valueOf(++next), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, String> w = new LinkedHashMap<String, String>();
		String[] kv = { "Biao_Id", id, "Biao_Number", "G" + id.substring(4), "Biao_Sendplace", "广州总部", "Biao_Fromplace",
				to.equals("demo_sh") ? "上海分部" : "北京分部", "Biao_Foraccount", to, "Biao_Createaccount", "admin", "Biao_Sender", "陈一",
				"Biao_Sendertelephone", "13900000001", "Biao_Fromer", "林二", "Biao_Fromertelephone", "13900000002",
				"Biao_Goodsname", "服装", "Biao_Goodspack", "纸箱", "Biao_Goodspayway", "提付", "Biao_Goodsservice", "自提",
				"Biao_Time", now, "Biao_Goodsallcount", "2", "Biao_Goodsdaishou", cod, "Biao_Goodstifucost", "30",
				"Biao_Goodsxianfucost", "0", "Biao_Goodsyuncost", "30", "Biao_Goodsallcost", "30",
				"Biao_Sid", String.valueOf(next), "Biao_Sendaccount", "demo_gz", "Biao_Isshou", "0", "Biao_Status", status };
		for (int i = 0; i < kv.length; i += 2) {
			w.put(kv[i], kv[i + 1]);
		}
		List<Map<String, String>> t = new ArrayList<Map<String, String>>();
		t.add(track("广州总部", "新单", "开单", now));
		if (!status.equals("新单")) {
			t.add(track("广州总部", "运输", "直发", now));
		}
		if (!status.equals("新单") && !status.equals("运输")) {
			t.add(track("上海分部", status, status, now));
		}
		synchronized (s) {
			s.waybills.put(id, w);
			s.tracks.put(id, t);
			if (!cod.equals("0")) {
				Map<String, String> c = new LinkedHashMap<String, String>();
				String[] ckv = { "Biao_Id", id, "Biao_Number", w.get("Biao_Number"), "Biao_Status", "未收", "Biao_YushouData", cod,
						"Biao_ShishouData", "0", "Biao_ShouxuData", "0", "Biao_ShifuData", "0", "Biao_YishouData", "", "Biao_DakuanData", "",
						"Biao_DaozhangData", "", "Biao_HuanpiaoData", "", "Biao_FukuanData", "", "Biao_FukuanRen", "", "Biao_FukuanPhone", "",
						"Biao_FukuanShuoming", "", "Biao_Default", "" };
				for (int i = 0; i < ckv.length; i += 2) {
					c.put(ckv[i], ckv[i + 1]);
				}
				s.collections.put(id, c);
			}
		}
		return id;
	}

	private static Map<String, String> track(String net, String status, String note, String time) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("Biao_Machine", "手机");
		m.put("Biao_Doname", net);
		m.put("Biao_Times", time);
		m.put("Biao_Status", status);
		m.put("Biao_Worker", "王经理");
		m.put("Biao_Default", note);
		return m;
	}

	private static Adapter adapter(Activity a) {
		return ((ListView) a.findViewById(R.id.listview_pic)).getAdapter();
	}

	/** The row of the screen's list with the given waybill (found by its goods number), or -1. */
	private static int rowIndex(Activity a, String id) throws Exception {
		Adapter ad = adapter(a);
		for (int i = 0; i < ad.getCount(); i++) {
			View v = row(a, i);
			if (v != null && find(v, Host.server().waybills.get(id).get("Biao_Number")) != null) {
				return i;
			}
		}
		return -1;
	}

	private static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.listview_pic);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void tick(Activity a, String id) throws Exception {
		View row = row(a, rowIndex(a, id));
		CheckBox box = checkBox(row);
		box.performClick();
		assertTrue(box.isChecked());
	}

	private static CheckBox checkBox(View v) {
		if (v instanceof CheckBox) {
			return (CheckBox) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CheckBox c = checkBox(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	private static TextView find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static void toast(final String text) throws Exception {
		Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The side scanner's service reports a decoded code, as the device does. */
	private static void sideScan(String code) {
		Intent i = new Intent("com.android.receive_scan_action");
		i.putExtra("data", code);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
	}

	/** The camera sees a Code 128 barcode of the given text. */
	private static void camera(Activity cap, String code) throws Exception {
		Field f = CaptureActivity.class.getDeclaredField("mCamera");
		f.setAccessible(true);
		Camera c = (Camera) f.get(cap);
		Camera.Size size = c.getParameters().getPreviewSize();
		BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				int mx = x - (size.width - m.getWidth()) / 2, my = y - (size.height - m.getHeight()) / 2;
				boolean black = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
				frame[y * size.width + x] = (byte) (black ? 0 : 255);
			}
		}
		shadowOf(c).invokePreviewCallback(frame);
	}

	/** The status line of a camera capture screen (its last TextView). */
	private static String status(Activity cap) {
		ViewGroup root = (ViewGroup) ((ViewGroup) cap.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString();
	}
}
