/*
 * Holds fixed application values: storage paths on external storage, server addresses, database
 * settings, the file-name and key strings under which preferences are stored, and numeric limits
 * for label waybills. Every field is static final, so the paths are computed once when the class
 * is first loaded. The preference strings identify data already saved on devices, so changing one
 * leaves earlier stored values unreachable under the new string.
 */
package com.qg.freight.tools;

import android.os.Environment;

/**
 * 
 * 这里存储应用里所有用到的不经常变的数据
 */
public class Constant {
	/**
	 * 调试专用，是否是调试模式
	 */
	public static final boolean IsDebug  = false;
	
	/**
	 * Evaluated once at class load from the external storage directory; the download, signature,
	 * photo, head-image and log paths below are built by appending to this value.
	 */
	public static final String Download_address = Environment.getExternalStorageDirectory()+"/示例公司";
	/**
	 * Unlike the other paths, the database location is not under Download_address.
	 */
	public static final String Download_datebase = Environment.getExternalStorageDirectory()+"/demoapp/mysql";
	public static final String Download_softApk = Download_address+"/安装包";
	/**
	 * Qianzi_queren, Photo_save and Exception_Log end with a slash, while Download_softApk and
	 * Photo_Head do not, so callers must join file names to each one accordingly.
	 */
	public static final String Qianzi_queren = Download_address+"/签字确认/";
	public static final String Photo_save = Download_address+"/货物照片/";
	public static final String Photo_Head = Download_address+"/公司头像";
	public static final String Exception_Log = Download_address+"/异常日志/";
	
	/** 后台接口地址 */
	public static final String url = System.getProperty("freight.route.url", "http://203.0.113.10:10257/MyService.asmx");
	/**
	 * Unlike url above, this address has no system-property override.
	 */
	public static final String yunliurl = "http://yunli.example:10657/MyService.asmx";
	/** 用户信息保存key*/
	public static final String LOGIN_SAVE_NAME = "Login_Save_Local_Name";
	/** 用户UID保存key*/
	public static final String LOGIN_SAVE_UID = "Login_Save_Local_Uid";
	/** 保存本地数据库*/
	public static final String MY_DateBase_Name = "demoapp.db";
	/** 保存本地数据库版本号*/
	public static final int MY_DateBase_Version = 3;

	public static final int REQUESTCODE_BLUETOOTH_ADDRESS = 1;
	
	
	/**
	 * ****************************各种xml保存的标签*******************************
	 */	
	
	
	
	/**服务器地址保存的标签*/
	public static final String Service_ROUTE_Ip_Name = "Service_IP_NAME";
	/**
	 * Each _NAME constant names a preferences file and the matching _KEY names the entry inside
	 * it, the same split AppUtils uses for HD_FIRST_START and HD_FIRST_START_KEY.
	 */
	public static final String Service_ROUTE_Ip_Key = "Service_IP_KEY";
	/**服务器路线保存的标签*/
	public static final String Service_ROUTE_Result_Name = "Service_ROUTE_NAME";
	public static final String Service_ROUTE_Result_Key = "Service_ROUTE_KEY";
	/**用户登录时间保存的标签*/
	public static final String LOGIN_TIME = "LOGIN_TIME";
	/**用户上传资源时间保存的标签*/
	public static final String TIME_NAME = "TIME_NAME";
	
	/** APP第一次加载的标记*/
	public static final String HD_FIRST_START = "HD_MyFirst_start";
	/**
	 * Used as the file and the entry by saveFristLoadApp, getFristLoadApp and clearFristLoadApp in
	 * AppUtils.
	 */
	public static final String HD_FIRST_START_KEY = "HD_MyFirst_start_Key";
	
	/**收藏的Key*/
	public static final String FORVOTE_INFO_NAME = "FORVOTE_INFO_Name";
	public static final String FORVOTE_INFO_KEY = "FORVOTE_INFO_Key";
	
	/**首页收藏的红点Key*/
	public static final String FORVOTEHUAN_INFO_KEY = "FORVOTEHUAN_INFO_Key";
	
	/**外转首页的刷新标识*/
	public static final String WAIZHUAN_INFO_NAME = "WAIZHUAN_INFO_Name";
	public static final String WAIZHUAN_INFO_KEY = "WAIZHUAN_INFO_Key";
	
	/**首页的Key*/
	public static final String HOME_ALL_INFO_NAME = "HOME_ALL_INFO_Name";
	public static final String HOME_ALL_INFO_KEY = "HOME_ALL_INFO_Key";
	
	/**首页的财务权限Key*/
	public static final String HOME_CaiWu_INFO_NAME = "HOME_CaiWu_INFO_Name";
	public static final String HOME_CaiWu_INFO_KEY = "HOME_CaiWu_INFO_Key";
	
	/**首页的登陆配置Key*/
	public static final String HOME_Config_INFO_NAME = "HOME_Config_INFO_Name";
	public static final String HOME_Config_INFO_KEY = "HOME_Config_INFO_Key";
	
	/**首页的登陆时间点Key*/
	public static final String HOME_LOGIN_TIME_NAME = "HOME_LOGIN_TIME_Name";
	public static final String HOME_LOGIN_TIME_KEY = "HOME_LOGIN_TIME_Key";
	
	/**是否只读取sql语句的Key*/
	public static final String ISREADONLY_NAME = "ISREADONLY_NAME";
	public static final String ISREADONLY_KEY = "ISREADONLY_KEY";
	
	/**机器码唯一标识Key*/
	public static final String Machine_KEY = "MACHINE_KEY";
	
	/**主机IP地址限制的Key*/
	public static final String IPADDRESS_NAME = "IPADDRESS_NAME";
	public static final String IPADDRESS_KEY = "IPADDRESS_KEY";
	
	/**标签打印机限速的Key*/
	public static final String BQPRINT_NAME = "BQPRINT_NAME";
	public static final String BQPRINT_KEY = "BQPRINT_KEY";
	
	/**调度打印熊头的Key*/
	public static final String DIAODU_NAME = "DIAODU_NAME";
	public static final String DIAODU_KEY = "DIAODU_KEY";
	
	/**打印机的打印标签的IP地址*/
	public static final String LABLE_NAME = "LABLE_NAME";
	public static final String LABLE_KEY = "LABLE_KEY";
	
	/**打印机的打印运单Key*/
	public static final String PRINT_NAME = "PRINT_NAME";
	public static final String PRINT_KEY = "PRINT_KEY";
	
	/**是否隐藏有运费的运单的Key*/
	public static final String YINGCANG_NAME = "YINGCANG_NAME";
	
	/**是否是隔十和一打印Key*/
	public static final String DaYinSTyle_KEY = "DAYINFS_KEY";
	/**是否是隔十和一打印的表格Key*/
	public static final String DaYinBiaoSTyle_KEY = "DAYINBIAOFS_KEY";
	
	/**运费显示的Key*/
	public static final String Yunfei_KEY = "YUNFEI_KEY";
	
	/**运单是否自动提交的Key*/
	public static final String YunDanTiJiao_KEY = "YUNDANTIJIAO_KEY";
	
	/**运单上传图片是否自动提交的Key*/
	public static final String YUNDANTUPIANTIJIAO_KEY = "YUNDANTUPIANTIJIAO_KEY";
	
	/**运单打印自动过磅Key*/
	public static final String ZHONGLIANG_NAME = "ZHONGLIANG_NAME";
	public static final String ZHONGLIANG_KEY = "ZHONGLIANG_KEY";
	
	/**运单打印字体格式的Key*/
	public static final String GESHILABLE_KEY = "GESHILABLE_KEY";
	
	/**打印份数的Key*/
	public static final String PRINT_SHU_KEY = "PRINT_SHU_KEY";
	
	
	/**************************外转中 回转中 自动找好本地联系人*************************************/
	
	public static final String HUIZNAME = "HuiZ_Name";
	public static final String HUIZBANK = "HuiZ_BANK";
	public static final String HUIZBANKN = "HuiZ_BANKN";
	public static final String HUIZBANKA = "HuiZ_BANKA";
	
	public static final String HUIZSKR = "HuiZ_SKR";
	public static final String HUIZSKRD = "HuiZ_SKRD";
	public static final String HUIZDKR = "HuiZ_DKR";
	public static final String HUIZDKRD = "HuiZ_DKRD";
	
	
	
	
	/**设备的存储的标签单据大小*/
	public static final int waybill_size = 13;
	/**设备的存储的标签单据数量*/
	public static final int waybill_count = 500;
	/**设备的存储的标签单据最小数量*/
	public static final int minWaybill_count = 200;
	/**设备的存储的标签单据最大数量*/
	public static final int maxWaybill_count = 10000;
	
}
