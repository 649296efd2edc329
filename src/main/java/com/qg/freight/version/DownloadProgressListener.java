package com.qg.freight.version;

/**
 * 下载进度回调
 */
public interface DownloadProgressListener {
	/** size: 已下载的字节数，等于文件长度时下载完成 */
	void onDownloadSize(int size);
}
