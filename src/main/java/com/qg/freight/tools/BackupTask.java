/*
 * AsyncTask that copies the app's database file between internal storage and a backup folder under
 * Constant.Download_datebase. The single string parameter chooses the direction. The copy runs in
 * doInBackground. onPostExecute runs on the UI thread and shows a toast only after a restore, so a
 * backup finishes silently whatever its result. An unknown command copies nothing and yields
 * false.
 */
package com.qg.freight.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地数据库的备份与恢复：execute("backupDatabase") 把数据库复制到外部存储
 * Constant.Download_datebase 下，execute("restroeDatabase") 把备份复制回来。
 */
public class BackupTask extends AsyncTask<String, Void, Boolean> {

	private static final String COMMAND_BACKUP = "backupDatabase";
	private static final String COMMAND_RESTORE = "restroeDatabase";
	/** HomeActivity 用 DbUtils 打开的数据库 */
	private static final String DB_NAME = "qgtec.db";

	private Context mContext;
	/**
	 * Set before the copy starts, so a failed restore still shows the failure toast.
	 */
	private boolean isRestore;

	public BackupTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The same file name is used on both sides, so the backup sits directly in
		// Download_datebase.
		File dbFile = mContext.getDatabasePath(DB_NAME);
		File backup = new File(Constant.Download_datebase, DB_NAME);
		try {
			if (COMMAND_BACKUP.equals(params[0])) {
				// Creates the backup folder if it is missing. The result of mkdirs is ignored; a
				// folder that still cannot be created makes copyFile throw.
				backup.getParentFile().mkdirs();
				copyFile(dbFile, backup);
				return true;
			} else if (COMMAND_RESTORE.equals(params[0])) {
				isRestore = true;
				dbFile.getParentFile().mkdirs();
				// A missing backup file throws in copyFile, and the task then yields false.
				copyFile(backup, dbFile);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (isRestore) {
			Toast.makeText(mContext, result ? "数据恢复成功" : "数据恢复失败", Toast.LENGTH_SHORT).show();
		}
	}

	private static void copyFile(File src, File dst) throws IOException {
		// try-with-resources closes both streams even when a read or write fails. FileOutputStream
		// truncates dst, so an existing file is replaced rather than appended to.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}
}
