package com.qg.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.home.ItemOne;
import com.qg.freight.activity.home.ItemTwo;
import com.qg.freight.activity.waybill.CommitWayBillActivity;
import com.qg.freight.activity.waybill.CommitWayBillActivityBak;
import com.qg.freight.activity.waybill.DSWayBillActivity;
import com.qg.freight.activity.waybill.InfoBakWayBillActivity;
import com.qg.freight.activity.waybill.FindWayBillActivity;
import com.qg.freight.activity.waybill.InfoWayBillActivity;
import com.qg.freight.activity.waybill.SignWaybillActivity;
import com.qg.freight.activity.waybill.ModifyWayBillActivity;
import com.qg.freight.activity.waybill.NativeWayBillActivity;
import com.qg.freight.activity.waybill.TransportActivity;
import com.qg.freight.activity.waybill.TransportBakActivity;
import com.qg.freight.info.NeWaybilly_Info;
import com.qg.freight.tools.AppUtils;
import com.qg.freight.tools.Constant;
import com.qg.freight.tools.Utility;
import com.qg.freight.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {

	/**
	 * Jobs 108, 110, 111: the local list shows what is pending; the two rows ticked by their boxes are uploaded alone,
	 * then select all and submit uploads the rest.
	 */
	@Test
	public void job108_111_listSelectAllAndSubmitLocalWaybills() throws Exception {
		HomeActivity home = Host.login();
		// Three rows go to the first other net, so the pending counter starts at three and the
		// list is expected to show them in save order.
		String a = saveLocal(home, "张一"), b = saveLocal(home, "张二"), c = saveLocal(home, "张三");
		final NativeWayBillActivity nat = openNative(home);
		assertEquals("剩余3票未提交!", text(nat, R.id.text_shengyu));
		ListView list = (ListView) nat.findViewById(R.id.waybll_list);
		// Ticks positions 0 and 2, which the later asserts tie to a and c. isShown is checked
		// first because performClick also fires on a hidden box, and a hidden box would not prove
		// the row is offered for upload.
		for (int position : new int[] { 0, 2 }) {
			View box = row(list, position).findViewById(R.id.checkBox1);
			assertTrue(box.isShown());
			box.performClick();
		}
		nat.findViewById(R.id.btn_submityd).performClick();
		toast("成功:2票");
		assertEquals("剩余1票未提交!", text(nat, R.id.text_shengyu));
		assertTrue(Host.server().waybills.containsKey(a));
		assertFalse(Host.server().waybills.containsKey(b));
		assertEquals("新单", Host.server().waybills.get(c).get("Biao_Status"));
		// A second tap straight after the first could be dropped by the screen's fast-click guard,
		// hence the pause.
		later();
		// Select all now covers b and the two already submitted rows, yet the toast counts one, so
		// submitted rows are expected to be left out of the upload.
		nat.findViewById(R.id.btn_waybll_all).performClick();
		nat.findViewById(R.id.btn_submityd).performClick();
		toast("成功:1票");
		assertEquals("所有运单已上传!", text(nat, R.id.text_shengyu));
		assertTrue(Host.server().waybills.containsKey(b));
		// Reads b back from the local database to see that its submitted flag was set.
		assertTrue(local(b).isIs_Submit());
	}

	/** Job 111's checks: nothing selected, or only submitted rows, gives the code's own message. */
	@Test
	public void job111_submitWithoutValidSelectionIsRefused() throws Exception {
		HomeActivity home = Host.login();
		saveLocal(home, "李三");
		NativeWayBillActivity nat = openNative(home);
		// Nothing is ticked, and the toast is read with no wait, so the refusal is expected to be
		// shown on the main thread before any upload starts.
		nat.findViewById(R.id.btn_submityd).performClick();
		assertEquals("请选择运单，或选择有效的运单！", ShadowToast.getTextOfLatestToast());
	}

	/** Job 109: the net grid filters the local list by destination; 所有 shows every row again. */
	@Test
	public void job109_filterLocalWaybillsByDestination() throws Exception {
		HomeActivity home = Host.login();
		// The second other net, so the two rows below differ in destination; saveLocal's default
		// is index 0.
		Map<String, String> net = otherNets().get(1);
		saveLocal(home, "赵一");
		saveLocal(home, "赵二", net);
		final NativeWayBillActivity nat = openNative(home);
		final ListView list = (ListView) nat.findViewById(R.id.waybll_list);
		assertEquals(2, list.getAdapter().getCount());
		nat.findViewById(R.id.chanenet_btn).performClick();
		GridView grid = (GridView) nat.findViewById(R.id.data_select_gridview);
		// Grid item 2 is expected to be the net at otherNets index 1, as the button text checked
		// below confirms.
		shadowOf(grid).performItemClick(2);
		// The filtered list may be filled off the main thread, so the test waits for the count to
		// drop to one.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals(net.get("Name"), text(nat, R.id.chanenet_btn));
		// The picker panel is expected to hide once a net is picked.
		assertEquals(View.GONE, nat.findViewById(R.id.select_home_view).getVisibility());
		assertEquals("收货人：赵二", text(row(list, 0), R.id.waybill_Consignee));
	}

	/** Jobs 112-114: a Bluetooth-bound printer prints the ticked waybill, its labels and the detail list. */
	@Test
	public void job112_114_printWaybillLabelsAndDetailList() throws Exception {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Written before login so the screens find Bluetooth chosen for both print kinds. The two
		// printer addresses differ, so the log shows which printer each job opened.
		AppUtils.writePreferences(app, "LABLE_NAME", "DAYINFS_KEY", "蓝牙");
		AppUtils.writePreferences(app, "LABLE_NAME", "DAYINBIAOFS_KEY", "蓝牙");
		AppUtils.writePreferences(app, "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JQ");
		AppUtils.writePreferences(app, "BQPRINT_NAME", "BQPRINT_KEY", "00:11:22:33:44:66#JQ");
		HomeActivity home = Host.login();
		String num = saveLocal(home, "钱一");
		NativeWayBillActivity nat = openNative(home);
		nat.findViewById(R.id.btn_priteyd).performClick();
		// Printing with nothing ticked is refused with a toast.
		assertEquals("请先选择运单", ShadowToast.getTextOfLatestToast());
		View row = row((ListView) nat.findViewById(R.id.waybll_list), 0);
		assertTrue(row.findViewById(R.id.checkBox1).isShown());
		assertTrue(row.findViewById(R.id.lable_num).isShown());
		((TextView) row.findViewById(R.id.lable_num)).setText("2");
		row.findViewById(R.id.checkBox1).performClick();
		later();
		nat.findViewById(R.id.btn_priteyd).performClick();
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
		// The waybill print is expected to leave 1 in the local row's KuoZhanOne_Fei.
		assertEquals("1", local(num).getKuoZhanOne_Fei());
		// printed() joins the PrinterStub log lines; the first address proves the waybill print
		// used the PRINT_KEY printer.
		assertTrue(printed().contains("Port open 00:11:22:33:44:55"));
		later();
		// Cleared so the label checks below see only the label job's lines.
		ShadowLog.clear();
		nat.findViewById(R.id.btn_pritelab).performClick();
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
		assertTrue(printed().contains("00:11:22:33:44:66"));
		assertTrue(printed().contains("第2件"));
		assertFalse(printed().contains("第3件"));
		later();
		// The detail list asks first; the positive button starts printing, and settle lets it
		// finish before the toast is read.
		nat.findViewById(R.id.chongzhi_btn).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定对你选择的运单打印统计详情！", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(50);
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
	}

	/** Job 115: in edit mode a row's delete asks first, then marks the row deleted (kept, greyed, not pending). */
	@Test
	public void job115_softDeleteLocalWaybill() throws Exception {
		HomeActivity home = Host.login();
		String num = saveLocal(home, "孙一");
		NativeWayBillActivity nat = openNative(home);
		// Switches the list into edit mode, where rows show their delete and 修改 buttons.
		nat.findViewById(R.id.btn_waybll_delete).performClick();
		ListView list = (ListView) nat.findViewById(R.id.waybll_list);
		row(list, 0).findViewById(R.id.waybill_item_delet).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The question is built from the row's goods_num and consignee, so goods_num is read back
		// from the local database.
		assertEquals("确定删除" + local(num).getGoods_num() + "  孙一的运单吗？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(50);
		// Soft delete: the row stays in the database with its flag set, and it still sits at
		// position 0 of the list.
		assertTrue(local(num).isIs_Delete());
		assertEquals("所有运单已上传!", text(nat, R.id.text_shengyu));
		assertEquals("已删除", text(row(list, 0), R.id.goods_name));
		// A deleted row loses both its tick box and its label count.
		assertFalse(row(list, 0).findViewById(R.id.checkBox1).isShown());
		assertFalse(row(list, 0).findViewById(R.id.lable_num).isShown());
	}

	/** Job 116: in edit mode a row's 修改 opens the edit screen on that waybill. */
	@Test
	public void job116_editRowOpensModifyScreen() throws Exception {
		HomeActivity home = Host.login();
		String num = saveLocal(home, "周一");
		NativeWayBillActivity nat = openNative(home);
		nat.findViewById(R.id.btn_waybll_delete).performClick();
		row((ListView) nat.findViewById(R.id.waybll_list), 0).findViewById(R.id.native_btn_xiugai).performClick();
		// peek leaves the intent queued, so Host.next can still take it after the extra is
		// checked.
		android.content.Intent i = shadowOf(nat).peekNextStartedActivity();
		assertEquals(num, i.getStringExtra("Intent_WayBill_Num"));
		ModifyWayBillActivity m = Host.next(nat, ModifyWayBillActivity.class);
		// re_people is expected to show the consignee of the row that was opened.
		assertEquals("周一", text(m, R.id.re_people));
	}

	/** Checks of jobs 112-115: no selection, and deleting without the right, answer with the code's messages. */
	@Test
	public void job112_115_checksWithoutSelectionOrRight() throws Exception {
		HomeActivity home = Host.login();
		saveLocal(home, "吴一");
		NativeWayBillActivity nat = openNative(home);
		// Label printing with nothing ticked.
		nat.findViewById(R.id.btn_pritelab).performClick();
		assertEquals("请先选择运单！", ShadowToast.getTextOfLatestToast());
		// Pause so the next tap is not dropped by the fast-click guard.
		later();
		nat.findViewById(R.id.chongzhi_btn).performClick();
		assertEquals("请先选择运单！", ShadowToast.getTextOfLatestToast());
		// gAuthorityAll is a static on HomeActivity. finally puts "ALL" back even when the assert
		// fails, so the restricted list does not reach other tests that share the static.
		HomeActivity.gAuthorityAll = "综合管理-综合查询;"; // 一个只有查询权限的员工
		try {
			nat.findViewById(R.id.btn_waybll_delete).performClick();
			assertEquals("您没有此功能操作权限！", ShadowToast.getTextOfLatestToast());
		} finally {
			HomeActivity.gAuthorityAll = "ALL";
		}
	}

	/** Jobs 117, 119, 120, 122: filters and a query list the waybill with totals; its row opens the detail with tracking. */
	@Test
	public void job117_122_queryWithFiltersThenOpenDetail() throws Exception {
		HomeActivity home = Host.login();
		String num = upload(home, "郑查询");
		final CommitWayBillActivity q = openQuery(home);
		// One grid serves all three pickers; each button fills it with its own choices and an item
		// click picks one.
		GridView grid = (GridView) q.findViewById(R.id.data_select_gridview);
		q.findViewById(R.id.yundanstaus_btn).performClick();
		// Item 1 is expected to be the 新单 status, as the next assert shows.
		shadowOf(grid).performItemClick(1);
		assertEquals("新单", text(q, R.id.yundanstaus_btn));
		q.findViewById(R.id.chanenet_btn).performClick();
		shadowOf(grid).performItemClick(1);
		q.findViewById(R.id.chanetiaojian_btn).performClick();
		// Item 8 is the 收货人 condition, so the typed text is matched against consignees.
		shadowOf(grid).performItemClick(8);
		assertEquals("收货人", text(q, R.id.chanetiaojian_btn));
		Host.type(q, R.id.editext_wayinfo, "郑查询");
		q.findViewById(R.id.btn_findcustom).performClick();
		// The query runs off the main thread; the summary line becomes visible only when the
		// results arrive.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return q.findViewById(R.id.c_info_shuom).getVisibility() == View.VISIBLE;
			}
		});
		// The numbers follow build's fields: one waybill, Goods_Number "3" pieces, TiFu "0",
		// XianFu "30". startsWith is used because more totals follow on the same line.
		assertTrue(text(q, R.id.c_info_shuom), text(q, R.id.c_info_shuom).startsWith("单数：1 | 件数：3 | 提付：0 | 现付：30"));
		// Tapping the row's down_checkBox opens the detail screen.
		row((ListView) q.findViewById(R.id.content_view), 0).findViewById(R.id.down_checkBox).performClick();
		final FindWayBillActivity f = Host.next(q, FindWayBillActivity.class);
		// The detail text is loaded off the main thread, so the test waits for its heading.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(f, R.id.msg_view).startsWith("运单详细信息");
			}
		});
		assertEquals(num, text(f, R.id.waybill_goodtitle));
		assertEquals("新单", text(f, R.id.waybill_status));
		// btn_waybll closes the detail screen.
		f.findViewById(R.id.btn_waybll).performClick();
		assertTrue(f.isFinishing());
	}

	/** Job 118: with 运单号 chosen, the camera screen reads the number and its A/B/C suffix is dropped. */
	@Test
	public void job118_scanNumberWithCamera() throws Exception {
		HomeActivity home = Host.login();
		CommitWayBillActivity q = openQuery(home);
		q.findViewById(R.id.chanetiaojian_btn).performClick();
		// Item 4 is the 运单号 condition, which brings up the scan button.
		shadowOf((GridView) q.findViewById(R.id.data_select_gridview)).performItemClick(4);
		assertEquals(View.VISIBLE, q.findViewById(R.id.btn_sm).getVisibility());
		q.findViewById(R.id.btn_sm).performClick();
		// The started intent is peeked before Host.next takes it, because receiveResult below
		// needs the same intent to match the request.
		Intent asked = shadowOf(q).peekNextStartedActivityForResult().intent;
		CaptureActivity cap = Host.next(q, CaptureActivity.class);
		// Feeds the capture screen a camera frame showing a barcode of the text; a good read
		// finishes the screen with its result.
		camera(cap, "10000123B");
		assertTrue(cap.isFinishing());
		// The two activities are built separately, so the capture screen's result is handed back
		// to the query screen by hand.
		shadowOf(q).receiveResult(asked, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
		// 10000123B comes back as 10000123: the trailing suffix letter is dropped.
		assertEquals("10000123", text(q, R.id.editext_wayinfo));
	}

	/** Job 119's checks: an empty condition or a cleared date answers with the code's messages. */
	@Test
	public void job119_queryNeedsConditionAndDates() throws Exception {
		HomeActivity home = Host.login();
		CommitWayBillActivity q = openQuery(home);
		// No condition typed yet, so the condition check comes first.
		q.findViewById(R.id.btn_findcustom).performClick();
		assertEquals("必须输入查询条件", ShadowToast.getTextOfLatestToast());
		Host.type(q, R.id.editext_wayinfo, "x");
		// The negative button of the begin-date dialog is expected to clear the date, as the empty
		// text below shows.
		q.findViewById(R.id.btn_down_qibeigin).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle(20);
		assertEquals("", text(q, R.id.editext_riqibegin));
		// With a condition now typed, the next check is the cleared start date.
		q.findViewById(R.id.btn_findcustom).performClick();
		assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
	}

	/** Jobs 124, 127: from the edit screen, an internal line needs a pick, then goes back as name and account. */
	@Test
	public void job124_127_internalTransferBackToEditScreen() throws Exception {
		HomeActivity home = Host.login();
		// Opens the edit screen on a fresh local row addressed to the first other net.
		ModifyWayBillActivity m = openModify(home, otherNets().get(0));
		TransportActivity t = openTransport(m);
		// Choosing the internal radio and pressing OK with no row picked brings up the dialog
		// checked below.
		t.findViewById(R.id.neibu_radioButton).performClick();
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("请先在内部转运中选择地址！", dialogMessage());
		// The expected pick is row 1 of Phone_GetAllNetsNew, so the internal list is expected to
		// follow that list's order.
		Map<String, String> net = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetAllNetsNew").get(1);
		shadowOf((ListView) t.findViewById(R.id.neibu_list)).performItemClick(1);
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertTrue(t.isFinishing());
		assertEquals(net.get("Name"), shadowOf(t).getResultIntent().getStringExtra("trans_name"));
		assertEquals(net.get("Account"), shadowOf(t).getResultIntent().getStringExtra("trans_account"));
		// The intent taken here is the one openTransport peeked; handing it back with the result
		// makes the edit screen apply the transfer.
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		// The destination text becomes the original net's name, 转, then the picked net's name.
		assertEquals(otherNets().get(0).get("Name") + "转" + net.get("Name"), text(m, R.id.waybill_to));
	}

	/** Jobs 125, 126: company lines are filtered by text and picked; a self-entered line is kept for next time. */
	@Test
	public void job125_126_externalAndSelfEnteredLines() throws Exception {
		HomeActivity home = Host.login();
		// A net with company lines, so the external list has rows.
		ModifyWayBillActivity m = openModify(home, linedNet());
		TransportActivity t = openTransport(m);
		t.findViewById(R.id.zilu_radioButton).performClick();
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("自录转运请输入地址！", dialogMessage());
		Host.type(t, R.id.trans_zilu_edit, "杭州专线");
		t.findViewById(R.id.trans_btn_ok).performClick();
		// A self-entered line is returned under its typed name.
		assertEquals("杭州专线", shadowOf(t).getResultIntent().getStringExtra("trans_name"));
		// Takes the queued intent off, so the next openTransport's peek sees the new one.
		shadowOf(m).getNextStartedActivity();
		t = openTransport(m);
		t.findViewById(R.id.waibu_radioButton).performClick();
		ListView lines = (ListView) t.findViewById(R.id.waibu_list);
		// The three rows include the line typed above, which shows it was stored; job 128 is left
		// with two once its own line is deleted.
		assertEquals(3, lines.getAdapter().getCount());
		Host.type(t, R.id.trans_waibu_edit, "无锡");
		// Typing filters the list at once, with no wait.
		assertEquals(1, lines.getAdapter().getCount());
		shadowOf(lines).performItemClick(0);
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("无锡专线", shadowOf(t).getResultIntent().getStringExtra("trans_name"));
		// A company line is returned with an empty account.
		assertEquals("", shadowOf(t).getResultIntent().getStringExtra("trans_account"));
	}

	/** Job 128: a company line can't be edited; a self-entered line is deleted after the question; cancel returns "". */
	@Test
	public void job128_editOrDeleteLines() throws Exception {
		HomeActivity home = Host.login();
		ModifyWayBillActivity m = openModify(home, linedNet());
		TransportActivity t = openTransport(m);
		t.findViewById(R.id.zilu_radioButton).performClick();
		Host.type(t, R.id.trans_zilu_edit, "佛山专线");
		t.findViewById(R.id.trans_btn_ok).performClick();
		shadowOf(m).getNextStartedActivity();
		t = openTransport(m);
		SwipeMenuListView lines = (SwipeMenuListView) t.findViewById(R.id.waibu_list);
		// Positions are looked up by text because the order of company and own lines is not fixed
		// here.
		int company = position(lines, "苏州专线"), own = position(lines, "佛山专线");
		// Menu button 0 on a company line is refused with a toast.
		menu(lines, company, 0);
		assertEquals("该外转线路为公司设置线路，请联系公司进行修改！", ShadowToast.getTextOfLatestToast());
		// Menu button 1 on the own line asks before deleting.
		menu(lines, own, 1);
		assertEquals("删除该外转信息（注：公司配置的外转信息无法直接删除）", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(20);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals(-1, position(lines, "佛山专线"));
		t.findViewById(R.id.trans_btn_cancel).performClick();
		// Cancel returns an empty trans_name.
		assertEquals("", shadowOf(t).getResultIntent().getStringExtra("trans_name"));
	}

	/** Jobs 155-157: the sign list's row opens the detail with tracking; the sign form signs the waybill. */
	@Test
	public void job155_157_detailThenSignSingleWaybill() throws Exception {
		String num = arrived("陈签收");
		InfoWayBillActivity info = openInfo(num);
		assertEquals(num, text(info, R.id.waybill_goodtitle));
		// The tracking text comes from arrived's second step.
		assertTrue(text(info, R.id.msg_view).contains("广州总部 操作 到港"));
		// btn_down_new shows the sign form.
		info.findViewById(R.id.btn_down_new).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.edit_scrollView).getVisibility());
		Host.type(info, R.id.com_qsxm, "陈签收");
		Host.type(info, R.id.com_qsms, "本人签收");
		info.findViewById(R.id.btn_quren).performClick();
		assertEquals("你确认签收此单并保存所填数据吗？", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("签收成功");
		assertTrue(info.isFinishing());
		// Either of the two final statuses is accepted.
		assertTrue(Arrays.asList("签收", "完结").contains(Host.server().waybills.get(num).get("Biao_Status")));
		assertEquals("陈签收", Host.server().waybills.get(num).get("Biao_Qianshou"));
	}

	/** Job 157: an amount typed from its decimal point on leaves the sign form working; the sum follows once it is a number. */
	@Test
	public void job157_amountTypedFromDecimalPoint() throws Exception {
		InfoWayBillActivity info = openInfo(arrived("陈小数"));
		info.findViewById(R.id.btn_down_new).performClick();
		// "." alone is typed first; the form must keep working until ".5" makes it a number. The
		// total is expected to be 0.5 plus the com_ysfy amount, formatted by Utility.ChangeStr.
		Host.type(info, R.id.com_dgsf, ".");
		Host.type(info, R.id.com_dgsf, ".5");
		assertEquals(Utility.ChangeStr(String.valueOf(0.5 + Double.parseDouble(text(info, R.id.com_ysfy)))), text(info, R.id.com_ssfy));
	}

	/** Job 157's checks: an owed sign needs a repayment date after today. */
	@Test
	public void job157_owedSignNeedsLaterRepaymentDate() throws Exception {
		InfoWayBillActivity info = openInfo(arrived("陈欠费"));
		info.findViewById(R.id.btn_down_new).performClick();
		RadioGroup state = (RadioGroup) info.findViewById(R.id.zhuangtai);
		// The radio button is found by its text, since its index is not fixed here.
		for (int i = 0; i < state.getChildCount(); i++) {
			if (((TextView) state.getChildAt(i)).getText().toString().equals("欠费")) {
				state.getChildAt(i).performClick();
			}
		}
		Host.type(info, R.id.com_qsms, "月底还款");
		// GetDateAdd(0, ...) gives today's date, which is not after today, so signing is refused.
		Host.type(info, R.id.com_hkrq, Utility.GetDateAdd(0, "yyyy-MM-dd"));
		info.findViewById(R.id.btn_quren).performClick();
		assertEquals("您填写的还款时间必须是今天以后的日期!", ShadowToast.getTextOfLatestToast());
	}

	/** Job 158: an exception is applied for with a reason; the backend marks it 申异. */
	@Test
	public void job158_applyForException() throws Exception {
		String num = arrived("陈异常");
		InfoWayBillActivity info = openInfo(num);
		info.findViewById(R.id.btn_sqyc).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((TextView) d.findViewById(R.id.com_ycsq)).setText("货物破损;");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("此运单已申请异常");
		assertEquals("申异", Host.server().waybills.get(num).get("Biao_Status"));
		assertEquals("货物破损;", Host.server().waybills.get(num).get("Biao_Shenqing"));
	}

	/** Job 159: an arrival expense (a compensation) is applied for; the backend keeps the reason. */
	@Test
	public void job159_applyForArrivalExpense() throws Exception {
		String num = arrived("陈支出");
		InfoWayBillActivity info = openInfo(num);
		info.findViewById(R.id.btn_sqdgzc).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((TextView) d.findViewById(R.id.com_pcf)).setText("50");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("此运单已申请到港支出");
		assertEquals("申异", Host.server().waybills.get(num).get("Biao_Status"));
		assertTrue(Host.server().waybills.get(num).get("Biao_Shenqing").endsWith("赔偿费50;"));
	}

	/** Job 160: the receipt prints on the bound Bluetooth printer. */
	@Test
	public void job160_printReceipt() throws Exception {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Only the waybill printer is bound here, since the receipt uses PRINT_KEY's address.
		AppUtils.writePreferences(app, "LABLE_NAME", "DAYINFS_KEY", "蓝牙");
		AppUtils.writePreferences(app, "PRINT_NAME", "PRINT_KEY", "00:11:22:33:44:55#JQ");
		InfoWayBillActivity info = openInfo(arrived("陈小票"));
		// Cleared so the check below sees only the receipt job's lines.
		ShadowLog.clear();
		info.findViewById(R.id.btn_dayinxiaopiao).performClick();
		Host.settle(50);
		assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
		assertTrue(printed().contains("Port open 00:11:22:33:44:55"));
	}

	/** Job 121: the older query screen (opened by the host) lists the waybill with its counts. */
	@Test
	public void job121_olderQueryScreenListsWaybill() throws Exception {
		HomeActivity home = Host.login();
		String num = upload(home, "何旧查询");
		// Built directly, since no button is tapped to open it.
		final CommitWayBillActivityBak q = org.robolectric.Robolectric.buildActivity(CommitWayBillActivityBak.class).setup().get();
		Host.type(q, R.id.editext_wayinfo, "何旧查询");
		q.findViewById(R.id.btn_findcustom).performClick();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return q.findViewById(R.id.c_info_shuom).getVisibility() == View.VISIBLE;
			}
		});
		// The older screen writes its summary in a different format from the newer one.
		assertEquals("单数：1     件数：3", text(q, R.id.c_info_shuom));
		// mAllCustomList is the screen's static result list.
		assertEquals(num, CommitWayBillActivityBak.mAllCustomList.get(0).getWaybill_num());
		assertTrue(viewText(row((ListView) q.findViewById(R.id.content_view), 0)).contains("何旧查询"));
	}

	/** Job 123: the collection view (opened by the host, nothing hands it a waybill) only closes. */
	@Test
	public void job123_collectionViewCloses() throws Exception {
		Host.login();
		// Built with no extras; the test checks only that the close button finishes it.
		DSWayBillActivity ds = org.robolectric.Robolectric.buildActivity(DSWayBillActivity.class).setup().get();
		ds.findViewById(R.id.btn_waybll).performClick();
		assertTrue(ds.isFinishing());
	}

	/** Job 129: the older transfer screen (opened by the host) keeps a typed line, and long press deletes it but not a company line. */
	@Test
	public void job129_olderTransferScreen() throws Exception {
		Host.login();
		// MYMSG carries the account of the net that has company lines; the same intent is used to
		// rebuild the screen below.
		Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransportBakActivity.class).putExtra("MYMSG", linedNet().get("Account"));
		TransportBakActivity t = org.robolectric.Robolectric.buildActivity(TransportBakActivity.class, in).setup().get();
		t.findViewById(R.id.zilu_radioButton).performClick();
		Host.type(t, R.id.trans_zilu_edit, "江门专线");
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("江门专线", shadowOf(t).getResultIntent().getStringExtra("trans_name"));
		// A fresh screen has to load the stored line again, which shows that it was kept.
		t = org.robolectric.Robolectric.buildActivity(TransportBakActivity.class, in).setup().get();
		t.findViewById(R.id.waibu_radioButton).performClick();
		ListView lines = (ListView) t.findViewById(R.id.waibu_list);
		assertEquals(3, lines.getAdapter().getCount());
		int own = position(lines, "江门专线"), company = position(lines, "苏州专线");
		// The long-press listener is called directly with the row's view. For a company line the
		// count stays at 3 after confirming.
		lines.getOnItemLongClickListener().onItemLongClick(lines, row(lines, company), company, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(20);
		assertEquals(3, lines.getAdapter().getCount());
		// For the own line the count drops to 2.
		lines.getOnItemLongClickListener().onItemLongClick(lines, row(lines, own), own, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(20);
		assertEquals(2, lines.getAdapter().getCount());
		shadowOf(lines).performItemClick(position(lines, "无锡专线"));
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertEquals("无锡专线", shadowOf(t).getResultIntent().getStringExtra("trans_name"));
	}

	/** Job 129: OK on the older transfer screen after the picked last line moved up by a delete closes it without a crash. */
	@Test
	public void job129_okAfterDeleteAbovePickedLastLine() throws Exception {
		Host.login();
		Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransportBakActivity.class).putExtra("MYMSG", linedNet().get("Account"));
		TransportBakActivity t = org.robolectric.Robolectric.buildActivity(TransportBakActivity.class, in).setup().get();
		t.findViewById(R.id.zilu_radioButton).performClick();
		Host.type(t, R.id.trans_zilu_edit, "江门专线");
		t.findViewById(R.id.trans_btn_ok).performClick();
		t = org.robolectric.Robolectric.buildActivity(TransportBakActivity.class, in).setup().get();
		t.findViewById(R.id.waibu_radioButton).performClick();
		ListView lines = (ListView) t.findViewById(R.id.waibu_list);
		int own = position(lines, "江门专线");
		// The last row is picked first; the own line is expected above it.
		shadowOf(lines).performItemClick(lines.getAdapter().getCount() - 1);
		// Deleting the own line shifts the picked row up one place, so the position remembered at
		// pick time is now past the list's end; OK must still finish the screen.
		lines.getOnItemLongClickListener().onItemLongClick(lines, row(lines, own), own, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(20);
		t.findViewById(R.id.trans_btn_ok).performClick();
		assertTrue(t.isFinishing());
	}

	/** Job 162: the older detail screen (opened by the host on a sign-list row) switches to its edit form, which sends nothing. */
	@Test
	public void job162_olderDetailEditFormSendsNothing() throws Exception {
		String num = arrived("何旧详情");
		// Loads the sign list first, since the older detail screen is reached from a row of that
		// list.
		openSign(num);
		Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InfoBakWayBillActivity.class)
				.putExtra("Intent_WayBill_Num", num).putExtra("Type", "1");
		InfoBakWayBillActivity b = org.robolectric.Robolectric.buildActivity(InfoBakWayBillActivity.class, in).setup().get();
		assertTrue(viewText(b.getWindow().getDecorView()).contains(num));
		// The first tap switches to edit mode and relabels the button; the second only toasts
		// 提交修改.
		b.findViewById(R.id.btn_down_new).performClick();
		assertEquals("确认修改", text(b, R.id.btn_down_new));
		b.findViewById(R.id.btn_down_new).performClick();
		assertEquals("提交修改", ShadowToast.getTextOfLatestToast());
		b.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("修改运单", text(b, R.id.btn_down_new));
		b.findViewById(R.id.btn_down_sure).performClick();
		assertEquals("提交异常", ShadowToast.getTextOfLatestToast());
		assertEquals("到港", Host.server().waybills.get(num).get("Biao_Status"));
		b.findViewById(R.id.btn_waybll).performClick();
		assertTrue(b.isFinishing());
	}

	/** Job 161: in the sign form the signature pad saves a picture; the camera's photo replaces it. */
	@Test
	public void job161_signatureAndPhoto() throws Exception {
		// Mounted storage lets the signature be written to a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String num = arrived("何签字");
		InfoWayBillActivity info = openInfo(num);
		info.findViewById(R.id.btn_down_new).performClick();
		info.findViewById(R.id.btn_photo_mo).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.canves_view).getVisibility());
		info.findViewById(R.id.btn_canv_ok).performClick();
		// The name is Qianzi_queren, then goods_num, waybill number, company account and "_b.jpg",
		// joined by underscores.
		File saved = new File(Constant.Qianzi_queren + local(info).getGoods_num() + "_" + num + "_" + company() + "_b.jpg");
		assertEquals("保存成功！\n文件保存在：" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(saved.exists());
		// A second tap, now that a signature exists, shows the saved picture instead of the pad.
		info.findViewById(R.id.btn_photo_mo).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.canv_img).getVisibility());
		info.findViewById(R.id.btn_canv_pho).performClick();
		ShadowActivity.IntentForResult cam = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		// The camera intent names the output file through EXTRA_OUTPUT; the test writes a 640x480
		// JPEG there as a camera would.
		File shot = new File(((android.net.Uri) cam.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		java.io.FileOutputStream out = new java.io.FileOutputStream(shot);
		android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Once the result comes back, the photo is moved over the signature's path: the shot is
		// gone and the saved file remains.
		shadowOf(info).receiveResult(cam.intent, Activity.RESULT_OK, null);
		assertEquals("照片已存储到" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertFalse(shot.exists());
		assertTrue(saved.exists());
	}

	// ---------------------------------------------------------------------------------------------

	/** Saves a local waybill to the first other net the way WayBillActivity's save does; returns its number. */
	private static String saveLocal(HomeActivity home, String consignee) throws Exception {
		// The default destination is the first other net.
		return saveLocal(home, consignee, otherNets().get(0));
	}

	private static String saveLocal(HomeActivity home, String consignee, Map<String, String> to) throws Exception {
		NeWaybilly_Info info = build(consignee, to);
		// Saved straight into the app's local database, skipping the entry form.
		HomeActivity.st_mDb.save(info);
		return info.getWaybill_num();
	}

	/** A waybill from this net to the given one, filled as WayBillActivity's save fills it. */
	private static NeWaybilly_Info build(String consignee, Map<String, String> to) {
		// The own net and the company come from data the login loaded; get(0) needs both lists to
		// be non-empty.
		Map<String, String> own = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0);
		Map<String, String> company = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0);
		// For example, seq 1 and a nanoTime remainder of 4321 give 20000000 + 1 + 43210 =
		// 20043211. The cast applies before the ×10, so the remainder's digits move one place left
		// and seq sits in the last digit.
		String num = String.valueOf(20000000 + (++seq) + (int) (System.nanoTime() % 100000) * 10);
		NeWaybilly_Info info = new NeWaybilly_Info();
		info.setConsignee(consignee);
		info.setConsignee_mobile("13900000000");
		info.setConsignee_phone("");
		info.setGoods_Number("3");
		info.setTran_fei("30");
		info.setInsured_transport(false);
		info.setInsured_transport_jine("0");
		info.setInsured_transport_fei("0");
		info.setGoods_Name("服装");
		info.setGoods_Pack("纸箱");
		info.setPay_meth("现付");
		info.setSpecial_paymeth("");
		info.setTiFu("0");
		info.setXianFu("30");
		info.setHuiFu("0");
		info.setAggregate_expenses("30");
		info.setThe_cod("0");
		info.setAdditional_treaty("");
		info.setGoods_Service("");
		info.setUppercase("叁拾元整");
		info.setConsignor("王发货");
		info.setConsignor_phone("13800000001");
		info.setConsignor_account("");
		info.setcTuoYunRenID("");
		info.setDelivery_address("");
		info.setSign_No("");
		info.setOpdate(Utility.GetNowDate());
		info.setGoodsTitle(company.get("Name"));
		info.setCompanyNum(company.get("Number"));
		info.setQuery_suggestion(company.get("Telephone"));
		info.setCompany_account(company.get("Account"));
		info.setCompanyName(company.get("Name"));
		info.setWaybill_from(own.get("Name"));
		info.setWaybill_from_account(own.get("Account"));
		info.setWaybill_from_short(own.get("Shortname"));
		info.setWaybill_from_phone(own.get("Telephone"));
		info.setWaybill_to(to.get("Name"));
		info.setWaybill_to_account(to.get("Account"));
		info.setWaybill_to_short(to.get("Shortname"));
		info.setPickups_address(to.get("Place") + "电话：" + to.get("Telephone"));
		info.setWaybill_to_phone(to.get("Telephone"));
		info.setChengyunpeople("王经理");
		info.setChengyunpeople_phone("");
		StringBuilder cfg = new StringBuilder();
		// Joins the first Value of each of the six config lists with "+", giving six parts.
		for (String k : new String[] { "HUOWUNAME", "HUOWUBAG", "SERVICE", "FUJIATEYUE", "PAYWAY", "OTHERPAYWAY" }) {
			cfg.append(cfg.length() > 0 ? "+" : "").append(HomeActivity.mThriftConfig_info.maplist_MapArgs.get(k).get(0).get("Value"));
		}
		info.setConfiguration_info(cfg.toString());
		Map<String, String> rate = HomeActivity.mThriftCaiwu_info.maplist_MapArgs.get("BAOJIAFEILVSET").get(0);
		// The insurance rate is stored as Value + "+" + BeiValue.
		info.setFinancial_Configuration_Info(rate.get("Value") + "+" + rate.get("BeiValue"));
		info.setNet_account(HomeActivity.st_mMap.get("company"));
		info.setUser_account(HomeActivity.st_mMap.get("userName"));
		info.setWaybill_num(num);
		// For example, 20043211 gives "1-3211-3"; the last part matches Goods_Number "3".
		info.setGoods_num("1-" + num.substring(num.length() - 4) + "-3");
		info.setOther_Fei("0");
		info.setOther_Fei_Meth("");
		info.setOther_fei_mystr("");
		info.setTranName("");
		info.setTranAccount("");
		info.setIs_Transit(false);
		// Goods_Id reuses the waybill number.
		info.setGoods_Id(num);
		info.setStr_Kuozhan_Three("");
		info.setStr_Kuozhan_Two("");
		return info;
	}

	/**
	 * Shared by build and arrived and incremented before each use, so numbers and Biao_Sid values
	 * stay distinct within one run.
	 */
	private static int seq;

	private static NeWaybilly_Info local(String num) throws Exception {
		// The first match is returned; get(0) throws when no row has the number.
		return HomeActivity.st_mDb.findAll(Selector.from(NeWaybilly_Info.class).where("waybill_num", "=", num)).get(0);
	}

	/** Job 108's way in: page one's 运单管理 entry. */
	private static NativeWayBillActivity openNative(HomeActivity home) throws Exception {
		// The page-one fragment view is found by type under the home screen; its button starts the
		// list screen.
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_commitwaybill).performClick();
		final NativeWayBillActivity nat = Host.next(home, NativeWayBillActivity.class);
		// The adapter is set once the local rows have been loaded, so the test waits for it.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) nat.findViewById(R.id.waybll_list)).getAdapter() != null;
			}
		});
		return nat;
	}

	/** A waybill saved locally and then submitted from the local list, so that the backend has it. */
	private static String upload(HomeActivity home, String consignee) throws Exception {
		String num = saveLocal(home, consignee);
		submitAll(home);
		return num;
	}

	/**
	 * Submits every local row, including earlier rows of the same test. The wait matches any
	 * count, and btn_waybll closes the list afterwards.
	 */
	private static void submitAll(HomeActivity home) throws Exception {
		NativeWayBillActivity nat = openNative(home);
		nat.findViewById(R.id.btn_waybll_all).performClick();
		nat.findViewById(R.id.btn_submityd).performClick();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功:");
			}
		});
		nat.findViewById(R.id.btn_waybll).performClick();
	}

	/** Job 117's way in: page one's 综合查询 entry. */
	private static CommitWayBillActivity openQuery(HomeActivity home) throws Exception {
		// The home screen may have been tapped only moments ago, so the pause keeps this tap from
		// being dropped.
		later();
		Host.find(home.getWindow().getDecorView(), ItemOne.class).findViewById(R.id.btn_selectwaybill).performClick();
		return Host.next(home, CommitWayBillActivity.class);
	}

	/** The camera sees a Code 128 barcode of the given text. */
	private static void camera(CaptureActivity cap, String code) throws Exception {
		// Reflection reads the capture screen's private mCamera, so that its preview size and
		// preview callback can be used.
		Field f = CaptureActivity.class.getDeclaredField("mCamera");
		f.setAccessible(true);
		Camera c = (Camera) f.get(cap);
		Camera.Size size = c.getParameters().getPreviewSize();
		// The barcode spans the width less 40 pixels and half the height.
		BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
		// A YUV 4:2:0 frame holds width×height luma bytes, then half as many chroma bytes; only
		// the luma plane is drawn. Bar cells are 0 (dark), the rest 255.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Centres the barcode: for a 640-pixel frame and a 600-wide matrix the offset is
				// 20, so mx runs from 0 at x = 20.
				int mx = x - (size.width - m.getWidth()) / 2, my = y - (size.height - m.getHeight()) / 2;
				frame[y * size.width + x] = (byte) (mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my) ? 0 : 255);
			}
		}
		// Hands the frame to whatever preview callback the screen registered with the camera.
		shadowOf(c).invokePreviewCallback(frame);
	}

	private static java.util.List<Map<String, String>> otherNets() {
		// Returns the app's own list, not a copy, so callers see the loaded order.
		return HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyOtherNetsNew");
	}

	/** The other net that has company transfer lines. */
	private static Map<String, String> linedNet() {
		for (Map<String, String> n : otherNets()) {
			// The first net with a non-empty Waizhuanlineaccount; when none has one, the test
			// fails.
			if (n.get("Waizhuanlineaccount") != null && n.get("Waizhuanlineaccount").length() > 0) {
				return n;
			}
		}
		throw new AssertionError("no net with lines");
	}

	/** Job 116's way: a local waybill to the given net opened with 修改 in the local list's edit mode. */
	private static ModifyWayBillActivity openModify(HomeActivity home, Map<String, String> to) throws Exception {
		// Row 0 is clicked below, so the list is expected to show this row first.
		saveLocal(home, "冯转运", to);
		NativeWayBillActivity nat = openNative(home);
		nat.findViewById(R.id.btn_waybll_delete).performClick();
		row((ListView) nat.findViewById(R.id.waybll_list), 0).findViewById(R.id.native_btn_xiugai).performClick();
		return Host.next(nat, ModifyWayBillActivity.class);
	}

	private static TransportActivity openTransport(ModifyWayBillActivity m) throws Exception {
		m.findViewById(R.id.btn_zhuanyun).performClick();
		// Peeked, not taken: callers either take it before opening again (as at 467 and 489) or
		// hand it to receiveResult (as at 451).
		Intent i = shadowOf(m).peekNextStartedActivity();
		assertEquals(TransportActivity.class.getName(), i.getComponent().getClassName());
		return org.robolectric.Robolectric.buildActivity(TransportActivity.class, i).setup().get();
	}

	/** Position of the line with the given name in a transfer list, or -1. */
	private static int position(ListView list, String name) throws Exception {
		// Matches against all of a row's text, so a name that is part of another line's name would
		// match that line too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (viewText(row(list, i)).contains(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Walks depth first, joining each TextView's text with a space. A TextView's text is taken
	 * whole, and its children are not visited.
	 */
	private static String viewText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(viewText(((ViewGroup) v).getChildAt(i))).append(' ');
			}
		}
		return b.toString();
	}

	/** Swipes a row open and taps the given button of its menu. */
	private static void menu(SwipeMenuListView list, int position, int index) throws Exception {
		// The menu opens by animation; settle lets it run before the strip, the row's second
		// child, is read.
		list.smoothOpenMenu(position);
		Host.settle(20);
		ViewGroup strip = (ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1);
		assertEquals(View.VISIBLE, strip.getVisibility());
		strip.getChildAt(index).performClick();
	}

	private static String dialogMessage() throws Exception {
		// Settles first so that a dialog raised on the main thread is shown. String.valueOf gives
		// "null" when there is no message.
		Host.settle(20);
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * A waybill that the Shanghai net sent here earlier and that was unloaded here (stand-in state, as the
	 * upload at Shanghai and the unloading leave it); then the login here.
	 */
	private static String arrived(String consignee) throws Exception {
		// Kept in lastHome, because openSign starts from this home screen.
		lastHome = Host.login();
		// The destination is this net's own record, so the waybill is addressed here.
		Map<String, String> gz = HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetNetMessageNew").get(0);
		NeWaybilly_Info info = build(consignee, gz);
		// The map from Utility.SPostServices(info) is copied into a new LinkedHashMap before the
		// sender, sid, flag, time and status fields are put over it.
		Map<String, String> w = new java.util.LinkedHashMap<String, String>(Utility.SPostServices(info));
		String num = info.getWaybill_num();
		w.put("Biao_Sendaccount", "demo_sh");
		w.put("Biao_Sendplace", "上海分部");
		// Uses the shared seq, so for example seq 5 gives Biao_Sid 900005.
		w.put("Biao_Sid", String.valueOf(900000 + (++seq)));
		w.put("Biao_Isshou", "0");
		w.put("Biao_Time", Utility.GetNowDate());
		w.put("Biao_Status", "到港");
		Host.server().waybills.put(num, w);
		java.util.List<Map<String, String>> t = new java.util.ArrayList<Map<String, String>>();
		// Two tracking steps, opened at the sending net as 新单, then 到港 here; job 155 checks the
		// second one.
		for (String[] step : new String[][] { { "上海分部", "新单", "开单" }, { "广州总部", "到港", "到货卸车" } }) {
			Map<String, String> r = new java.util.HashMap<String, String>();
			r.put("Biao_Machine", "手机");
			r.put("Biao_Doname", step[0]);
			r.put("Biao_Times", Utility.GetNowDate());
			r.put("Biao_Status", step[1]);
			r.put("Biao_Worker", "张三");
			r.put("Biao_Default", step[2]);
			t.add(r);
		}
		Host.server().tracks.put(num, t);
		return num;
	}

	private static HomeActivity lastHome;

	/** Job 140's way: the sign screen's list, then the row's single-sign button. */
	private static InfoWayBillActivity openInfo(final String num) throws Exception {
		// Loads the sign list, then taps the single-sign button of the row for this number.
		SignWaybillActivity sign = openSign(num);
		ListView list = (ListView) sign.findViewById(R.id.listview_pic);
		// The position comes from the static mAllCustomList, so the list view's rows are expected
		// to follow that list's order.
		for (int p = 0; p < SignWaybillActivity.mAllCustomList.size(); p++) {
			if (SignWaybillActivity.mAllCustomList.get(p).getWaybill_num().equals(num)) {
				row(list, p).findViewById(R.id.btn_single_qs).performClick();
			}
		}
		Intent i;
		// Started intents with no component are skipped until the explicit one arrives; the loop
		// has no body of its own.
		while ((i = shadowOf(sign).getNextStartedActivity()) != null && i.getComponent() == null) {
			// 签收界面先发出的隐式意图（如扫描服务的设置）不是这里要的
		}
		assertEquals(InfoWayBillActivity.class.getName(), i.getComponent().getClassName());
		// Built from the started intent, so its extras, such as Intent_WayBill_Num, reach the
		// screen.
		final InfoWayBillActivity info = org.robolectric.Robolectric.buildActivity(InfoWayBillActivity.class, i).setup().get();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(info, R.id.msg_view).startsWith("运单详细信息");
			}
		});
		return info;
	}

	/** Job 135's way: page two's 签收 entry, and its list loaded. */
	private static SignWaybillActivity openSign(final String num) throws Exception {
		// lastHome is null unless arrived ran first.
		HomeActivity home = lastHome;
		later();
		Host.find(home.getWindow().getDecorView(), ItemTwo.class).findViewById(R.id.btn_reconciliation).performClick();
		SignWaybillActivity sign = Host.next(home, SignWaybillActivity.class);
		// btn_down_new on the sign screen loads its list; the wait ends when the number is in
		// mAllCustomList.
		sign.findViewById(R.id.btn_down_new).performClick();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				for (NeWaybilly_Info w : SignWaybillActivity.mAllCustomList) {
					if (w.getWaybill_num().equals(num)) {
						return true;
					}
				}
				return false;
			}
		});
		return sign;
	}

	/** The row the detail screen shows (the sign list's row for the number). */
	private static NeWaybilly_Info local(InfoWayBillActivity info) {
		// Matched through the intent's Intent_WayBill_Num extra; null when the sign list no longer
		// holds it.
		for (NeWaybilly_Info w : SignWaybillActivity.mAllCustomList) {
			if (w.getWaybill_num().equals(info.getIntent().getStringExtra("Intent_WayBill_Num"))) {
				return w;
			}
		}
		return null;
	}

	private static String company() {
		// The company's account, as used in the signature file's name.
		return HomeActivity.mThriftAll_info.maplist_MapArgs.get("Phone_GetMyCompanyNew").get(0).get("Account");
	}

	private static void toast(final String text) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// An exact match; Host.until fails the test after 20 s.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** A row of the list as shown (laid out by the list, or made by its adapter). */
	private static View row(ListView list, int position) throws Exception {
		// getChildAt treats the position as a child index, which holds only while the first
		// visible row is position 0. A row without a view is built by the adapter with no recycled
		// view, as a detached copy.
		Host.settle(20);
		View v = list.getChildAt(position);
		return v != null ? v : list.getAdapter().getView(position, null, list);
	}

	/** Lets a second pass, past the screens' guard against fast double clicks. */
	private static void later() throws Exception {
		// Sleeps 850 ms of real time and moves the main looper's clock a second ahead, so time has
		// passed on both clocks.
		Thread.sleep(850);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	private static String printed() {
		StringBuilder b = new StringBuilder();
		// Only lines logged under the PrinterStub tag are gathered, one per line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStub")) {
			b.append(item.msg).append('\n');
		}
		return b.toString();
	}


	/**
	 * Both text helpers cast to TextView, so a non-text view throws ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
