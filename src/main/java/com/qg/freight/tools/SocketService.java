/*
 * Keeps a TCP connection to HOST:PORT. InitSocket connects on a background thread with a 3-second
 * timeout. On success it starts ReadThread, which hands incoming text to SocketDataBack, and
 * SendThread, which sends a heartbeat every three seconds. A failed heartbeat stops the sender,
 * closes the socket and reports onDisConnected. statusSockt makes each callback fire only when the
 * state changes. Every outgoing message ends with the "_EndYunDanBYQGKJ" suffix; SendComThriftMsg
 * sends a Thrift object as Base64 text. SetIpPort and both callbacks must be set before
 * InitSocket, because OpenSocket calls sBack on both success and failure.
 */
package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import com.fenrivan.ComThriftMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Arrays;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

public class SocketService {
	private long HEART_BEAT_RATE = 3 * 1000;

	public String HOST = "192.168.1.101";
	// PORT
	public int PORT = 6868;

	private static final String TAG = "BackService";

	private WeakReference<Socket> mSocket;

	private ReadThread mReadThread = null;

	// 心跳时间
	private long sendTime = 0L;

	/**
	 * Connection state checked before each callback, so a repeated success or failure does not
	 * report twice.
	 */
	private STATUS statusSockt = STATUS.None;

	private SocketCallback sBack;

	private SocketDataBack sData;

	/**
	 * Keeps SendThread looping; cleared on heartbeat failure, CloseTCP or SetStopHander(false).
	 */
	private boolean gRun = false;

	public enum STATUS {
		None, ConnectED, DISConnectED, INITFail
	}

	public interface SocketCallback {

		void onConnected(String msg);

		void onDisConnected(String msg);

		void onInit(String msg);
	}

	public interface SocketDataBack {

		void ReadSocketData(String data);
	}

	public void mSocketService() {
	}
	
	public void SetIpPort(String host, int port){
		HOST = host;
		PORT = port;
	}

	public boolean setSocketCallback(SocketCallback cb) {
		sBack = cb;
		return true;
	}

	public boolean setSocketDataBack(SocketDataBack cb) {
		sData = cb;
		return true;
	}

	public void InitSocket() {
		new InitSocketThread().start();
	}

	class InitSocketThread extends Thread {
		public void run() {
			super.run();
			OpenSocket();
		};
	}

	/**
	 * Any failure, from connecting or from a callback, sets INITFail and reports onInit.
	 */
	private void OpenSocket() {

		try {
			Socket so = new Socket();

			SocketAddress socAddress = new InetSocketAddress(HOST, PORT);
			so.connect(socAddress, 3000);
			// for subThread writing
			mSocket = new WeakReference<Socket>(so);
			mReadThread = new ReadThread(so);
			mReadThread.start();

			sBack.onConnected("send");
			statusSockt = STATUS.ConnectED;

			gRun = true;
			new Thread(new SendThread()).start();

		} catch (Exception e) {
			statusSockt = STATUS.INITFail;
			sBack.onInit("init");
		}
	}

	class SendThread implements Runnable {
		/**
		 * Milliseconds to sleep between checks while waiting for the next heartbeat.
		 */
		long checkDelay = 10;

		public void run() {
			while (gRun) {
				// sendTime starts at 0, so the first check passes at once and a heartbeat is sent
				// right after connecting.
				if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {

					try {
						boolean isSuccess = SendMessageLocal("");
						if (!isSuccess) {
							try {
								if (statusSockt != STATUS.DISConnectED) {
									gRun = false;
									mReadThread.release();
									releaseLastSocket(mSocket);
									sBack.onDisConnected("fail");
									statusSockt = STATUS.DISConnectED;
								}
							} catch (Exception e) {
							}

						} else {

							if (statusSockt != STATUS.ConnectED) {
								sBack.onConnected("send");
								statusSockt = STATUS.ConnectED;
							}

						}
					} catch (IOException e) {

						if (statusSockt != STATUS.DISConnectED) {
							gRun = false;
							mReadThread.release();
							releaseLastSocket(mSocket);
							sBack.onDisConnected("fail");
							statusSockt = STATUS.DISConnectED;
						}
					}

					// The next heartbeat is timed from here whether or not this one succeeded.
					sendTime = System.currentTimeMillis();

				} else {
					try {
						Thread.sleep(checkDelay);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public void SetStopHander(boolean runs) {
		gRun = runs;
	}

	/**
	 * If no connection was ever made, mReadThread is null; the exception is caught and the state
	 * becomes INITFail.
	 */
	public void CloseTCP() {

		try {
			gRun = false;
			mReadThread.release();
			releaseLastSocket(mSocket);
			statusSockt = STATUS.DISConnectED;
		} catch (Exception e) {

			statusSockt = STATUS.INITFail;
		}
	}

	class ReadThread extends Thread {

		private WeakReference<Socket> mWeakSocket;
		private boolean isStart = true;

		public ReadThread(Socket socket) {
			mWeakSocket = new WeakReference<Socket>(socket);
		}

		/**
		 * Clearing isStart stops the loop, and closing the socket unblocks a pending read.
		 */
		public void release() {
			isStart = false;
			releaseLastSocket(mWeakSocket);
		}

		@SuppressLint("NewApi")
		@Override
		public void run() {
			super.run();
			Socket socket = mWeakSocket.get();
			if (null != socket) {
				try {
					InputStream is = socket.getInputStream();

					byte[] buffer = new byte[4096];
					int length = 0;
					while (!socket.isClosed() && !socket.isInputShutdown()
							&& isStart) {
						// A return of -1 means the server closed the stream, so the thread ends
						// without any callback.
						if ((length = is.read(buffer)) == -1)
							return;
						if (length > 0) {
							// Each read is forwarded separately and trimmed, without joining
							// pieces or splitting messages; "ok" replies are dropped.
							String message = (new String(Arrays.copyOf(buffer,
									length))).trim();
							Log.e(TAG, message);
							// 接受服务器发送过来的消息
							if(!message.equals("ok")){
								sData.ReadSocketData(message);
							}
							
						}
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 发送心跳包
	 * 
	 * @param msg
	 * @return
	 * @throws IOException
	 */

	public boolean SendMessageLocal(String msg) throws IOException {
		boolean sendBack = false;
		if (null == mSocket || null == mSocket.get()) {
			return sendBack;
		}
		Socket soc = mSocket.get();
		if (!soc.isClosed() && !soc.isOutputShutdown()) {
			OutputStream os = soc.getOutputStream();
			String message = msg;

			if (message.equals("")) {
				message = "heart";
			}

			os.write((message + "_EndYunDanBYQGKJ").getBytes());
			os.flush();
			sendBack = true;
		}
		return sendBack;
	}
	
	boolean returnzhi = true;

	/**
	 * Writes on a new thread and blocks in join until it finishes. The result is passed back
	 * through the returnzhi field.
	 */
	private boolean SendMessage(final String msg) {

		if (null == mSocket || null == mSocket.get()) {
			return false;
		}
		boolean b = true;

		returnzhi = true;

		Thread thread = new Thread(new Runnable() {
			public void run() {

				Socket soc = mSocket.get();
				if (soc.isClosed() || soc.isOutputShutdown()) {
					returnzhi = false;
					return;
				}
				OutputStream os;
				try {
					os = soc.getOutputStream();
					String message = msg;

					if (message.equals("")) {
						message = "heart";
					}
					os.write((message + "_EndYunDanBYQGKJ").getBytes());
					os.flush();
				} catch (IOException e1) {
					returnzhi = false;
				}
			}
		});

		thread.start();

		try {
			thread.join();
		} catch (InterruptedException e) {
		}

		b = returnzhi;

		return b;
	}

	/**
	 * 释放Socket
	 */

	private void releaseLastSocket(WeakReference<Socket> mSocket) {

		if (null != mSocket) {
			try {
				Socket sk = mSocket.get();
				if (!sk.isClosed()) {
					sk.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param msg
	 */

	public boolean SendComThriftMsg(ComThriftMsg msg) {

		// The buffer grows as needed; getArray can be longer than the data, so only length() bytes
		// are encoded.
		TMemoryBuffer mb = new TMemoryBuffer(0);
		TBinaryProtocol bp = new TBinaryProtocol(mb);

		String dataStr = "";

		boolean b = false;

		try {
			msg.write(bp);
			dataStr = Base64.encodeToString(mb.getArray(), 0, mb.length(), 0);
		} catch (Exception e) {
		}

		// An empty string means serialization failed, so nothing is sent and false is returned.
		if (!dataStr.equals("")) {
			try {
				b = SendMessage(dataStr);
			} catch (Exception e) {
				b = false;
			}
		}
		return b;
	}

}
