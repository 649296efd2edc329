/*
 * Drives the finance report, settings, consignee, truck-map and photo-upload screens under
 * Robolectric the way a user would. Each test logs in through Host, taps views and dialog buttons,
 * and asserts on screen texts, toasts, preferences, the app's local database and the fake backend
 * behind Host.server(). Clicks and dialog presses post their effects to the main looper, so the
 * helpers drain it with idle() or poll with Host.until before anything is checked. Each newly
 * started screen is picked up with Host.next from the screen that opened it. A new dialog is found
 * by comparing against the alert that was showing before the tap.
 */
package com.qg.freight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jq.ui.BtConfigActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.qg.freight.activity.home.DataActivity;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemTwo;
import com.qg.freight.activity.home.QieHuanActivity;
import com.qg.freight.activity.login.ChangeMmActivity;
import com.qg.freight.activity.setting.CarGjActivity;
import com.qg.freight.activity.setting.CustomActivity;
import com.qg.freight.activity.setting.PicWaybillActivity;
import com.qg.freight.activity.setting.SettingActivity;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyCustom_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs every test in the Robolectric sandbox, so the shadows (toast, dialog, Bluetooth, WebView,
 * log) are reset for each test method.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	// ===================== helpers =====================

	/** Taps a home-screen button as a user would, after the app's 800 ms double-tap guard has passed. */
	private static void tap(View view) throws Exception {
		// Waiting 850 ms clears the 800 ms guard with 50 ms to spare; a home button tapped sooner
		// after the previous tap could be swallowed and the expected screen would never start.
		Host.settle(850);
		view.performClick();
	}

	/** Taps a button and lets the main looper run what the tap posted. */
	private static void tap(Activity activity, int id) throws Exception {
		// Unlike the home-screen overload, this one does not wait out the guard; it only runs the
		// looper, so a dialog or activity start posted by the click exists before the caller looks
		// for it.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a dialog button; the dialog delivers the press through the main looper. */
	private static void press(AlertDialog dialog, int which) {
		// getButton only returns a button once the dialog is showing, so callers pass a dialog
		// they have already waited for.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a list row shows, one per line. */
	private static String rowText(ListView list, int position) {
		StringBuilder b = new StringBuilder();
		// A null convertView makes the adapter build a fresh row from its data, so the text does
		// not depend on which rows the ListView has laid out. A row with a "单数" label and value 1
		// yields "单数:1\n", which is why tests match "label:value\n".
		collectText(list.getAdapter().getView(position, null, list), b);
		return b.toString();
	}

	/**
	 * Walks the tree depth-first in child order; a TextView (buttons and edit fields included) is
	 * appended and its subtree is not visited further.
	 */
	private static void collectText(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectText(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Uses the delayed tap because btn_appsetting sits on the home screen, which has the
	 * double-tap guard.
	 */
	private static SettingActivity openSetting(HomeActivity home) throws Exception {
		tap(home.findViewById(R.id.btn_appsetting));
		return Host.next(home, SettingActivity.class);
	}

	private static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for an alert dialog other than the given one. */
	private static AlertDialog nextAlert(final AlertDialog before) throws Exception {
		// The identity check matters because ShadowAlertDialog keeps returning the last dialog
		// across taps; without it a dialog left from an earlier step would end the wait at once.
		// isShowing rules out one that was already dismissed.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = latestAlert();
				return d != null && d != before && d.isShowing();
			}
		});
		return latestAlert();
	}

	private static void pickItem(Activity activity, int id, int which) throws Exception {
		// Recorded before the tap so nextAlert can tell the option list this tap opens from any
		// earlier dialog.
		AlertDialog before = latestAlert();
		tap(activity, id);
		// clickOnItem chooses the entry at index which, as a user picking from the list would.
		shadowOf(nextAlert(before)).clickOnItem(which);
	}

	private static void waitToast(final String text) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts; if it already holds this text before the call, the
				// wait ends at once.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void waitText(final Activity activity, final int id, final String text) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, id).equals(text);
			}
		});
	}

	/** Presses the swipe-menu button `index` of list row `position`. */
	private static void swipeMenu(ListView list, int position, int index) {
		// The swipe-menu buttons sit in the row's last child, in display order. Tests use index 0
		// for edit and 1 for delete on consignee rows, and index 0 for delete on photo rows.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(index).performClick();
	}

	private static int pulledNumbers(SettingActivity setting) {
		String t = text(setting, R.id.my_waybill_text);
		// The prefix "剩余运单:" is five characters, so substring(5) is the count; "剩余运单:500" gives
		// 500. Any other text, such as before the count has loaded, gives 0, which the tests treat
		// as "not loaded yet".
		return t.startsWith("剩余运单:") ? Integer.parseInt(t.substring(5)) : 0;
	}

	/** A paired Bluetooth printer as the device's Bluetooth settings would list it. */
	private static void pairPrinter(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		// Replaces the whole bonded set, so the device list offers exactly this one printer.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
	}

	/** Picks row `position` on the Bluetooth device list that `from` opened and hands the result back. */
	private static void chooseDevice(Activity from, int position) throws Exception {
		// Robolectric does not carry a finished activity's result back on its own. This helper
		// clicks the row, checks that the list screen finished, then feeds the request intent,
		// result code and data to from's onActivityResult through receiveResult.
		BtConfigActivity bt = Host.next(from, BtConfigActivity.class);
		ListView list = findList((ViewGroup) bt.getWindow().getDecorView());
		list.performItemClick(null, position, position);
		assertTrue(bt.isFinishing());
		shadowOf(from).receiveResult(bt.getIntent(), shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
	}

	private static ListView findList(ViewGroup group) {
		// Depth-first search that returns the first ListView found, or null if the tree has none.
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof ListView) {
				return (ListView) v;
			}
			if (v instanceof ViewGroup && findList((ViewGroup) v) != null) {
				return findList((ViewGroup) v);
			}
		}
		return null;
	}

	private static MyCustom_Info consignee(String name, String phone, String toNet) throws Exception {
		// Saves a consignee row straight into the app database, sent from demo_gz to toNet, so the
		// consignee screen lists it without going through its own entry form. Tests call this
		// after Host.login().
		MyCustom_Info c = new MyCustom_Info();
		c.setCustom_Name(name);
		c.setCustom_Cellphone(phone);
		c.setCustom_Fanetaccounts("demo_gz");
		c.setCustom_Shounetaccounts(toNet);
		c.setNet_account("demo_gz");
		HomeActivity.st_mDb.save(c);
		return c;
	}

	// ===================== DataActivity =====================

	/** Jobs 20, 26, 27, 28: a 提付 waybill made here shows in the finance report for its line over the last 7 days. */
	@Test
	public void job20_26_27_28_reportForOneLineOverSevenDays() throws Exception {
		// Creates one collect-on-delivery waybill worth 30 before login; the report below must
		// count exactly that one.
		WayBillJobsTest.uploadCollectOnDelivery();
		HomeActivity home = Host.login();
		tap(home.findViewById(R.id.home_imgcaiwu));
		DataActivity data = Host.next(home, DataActivity.class);

		// Both net pickers open this same grid; the positions are chosen so that, as the next
		// assertions show, 1 is 广州总部 and 3 is 上海分部.
		AdapterView<?> grid = (AdapterView<?>) data.findViewById(R.id.data_select_gridview1);
		tap(data, R.id.spinner1);
		grid.performItemClick(null, 1, 1);
		tap(data, R.id.spinner2);
		grid.performItemClick(null, 3, 3);
		assertEquals("广州总部", text(data, R.id.spinner1));
		assertEquals("上海分部", text(data, R.id.spinner2));
		// The grid closes once a net is picked.
		assertEquals(View.GONE, data.findViewById(R.id.select_net_view).getVisibility());

		tap(data, R.id.btnseven);
		// The 7-day shortcut starts six days back so today counts as the seventh day; if today is
		// 2026-01-10 the range is 2026-01-04 to 2026-01-10.
		assertEquals(Utility.GetDateAdd(-6, "yyyy-MM-dd"), text(data, R.id.showdate1));
		assertEquals(Utility.GetDateAdd(0, "yyyy-MM-dd"), text(data, R.id.showdate2));

		tap(data, R.id.data_btn_find);
		final ListView list = (ListView) data.findViewById(R.id.data_listView);
		// The query answers asynchronously, and the list has no adapter until the result arrives.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		String row = rowText(list, 0);
		assertTrue(row, row.contains("线路:广州总部→上海分部\n"));
		assertTrue(row, row.contains("单数:1\n"));
		assertTrue(row, row.contains("营业额:30\n"));
		assertTrue(row, row.contains("提付:30\n") && row.contains("现付:0\n"));
		// The loading overlay must be hidden again once the result is shown.
		assertEquals(View.GONE, data.findViewById(R.id.dialog_dataloading).getVisibility());
	}

	/** Job 27: the date pickers and the today / month-to-date shortcuts fill the two date fields. */
	@Test
	public void job27_datePickersAndShortcuts() throws Exception {
		HomeActivity home = Host.login();
		tap(home.findViewById(R.id.home_imgcaiwu));
		DataActivity data = Host.next(home, DataActivity.class);

		tap(data, R.id.pickdate1);
		// Gives the posted picker dialog time to show before it is fetched.
		Host.settle(50);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 0 with day 5 is shown as 2026-01-05.
		picker.updateDate(2026, 0, 5);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2026-01-05", text(data, R.id.showdate1));

		tap(data, R.id.btnthree);
		// The month shortcut starts on the first of the current month; the today shortcut then
		// sets both fields to today.
		assertEquals(Utility.GetDateAdd(0, "yyyy-MM") + "-01", text(data, R.id.showdate1));
		tap(data, R.id.btnone);
		assertEquals(Utility.GetDateAdd(0, "yyyy-MM-dd"), text(data, R.id.showdate1));
		assertEquals(Utility.GetDateAdd(0, "yyyy-MM-dd"), text(data, R.id.showdate2));
	}

	/** Job 28: the query's input checks answer with the screen's own messages and send nothing; a net-level finance right must take its own net. */
	@Test
	public void job28_queryChecks() throws Exception {
		HomeActivity home = Host.login();
		tap(home.findViewById(R.id.home_imgcaiwu));
		DataActivity data = Host.next(home, DataActivity.class);
		AdapterView<?> grid = (AdapterView<?>) data.findViewById(R.id.data_select_gridview1);

		// Each bad input below must be refused with its own toast, in this order of checks: bad
		// format, future date, empty start, then the same net on both sides.
		Host.type(data, R.id.showdate1, "2026-1");
		tap(data, R.id.data_btn_find);
		assertEquals("日期格式不正确！", ShadowToast.getTextOfLatestToast());

		Host.type(data, R.id.showdate1, Utility.GetDateAdd(3, "yyyy-MM-dd"));
		tap(data, R.id.data_btn_find);
		assertEquals("你不能选择比今天大的日期！", ShadowToast.getTextOfLatestToast());

		Host.type(data, R.id.showdate1, "");
		tap(data, R.id.data_btn_find);
		assertEquals("起始时间选择错误！", ShadowToast.getTextOfLatestToast());

		tap(data, R.id.btnone);
		tap(data, R.id.spinner1);
		grid.performItemClick(null, 1, 1);
		tap(data, R.id.spinner2);
		// The same grid position for both pickers puts the same net on both sides of the line.
		grid.performItemClick(null, 1, 1);
		tap(data, R.id.data_btn_find);
		assertEquals("到港与出港到港不能相同！", ShadowToast.getTextOfLatestToast());
		// The hidden overlay shows that no request was started for refused input.
		assertEquals(View.GONE, data.findViewById(R.id.dialog_dataloading).getVisibility());

		// an employee with the net-level finance right: one side must be the own net
		data.finish();
		HomeJobsTest.logOut(home);
		home = Host.login("demo-bj", "li", "123456");
		// This account has the finance right, so the finance button shows; with no own net on
		// either side the query is refused.
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_imgcaiwu).getVisibility());
		tap(home.findViewById(R.id.home_imgcaiwu));
		data = Host.next(home, DataActivity.class);
		tap(data, R.id.btnone);
		tap(data, R.id.data_btn_find);
		assertEquals("出港与到港您必须选择一个本网点！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, data.findViewById(R.id.dialog_dataloading).getVisibility());
	}

	/** Job 28: a start date with an empty month part is refused with the screen's own message. */
	@Test
	public void job28_emptyMonthPartIsRefused() throws Exception {
		HomeActivity home = Host.login();
		tap(home.findViewById(R.id.home_imgcaiwu));
		DataActivity data = Host.next(home, DataActivity.class);
		// The dashes are in place but the month between them is empty, which must still fail the
		// format check.
		Host.type(data, R.id.showdate1, "2026--05");
		tap(data, R.id.data_btn_find);
		assertEquals("日期格式不正确！", ShadowToast.getTextOfLatestToast());
	}

	// ===================== SettingActivity =====================

	/** Jobs 33, 42: the overview shows the employee, the numbers left and the company's auto-submit mode. */
	@Test
	public void job33_42_overviewAndAutoSubmitMode() throws Exception {
		HomeActivity home = Host.login();
		final SettingActivity setting = openSetting(home);
		// The remaining-number count loads after the screen opens, so the test waits for a
		// non-zero value before reading the other rows.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return pulledNumbers(setting) > 0;
			}
		});
		assertEquals("当前员工：admin", text(setting, R.id.my_user_info_text));
		assertEquals("广州总部", text(setting, R.id.my_qiehuan_text));
		assertEquals("关闭", text(setting, R.id.my_diaodu_text));
		assertEquals("蓝牙", text(setting, R.id.my_dyfs_text));
		assertEquals("网络", text(setting, R.id.my_biaodayinfang_text));
		assertEquals("单联", text(setting, R.id.myself_printlianshu_text));
		assertEquals("5分钟后自动提交", text(setting, R.id.my_tjfs_text));

		// The submit mode is fixed by the company, so tapping the row only shows a toast and
		// leaves the text unchanged.
		tap(setting, R.id.myself_tjfs);
		assertEquals("该配置由公司统一设置", ShadowToast.getTextOfLatestToast());
		assertEquals("5分钟后自动提交", text(setting, R.id.my_tjfs_text));
	}

	/** Job 34: customers kept at the backend are pulled into the local customer table after a confirm. */
	@Test
	public void job34_pullCustomers() throws Exception {
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);
		// 另一网点此时在后台登记的客户
		Map<String, String> c = new LinkedHashMap<String, String>();
		// The backend record carries every one of these fields; all start empty and only name,
		// phone and sending net are filled in below.
		for (String k : new String[] { "Custom_Number", "Custom_Name", "Custom_Cellphone", "Custom_Fanetaccounts",
				"Custom_Shounetaccounts", "Custom_Fanetnames", "Custom_Shounetnames", "Custom_Mangoods",
				"Custom_Changyundanjia", "Custom_Leixin", "Custom_Place", "Custom_Usid", "Custom_Bank",
				"Custom_Bankaccount", "Custom_Bankname" }) {
			c.put(k, "");
		}
		c.put("Custom_Name", "上海某商行");
		c.put("Custom_Cellphone", "13600000009");
		c.put("Custom_Fanetaccounts", "demo_sh");
		// Backend customers are keyed as "name|phone".
		Host.server().customers.put("上海某商行|13600000009", c);

		// The pull runs only after a confirm dialog; a progress layout shows while it runs and
		// hides when it ends.
		AlertDialog before = latestAlert();
		tap(setting, R.id.myself_custom);
		AlertDialog confirm = nextAlert(before);
		assertEquals("拉取客户信息需要等待一段时间，是否确定拉取？", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		final View progress = setting.findViewById(R.id.pro_layout);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return progress.getVisibility() == View.GONE;
			}
		});
		// n counts this new customer plus any the fake backend already held. The summary text and
		// the local table must both match it exactly, and the new customer must be among the rows.
		int n = Host.server().customers.size();
		assertEquals("共" + n + "条客户信息", text(setting, R.id.my_custom_text));
		List<Custom_Info> rows = HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class));
		assertEquals(n, rows.size());
		boolean found = false;
		for (Custom_Info r : rows) {
			found |= "上海某商行".equals(r.getCustom_Name()) && "13600000009".equals(r.getCustom_Cellphone());
		}
		assertTrue(found);
	}

	/** Job 35: each confirmed pull adds a batch of 500 numbers, and pulls stop at 10000. */
	@Test
	public void job35_pullWaybillNumbersUpToTheLimit() throws Exception {
		HomeActivity home = Host.login();
		final SettingActivity setting = openSetting(home);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return pulledNumbers(setting) > 0;
			}
		});
		// Each pass confirms one pull and waits for the count to rise by exactly 500; from 9000,
		// two passes reach 10000.
		while (pulledNumbers(setting) < 10000) {
			final int before = pulledNumbers(setting);
			AlertDialog last = latestAlert();
			tap(setting, R.id.myself_waybill_num);
			AlertDialog confirm = nextAlert(last);
			assertEquals("是否确定拉取？", shadowOf(confirm).getMessage().toString());
			press(confirm, DialogInterface.BUTTON_POSITIVE);
			waitText(setting, R.id.my_waybill_text, "剩余运单:" + (before + 500));
		}
		// At 10000 the confirm still appears, but the pull is refused with a toast.
		AlertDialog last = latestAlert();
		tap(setting, R.id.myself_waybill_num);
		press(nextAlert(last), DialogInterface.BUTTON_POSITIVE);
		assertEquals("拉取运单数量超过最大限制数量，无法拉取！", ShadowToast.getTextOfLatestToast());
		// Waiting shows that no late batch arrives after the refusal.
		Host.settle(200);
		assertEquals("剩余运单:10000", text(setting, R.id.my_waybill_text));
	}

	/** Job 36: the option lists write the chosen entry to the preferences the print and waybill code reads. */
	@Test
	public void job36_printAndCalculationOptions() throws Exception {
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);

		// Item indices follow each list's order. For print copies, index 2 stores "3" and shows
		// 三联; for the print method, index 1 stores 网络; for the label method, index 0 stores 蓝牙.
		pickItem(setting, R.id.myself_yunfei, 1);
		pickItem(setting, R.id.myself_printlianshu, 2);
		pickItem(setting, R.id.myself_print_leix, 1);
		pickItem(setting, R.id.myself_zhongliangjisuan, 1);
		pickItem(setting, R.id.myself_lable, 1);
		pickItem(setting, R.id.myself_dyfs, 1);
		pickItem(setting, R.id.myself_biaodayinfang, 0);

		assertEquals("不打印运费", AppUtils.readPreferences(setting, "LABLE_NAME", "YUNFEI_KEY"));
		assertEquals("3", AppUtils.readPreferences(setting, "LABLE_NAME", "PRINT_SHU_KEY"));
		// Besides the preference, the copy count is mirrored into a static field on HomeActivity,
		// which the print code reads.
		assertEquals("3", HomeActivity.st_Print_Lian);
		assertEquals("三联", text(setting, R.id.myself_printlianshu_text));
		assertEquals("B型打印机", AppUtils.readPreferences(setting, "PRINT_NAME", "MACHINE_KEY"));
		assertEquals(setting.getResources().getStringArray(R.array.zhongliangji)[1],
				AppUtils.readPreferences(setting, "ZHONGLIANG_NAME", "ZHONGLIANG_KEY"));
		assertEquals(setting.getResources().getStringArray(R.array.lablestyle)[1],
				AppUtils.readPreferences(setting, "LABLE_NAME", "LABLE_KEY"));
		// 网络打印时蓝牙打印机的行收起；标签改为蓝牙时标签打印机的行出现
		assertEquals("网络", AppUtils.readPreferences(setting, "LABLE_NAME", "DAYINFS_KEY"));
		// With waybills printed over the network the Bluetooth printer row is hidden; with labels
		// printed over Bluetooth the label-printer row is shown.
		assertEquals(View.GONE, setting.findViewById(R.id.myself_print_VIS).getVisibility());
		assertEquals("蓝牙", AppUtils.readPreferences(setting, "LABLE_NAME", "DAYINBIAOFS_KEY"));
		assertEquals(View.VISIBLE, setting.findViewById(R.id.myself_print_Biao).getVisibility());

		// 再次打开时显示保存的选择
		tap(setting, R.id.setting_back);
		SettingActivity again = openSetting(home);
		assertEquals("不打印运费", text(again, R.id.my_yunfei_text));
		assertEquals("三联", text(again, R.id.myself_printlianshu_text));
		assertEquals("B型打印机", text(again, R.id.my_print_leixing));
	}

	/** Jobs 37, 38: the paired printer chosen in the device list becomes the waybill printer and the label printer. */
	@Test
	public void job37_38_bindWaybillAndLabelPrinters() throws Exception {
		// The printer is paired before login so it is already bonded when the device list opens.
		pairPrinter("00:11:22:33:44:55", "JQ-Printer");
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);

		AlertDialog before = latestAlert();
		tap(setting, R.id.myself_print);
		AlertDialog confirm = nextAlert(before);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		// Confirming the waybill-printer row opens the device list, and Bluetooth is already on at
		// that point.
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		chooseDevice(setting, 0);
		// The choice is stored as "address#name". The address is also kept in a static field for
		// printing, and the row shows the name alone.
		assertEquals("00:11:22:33:44:55#JQ-Printer", AppUtils.readPreferences(setting, "PRINT_NAME", "PRINT_KEY"));
		assertEquals("00:11:22:33:44:55", HomeActivity.mBtAddress);
		assertEquals("JQ-Printer", text(setting, R.id.my_print_text));

		// The label-printer row opens the device list directly, with no confirm first.
		tap(setting, R.id.myself_printbiao);
		chooseDevice(setting, 0);
		assertEquals("00:11:22:33:44:55#JQ-Printer", AppUtils.readPreferences(setting, "BQPRINT_NAME", "BQPRINT_KEY"));
		assertEquals("00:11:22:33:44:55", HomeActivity.mBQBtAddress);
		assertEquals("JQ-Printer", text(setting, R.id.my_printbiao_text));
	}

	/** Job 38: with no paired device the list offers only "No Bonded Devices", and choosing it binds nothing. */
	@Test
	public void job38_noPairedDeviceBindsNothing() throws Exception {
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);
		tap(setting, R.id.myself_printbiao);
		// With nothing bonded, row 0 is the "No Bonded Devices" entry; choosing it gives a toast
		// and stores no label printer.
		chooseDevice(setting, 0);
		assertEquals("请选择正确的打印设备", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppUtils.readPreferences(setting, "BQPRINT_NAME", "BQPRINT_KEY"));
	}

	/** Job 39: turning dispatch on adds the third page to the home grid; turning it off removes it. */
	@Test
	public void job39_dispatchOnAndOff() throws Exception {
		HomeActivity home = Host.login();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		// With dispatch off the home grid has two pages.
		assertEquals(2, pager.getAdapter().getCount());
		SettingActivity setting = openSetting(home);

		pickItem(setting, R.id.myself_diaodu_view, 0);
		assertEquals("开启", text(setting, R.id.my_diaodu_text));
		assertEquals("开启", AppUtils.readPreferences(setting, "DIAODU_NAME", "DIAODU_KEY"));
		// The pager is fetched again after the change, and its adapter must now report a third
		// page.
		pager = (ViewPager) home.findViewById(R.id.vPager);
		assertEquals(3, pager.getAdapter().getCount());

		pickItem(setting, R.id.myself_diaodu_view, 1);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vPager)).getAdapter().getCount());
	}

	/** Job 40: clearing the cache deletes the pictures directory after a confirm. */
	@Test
	public void job40_clearImageCache() throws Exception {
		HomeActivity home = Host.login();
		// A three-byte file gives the cache clear something to delete; after the confirm the
		// directory goes with its contents.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		File photo = new File(pictures, "old.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		SettingActivity setting = openSetting(home);

		AlertDialog before = latestAlert();
		tap(setting, R.id.myself_cache_view);
		AlertDialog confirm = nextAlert(before);
		assertEquals("是否清除？", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertFalse(photo.exists());
	}

	/** Job 41: restoring copies the backup over the local database; with no backup it says it failed. */
	@Test
	public void job41_restoreDatabase() throws Exception {
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);
		File backup = new File(Constant.Download_datebase, "qgtec.db");
		// The backup is removed first so the first restore has nothing to copy and must report
		// failure.
		backup.delete();

		AlertDialog before = latestAlert();
		tap(setting, R.id.version_text);
		AlertDialog confirm = nextAlert(before);
		assertEquals("恢复已备份的数据！", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		waitToast("数据恢复失败");

		backup.getParentFile().mkdirs();
		File db = setting.getDatabasePath("qgtec.db");
		// Copying the live database to the backup spot makes the second restore succeed;
		// afterwards the two files must hold the same bytes.
		Files.copy(db.toPath(), backup.toPath());
		before = latestAlert();
		tap(setting, R.id.version_text);
		press(nextAlert(before), DialogInterface.BUTTON_POSITIVE);
		waitToast("数据恢复成功");
		assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(db.toPath()));
	}

	/** Job 43: the rows open the sub-screens and the system's app details. */
	@Test
	public void job43_openSubScreens() throws Exception {
		HomeActivity home = Host.login();
		SettingActivity setting = openSetting(home);
		// Each row must start its own screen. getNextStartedActivity takes the started intents one
		// by one, so every tap is checked against the intent it produced.
		Object[][] rows = { { R.id.native_myself_custom, CustomActivity.class }, { R.id.myself_guiji_view, CarGjActivity.class },
				{ R.id.myself_user_info, ChangeMmActivity.class }, { R.id.myself_qiehuan_view, QieHuanActivity.class } };
		for (Object[] r : rows) {
			tap(setting, (Integer) r[0]);
			Intent next = shadowOf(setting).getNextStartedActivity();
			assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
		}
		// After these taps the settings screen is finishing, so a fresh one is opened for the last
		// row.
		assertTrue(setting.isFinishing());

		SettingActivity again = openSetting(home);
		tap(again, R.id.appset);
		Intent details = shadowOf(again).getNextStartedActivity();
		// The last row opens the system's details page for this app's package.
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.qg.freight", details.getData().toString());
	}

	// ===================== CustomActivity =====================

	private static CustomActivity openCustoms(HomeActivity home) throws Exception {
		// Reaches the consignee screen through the settings row, starting from the home screen.
		SettingActivity setting = openSetting(home);
		tap(setting, R.id.native_myself_custom);
		return Host.next(setting, CustomActivity.class);
	}

	/** Job 44: the list holds this net's saved consignees; search and the net filter narrow it. */
	@Test
	public void job44_listSearchAndFilter() throws Exception {
		HomeActivity home = Host.login();
		// Two consignees to different nets; the search text matches only the second phone's last
		// four digits.
		consignee("刘女士", "13700000002", "demo_sh");
		consignee("赵先生", "13700000004", "demo_bj");
		CustomActivity custom = openCustoms(home);
		ListView list = (ListView) custom.findViewById(R.id.listview_custom);
		assertEquals(2, list.getAdapter().getCount());

		Host.type(custom, R.id.editext_custominfo, "0004");
		tap(custom, R.id.btn_findcustom);
		// The list view is fetched again after each action in case the screen has rebuilt it.
		list = (ListView) custom.findViewById(R.id.listview_custom);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rowText(list, 0).contains("赵先生"));

		// The search text is cleared first so the net filter narrows the full list rather than the
		// search result.
		Host.type(custom, R.id.editext_custominfo, "");
		AlertDialog before = latestAlert();
		tap(custom, R.id.btn_customselect);
		AlertDialog nets = nextAlert(before);
		assertEquals("上海分部", shadowOf(nets).getItems()[1].toString());
		// Item 1 is 上海分部, which keeps only the consignee bound for demo_sh.
		shadowOf(nets).clickOnItem(1);
		assertEquals("上海分部", text(custom, R.id.btn_customselect));
		list = (ListView) custom.findViewById(R.id.listview_custom);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rowText(list, 0).contains("刘女士"));
	}

	/** Jobs 45, 46: a row's swipe menu edits the consignee and deletes it, in the list and the database. */
	@Test
	public void job45_46_editThenDeleteConsignee() throws Exception {
		HomeActivity home = Host.login();
		consignee("刘女士", "13700000002", "demo_sh");
		CustomActivity custom = openCustoms(home);
		ListView list = (ListView) custom.findViewById(R.id.listview_custom);

		AlertDialog before = latestAlert();
		// Menu button 0 opens an edit dialog filled from the row. The typed address is saved into
		// the consignee's first extension field, as the later read of getStr_Kuozhan_One shows.
		swipeMenu(list, 0, 0);
		AlertDialog edit = nextAlert(before);
		assertEquals("刘女士", ((TextView) edit.findViewById(R.id.dialog_custom_name)).getText().toString());
		((TextView) edit.findViewById(R.id.dialog_custom_phone)).setText("13700000099");
		((TextView) edit.findViewById(R.id.dialog_custom_dizhi)).setText("上海市闵行区七宝镇");
		press(edit, DialogInterface.BUTTON_POSITIVE);
		MyCustom_Info saved = HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class).where("Custom_Name", "=", "刘女士")).get(0);
		assertEquals("13700000099", saved.getCustom_Cellphone());
		assertEquals("上海市闵行区七宝镇", saved.getStr_Kuozhan_One());

		// Menu button 1 asks for a delete confirm. Confirming empties both the list and the table,
		// and findAll may return null, so both null and empty are accepted.
		list = (ListView) custom.findViewById(R.id.listview_custom);
		before = latestAlert();
		swipeMenu(list, 0, 1);
		AlertDialog delete = nextAlert(before);
		assertEquals("您是否确定删除该收货人信息！", shadowOf(delete).getMessage().toString());
		press(delete, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, ((ListView) custom.findViewById(R.id.listview_custom)).getAdapter().getCount());
		List<MyCustom_Info> left = HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class));
		assertTrue(left == null || left.isEmpty());
	}

	/** Job 47: uploading sends the listed consignees to the backend and removes them locally and from the list. */
	@Test
	public void job47_uploadConsignees() throws Exception {
		HomeActivity home = Host.login();
		consignee("钱先生", "13700000077", "demo_bj");
		CustomActivity custom = openCustoms(home);
		// Upload sends the listed consignees to the backend; once it succeeds they are removed
		// from the table and from the list.
		tap(custom, R.id.btn_customupdate);
		waitToast("同步成功，请到系统设置里面拉取系统客户！");
		assertEquals(0, ((ListView) custom.findViewById(R.id.listview_custom)).getAdapter().getCount());
		Map<String, String> up = Host.server().customers.get("钱先生|13700000077");
		assertNotNull(up);
		// The receiving net account is sent along with its net name, 北京分部 for demo_bj.
		assertEquals("demo_bj", up.get("Custom_Shounetaccounts"));
		assertEquals("北京分部", up.get("Custom_Shounetnames"));
		// The customer number is compared without regard to letter case.
		assertEquals("qxs", up.get("Custom_Number").toLowerCase());
		List<MyCustom_Info> left = HomeActivity.st_mDb.findAll(Selector.from(MyCustom_Info.class));
		assertTrue(left == null || left.isEmpty());
	}

	// ===================== CarGjActivity =====================

	private static CarGjActivity openTrucks(HomeActivity home) throws Exception {
		SettingActivity setting = openSetting(home);
		tap(setting, R.id.myself_guiji_view);
		return Host.next(setting, CarGjActivity.class);
	}

	/** Job 48: once the map page has loaded, every bound truck's position is put on the map. */
	@Test
	public void job48_truckPositionsOnTheMap() throws Exception {
		HomeActivity home = Host.login();
		CarGjActivity gj = openTrucks(home);
		final WebView map = (WebView) gj.findViewById(R.id.myweb);
		// The map screen loads its page as soon as it opens, and the positions are not sent yet.
		assertEquals("http://www.freight-maps.example/G7Map/BMap.html", shadowOf(map).getLastLoadedUrl());
		// The log is cleared so that only entries written after the page load are checked below.
		ShadowLog.clear();
		// Reporting 100% progress stands for the page having loaded, which starts the position
		// request. The final load of "javascript:EndGet()" marks that every truck has been sent to
		// the page.
		shadowOf(map).getWebChromeClient().onProgressChanged(map, 100);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return "javascript:EndGet()".equals(shadowOf(map).getLastLoadedUrl());
			}
		});
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("接口获取结果：")) {
			log += item.msg + "\n";
		}
		// Each truck is logged as address, latitude, longitude, company, plate and state.
		assertTrue(log, log.contains("广州市天河区黄埔大道 23.1240 113.3612 demo 粤A12345 行驶"));
		assertTrue(log, log.contains("上海市闵行区虹桥 31.1940 121.3200 demo 沪B67890 停车"));
		assertEquals(View.GONE, gj.findViewById(R.id.dialog_loding).getVisibility());
	}

	/** Job 49: a chosen truck's track replay page for the chosen days loads; the checks come first. */
	@Test
	public void job49_trackReplay() throws Exception {
		HomeActivity home = Host.login();
		CarGjActivity gj = openTrucks(home);
		Spinner cars = (Spinner) gj.findViewById(R.id.spinner2);

		// The checks run in this order: no truck chosen, empty start date, then a start ten days
		// back, which is outside the 7-day window.
		tap(gj, R.id.btn_down_sure);
		assertEquals("请选择一个车辆", ShadowToast.getTextOfLatestToast());
		// Position 1 holds the first plate, 粤A12345, as the next assertion shows.
		cars.setSelection(1);
		assertEquals("粤A12345", cars.getSelectedItem());
		Host.type(gj, R.id.editext_riqibegin, "");
		tap(gj, R.id.btn_down_sure);
		assertEquals("请选择7天内的时间段", ShadowToast.getTextOfLatestToast());
		Host.type(gj, R.id.editext_riqibegin, Utility.GetDateAdd(-10, "yyyy-MM-dd"));
		tap(gj, R.id.btn_down_sure);
		assertEquals("请选择7天内的时间段", ShadowToast.getTextOfLatestToast());

		// Yesterday to today passes the checks, so the replay page is loaded asynchronously into
		// the second WebView.
		Host.type(gj, R.id.editext_riqibegin, Utility.GetDateAdd(-1, "yyyy-MM-dd"));
		Host.type(gj, R.id.editext_riqiend, Utility.GetDateAdd(0, "yyyy-MM-dd"));
		tap(gj, R.id.btn_down_sure);
		final WebView replay = (WebView) gj.findViewById(R.id.mywebgui);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(replay).getLastLoadedUrl() != null;
			}
		});
		String url = shadowOf(replay).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://g7s.api.huoyunren.com/interface/review.php?data="));
		assertTrue(url, url.contains("粤A12345") && url.contains("&method=truck.webapi.newReview"));
		// The replay view replaces the live map on screen.
		assertEquals(View.VISIBLE, replay.getVisibility());
		assertEquals(View.GONE, gj.findViewById(R.id.myweb).getVisibility());
	}

	// ===================== PicWaybillActivity =====================

	/** A sign photo as the signing screen leaves it: <goods>_<waybill>_<company>_b.jpg in the sign folder. */
	private static File signPhoto(String goods, String waybill) throws Exception {
		File dir = new File(Constant.Qianzi_queren);
		dir.mkdirs();
		File f = new File(dir, goods + "_" + waybill + "_demo_b.jpg");
		FileOutputStream out = new FileOutputStream(f);
		byte[] jpg = new byte[6000];
		for (int i = 0; i < jpg.length; i++) {
			jpg[i] = (byte) i;
		}
		out.write(jpg);
		out.close();
		return f;
	}

	/**
	 * The ViewPager may not have created the second page yet; if no ItemTwo child exists,
	 * instantiateItem builds page 1 so its upload button can be tapped.
	 */
	private static PicWaybillActivity openPictures(HomeActivity home) throws Exception {
		// 首页第二页的“图片上传”
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ItemTwo) {
				page = pager.getChildAt(i);
			}
		}
		if (page == null) {
			page = (View) pager.getAdapter().instantiateItem(pager, 1);
		}
		tap(page.findViewById(R.id.btn_commitwaybill));
		return Host.next(home, PicWaybillActivity.class);
	}

	/**
	 * Jobs 50, 51, 53: a sign photo is listed, viewed full screen, selected and uploaded in chunks, then marked sent;
	 * so are a submitted waybill's goods photo and shipper confirmation, each marked as itself.
	 */
	@Test
	public void job50_51_53_viewAndUploadSignPhoto() throws Exception {
		HomeActivity home = Host.login();
		File photo = signPhoto("G1", "PIC0001");
		// A goods photo and a shipper confirmation are tied below to a submitted waybill, so the
		// list shows three rows in all: these two and the sign photo.
		File goods = new File(Constant.Photo_save, "PIC0004_a.jpg"), confirmation = new File(Constant.Photo_save, "PIC0004_c.jpg");
		goods.getParentFile().mkdirs();
		Files.write(goods.toPath(), new byte[10]);
		Files.write(confirmation.toPath(), new byte[20]);
		NeWaybilly_Info waybill = new NeWaybilly_Info();
		waybill.setWaybill_num("PIC0004");
		waybill.setGoods_num("G4");
		waybill.setUser_account(Host.USER);
		waybill.setNet_account("demo_gz");
		waybill.setIs_Submit(true);
		waybill.setHave_Photo(goods.getPath());
		waybill.setShippers_confirmation(confirmation.getPath());
		HomeActivity.st_mDb.save(waybill);
		PicWaybillActivity pics = openPictures(home);
		ListView list = (ListView) pics.findViewById(R.id.listview_pic);
		assertEquals(3, list.getAdapter().getCount());

		// A short wait lets the list lay out so that child 0 exists and can be tapped.
		Host.settle(20);
		View thumbnail = list.getChildAt(0).findViewById(R.id.h_pic);
		assertTrue(thumbnail.isShown());
		// Tapping a thumbnail shows the picture full screen in place of the list, and the close
		// button brings the list back.
		thumbnail.performClick();
		assertEquals(View.VISIBLE, pics.findViewById(R.id.pic).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		pics.findViewById(R.id.picclose).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());

		// With nothing selected, upload is refused with a toast.
		tap(pics, R.id.btn_upload);
		assertEquals("运单未选择或运单未提交！", ShadowToast.getTextOfLatestToast());

		tap(pics, R.id.btn_pic_all);
		tap(pics, R.id.btn_upload);
		// The backend names each file without the goods number and company part, so
		// G1_PIC0001_demo_b.jpg arrives as PIC0001_b.jpg.
		Host.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Host.server().pictures.keySet().containsAll(java.util.Arrays.asList("PIC0001_b.jpg", "PIC0004_a.jpg", "PIC0004_c.jpg"));
			}
		});
		// The wait lets the screen finish marking the files after the last chunk.
		Host.settle(300);
		// A sent photo is renamed with a _TJ suffix, and the backend copy must equal the renamed
		// file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(photo.getPath().replace(".jpg", "_TJ.jpg")).toPath()),
				Host.server().pictures.get("PIC0001_b.jpg"));
		assertFalse(photo.exists());
		// The confirmation photo is also renamed, and the waybill's stored path is updated to the
		// new name.
		String sent = confirmation.getPath().replace(".jpg", "_TJ.jpg");
		assertTrue(new File(sent).exists());
		assertEquals(sent, HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", "PIC0004")).get(0)
				.getShippers_confirmation());

		pics.finish();
		// After reopening, two rows remain, and each shows its number in black, which the test
		// checks as the mark of a sent photo.
		list = (ListView) openPictures(home).findViewById(R.id.listview_pic);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			TextView number = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.h_name);
			assertEquals(pics.getResources().getColor(R.color.black), number.getCurrentTextColor());
		}
	}

	/** Job 52: selected photos are deleted with their files, and so is a row deleted from its swipe menu. */
	@Test
	public void job52_selectAndDeletePhotos() throws Exception {
		HomeActivity home = Host.login();
		File one = signPhoto("G2", "PIC0002");
		File two = signPhoto("G3", "PIC0003");
		PicWaybillActivity pics = openPictures(home);
		ListView list = (ListView) pics.findViewById(R.id.listview_pic);
		assertEquals(2, list.getAdapter().getCount());

		// Menu button 0 deletes the row and its file. Row order is not fixed, so the test only
		// requires that exactly one of the two files remains.
		swipeMenu(list, 0, 0);
		list = (ListView) pics.findViewById(R.id.listview_pic);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(one.exists() != two.exists());

		// Select-all followed by delete removes the remaining row and its file.
		tap(pics, R.id.btn_pic_all);
		tap(pics, R.id.btn_del);
		assertEquals(0, ((ListView) pics.findViewById(R.id.listview_pic)).getAdapter().getCount());
		assertFalse(one.exists());
		assertFalse(two.exists());
	}
}
