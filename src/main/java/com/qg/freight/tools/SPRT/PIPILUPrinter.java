/*
 * Manages one Bluetooth printer connection through a single Port, exposing raw byte writes and a
 * LINCPCL command builder that shares that same Port. open connects once and marks isOpen; close
 * does not disconnect at once but arms a one-second Timer whose RemindTask counts ticks and closes
 * the port when the count reaches the requested number. start and CloseTime cancel that pending
 * close, and start then wakes the printer.
 */
package com.qg.freight.tools.SPRT;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import com.jq.port.Port;

import java.util.Timer;
import java.util.TimerTask;

public class PIPILUPrinter {
	public boolean isNoPaper;// 缺纸
	public boolean isOverHeat;// 过热
	public boolean isBatteryLow;// 电量低
	public boolean isPrinting;// 正在打印
	public boolean isCoverOpen;// 打印机盖子打开


	public void stateReset() {
		isNoPaper = false;
		isOverHeat = false;
		isBatteryLow = false;
		isPrinting = false;
		isCoverOpen = false;
	}

	/**
	 * Four-byte scratch buffer reused by init() and cutPage(), overwritten on every call.
	 */
	private byte _cmd[] = { 0x00, 0x00, 0x00, 0x00 };
	/**
	 * One bit per status flag, from 0x01 to 0x10.
	 */
	public static final int STATE_NOPAPER_UNMASK = 0x01;
	public static final int STATE_OVERHEAT_UNMASK = 0x02;
	public static final int STATE_BATTERYLOW_UNMASK = 0x04;
	public static final int STATE_PRINTING_UNMASK = 0x08;
	public static final int STATE_COVEROPEN_UNMASK = 0x10;
	public boolean isOpen = false;
	private Handler handlerClose = new Handler();
	Timer timer = null;
	boolean DEFAULT_Run;
	int gTime = 0;
	int jLTime = 0;
	private Runnable runnableClose = new Runnable() {
		@Override
		public void run() {
			isOpen = false;
			_port.close();
		}
	};

	/**
	 * When already open this returns true without touching the port; a null address or a failed
	 * Port.open leaves isOpen false.
	 */
	public boolean open(String BDAddress) {
		if (!isOpen) {
			if (BDAddress == null) {
				return false;
			}
			if (!_port.open(BDAddress, 3000)) {
				return false;
			}

			isOpen = true;

		}
		return true;
	}

	public boolean Open_Bluetooth() {
		boolean bRet = false;
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				mBluetoothAdapter.enable();
				bRet = true;
			}
		} catch (Exception e) {

		}
		return bRet;
	}

	/**
	 * The first tick runs at once, so nMinute = 5 gives ticks at 0, 1, 2, 3 and 4 seconds and
	 * closes after about four seconds; 0 schedules nothing and leaves the port open.
	 */
	public boolean close(int nMinute) {
		boolean _ret = false;
		if (!isOpen) {
			return _ret;
		}

		// Cancels any earlier countdown so only one timer is counting.
		CloseTime();
		DEFAULT_Run = true;
		gTime = nMinute;
		jLTime = 0;
		if (gTime != 0) {
			timer = new Timer();
			timer.schedule(new RemindTask(), 0, 1 * 1000);
		}
		return true;
	}

	public void start() {
		CloseTime();
		wakeUp();
	}

	public void CloseTime() {
		DEFAULT_Run = false;
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			jLTime = 0;
			gTime = 0;
		} catch (Exception ex) {
		}
	}

	private Port _port = null;
	public LINCPCL gCpcl;
	private String printdata = "";
	/**
	 * The Port goes to gCpcl through PrinterParam, so CPCL commands and this class's direct writes
	 * use the same connection.
	 */
	public PIPILUPrinter() {
		_port = new Port();
		PrinterParam param = new PrinterParam(
				this._port, this.printdata);
		gCpcl = new LINCPCL(param);

	}

	public boolean waitBluetoothOn(int maxWait_ms) {
		return _port.getBluetoothStateON(maxWait_ms);
	}

	public boolean wakeUp() {
		boolean ret = false;

		// init is only sent when the null write succeeds, after a 50 ms pause.
		if (_port.writeNULL() == true) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ret = init();
		}

		return ret;

	}

	public boolean init() {
		_cmd[0] = 0x1B;
		_cmd[1] = 0x40;

		return _port.write(_cmd, 0, 2);
	}

	public boolean printbyte(byte[] _cmd) {
		return _port.write(_cmd, 0, _cmd.length);
	}

	/**
	 * Sets all four bytes of the shared buffer, while init sets only the first two.
	 */
	public boolean cutPage() {
		_cmd[0] = 0x1d;
		_cmd[1] = 0x56;
		_cmd[3] = 0;
		_cmd[2] = 'f';
		return _port.write(_cmd, 0, 4);
	}

	private class RemindTask extends TimerTask {
		@Override
		public void run() {
			// Once DEFAULT_Run is false, the next tick cancels both the task and its timer.
			if (!DEFAULT_Run) {
				// cancel Timer
				Timer t = timer;
				cancel();
				if (t != null) {
					t.cancel();
				}
			} else {

				jLTime++;
				if (jLTime == gTime) {
					DEFAULT_Run = false;
					jLTime = 0;
					gTime = 0;
					isOpen = false;
					_port.close();
				}

	}		

		}
	}
}
