// Stand-in for the JQ printer SDK's BtConfigActivity (com.jq.ui.BtConfigActivity): lists the paired Bluetooth
// devices and returns the one tapped (RESULT_OK, extras "Bluetooth Device Adrress" and "Bluetooth Device Name").
// With no paired device the list holds one row, "No Bonded Devices", returned under both extras when tapped.
package com.jq.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class BtConfigActivity extends Activity {

	private static final String NO_BONDED_DEVICES = "No Bonded Devices";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> names = new ArrayList<String>();
		final List<String> addresses = new ArrayList<String>();
		List<String> rows = new ArrayList<String>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				names.add(device.getName());
				addresses.add(device.getAddress());
				rows.add(device.getName() + "\n" + device.getAddress());
			}
		}
		if (addresses.isEmpty()) {
			names.add(NO_BONDED_DEVICES);
			addresses.add(NO_BONDED_DEVICES);
			rows.add(NO_BONDED_DEVICES);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("Bluetooth Device Adrress", addresses.get(position));
				data.putExtra("Bluetooth Device Name", names.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}
}
