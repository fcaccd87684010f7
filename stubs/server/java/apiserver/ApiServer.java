/*
 * Stand-in for the app's web API server and its file hosts (api-server.example, mobile.app.example,
 * mobile.photoshare.example, mobile.parenting.example, mobile.tips-app.example, cdn.app.example,
 * avatars.example). It listens on 127.0.0.1:80; stubs/hosts points those names here.
 * Every Api_*.php call is a POST under /api/ (form bodies in GBK, or multipart with CRLF
 * line breaks); replies are JSON objects in UTF-8. Everything else is a GET of a file: an image
 * stored by an upload, or a seed file named in seed.json "files".
 * State (users, profiles, blogs, photos, albums, comments, flowers) is kept in memory; the editors'
 * data (encyclopedia, special topics, tip messages, ads, the version offer, seed users and their
 * blogs/photos) comes from stubs/server/seed.json. Friends rule: every other user is a friend.
 * Tests: start() once, reset() to reload the seed, received(apiName) for what the app sent.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiServer {
	static final String NO_AVATAR = "http://avatars.example/images/noavatar_small.gif";
	static final String FLOWER = "给您献上一朵鲜<img src=\"file:///android_asset/xianhua.gif\" height='20'>花！";

	private static HttpServer server;
	private static File dir;
	private static JSONObject seed;
	private static List<JSONObject> users, blogs, photos, albums, baike;
	private static Map<String, byte[]> uploads;
	private static final Map<String, List<Map<String, String>>> log = new HashMap<>();
	private static int nextId;

	public static synchronized void start() {
		if (server != null) return;
		try {
			dir = new File(System.getProperty("stubs.dir", "stubs"), "server");
			reset();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
			server.createContext("/", ApiServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "apiserver"); t.setDaemon(true); return t; }));
			// Started from a daemon thread, so the server's dispatcher thread is a daemon too.
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			server = null;
			throw new RuntimeException("api stand-in failed to start", e);
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** Reloads the seed data, drops everything the app stored and forgets the received requests. */
	public static synchronized void reset() {
		try {
			seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
			users = list(seed.getJSONArray("users"));
			blogs = list(seed.getJSONArray("blogs"));
			photos = list(seed.getJSONArray("photos"));
			albums = list(seed.getJSONArray("albums"));
			baike = list(seed.getJSONArray("baike"));
			uploads = new HashMap<>();
			nextId = 100;
			synchronized (log) { log.clear(); }
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The decoded fields of each call of apiName (e.g. "Api_user_login.php"), oldest first. A file
	 * part appears as its field name mapped to the file name, plus "<name>.size". File GETs are
	 * listed under "GET" with fields host and path.
	 */
	public static List<Map<String, String>> received(String apiName) {
		synchronized (log) {
			return new ArrayList<>(log.getOrDefault(apiName, new ArrayList<>()));
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("api stand-in listening on 127.0.0.1:80");
		Thread.sleep(Long.MAX_VALUE);
	}

	// ---------------------------------------------------------------- transport

	private static void handle(HttpExchange ex) {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")) {
				String name = path.substring(5);
				Map<String, String> fields = new LinkedHashMap<>();
				Map<String, byte[]> files = new HashMap<>();
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				if (type.contains("boundary=")) multipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
				else form(new String(body, StandardCharsets.ISO_8859_1), fields);
				record(name, fields);
				JSONObject reply;
				synchronized (ApiServer.class) { reply = api(name, fields, files); }
				byte[] page = reply == null ? file(host + path) : null; // a static file under /api/, as a web server serves it
				if (page != null) send(ex, 200, contentType(path, page), page);
				else if (reply == null) send(ex, 404, "text/plain", "no such api".getBytes());
				else send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> f = new LinkedHashMap<>();
				f.put("host", host);
				f.put("path", path);
				record("GET", f);
				byte[] data = file(host + path);
				if (data == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, contentType(path, data), data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try { send(ex, 500, "text/plain", String.valueOf(e).getBytes()); } catch (Exception ignored) { }
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		// a package goes out chunked, with no length, as a download script streams it
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : type.endsWith("package-archive") ? 0 : data.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(data); }
	}

	private static void record(String name, Map<String, String> fields) {
		synchronized (log) { log.computeIfAbsent(name, k -> new ArrayList<>()).add(fields); }
	}

	private static void form(String body, Map<String, String> fields) throws Exception {
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(k, "GBK"), URLDecoder.decode(v, "GBK"));
		}
	}

	/** Parts are split on "--boundary"; line breaks are "\r\n" (RFC 2046), a part without them is dropped, as a strict server does. */
	private static void multipart(byte[] b, String boundary, Map<String, String> fields, Map<String, byte[]> files) throws Exception {
		byte[] delim = ("--" + boundary.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			start = skipBreak(b, start);
			int next = indexOf(b, delim, start);
			if (next < 0) break;
			int end = next;
			if (end - 2 >= start && b[end - 2] == '\r' && b[end - 1] == '\n') end -= 2;
			int headEnd = start, bodyStart = -1;
			for (int i = start; i + 3 < end; i++) {
				if (b[i] == '\r' && b[i + 1] == '\n' && b[i + 2] == '\r' && b[i + 3] == '\n') { headEnd = i; bodyStart = i + 4; break; }
			}
			if (bodyStart < 0) { pos = next; continue; }
			String head = new String(b, start, headEnd - start, "GBK");
			String name = attr(head, "name"), filename = attr(head, "filename");
			byte[] content = java.util.Arrays.copyOfRange(b, bodyStart, Math.max(bodyStart, end));
			if (filename != null) {
				fields.put(name, filename);
				fields.put(name + ".size", String.valueOf(content.length));
				files.put(name, content);
			} else if (name != null) {
				fields.put(name, new String(content, "GBK"));
			}
			pos = next;
		}
	}

	private static int skipBreak(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') i++;
		if (i < b.length && b[i] == '\n') i++;
		return i;
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] p, int from) {
		outer:
		for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** An uploaded image, else a seed file whose "files" pattern (host/path, optional trailing *) matches. */
	private static synchronized byte[] file(String hostPath) throws Exception {
		if (uploads.containsKey(hostPath)) return uploads.get(hostPath);
		JSONObject map = seed.getJSONObject("files");
		for (Iterator<String> it = map.keys(); it.hasNext(); ) {
			String pattern = it.next();
			boolean hit = pattern.endsWith("*") ? hostPath.startsWith(pattern.substring(0, pattern.length() - 1)) : hostPath.equals(pattern);
			if (hit) return Files.readAllBytes(new File(new File(dir, "files"), map.getString(pattern)).toPath());
		}
		return null;
	}

	private static String contentType(String path, byte[] d) {
		if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "image/png";
		if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "image/jpeg";
		if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
		if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	/** Pixel width of a PNG or JPEG, 0 if unknown. */
	private static int imageWidth(byte[] b) {
		if (b.length > 24 && (b[0] & 0xff) == 0x89) return ((b[16] & 0xff) << 24) | ((b[17] & 0xff) << 16) | ((b[18] & 0xff) << 8) | (b[19] & 0xff);
		for (int i = 2; i + 9 < b.length && (b[i] & 0xff) == 0xFF; ) {
			int m = b[i + 1] & 0xff;
			if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC) return ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
			i += 2 + (((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff));
		}
		return 0;
	}

	// ---------------------------------------------------------------- helpers

	private static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject ok(String message) throws Exception { return obj("status", "0", "message", message); }

	private static JSONObject fail(String message) throws Exception { return obj("status", "1", "message", message); }

	private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	private static String id() { return String.valueOf(nextId++); }

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br />");
	}

	private static JSONObject find(List<JSONObject> l, String key, String value) {
		for (JSONObject o : l) if (o.optString(key).equals(value)) return o;
		return null;
	}

	private static JSONObject user(Map<String, String> p) {
		String uid = p.get("user_id");
		return uid == null || uid.isEmpty() ? null : find(users, "userid", uid);
	}

	private static String avatar(String userid) {
		JSONObject u = find(users, "userid", userid);
		return u == null || u.optString("baby_avatar").isEmpty() ? NO_AVATAR : u.optString("baby_avatar");
	}

	private static String uname(String userid) {
		JSONObject u = find(users, "userid", userid);
		return u == null ? "" : u.optString("user_name");
	}

	private static int num(Map<String, String> p, String key, int def) {
		try { return Integer.parseInt(p.get(key).trim()); } catch (Exception e) { return def; }
	}

	/** One page (page_no from 1, page_size) of the list, or a status "1" reply when it is empty (the app reads an empty list as null). */
	private static JSONObject page(List<JSONObject> items, Map<String, String> p, int defSize, String empty, String found) throws Exception {
		int size = Math.max(1, num(p, "page_size", defSize)), pageNo = Math.max(1, num(p, "page_no", 1));
		int from = (pageNo - 1) * size;
		if (from >= items.size()) return fail(pageNo > 1 ? "没有更多了" : empty);
		JSONObject r = ok(String.format(found, items.size()));
		r.put("list", new JSONArray(items.subList(from, Math.min(items.size(), from + size))));
		return r;
	}

	/** As page, but an empty page is a status "0" reply with its message and an empty list (comment, photo and album lists, whose readers take one). */
	private static JSONObject listPage(List<JSONObject> items, Map<String, String> p, int defSize, String empty, String found) throws Exception {
		JSONObject r = page(items, p, defSize, empty, found);
		return "0".equals(r.optString("status")) ? r : ok(r.optString("message")).put("list", new JSONArray());
	}

	private static List<JSONObject> newestFirst(List<JSONObject> l, boolean hot) {
		List<JSONObject> s = new ArrayList<>(l);
		Comparator<JSONObject> c = Comparator.comparing(o -> o.optString("dateline"));
		if (hot) c = Comparator.<JSONObject>comparingInt(o -> o.optInt("flowernum")).thenComparingInt(o -> o.optInt("viewnum")).thenComparing(c);
		s.sort(c.reversed());
		return s;
	}

	private static int replyCount(JSONObject item) {
		JSONArray r = item.optJSONArray("replies");
		int n = 0;
		for (int i = 0; r != null && i < r.length(); i++) if (!r.optJSONObject(i).optBoolean("flower")) n++;
		return n;
	}

	private static void addReply(JSONObject item, String userid, String message, boolean flower) throws Exception {
		if (item.optJSONArray("replies") == null) item.put("replies", new JSONArray());
		item.getJSONArray("replies").put(obj("userid", userid, "message", message, "dateline", now(), "flower", flower));
		if (flower) item.put("flowernum", item.optInt("flowernum") + 1);
	}

	private static JSONObject replies(JSONObject item, Map<String, String> p) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray r = item.optJSONArray("replies");
		for (int i = 0; r != null && i < r.length(); i++) {
			JSONObject c = r.getJSONObject(i);
			l.add(obj("avatar", avatar(c.optString("userid")), "uname", uname(c.optString("userid")), "message", c.optString("message"), "dateline", c.optString("dateline")));
		}
		JSONObject reply = listPage(l, p, 100, "暂无评论，快来抢沙发吧", "共%d条评论");
		reply.put("flowernum", item.optInt("flowernum"));
		return reply;
	}

	private static JSONObject blogRow(JSONObject b) throws Exception {
		return obj("blogid", b.getString("blogid"), "subject", b.optString("subject"), "username", uname(b.optString("userid")),
				"dateline", b.optString("dateline"), "viewnum", b.optInt("viewnum"), "replynum", replyCount(b),
				"flowernum", b.optInt("flowernum"), "avatar", avatar(b.optString("userid")), "withpic", b.optString("pic").isEmpty() ? "0" : "1");
	}

	private static JSONObject photoRow(JSONObject ph) throws Exception {
		String d = ph.optString("dateline");
		return obj("id", ph.getString("id"), "albumid", ph.optString("albumid"), "title", ph.optString("title"), "uname", uname(ph.optString("userid")),
				"dateline", d, "dateline_label", d.length() >= 10 ? d.substring(0, 10) : d, "filepath", ph.optString("filepath"),
				"thumb_filepath", ph.optString("filepath"), "flowernum", ph.optInt("flowernum"), "viewnum", ph.optInt("viewnum"), "replynum", replyCount(ph));
	}

	private static List<JSONObject> rows(List<JSONObject> l, boolean blog) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) r.add(blog ? blogRow(o) : photoRow(o));
		return r;
	}

	/** The friends rule: every user other than the one asking is a friend. */
	private static List<JSONObject> friendsOf(List<JSONObject> l, Map<String, String> p) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) if (!o.optString("userid").equals(p.get("user_id"))) r.add(o);
		return r;
	}

	private static List<JSONObject> ofUser(List<JSONObject> l, String userid) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) if (o.optString("userid").equals(userid)) r.add(o);
		return r;
	}

	// ---------------------------------------------------------------- the API

	private static JSONObject api(String name, Map<String, String> p, Map<String, byte[]> files) throws Exception {
		JSONObject u = user(p);
		switch (name) {
		case "Api_get_version.php": {
			JSONObject offer = seed.getJSONObject("version");
			if (offer.optInt("versioncode") <= num(p, "versioncode", 0)) return obj("status", 0, "message", "已是最新版本");
			return obj("status", 1, "message", "有新版本", "soft_name", offer.optString("soft_name"), "soft_desc", offer.optString("soft_desc"), "soft_url", offer.optString("soft_url"));
		}
		case "Api_get_adv.php": {
			String html = seed.getJSONObject("ads").optString(String.valueOf(p.get("target")));
			return html.isEmpty() ? fail("暂无广告") : obj("status", "0", "message", "", "ad_content_inhtml", html);
		}
		case "Api_user_register.php": {
			String n = String.valueOf(p.get("user_name")).trim(), pwd = String.valueOf(p.get("user_pwd"));
			if (n.isEmpty() || n.equals("null") || pwd.isEmpty() || pwd.equals("null")) return fail("用户名和密码不能为空");
			if (find(users, "user_name", n) != null) return fail("用户名“" + n + "”已被注册");
			String uid = id();
			users.add(obj("userid", uid, "user_name", n, "user_pwd", pwd, "email", p.getOrDefault("user_email", ""), "baby_sex", "010101"));
			return ok("注册成功").put("baby_userid", uid);
		}
		case "Api_user_login.php": {
			JSONObject x = find(users, "user_name", String.valueOf(p.get("user_name")).trim());
			if (x == null || !x.optString("user_pwd").equals(p.get("user_pwd"))) return fail("用户名或密码错误");
			JSONObject r = ok("登录成功");
			r.put("userid", x.getString("userid")).put("email", x.optString("email")).put("emailchk", "0");
			for (String k : new String[] { "baby_care", "famliy_condition", "parent_education", "city_type", "baby_avatar", "baby_birth", "baby_nickname", "baby_sex" }) r.put(k, x.optString(k));
			return r.put("parent_name", x.optString("parent_nickname"));
		}
		case "Api_user_chgpwd.php": {
			if (u == null) return fail("请先登录");
			if (!u.optString("user_pwd").equals(p.get("user_oldpwd"))) return fail("原密码错误");
			if (p.get("user_newpwd") != null && !p.get("user_newpwd").isEmpty()) u.put("user_pwd", p.get("user_newpwd"));
			if (p.get("new_pname") != null) u.put("parent_nickname", p.get("new_pname"));
			if (p.get("new_email") != null) u.put("email", p.get("new_email"));
			return ok("资料修改成功");
		}
		case "Api_user_getbabyinfo.php": {
			if (u == null) return fail("用户不存在");
			JSONObject r = ok("");
			for (String k : new String[] { "baby_nickname", "baby_avatar", "baby_birth", "baby_sex", "parent_nickname", "email" }) r.put(k, u.optString(k));
			return r;
		}
		case "Api_user_getfamilyinfo.php": {
			if (u == null) return fail("用户不存在");
			JSONObject r = ok("");
			for (String k : new String[] { "baby_avatar", "baby_care", "famliy_condition", "parent_education", "city_type" }) r.put(k, u.optString(k));
			return r;
		}
		case "Api_user_savebabyinfo.php": {
			if (u == null) return fail("请先登录");
			for (String k : new String[] { "baby_nickname", "parent_nickname", "baby_sex" }) if (p.containsKey(k)) u.put(k, p.get(k));
			if (p.containsKey("baby_birthday")) u.put("baby_birth", p.get("baby_birthday"));
			return ok("宝宝信息保存成功");
		}
		case "Api_user_savefamilyinfo.php": {
			if (u == null) return fail("请先登录");
			for (String k : new String[] { "baby_care", "famliy_condition", "parent_education", "city_type" }) if (p.containsKey(k)) u.put(k, p.get(k));
			return ok("家庭信息保存成功");
		}
		case "Api_pic_avatar.php": {
			// Stored even for a logged-out user (the app keeps the URL and uploads again after registering).
			if (files.get("img_file") == null) return fail("请选择头像图片");
			String url = "http://avatars.example/avatar/" + (u == null ? "guest" : u.getString("userid")) + "_" + id() + ".jpg";
			uploads.put(url.substring(7), files.get("img_file"));
			if (u != null) u.put("baby_avatar", url);
			return ok("头像上传成功").put("imgurl", url);
		}
		case "Api_blogarticle_insert.php": {
			if (u == null) return fail("请先登录");
			String title = p.getOrDefault("blog_title", "").trim();
			if (title.isEmpty()) return fail("请输入日志标题");
			String blogid = id(), pic = "", body = esc(p.getOrDefault("blog_body", ""));
			if (files.get("img_file") != null) {
				pic = "http://mobile.parenting.example/attachment/blog/" + blogid + ".jpg";
				uploads.put(pic.substring(7), files.get("img_file"));
				int w = imageWidth(files.get("img_file"));
				body += (body.isEmpty() ? "" : "<br />") + "<img src=\"" + pic + "\"" + (w > 0 ? " width=\"" + w + "\"" : "") + " />";
			}
			blogs.add(obj("blogid", blogid, "userid", u.getString("userid"), "subject", title, "body", body, "dateline", now(),
					"viewnum", 0, "flowernum", 0, "pic", pic, "postip", "127.0.0.1", "replies", new JSONArray()));
			return ok("日志发表成功");
		}
		case "Api_blogarticle_list.php": {
			List<JSONObject> l = p.containsKey("user_id") ? ofUser(blogs, p.get("user_id")) : blogs;
			return page(rows(newestFirst(l, "yes".equals(p.get("is_hot"))), true), p, 20, p.containsKey("user_id") ? "您还没有写过日志" : "暂无日志", "共%d篇日志");
		}
		case "Api_blogarticle_frdlist.php":
			return page(rows(newestFirst(friendsOf(blogs, p), false), true), p, 20, "好友还没有写过日志", "共%d篇好友日志");
		case "Api_blogarticle_det.php": {
			JSONObject b = find(blogs, "blogid", String.valueOf(p.get("blog_id")));
			if (b == null) return fail("日志不存在或已被删除");
			b.put("viewnum", b.optInt("viewnum") + 1);
			JSONObject r = blogRow(b);
			r.put("status", "0").put("message", "").put("body", b.optString("body")).put("postip", b.optString("postip", "127.0.0.1"));
			return r;
		}
		case "Api_blogarticle_reply.php": {
			JSONObject b = find(blogs, "blogid", String.valueOf(p.get("blog_id")));
			return b == null ? fail("日志不存在或已被删除") : replies(b, p);
		}
		case "Api_blogarticle_reply_insert.php":
		case "Api_photo_reply_insert.php": {
			boolean blog = name.startsWith("Api_blog");
			JSONObject item = blog ? find(blogs, "blogid", String.valueOf(p.get("blog_id"))) : find(photos, "id", String.valueOf(p.get("photo_id")));
			String text = p.getOrDefault(blog ? "blog_reply_body" : "photo_reply_body", "").trim();
			if (u == null) return fail("请先登录");
			if (item == null) return fail(blog ? "日志不存在或已被删除" : "照片不存在或已被删除");
			if (text.isEmpty()) return fail("请输入评论内容");
			addReply(item, u.getString("userid"), esc(text), false);
			return ok("评论发表成功");
		}
		case "Api_flower_insert.php": {
			boolean blog = "blog".equals(p.get("ftype"));
			JSONObject item = blog ? find(blogs, "blogid", String.valueOf(p.get("re_id"))) : find(photos, "id", String.valueOf(p.get("re_id")));
			if (u == null) return fail("请先登录");
			if (item == null) return fail("内容不存在或已被删除");
			addReply(item, u.getString("userid"), FLOWER, true);
			return ok("献花成功");
		}
		case "Api_pic_upload.php": {
			if (u == null) return fail("请先登录");
			if (files.get("img_file") == null) return fail("请选择照片");
			List<JSONObject> mine = ofUser(albums, u.getString("userid"));
			JSONObject album = mine.isEmpty() ? null : mine.get(0);
			if (album == null) albums.add(album = obj("albumid", id(), "userid", u.getString("userid"), "albumname", "我的相册"));
			album.put("updatetime", now());
			String pid = id(), url = "http://mobile.photoshare.example/attachment/photo/" + pid + ".jpg";
			uploads.put(url.substring(7), files.get("img_file"));
			photos.add(obj("id", pid, "userid", u.getString("userid"), "albumid", album.getString("albumid"), "title", p.getOrDefault("pic_title", ""),
					"dateline", now(), "viewnum", 0, "flowernum", 0, "filepath", url, "replies", new JSONArray()));
			return ok("照片上传成功");
		}
		case "Api_photo_list.php": {
			List<JSONObject> l = photos;
			if (p.containsKey("album_id")) {
				l = new ArrayList<>();
				for (JSONObject ph : photos) if (ph.optString("albumid").equals(p.get("album_id")) && (!p.containsKey("user_id") || ph.optString("userid").equals(p.get("user_id")))) l.add(ph);
			}
			return listPage(rows(newestFirst(l, "yes".equals(p.get("is_hot"))), false), p, 20, "暂无照片", "共%d张照片");
		}
		case "Api_photo_frdlist.php":
			return page(rows(newestFirst(friendsOf(photos, p), false), false), p, 20, "好友还没有上传照片", "共%d张好友照片");
		case "Api_album_list.php": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject a : newestFirst(ofUser(albums, String.valueOf(p.get("user_id"))), false)) {
				List<JSONObject> in = new ArrayList<>();
				for (JSONObject ph : photos) if (ph.optString("albumid").equals(a.getString("albumid"))) in.add(ph);
				in = newestFirst(in, false);
				l.add(obj("albumid", a.getString("albumid"), "albumname", a.optString("albumname"), "picnum", in.size(),
						"updatetime", a.optString("updatetime"), "pic", in.isEmpty() ? "" : in.get(0).optString("filepath")));
			}
			return listPage(l, p, 20, "您还没有相册，上传照片后自动创建", "共%d个相册");
		}
		case "Api_photo_reply.php": {
			JSONObject ph = find(photos, "id", String.valueOf(p.get("photo_id")));
			return ph == null ? fail("照片不存在或已被删除") : replies(ph, p);
		}
		case "Api_baike_list.php":
			return baikeList(p);
		case "Api_baike_det.php": {
			JSONObject a = find(baike, "id", String.valueOf(p.get("article_id")));
			if (a == null) return fail("文章不存在或已被删除");
			a.put("click", a.optInt("click") + 1);
			return obj("status", "0", "message", "", "id", a.getString("id"), "article_title", a.optString("title"), "article_body", a.optString("body"),
					"article_writer", a.optString("writer"), "article_pubdate", a.optString("pubdate"), "article_click", a.optInt("click"));
		}
		case "Api_special_list.php": {
			JSONArray l = new JSONArray();
			JSONArray sp = seed.getJSONArray("specials");
			for (int i = 0; i < sp.length(); i++) {
				JSONObject s = sp.getJSONObject(i);
				l.put(obj("sp_id", s.getString("sp_id"), "sp_name", s.optString("sp_name"), "sp_type", s.optString("sp_type"), "sp_img", s.optString("sp_img")));
			}
			return l.length() == 0 ? fail("暂无专题") : ok("共" + l.length() + "个专题").put("list", l);
		}
		case "Api_special_det.php": {
			JSONObject s = find(list(seed.getJSONArray("specials")), "sp_id", String.valueOf(p.get("sp_id")));
			if (s == null) return fail("专题不存在");
			JSONObject head = obj("sp_id", s.getString("sp_id"), "sp_img", s.optString("sp_img"), "sp_type", s.optString("sp_type"), "sp_name", s.optString("sp_name"), "sp_desc", s.optString("sp_desc"));
			return ok("").put("zthead", new JSONArray().put(head)).put("ztcont", s.getJSONArray("ztcont"));
		}
		case "Api_tip_sms_download.php":
			return tips(p);
		default:
			return null;
		}
	}

	/** Articles filtered by baike_type and baike_keyword (title, description or keywords), in seed order; page 1 also carries the recommended "head" articles. */
	private static JSONObject baikeList(Map<String, String> p) throws Exception {
		String type = p.get("baike_type"), kw = p.get("baike_keyword") == null ? null : p.get("baike_keyword").trim();
		List<JSONObject> l = new ArrayList<>();
		JSONArray head = new JSONArray();
		for (JSONObject a : baike) {
			if (a.optBoolean("head")) head.put(obj("id", a.getString("id"), "title", a.optString("title"), "desc", a.optString("desc"), "litpic", a.optString("litpic")));
			if (type != null && !(("," + a.optString("types") + ",").contains("," + type + ","))) continue;
			if (kw != null && !(a.optString("title").contains(kw) || a.optString("desc").contains(kw) || ("," + a.optString("keywords") + ",").contains(kw))) continue;
			l.add(obj("id", a.getString("id"), "title", a.optString("title"), "withpic", a.optString("withpic", "0")));
		}
		JSONObject r = page(l, p, 20, kw != null ? "没有找到与“" + kw + "”相关的文章" : "该分类暂无文章", "共%d篇文章");
		if (num(p, "page_no", 1) == 1 && "0".equals(r.optString("status"))) r.put("head", head);
		return r;
	}

	/**
	 * Tip messages for the next 30 days of the baby's age (days from baby_birthday; negative while
	 * pregnant), matching the sex and, where a tip names them, the family codes the app sent.
	 */
	private static JSONObject tips(Map<String, String> p) throws Exception {
		LocalDate today = LocalDate.now(), birth;
		try { birth = LocalDate.parse(String.valueOf(p.get("baby_birthday")).trim().substring(0, 10)); } catch (Exception e) { birth = today; }
		long age = ChronoUnit.DAYS.between(birth, today);
		String city = p.containsKey("ciy_type") ? p.get("ciy_type") : p.get("city_type");
		String[][] filters = { { "care", p.get("baby_care") }, { "family", p.get("famliy_condition") }, { "edu", p.get("parent_education") }, { "city", city } };
		JSONArray l = new JSONArray();
		JSONArray all = seed.getJSONArray("tips");
		for (int i = 0; i < all.length() && l.length() < 500; i++) {
			JSONObject t = all.getJSONObject(i);
			if (t.getInt("from_day") > age + 30 || t.getInt("to_day") < age) continue;
			if (!t.optString("sex").isEmpty() && !t.optString("sex").equals(p.get("baby_sex"))) continue;
			boolean match = true;
			for (String[] f : filters) if (!t.optString(f[0]).isEmpty() && (f[1] == null || !("," + t.optString(f[0]) + ",").contains("," + f[1] + ","))) match = false;
			if (match) l.put(obj("smid", String.format("%08d", t.getInt("smid")), "content", t.getString("content")));
		}
		if (l.length() == 0) return fail("暂时没有适合您宝宝这个阶段的短信");
		return ok("已为您下载" + l.length() + "条育宝短信").put("expire_date", today.plusDays(30).toString()).put("list", l);
	}
}
