package com.qg.freight.tools;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class ServerHeartService {

	private String COMPANYNAME = "qg";

	private String LOG_TAG = "UDPHelper";

	public int DEFAULT_PORT = 40101;

	public int DEFAULT_READ_PORT = 40102;

	public String DEFAULT_IP = "255.255.255.255";

	private long HEART_BEAT_RATE = 2 * 1000;

	private String GETMSG = "SERVICE";

	/**
	 * Keeps the broadcast loop running; shared across threads, hence volatile.
	 */
	private volatile boolean DEFAULT_Run = false;

	private DatagramSocket mSocket = null;

	/**
	 * Set once a server is found or on close; it ends the read loop and stops further callbacks.
	 */
	private volatile boolean ISLINE = false;

	/**
	 * Published by the read thread so CloseUDP can close it, which makes a blocked receive throw
	 * and lets the loop exit.
	 */
	private volatile DatagramSocket mReadSocket = null;

	/**
	 * Datagrams longer than 1024 bytes are cut to this size.
	 */
	private byte[] readMsg = new byte[1024];

	private OnListenGetIP listenGetIP;

	public interface OnListenGetIP {
		void OnListenGetIPStr(String Ip, int Port);
	}

	public boolean setOnListenGetIP(OnListenGetIP getIP) {
		listenGetIP = getIP;

		return true;
	}

	public void InitUDP(String company) {

		COMPANYNAME = company;

		DEFAULT_Run = true;

		new BroadCastUdp(COMPANYNAME).start();

		new ReadThread().start();

	}

	public void CloseUDP() {

		DEFAULT_Run = false;

		ISLINE = true;

		// A local copy guards against the field changing between the null check and close.
		DatagramSocket readSocket = mReadSocket;
		if (readSocket != null) {
			readSocket.close();
		}

	}

	public class BroadCastUdp extends Thread {

		private DatagramPacket mPacket;

		private String dataString;

		public BroadCastUdp(String dataString) {
			this.dataString = dataString;
		}

		@Override
		public void run() {
			try {
				mSocket = new DatagramSocket();
				byte[] msgByte = dataString.getBytes("UTF-8");
				InetAddress mAddress = InetAddress.getByName(DEFAULT_IP);
				mPacket = new DatagramPacket(msgByte, msgByte.length, mAddress,
						DEFAULT_PORT);

			} catch (Exception e) {
				Log.e(LOG_TAG, e.toString());
			}
			// Send failures are only logged; the loop keeps trying every HEART_BEAT_RATE until
			// DEFAULT_Run is cleared.
			while (DEFAULT_Run) {
				try {
					if (mSocket != null) {
						mSocket.send(mPacket);
					}
					sleep(HEART_BEAT_RATE);
				} catch (Exception e) {
					Log.e(LOG_TAG, e.toString());

				}
			}

			mSocket.close();
		}
	}

	private class ReadThread extends Thread {

		public void run() {

			DatagramPacket dPacket = new DatagramPacket(readMsg,
					readMsg.length);

			DatagramSocket dSocket;
			try {

				dSocket = new DatagramSocket(DEFAULT_READ_PORT);
				mReadSocket = dSocket;

				while (!ISLINE) {
					try {

						dSocket.receive(dPacket);
						
						String readInfoIp = dPacket.getAddress().getHostAddress();
						
						// Offset and length limit the text to the bytes actually received, not the
						// whole reused buffer.
						String readInfo = new String(dPacket.getData(),
								dPacket.getOffset(), dPacket.getLength());

						if (readInfo.contains(GETMSG)) {
							String[] infoList = readInfo.split(":");
							// For example, "SERVICE:5000" reports port 5000. A non-numeric port
							// throws NumberFormatException, which is logged, and listening
							// continues.
							if (infoList.length == 2) {
								// Rechecked so a reply arriving after CloseUDP does not fire the
								// callback.
								if (!ISLINE) {
									listenGetIP.OnListenGetIPStr(readInfoIp,
											Integer.parseInt(infoList[1]));
								}
								ISLINE = true;
								DEFAULT_Run = false;
							}
						}

					} catch (IOException | NumberFormatException e) {
						e.printStackTrace();
					}

				}

				dSocket.close();
			} catch (SocketException e1) {
				e1.printStackTrace();
			}

		}

	}

}
