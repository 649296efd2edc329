/*
 * List adapter for the volume dialog. Each row shows the item's label and four EditTexts for
 * length, width, height and count. Every keystroke is copied straight into the matching
 * TiJIName_Info field, so the caller reads the entered values from the list items rather than from
 * the views. Rows are never recycled.
 */
package com.qg.freight.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qg.freight.R;
import com.qg.freight.info.TiJIName_Info;

import java.util.ArrayList;

/**
 * 体积对话框的行：与重量对话框(ZhongLiangDialogListViewAdapt)相同的列表，每行多了宽和高。
 * 每次输入直接写回列表项。
 */
public class TiJIDialogListViewAdapt extends ZhongLiangDialogListViewAdapt {

	public TiJIDialogListViewAdapt(Context context, ArrayList<TiJIName_Info> PackNameList) {
		super(context, PackNameList);
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 每次新建一行，每个输入框只带自己的监听
		View layout = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.dialog_view_tiji_item, null);
		TiJIName_Info item = mList.get(position);

		((TextView) layout.findViewById(R.id.guigeewenzi)).setText(item.getTijiName());
		// A recycled convertView would still carry watchers bound to another row's item and would
		// write into it; that is why the row is inflated fresh each time.
		bind((EditText) layout.findViewById(R.id.chang_edit), item, 0);
		bind((EditText) layout.findViewById(R.id.kuan_edit), item, 1);
		bind((EditText) layout.findViewById(R.id.gao_edit), item, 2);
		bind((EditText) layout.findViewById(R.id.shuliang_edit), item, 3);
		return layout;
	}

	/** field: 0 长, 1 宽, 2 高, 3 件数 */
	private void bind(EditText edit, final TiJIName_Info item, final int field) {
		// The array index equals the field code, so values[field] is the stored text for this box.
		// A stored empty string leaves the box blank.
		String[] values = { item.getChang(), item.getKuan(), item.getGao(), item.getShuliang() };
		if (!values[field].equals(""))
			edit.setText(values[field]);

		// The watcher is added after setText, so filling in the stored value does not fire it.
		// Each watcher captures this row's item, which keeps rows from writing into each other's
		// data.
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The raw text is stored, including an empty string after the box is cleared. Any
				// code other than 0 to 2 falls through to the count field.
				String text = s.toString();
				if (field == 0)
					item.setChang(text);
				else if (field == 1)
					item.setKuan(text);
				else if (field == 2)
					item.setGao(text);
				else
					item.setShuliang(text);
			}
		});
	}
}
