package freightstub;

import com.fenrivan.ComThriftMsg;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.protocol.TBinaryProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * 局域网打印服务的替身（stand-in），供运行和测试使用：
 * 收到tools/UDPService发到40101端口的公司账号广播后，向发送方的40102端口回"SERVICE:<TCP端口>"；
 * 接受tools/SocketService的TCP连接，按"_EndYunDanBYQGKJ"分帧：心跳"heart"不回复（SocketService只看发送是否成功），
 * 其他帧是打印任务（Base64的TBinary ComThriftMsg），解码、记录并回"ok"。
 */
class PrintService {
	static final int UDP_PORT = 40101, CLIENT_PORT = 40102;
	static final String END = "_EndYunDanBYQGKJ";

	/** 收到的打印任务 */
	final List<ComThriftMsg> jobs = Collections.synchronizedList(new ArrayList<ComThriftMsg>());
	private final List<Socket> conns = Collections.synchronizedList(new ArrayList<Socket>());
	private DatagramSocket udp;
	private ServerSocket tcp;

	/** 在host上开始服务，只回应账号为company的广播 */
	void start(String host, final String company) throws IOException {
		tcp = new ServerSocket(0, 50, InetAddress.getByName(host));
		udp = new DatagramSocket(new InetSocketAddress(host, UDP_PORT));
		daemon(new Runnable() {
			public void run() {
				byte[] buf = new byte[1024];
				while (!udp.isClosed()) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						udp.receive(p);
						if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).equals(company)) {
							byte[] reply = ("SERVICE:" + tcp.getLocalPort()).getBytes(StandardCharsets.UTF_8);
							udp.send(new DatagramPacket(reply, reply.length, p.getAddress(), CLIENT_PORT));
						}
					} catch (IOException e) {
						// 关闭时退出
					}
				}
			}
		});
		daemon(new Runnable() {
			public void run() {
				while (!tcp.isClosed()) {
					try {
						final Socket so = tcp.accept();
						conns.add(so);
						daemon(new Runnable() {
							public void run() {
								serve(so);
							}
						});
					} catch (IOException e) {
						// 关闭时退出
					}
				}
			}
		});
	}

	private void serve(Socket so) {
		try {
			InputStream in = so.getInputStream();
			OutputStream out = so.getOutputStream();
			StringBuilder sb = new StringBuilder();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				sb.append(new String(buf, 0, n, StandardCharsets.US_ASCII));
				int end;
				while ((end = sb.indexOf(END)) >= 0) {
					String frame = sb.substring(0, end);
					sb.delete(0, end + END.length());
					if (frame.equals("heart")) {
						continue;
					}
					ComThriftMsg job = new ComThriftMsg();
					try {
						new TDeserializer(new TBinaryProtocol.Factory()).deserialize(job, Base64.getMimeDecoder().decode(frame));
					} catch (Exception e) {
						System.out.println("[freightstub] 无法解码的打印帧: " + e);
						continue;
					}
					jobs.add(job);
					System.out.println("[freightstub] 打印任务: " + job.map_Args + " 共"
							+ (job.list_MapArgs == null ? 0 : job.list_MapArgs.size()) + "行");
					out.write("ok".getBytes(StandardCharsets.US_ASCII));
					out.flush();
				}
			}
		} catch (Exception e) {
			System.out.println("[freightstub] 打印连接结束: " + e);
		} finally {
			close(so);
			conns.remove(so);
		}
	}

	void stop() {
		if (udp != null) {
			udp.close();
		}
		close(tcp);
		synchronized (conns) {
			for (Socket so : conns) {
				close(so);
			}
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// 已关闭
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "freightstub-print");
		t.setDaemon(true);
		t.start();
	}
}
