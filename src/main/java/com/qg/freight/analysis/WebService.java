/*
 * Thin SOAP 1.1 client over HttpURLConnection. Each public method names one remote operation and
 * its parameters and hands them to call. call builds the XML envelope, POSTs it synchronously with
 * connect and read timeouts, and extracts the text of the operation's Result element from the
 * reply. Every failure collapses to null: a null address or parameter, a non-200 status, an I/O
 * error or a reply without that element. Callers therefore cannot tell the causes apart. The calls
 * block, and Android forbids network access on the main thread.
 */
package com.qg.freight.analysis;

import com.qg.freight.tools.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Web_Service接口：每个方法以SOAP 1.1调用后台服务的同名操作（去掉webService_前缀），
 * 参数为序列化后的ComThriftMsg文本，返回操作结果（&lt;操作名Result&gt;的内容），失败或超时返回null。
 * 各方法均在工作线程中调用。
 */
public class WebService {
	/**
	 * Used twice, as the xmlns of the operation element and as the prefix of the SOAPAction
	 * header, so both always carry the same namespace.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Connection set-up gives up after 10 s, which surfaces as null from call.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	/**
	 * A read timeout bounds each wait for response data at 60 s, not the whole exchange.
	 */
	private static final int READ_TIMEOUT = 60 * 1000;

	/** 路由服务：按公司代码取节点地址 */
	public String webService_routeAddress(String companyCode, String versionCode) {
		// The only call with a fixed endpoint (Constant.url) and two named parameters. A null
		// companyCode or versionCode makes call return null without sending a request.
		return call(Constant.url, "routeAddress", "companyCode", companyCode, "versionCode", versionCode);
	}

	/**
	 * The remaining methods share one shape: the caller supplies the node address, and the payload
	 * goes in a single parameter named msg.
	 */
	public String webService_appLogin(String address, String payload) { return call(address, "appLogin", "msg", payload); }
	public String webService_version(String address, String payload) { return call(address, "version", "msg", payload); }
	public String webService_systime(String address, String payload) { return call(address, "systime", "msg", payload); }
	public String webService_daishouxiane(String address, String payload) { return call(address, "daishouxiane", "msg", payload); }
	public String webService_allInfo(String address, String payload) { return call(address, "allInfo", "msg", payload); }
	public String webService_CaiwuInfo(String address, String payload) { return call(address, "CaiwuInfo", "msg", payload); }
	public String webService_ConfigInfo(String address, String payload) { return call(address, "ConfigInfo", "msg", payload); }
	public String webService_LiXianGoodInfo(String address, String payload) { return call(address, "LiXianGoodInfo", "msg", payload); }
	public String webService_DownLoadGoodPicInfo(String address, String payload) { return call(address, "DownLoadGoodPicInfo", "msg", payload); }
	public String webService_ChangePsW(String address, String payload) { return call(address, "ChangePsW", "msg", payload); }
	public String webService_CaiWuInfoData(String address, String payload) { return call(address, "CaiWuInfoData", "msg", payload); }
	public String webService_CustomCountInfo(String address, String payload) { return call(address, "CustomCountInfo", "msg", payload); }
	public String webService_CustomAllInfo(String address, String payload) { return call(address, "CustomAllInfo", "msg", payload); }
	public String webService_UpLoadCustomMsg(String address, String payload) { return call(address, "UpLoadCustomMsg", "msg", payload); }
	public String webService_UpLoadHuanPiaoCustomMsg(String address, String payload) { return call(address, "UpLoadHuanPiaoCustomMsg", "msg", payload); }
	public String webService_UploadGoodsBatchInfo(String address, String payload) { return call(address, "UploadGoodsBatchInfo", "msg", payload); }
	public String webService_ShowGoodsAllMsg(String address, String payload) { return call(address, "ShowGoodsAllMsg", "msg", payload); }
	public String webService_ShowGoodsMsg(String address, String payload) { return call(address, "ShowGoodsMsg", "msg", payload); }
	public String webService_ShowGoodsNewMsg(String address, String payload) { return call(address, "ShowGoodsNewMsg", "msg", payload); }
	public String webService_SetGoodsFaCheMsg(String address, String payload) { return call(address, "SetGoodsFaCheMsg", "msg", payload); }
	public String webService_SetGoodsZhuangCheFaChe(String address, String payload) { return call(address, "SetGoodsZhuangCheFaChe", "msg", payload); }
	public String webService_GetCarSendId(String address, String payload) { return call(address, "GetCarSendId", "msg", payload); }
	public String webService_ShowGoodsDownMsg(String address, String payload) { return call(address, "ShowGoodsDownMsg", "msg", payload); }
	public String webService_SetGoodsDownMsg(String address, String payload) { return call(address, "SetGoodsDownMsg", "msg", payload); }
	public String webService_GetKeDaoZhuanGoods(String address, String payload) { return call(address, "GetKeDaoZhuanGoods", "msg", payload); }
	public String webService_SetGoodsDaoZhuan(String address, String payload) { return call(address, "SetGoodsDaoZhuan", "msg", payload); }
	public String webService_GetDaoGangGoodsStatus(String address, String payload) { return call(address, "GetDaoGangGoodsStatus", "msg", payload); }
	public String webService_SetGoodsQianShou(String address, String payload) { return call(address, "SetGoodsQianShou", "msg", payload); }
	public String webService_SetGoodsQianShouSingle(String address, String payload) { return call(address, "SetGoodsQianShouSingle", "msg", payload); }
	public String webService_SetShenQingYiChang(String address, String payload) { return call(address, "SetShenQingYiChang", "msg", payload); }
	public String webService_SetShenQingDaoGangZhiChu(String address, String payload) { return call(address, "SetShenQingDaoGangZhiChu", "msg", payload); }
	public String webService_DaiShouPro(String address, String payload) { return call(address, "DaiShouPro", "msg", payload); }
	public String webService_OpDaiShou(String address, String payload) { return call(address, "OpDaiShou", "msg", payload); }
	public String webService_GetDaiShouYiShou(String address, String payload) { return call(address, "GetDaiShouYiShou", "msg", payload); }
	public String webService_SetDaiShouHuiZhang(String address, String payload) { return call(address, "SetDaiShouHuiZhang", "msg", payload); }
	public String webService_UploadGoodsPicInfo(String address, String payload) { return call(address, "UploadGoodsPicInfo", "msg", payload); }
	/**
	 * For these methods the operation string equals the Java method name; the webService_ methods
	 * drop that prefix.
	 */
	public String YongHu_CompanyCeateGoods(String address, String payload) { return call(address, "YongHu_CompanyCeateGoods", "msg", payload); }
	public String YongHu_GetDingDanByYunLiAccount(String address, String payload) { return call(address, "YongHu_GetDingDanByYunLiAccount", "msg", payload); }
	public String YongHu_GetDingDanByPhone(String address, String payload) { return call(address, "YongHu_GetDingDanByPhone", "msg", payload); }
	public String YongHu_GetDingDanByDDID(String address, String payload) { return call(address, "YongHu_GetDingDanByDDID", "msg", payload); }
	public String YunLi_GetALLNetByCity(String address, String payload) { return call(address, "YunLi_GetALLNetByCity", "msg", payload); }

	/** 发送SOAP请求，args为参数名、参数值交替 */
	private String call(String address, String operation, String... args) {
		// A null address gives null before any envelope is built.
		if (address == null) {
			return null;
		}
		// The operation becomes the body's child element, declared in the default namespace.
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ operation + " xmlns=\"" + NAMESPACE + "\">");
		// args must alternate name and value, and each pair becomes a child element. For example,
		// ("msg", "a<b") gives <msg>a&lt;b</msg>. A null value aborts the whole call with null.
		for (int i = 0; i < args.length; i += 2) {
			if (args[i + 1] == null) {
				return null;
			}
			body.append("<").append(args[i]).append(">").append(escape(args[i + 1])).append("</").append(args[i]).append(">");
		}
		body.append("</").append(operation).append("></soap:Body></soap:Envelope>");
		HttpURLConnection conn = null;
		try {
			// The body is encoded first so the byte count is known; each Chinese character takes
			// three bytes in UTF-8, so the byte count differs from the character count.
			byte[] data = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The header value is quoted, with the namespace followed directly by the operation
			// name.
			conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + operation + "\"");
			// Declaring the exact length sends a Content-Length header instead of buffering or
			// chunking the body. The bytes written next must total exactly data.length.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();
			// Any status other than 200 yields null, and the response body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Bytes are collected in full before decoding, so a multi-byte character split across
			// two 4096-byte reads is not corrupted.
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			is.close();
			String reply = bos.toString("UTF-8");
			// The Result element is found by plain text search, so it must appear exactly as
			// <opResult> with no prefix or attributes, and the first opening and first closing
			// tags are used. For operation appLogin, the text between <appLoginResult> and
			// </appLoginResult> is returned.
			String tag = operation + "Result>";
			int start = reply.indexOf("<" + tag);
			int end = reply.indexOf("</" + tag);
			if (start < 0 || end < start) {
				return null;
			}
			// Adding tag.length() + 1 skips the '<' and the tag itself. An empty element gives an
			// empty string, not null.
			return unescape(reply.substring(start + tag.length() + 1, end));
		} catch (Exception e) {
			// A malformed URL, a timeout or an I/O error all end here as null.
			return null;
		} finally {
			// finally runs on every return inside try, including the early nulls, so the
			// connection is released on each path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * & is replaced first so the & inside the produced entities is not escaped again: "a&<"
	 * becomes "a&amp;&lt;". Quotes are left as they are, which element text allows.
	 */
	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * &amp; is decoded last so text that was itself an escaped entity survives: "&amp;lt;" becomes
	 * "&lt;", not "<". Numeric character references are not decoded.
	 */
	private static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
