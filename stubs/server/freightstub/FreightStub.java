package freightstub;

import com.fenrivan.ComThriftMsg;
import com.fenrivan.SqlInfo;
import com.qg.freight.tools.Utility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身（stand-in）：货运公司的后台Web服务（MyService.asmx：路由routeAddress、登录appLogin和各webService_*操作）、
 * 第二平台的网单服务（YongHu_/YunLi_，主机名由hosts文件指向127.0.0.1）和G7车辆接口（表单POST），
 * 以及局域网打印服务（见PrintService），供运行和测试在127.0.0.1上使用。
 * 请求用项目自己的Utility解码，回复按调用方的解码方式编码；回复都由请求和已存的数据算出，
 * 数据由App的调用产生，种子（公司、网点、员工、配置、G7车辆位置、网单）在seed.properties。
 */
public class FreightStub {
	/** 第二平台网单服务（freight.example、freight-service.example）和G7接口（g7s.api.huoyunren.com）的端口 */
	static final int PLATFORM_PORT = 10657, G7_PORT = 80;
	static final String G7_PAGE = "http://g7s.api.huoyunren.com/interface/review.php";
	static final String[] CUSTOM_KEYS = { "Custom_Number", "Custom_Name", "Custom_Cellphone", "Custom_Fanetaccounts",
			"Custom_Shounetaccounts", "Custom_Fanetnames", "Custom_Shounetnames", "Custom_Mangoods", "Custom_Changyundanjia",
			"Custom_Leixin", "Custom_Place", "Custom_Usid", "Custom_Bank", "Custom_Bankaccount", "Custom_Bankname" };
	static final String[] ORDER_KEYS = ("dd_number dd_createtime dd_status dd_createcompany dd_createname dd_createaccount dd_sendplace "
			+ "dd_sendplacenumber dd_arriveplace dd_arriveplacenumber dd_yunlicompany dd_yunlicompanyaccount dd_yunliarriveplacename "
			+ "dd_yunliarriveplaceaccount dd_sp_shouhuorenaddress dd_sp_name dd_sp_baozhuang dd_sp_fahuoren dd_sp_fahuorenphone "
			+ "dd_sp_fahuorenshenfenid dd_sp_shouhuoren dd_sp_shouhuorenphone dd_sp_payway dd_sp_fujiatiaoyue dd_sp_daishou "
			+ "dd_sp_jianshu dd_sp_baojiajine dd_sp_fuwu").split(" ");

	/** 运单：单号 → 上传的Biao_*列，加上Biao_Status、Biao_Sid、Biao_Sendaccount（出港网点账号）等 */
	public final Map<String, Map<String, String>> waybills = new LinkedHashMap<String, Map<String, String>>();
	/** 运单跟踪记录 */
	public final Map<String, List<Map<String, String>>> tracks = new HashMap<String, List<Map<String, String>>>();
	/** 代收记录：状态 未收 → 已收（签收） → 已到账（回账） → 已换票 */
	public final Map<String, Map<String, String>> collections = new HashMap<String, Map<String, String>>();
	/** 客户和换票收款人：名称|电话 → Custom_*列 */
	public final Map<String, Map<String, String>> customers = new LinkedHashMap<String, Map<String, String>>();
	/** 上传的图片：文件名 → 内容 */
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** 回账和换票的批次记录 */
	public final List<Map<String, String>> settlements = new ArrayList<Map<String, String>>();
	/** 第二平台的网单 */
	public final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
	/** 登录：IdKey → {网点, 员工账号} */
	final Map<String, String[]> sessions = new HashMap<String, String[]>();
	final Map<String, String> lastLogin = new HashMap<String, String>();
	final Map<String, ByteArrayOutputStream> uploads = new HashMap<String, ByteArrayOutputStream>();
	/** 种子数据（公司、网点、员工、配置、App版本app.version）；测试可改，代表后台另行做过的设置 */
	public final Properties seed = new Properties();
	/** 发布的更新安装包（版本号为种子app.version），由version回复的Address下载，支持Range分段 */
	public byte[] apk;
	final PrintService print = new PrintService();
	private final Map<String, Op> ops = new HashMap<String, Op>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private long nextNumber;
	private int sid, batch, review;
	private int port;

	interface Handler {
		ComThriftMsg run(String[] s, ComThriftMsg q) throws Exception;
	}

	/** 一个操作：请求编码(A=AES, X=gzip+AES)、回复编码(A, X, Z=gzip, P=不压缩)、是否要登录 */
	static class Op {
		final char in, out;
		final boolean login;
		final Handler h;

		Op(char in, char out, boolean login, Handler h) {
			this.in = in;
			this.out = out;
			this.login = login;
			this.h = h;
		}
	}

	/** 读种子文件：系统属性freight.stub.seed，缺省为stubs/server/seed.properties */
	public FreightStub() throws IOException {
		InputStreamReader r = new InputStreamReader(new FileInputStream(
				new File(System.getProperty("freight.stub.seed", "stubs/server/seed.properties"))), StandardCharsets.UTF_8);
		seed.load(r);
		r.close();
		// Offline waybill numbers are handed out upward from here and kept only in memory, so a
		// restart begins again at the seeded value.
		nextNumber = Long.parseLong(seed("company.firstWaybill"));
		for (String id : list(seed("orders"))) {
			Map<String, String> o = new LinkedHashMap<String, String>();
			for (String k : ORDER_KEYS) {
				o.put(k, "");
			}
			for (String kv : seed("order." + id).split(";")) {
				o.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
			o.put("dd_number", id);
			orders.put(id, o);
		}
		register();
	}

	/** 在127.0.0.1的port（0为任一空闲端口）上开始服务，并开启第二平台、G7和打印服务；返回时已可用 */
	public FreightStub start(int port) throws IOException {
		servers.add(listen(port));
		this.port = servers.get(0).getAddress().getPort();
		// A busy or refused extra port only prints a note, so the main service still runs; a
		// failure on the main port throws.
		for (int p : new int[] { PLATFORM_PORT, G7_PORT }) {
			try {
				servers.add(listen(p));
			} catch (BindException e) {
				System.out.println("[freightstub] 端口" + p + "不可用: " + e.getMessage());
			}
		}
		print.start("127.0.0.1", seed("company.code"));
		return this;
	}

	/** 路由服务地址，供系统属性freight.route.url使用 */
	public String routeUrl() {
		return "http://127.0.0.1:" + port + "/MyService.asmx";
	}

	/** 收到的网络打印任务 */
	public List<ComThriftMsg> printJobs() {
		return print.jobs;
	}

	public void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
		servers.clear();
		print.stop();
	}

	public static void main(String[] args) throws Exception {
		FreightStub stub = new FreightStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 10257);
		System.out.println("[freightstub] -Dfreight.route.url=" + stub.routeUrl() + " -Dfreight.udp.host=127.0.0.1");
	}

	private HttpServer listen(int p) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "freightstub-http");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		return s;
	}

	// ===================== HTTP =====================

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		// Without an apk, /apk/ paths match no other route and get an empty 500 reply.
		if (path.startsWith("/apk/") && apk != null) {
			apk(ex);
			return;
		}
		String reply = null, type = "text/xml; charset=utf-8";
		try {
			if (path.endsWith(".asmx")) {
				reply = soap(body);
			} else if (path.equals("/interface/index.php")) {
				reply = g7(form(body));
				type = "application/json; charset=utf-8";
			} else if (path.equals("/interface/review.php")) {
				reply = review(form(ex.getRequestURI().getRawQuery()));
				type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(reply == null ? 500 : 200, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 安装包：无Range时200和整个文件，Range为bytes=起-止时206和这一段 */
	private void apk(HttpExchange ex) throws IOException {
		int from = 0, to = apk.length - 1, code = 200;
		// Example: an apk of 1000 bytes and Range bytes=200-499 give 206, Content-Range bytes
		// 200-499/1000 and 300 bytes; bytes=200- runs to byte 999; a suffix form like bytes=-500
		// does not match and gets the whole file with 200.
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(nvl(ex.getRequestHeaders().getFirst("Range")));
		if (m.find()) {
			from = Integer.parseInt(m.group(1));
			to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(code, to - from + 1);
		OutputStream os = ex.getResponseBody();
		os.write(apk, from, to - from + 1);
		os.close();
	}

	/** SOAP 1.1：Body下第一个元素是操作名，其子元素是参数；回复放在<操作名Result>中 */
	private String soap(String body) throws Exception {
		Matcher m = Pattern.compile("Body>\\s*<(?:\\w+:)?(\\w+)").matcher(body);
		if (!m.find()) {
			return null;
		}
		String op = m.group(1);
		Map<String, String> args = new HashMap<String, String>();
		// Arguments come from a regex over the whole body: only elements holding plain text count,
		// attributes and nesting are not parsed, and only the lt, gt and amp entities are undone.
		Matcher a = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(body);
		while (a.find()) {
			args.put(a.group(1), a.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		String result = call(op, args);
		if (result == null) {
			return null;
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>"
				+ result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + op + "Result></" + op
				+ "Response></soap:Body></soap:Envelope>";
	}

	private synchronized String call(String name, Map<String, String> args) throws Exception {
		if (name.equals("routeAddress")) {
			return Utility.SerializationAES(route(args.get("companyCode")));
		}
		Op op = ops.get(name);
		String payload = args.get("msg");
		if (op == null || payload == null) {
			return null;
		}
		ComThriftMsg q = op.in == 'X' ? Utility.UnSerializationUnGzipAESMsg(payload) : Utility.decodeStrAES(payload);
		ComThriftMsg r;
		// The session is looked up for every Op; for Ops that need no login it may be null, and
		// those handlers never read it.
		String[] s = q == null || q.struct_sqlinfo == null ? null : sessions.get(q.struct_sqlinfo.string_useridkey);
		if (q == null) {
			r = fail("请求数据无法解析");
		} else if (op.login && s == null) {
			r = reply(-2, "ErrorMsg", "您的账户已在其他设备登录，请重新登录");
		} else {
			try {
				r = op.h.run(s, q);
			} catch (Exception e) {
				r = fail("参数不正确：" + e.getMessage());
			}
		}
		System.out.println("[freightstub] " + name + " -> " + r.byte_Flag + (r.byte_Flag < 0 ? " " + r.map_Args.get("ErrorMsg") : ""));
		switch (op.out) {
		case 'A':
			return Utility.SerializationAES(r);
		case 'X':
			return Utility.SerializationgZipAES(r);
		case 'Z':
			return Utility.SerializationMsg(r);
		default:
			// 不压缩：base64(TBinary)，即App所用Utility.UnSerializationMsg的逆
			return Base64.getEncoder().encodeToString(new TSerializer(new TBinaryProtocol.Factory()).serialize(r));
		}
	}

	private void op(String name, char in, char out, boolean login, Handler h) {
		ops.put(name, new Op(in, out, login, h));
	}

	private void register() {
		op("appLogin", 'A', 'A', false, this::appLogin);
		op("version", 'A', 'P', true, (s, q) -> reply(0, "Version", seed("app.version"),
				"Address", "http://127.0.0.1:" + port + "/apk/freight.apk"));
		op("systime", 'A', 'P', true, (s, q) -> reply(0, "Systemtime", now(), "Phonelogtime", lastLogin.get(s[0] + "/" + s[1]),
				"Buytime", seed("company.Buytime")));
		op("daishouxiane", 'A', 'A', true, this::daishouLimit);
		op("allInfo", 'A', 'Z', true, this::allInfo);
		op("CaiwuInfo", 'A', 'Z', true, this::config);
		op("ConfigInfo", 'A', 'Z', true, this::config);
		op("LiXianGoodInfo", 'A', 'P', true, this::numbers);
		op("DownLoadGoodPicInfo", 'A', 'A', true, this::downloadPicture);
		op("ChangePsW", 'A', 'A', true, this::changePassword);
		op("CaiWuInfoData", 'A', 'A', true, this::statistics);
		op("CustomCountInfo", 'A', 'P', true, (s, q) -> reply(0, "ConsumerCount", String.valueOf(customers.size())));
		op("CustomAllInfo", 'A', 'Z', true, this::customerList);
		op("UpLoadCustomMsg", 'A', 'A', true, this::saveCustomers);
		op("UpLoadHuanPiaoCustomMsg", 'A', 'A', true, this::saveCustomers);
		op("UploadGoodsBatchInfo", 'X', 'Z', true, this::upload);
		op("ShowGoodsAllMsg", 'A', 'X', true, this::search);
		op("ShowGoodsMsg", 'X', 'Z', true, this::detail);
		op("ShowGoodsNewMsg", 'A', 'X', true, (s, q) -> query(q, "发车", atOrigin(s)));
		op("SetGoodsFaCheMsg", 'A', 'A', true, (s, q) -> batch(s, q, "发车", atOrigin(s),
				w -> move(s, w, "运输", "直发 " + a(q, "Defaultstr"))));
		op("SetGoodsZhuangCheFaChe", 'A', 'A', true, (s, q) -> batch(s, q, "发车", atOrigin(s), w -> {
			w.put("Biao_Carsendid", a(q, "CarSendid"));
			move(s, w, "运输", "装车发货 车次" + a(q, "CarSendid") + " " + a(q, "Reason"));
		}));
		op("GetCarSendId", 'A', 'A', true, this::cars);
		op("ShowGoodsDownMsg", 'A', 'X', true, (s, q) -> query(q, "到货", goingTo(s)));
		op("SetGoodsDownMsg", 'A', 'A', true, (s, q) -> batch(s, q, "到货", goingTo(s), w -> {
			w.put("Biao_Daogangtime", now());
			move(s, w, "到港", "到货卸车");
		}));
		op("GetKeDaoZhuanGoods", 'A', 'X', true, (s, q) -> query(q, "调度", elsewhere(s)));
		op("SetGoodsDaoZhuan", 'A', 'A', true, (s, q) -> batch(s, q, "调度", elsewhere(s), w -> {
			w.put("Biao_Foraccount", s[0]);
			w.put("Biao_Fromplace", net(s[0])[0]);
			move(s, w, "到转", "调度到本网点");
		}));
		op("GetDaoGangGoodsStatus", 'A', 'X', true, (s, q) -> query(q, "签收", arrived(s)));
		op("SetGoodsQianShou", 'A', 'A', true, this::signBatch);
		op("SetGoodsQianShouSingle", 'A', 'A', true, this::sign);
		op("SetShenQingYiChang", 'A', 'A', true, (s, q) -> apply(s, q, "申请异常"));
		op("SetShenQingDaoGangZhiChu", 'A', 'A', true, (s, q) -> apply(s, q, "申请到港支出"));
		op("UploadGoodsPicInfo", 'X', 'A', true, this::picture);
		op("DaiShouPro", 'A', 'X', true, this::exchangeList);
		op("OpDaiShou", 'X', 'P', true, this::exchange);
		op("GetDaiShouYiShou", 'A', 'A', true, this::collected);
		op("SetDaiShouHuiZhang", 'A', 'A', true, this::remit);
		op("YongHu_CompanyCeateGoods", 'A', 'A', false, this::carryOrder);
		op("YongHu_GetDingDanByYunLiAccount", 'A', 'A', false, (s, q) -> orderRows(q, "dd_yunlicompanyaccount", "companyaccount", true));
		op("YongHu_GetDingDanByPhone", 'A', 'A', false, (s, q) -> orderRows(q, "dd_sp_fahuorenphone", "phone", false));
		op("YongHu_GetDingDanByDDID", 'A', 'A', false, (s, q) -> orderRows(q, "dd_number", "ddid", false));
		op("YunLi_GetALLNetByCity", 'A', 'A', false, this::netsByCity);
	}

	// ===================== 登录和基础信息 =====================

	private ComThriftMsg route(String company) {
		if (!seed("company.code").equals(company)) {
			return fail("公司代码不存在：" + company);
		}
		ComThriftMsg r = reply(0);
		String db = "freight_" + company;
		// The database details are fixed: the read address points at this same HTTP port, the
		// users reader and writer have empty passwords, and the user key is blank.
		r.list_MapArgs = rows(m("NodeAddr", routeUrl(), "ReadDbName", db, "ReadDbAddr", "127.0.0.1",
				"ReadDbPort", String.valueOf(port), "ReadDbUser", "reader", "ReadDbPwd", ""));
		r.struct_sqlinfo = new SqlInfo();
		r.struct_sqlinfo.setString_sqlname(db);
		r.struct_sqlinfo.setString_sqlip("127.0.0.1");
		r.struct_sqlinfo.setString_sqlport(String.valueOf(port));
		r.struct_sqlinfo.setString_sqluser("writer");
		r.struct_sqlinfo.setString_sqlpwd("");
		r.struct_sqlinfo.setString_useridkey("");
		return r;
	}

	private ComThriftMsg appLogin(String[] s, ComThriftMsg q) {
		final String net = a(q, "Key_NetAcc"), emp = a(q, "Key_EmployeeAcc");
		String[] e = employee(net, emp);
		if (!seed("company.code").equals(a(q, "Key_CompanyAcc")) || e == null || !e[0].equals(a(q, "Key_EmployeePwd"))) {
			return fail("网点、账号或密码不正确");
		}
		// 同一账号再次登录后，之前的登录失效
		sessions.values().removeIf(x -> x[0].equals(net) && x[1].equals(emp));
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, new String[] { net, emp });
		lastLogin.put(net + "/" + emp, now());
		String caiwu = e.length > 4 ? e[4] : "";
		// Both flags come from the fifth employee field, 公司 or 网点; an employee with no fifth field
		// gets false for both.
		return reply(0, "IdKey", key, "ComCaiWu", String.valueOf(caiwu.equals("公司")), "NetCaiWu", String.valueOf(caiwu.equals("网点")));
	}

	private ComThriftMsg changePassword(String[] s, ComThriftMsg q) {
		String[] e = employee(s[0], s[1]);
		if (!e[0].equals(a(q, "OldPassword"))) {
			return fail("原密码不正确");
		}
		if (a(q, "NewPassword").isEmpty()) {
			return fail("新密码不能为空");
		}
		e[0] = a(q, "NewPassword");
		// The new password is kept only in the in-memory seed; every session of this account, the
		// caller's included, is dropped, so its next call that needs login gets -2 even though the
		// reply returns its old IdKey.
		seed.setProperty("employee." + s[0] + "." + s[1], String.join("|", e));
		sessions.values().removeIf(x -> x[0].equals(s[0]) && x[1].equals(s[1]));
		return reply(0, "IdKey", q.struct_sqlinfo.string_useridkey);
	}

	private ComThriftMsg allInfo(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(0);
		Map<String, String> company = m("Account", seed("company.code"));
		for (String k : "Name Number Telephone Cellphone GoodsTitle Note Logofilename".split(" ")) {
			company.put(k, seed("company." + k));
		}
		String[] e = employee(s[0], s[1]);
		List<Map<String, String>> others = new ArrayList<Map<String, String>>(), all = new ArrayList<Map<String, String>>();
		for (String n : list(seed("nets"))) {
			if (!n.equals(s[0])) {
				others.add(netRow(n));
			}
			all.add(m("Name", net(n)[0], "Account", n));
		}
		r.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
		r.maplist_MapArgs.put("Phone_GetMyCompanyNew", rows(company));
		r.maplist_MapArgs.put("Phone_GetNetMessageNew", rows(netRow(s[0])));
		r.maplist_MapArgs.put("Phone_GetMyEmployeeNew", rows(m("Account", s[1], "Name", e[1], "Bangongphone", e[2], "Authority", e[3])));
		r.maplist_MapArgs.put("Phone_GetMyOtherNetsNew", others);
		r.maplist_MapArgs.put("Phone_GetAllNetsNew", all);
		return r;
	}

	/** ConfigInfo、CaiwuInfo：按请求的模板逐项填上种子中的config.<项>.<字段>，没有的为"" */
	private ComThriftMsg config(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(0);
		r.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
		for (String k : q.maplist_MapArgs.keySet()) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			// The template is the first row of each requested list; an empty list throws, and the
			// caller gets the 参数不正确 failure.
			for (String f : q.maplist_MapArgs.get(k).get(0).keySet()) {
				row.put(f, "");
			}
			String prefix = "config." + k + ".";
			for (String p : seed.stringPropertyNames()) {
				if (p.startsWith(prefix)) {
					row.put(p.substring(prefix.length()), seed.getProperty(p));
				}
			}
			r.maplist_MapArgs.put(k, rows(row));
		}
		return r;
	}

	/** 离线单号：从公司的下一个单号起连续分出Count个 */
	private ComThriftMsg numbers(String[] s, ComThriftMsg q) {
		int count = Integer.parseInt(a(q, "Count"));
		if (count <= 0) {
			return fail("单号数量不正确");
		}
		long first = nextNumber;
		// Example: with next at 1000, Count 5 replies 1000 and leaves 1005 for the following
		// request.
		nextNumber += count;
		return reply(0, "GoodsIdnumber", String.valueOf(first), "Count", String.valueOf(count));
	}

	private ComThriftMsg downloadPicture(String[] s, ComThriftMsg q) {
		String name = a(q, "FileName");
		byte[] b = pictures.get(name.substring(name.lastIndexOf('/') + 1));
		return b == null ? fail("图片不存在：" + name) : reply(1, "FileString", Base64.getEncoder().encodeToString(b));
	}

	/** 本网点出港、未换票的代收总额（整数） */
	private ComThriftMsg daishouLimit(String[] s, ComThriftMsg q) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, String> c : collections.values()) {
			if (s[0].equals(waybills.get(c.get("Biao_Id")).get("Biao_Sendaccount")) && !c.get("Biao_Status").equals("已换票")) {
				sum = sum.add(num(c.get("Biao_YushouData")));
			}
		}
		return reply(1, "Biao_YushouData", whole(sum));
	}

	/** 财务统计：按线路汇总出港ChuGang、到港DaoGang（All为全部）在日期内开单的运单 */
	private ComThriftMsg statistics(String[] s, ComThriftMsg q) {
		String chu = a(q, "ChuGang"), dao = a(q, "DaoGang"), from = a(q, "DateStart"), to = a(q, "DateEnd") + " 23:59:59";
		String[][] sums = { { "件数", "Biao_Goodsallcount" }, { "体积", "Biao_Goodsvolume" }, { "重量", "Biao_Goodsweight" },
				{ "营业额", "Biao_Goodsallcost" }, { "委托代收", "Biao_Goodsdaishou" }, { "代收已收", "Biao_Isshou" },
				{ "现付", "Biao_Goodsxianfucost" }, { "提付", "Biao_Goodstifucost" }, { "回付", "Biao_Goodshuifucost" },
				{ "运输费用", "Biao_Goodsyuncost" }, { "费用合计", "Biao_Goodsallcost" }, { "已付费用", "Biao_Goodspaycost" } };
		Map<String, Map<String, BigDecimal>> lines = new TreeMap<String, Map<String, BigDecimal>>();
		for (Map<String, String> w : waybills.values()) {
			if ((chu.equals("All") || chu.equals(w.get("Biao_Sendaccount"))) && (dao.equals("All") || dao.equals(w.get("Biao_Foraccount")))
					&& inTime(w.get("Biao_Time"), from, to)) {
				Map<String, BigDecimal> line = lines.get(w.get("Biao_Sendplace") + "→" + w.get("Biao_Fromplace"));
				if (line == null) {
					line = new LinkedHashMap<String, BigDecimal>();
					lines.put(w.get("Biao_Sendplace") + "→" + w.get("Biao_Fromplace"), line);
				}
				add(line, "单数", BigDecimal.ONE);
				for (String[] f : sums) {
					add(line, f[0], num(w.get(f[1])));
				}
				Map<String, String> c = collections.get(w.get("Biao_Id"));
				// Only collections in 已收, taken but not yet remitted, add to 代收未回.
				add(line, "代收未回", c != null && c.get("Biao_Status").equals("已收") ? num(c.get("Biao_ShishouData")) : BigDecimal.ZERO);
			}
		}
		ComThriftMsg r = reply(0);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, Map<String, BigDecimal>> line : lines.entrySet()) {
			Map<String, String> row = m("线路", line.getKey());
			for (Map.Entry<String, BigDecimal> v : line.getValue().entrySet()) {
				row.put(v.getKey(), v.getValue().stripTrailingZeros().toPlainString());
			}
			r.list_MapArgs.add(row);
		}
		return r;
	}

	// ===================== 客户 =====================

	private ComThriftMsg customerList(String[] s, ComThriftMsg q) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(customers.values());
		int start = Math.min(Integer.parseInt(a(q, "Start")), all.size());
		ComThriftMsg r = reply(0);
		// Start is clamped to the list size; example: 25 customers with Start 20 and Count 10 give
		// rows 20 to 24.
		r.list_MapArgs = all.subList(start, Math.min(all.size(), start + Integer.parseInt(a(q, "Count"))));
		return r;
	}

	/** 客户和换票收款人（Bank_Num/Bank_Name/Bank_User存为Custom_Bankaccount/Custom_Bank/Custom_Bankname）按名称和电话保存 */
	private ComThriftMsg saveCustomers(String[] s, ComThriftMsg q) {
		for (Map<String, String> in : q.list_MapArgs) {
			String key = nvl(in.get("Custom_Name")) + "|" + nvl(in.get("Custom_Cellphone"));
			Map<String, String> c = customers.get(key);
			if (c == null) {
				c = new LinkedHashMap<String, String>();
				for (String k : CUSTOM_KEYS) {
					c.put(k, "");
				}
				customers.put(key, c);
			}
			// Bank fields are copied before the Custom_* keys, so a row that carries both
			// spellings keeps the Custom_* value.
			for (String[] k : new String[][] { { "Bank_Name", "Custom_Bank" }, { "Bank_Num", "Custom_Bankaccount" }, { "Bank_User", "Custom_Bankname" } }) {
				if (in.containsKey(k[0])) {
					c.put(k[1], in.get(k[0]));
				}
			}
			for (String k : CUSTOM_KEYS) {
				if (in.containsKey(k)) {
					c.put(k, in.get(k));
				}
			}
		}
		return reply(1, "Count", String.valueOf(q.list_MapArgs.size()));
	}

	// ===================== 运单 =====================

	/** 上传运单：每个单号回 s 保存、a 重复、e 缺少单号或到港网点 */
	private ComThriftMsg upload(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(0);
		int saved = 0;
		for (Map<String, String> in : q.list_MapArgs) {
			String id = nvl(in.get("Biao_Id"));
			// Example: a row with no Biao_Id or no Biao_Foraccount gives e, a number already
			// stored gives a, and any other row gives s; only s rows are stored and counted in
			// SCount.
			String res = id.isEmpty() || nvl(in.get("Biao_Foraccount")).isEmpty() ? "e" : waybills.containsKey(id) ? "a" : "s";
			if (res.equals("s")) {
				Map<String, String> w = new LinkedHashMap<String, String>(in);
				w.put("Biao_Sid", String.valueOf(++sid));
				w.put("Biao_Sendaccount", s[0]);
				w.put("Biao_Isshou", "0");
				if (nvl(w.get("Biao_Time")).isEmpty()) {
					w.put("Biao_Time", now());
				}
				// 单一付款方式（现付、提付、回付）时三项金额都为0，合计运费记在该方式那一项；多项付费的金额照存
				String[] costs = { "Biao_Goodsxianfucost", "Biao_Goodstifucost", "Biao_Goodshuifucost" };
				// Example: payway 提付 with all three amounts at 0 and Biao_Goodsallcost 50 stores
				// 50 in Biao_Goodstifucost; a payway outside the three leaves the amounts as sent.
				int way = Arrays.asList("现付", "提付", "回付").indexOf(nvl(w.get("Biao_Goodspayway")));
				if (way >= 0 && num(w.get(costs[0])).signum() == 0 && num(w.get(costs[1])).signum() == 0
						&& num(w.get(costs[2])).signum() == 0) {
					w.put(costs[way], nvl(w.get("Biao_Goodsallcost")));
				}
				waybills.put(id, w);
				if (num(w.get("Biao_Goodsdaishou")).signum() > 0) {
					collections.put(id, m("Biao_Id", id, "Biao_Number", nvl(w.get("Biao_Number")), "Biao_Status", "未收",
							"Biao_YushouData", w.get("Biao_Goodsdaishou"), "Biao_ShishouData", "0", "Biao_ShouxuData", "0",
							"Biao_ShifuData", "0", "Biao_YishouData", "", "Biao_DakuanData", "", "Biao_DaozhangData", "",
							"Biao_HuanpiaoData", "", "Biao_FukuanData", "", "Biao_FukuanRen", "", "Biao_FukuanPhone", "",
							"Biao_FukuanShuoming", "", "Biao_Default", ""));
				}
				move(s, w, "新单", "开单");
				saved++;
			}
			r.map_Args.put(id, res);
		}
		r.map_Args.put("SCount", String.valueOf(saved));
		r.map_Args.put("DFCount", String.valueOf(q.list_MapArgs.size() - saved));
		return r;
	}

	/** 一票运单的详情：基本信息、有代收时的代收记录、跟踪记录 */
	private ComThriftMsg detail(String[] s, ComThriftMsg q) {
		String id = a(q, "Biao_Id");
		Map<String, String> w = waybills.get(id);
		if (w == null) {
			return fail("运单" + id + "不存在");
		}
		List<Map<String, String>> t = tracks.getOrDefault(id, new ArrayList<Map<String, String>>());
		ComThriftMsg r = reply(0, "DaiShou", collections.containsKey(id) ? "1" : "0", "ListCount", String.valueOf(t.size()));
		r.list_MapArgs = rows(w);
		if (collections.containsKey(id)) {
			r.list_MapArgs.add(collections.get(id));
		}
		r.list_MapArgs.addAll(t);
		return r;
	}

	/** 运单查询：出港ChuGang、到港DaoGang、状态GoodsStatus、开单日期，OtherKey列包含OtherValue（OtherKey为空时查单号、货号、姓名、电话） */
	private ComThriftMsg search(String[] s, ComThriftMsg q) {
		String chu = a(q, "ChuGang"), dao = a(q, "DaoGang"), st = a(q, "GoodsStatus"), key = a(q, "OtherKey"), val = a(q, "OtherValue");
		String to = a(q, "EndTime").isEmpty() ? "" : a(q, "EndTime") + " 23:59:59";
		List<String> keys = key.isEmpty() ? Arrays.asList("Biao_Id", "Biao_Number", "Biao_Sender", "Biao_Sendertelephone", "Biao_Fromer",
				"Biao_Fromertelephone") : Arrays.asList(key);
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : waybills.values()) {
			boolean hit = val.isEmpty();
			for (String k : keys) {
				hit |= nvl(w.get(k)).contains(val);
			}
			if (hit && (chu.isEmpty() || chu.equals(w.get("Biao_Sendaccount"))) && (dao.isEmpty() || dao.equals(w.get("Biao_Foraccount")))
					&& (st.isEmpty() || st.equals(w.get("Biao_Status"))) && inTime(w.get("Biao_Time"), a(q, "StartTime"), to)) {
				r.list_MapArgs.add(w);
			}
		}
		return r;
	}

	/**
	 * Taken with the predicates below: 发车 takes 新单 from this net, 到货 takes 运输 bound here, 调度 takes
	 * 运输 or 到港 neither from nor bound here, and 签收 takes 到港, 到转 or 欠费 bound here.
	 */
	private Predicate<Map<String, String>> atOrigin(final String[] s) {
		return w -> w.get("Biao_Status").equals("新单") && s[0].equals(w.get("Biao_Sendaccount"));
	}

	private Predicate<Map<String, String>> goingTo(final String[] s) {
		return w -> w.get("Biao_Status").equals("运输") && s[0].equals(w.get("Biao_Foraccount"));
	}

	private Predicate<Map<String, String>> elsewhere(final String[] s) {
		return w -> Arrays.asList("运输", "到港").contains(w.get("Biao_Status")) && !s[0].equals(w.get("Biao_Foraccount"))
				&& !s[0].equals(w.get("Biao_Sendaccount"));
	}

	private Predicate<Map<String, String>> arrived(final String[] s) {
		return w -> Arrays.asList("到港", "到转", "欠费").contains(w.get("Biao_Status")) && s[0].equals(w.get("Biao_Foraccount"));
	}

	/** 本操作可处理的运单，按单号Biao_Id、到港网点Biao_Foraccount、开单时间Biao_Starttime~Biao_Endtime筛选（空为不限） */
	private ComThriftMsg query(ComThriftMsg q, String action, Predicate<Map<String, String>> state) {
		String id = a(q, "Biao_Id"), dest = a(q, "Biao_Foraccount");
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : waybills.values()) {
			if ((id.isEmpty() || id.equals(w.get("Biao_Id"))) && (dest.isEmpty() || dest.equals(w.get("Biao_Foraccount")))
					&& inTime(w.get("Biao_Time"), a(q, "Biao_Starttime"), a(q, "Biao_Endtime")) && state.test(w)) {
				r.list_MapArgs.add(w);
			}
		}
		return r.list_MapArgs.isEmpty() && !id.isEmpty() ? refuse(id, action) : r;
	}

	private ComThriftMsg refuse(String id, String action) {
		Map<String, String> w = waybills.get(id);
		return fail(w == null ? "运单" + id + "不存在" : "运单" + id + "状态为" + w.get("Biao_Status") + "，不能" + action);
	}

	/** 批量操作Biao_Id1..BiaoCount：全部可处理时逐票执行，否则一票也不改 */
	private ComThriftMsg batch(String[] s, ComThriftMsg q, String action, Predicate<Map<String, String>> state,
			Consumer<Map<String, String>> apply) {
		List<String> ids = ids(q, "Biao_Id", "BiaoCount");
		if (ids.isEmpty()) {
			return fail("提交参数不正确");
		}
		for (String id : ids) {
			if (!waybills.containsKey(id) || !state.test(waybills.get(id))) {
				return refuse(id, action);
			}
		}
		for (String id : ids) {
			apply.accept(waybills.get(id));
		}
		return reply(1, "BiaoCount", String.valueOf(ids.size()));
	}

	/** 批量签收：QianShouBiao_Id为签收、WanJieBiao_Id为完结，DaiShouBiao_Id的代收按全额收取 */
	private ComThriftMsg signBatch(final String[] s, ComThriftMsg q) {
		final List<String> done = ids(q, "WanJieBiao_Id", "WanJieCount"), cod = ids(q, "DaiShouBiao_Id", "DaiShouCount");
		// Example: BiaoCount 3 needs WanJieCount plus QianShouCount to equal 3; a missing numbered
		// id makes ids throw, which call turns into a 参数不正确 failure.
		if (done.size() + ids(q, "QianShouBiao_Id", "QianShouCount").size() != ids(q, "Biao_Id", "BiaoCount").size()) {
			return fail("签收和完结的单数与提交单数不符");
		}
		return batch(s, q, "签收", arrived(s), w -> {
			move(s, w, done.contains(w.get("Biao_Id")) ? "完结" : "签收", "批量签收");
			if (cod.contains(w.get("Biao_Id"))) {
				collect(w, w.get("Biao_Goodsdaishou"));
			}
		});
	}

	private ComThriftMsg sign(String[] s, ComThriftMsg q) {
		Map<String, String> w = current(q);
		String st = a(q, "Status");
		if (w == null || !arrived(s).test(w) || !Arrays.asList("签收", "完结", "欠费").contains(st)) {
			return w == null ? fail("运单已变更，请重新查询") : refuse(a(q, "BiaoId"), st);
		}
		String[][] keys = { { "QianShouRen", "Biao_Qianshou" }, { "QianShouPhone", "Biao_Qianshouphone" }, { "QianShouId", "Biao_QianShouId" },
				{ "QianShouShuoMing", "Biao_QianShouShuoMing" }, { "QianShouHuanTime", "Biao_Huankuantime" },
				{ "QianShouPaiHuo", "Biao_Senderbank" }, { "DaoGangShouFei", "Biao_Goodspaycost" } };
		for (String[] k : keys) {
			w.put(k[1], a(q, k[0]));
		}
		move(s, w, st, a(q, "QianShouShuoMing"));
		if (a(q, "DaiShouFlag").equals("1")) {
			collect(w, a(q, "DaiShouFuKuan"));
		}
		return reply(1);
	}

	/** 申请异常、申请到港支出：运单转为申异，记下原因 */
	private ComThriftMsg apply(String[] s, ComThriftMsg q, String what) {
		Map<String, String> w = current(q);
		if (w == null) {
			return fail("运单已变更，请重新查询");
		}
		if (Arrays.asList("签收", "完结", "申异").contains(w.get("Biao_Status"))) {
			return refuse(w.get("Biao_Id"), what);
		}
		w.put("Biao_Shenqing", a(q, "Reason"));
		move(s, w, "申异", what + "：" + a(q, "Reason"));
		return reply(1);
	}

	/** 请求BiaoId、BiaoSid所指的运单（BiaoSid与当前记录不符时为null） */
	private Map<String, String> current(ComThriftMsg q) {
		Map<String, String> w = waybills.get(a(q, "BiaoId"));
		// Biao_Sid is set once at upload, so null here means the number is unknown or the caller's
		// sid differs.
		return w != null && w.get("Biao_Sid").equals(a(q, "BiaoSid")) ? w : null;
	}

	/** 车次：种子中的车辆加当天日期 */
	private ComThriftMsg cars(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (String car : list(seed("config.G7Bing.Numbers"))) {
			r.list_MapArgs.add(m("Car_Sendid", car + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date())));
		}
		return r;
	}

	/** 分段上传的图片：标志1开始、2续传、3/4/5结束并保存 */
	private ComThriftMsg picture(String[] s, ComThriftMsg q) {
		String name = a(q, "FileName");
		// Flag 1 restarts the buffer, and flags 1 and 2 append a chunk whose decoded size must
		// equal BuffLength; a higher flag stores the buffer without adding data. Example: flags 1,
		// 2, 3 with 4-byte chunks store 8 bytes.
		if (q.byte_Flag == 1) {
			uploads.put(name, new ByteArrayOutputStream());
		}
		ByteArrayOutputStream buf = uploads.get(name);
		if (buf == null) {
			return fail("图片" + name + "没有开始上传");
		}
		if (q.byte_Flag <= 2) {
			byte[] b = Base64.getMimeDecoder().decode(a(q, "BuffByte"));
			if (b.length != Integer.parseInt(a(q, "BuffLength"))) {
				return fail("图片数据长度不符");
			}
			buf.write(b, 0, b.length);
			return reply(0, "BuffLength", String.valueOf(buf.size()));
		}
		uploads.remove(name);
		pictures.put(name, buf.toByteArray());
		Map<String, String> w = waybills.get(a(q, "waybill_num"));
		if (w != null) {
			track(s, w, w.get("Biao_Status"), "上传图片" + name);
		}
		return reply(0, "FileName", name);
	}

	private void move(String[] s, Map<String, String> w, String status, String note) {
		w.put("Biao_Status", status);
		track(s, w, status, note);
	}

	private void track(String[] s, Map<String, String> w, String status, String note) {
		List<Map<String, String>> t = tracks.get(w.get("Biao_Id"));
		if (t == null) {
			t = new ArrayList<Map<String, String>>();
			tracks.put(w.get("Biao_Id"), t);
		}
		t.add(m("Biao_Machine", "手机", "Biao_Doname", net(s[0])[0], "Biao_Times", now(), "Biao_Status", status,
				"Biao_Worker", employee(s[0], s[1])[1], "Biao_Default", note.trim()));
	}

	// ===================== 代收 =====================

	/** 到港网点收到代收款 */
	private void collect(Map<String, String> w, String amount) {
		Map<String, String> c = collections.get(w.get("Biao_Id"));
		if (c != null) {
			c.put("Biao_Status", "已收");
			c.put("Biao_ShishouData", amount);
			c.put("Biao_YishouData", now());
			w.put("Biao_Isshou", amount);
		}
	}

	/** 回账查询：本网点已收、未回账的代收，按单号、出港网点chugang、收款日期startday~endday筛选 */
	private ComThriftMsg collected(String[] s, ComThriftMsg q) {
		String id = a(q, "Biao_Id"), chu = a(q, "chugang");
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : collections.values()) {
			Map<String, String> w = waybills.get(c.get("Biao_Id"));
			if (c.get("Biao_Status").equals("已收") && s[0].equals(w.get("Biao_Foraccount")) && (id.isEmpty() || id.equals(c.get("Biao_Id")))
					&& (chu.isEmpty() || chu.equals(w.get("Biao_Sendaccount"))) && inTime(c.get("Biao_YishouData"), a(q, "startday"), a(q, "endday"))) {
				Map<String, String> row = new LinkedHashMap<String, String>(c);
				String[][] keys = { { "Biao_Createaccount", "Biao_Createaccount" }, { "Biao_Time", "Biao_Time" },
						{ "Biao_Sendplace", "Biao_Sendplace" }, { "Biao_Fromplace", "Biao_Fromplace" }, { "Biao_Sender", "Biao_Sender" },
						{ "Biao_Senderphone", "Biao_Sendertelephone" }, { "Biao_Fromer", "Biao_Fromer" },
						{ "Biao_Fromerphone", "Biao_Fromertelephone" }, { "Biao_Goodsname", "Biao_Goodsname" },
						{ "Biao_Goodscount", "Biao_Goodsallcount" }, { "Biao_Goodspayway", "Biao_Goodspayway" },
						{ "Biao_Goodsservice", "Biao_Goodsservice" }, { "Biao_Foraccount", "Biao_Foraccount" }, { "Sid", "Biao_Sid" } };
				for (String[] k : keys) {
					row.put(k[0], nvl(w.get(k[1])));
				}
				r.list_MapArgs.add(row);
			}
		}
		return r.list_MapArgs.isEmpty() && !id.isEmpty() ? fail("运单" + id + (collections.containsKey(id) ? "的代收"
				+ collections.get(id).get("Biao_Status") + "，不能回账" : "没有代收")) : r;
	}

	/** 回账BiaoId1..BiaoCount：代收转为已到账，记下批号和Key/Value明细（{realtime}、{huicount}由此填上） */
	private ComThriftMsg remit(String[] s, ComThriftMsg q) {
		List<String> ids = ids(q, "BiaoId", "BiaoCount");
		for (String id : ids) {
			Map<String, String> c = collections.get(id);
			if (c == null || !c.get("Biao_Status").equals("已收") || !s[0].equals(waybills.get(id).get("Biao_Foraccount"))) {
				return fail("运单" + id + "不能回账");
			}
		}
		// One counter numbers both HZ and HP batches; example: the third batch since start ends in
		// 3, whatever its prefix.
		String no = "HZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++batch), time = now();
		for (String id : ids) {
			collections.get(id).put("Biao_Status", "已到账");
			collections.get(id).put("Biao_DakuanData", no);
			collections.get(id).put("Biao_DaozhangData", time);
		}
		Map<String, String> record = m("Biao_Ids", String.join(";", ids));
		for (Map<String, String> kv : q.list_MapArgs) {
			record.put(kv.get("Key"), kv.get("Value").replace("{realtime}", time).replace("{huicount}", no));
		}
		settlements.add(record);
		return reply(1, "HuiCount", no);
	}

	/** 换票查询：list_MapArgs每项的键是单号；已到账的可换票，放入maplist_MapArgs的HuanPiao供OpDaiShou使用 */
	private ComThriftMsg exchangeList(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(0);
		List<Map<String, String>> can = new ArrayList<Map<String, String>>();
		BigDecimal yu = BigDecimal.ZERO, shi = BigDecimal.ZERO;
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map<String, String> item : q.list_MapArgs) {
			for (String id : item.keySet()) {
				Map<String, String> c = collections.get(id);
				if (c == null) {
					r.list_MapArgs.add(m("Biao_Id", id, "Biao_Number", "", "Biao_YushouData", "", "Biao_ShishouData", "",
							"Biao_Status", waybills.containsKey(id) ? "无代收" : "运单不存在"));
				} else {
					r.list_MapArgs.add(c);
					if (c.get("Biao_Status").equals("已到账")) {
						can.add(m("Biao_Id", id));
						yu = yu.add(num(c.get("Biao_YushouData")));
						shi = shi.add(num(c.get("Biao_ShishouData")));
					}
				}
			}
		}
		// Example: 1000 collected and a daishou.feeRate of 0.01 give a fee of 10; a missing or
		// unreadable rate counts as 0.
		BigDecimal fee = shi.multiply(num(seed("daishou.feeRate")));
		r.map_Args = m("KHP_COUNT", String.valueOf(can.size()), "Biao_YushouData", whole(yu), "Biao_ShishouData", whole(shi),
				"Biao_ShouxuData", whole(fee));
		r.maplist_MapArgs = new HashMap<String, List<Map<String, String>>>();
		r.maplist_MapArgs.put("HuanPiao", can);
		return r;
	}

	/** 换票：HuanPiao中的代收转为已换票，付给收款人Contorl_Shoukuanren */
	private ComThriftMsg exchange(String[] s, ComThriftMsg q) {
		List<Map<String, String>> can = q.maplist_MapArgs == null ? null : q.maplist_MapArgs.get("HuanPiao");
		if (can == null || can.isEmpty()) {
			return fail("没有可换票的运单");
		}
		for (Map<String, String> item : can) {
			Map<String, String> c = collections.get(item.get("Biao_Id"));
			if (c == null || !c.get("Biao_Status").equals("已到账")) {
				return fail("运单" + item.get("Biao_Id") + "不能换票");
			}
		}
		String no = "HP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++batch), time = now();
		for (Map<String, String> item : can) {
			Map<String, String> c = collections.get(item.get("Biao_Id"));
			c.put("Biao_Status", "已换票");
			c.put("Biao_HuanpiaoData", no);
			c.put("Biao_FukuanData", time);
			c.put("Biao_ShifuData", c.get("Biao_ShishouData"));
			c.put("Biao_FukuanRen", a(q, "Contorl_Shoukuanren"));
			c.put("Biao_FukuanPhone", a(q, "Contorl_Shoukuanrenphone"));
		}
		Map<String, String> record = new LinkedHashMap<String, String>(q.map_Args);
		record.put("Biao_HuanpiaoData", no);
		record.put("Biao_HuanpiaoTime", time);
		settlements.add(record);
		return reply(0, "Biao_HuanpiaoData", no, "Biao_HuanpiaoTime", time);
	}

	// ===================== 第二平台 =====================

	/** 网单：field等于请求的arg；pending时只列未承运的（xiadanonly为true时也如此）；绑定查询回ddbind_*列 */
	private ComThriftMsg orderRows(ComThriftMsg q, String field, String arg, boolean bound) {
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : orders.values()) {
			boolean match = o.get(field).equals(a(q, arg)) || field.equals("dd_sp_fahuorenphone") && o.get("dd_sp_shouhuorenphone").equals(a(q, arg));
			if (match && !(a(q, "xiadanonly").equals("true") && o.get("dd_status").equals("已承运"))) {
				r.list_MapArgs.add(bound ? m("ddbind_ddid", o.get("dd_number"), "ddbind_status", o.get("dd_status"),
						"ddbind_bindtime", o.get("dd_createtime"), "ddbind_huowuname", o.get("dd_sp_name"),
						"ddbind_fahuoname", o.get("dd_sp_fahuoren"), "ddbind_fahuophone", o.get("dd_sp_fahuorenphone"),
						"ddbind_shouhuoname", o.get("dd_sp_shouhuoren"), "ddbind_shouhuophone", o.get("dd_sp_shouhuorenphone"),
						"ddbind_huowujianshu", o.get("dd_sp_jianshu"), "ddbind_huowudaishou", o.get("dd_sp_daishou")) : o);
			}
		}
		return r.list_MapArgs.isEmpty() && arg.equals("ddid") ? fail("网单" + a(q, "ddid") + "不存在") : r;
	}

	/** 网单开成运单后标为已承运 */
	private ComThriftMsg carryOrder(String[] s, ComThriftMsg q) {
		Map<String, String> o = orders.get(a(q, "ddid"));
		if (o == null) {
			return fail("网单" + a(q, "ddid") + "不存在");
		}
		o.put("dd_status", "已承运");
		o.put("dd_biaoid", a(q, "biao_id"));
		return reply(1);
	}

	private ComThriftMsg netsByCity(String[] s, ComThriftMsg q) {
		ComThriftMsg r = reply(1);
		r.list_MapArgs = new ArrayList<Map<String, String>>();
		for (String n : list(seed("nets"))) {
			if (net(n)[5].equals(a(q, "citynumber"))) {
				r.list_MapArgs.add(m("net_company", seed("company.code"), "net_account", n, "net_name", net(n)[0]));
			}
		}
		return r;
	}

	// ===================== G7车辆接口 =====================

	/** G7表单POST：核对app_key和sign，回车辆位置(truck.device.getTruckAddress)或轨迹页地址(truck.webapi.newReview) */
	private synchronized String g7(Map<String, String> p) throws Exception {
		// The sign is the uppercase hex MD5 of the secret, then every other key+value pair sorted
		// as text, then the secret; example: with only app_key K and method M it is MD5(secret +
		// "app_keyK" + "methodM" + secret).
		TreeSet<String> parts = new TreeSet<String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sign")) {
				parts.add(e.getKey() + e.getValue());
			}
		}
		String secret = seed("config.G7Bing.Secret");
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((secret + String.join("", parts) + secret).getBytes(StandardCharsets.UTF_8))) {
			sign.append(String.format("%02X", b));
		}
		if (!seed("config.G7Bing.Key").equals(p.get("app_key")) || !sign.toString().equals(p.get("sign"))) {
			return new JSONObject().put("code", 1).put("message", "app_key或sign不正确").toString();
		}
		JSONObject data = new JSONObject(p.get("data"));
		JSONObject r = new JSONObject().put("code", 0).put("message", "");
		if ("truck.device.getTruckAddress".equals(p.get("method"))) {
			JSONArray cars = new JSONArray();
			for (String car : list(data.getString("carnum"))) {
				List<String[]> t = truckTrack(car);
				if (t.isEmpty()) {
					cars.put(new JSONObject().put("code", 1).put("carnum", car).put("message", car + "没有绑定G7设备"));
				} else {
					String[] last = t.get(t.size() - 1), prev = t.get(Math.max(0, t.size() - 2));
					cars.put(new JSONObject().put("code", 0).put("carnum", car).put("lng", last[1]).put("lat", last[2])
							.put("address", last[3]).put("orgcode", seed("company.code"))
							.put("status", last[1].equals(prev[1]) && last[2].equals(prev[2]) ? "停车" : "行驶"));
				}
			}
			return r.put("data", cars).toString();
		}
		if ("truck.webapi.newReview".equals(p.get("method"))) {
			return r.put("data", new JSONObject().put("id", String.valueOf(++review)).put("app_key", p.get("app_key"))
					.put("sign", p.get("sign")).put("timestamp", p.get("timestamp")).put("method", p.get("method"))
					.put("url", G7_PAGE).put("data", p.get("data"))).toString();
		}
		return new JSONObject().put("code", 1).put("message", "不支持的method：" + p.get("method")).toString();
	}

	/** 轨迹页：data中carnum在begintime~endtime之间的位置 */
	private synchronized String review(Map<String, String> p) throws Exception {
		JSONObject data = new JSONObject(p.get("data"));
		StringBuilder html = new StringBuilder("<html><body><h3>" + data.getString("carnum") + "</h3><ol>");
		for (String[] pt : truckTrack(data.getString("carnum"))) {
			if (inTime(pt[0], data.optString("begintime"), data.optString("endtime"))) {
				html.append("<li>").append(pt[0]).append(' ').append(pt[3]).append(" (").append(pt[1]).append(',').append(pt[2]).append(")</li>");
			}
		}
		return html.append("</ol></body></html>").toString();
	}

	/** 种子g7.track.<车牌>=经度,纬度,地址;…，最后一点为现在，之前每点早30分钟：{时间, 经度, 纬度, 地址} */
	private List<String[]> truckTrack(String car) {
		List<String[]> t = new ArrayList<String[]>();
		List<String> points = Arrays.asList(seed.getProperty("g7.track." + car, "").split(";"));
		for (int i = 0; i < points.size(); i++) {
			String[] f = points.get(i).split(",", 3);
			if (f.length == 3) {
				// Example: three points are stamped 60 minutes ago, 30 minutes ago and now.
				Date at = new Date(System.currentTimeMillis() - (points.size() - 1 - i) * 30 * 60 * 1000L);
				t.add(new String[] { new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at), f[0], f[1], f[2] });
			}
		}
		return t;
	}

	// ===================== 小工具 =====================

	private String seed(String key) {
		return seed.getProperty(key, "");
	}

	/** 网点：名称|简称|地址|电话|QQ|城市编号|外转线路 */
	private String[] net(String account) {
		// The padding keeps indexes 0 to 6 present for a short or missing entry; example: "A|B"
		// splits into A, B and six empty fields.
		return seed("net." + account).concat("||||||").split("\\|", -1);
	}

	private Map<String, String> netRow(String account) {
		String[] n = net(account);
		return m("Name", n[0], "Account", account, "Shortname", n[1], "Place", n[2], "Telephone", n[3], "Qicq", n[4],
				"Waizhuanlineaccount", n[6]);
	}

	/** 员工：密码|姓名|办公电话|权限|财务权限，不存在为null */
	private String[] employee(String net, String account) {
		String e = seed.getProperty("employee." + net + "." + account);
		return e == null ? null : e.split("\\|", -1);
	}

	/** prefix1..prefixN，N为countKey的值 */
	private static List<String> ids(ComThriftMsg q, String prefix, String countKey) {
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= Integer.parseInt(a(q, countKey)); i++) {
			if (a(q, prefix + i).isEmpty()) {
				throw new IllegalArgumentException("缺少" + prefix + i);
			}
			ids.add(a(q, prefix + i));
		}
		return ids;
	}

	private static ComThriftMsg reply(int flag, String... kv) {
		ComThriftMsg r = new ComThriftMsg();
		r.setByte_Flag((byte) flag);
		r.setMap_Args(m(kv));
		return r;
	}

	private static ComThriftMsg fail(String text) {
		return reply(-1, "ErrorMsg", text);
	}

	private static Map<String, String> m(String... kv) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], nvl(kv[i + 1]));
		}
		return map;
	}

	@SafeVarargs
	private static List<Map<String, String>> rows(Map<String, String>... rows) {
		return new ArrayList<Map<String, String>>(Arrays.asList(rows));
	}

	private static String a(ComThriftMsg q, String key) {
		return q.map_Args == null ? "" : nvl(q.map_Args.get(key));
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	private static List<String> list(String csv) {
		List<String> l = new ArrayList<String>();
		for (String v : csv.split(",")) {
			if (!v.trim().isEmpty()) {
				l.add(v.trim());
			}
		}
		return l;
	}

	/** time在from~to之间（按"yyyy-MM-dd HH:mm:ss"文字比较，空为不限） */
	private static boolean inTime(String time, String from, String to) {
		// Text comparison works for the fixed-width time format; a missing time counts as "" and
		// fails any non-empty lower bound.
		return (from.isEmpty() || nvl(time).compareTo(from) >= 0) && (to.isEmpty() || nvl(time).compareTo(to) <= 0);
	}

	private static BigDecimal num(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	private static String whole(BigDecimal v) {
		return v.setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	private static void add(Map<String, BigDecimal> sums, String key, BigDecimal v) {
		sums.put(key, sums.containsKey(key) ? sums.get(key).add(v) : v);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : nvl(body).split("&")) {
			if (kv.contains("=")) {
				p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
			}
		}
		return p;
	}
}
