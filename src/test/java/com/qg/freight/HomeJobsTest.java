package com.qg.freight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.ComThriftMsg;
import com.qg.freight.activity.forvotes.NewHuanPiaoActivity;
import com.qg.freight.activity.home.DataActivity;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemOne;
import com.qg.freight.activity.home.ItemThree;
import com.qg.freight.activity.home.ItemTwo;
import com.qg.freight.activity.home.QieHuanActivity;
import com.qg.freight.activity.home.SelectActivity;
import com.qg.freight.activity.login.ChangeMmActivity;
import com.qg.freight.activity.login.LoginActivity;
import com.qg.freight.activity.setting.PicWaybillActivity;
import com.qg.freight.activity.setting.SettingActivity;
import com.qg.freight.activity.waybill.ChatWaybillActivity;
import com.qg.freight.activity.waybill.CommitWayBillActivity;
import com.qg.freight.activity.waybill.DiaoWaybillActivity;
import com.qg.freight.activity.waybill.DownWaybillActivity;
import com.qg.freight.activity.waybill.NativeWayBillActivity;
import com.qg.freight.activity.waybill.SendWaybillActivity;
import com.qg.freight.activity.waybill.SignWaybillActivity;
import com.qg.freight.activity.waybill.WayBillActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.info.WayBillnum_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Utility;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import freightstub.FreightStub;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private final List<Activity> homes = new ArrayList<Activity>();

	/** The device has an SD card and has granted the permissions the home screen asks for; home screens opened are noted. */
	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
				"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof HomeActivity) {
					homes.add(a);
				}
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/** Closes the home screens left open, as leaving the app does, so their print-service search stops. */
	@After
	public void tearDown() {
		for (Activity a : homes) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	private static String pref(Activity a, String name, String key) {
		return AppUtils.readPreferences(a, name, key);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the home screen's start-up calls have answered (title, finance, config, server time). */
	private static void ready(final HomeActivity home) throws Exception {
		Host.until(() -> text(home, R.id.home_title_text).contains("(")
				&& !pref(home, "HOME_CaiWu_INFO_Name", "HOME_CaiWu_INFO_Key").isEmpty()
				&& !pref(home, "HOME_Config_INFO_Name", "HOME_Config_INFO_Key").isEmpty()
				&& !pref(home, "LABLE_NAME", "TIME_NAME").isEmpty()
				&& bound(home));
		Host.settle(300);
	}

	private static boolean bound(HomeActivity home) {
		return text(home, R.id.saomiao_text).equals("打印服务绑定成功");
	}

	/** The waybill numbers stored on the phone. */
	private static List<WayBillnum_Info> numbers() throws Exception {
		return HomeActivity.st_mDb.findAll(Selector.from(WayBillnum_Info.class));
	}

	/** The latest alert dialog, waited for, with the given message. */
	private static AlertDialog dialog(final String message) throws Exception {
		Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void toast(final String text) throws Exception {
		Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The class the given activity asked to start, or null. */
	private static String started(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}


	/** Clicks a button of a home page, past the double-click guard. */
	private static void tap(HomeActivity home, Class<? extends View> page, int id) throws Exception {
		Host.settle(850);
		View root = page == null ? home.getWindow().getDecorView() : Host.find(home.getWindow().getDecorView(), page);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		for (int i = 0; root == null && i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			Host.settle(50);
			root = Host.find(home.getWindow().getDecorView(), page);
		}
		root.findViewById(id).performClick();
		Host.settle(100);
	}

	/** Logs out through the exit button and its confirm dialog; returns the login screen it opens. */
	static LoginActivity logOut(HomeActivity home) throws Exception {
		// home's print-service search ends first: its answer would reach a finished home
		Host.until(() -> bound(home));
		// home's runtime permission request goes first
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		tap(home, null, R.id.btn_exitsystem);
		dialog("确定退出登录？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Host.next(home, LoginActivity.class);
	}

	// ===================== LoginActivity =====================

	/** Job 1: with a saved user key the launcher goes straight to the home screen. */
	@Test
	public void job1_savedKeyEntersHomeDirectly() throws Exception {
		Host.login();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertNotNull(Host.next(again, HomeActivity.class));
	}

	/** Job 2 checks: no network, an empty field, a company code the route does not know, a wrong password, each with its answer. */
	@Test
	public void job2_wrongInputsAnswerWithTheirMessages() throws Exception {
		Host.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.login_btn).performClick();
		dialog("当前没有网络").dismiss();
		shadowOf(cm).setActiveNetworkInfo(net);
		Host.type(login, R.id.companyName, "demo-gz");
		Host.type(login, R.id.userName, "admin");
		login.findViewById(R.id.login_btn).performClick();
		dialog("请输入账号或密码").dismiss();
		Host.type(login, R.id.passWord, "123456");
		Host.type(login, R.id.companyName, "acme");
		login.findViewById(R.id.login_btn).performClick();
		dialog("公司代码不存在：acme").dismiss();
		Host.type(login, R.id.companyName, "demo-gz");
		Host.type(login, R.id.passWord, "654321");
		login.findViewById(R.id.login_btn).performClick();
		dialog("网点、账号或密码不正确");
		assertNull(started(login));
	}

	/** Job 2: a company name with no "_" goes to the route as the company code itself, which the route knows. */
	@Test
	public void job2_nameWithoutUnderscoreIsSentAsCompanyCode() throws Exception {
		Host.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Host.type(login, R.id.companyName, "demo");
		Host.type(login, R.id.userName, "admin");
		Host.type(login, R.id.passWord, "123456");
		login.findViewById(R.id.login_btn).performClick();
		// 路由通过（写下了服务地址），登录时网点demo不存在
		dialog("网点、账号或密码不正确");
		assertEquals(Host.server().routeUrl(), pref(login, "Service_IP_NAME", "Service_IP_KEY"));
	}

	/** Job 4: the clear marks empty the user name and the password. */
	@Test
	public void job4_clearMarksEmptyTheirField() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Host.type(login, R.id.userName, "admin");
		Host.type(login, R.id.passWord, "123456");
		login.findViewById(R.id.userName).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.psw_close).getVisibility());
		login.findViewById(R.id.uin_close).performClick();
		login.findViewById(R.id.psw_close).performClick();
		assertEquals("", text(login, R.id.userName));
		assertEquals("", text(login, R.id.passWord));
		assertEquals(View.GONE, login.findViewById(R.id.psw_close).getVisibility());
	}

	// ===================== HomeActivity =====================

	/** Job 5: the start-up sync shows the company and net, caches the replies and stores waybill numbers. */
	@Test
	public void job5_startUpSyncFillsHome() throws Exception {
		final HomeActivity home = Host.login();
		ready(home);
		assertEquals("示例物流(广州总部)", text(home, R.id.home_title_text));
		Host.until(() -> !numbers().isEmpty());
		assertEquals(500, numbers().get(0).getWaybill_count());
		assertTrue(HomeActivity.mThriftConfig_info.maplist_MapArgs.containsKey("PHONECREATEPAGEDEMO"));
	}

	/** Job 5 check: with no server address saved the home screen sends the user back to log in. */
	@Test
	public void job5_noServerAddressSendsBackToLogin() throws Exception {
		HomeActivity first = Host.login();
		ready(first);
		AppUtils.writePreferences(first, "Service_IP_NAME", "Service_IP_KEY", "");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("账号信息有误，请重新登陆！", i.getStringExtra("Result"));
	}

	/** Job 6: a newer version on the server is offered, downloaded in parts and handed to the installer. */
	@Test
	public void job6_newerVersionIsDownloadedAndInstalled() throws Exception {
		FreightStub server = Host.server();
		byte[] apk = new byte[20000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		server.apk = apk;
		server.seed.setProperty("app.version", "2");
		try {
			HomeActivity home = Host.login();
			dialog(home.getString(R.string.soft_update_info)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.until(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent install = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			server.seed.setProperty("app.version", "1");
			server.apk = null;
		}
	}

	/** Jobs 7, C1: after a login on another device the home screen's calls answer -2 and send the user back to log in. */
	@Test
	public void job7_loginElsewhereSendsBackToLogin() throws Exception {
		HomeActivity home = Host.login();
		ready(home);
		ComThriftMsg other = new ComThriftMsg();
		other.map_Args = new HashMap<String, String>();
		other.map_Args.put("Key_NetAcc", "demo_gz");
		other.map_Args.put("Key_EmployeeAcc", "admin");
		other.map_Args.put("Key_EmployeePwd", "123456");
		other.map_Args.put("Key_CompanyAcc", "demo");
		assertNotNull(new WebService().webService_appLogin(Host.server().routeUrl(), Utility.SerializationAES(other)));
		home.onBackPressed();
		LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HomeActivity reopened = Host.next(launcher, HomeActivity.class);
		LoginActivity login = Host.next(reopened, LoginActivity.class);
		assertEquals("检测到您的账户在其他设备登陆，请重新登陆！", text(login, R.id.login_msg));
	}

	/** Job 8: a net whose uncollected goods value is over its limit may not open the grid entries. */
	@Test
	public void job8_codOverLimitBlocksEntries() throws Exception {
		FreightStub server = Host.server();
		Map<String, String> w = new HashMap<String, String>(), c = new HashMap<String, String>();
		w.put("Biao_Sendaccount", "demo_gz");
		c.put("Biao_Id", "J8-1");
		c.put("Biao_Status", "未收");
		c.put("Biao_YushouData", "250000");
		server.waybills.put("J8-1", w);
		server.collections.put("J8-1", c);
		try {
			HomeActivity home = Host.login();
			ready(home);
			tap(home, ItemTwo.class, R.id.btn_sendwaybill);
			dialog("公司对您网点设置了委托代收限额 200000 元，目前您的委托代收已经超过此限额，您只能操作委托代收回账功能");
			assertNull(started(home));
		} finally {
			server.waybills.remove("J8-1");
			server.collections.remove("J8-1");
		}
	}

	/** Job 9: the LAN print service is found and bound; a saved Bluetooth printer is shown as bound. */
	@Test
	public void job9_printServiceAndPrinterStatus() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JLP351");
		final HomeActivity home = Host.login();
		assertEquals("绑定成功 00:11:22:33:44:55", text(home, R.id.dayinji_text));
		Host.until(() -> bound(home));
	}

	/** Jobs 10, 11: the build entry shows today's totals and the net grid; a net opens the waybill screen. */
	@Test
	public void job10_11_todaysTotalsThenNetOpensWaybill() throws Exception {
		HomeActivity home = Host.login();
		ready(home);
		Host.until(() -> !numbers().isEmpty());
		for (String[] v : new String[][] { { "现付", "30", "100" }, { "提付", "50", "0" } }) {
			NeWaybilly_Info b = new NeWaybilly_Info();
			b.setUser_account("admin");
			b.setNet_account("demo_gz");
			b.setOpdate(Utility.GetNowDate());
			b.setPay_meth(v[0]);
			b.setAggregate_expenses(v[1]);
			b.setThe_cod(v[2]);
			b.setXianFu("0");
			b.setTiFu("0");
			b.setHuiFu("0");
			b.setDianFu_Fei("0");
			b.setHuikou_YiFei("0");
			HomeActivity.st_mDb.save(b);
		}
		tap(home, ItemOne.class, R.id.btn_buildwaybill);
		assertEquals("今日手机建单:2单 | 提付:50 | 现付:30 | 回付:0 | 委托代收:100 | 垫付:0 | 拓展已付:0", text(home, R.id.data_select_text));
		GridView grid = (GridView) home.findViewById(R.id.data_select_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(WayBillActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("Style"));
		assertEquals("demo_sh", i.getStringArrayExtra("MYMSG")[10]);
	}

	/** Jobs 12-22: each grid entry and top-bar button opens its screen (page three once dispatch is switched on). */
	@Test
	public void job12to22_entriesOpenTheirScreens() throws Exception {
		AppUtils.writePreferences(RuntimeEnvironment.getApplication(), "DIAODU_NAME", "DIAODU_KEY", "开启");
		HomeActivity home = Host.login();
		ready(home);
		Object[][] entries = { { ItemOne.class, R.id.btn_commitwaybill, NativeWayBillActivity.class },
				{ ItemOne.class, R.id.btn_selectwaybill, CommitWayBillActivity.class },
				{ ItemOne.class, R.id.btn_reconciliation, NewHuanPiaoActivity.class },
				{ ItemTwo.class, R.id.btn_commitwaybill, PicWaybillActivity.class },
				{ ItemTwo.class, R.id.btn_buildwaybill, DownWaybillActivity.class },
				{ ItemTwo.class, R.id.btn_sendwaybill, SendWaybillActivity.class },
				{ ItemTwo.class, R.id.btn_reconciliation, SignWaybillActivity.class },
				{ ItemThree.class, R.id.btn_diaoduwaybill, DiaoWaybillActivity.class },
				{ null, R.id.home_imgcaiwu, DataActivity.class }, { null, R.id.btn_appsetting, SettingActivity.class },
				{ null, R.id.btn_get_chat, ChatWaybillActivity.class } };
		for (Object[] e : entries) {
			@SuppressWarnings("unchecked")
			Class<? extends View> page = (Class<? extends View>) e[0];
			tap(home, page, (Integer) e[1]);
			assertEquals(((Class<?>) e[2]).getName(), started(home));
		}
	}

	/** Jobs 12-22 checks: an employee without the right to an entry is told so and nothing opens; without finance rights there is no finance button. */
	@Test
	public void job12to22_entryWithoutRightIsRefused() throws Exception {
		FreightStub server = Host.server();
		String was = server.seed.getProperty("employee.demo_gz.admin");
		server.seed.setProperty("employee.demo_gz.admin", "123456|王经理|020-88880001|派货签收-签收;");
		try {
			HomeActivity home = Host.login();
			ready(home);
			assertEquals(View.GONE, home.findViewById(R.id.home_imgcaiwu).getVisibility());
			tap(home, ItemTwo.class, R.id.btn_sendwaybill);
			toast("您没有此功能操作权限！");
			assertNull(started(home));
			tap(home, ItemTwo.class, R.id.btn_reconciliation);
			assertEquals(SignWaybillActivity.class.getName(), started(home));
		} finally {
			server.seed.setProperty("employee.demo_gz.admin", was);
		}
	}

	/** Job 23: log out after confirming; the saved user key is cleared. */
	@Test
	public void job23_logOutClearsTheKey() throws Exception {
		HomeActivity home = Host.login();
		ready(home);
		LoginActivity login = logOut(home);
		assertEquals("", AppUtils.getUserNameAndPassword(login).get("uesrKey"));
		assertEquals("demo_gz", text(login, R.id.companyName));
		assertTrue(home.isFinishing());
	}

	/** Job 24: five quick taps on the logo unlock the quick switch; after that a tap opens it. */
	@Test
	public void job24_hiddenQuickSwitch() throws Exception {
		HomeActivity home = Host.login();
		ready(home);
		for (int i = 0; i < 10 && !"开启VIP隐藏功能——快速切换".equals(ShadowToast.getTextOfLatestToast()); i++) {
			home.findViewById(R.id.home_imgtitle).performClick();
			Thread.sleep(100);
		}
		toast("开启VIP隐藏功能——快速切换");
		assertNull(started(home));
		home.findViewById(R.id.home_imgtitle).performClick();
		assertEquals(QieHuanActivity.class.getName(), started(home));
	}

	// ===================== SelectActivity =====================

	/** Job 25: opened by the host after a login, it shows the company and offers a newer version. */
	@Test
	public void job25_selectShowsCompanyAndOffersUpdate() throws Exception {
		FreightStub server = Host.server();
		ready(Host.login());
		server.seed.setProperty("app.version", "2");
		try {
			final SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
			Host.until(() -> text(select, R.id.home_title_text).equals("示例物流"));
			dialog(select.getString(R.string.soft_update_info));
			assertNull(started(select));
		} finally {
			server.seed.setProperty("app.version", "1");
		}
	}

	// ===================== QieHuanActivity / ChangeMmActivity =====================

	/** Opens the account switch screen through the settings. */
	private static QieHuanActivity switchScreen(HomeActivity home) throws Exception {
		tap(home, null, R.id.btn_appsetting);
		SettingActivity setting = Host.next(home, SettingActivity.class);
		setting.findViewById(R.id.myself_qiehuan_view).performClick();
		return Host.next(setting, QieHuanActivity.class);
	}

	/** Jobs 29, 30, 3, 31: saved accounts are listed; one is switched to (auto-login), then another deleted. */
	@Test
	public void job29_30_3_31_listSwitchAndDeleteAccounts() throws Exception {
		HomeActivity sh = Host.login("demo-sh", "zhang", "123456");
		ready(sh);
		logOut(sh);
		HomeActivity bj = Host.login("demo-bj", "li", "123456");
		ready(bj);
		QieHuanActivity qh = switchScreen(bj);
		ListView list = (ListView) qh.findViewById(R.id.listview_pic);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("上海分部", QieHuanActivity.mAllCustomList.get(0).getName());
		assertTrue(QieHuanActivity.mAllCustomList.get(1).isIs_Select());
		list.performItemClick(null, 0, 0);
		dialog("您确定切换到 (上海分部) 网点吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginActivity auto = Host.next(qh, LoginActivity.class);
		HomeActivity back = Host.next(auto, HomeActivity.class);
		ready(back);
		assertEquals("示例物流(上海分部)", text(back, R.id.home_title_text));
		qh = switchScreen(back);
		final ListView rows = (ListView) qh.findViewById(R.id.listview_pic);
		int bjRow = "北京分部".equals(QieHuanActivity.mAllCustomList.get(0).getName()) ? 0 : 1;
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, bjRow, bjRow);
		dialog("您确定删除 (北京分部) 网点吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.until(() -> rows.getAdapter().getCount() == 1);
		ComThriftMsg saved = Utility.UnSerializationUnGzipMsg(pref(qh, "LABLE_NAME", "QIEHUANKEY"));
		assertEquals(1, saved.list_MapArgs.size());
		assertEquals("demo_sh", saved.list_MapArgs.get(0).get("net"));
	}

	/** Job 32: change the password from the settings (after its input checks), then log in with the new one. */
	@Test
	public void job32_changePasswordThenLogInWithNewOne() throws Exception {
		FreightStub server = Host.server();
		String was = server.seed.getProperty("employee.demo_bj.li");
		try {
			HomeActivity home = Host.login("demo-bj", "li", "123456");
			ready(home);
			tap(home, null, R.id.btn_appsetting);
			SettingActivity setting = Host.next(home, SettingActivity.class);
			setting.findViewById(R.id.myself_user_info).performClick();
			ChangeMmActivity mm = Host.next(setting, ChangeMmActivity.class);
			mm.findViewById(R.id.chang_btn_ok).performClick();
			dialog("请输入旧密码！").dismiss();
			Host.type(mm, R.id.change_old_edit, "123456");
			Host.type(mm, R.id.change_new_edit, "abc789");
			Host.type(mm, R.id.change_copy_edit, "abc78");
			mm.findViewById(R.id.chang_btn_ok).performClick();
			dialog("两次密码输入不同！").dismiss();
			Host.type(mm, R.id.change_old_edit, "000000");
			Host.type(mm, R.id.change_copy_edit, "abc789");
			mm.findViewById(R.id.chang_btn_ok).performClick();
			toast("原密码不正确");
			Host.type(mm, R.id.change_old_edit, "123456");
			mm.findViewById(R.id.chang_btn_ok).performClick();
			LoginActivity login = Host.next(mm, LoginActivity.class);
			assertEquals("密码修改成功，请用新密码重新登陆！", text(login, R.id.login_msg));
			assertNotNull(Host.login("demo-bj", "li", "abc789"));
		} finally {
			server.seed.setProperty("employee.demo_bj.li", was);
		}
	}
}
