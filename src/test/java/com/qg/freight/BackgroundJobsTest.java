package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemOne;
import com.qg.freight.activity.waybill.NativeWayBillActivity;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyFarvotesPeople_Info;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import freightstub.FreightStub;

/**
 * The background jobs that the home screen starts after login: the timed uploads of waybills and pictures (the
 * company's PHONEAUTOUPLOAD setting is "1": every 2 minutes, what is older than 5 minutes; the first check runs at
 * once), the customer sync, the LAN print service link and the closing of an idle printer.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	private static final long TEN_MINUTES = 10 * 60 * 1000;
	private HomeActivity home;

	@After
	public void closeHome() {
		if (home != null) {
			home.finish();
		}
	}

	/**
	 * Job 164: waybills saved offline on this phone are uploaded by the timer once older than the setting's 5
	 * minutes; a fresh one and a deleted one stay local, and one that the server already has (answer "a") is not
	 * marked submitted.
	 */
	@Test
	public void job164_oldUnsubmittedWaybillsUploadedOnTimer() throws Exception {
		final FreightStub stub = Host.server();
		String old = Utility.GetDateMinAdd(-10, "yyyy-MM-dd HH:mm:ss");
		NeWaybilly_Info deleted = waybill("BG16403", old);
		deleted.setIs_Delete(true);
		saveLocally(waybill("BG16404", old), waybill("BG16401", old), waybill("BG16402", Utility.GetNowDate()), deleted);
		Map<String, String> known = new LinkedHashMap<String, String>();
		known.put("Biao_Id", "BG16404");
		stub.waybills.put("BG16404", known);
		try {
			home = Host.login();
			Host.until(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return stub.waybills.containsKey("BG16401") && local("BG16401").isIs_Submit();
				}
			});
			assertFalse(stub.waybills.containsKey("BG16402"));
			assertFalse(stub.waybills.containsKey("BG16403"));
			assertFalse(local("BG16402").isIs_Submit());
			assertFalse(local("BG16404").isIs_Submit());
			assertSame(known, stub.waybills.get("BG16404"));
		} finally {
			stub.waybills.remove("BG16404");
			stub.waybills.remove("BG16401");
			stub.tracks.remove("BG16401");
		}
	}

	/**
	 * Job 165: the pictures timer uploads an electronic signature of this company and a submitted waybill's photo
	 * and shipper confirmation once older than 5 minutes, and marks each as sent; a fresh signature, another
	 * company's and the photo of a waybill not yet submitted wait.
	 */
	@Test
	public void job165_oldPicturesUploadedOnTimer() throws Exception {
		final FreightStub stub = Host.server();
		final File dir = new File(Constant.Qianzi_queren);
		File photos = new File(Constant.Photo_save);
		dir.mkdirs();
		photos.mkdirs();
		File signed = picture(new File(dir, "G1_BG16501_demo.jpg"), 5000, true);
		picture(new File(dir, "G2_BG16502_demo.jpg"), 10, false);
		picture(new File(dir, "G3_BG16503_other.jpg"), 10, true);
		NeWaybilly_Info submitted = waybill("BG16504", Utility.GetNowDate());
		submitted.setIs_Submit(true);
		submitted.setHave_Photo(picture(new File(photos, "BG16504.jpg"), 10, true).getPath());
		submitted.setShippers_confirmation(picture(new File(photos, "BG16504_c.jpg"), 10, true).getPath());
		NeWaybilly_Info unsubmitted = waybill("BG16505", Utility.GetNowDate());
		unsubmitted.setHave_Photo(picture(new File(photos, "BG16505.jpg"), 10, true).getPath());
		saveLocally(submitted, unsubmitted);
		try {
			home = Host.login();
			Host.until(new Callable<Boolean>() {
				public Boolean call() {
					return stub.pictures.containsKey("BG16501_b.jpg") && stub.pictures.containsKey("BG16504_a.jpg")
							&& stub.pictures.containsKey("BG16504_c.jpg");
				}
			});
			Host.until(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return !signed.exists() && local("BG16504").isIs_Kuozhan_One()
							&& local("BG16504").getShippers_confirmation().endsWith("BG16504_c_TJ.jpg");
				}
			});
			assertTrue(new File(dir, "G1_BG16501_demo_TJ.jpg").exists());
			assertTrue(new File(photos, "BG16504_c_TJ.jpg").exists());
			Host.settle(300);
			assertEquals(5000, stub.pictures.get("BG16501_b.jpg").length);
			assertFalse(stub.pictures.containsKey("BG16502_b.jpg"));
			assertFalse(stub.pictures.containsKey("BG16503_b.jpg"));
			assertFalse(stub.pictures.containsKey("BG16505_a.jpg"));
		} finally {
			stub.pictures.remove("BG16501_b.jpg");
			stub.pictures.remove("BG16504_a.jpg");
			stub.pictures.remove("BG16504_c.jpg");
		}
	}

	/**
	 * Job 166: the home screen's refresh copies the company's customers into the phone; those with a sending net
	 * also become favourites. The customer table is replaced; favourites the user made stay.
	 */
	@Test
	public void job166_customersSyncedOnHomeRefresh() throws Exception {
		final FreightStub stub = Host.server();
		stub.customers.put("陈后台|13911116601", customer("陈后台", "13911116601", "demo_sh", "整车", "8"));
		stub.customers.put("林后台|13911116602", customer("林后台", "13911116602", "", "", ""));
		Custom_Info stale = new Custom_Info();
		stale.setCustom_Name("旧客户");
		MyFarvotesPeople_Info own = new MyFarvotesPeople_Info();
		own.setCustom_Name("自己收藏");
		saveLocally(stale, own);
		try {
			home = Host.login();
			Host.until(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return contains(HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class).where("Str_Kuozhan_Three", "=", "10")), "陈后台");
				}
			});
			List<Custom_Info> chen = HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class).where("Custom_Name", "=", "陈后台"));
			assertEquals("整车_VC_8", chen.get(0).getStr_Kuozhan_Two());
			assertEquals(1, HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class).where("Custom_Name", "=", "林后台")).size());
			assertFalse(contains(HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class)), "林后台"));
			assertEquals(0, HomeActivity.st_mDb.findAll(Selector.from(Custom_Info.class).where("Custom_Name", "=", "旧客户")).size());
			assertEquals(1, HomeActivity.st_mDb.findAll(Selector.from(MyFarvotesPeople_Info.class).where("Custom_Name", "=", "自己收藏")).size());
		} finally {
			stub.customers.remove("陈后台|13911116601");
			stub.customers.remove("林后台|13911116602");
		}
	}

	/**
	 * Job 167: the home screen finds the print service by UDP, binds to it over TCP, notices by the heartbeat when
	 * it stops, searches again and binds once it is back.
	 */
	@Test
	public void job167_printServiceBoundAndReboundAfterRestart() throws Exception {
		FreightStub stub = Host.server();
		home = Host.login();
		TextView status = (TextView) home.findViewById(R.id.saomiao_text);
		untilText(status, "打印服务绑定成功");
		Object print = printService(stub);
		call(print, "stop");
		untilText(status, "打印服务搜索中...");
		call(print, "start", "127.0.0.1", "demo");
		untilText(status, "打印服务绑定成功");
	}

	/**
	 * Job 168: after the bound A-type Bluetooth printer prints the detail list of the phone's waybills, the idle
	 * printer is closed by PrintClose a page time later.
	 */
	@Test
	public void job168_idlePrinterClosedAfterPrinting() throws Exception {
		Host.server();
		Context app = RuntimeEnvironment.getApplication();
		AppUtils.writePreferences(app, "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:68#JLP351");
		AppUtils.writePreferences(app, "PRINT_NAME", "MACHINE_KEY", "A型打印机");
		AppUtils.writePreferences(app, "LABLE_NAME", "DAYINFS_KEY", "蓝牙");
		saveLocally(waybill("BG16801", Utility.GetNowDate()));
		home = Host.login();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return HomeActivity.mThriftCaiwu_info != null;
			}
		});
		pageOne(home).findViewById(R.id.btn_commitwaybill).performClick();
		final NativeWayBillActivity list = Host.next(home, NativeWayBillActivity.class);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				ListView rows = (ListView) list.findViewById(R.id.waybll_list);
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
			}
		});
		list.findViewById(R.id.btn_waybll_all).performClick();
		list.findViewById(R.id.chongzhi_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return !HomeActivity.printer.isOpen;
			}
		});
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("PrinterStub");
		assertEquals("Port open 00:11:22:33:44:68", log.get(0).msg);
		assertEquals("Port close 00:11:22:33:44:68", log.get(log.size() - 1).msg);
	}

	/** The first page of the home screen's grid (the second page has buttons with the same ids). */
	private static View pageOne(HomeActivity home) {
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.vPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ItemOne) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no first page");
	}

	private static void untilText(final TextView view, final String text) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().equals(text);
			}
		});
	}

	private static Object printService(FreightStub stub) throws Exception {
		Field field = FreightStub.class.getDeclaredField("print");
		field.setAccessible(true);
		return field.get(stub);
	}

	private static void call(Object target, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method method = target.getClass().getDeclaredMethod(name, types);
		method.setAccessible(true);
		method.invoke(target, (Object[]) args);
	}

	/** A waybill that admin at demo-gz saved on this phone without submitting it. */
	private static NeWaybilly_Info waybill(String number, String opdate) {
		NeWaybilly_Info info = new NeWaybilly_Info();
		info.setWaybill_num(number);
		info.setGoods_num(number);
		info.setUser_account(Host.USER);
		info.setNet_account("demo_gz");
		info.setWaybill_to_account("demo_sh");
		info.setConsignor("周发货");
		info.setConsignee("吴收货");
		info.setGoods_Number("1");
		info.setThe_cod("0");
		info.setPay_meth("现付");
		info.setAggregate_expenses("20");
		info.setOpdate(opdate);
		return info;
	}

	/** What earlier sessions left in the phone's database (the one HomeActivity opens). */
	private static void saveLocally(Object... rows) throws Exception {
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "qgtec.db", 3, null);
		for (Object row : rows) {
			db.save(row);
		}
		db.close();
	}

	private static NeWaybilly_Info local(String number) throws Exception {
		return HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", number)).get(0);
	}

	/** A picture file, taken ten minutes ago or just now. */
	private static File picture(File file, int size, boolean old) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		if (old) {
			file.setLastModified(System.currentTimeMillis() - TEN_MINUTES);
		}
		return file;
	}

	/** A customer that another net's clerk saved on the server. */
	private static Map<String, String> customer(String name, String phone, String sendNet, String kind, String price) {
		Map<String, String> c = new LinkedHashMap<String, String>();
		for (String key : new String[] { "Custom_Number", "Custom_Shounetaccounts", "Custom_Mangoods", "Custom_Place", "Custom_Usid",
				"Custom_Bank", "Custom_Bankaccount", "Custom_Bankname" }) {
			c.put(key, "");
		}
		c.put("Custom_Name", name);
		c.put("Custom_Cellphone", phone);
		c.put("Custom_Fanetaccounts", sendNet);
		c.put("Custom_Leixin", kind);
		c.put("Custom_Changyundanjia", price);
		return c;
	}

	private static boolean contains(List<MyFarvotesPeople_Info> list, String name) {
		for (MyFarvotesPeople_Info info : list) {
			if (name.equals(info.getCustom_Name())) {
				return true;
			}
		}
		return false;
	}
}
