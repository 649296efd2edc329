package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.waybill.WayBillActivity;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The create screen's tools (packing, fees, terms, calculators, photo, signature) and its printing on the other printers. */
@RunWith(RobolectricTestRunner.class)
public class WayBillToolsJobsTest {

	private static String text(Activity w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Presses the given button of the save dialog and returns the toast it gives. */
	private static String press(AlertDialog saved, int button) throws Exception {
		Toast toast = ShadowToast.getLatestToast();
		saved.getButton(button).performClick();
		return WayBillJobsTest.nextToast(toast);
	}

	/** A row of the dialog's list, built by its adapter as the list would show it. */
	private static View row(Dialog d, int list, int position) {
		ListView l = (ListView) d.findViewById(list);
		return l.getAdapter().getView(position, null, l);
	}

	private static void type(View row, int id, String text) {
		((EditText) row.findViewById(id)).setText(text);
	}

	private static void fill(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/** A Bluetooth printer paired on the phone and bound in the settings, as SettingActivity's binding leaves it. */
	private static void bindPrinter(String pref, String key, String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), pref, key, address + "#" + name);
	}

	private static String printed() {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStub")) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	/** Job 89: pack counts typed or ticked in the packing dialog fill the packing field. */
	@Test
	public void job89_packGoods() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.GoodsPack_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		row(d, R.id.pack_list, 0).findViewById(R.id.pack_checkBox).performClick();
		type(row(d, R.id.pack_list, 2), R.id.pack_num, "2");
		d.findViewById(R.id.pack_btn_ok).performClick();
		assertEquals("纸箱木箱2", text(w, R.id.GoodsPack_edit));
		assertFalse(d.isShowing());
	}

	/** Job 89: a pack ticked off after its count was typed stays off when its row is drawn again. */
	@Test
	public void job89_untickedPackStaysOff() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.GoodsPack_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		type(row(d, R.id.pack_list, 2), R.id.pack_num, "2");
		row(d, R.id.pack_list, 2).findViewById(R.id.pack_checkBox).performClick();
		row(d, R.id.pack_list, 2);
		d.findViewById(R.id.pack_btn_ok).performClick();
		assertEquals("", text(w, R.id.GoodsPack_edit));
	}

	/** Job 91: extra fees sum into the other fee, the extension fees only shown; reopening shows them again. */
	@Test
	public void job91_otherFees() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.othefei_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		fill(d, R.id.dialog_jiehuofei, "10");
		fill(d, R.id.dialog_songhuofei, "5");
		fill(d, R.id.dialog_tuozhanyifu, "30");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("15", text(w, R.id.other_fei));
		assertEquals("接10送5拓已30", text(w, R.id.othefei_edit));
		w.findViewById(R.id.othefei_btn).performClick();
		assertEquals("10", text(ShadowDialog.getLatestDialog(), R.id.dialog_jiehuofei));
	}

	/** Job 91: confirming with no fee above 0 clears the fees. */
	@Test
	public void job91_noFeeClears() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.othefei_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		fill(d, R.id.dialog_jiehuofei, "10");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		w.findViewById(R.id.othefei_btn).performClick();
		d = ShadowDialog.getLatestDialog();
		fill(d, R.id.dialog_jiehuofei, "0");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("0", text(w, R.id.other_fei));
		assertEquals("无", text(w, R.id.othefei_edit));
		w.findViewById(R.id.othefei_btn).performClick();
		assertEquals("", text(ShadowDialog.getLatestDialog(), R.id.dialog_jiehuofei));
	}

	/** Job 92: the special terms and the services are ticked from the company's lists. */
	@Test
	public void job92_termsAndServices() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		assertEquals("易碎品轻放", text(w, R.id.Additional_special_edit));
		w.findViewById(R.id.Additional_special_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		row(d, R.id.pack_list, 0).performClick();
		row(d, R.id.pack_list, 1).performClick();
		d.findViewById(R.id.pack_btn_ok).performClick();
		assertEquals("易碎品轻放 防潮", text(w, R.id.Additional_special_edit));
		w.findViewById(R.id.service_btn).performClick();
		d = ShadowDialog.getLatestDialog();
		row(d, R.id.pack_list, 0).performClick();
		d.findViewById(R.id.pack_btn_ok).performClick();
		assertEquals("送货上门", text(w, R.id.service_edit));
	}

	/** Job 93: sizes in cm, pieces and price per m³ give the volume, count and freight. */
	@Test
	public void job93_volumeCalculator() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.btn_tiji).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		View a = row(d, R.id.tjinfo_list, 0);
		type(a, R.id.chang_edit, "120");
		type(a, R.id.kuan_edit, "80");
		type(a, R.id.gao_edit, "50");
		type(a, R.id.shuliang_edit, "2");
		fill(d, R.id.danjia_edit, "150");
		d.findViewById(R.id.btn_jieguo).performClick();
		assertEquals("共0.96方  共2件  运费144元", text(d, R.id.jieguodanwei_text));
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("0.96", text(w, R.id.waybill_Volume));
		assertEquals("2", text(w, R.id.waybill_count));
		assertEquals("144", text(w, R.id.trans_fei));
	}

	/** Job 93: reopening restores the rows and price from the kept remark; with no rows, the volume field and price give the freight. */
	@Test
	public void job93_restoreRowsAndVolumeFieldFallback() throws Exception {
		HomeActivity home = Host.login();
		WayBillActivity w = WayBillJobsTest.openWayBill(home);
		w.findViewById(R.id.btn_tiji).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		View a = row(d, R.id.tjinfo_list, 0);
		type(a, R.id.chang_edit, "120");
		type(a, R.id.kuan_edit, "80");
		type(a, R.id.gao_edit, "50");
		type(a, R.id.shuliang_edit, "2");
		fill(d, R.id.danjia_edit, "150");
		d.findViewById(R.id.btn_jieguo).performClick();
		d.findViewById(R.id.dialog_ok).performClick();
		w.findViewById(R.id.btn_tiji).performClick();
		d = ShadowDialog.getLatestDialog();
		a = row(d, R.id.tjinfo_list, 0);
		assertEquals("80", ((EditText) a.findViewById(R.id.kuan_edit)).getText().toString());
		assertEquals("2", ((EditText) a.findViewById(R.id.shuliang_edit)).getText().toString());
		assertEquals("150", text(d, R.id.danjia_edit));
		assertEquals("共0.96方  共2件  运费144元", text(d, R.id.jieguodanwei_text));
		d.findViewById(R.id.dialog_cancel).performClick();

		WayBillActivity fresh = WayBillJobsTest.openWayBill(home);
		Host.type(fresh, R.id.waybill_Volume, "2");
		fresh.findViewById(R.id.btn_tiji).performClick();
		d = ShadowDialog.getLatestDialog();
		// the price of the last calculation is kept
		assertEquals("150", text(d, R.id.danjia_edit));
		assertEquals("共2方", text(d, R.id.jieguodanwei_text));
		d.findViewById(R.id.btn_jieguo).performClick();
		assertEquals("共2方  运费300元", text(d, R.id.jieguodanwei_text));
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("300", text(fresh, R.id.trans_fei));
	}

	/** Job 94: weights and pieces per row and a price per tonne give the weight, count and freight. */
	@Test
	public void job94_weightCalculator() throws Exception {
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.btn_zhongliang).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		View a = row(d, R.id.tjinfo_list, 0);
		type(a, R.id.chang_edit, "20");
		type(a, R.id.shuliang_edit, "3");
		type(row(d, R.id.tjinfo_list, 1), R.id.chang_edit, "15");
		fill(d, R.id.danjia_edit, "500");
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("75", text(w, R.id.waybill_Weight));
		assertEquals("4", text(w, R.id.waybill_count));
		assertEquals("38", text(w, R.id.trans_fei));
		assertFalse(d.isShowing());
	}

	/** Job 94: priced per kilogram when the settings say so, and added to the pieces and freight of an earlier volume calculation. */
	@Test
	public void job94_perKilogramAddsToVolume() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "ZHONGLIANG_NAME", "ZHONGLIANG_KEY", "按千克计算");
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.btn_tiji).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		View a = row(d, R.id.tjinfo_list, 0);
		type(a, R.id.chang_edit, "100");
		type(a, R.id.kuan_edit, "100");
		type(a, R.id.gao_edit, "100");
		type(a, R.id.shuliang_edit, "2");
		fill(d, R.id.danjia_edit, "50");
		d.findViewById(R.id.btn_jieguo).performClick();
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("100", text(w, R.id.trans_fei));

		w.findViewById(R.id.btn_zhongliang).performClick();
		d = ShadowDialog.getLatestDialog();
		assertEquals("每kg运价", ((EditText) d.findViewById(R.id.danjia_edit)).getHint().toString());
		type(row(d, R.id.tjinfo_list, 0), R.id.chang_edit, "30");
		fill(d, R.id.danjia_edit, "2");
		d.findViewById(R.id.btn_jieguo).performClick();
		assertEquals("共30千克  共1件  运费60元", text(d, R.id.jieguodanwei_text));
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("30", text(w, R.id.waybill_Weight));
		assertEquals("3", text(w, R.id.waybill_count));
		assertEquals("160", text(w, R.id.trans_fei));
	}

	/** The camera request among those the screen made (earlier requests of the run are passed over), or null. */
	private static ShadowActivity.IntentForResult cameraRequest(WayBillActivity w) {
		ShadowActivity.IntentForResult r;
		do {
			r = shadowOf(w).getNextStartedActivityForResult();
		} while (r != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()));
		return r;
	}

	/** The camera request the screen made, answered as the camera app does: the picture written where it was asked for. */
	private static Intent takePicture(WayBillActivity w) throws Exception {
		w.findViewById(R.id.btn_photo).performClick();
		ShadowActivity.IntentForResult request = cameraRequest(w);
		assertEquals(1, request.requestCode);
		Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		BufferedImage picture = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 1600; x++) {
			for (int y = 0; y < 1200; y++) {
				picture.setRGB(x, y, (x * 7 + y * 13) * 0x010203);
			}
		}
		assertTrue(ImageIO.write(picture, "jpg", new File(out.getPath())));
		return request.intent;
	}

	/** Job 97: the camera's picture is shrunk to at most 15 KB and kept under today's folder by the waybill number. */
	@Test
	public void job97_goodsPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		Intent request = takePicture(w);
		shadowOf(w).receiveResult(request, Activity.RESULT_OK, new Intent());
		String path = Constant.Photo_save + Utility.GetNowDateYYMMDD() + "/" + text(w, R.id.waybill_num) + ".jpg";
		assertEquals("照片已存储到" + path, ShadowToast.getTextOfLatestToast());
		File photo = new File(path);
		assertTrue(photo.length() > 0 && photo.length() < 16 * 1024);
		assertFalse(new File(Constant.Photo_save + "/temp.jpg").exists());
	}

	/** Job 97: without an SD card the camera is not started, and a picture coming back when the card is gone is refused. */
	@Test
	public void job97_noSdCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.btn_photo).performClick();
		assertNull(cameraRequest(w));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent request = takePicture(w);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(w).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals("没有检测到SD卡", ShadowToast.getTextOfLatestToast());
	}

	/** Draws a stroke across the signature canvas as a finger would. */
	private static void sign(View canvas) {
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 30, 0));
	}

	/** Job 98: the shipper signs on the canvas; confirming keeps it as createbill/<number>.png and shows it. */
	@Test
	public void job98_shipperSignature() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.btn_qianzi).performClick();
		assertTrue(w.findViewById(R.id.canves_view).isShown());
		Host.settle(50);
		sign(w.findViewById(R.id.canv_views));
		w.findViewById(R.id.btn_canv_ok).performClick();
		String path = Constant.Qianzi_queren + "createbill/" + text(w, R.id.waybill_num) + ".png";
		assertEquals("保存成功！\n文件保存在：" + path, ShadowToast.getTextOfLatestToast());
		assertTrue(new File(path).length() > 0);
		assertFalse(w.findViewById(R.id.canves_view).isShown());
		w.findViewById(R.id.tuoyun_ok_image).performClick();
		assertTrue(w.findViewById(R.id.show_qianm).isShown());
		w.findViewById(R.id.show_qianm).performClick();
		assertFalse(w.findViewById(R.id.show_qianm).isShown());
	}

	/** Job 98: nothing is shown before a signature is confirmed; without an SD card the signature is not kept. */
	@Test
	public void job98_noSdCardNotKept() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		w.findViewById(R.id.tuoyun_ok_image).performClick();
		assertFalse(w.findViewById(R.id.show_qianm).isShown());
		w.findViewById(R.id.btn_qianzi).performClick();
		sign(w.findViewById(R.id.canv_views));
		w.findViewById(R.id.btn_canv_ok).performClick();
		assertEquals("SD卡未准备好！", ShadowToast.getTextOfLatestToast());
		assertFalse(w.findViewById(R.id.canves_view).isShown());
		w.findViewById(R.id.tuoyun_ok_image).performClick();
		assertFalse(w.findViewById(R.id.show_qianm).isShown());
	}

	/** Job 100 on a B-type Bluetooth printer bound in the settings. */
	@Test
	public void job100_printWaybillOnBTypePrinter() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "MACHINE_KEY", "B型打印机");
		bindPrinter("PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:57", "HM-A300");
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		ShadowLog.clear();
		assertEquals("打印完成", press(WayBillJobsTest.save(w), DialogInterface.BUTTON_NEGATIVE));
		assertTrue(printed(), printed().contains("PrinterInstance open 00:11:22:33:44:57"));
		assertTrue(printed().contains("CUT"));
	}

	/** Job 100 on a C-type Bluetooth printer bound in the settings. */
	@Test
	public void job100_printWaybillOnCTypePrinter() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "MACHINE_KEY", "C型打印机");
		bindPrinter("PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:58", "XT4131A");
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		ShadowLog.clear();
		assertEquals("打印完成", press(WayBillJobsTest.save(w), DialogInterface.BUTTON_NEGATIVE));
		assertTrue(printed(), printed().contains("zp connect 00:11:22:33:44:58"));
	}

	/** Job 100: with no printer bound, the A type asks for one and the B type reports the failure. */
	@Test
	public void job100_noPrinterBound() throws Exception {
		HomeActivity.mBtAddress = null;
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		AlertDialog saved = WayBillJobsTest.save(w);
		assertEquals("未绑定打印机,请先绑定打印机，到运单查询界面中打印此单！！", press(saved, DialogInterface.BUTTON_NEGATIVE));
		AppUtils.writePreferences(w, "PRINT_NAME", "MACHINE_KEY", "B型打印机");
		assertEquals("打印失败，请检查是否已连接打印机", press(saved, DialogInterface.BUTTON_NEGATIVE));
	}

	/** Job 101 on a Bluetooth label printer bound in the settings. */
	@Test
	public void job101_printLabelsOnBluetoothPrinter() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "LABLE_NAME", "DAYINBIAOFS_KEY", "蓝牙");
		bindPrinter("BQPRINT_NAME", "BQPRINT_KEY", "00:11:22:33:44:66", "JQ");
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		ShadowLog.clear();
		assertEquals("打印完成", press(WayBillJobsTest.save(w), DialogInterface.BUTTON_NEUTRAL));
		assertTrue(printed(), printed().contains("00:11:22:33:44:66"));
	}

	/** Job 101: labels by Bluetooth with no label printer bound report the failure. */
	@Test
	public void job101_noLabelPrinterBound() throws Exception {
		HomeActivity.mBQBtAddress = null;
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "LABLE_NAME", "DAYINBIAOFS_KEY", "蓝牙");
		WayBillActivity w = WayBillJobsTest.openWayBill(Host.login());
		assertEquals("打印失败，请检查是否已连接打印机", press(WayBillJobsTest.save(w), DialogInterface.BUTTON_NEUTRAL));
	}
}
