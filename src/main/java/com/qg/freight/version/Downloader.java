/*
 * Downloads one file over HTTP in parallel byte ranges. The constructor makes a plain request for
 * the length and takes the file name from the last URL path segment. download() sizes the local
 * file, starts one DownloadThread per block, and polls the shared counter that the threads raise
 * through the synchronized append. After all threads end, the first stored thread error is
 * rethrown.
 */
package com.qg.freight.version;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 多线程下载更新安装包：构造时取得文件长度和文件名，download() 把文件分成 threadNum 段，
 * 各段用 HTTP Range 请求同时下载写入 saveDir 下的同名文件，并回报已下载的字节数。
 */
public class Downloader {

	private final URL url;
	private final File saveFile;
	private final String fileName;
	private final int fileSize;
	private final int threadNum;
	/** 已下载的字节数 */
	private int downloadSize = 0;

	/**
	 * Needs a 200 reply with a positive Content-Length, otherwise it throws IOException; the probe
	 * connection is closed either way.
	 */
	public Downloader(Context context, String downloadUrl, File saveDir, int threadNum) throws IOException {
		this.url = new URL(downloadUrl);
		this.threadNum = threadNum;
		HttpURLConnection conn = open();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("server response " + conn.getResponseCode());
			}
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
		if (fileSize <= 0) {
			throw new IOException("unknown file size");
		}
		String path = url.getPath();
		fileName = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
		saveFile = new File(saveDir, fileName);
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 下载整个文件，阻塞到所有线程结束；下载中约每秒回报一次进度。
	 * @return 已下载的字节数
	 */
	public int download(DownloadProgressListener listener) throws Exception {
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		// Setting the full length first lets each thread seek to its own offset.
		file.setLength(fileSize);
		file.close();

		// Each block is ceil(fileSize / threadNum) bytes, and threadNum must be positive; fileSize
		// 5 and threadNum 4 give block 2, count 3 and ranges 0-1, 2-3, 4-4.
		int block = (fileSize + threadNum - 1) / threadNum;
		int count = (fileSize + block - 1) / block;
		DownloadThread[] threads = new DownloadThread[count];
		for (int i = 0; i < count; i++) {
			threads[i] = new DownloadThread(i * block, Math.min(fileSize, (i + 1) * block) - 1);
			threads[i].start();
		}

		int reported = -1;
		boolean running = true;
		while (running) {
			Thread.sleep(900);
			running = false;
			for (DownloadThread t : threads) {
				running |= t.isAlive();
			}
			// The size is read after the liveness check, so the pass that finds no thread alive
			// reports the final total.
			int size = getDownloadSize();
			if (listener != null && size != reported) {
				reported = size;
				listener.onDownloadSize(size);
			}
		}
		for (DownloadThread t : threads) {
			// A finished thread's writes are visible once isAlive has returned false; blocks are
			// checked in order, so the lowest failing one is thrown.
			if (t.error != null) {
				throw t.error;
			}
		}
		return getDownloadSize();
	}

	private synchronized void append(int size) {
		downloadSize += size;
	}

	private synchronized int getDownloadSize() {
		return downloadSize;
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/** 下载文件中 [start, end] 一段 */
	private class DownloadThread extends Thread {
		private final int start;
		private final int end;
		Exception error;

		DownloadThread(int start, int end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				conn = open();
				// Range ends are inclusive, and any reply but 206 fails the block, so a server
				// that ignores Range writes nothing.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("server response " + conn.getResponseCode());
				}
				try (InputStream in = conn.getInputStream();
						RandomAccessFile file = new RandomAccessFile(saveFile, "rw")) {
					file.seek(start);
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1) {
						file.write(buf, 0, len);
						append(len);
					}
				}
			} catch (Exception e) {
				error = e;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
