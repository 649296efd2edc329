/*
 * Static helpers shared by the app's screens. encode and decode turn a ComThriftMsg into Base64
 * text and back, with optional gzip and AES; the public serialization names only pick the flags.
 * Waybill and receipt objects convert to and from string maps keyed by server column names,
 * through reflection driven by the column tables. Printing builds a slip as text lines with
 * slipLines, then either lays them out for one of three Bluetooth printer types or sends a job to
 * the network print service. Only the two click timestamps are written after class load.
 */
package com.qg.freight.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.fenrivan.ComThriftMsg;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;
import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.qg.freight.R;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.info.HuiZ_info;
import com.qg.freight.info.NeWaybilly_Info;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

/**
 * 公共工具类：序列化、提示、日期、金额、校验、实体转换和打印
 */
@SuppressLint("SimpleDateFormat")
public class Utility {

	// ===================== 序列化 =====================
	// ComThriftMsg -> Thrift二进制 -> (gzip) -> (AES) -> Base64(NO_WRAP)；解码逆序进行

	/** AES/ECB/PKCS5Padding 的16字节密钥 */
	private static final byte[] AES_KEY = "QgFreight#AesKey".getBytes();

	/** Thrift二进制 + gzip + Base64 */
	public static String SerializationMsg(ComThriftMsg msg) {
		// Compressed but not encrypted. The decoders detect the gzip header themselves, so
		// UnSerializationMsg reads this output.
		return encode(msg, true, false);
	}

	/** Thrift二进制 + AES + Base64 */
	public static String SerializationAES(ComThriftMsg msg) {
		// Encrypted without compression, so only a decoder that first removes AES can read it.
		return encode(msg, false, true);
	}

	/** Thrift二进制 + gzip + AES + Base64 */
	public static String SerializationgZipAES(ComThriftMsg msg) {
		// Compression comes before encryption, so decode must decrypt first and then look for the
		// gzip header.
		return encode(msg, true, true);
	}

	/** Base64 + (gzip) + Thrift二进制，无法解码时返回null */
	public static ComThriftMsg UnSerializationMsg(String str) {
		// Reads both plain and gzip payloads, because decode decides on decompression from the
		// data rather than from a flag.
		return decode(str, false);
	}

	/** SerializationMsg的逆，无法解码时返回null */
	public static ComThriftMsg UnSerializationUnGzipMsg(String str) {
		// Identical to UnSerializationMsg.
		return decode(str, false);
	}

	/** SerializationAES的逆，无法解码时返回null */
	public static ComThriftMsg UnSerializationUnAESMsg(String str) {
		// All AES decoders make the same call: decrypt, then decompress only if the plaintext
		// starts with the gzip header. Each one therefore reads output from both SerializationAES
		// and SerializationgZipAES.
		return decode(str, true);
	}

	/** SerializationAES的逆，无法解码时返回null */
	public static ComThriftMsg decodeStrAES(String str) {
		return decode(str, true);
	}

	/** SerializationgZipAES的逆，无法解码时返回null */
	public static ComThriftMsg UnSerializationUnGzipAESMsg(String str) {
		return decode(str, true);
	}

	/**
	 * Any failure in the pipeline yields null rather than an exception.
	 */
	private static String encode(ComThriftMsg msg, boolean gzip, boolean aes) {
		try {
			byte[] data = new TSerializer(new TBinaryProtocol.Factory()).serialize(msg);
			if (gzip) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// close() must come before toByteArray, because it flushes the deflater and writes
				// the gzip trailer that decompression needs.
				GZIPOutputStream gos = new GZIPOutputStream(bos);
				gos.write(data);
				gos.close();
				data = bos.toByteArray();
			}
			if (aes) {
				data = aes(Cipher.ENCRYPT_MODE, data);
			}
			// NO_WRAP emits no line breaks. The decode side's DEFAULT flag accepts text with or
			// without them.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** 逆序解码；gzip只在数据以gzip头(1F 8B)开始时解压，Thrift二进制数据不会以此开头 */
	private static ComThriftMsg decode(String str, boolean aes) {
		// Null or empty text fails fast, before any decoding.
		if (str == null || str.equals("")) {
			return null;
		}
		try {
			// Invalid Base64 throws IllegalArgumentException, which is caught below and turns into
			// null.
			byte[] data = Base64.decode(str, Base64.DEFAULT);
			if (aes) {
				// A wrong key or damaged ciphertext normally fails the padding check in doFinal
				// and ends as null.
				data = aes(Cipher.DECRYPT_MODE, data);
			}
			// The check needs at least two bytes, so an empty or one-byte plaintext goes straight
			// to Thrift.
			if (data.length > 1 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b) {
				GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = gis.read(buf)) > 0) {
					bos.write(buf, 0, n);
				}
				data = bos.toByteArray();
			}
			// A fresh message is filled in place. A truncated payload makes the deserializer
			// throw, which gives null.
			ComThriftMsg msg = new ComThriftMsg();
			new TDeserializer(new TBinaryProtocol.Factory()).deserialize(msg, data);
			return msg;
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] aes(int mode, byte[] data) throws Exception {
		// A new Cipher is created per call, because Cipher objects keep state and are not
		// thread-safe. PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of input encrypt to
		// 32.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"));
		return cipher.doFinal(data);
	}

	// ===================== 提示、系统 =====================

	/** 防连击的上次点击时间 */
	private static long lastClickTime = 0;
	/**
	 * Kept separate from lastClickTime, so the home screen's add button and the other buttons do
	 * not block each other.
	 */
	private static long lastHomeClickTime = 0;

	public static void NotifyToast(Context ctx, String msg, int duration) {
		// A null message becomes an empty toast text.
		Toast.makeText(ctx, msg == null ? "" : msg, duration).show();
	}

	/** 不可取消、只有“确定”按钮的消息提示框 */
	public static void NotifyDialog(Context ctx, String msg) {
		// A null positive-button listener means 确定 only dismisses the dialog.
		new AlertDialog.Builder(ctx).setTitle("消息提示").setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", null).show();
	}

	/** 距上次有效点击不足800毫秒时返回true */
	public static boolean isFastDoubleClick() {
		// A blocked click does not move the timestamp. Clicks at 0, 500 and 900 ms return false,
		// true and false, because 900 is measured from 0.
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 首页“新增运单”单独计时的防连击 */
	public static boolean isHomeFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastHomeClickTime < 800) {
			return true;
		}
		lastHomeClickTime = time;
		return false;
	}

	/** 网络类型：-1 无网络，1 WIFI，2 移动网络 */
	public static int getAPNType(Context ctx) {
		// No active network, or one not yet connected, gives -1. Every connected type other than
		// Wi-Fi, such as Ethernet, counts as 2.
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static int getVersionCode(Context ctx) {
		try {
			// A failed package lookup gives 0 instead of an exception.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context ctx) {
		try {
			// A failed package lookup gives an empty name.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 读取本地图片，失败返回null */
	public static Bitmap getLoacalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 运单号的一维条码（CODE128） */
	public static Bitmap CreateOneDCode(String content) throws WriterException {
		// Encodes as CODE128 into a matrix of at least 500×200. zxing adds a quiet zone and widens
		// the matrix if the code needs more room. Content CODE128 cannot encode throws
		// WriterException to the caller.
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 500, 200);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The fill is row-major at index y*w+x, which matches the stride w given to
				// setPixels.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 删除文件或整个目录 */
	public static void delete(File file) {
		// listFiles returns null for plain files, so the recursion stops there. Children are
		// deleted first because File.delete cannot remove a non-empty directory. Failed deletions
		// are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	// ===================== 金额 =====================

	/** 保留两位小数并去掉末尾的0，如"90.0"得"90"，"1.0E7"得"10000000" */
	public static String ChangeStr(String num) {
		// Rounds half up before stripping zeros, so "2.345" gives "2.35" and "3.10" gives "3.1".
		// toPlainString avoids exponent notation. Text that is not a number throws
		// NumberFormatException.
		return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** 运费、其他费、保价费之和，空按0计 */
	public static String CalculaTotal(String trans, String other, String protect) {
		// For example, "100", "" and "2.50" give "102.5".
		return ChangeStr(num(trans).add(num(other)).add(num(protect)).toPlainString());
	}

	/** 多项付费的显示文字，只列不为0的部分，如"提付100 现付50" */
	public static String getString(String tifu, String xianfu, String huifu) {
		String[] names = { "提付", "现付", "回付" };
		String[] values = { tifu, xianfu, huifu };
		String result = "";
		for (int i = 0; i < names.length; i++) {
			// Blank or zero values are left out, and included values are shown as passed in:
			// ("100", "0", "50") gives "提付100 回付50".
			if (num(values[i]).signum() != 0) {
				result += (result.equals("") ? "" : " ") + names[i] + values[i];
			}
		}
		return result;
	}

	/** null或空按0计 */
	private static BigDecimal num(String s) {
		// Any other non-numeric text still throws NumberFormatException.
		return new BigDecimal(s == null || s.equals("") ? "0" : s);
	}

	// ===================== 日期 =====================

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Milliseconds in 24 hours. Because DAY is a long, days * DAY below is computed in long and
	 * does not overflow.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	public static String GetNowDate() {
		// Adding zero minutes just formats the current time; all the date getters share dateAdd.
		return dateAdd(Calendar.MINUTE, 0, DATE_TIME);
	}

	/** 今天的开始，用于 opdate > 今天 的查询 */
	public static String GetNowDateFD() {
		return dateAdd(Calendar.MINUTE, 0, "yyyy-MM-dd");
	}

	/** 按天存放照片的目录名 */
	public static String GetNowDateYYMMDD() {
		return dateAdd(Calendar.MINUTE, 0, "yyyyMMdd");
	}

	public static String GetDateAdd(int days, String pattern) {
		return dateAdd(Calendar.DAY_OF_MONTH, days, pattern);
	}

	public static String GetDateMinAdd(int minutes, String pattern) {
		return dateAdd(Calendar.MINUTE, minutes, pattern);
	}

	private static String dateAdd(int field, int amount, String pattern) {
		// Calendar.add rolls over months and years, so one day past a month's last day is the next
		// month's first. A new SimpleDateFormat is created per call because it is not thread-safe.
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** 按长度以"yyyy-MM-dd"或"yyyy-MM-dd HH:mm:ss"解析，失败返回null */
	private static Date parse(String s) {
		try {
			// The length decides the pattern: 10 characters or fewer use the date form, and longer
			// text uses the full date-time form. Parsing is lenient and ignores trailing text. A
			// null string throws inside the try and also gives null.
			return new SimpleDateFormat(s.length() > 10 ? DATE_TIME : "yyyy-MM-dd").parse(s);
		} catch (Exception e) {
			return null;
		}
	}

	/** t1早于t2返回-1，相同0，晚于1；无法解析时返回0 */
	public static int compare_date(String t1, String t2) {
		Date d1 = parse(t1);
		Date d2 = parse(t2);
		// signum maps Date.compareTo to exactly -1, 0 or 1. Unparseable input looks the same as
		// two equal dates.
		return d1 == null || d2 == null ? 0 : Integer.signum(d1.compareTo(d2));
	}

	/** 日期(yyyy-MM-dd)在今天之后返回1，今天0，之前-1 */
	public static int compare_Nowdate(String date) {
		// Today is taken at midnight, so a date-time later today gives 1, while a bare date of
		// today gives 0.
		return compare_date(date, GetNowDateFD());
	}

	/** 本机时间与服务器时间相差超过一天时返回true（时间不符） */
	public static boolean compare_date_One(String serverTime) {
		Date d = parse(serverTime);
		// The difference is absolute, so a clock a day ahead and a clock a day behind both count.
		// An unparseable time gives false.
		return d != null && Math.abs(System.currentTimeMillis() - d.getTime()) > DAY;
	}

	/** begin早于现在超过days天时返回true */
	public static boolean compare_date_One(String begin, int days) {
		Date d = parse(begin);
		// The check is one-sided: a begin time in the future is never older than days.
		return d != null && System.currentTimeMillis() - d.getTime() > days * DAY;
	}

	/** 本机时间比上次保存的服务器时间早一天以上时返回false（时间不符），未保存时返回true */
	public static boolean compare_sava_time(Context ctx) {
		Date d = parse(AppUtils.readPreferences(ctx, "LABLE_NAME", "TIME_NAME"));
		// A null or unparseable saved value parses to null and passes. Only a clock more than a
		// day behind the saved time fails; a clock ahead of it passes.
		return d == null || System.currentTimeMillis() > d.getTime() - DAY;
	}

	/** 现在是否在start到end之间；二者为"HH:mm[:ss]"时只比较时刻，否则比较日期时间 */
	public static boolean IsInDateTimeNei(String start, String end) {
		// A start longer than 8 characters means a full date-time, so now is the full stamp.
		// Otherwise only the HH:mm:ss part from index 11 is compared.
		String now = start.length() > 8 ? GetNowDate() : GetNowDate().substring(11);
		// Plain string comparison works because the fields are zero-padded. now is cut to end's
		// length, so end covers its whole last unit. At 18:00:30 with start "08:00" and end
		// "18:00", the cut value "18:00" <= "18:00", so the check is true.
		return now.compareTo(start) >= 0 && now.substring(0, Math.min(now.length(), end.length())).compareTo(end) <= 0;
	}

	// ===================== 校验 =====================

	public static boolean isDigit(String s) {
		// At least one digit is required, so "" is false. Signs and decimal points are rejected.
		return s != null && s.matches("[0-9]+");
	}

	public static boolean isMobile(String s) {
		// Exactly 11 digits beginning with 1; spaces or a country prefix fail.
		return s != null && s.matches("1[0-9]{10}");
	}

	/** 严格的yyyy-MM-dd日期 */
	public static boolean isValidDate(String s) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects values such as month 13 or day 32, which lenient parsing
		// would roll over. The regex enforces the two-digit widths that parsing alone accepts
		// loosely. Null input throws inside the try and gives false.
		format.setLenient(false);
		try {
			return s.matches("\\d{4}-\\d{2}-\\d{2}") && format.parse(s) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isContainA_Z(String s) {
		// (?s) lets . cross line breaks, so a capital letter on any line counts.
		return s != null && s.matches("(?s).*[A-Z].*");
	}

	// ===================== 实体与Map转换 =====================

	/** 运单字段与服务器Biao_*列的对应（"列:NeWaybilly_Info字段"），文字列缺省"" */
	private static final String[] WAYBILL_TEXT = { "Biao_Id:waybill_num", "Biao_Number:goods_num",
			"Biao_Sendplace:waybill_from", "Biao_Fromplace:waybill_to", "Biao_Foraccount:waybill_to_account",
			"Biao_Createaccount:user_account", "Biao_Sender:Consignor", "Biao_Sendertelephone:Consignor_phone",
			"Biao_Fromer:Consignee", "Biao_Fromertelephone:Consignee_mobile", "Biao_Goodsname:Goods_Name",
			"Biao_Goodspack:Goods_Pack", "Biao_Goodspayway:pay_meth", "Biao_Goodsservice:Goods_Service",
			"Biao_Goodsothercostshuoming:Other_Fei_Meth", "Biao_Goodsfujiashuoming:Additional_treaty",
			"Biao_Worker:chengyunpeople", "Biao_Zhuanname:TranName", "Biao_Time:opdate",
			"Biao_Goodsweight:Weight", "Biao_Goodsvolume:Volume", "Biao_Default:Str_Kuozhan_Three" };
	/** 金额与件数列，缺省"0" */
	private static final String[] WAYBILL_AMOUNT = { "Biao_Goodsallcount:Goods_Number",
			"Biao_Goodsdaishou:The_cod", "Biao_Goodsxianfucost:XianFu", "Biao_Goodstifucost:TiFu",
			"Biao_Goodshuifucost:HuiFu", "Biao_Goodsyuncost:tran_fei", "Biao_Goodsjiecost:JieHuo_Fei",
			"Biao_Goodssongcost:SongHuo_Fei", "Biao_Goodschachecost:ChaDiao_Fei",
			"Biao_Goodsbaozhuangcost:BaoZhuang_Fei", "Biao_Goodstuoyicost:Huikou_YiFei",
			"Biao_Goodstuoweicost:Huikou_WeiFei", "Biao_Goodszhuanyicost:DianFu_Fei",
			"Biao_Goodszhuanweicost:ZhongZhuan_Fei", "Biao_Goodsdaibancost:DaiBan_Fei",
			"Biao_Goodsduanxincost:Duanxin_Fei", "Biao_Goodschucangcost:ChuGangCangChu_Fei",
			"Biao_Goodsdaocangcost:DaoGangCangChu_Fei", "Biao_Goodsothercost:Other_Fei",
			"Biao_Goodsbaocost:Insured_transport_fei", "Biao_Goodspeicost:Insured_transport_jine",
			"Biao_Goodsallcost:Aggregate_expenses" };
	/**
	 * 只从服务器读的列：已付费用，收货月结、发货月结（二者与回付都为0时签收即完结）。
	 * 另外Biao_Status放入Str_Kuozhan_One，"Biao_Sid;Biao_QianShouId;Biao_QianShouShuoMing"放入DeleteTime。
	 */
	private static final String[] WAYBILL_SERVER = { "Biao_Goodspaycost:kuoZhanOne_Fei",
			"Biao_Goodsshouyuecost:Str_Kuozhan_Two", "Biao_Goodsfayuecost:Str_Kuozhan_Three" };

	/** 上传的一条运单（Biao_*列，空值不写） */
	public static Map<String, String> SPostServices(NeWaybilly_Info info) {
		// Walks the text and amount tables, reading each field by reflection; WAYBILL_SERVER
		// columns are never uploaded. Null fields and field names the class lacks are skipped,
		// while empty strings are still sent.
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : concat(WAYBILL_TEXT, WAYBILL_AMOUNT)) {
			// kv[0] is the server column and kv[1] the Java field name; none of the names contains
			// a colon.
			String[] kv = pair.split(":");
			Object value = getField(info, kv[1]);
			if (value != null) {
				// Non-string fields are sent through toString().
				map.put(kv[0], value.toString());
			}
		}
		return map;
	}

	/** 服务器的一行运单转为NeWaybilly_Info，未给出的文字为""，未给出或为空的金额为"0" */
	public static NeWaybilly_Info GPostServices(Map<String, String> row) {
		NeWaybilly_Info info = new NeWaybilly_Info();
		// Every non-static String field is first set to "", so fields not listed in any table are
		// never null afterwards.
		for (Field f : NeWaybilly_Info.class.getDeclaredFields()) {
			if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
				setField(info, f.getName(), "");
			}
		}
		// All three tables are read, including the server-only columns.
		for (String pair : concat(WAYBILL_TEXT, WAYBILL_AMOUNT, WAYBILL_SERVER)) {
			String[] kv = pair.split(":");
			String value = val(row, kv[0]);
			// Text columns keep "" when missing. Amount and server columns become "0", so those
			// fields are never blank.
			if (value.equals("") && !Arrays.asList(WAYBILL_TEXT).contains(pair)) {
				value = "0";
			}
			setField(info, kv[1], value);
		}
		info.setStr_Kuozhan_One(val(row, "Biao_Status"));
		// Three server values are packed into one field with ';' separators, and empty values keep
		// their place. "5", a missing value and "ok" give "5;;ok".
		info.setDeleteTime(val(row, "Biao_Sid") + ";" + val(row, "Biao_QianShouId") + ";" + val(row, "Biao_QianShouShuoMing"));
		// This is a text comparison, so any fee string other than exactly "0" marks the waybill
		// insured.
		info.setInsured_transport(!info.getInsured_transport_fei().equals("0"));
		return info;
	}

	/** 签收查询的行，与GPostServices相同 */
	public static NeWaybilly_Info GPostQianShouServices(Map<String, String> row) {
		return GPostServices(row);
	}

	/** 运单的副本，打印多联时每联单独设置联数 */
	public static NeWaybilly_Info GPostServicesByWay(NeWaybilly_Info info) {
		NeWaybilly_Info copy = new NeWaybilly_Info();
		// Copies every non-static field declared on NeWaybilly_Info, one field at a time.
		// Object-valued fields end up sharing the same reference rather than being cloned.
		for (Field f : NeWaybilly_Info.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				setField(copy, f.getName(), getField(info, f.getName()));
			}
		}
		return copy;
	}

	/** 上传图片的一条记录 */
	public static Map<String, String> SPostPicServices(NeWaybilly_Info info) {
		Map<String, String> map = new HashMap<String, String>();
		// Keys are sent exactly as written, including "hava_photo".
		map.put("hava_photo", info.getHave_Photo());
		map.put("waybill_num", info.getWaybill_num());
		map.put("goods_num", info.getGoods_num());
		return map;
	}

	/** 回账行转为HuiZ_info：键为字段名（Biao_id的键为Biao_Id） */
	public static HuiZ_info GPosHuiZServices(Map<String, String> row) {
		HuiZ_info info = new HuiZ_info();
		// getFields lists only public fields, including inherited ones. A row without a matching
		// key leaves that field null.
		for (Field f : HuiZ_info.class.getFields()) {
			if (f.getType() == String.class) {
				setField(info, f.getName(), row.get(huiZKey(f.getName())));
			}
		}
		return info;
	}

	/** GPosHuiZServices的逆转换，空值不写 */
	public static Map<String, String> SPosHuiZServices(HuiZ_info info) {
		Map<String, String> map = new HashMap<String, String>();
		for (Field f : HuiZ_info.class.getFields()) {
			Object value = getField(info, f.getName());
			// Null fields are left out, and only String fields are mapped in either direction.
			if (f.getType() == String.class && value != null) {
				map.put(huiZKey(f.getName()), value.toString());
			}
		}
		return map;
	}

	private static String huiZKey(String field) {
		// Only this one field name differs from its server key.
		return field.equals("Biao_id") ? "Biao_Id" : field;
	}

	/** 网络标签的附加字段：运单的Biao_*列，运费不显示时去掉运费和合计 */
	public static Map<String, String> GetMapByBiaoQian(NeWaybilly_Info info, String beiValue, String yunfeiStyle, Context ctx) {
		Map<String, String> map = SPostServices(info);
		// The fare and the total stay only when yunfeiStyle equals the first entry of
		// R.array.yunfeityle. Any other choice drops both columns from the label data.
		if (!ctx.getResources().getStringArray(R.array.yunfeityle)[0].equals(yunfeiStyle)) {
			map.remove("Biao_Goodsyuncost");
			map.remove("Biao_Goodsallcost");
		}
		return map;
	}

	private static String val(Map<String, String> map, String key) {
		// A missing key and a null value both read as "".
		String value = map.get(key);
		return value == null ? "" : value;
	}

	private static List<String> concat(String[]... arrays) {
		List<String> list = new ArrayList<String>();
		for (String[] array : arrays) {
			list.addAll(Arrays.asList(array));
		}
		return list;
	}

	private static Object getField(Object obj, String name) {
		try {
			// getDeclaredField sees only fields declared on the runtime class itself, not
			// inherited ones. Any failure returns null, which looks the same as a field holding
			// null.
			Field f = obj.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(obj);
		} catch (Exception e) {
			return null;
		}
	}

	private static void setField(Object obj, String name, Object value) {
		try {
			// Unknown names, wrong value types and other failures are swallowed, leaving the field
			// unchanged.
			Field f = obj.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(obj, value);
		} catch (Exception e) {
		}
	}

	// ===================== 数据库 =====================

	/** 给已有的表补上实体新增的列，保留原有数据；表不存在时由DbUtils在首次使用时建表 */
	public static void UpdateTable(DbUtils db, Class<?> entity) throws DbException {
		// No table yet means nothing to migrate; DbUtils will build the table from the current
		// columns.
		if (!db.tableIsExist(entity)) {
			return;
		}
		String table = entity.getAnnotation(Table.class).name();
		// limit 0 returns no rows but still reports the column names.
		Cursor cursor = db.getDatabase().rawQuery("select * from \"" + table + "\" limit 0", null);
		List<String> columns = Arrays.asList(cursor.getColumnNames());
		cursor.close();
		for (Field f : entity.getDeclaredFields()) {
			Column column = f.getAnnotation(Column.class);
			// The comparison uses the annotation's column name, not the Java field name. Fields
			// without @Column are never added.
			if (column != null && !columns.contains(column.column())) {
				// String fields become TEXT and every other type becomes INTEGER. SQLite fills the
				// new column with NULL in existing rows.
				db.execNonQuery("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column.column()
						+ (f.getType() == String.class ? "\" TEXT" : "\" INTEGER"));
			}
		}
	}

	// ===================== 打印 =====================
	// 运单小票（PrintWayBill_Newone等）在MyUtility；这里是详单、回账单、换票单和网络打印。
	// 蓝牙打印把单据排成文字行，A型(Print_bluetooth)、B型(PrinterInstance)、C型(ZKPrint_bluetooth)各用一个排版方法。
	// 网络打印发给打印服务的ComThriftMsg：map_Args的type为 "2"运单小票、"3"详单、"4"换票单、A4由调用者给出，
	// list_MapArgs为单据的行。

	/** 行高（点） */
	private static final int LINE_H = 36;
	/** 这一行画横线 */
	private static final String RULE = "--";
	/** 每张单据关闭打印机前等待的页数 */
	private static final int time_page = 2;

	/** 详单的一行运单 */
	private static final String DETAIL_ROW = "{Biao_Id} {Biao_Fromplace} {Biao_Fromer} {Biao_Goodsallcount}件 运费{Biao_Goodsallcost} {Biao_Goodspayway} 代收{Biao_Goodsdaishou}";

	public static boolean PrintDetailed(ArrayList<NeWaybilly_Info> list, String btAddr, Activity activity, String kind) {
		// kind only selects the title inside detailLines.
		return printLinesA(detailLines(list, kind), btAddr);
	}

	/** 本地运单的详单 */
	public static boolean PrintDetailed(ArrayList<NeWaybilly_Info> list, String btAddr, Activity activity) {
		// Kind "3" titles the slip as the local-waybill list.
		return PrintDetailed(list, btAddr, activity, "3");
	}

	public static boolean PrintDetailed_Pos(ArrayList<NeWaybilly_Info> list, String btAddr, Activity activity, String kind) {
		// Builds the same lines as PrintDetailed, laid out for the B-type printer.
		return printLinesB(detailLines(list, kind), btAddr);
	}

	public static boolean PrintDetailed_Zhi(ArrayList<NeWaybilly_Info> list, String btAddr, Activity activity, String kind) {
		return printLinesC(detailLines(list, kind), btAddr);
	}

	public static boolean PrintDetailedToWlan(ArrayList<NeWaybilly_Info> list, Activity activity, SocketService service, String kind) {
		// Rows are the same column maps that SPostServices uploads. Unlike the Bluetooth path, no
		// text lines are built here.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (NeWaybilly_Info info : list) {
			rows.add(SPostServices(info));
		}
		return sendJob(service, args("type", "3", "kind", kind), rows);
	}

	public static boolean PrintDetailedToWlan(ArrayList<NeWaybilly_Info> list, Activity activity, SocketService service) {
		return PrintDetailedToWlan(list, activity, service, "3");
	}

	/** 网络打印运单小票，copies为份数 */
	public static boolean PrintWayBill_Newone_All(ArrayList<NeWaybilly_Info> list, String beiValue, String btAddr, String yunfeiStyle,
			String dayinfsStyle, Activity activity, SocketService service, boolean first, boolean newActivity, String copies) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Depending on yunfeiStyle, each row may lack the fare and total columns.
		for (NeWaybilly_Info info : list) {
			rows.add(GetMapByBiaoQian(info, beiValue, yunfeiStyle, activity));
		}
		// args drops null values, so a null copies or beiValue leaves its key out of the job.
		return sendJob(service, args("type", "2", "cnt", copies, "bei", beiValue), rows);
	}

	/** 网络打印A4运单，ids为"单号;单号;" */
	public static boolean PrintWayBillA4(String ids, String type, String source, SocketService service) {
		// No row data is sent; the job identifies the waybills only through ids.
		return sendJob(service, args("type", type, "ids", ids, "source", source), new ArrayList<Map<String, String>>());
	}

	public static boolean printThriftWaybill_HuiZhangNew(ComThriftMsg msg, String btAddr) {
		return printLinesA(huiZhangLines(msg), btAddr);
	}

	public static boolean printThriftWaybill_HuiZhangNew_Pos(ComThriftMsg msg, String btAddr) {
		return printLinesB(huiZhangLines(msg), btAddr);
	}

	public static boolean printThriftWaybill_HuiZhangNew_Zhi(ComThriftMsg msg, String btAddr) {
		return printLinesC(huiZhangLines(msg), btAddr);
	}

	public static boolean printThriftWaybill_HuanpiaoNew(ComThriftMsg msg, String btAddr, String day) {
		return printLinesA(huanPiaoLines(msg, day), btAddr);
	}

	public static boolean printThriftWaybill_HuanpiaoNew_Pos(ComThriftMsg msg, String btAddr, String day) {
		return printLinesB(huanPiaoLines(msg, day), btAddr);
	}

	public static boolean printThriftWaybill_HuanpiaoNew_Zhi(ComThriftMsg msg, String btAddr, String day) {
		return printLinesC(huanPiaoLines(msg, day), btAddr);
	}

	public static boolean printThriftWaybill_HuanpiaoNewWlan(ComThriftMsg msg, String day, SocketService service) {
		// Copies map_Args so msg itself stays unchanged; type and day overwrite any keys of the
		// same name.
		Map<String, String> map = new HashMap<String, String>(msg.map_Args);
		map.put("type", "4");
		map.put("day", day);
		return sendJob(service, map, msg.list_MapArgs);
	}

	/** 统计详单，kind：1发货 2到货 3本地 4调度 */
	private static List<String> detailLines(ArrayList<NeWaybilly_Info> list, String kind) {
		// Builds a ComThriftMsg in the same shape as the server's slips, so slipLines treats all
		// three slip kinds alike.
		ComThriftMsg msg = new ComThriftMsg();
		msg.list_MapArgs = new ArrayList<Map<String, String>>();
		BigDecimal pieces = BigDecimal.ZERO;
		BigDecimal fee = BigDecimal.ZERO;
		BigDecimal cod = BigDecimal.ZERO;
		for (NeWaybilly_Info info : list) {
			Map<String, String> row = SPostServices(info);
			msg.list_MapArgs.add(row);
			// Totals use BigDecimal; num treats blanks and missing columns as 0 and throws on
			// other non-numeric text. Two rows of 3 and 2 pieces costing "20" and "15.5" give 5
			// pieces and 35.5.
			pieces = pieces.add(num(row.get("Biao_Goodsallcount")));
			fee = fee.add(num(row.get("Biao_Goodsallcost")));
			cod = cod.add(num(row.get("Biao_Goodsdaishou")));
		}
		// kind must be "1" to "4". Other text throws NumberFormatException or
		// ArrayIndexOutOfBoundsException.
		String title = new String[] { "发货", "到货", "本地", "调度" }[Integer.parseInt(kind) - 1] + "统计详单";
		msg.map_Args = args("title", title, "time", GetNowDate(), "pieces", pieces.toPlainString(),
				"fee", fee.toPlainString(), "cod", cod.toPlainString());
		// No day is passed, so {day} would print empty; {count} is the number of waybills.
		return slipLines(msg, null, new String[] { "{title}", "打印时间：{time}" }, DETAIL_ROW,
				new String[] { "合计：{count}票 {pieces}件", "运费：{fee}元 代收：{cod}元" });
	}

	private static List<String> huiZhangLines(ComThriftMsg msg) {
		// Header and footer keys come from the server message's map_Args, and row keys from each
		// list_MapArgs entry. Missing keys print as blanks.
		return slipLines(msg, null,
				new String[] { "{company_Name}", "回账单", "回账批号：{HuiCount}", "回账时间：{Biao_HuanpiaoTime}" },
				"{Biao_Id} {Biao_Sender} 委收{Biao_YushouData} 实收{Biao_ShishouData}",
				new String[] { "共{BiaoCount}单 委收金额：{BiaoWeiTuo}元", "回账合计：{Contorl_Allcost}元",
						"打款人：{Contorl_Dakuanren} {Contorl_Dakuanrenphone}",
						"收款人：{Contorl_Shoukuanren} {Contorl_Shoukuanrenphone}", "开户行：{Contorl_Bank}",
						"户名：{Contorl_Bankname} 账号：{Contorl_Bankaccount}", "经办人：{Myemploye_In} 电话：{Mycompany_tele}" });
	}

	private static List<String> huanPiaoLines(ComThriftMsg msg, String day) {
		// day fills the closing payment-term line.
		return slipLines(msg, day,
				new String[] { "{company_Name}", "代收换票单", "换票批号：{Biao_HuanpiaoData}", "换票时间：{Biao_HuanpiaoTime}" },
				"{Biao_Id} 货号{Biao_Number} 委收{Biao_YushouData} 实收{Biao_ShishouData}",
				new String[] { "共{count}单 委收金额：{Biao_YushouData}元", "实收金额：{Biao_ShishouData}元 手续费：{Biao_ShouxuData}元",
						"收款人：{Contorl_Shoukuanren} {Contorl_Shoukuanrenphone}", "开户行：{Contorl_Bank}",
						"户名：{Contorl_Bankname} 账号：{Contorl_Bankaccount}", "经办人：{Myemploye_In} 电话：{Mycompany_tele}",
						"代收款{day}天内付款" });
	}

	/** 单据的文字行：head、每行list_MapArgs、foot，{键}取map_Args（另有{count}行数、{day}） */
	private static List<String> slipLines(ComThriftMsg msg, String day, String[] head, String rowTpl, String[] foot) {
		// The copy keeps count and day out of the caller's message. A null day is stored, and val
		// reads it back as "".
		Map<String, String> map = new HashMap<String, String>(msg.map_Args);
		map.put("count", String.valueOf(msg.list_MapArgs.size()));
		map.put("day", day);
		List<String> lines = new ArrayList<String>();
		for (String tpl : head) {
			lines.add(fill(tpl, map));
		}
		// RULE markers become horizontal lines in each printer's layout.
		lines.add(RULE);
		for (Map<String, String> row : msg.list_MapArgs) {
			lines.add(fill(rowTpl, row));
		}
		lines.add(RULE);
		for (String tpl : foot) {
			lines.add(fill(tpl, map));
		}
		return lines;
	}

	/** 把模板中的{键}换成map的值，无值为空 */
	private static String fill(String tpl, Map<String, String> map) {
		// Keys are ASCII word characters only, and quoteReplacement keeps $ and \ in values
		// literal. "{Biao_Id}件" with Biao_Id "A1" gives "A1件".
		Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(tpl);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(val(map, m.group(1))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** 过长的行按纸宽折行 */
	private static List<String> wrap(List<String> lines) {
		List<String> rows = new ArrayList<String>();
		for (String line : lines) {
			// RULE passes through untouched, so it still matches the marker check when drawing.
			if (line.equals(RULE)) {
				rows.add(line);
			} else {
				// Other lines go through MyUtility.split1 with width 46, and every resulting piece
				// is kept in order.
				rows.addAll(Arrays.asList(MyUtility.split1(line, 46)));
			}
		}
		return rows;
	}

	/** A型打印机 */
	private static boolean printLinesA(List<String> lines, String btAddr) {
		// Uses the shared printer object held in HomeActivity.printer. A failed open returns false
		// without calling close; a failed wakeUp closes first.
		Print_bluetooth cmd = new Print_bluetooth(HomeActivity.printer);
		if (!cmd.Open_Bluetooth() || !cmd.Open_Print(btAddr)) {
			return false;
		}
		if (!cmd.wakeUp()) {
			cmd.close(time_page);
			return false;
		}
		List<String> rows = wrap(lines);
		cmd.intoGPL(1000);
		// The label height fits every row: 10 rows give 10*36+40 = 400 dots on a label 576 dots
		// wide.
		cmd.label_create(0, 0, 576, rows.size() * LINE_H + 40, 0);
		for (int i = 0; i < rows.size(); i++) {
			// Each row starts 10 dots down plus one line height per earlier row. A rule is drawn
			// 16 dots into its row and spans x 8 to 568.
			int y = 10 + i * LINE_H;
			if (rows.get(i).equals(RULE)) {
				cmd.label_line(8, y + 16, 568, y + 16, 2);
			} else {
				cmd.label_text(8, y, rows.get(i), 24, false, false, false, false, 0, 0, 0);
			}
		}
		cmd.label_print();
		cmd.exitGPL(1000);
		cmd.close(time_page);
		return true;
	}

	/** B型打印机 */
	private static boolean printLinesB(List<String> lines, String btAddr) {
		// No adapter means the device has no Bluetooth.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		try {
			// enable() only requests that Bluetooth turn on and returns immediately.
			adapter.enable();
			PrinterInstance printer = PrinterInstance.getPrinterInstance(adapter.getRemoteDevice(btAddr),
					new Handler(Looper.getMainLooper()));
			if (!printer.openConnection()) {
				return false;
			}
			// Any non-zero status aborts after closing the connection.
			if (printer.getCurrentStatus() != 0) {
				printer.closeConnection();
				return false;
			}
			List<String> rows = wrap(lines);
			// Same page geometry as the A-type layout: 576 wide, 36 per row plus 40.
			printer.pageSetup(LablePaperType.Size_80mm, 576, rows.size() * LINE_H + 40);
			for (int i = 0; i < rows.size(); i++) {
				int y = 10 + i * LINE_H;
				if (rows.get(i).equals(RULE)) {
					printer.drawLine(2, 8, y + 16, 568, y + 16, true);
				} else {
					printer.drawText(8, y, rows.get(i), LableFontSize.Size_24, PRotate.Rotate_0, 0, 0, 0);
				}
			}
			printer.print(PRotate.Rotate_0, 0);
			// The paper is cut after printing and before the connection closes.
			printer.cutPaper(65, 10);
			printer.closeConnection();
			return true;
		} catch (Exception e) {
			// Any exception from the SDK or from getRemoteDevice, such as for a malformed address,
			// returns false.
			return false;
		}
	}

	/** C型打印机 */
	private static boolean printLinesC(List<String> lines, String btAddr) {
		ZKPrint_bluetooth cmd = new ZKPrint_bluetooth();
		// Same layout as printLinesA, but with its own command object and no wakeUp step.
		if (!cmd.Open_Bluetooth() || !cmd.Open_Print(btAddr)) {
			return false;
		}
		List<String> rows = wrap(lines);
		cmd.intoGPL(1000);
		cmd.label_create(0, 0, 576, rows.size() * LINE_H + 40, 0);
		for (int i = 0; i < rows.size(); i++) {
			int y = 10 + i * LINE_H;
			if (rows.get(i).equals(RULE)) {
				cmd.label_line(8, y + 16, 568, y + 16, 2);
			} else {
				cmd.label_text(8, y, rows.get(i), 24, false, false, false, false, 0, 0, 0);
			}
		}
		cmd.label_print();
		cmd.exitGPL(1000);
		cmd.close(time_page);
		return true;
	}

	/** 发给网络打印服务，未绑定服务时返回false */
	private static boolean sendJob(SocketService service, Map<String, String> args, List<Map<String, String>> rows) {
		// A null service means no print service is bound, and nothing is sent.
		if (service == null) {
			return false;
		}
		ComThriftMsg job = new ComThriftMsg();
		job.map_Args = args;
		job.list_MapArgs = rows;
		// The result is whatever the service reports for the send.
		return service.SendComThriftMsg(job);
	}

	/** 由"键,值,键,值…"组成map，空值不写 */
	private static Map<String, String> args(String... kv) {
		Map<String, String> map = new HashMap<String, String>();
		// The i + 1 < length bound ignores a trailing key without a value. Null values are
		// skipped, so callers may pass optional ones.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				map.put(kv[i], kv[i + 1]);
			}
		}
		return map;
	}
}
