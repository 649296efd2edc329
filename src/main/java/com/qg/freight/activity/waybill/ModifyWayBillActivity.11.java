package com.qg.freight.activity.waybill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.adapt.CheckDialogListViewAdapt;
import com.qg.freight.info.CheckName_Info;
import com.qg.freight.tools.Utility;
import com.qg.freight.widget.MainView;
import java.util.ArrayList;

/**
 * Activity for editing a waybill's goods name, packing, additional requirements and service. Each
 * option array is paired index for index with a boolean array of checked states. Both the
 * full-screen dialog and the AlertDialog path read and update these arrays.
 */
public class ModifyWayBillActivity extends Activity implements View.OnClickListener {

	private EditText GoodsName_edit, GoodsPack_edit, Additional_special_edit,
			service_edit;
	// 货物名称、包装、附加特殊要求、服务选择
	private String[] GoodsName, GoodsPack, Service, Additionalspecial;
	// 货物名称、包装、附加特殊要求、服务复选框选择情况
	private boolean[] GoodsNameSelected, GoodsPackSelected, ServiceSelected,
			AdditionSelected;

	private MainView canv_views;
	private View mSelect_View, canves_view, tanchu_view;
	private ImageView rightbtn;

	/**
	 * 弹出选择框
	 */
	private void showCheckDialog(int mydialogid) {
		// 填充布局
		LayoutInflater factory = LayoutInflater.from(this);
		// The case ids match onCreateDialog: 1 is goods name, 3 is additional requirements and 4
		// is service. Each case copies the checked states into a fresh list, so the dialog edits a
		// copy rather than the field arrays.
		final View PackSelectView = factory.inflate(
				R.layout.dialog_view_check, null);

		final ListView pack_listView = (ListView) PackSelectView
				.findViewById(R.id.pack_list);
		final Button pack_btn_ok = (Button) PackSelectView
				.findViewById(R.id.pack_btn_ok), pack_btn_cancel = (Button) PackSelectView
				.findViewById(R.id.pack_btn_cancel);
		final TextView pack_btn_title = (TextView) PackSelectView
				.findViewById(R.id.pack_btn_title);

		// 自定义对话框
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		// 获取屏幕宽、高
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The dialog spans the full display width and is 50 px shorter than the display. For
		// example, a 1080×1920 display gives 1080×1870.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height - 50);

		switch (mydialogid) {
		case 1:// 货物名称
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_o = new ArrayList<CheckName_Info>();
			for (int j = 0; j < GoodsName.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(GoodsName[j]);
				one.setIs_Select(GoodsNameSelected[j]);
				PackNameList_o.add(one);
			}
			final CheckDialogListViewAdapt myAdapter = new CheckDialogListViewAdapt(
					this, PackNameList_o);
			pack_listView.setAdapter(myAdapter);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t = myAdapter
							.GetMyList();
					// Write-back is by position, so the adapter's list must keep the order and
					// size of GoodsName. Nothing reaches GoodsNameSelected until 确定 is pressed;
					// cancel leaves the earlier choices untouched.
					for (i = 0; i < PackNameList_t.size(); i++)
						GoodsNameSelected[i] = PackNameList_t.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i] == true) {
							// Index 0 sets the text outright, and every later checked name is
							// appended after one space, in array order.
							if (i == 0)
								selectedStr = GoodsName[i];
							else
								selectedStr += " " + GoodsName[i];
						}
					}
					GoodsName_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;

		case 3:// 附加特殊要求
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_add = new ArrayList<CheckName_Info>();
			for (int j = 0; j < Additionalspecial.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Additionalspecial[j]);
				one.setIs_Select(AdditionSelected[j]);
				PackNameList_add.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_add = new CheckDialogListViewAdapt(
					this, PackNameList_add);
			pack_listView.setAdapter(myAdapter_add);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t_add = myAdapter_add
							.GetMyList();
					for (i = 0; i < PackNameList_t_add.size(); i++)
						AdditionSelected[i] = PackNameList_t_add.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i] == true) {
							if (i == 0)
								selectedStr = Additionalspecial[i];
							else
								selectedStr += " " + Additionalspecial[i];
						}
					}
					Additional_special_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;

		case 4:// 服务选择
			pack_btn_title.setText("请选择");
			ArrayList<CheckName_Info> PackNameList_se = new ArrayList<CheckName_Info>();
			// The loop length comes from ServiceSelected, but the names come from Service, so the
			// two arrays must have the same length.
			for (int j = 0; j < ServiceSelected.length; j++) {
				CheckName_Info one = new CheckName_Info();
				one.setName(Service[j]);
				one.setIs_Select(ServiceSelected[j]);
				PackNameList_se.add(one);
			}
			final CheckDialogListViewAdapt myAdapter_se = new CheckDialogListViewAdapt(
					this, PackNameList_se);
			pack_listView.setAdapter(myAdapter_se);
			pack_btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i;
					ArrayList<CheckName_Info> PackNameList_t_se = myAdapter_se
							.GetMyList();
					for (i = 0; i < PackNameList_t_se.size(); i++)
						ServiceSelected[i] = PackNameList_t_se.get(i)
								.isIs_Select();
					String selectedStr = "";
					for (i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i] == true) {
							if (i == 0)
								selectedStr = Service[i];
							else
								selectedStr += " " + Service[i];
						}
					}
					service_edit.setText(selectedStr);
					reNameDialog.dismiss();
				}
			});
			break;
		}
		reNameDialog.addContentView(PackSelectView, params);
		reNameDialog.show();
		pack_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * Each check box writes straight into its boolean array, so a toggle stays even when the
	 * dialog is closed without 确定. The button only rebuilds the text field from the array.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder1, builder2, builder3, builder4;
		DialogInterface.OnMultiChoiceClickListener mutiListener;
		DialogInterface.OnClickListener btnListener;
		Dialog dialog = null;

		switch (id) {
		case 1:// 货物名称
			builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsNameSelected[which] = isChecked;
				}
			};
			// Passing the live boolean array makes the dialog open with the current checks already
			// set.
			builder1.setMultiChoiceItems(GoodsName, GoodsNameSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < GoodsNameSelected.length; i++) {
						if (GoodsNameSelected[i] == true) {
							if (i == 0)
								selectedStr = GoodsName[i];
							else
								selectedStr += " " + GoodsName[i];
						}
					}
					GoodsName_edit.setText(selectedStr);
				}
			};
			builder1.setPositiveButton("确定", btnListener);
			dialog = builder1.create();
			break;

		case 2:// 包装
			builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					GoodsPackSelected[which] = isChecked;
				}
			};
			builder2.setMultiChoiceItems(GoodsPack, GoodsPackSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < GoodsPackSelected.length; i++) {
						if (GoodsPackSelected[i] == true) {
							if (i == 0)
								selectedStr = GoodsPack[i];
							else
								selectedStr += " " + GoodsPack[i];
						}
					}
					GoodsPack_edit.setText(selectedStr);
				}
			};
			builder2.setPositiveButton("确定", btnListener);
			dialog = builder2.create();
			break;

		case 3:// 附加特殊要求
			builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					AdditionSelected[which] = isChecked;
				}
			};
			builder3.setMultiChoiceItems(Additionalspecial, AdditionSelected,
					mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < AdditionSelected.length; i++) {
						if (AdditionSelected[i] == true) {
							if (i == 0)
								selectedStr = Additionalspecial[i];
							else
								selectedStr += " " + Additionalspecial[i];
						}
					}
					Additional_special_edit.setText(selectedStr);
				}
			};
			builder3.setPositiveButton("确定", btnListener);
			dialog = builder3.create();
			break;

		case 4:// 服务选择
			builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("请选择");
			mutiListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which,
						boolean isChecked) {
					ServiceSelected[which] = isChecked;
				}
			};
			builder4.setMultiChoiceItems(Service, ServiceSelected, mutiListener);
			btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					int i;
					String selectedStr = "";
					for (i = 0; i < ServiceSelected.length; i++) {
						if (ServiceSelected[i] == true) {
							if (i == 0)
								selectedStr = Service[i];
							else
								selectedStr += " " + Service[i];
						}
					}
					service_edit.setText(selectedStr);
				}
			};
			builder4.setPositiveButton("确定", btnListener);
			dialog = builder4.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Repeated presses inside the fast double-click window are ignored.
		if (Utility.isFastDoubleClick())
			return;
		// Back closes the topmost layer first, then the drawing view, then the selection view. The
		// activity finishes only when none of them is shown.
		if (tanchu_view.isShown()) {
			tanchu_view.setVisibility(View.GONE);
			// rightbtn may be null, so it is restored only when present.
			if (rightbtn != null) {
				rightbtn.setVisibility(View.VISIBLE);
			}
		} else if (canv_views.isShown()) {
			// The drawing is cleared before its container is hidden, not just hidden.
			canv_views.clear();
			canves_view.setVisibility(View.GONE);
			if (rightbtn != null) {
				rightbtn.setVisibility(View.VISIBLE);
			}
		} else if (mSelect_View.isShown()) {
			mSelect_View.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// gCommitHelp is static and may be unset. Any exception here is swallowed, so teardown
		// always completes.
		try {
			if (HomeActivity.gCommitHelp != null)
				HomeActivity.gCommitHelp.SetOnEditWayBill("");
		} catch (Exception e) {
		}
	}
}
