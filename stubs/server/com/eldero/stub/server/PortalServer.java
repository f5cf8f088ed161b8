/*
 * Stand-in for the portal's backend (the server behind com.eldero.update.api.ApiUrls), which can't be reached from here.
 * A small HTTP server on loopback that serves exactly ApiUrls' paths, in the keys and formats the app's parsers read,
 * computing every answer from the request and from data.json beside this file. Comments and accounts are kept in memory.
 */
package com.eldero.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortalServer {

	/** The app's one setting for the backend address (string resource api_base_url). */
	static final String STRINGS = "src/main/res/values/strings.xml";
	static final String DATA = "stubs/server/com/eldero/stub/server/data.json";
	static final int LIST_PAGE = 10, SEARCH_PAGE = 20, SUB_PAGE = 13, COMMENT_PAGE = 10, WEIBO_COMMENT_PAGE = 20;

	private static final Comparator<JSONObject> NEWEST = (x, y) -> Long.compare(y.optLong("time"), x.optLong("time"));
	private static HttpServer server;
	private static String base;
	private static JSONObject data;
	private static final List<JSONObject> comments = new CopyOnWriteArrayList<>();
	private static final Map<String, String> users = new ConcurrentHashMap<>();
	/** Every request's address (path and query) as it came in, as a server's access log records it. */
	public static final List<String> requested = new CopyOnWriteArrayList<>();
	private static final Set<String> withdrawn = ConcurrentHashMap.newKeySet();

	private PortalServer() {
	}

	/** Starts the stand-in on the address the app is set to (once per JVM); returns that address. */
	public static synchronized String start() throws IOException {
		// Later calls return the first address without rereading strings.xml or data.json, so
		// published articles, posted comments and new accounts last for the whole JVM.
		if (server != null) return base;
		Matcher m = Pattern.compile("<string name=\"api_base_url\">([^<]*)</string>")
				.matcher(new String(Files.readAllBytes(Paths.get(STRINGS)), StandardCharsets.UTF_8));
		if (!m.find()) throw new IOException("api_base_url not in " + STRINGS);
		base = m.group(1);
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
			for (JSONObject c : list(data.getJSONArray("comments"))) comments.add(c);
			for (JSONObject u : list(data.getJSONArray("users"))) users.put(u.getString("name"), u.getString("password"));
			archive(data.getJSONObject("archive"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		URI uri = URI.create(base);
		HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		s.createContext(uri.getPath(), PortalServer::handle);
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		server = s;
		return base;
	}

	/** Publishes an article (keys as in data.json's "articles"), as the portal's editors would: lists show it from then on. */
	public static synchronized void publish(JSONObject article) throws JSONException {
		data.getJSONArray("articles").put(article);
	}

	/** Takes a download off the backend, as when a file is withdrawn: asked for, it is answered with 404 from then on. */
	public static void withdraw(String name) {
		withdrawn.add(name);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			requested.add(ex.getRequestURI().toString());
			// The context is bound to the base URL's path, so cutting that prefix off leaves keys
			// such as "list" or "pic/x" for route.
			String path = ex.getRequestURI().getPath().substring(URI.create(base).getPath().length());
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			// Form fields in a request body are merged over query parameters of the same name, so
			// the body's value wins.
			if (body.length > 0) q.putAll(params(new String(body, StandardCharsets.UTF_8)));
			Object r = route(path, q);
			if (r == null) {
				ex.sendResponseHeaders(404, -1);
			} else if (r instanceof byte[]) {
				send(ex, path.startsWith("download/") ? "application/octet-stream" : "image/png", (byte[]) r);
			} else {
				String text = r.toString();
				send(ex, (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception becomes a bare 500. This includes a NumberFormatException from num or
			// ids on a non-numeric parameter.
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static Object route(String path, Map<String, String> q) throws Exception {
		JSONObject cfg = data.getJSONObject("config");
		switch (path) {
		case "config":
			return new JSONObject().put("jsearch", cfg.getInt("jsearch")).put("booksites", cfg.getInt("booksites"))
					.put("sendweibo", cfg.getInt("sendweibo")).put("weibotype", cfg.getInt("weibotype"));
		case "version": {
			JSONObject v = data.getJSONObject("version");
			return new JSONObject().put("name", account(cfg.getString("weiboAccount")).getString("name"))
					.put("versionCode", v.getInt("versionCode")).put("versionName", v.getString("versionName"))
					.put("apkUrl", base + "download/" + v.getString("apk") + ".apk");
		}
		case "splash": {
			JSONObject sp = data.getJSONObject("splash");
			JSONArray pages = new JSONArray();
			// Guide pages are sent only when the client's version differs from data.json's. A
			// missing version counts as -1, so a first launch gets them.
			if (num(q, "version", -1) != sp.getInt("version"))
				for (JSONObject p : list(sp.getJSONArray("pages")))
					pages.put(new JSONObject().put("imageUrl", pic(p.getString("pic"))).put("title", p.getString("title")));
			return new JSONObject().put("siteVersion", sp.getInt("version")).put("guidePage", pages);
		}
		case "classification": {
			JSONArray a = new JSONArray();
			for (JSONObject c : list(data.getJSONArray("categories")))
				a.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
						.put("orderId", c.getInt("order")).put("state", c.getString("state")));
			return new JSONObject().put("classfications", a);
		}
		case "sites": {
			JSONArray a = new JSONArray();
			for (JSONObject s : list(data.getJSONArray("sites")))
				a.put(new JSONObject().put("siteId", s.getInt("id")).put("siteLogoUrl", pic(s.getString("logo")))
						.put("siteName", s.getString("name")).put("siteAbout", s.getString("about")));
			return new JSONObject().put("site", a);
		}
		case "home":
			return home();
		case "firstpic":
			return firstPic(ids(q.get("resIds")), ids(q.get("channelIds")));
		case "list": {
			// A single unknown id in resIds turns the whole answer into a 404, not a partial list.
			for (int id : ids(q.get("resIds"))) if (resource(id) == null) return null; // a resource the portal doesn't have
			return articleList(ids(q.get("resIds")), q.getOrDefault("newer", ""), q.getOrDefault("older", ""));
		}
		case "body": {
			JSONObject res = resource(num(q, "resId", 0));
			JSONObject a = article(q.get("infoId"));
			if (a == null) return null;
			if (res != null && "1".equals(res.getString("type")) && "2".equals(res.optString("infoType")))
				return new JSONObject().put("imgPath", pic(a.getString("pic")) + "/source.jpg")
						.put("videoPath", file(a.optString("video"))).put("audioPath", file(a.optString("audio")));
			return page(a, 320);
		}
		case "article":
			return article(q.get("infoId")) == null ? null : page(article(q.get("infoId")), num(q, "width", 320));
		case "search/article":
			return article(q.get("id")) == null ? null : page(article(q.get("id")), 320);
		case "push/article":
			return byId("pushes", q.get("infoId")) == null ? null : page(byId("pushes", q.get("infoId")), num(q, "width", 320));
		case "push/info":
			return pushInfo(q.get("infoId"));
		case "resources": {
			JSONArray a = new JSONArray();
			int parent = num(q, "parentId", 0);
			for (JSONObject r : list(data.getJSONArray("resources")))
				if (r.getInt("parent") == parent)
					a.put(new JSONObject().put("resourceId", r.getInt("id")).put("resourceName", r.getString("name"))
							.put("resourceType", r.getString("type")).put("infoType", r.optString("infoType", "1"))
							.put("cateimgUrl", pic(r.getString("pic"))).put("parid", parent));
			return new JSONObject().put("resource", a);
		}
		case "subscribe":
			return subscribe(q);
		case "subscribe/search": {
			String kw = q.getOrDefault("keyword", "");
			int channelType = num(q, "channelType", 0);
			List<JSONObject> found = filter(data.getJSONArray("resources"),
					r -> r.getString("name").contains(kw) && (channelType != 6 || isWeibo(r)));
			int page = num(q, "page", 1);
			JSONArray a = new JSONArray();
			for (JSONObject r : slice(found, page, SUB_PAGE)) a.put(subEntity(r));
			return new JSONObject().put("havemore", found.size() > page * SUB_PAGE ? "1" : "0").put("resource", a);
		}
		case "search": {
			String kw = q.getOrDefault("keyword", "").trim();
			List<JSONObject> found = kw.isEmpty() ? new ArrayList<>() : filter(data.getJSONArray("articles"),
					a -> a.getString("title").contains(kw) || a.getString("sub").contains(kw) || a.getString("text").contains(kw));
			found.sort(NEWEST);
			int page = num(q, "page", 1);
			JSONArray a = new JSONArray();
			for (JSONObject art : slice(found, page, SEARCH_PAGE))
				a.put(new JSONObject().put("id", art.getString("id")).put("title", art.getString("title"))
						.put("description", art.getString("sub")).put("pubDate", date(art.getLong("time")))
						.put("link", base + "search/article?id=" + art.getString("id")));
			return new JSONObject().put("total", found.size()).put("page", page).put("result", a);
		}
		case "hudong": {
			JSONObject r = resource(num(q, "resourceId", 0));
			if (r == null || !"3".equals(r.getString("type"))) return null;
			return "<html><head><meta charset='utf-8'><title>" + r.getString("name") + "</title></head><body>"
					+ "<h3>" + r.getString("name") + "</h3><p>" + r.optString("text") + "</p>"
					+ "<button onclick=\"alert('感谢您的参与')\">满意</button> <button onclick=\"alert('感谢您的参与')\">不满意</button>"
					+ "<p style='color:gray'>资源编号 " + r.getInt("id") + "</p></body></html>";
		}
		case "comment/count":
			return new JSONObject().put("comTotle", String.valueOf(commentsOf(q.getOrDefault("title", "")).size()));
		case "comment/list": {
			List<JSONObject> cs = commentsOf(q.getOrDefault("title", ""));
			int page = num(q, "page", 1);
			JSONArray a = new JSONArray();
			for (JSONObject c : slice(cs, page, COMMENT_PAGE))
				a.put(new JSONObject().put("vc_author", c.getString("name")).put("c_createtime", date(c.getLong("time")))
						.put("t_content", c.getString("text")));
			return new JSONObject().put("conmenttotle", String.valueOf(cs.size()))
					.put("next", cs.size() > page * COMMENT_PAGE ? "true" : "false").put("infoList", a);
		}
		case "comment/post": {
			String text = q.getOrDefault("content", "").trim();
			if (text.isEmpty()) return new JSONObject().put("resurt", "fail").put("txt", "评论内容不能为空");
			String name = q.getOrDefault("nickname", "").trim();
			comments.add(new JSONObject().put("title", q.getOrDefault("title", "")).put("name", name.isEmpty() ? "网友" : name)
					.put("text", text).put("ip", q.getOrDefault("ip", "")).put("time", System.currentTimeMillis()));
			return new JSONObject().put("resurt", "success");
		}
		case "weibo/statuses":
			return statuses(account(cfg.getString("weiboAccount")), cfg.getInt("weibotype"), q);
		case "weibo/resource": {
			String id = q.getOrDefault("resourceId", "").split(",")[0];
			JSONObject acc = data.getJSONObject("weibo").optJSONObject(id);
			if (acc == null) return new JSONObject().put("json", new JSONArray());
			int blogType = acc.getInt("blogType");
			return new JSONObject().put("blogType", blogType).put("json", new JSONArray().put(statuses(acc, blogType, q)));
		}
		case "weibo/comments":
			return weiboComments(q.getOrDefault("id", ""), cfg.getInt("weibotype"), q);
		case "user/login": {
			String account = q.getOrDefault("account", ""), pw = q.getOrDefault("password", "");
			return pw.equals(users.get(account)) ? loggedIn(account, pw) : refused("用户名或密码错误");
		}
		case "user/register": {
			String email = q.getOrDefault("email", ""), pw = q.getOrDefault("password", "");
			// putIfAbsent refuses an address that is already registered. An empty email is refused
			// before the map is touched.
			if (email.isEmpty() || users.putIfAbsent(email, pw) != null) return refused("该账号已被注册");
			return loggedIn(email, pw);
		}
		case "user/password": {
			String name = q.getOrDefault("userName", "");
			// This succeeds only when the account exists and its stored password equals
			// oldPassword exactly.
			if (!users.replace(name, q.getOrDefault("oldPassword", ""), q.getOrDefault("newPassword", "")))
				return refused("原密码错误");
			return new JSONObject().put("return", "true").put("loginid", name);
		}
		default:
			if (path.startsWith("pic/")) return png(path);
			if (path.startsWith("download/")) return download(path.substring("download/".length()));
			return null;
		}
	}

	/** Adds the archive's articles (in no resource, found by search only): count of them, numbered from 1, each a step older. */
	private static void archive(JSONObject r) throws JSONException {
		JSONArray arts = data.getJSONArray("articles");
		// Example: from 100, count 3 gives ids 100, 101 and 102, with times time, time-step and
		// time-2·step, and titles formatted with 1, 2 and 3.
		for (int k = 0; k < r.getInt("count"); k++)
			arts.put(new JSONObject().put("id", String.valueOf(r.getInt("from") + k)).put("res", r.getInt("res"))
					.put("time", r.getLong("time") - k * r.getLong("step")).put("title", String.format(r.getString("title"), k + 1))
					.put("sub", String.format(r.getString("sub"), k + 1)).put("text", r.getString("text")));
	}

	// ---- home and lists ----

	private static JSONObject home() throws JSONException {
		JSONArray chs = new JSONArray();
		for (JSONObject ch : list(data.getJSONArray("channels"))) {
			JSONArray rs = new JSONArray();
			JSONArray ids = ch.getJSONArray("resources");
			for (int i = 0; i < ids.length(); i++) {
				JSONObject r = resource(ids.getInt(i));
				String son = children(r.getInt("id")).isEmpty() ? "0" : "1";
				rs.put(new JSONObject().put("resourId", r.getInt("id")).put("resourceName", r.getString("name"))
						.put("orderId", i + 1).put("hasCate", son).put("hasSonCate", son).put("tempType", r.getString("type"))
						.put("url", "3".equals(r.getString("type")) ? base + "hudong" : ""));
			}
			chs.put(new JSONObject().put("channelId", ch.getInt("id")).put("orderId", ch.getInt("order"))
					.put("channelType", ch.getInt("type")).put("channelName", ch.getString("name")).put("channelResource", rs));
		}
		return new JSONObject().put("channel", chs);
	}

	/** The newest title (and picture) of each resource asked for; a resource the portal no longer has gets columnStatus 0. */
	private static JSONObject firstPic(List<Integer> resIds, List<Integer> channelIds) throws JSONException {
		JSONArray rs = new JSONArray();
		for (int id : resIds) {
			JSONObject r = resource(id);
			JSONObject o = new JSONObject().put("resourId", id);
			if (r == null) {
				rs.put(o.put("resName", "").put("columnStatus", "0"));
				continue;
			}
			String[] first = newest(id);
			rs.put(o.put("resName", r.getString("name")).put("columnStatus", "1").put("resourceTitle", new JSONObject()
					.put("titleText", first[0]).put("time", first[1]).put("imageUrl", first[2].isEmpty() ? pic(r.getString("pic")) : first[2])));
		}
		JSONArray cs = new JSONArray();
		for (int id : channelIds) {
			JSONObject ch = byId("channels", id);
			if (ch == null) continue;
			String[] best = {"", "", ""};
			JSONArray ids = ch.getJSONArray("resources");
			for (int i = 0; i < ids.length(); i++) {
				String[] n = newest(ids.getInt(i));
				// Picks the post with the largest time across the channel's resources and skips
				// entries with an empty time. A channel with none gets empty strings.
				if (!n[1].isEmpty() && (best[1].isEmpty() || Long.parseLong(n[1]) > Long.parseLong(best[1]))) best = n;
			}
			cs.put(new JSONObject().put("channelId", id).put("channelfirstpic", best[2]).put("channelText", best[0]));
		}
		return new JSONObject().put("resource", rs).put("channel", cs);
	}

	/** {title, time, picture url} of the newest article or weibo post of a resource, "" where there is none. */
	private static String[] newest(int resId) throws JSONException {
		JSONObject acc = data.getJSONObject("weibo").optJSONObject(String.valueOf(resId));
		if (acc != null) {
			// Takes the first post as stored in data.json, not the one with the largest time.
			JSONObject p = acc.getJSONArray("posts").getJSONObject(0);
			return new String[] {p.getString("text"), String.valueOf(p.getLong("time")), p.has("pic") ? pic(p.getString("pic")) : ""};
		}
		for (JSONObject a : sortedArticles(List.of(resId)))
			return new String[] {a.getString("title"), String.valueOf(a.getLong("time")), a.has("pic") ? pic(a.getString("pic")) + "/android.jpg" : ""};
		return new String[] {resource(resId).optString("text"), "", ""};
	}

	/** One page of the resources' articles, newest first: newer than {@code newer} or older than {@code older} (ms). */
	private static JSONObject articleList(List<Integer> resIds, String newer, String older) throws JSONException {
		List<JSONObject> arts = sortedArticles(resIds);
		// Both bounds are strict. With newer=1000, an article at exactly 1000 is dropped.
		if (!newer.isEmpty()) arts.removeIf(a -> a.optLong("time") <= Long.parseLong(newer));
		if (!older.isEmpty()) arts.removeIf(a -> a.optLong("time") >= Long.parseLong(older));
		JSONArray rs = new JSONArray();
		Map<Integer, JSONArray> titles = new HashMap<>();
		for (JSONObject a : slice(arts, 1, LIST_PAGE)) {
			int res = a.getInt("res");
			if (!titles.containsKey(res)) {
				titles.put(res, new JSONArray());
				rs.put(new JSONObject().put("resourId", res).put("resName", resource(res).getString("name"))
						.put("columnStatus", "1").put("resourceTitle", titles.get(res)));
			}
			String p = a.has("pic") ? pic(a.getString("pic")) : "";
			titles.get(res).put(new JSONObject().put("titleId", a.getString("id")).put("titleText", a.getString("title"))
					.put("titleSubtext", a.getString("sub")).put("time", String.valueOf(a.getLong("time")))
					.put("imageUrl", p.isEmpty() ? "" : p + "/android.jpg").put("origImgUrl", p.isEmpty() ? "" : p + "/source.jpg")
					.put("titleContent", a.getString("text")).put("url", base + "search/article?id=" + a.getString("id")));
		}
		// isnext is judged on the filtered list before slicing: it is 1 when more than LIST_PAGE
		// articles match.
		return new JSONObject().put("isnext", arts.size() > LIST_PAGE ? 1 : 0).put("resource", rs);
	}

	/**
	 * The subscription centre: a site's top resources (a resource without "site" is the first site's) or a parent's
	 * children; news resources paged, the others on page 1.
	 */
	private static JSONObject subscribe(Map<String, String> q) throws JSONException {
		String parent = q.getOrDefault("parentId", "");
		int channelType = num(q, "channelType", 0), page = num(q, "page", 1), size = SUB_PAGE, site = num(q, "siteId", 0);
		int firstSite = data.getJSONArray("sites").getJSONObject(0).getInt("id");
		List<JSONObject> all = filter(data.getJSONArray("resources"), r -> (parent.isEmpty()
				? r.getInt("parent") == 0 && r.optInt("site", firstSite) == site : r.getInt("parent") == Integer.parseInt(parent))
				&& (channelType != 6 || isWeibo(r)));
		List<JSONObject> news = filter(all, r -> "2".equals(r.getString("type")));
		JSONArray apps = new JSONArray(), ns = new JSONArray();
		// Resources whose type is not "2" come in full on page 1 only. Only type "2" resources are
		// paged, SUB_PAGE at a time.
		if (page == 1)
			for (JSONObject r : all) if (!"2".equals(r.getString("type"))) apps.put(subEntity(r));
		for (JSONObject r : slice(news, page, size)) ns.put(subEntity(r));
		return new JSONObject().put("resource", new JSONArray().put(new JSONObject()
				.put("havemore", news.size() > page * size ? "1" : "0").put("appresource", apps).put("newsresource", ns)));
	}

	private static JSONObject subEntity(JSONObject r) throws JSONException {
		String son = children(r.getInt("id")).isEmpty() ? "0" : "1";
		return new JSONObject().put("resourceId", r.getInt("id")).put("resourceName", r.getString("name"))
				.put("resourceType", r.getString("type")).put("resourceCatetype", r.getString("type"))
				.put("hanSonCate", son).put("hasSonCate", son).put("time", newest(r.getInt("id"))[1])
				.put("url", "3".equals(r.getString("type")) ? base + "hudong" : "").put("resourcePic", pic(r.getString("pic")));
	}

	// ---- pages ----

	/** An article's HTML: the date line the reader rewrites, the picture sized to the screen, geturls() and fun(x,y). */
	private static String page(JSONObject a, int width) throws JSONException {
		StringBuilder sb = new StringBuilder("<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>")
				.append("<title>").append(a.getString("title")).append("</title></head><body>")
				.append("<div class='title'><h3>").append(a.getString("title")).append("</h3>")
				.append("<font style='font-size:12px;color:gray;'>").append(date(a.getLong("time"))).append("</font></div>");
		JSONArray more = a.optJSONArray("pics"); // pictures after the first
		// i = -1 stands for the main picture, then each entry of pics follows. Nothing is added
		// when there is no "pic". With width 320, each image is 300px wide; the width never drops
		// below 100.
		for (int i = -1; a.has("pic") && i < (more == null ? 0 : more.length()); i++)
			sb.append("<p><img src='").append(pic(i < 0 ? a.getString("pic") : more.getString(i))).append("/source.jpg' style='width:")
					.append(Math.max(width - 20, 100)).append("px'/></p>");
		sb.append("<p>").append(a.getString("sub")).append("</p><p>").append(a.optString("text")).append("</p>")
				.append("<script>function geturls(){var a=[],im=document.getElementsByTagName('img');")
				.append("for(var i=0;i<im.length;i++)a.push(im[i].src);window.methods.getUrl(a.join(';'));}")
				.append("function fun(x,y){var e=document.elementFromPoint(x,y);if(e)window.methods.isImg(e.tagName,e.src||'');}</script>")
				.append("</body></html>");
		return sb.toString();
	}

	private static JSONObject pushInfo(String id) throws JSONException {
		JSONObject p = byId("pushes", id);
		JSONArray info = new JSONArray();
		if (p != null) {
			JSONArray att = new JSONArray();
			JSONArray files = p.optJSONArray("files");
			for (int i = 0; files != null && i < files.length(); i++) {
				String f = files.getString(i);
				// A name containing a dot is served as a download, any other name as a picture.
				att.put(new JSONObject().put("url" + (i + 1), f.contains(".") ? file(f) : pic(f)));
			}
			info.put(new JSONObject().put("infoId", p.getString("id")).put("infoTitle", p.getString("title"))
					.put("subtext", p.getString("sub")).put("infoTime", String.valueOf(p.getLong("time")))
					.put("infoType", p.getString("type")).put("content", p.optString("text"))
					.put("infoUrl", base + "push/article?infoId=" + p.getString("id") + "&width=320")
					.put("classficationId", p.getString("cate")).put("attachment", att));
		}
		return new JSONObject().put("info", info);
	}

	// ---- weibo ----

	/** A page of an account's posts, in Sina's form (an array) for type 1, else Tencent's ({msg, data{hasnext, info}}). */
	private static Object statuses(JSONObject acc, int type, Map<String, String> q) throws JSONException {
		List<JSONObject> posts = page(list(acc.getJSONArray("posts")), q.getOrDefault("sinceId", ""), q.getOrDefault("maxId", ""));
		List<JSONObject> shown = slice(posts, 1, LIST_PAGE);
		JSONArray a = new JSONArray();
		for (JSONObject p : shown) {
			JSONObject rp = p.optJSONObject("repost");
			if (type == 1) {
				JSONObject s = new JSONObject().put("id", p.getString("id")).put("text", p.getString("text")).put("source", "新浪微博")
						.put("created_at", sinaDate(p.getLong("time"))).put("user", new JSONObject().put("name", acc.getString("name")));
				if (p.has("pic")) s.put("bmiddle_pic", pic(p.getString("pic")) + "/bmiddle.jpg").put("original_pic", pic(p.getString("pic")) + "/large.jpg");
				if (rp != null) {
					JSONObject r = new JSONObject().put("text", rp.getString("text")).put("source", rp.getString("from"));
					if (rp.has("pic")) r.put("bmiddle_pic", pic(rp.getString("pic")) + "/bmiddle.jpg").put("original_pic", pic(rp.getString("pic")) + "/large.jpg");
					s.put("retweeted_status", r);
				}
				a.put(s);
			} else {
				JSONObject s = new JSONObject().put("id", p.getString("id")).put("text", p.getString("text")).put("from", acc.getString("name"))
						.put("timestamp", p.getLong("time") / 1000).put("type", rp == null ? 1 : 2);
				if (p.has("pic")) s.put("image", new JSONArray().put(pic(p.getString("pic"))));
				if (rp != null) {
					JSONObject r = new JSONObject().put("from", rp.getString("from")).put("origtext", rp.getString("text"));
					if (rp.has("pic")) r.put("image", new JSONArray().put(pic(rp.getString("pic"))));
					s.put("source", r);
				}
				a.put(s);
			}
		}
		return type == 1 ? a : tencent(a, posts.size() > shown.size());
	}

	private static Object weiboComments(String statusId, int type, Map<String, String> q) throws JSONException {
		JSONObject post = null;
		JSONArray accounts = data.getJSONObject("weibo").toJSONArray(data.getJSONObject("weibo").names());
		for (JSONObject acc : list(accounts))
			for (JSONObject p : list(acc.getJSONArray("posts")))
				if (p.getString("id").equals(statusId)) post = p;
		List<JSONObject> cs = post == null ? new ArrayList<>() : page(list(post.getJSONArray("comments")), "", q.getOrDefault("maxId", ""));
		List<JSONObject> shown = slice(cs, 1, WEIBO_COMMENT_PAGE); // CommentList reads 20 a page
		JSONArray a = new JSONArray();
		for (JSONObject c : shown)
			a.put(type == 1
					? new JSONObject().put("id", c.getString("id")).put("text", c.getString("text")).put("created_at", sinaDate(c.getLong("time")))
							.put("user", new JSONObject().put("name", c.getString("name")).put("created_at", sinaDate(1262304000000L))) // the account's
					: new JSONObject().put("id", c.getString("id")).put("nick", c.getString("name")).put("text", c.getString("text"))
							.put("timestamp", c.getLong("time") / 1000).put("type", 1));
		return type == 1 ? a : tencent(a, cs.size() > shown.size());
	}

	private static JSONObject tencent(JSONArray info, boolean more) throws JSONException {
		// Tencent's hasnext: 0 means there are more
		return new JSONObject().put("msg", "ok").put("data", new JSONObject().put("hasnext", more ? 0 : 1).put("info", info));
	}

	/** Items (newest first) newer than the one with id sinceId, or older than the one with id maxId. */
	private static List<JSONObject> page(List<JSONObject> items, String sinceId, String maxId) throws JSONException {
		// Sorts the caller's list in place. An unknown or empty sinceId and maxId return every
		// item.
		items.sort(NEWEST);
		for (int i = 0; i < items.size(); i++) {
			String id = items.get(i).getString("id");
			if (id.equals(sinceId)) return new ArrayList<>(items.subList(0, i));
			if (id.equals(maxId)) return new ArrayList<>(items.subList(i + 1, items.size()));
		}
		return items;
	}

	// ---- accounts ----

	private static JSONObject loggedIn(String name, String pw) throws JSONException {
		return new JSONObject().put("return", "true").put("loginid", name).put("userpassword", pw);
	}

	private static JSONObject refused(String why) throws JSONException {
		return new JSONObject().put("return", "false").put("fail", why);
	}

	// ---- files ----

	/** A small PNG for any picture URL, its colour taken from the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
		// The colour is the 24-bit hash of the first segment after "pic/", so one name always
		// gives the same colour whatever follows it.
		int rgb = path.split("/")[1].hashCode() & 0xffffff;
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 12; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A download (the app's update, a square app, a video or audio), as a small archive naming it. */
	private static byte[] download(String name) throws IOException {
		if (name.isEmpty() || withdrawn.contains(name)) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("微门户演示文件 " + name + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	// ---- helpers ----

	private static String pic(String name) {
		return base + "pic/" + name;
	}

	private static String file(String name) {
		return name.isEmpty() ? "" : base + "download/" + name;
	}

	private static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	/** e.g. "Wed Nov 21 22:02:13 +0800 2012", the form the app reads by character positions */
	private static String sinaDate(long ms) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(ms));
	}

	private static JSONObject account(String resId) throws JSONException {
		return data.getJSONObject("weibo").getJSONObject(resId);
	}

	private static boolean isWeibo(JSONObject r) throws JSONException {
		return "4".equals(r.getString("type")) || "6".equals(r.getString("type"));
	}

	private static List<JSONObject> commentsOf(String title) throws JSONException {
		List<JSONObject> cs = new ArrayList<>();
		// Inserting at index 0 reverses the posting order, so the last comment posted comes first.
		for (JSONObject c : comments) if (c.getString("title").equals(title)) cs.add(0, c);
		return cs;
	}

	private static List<JSONObject> sortedArticles(List<Integer> resIds) throws JSONException {
		List<JSONObject> arts = filter(data.getJSONArray("articles"), a -> resIds.contains(a.getInt("res")));
		arts.sort(NEWEST);
		return arts;
	}

	/** The entry of data[array] whose "id" is {@code id}, or null. */
	private static JSONObject byId(String array, Object id) throws JSONException {
		for (JSONObject o : list(data.getJSONArray(array))) if (o.getString("id").equals(String.valueOf(id))) return o;
		return null;
	}

	private static JSONObject article(String id) throws JSONException {
		return byId("articles", id);
	}

	private static JSONObject resource(int id) throws JSONException {
		return byId("resources", id);
	}

	private static List<JSONObject> children(int id) throws JSONException {
		return filter(data.getJSONArray("resources"), r -> r.getInt("parent") == id);
	}

	interface Cond {
		boolean test(JSONObject o) throws JSONException;
	}

	private static List<JSONObject> filter(JSONArray a, Cond c) throws JSONException {
		return filter(list(a), c);
	}

	private static List<JSONObject> filter(List<JSONObject> a, Cond c) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : a) if (c.test(o)) l.add(o);
		return l;
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static <T> List<T> slice(List<T> l, int page, int size) {
		// Example: page 2, size 10 of 15 items gives items 10 to 14. A page of 0 or below reads as
		// page 1, and a page past the end gives an empty list.
		int from = Math.min(Math.max(page - 1, 0) * size, l.size());
		return l.subList(from, Math.min(from + size, l.size()));
	}

	private static List<Integer> ids(String s) {
		List<Integer> l = new ArrayList<>();
		if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) l.add(Integer.parseInt(p.trim()));
		return l;
	}

	private static int num(Map<String, String> q, String k, int def) {
		String v = q.get(k);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v);
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				// Pairs without '=' or with an empty key are dropped. Only values are URL-decoded.
				if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}
}
