/*
 * Wraps SharedPreferences access, layout inflation, string-resource lookup and short toasts as
 * static helpers. The login triple (company, user name, user key) and the first-launch flag each
 * live in a fixed preferences file named in Constant, while readPreferences, writePreferences and
 * DeletewritePreferences take any file name and key. Every write ends in commit(), so it finishes
 * synchronously before the method returns.
 */
package com.qg.freight.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具类封装
 */
public class AppUtils {

	/**
	 * With a non-null root the inflated layout is attached to it and root itself is returned; with
	 * null the new view is returned unattached.
	 */
	public static View getView(Context context, int resouce_id, ViewGroup root) {
		return LayoutInflater.from(context).inflate(resouce_id, root);
	}

	/**
	 * 存储公司、用户名和用户Key
	 * @param ctx
	 * @param company
	 * @param userName
	 * @param Idkeyname
	 * @return
	 */
	public static boolean saveUserNameAndPassword(Context ctx, String company,
			String userName, String Idkeyname) {
		SharedPreferences sp = ctx.getSharedPreferences(Constant.LOGIN_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("userName", userName);
		edit.putString("company", company);
		edit.putString("uesrKey", Idkeyname);
		// commit() writes synchronously and reports success or failure, which becomes this
		// method's return value.
		return edit.commit();
	}
	
	/**
	 * 获取保存的公司、用户名和用户Key
	 * @param ctx
	 * @return
	 */
	public static Map<String, String> getUserNameAndPassword(Context ctx) {
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences sp = ctx.getSharedPreferences(Constant.LOGIN_SAVE_NAME,
				Context.MODE_PRIVATE);
		// Missing entries come back as empty strings, never null, so a login that was never saved
		// yields three empty values.
		map.put("userName", sp.getString("userName", ""));
		map.put("company", sp.getString("company", ""));
		// The key string must stay spelled exactly as in saveUserNameAndPassword and
		// clearUserNameAndPassword, and AutoGetSomeInfo looks up the same string in
		// HomeActivity.st_mMap.
		map.put("uesrKey", sp.getString("uesrKey", ""));
		return map;
	}

	/**
	 * 清除保存在SP中的本地账号密码
	 * @param ctx
	 */
	public static void clearUserNameAndPassword(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(Constant.LOGIN_SAVE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Values are overwritten with empty strings rather than removed, which
		// getUserNameAndPassword reads the same way as absent entries.
		edit.putString("userName", "");
		edit.putString("password", "");
		edit.putString("company", "");
		edit.putString("uesrKey", "");
		edit.commit();
	}
	
	/**
	 * 保存app第一次加载
	 * @param ctx
	 * @return
	 */
	public static boolean saveFristLoadApp(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(Constant.HD_FIRST_START,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(Constant.HD_FIRST_START_KEY, "true");
		return edit.commit();
	}
	
	/**
	 * 获取app第一次加载
	 * @param ctx
	 * @return
	 */
	public static String getFristLoadApp(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(Constant.HD_FIRST_START,
				Context.MODE_PRIVATE);
		// Returns "true" after saveFristLoadApp, and "" if it was never saved or clearFristLoadApp
		// has run since.
		return sp.getString(Constant.HD_FIRST_START_KEY, "");
	}
	
	/**
	 * 删除app第一次加载保存的
	 * @param ctx
	 */
	public static void clearFristLoadApp(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(Constant.HD_FIRST_START,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// clear() empties the whole first-start preferences file, not only the flag entry.
		edit.clear();
		edit.commit();
	}

	public static String GetTheStringsVlau(Context ctx, int thestringsID) {
		String result = ctx.getResources().getString(thestringsID);
		return result;
	}
	
	/**
	 * 获取xml里的数据
	 * @param context
	 * @param Name
	 * @param key
	 * @return
	 */
	public static String readPreferences(Context context,String Name, String key) {
		String value = "";
		SharedPreferences sp = context.getSharedPreferences(Name, Context.MODE_PRIVATE);
		
		value = sp.getString(key, "");
		
		return value;
	}
	
	/**
	 * 写在数据到xml中去
	 * @param context
	 * @param Name
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean writePreferences(Context context,String Name, String key,
			String value) {
		SharedPreferences sp = context.getSharedPreferences(Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		return edit.commit();
	}
	
	public static void DeletewritePreferences(Context context,String Name, String key) {
		SharedPreferences sp = context.getSharedPreferences(Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Removing a key that is not present changes nothing, but the commit still runs.
		edit.remove(key);  
		edit.commit();  
	}
	
	
	
	/**
	 * 显示Toast
	 * @param ctx
	 * @param content
	 */
	public static void showToast(Context ctx, String content) {
		Toast.makeText(ctx, content , Toast.LENGTH_SHORT).show();
	}

}
