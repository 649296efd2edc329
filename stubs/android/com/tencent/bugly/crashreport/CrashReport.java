// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport.CrashReport): reports nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {

	public static void setUserId(String userId) {
	}
}
