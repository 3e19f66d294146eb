// Server replacement (the app's backend can't be had): plain-JDK HTTP server on 127.0.0.1, in memory: routing, params (form, multipart), token check, JSON replies, images, shared reply views.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final Object NONE = new Object();
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("queryversion", "querydomains", "login", "reg", "getcaptcha",
            "retrievefirstpwd", "index/contentids", "index/contentinfo", "index/focuscontent", "index/increasevisit",
            "content/comment/list", "content/personallist", "content/personalinfo", "search/recommendandhot", "search/contents",
            "search/searchcontent"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static class Fail extends RuntimeException {
        int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "", msg = "成功";
        Model.User u;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (Exception e) {
                return def;
            }
        }

        Model.User user() {
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }
    }

    final Model db = new Model();
    final HttpServer http;
    final String base;
    /** The app version this server publishes (the operator's setting): code, name, description, download address. */
    final String[] version;

    ApiServer(int port, String... version) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.version = new String[]{"1", "1.0", "当前已是最新版本", base + "/api/html/aboutusapp.htm"};
        System.arraycopy(version, 0, this.version, 0, Math.min(version.length, this.version.length));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    /** version: what the update check offers (code, name, description, download address); without it, the installed version 1 "1.0". */
    public static ApiServer start(int port, String... version) {
        try {
            return new ApiServer(port, version);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last SMS code sent to this phone. */
    public String lastSmsCode(String phone) {
        return db.sms.get(phone);
    }

    /** For tests: the text of the image captcha served last. */
    public String lastCaptchaText() {
        return db.lastCaptcha;
    }

    public static void main(String[] args) {
        String[] version = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        System.out.println("ApiServer on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, version).getBaseUrl());
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), q = ex.getRequestURI().getRawQuery(), type = "application/json; charset=UTF-8";
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Req r = new Req();
        if (q != null) form(q, r.p);
        byte[] body = ex.getRequestBody().readAllBytes(), out = null;
        if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), r);
        else form(new String(body, UTF_8), r.p);
        if (path.startsWith("/img/")) {
            String p = path.substring(5);
            out = db.files.get(p);
            if (out == null && p.startsWith("pic/") && !p.startsWith("pic/up/") && p.endsWith(".png")) db.files.put(p, out = Pics.picture(p));
            String ext = p.substring(p.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            type = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        } else if (path.endsWith("/captchaimg")) {
            out = AccountApi.captchaImage(db, r);
            type = "image/png";
        } else if (path.startsWith("/api/html/")) {
            String html = AccountApi.page(this, path.substring(10), r);
            if (html != null) out = html.getBytes(UTF_8);
            type = "text/html; charset=UTF-8";
        } else if (path.startsWith("/api/")) {
            out = api(path.substring(5), r, ex.getRequestHeaders().getFirst("token"));
        }
        int status = out == null ? 404 : 200;
        if (out == null) out = "not found".getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    byte[] api(String path, Req r, String token) {
        int code = 1;
        Object data;
        r.u = token == null ? null : db.tokens.get(token);
        try {
            if (r.u == null && !OPEN.contains(path)) throw new Fail(401, "请先登录");
            data = AccountApi.handle(this, path, r);
            if (data == NONE) data = ContentApi.handle(this, path, r);
            if (data == NONE) data = WalletApi.handle(this, path, r);
            if (data == NONE) throw new Fail(404, "接口不存在");
        } catch (Fail f) {
            code = f.code;
            r.msg = f.getMessage();
            data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            r.msg = "服务器错误";
            data = null;
        }
        Map<String, Object> out = m("code", code, "msg", r.msg);
        if (data != null) out.put("data", data);
        out.put("imgSrc", base + "/img/");
        return GSON.toJson(out).getBytes(UTF_8);
    }

    static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher f = FILE.matcher(part.substring(0, h));
            if (f.find()) {
                r.file = v.getBytes(ISO_8859_1);
                r.fileName = f.group(1);
            } else r.p.put(n.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
        }
    }

    /** The params the app packs into one "type" value, e.g. "&searchUuid=10001&type=0" or "&method=...&keywords=cat&type=-1". */
    static Map<String, String> embedded(String s) {
        Map<String, String> p = new HashMap<>();
        if (!s.contains("=")) p.put("type", s);
        else for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return p;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> page(Req r, List<?> all) {
        int n = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 20)), from = Math.min(all.size(), (n - 1) * size);
        return m("currPage", n, "pageSize", size, "totalPage", (all.size() + size - 1) / size, "totalRecord", all.size(),
                "resultList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static String desc(int n) {
        return n >= 10000 ? num(n / 10000.0, 1) + "W" : n >= 1000 ? num(n / 1000.0, 1) + "K" : "" + n;
    }

    static String num(double d, int digits) {
        return String.format(Locale.US, "%." + digits + "f", d);
    }

    static String mask(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A coin amount in the user's pricing currency, as the plain number the app formats. */
    String view(Model.User u, String coin, double amount) {
        return num(amount * db.price(coin, u == null ? "CNY" : u.valuation), 2);
    }

    Map<String, Object> media(Model.Content c, Model.User v) {
        Model.User a = db.users.get(c.uid);
        Map<String, Object> x = m("id", "" + c.cid, "uuid", "" + c.uid, "headImage", a.headImg, "nickName", a.nickname, "text", c.text,
                "media", base + "/media/" + c.cid + ".mp4", "coverImage", "pic/cover/" + c.cid + ".png", "likeTotal", c.likes.size(),
                "likeTotalDesc", desc(c.likes.size()), "commnetTotalDesc", desc(c.comments.size()), "visitTotalDesc", desc(c.visits),
                "rewardTotal", "" + c.reward, "likeState", v != null && c.likes.containsKey(v.uid) ? 1 : 0,
                "focusState", v != null && v.follows.contains(c.uid) ? 1 : 0, "weight", 1);
        if (c.ad != null) x.put("contentAds", m("image", "pic/ad/" + c.cid + ".png", "desc", c.ad, "coinCode", "HCC", "coinQuantity", num(c.adCoins, 4),
                "viewAmount", view(v, "HCC", c.adCoins), "countDownTime", 8000, "targetLink", m("typeName", "TARGET_WEB", "targetParams", base + "/api/html/" + c.adPage)));
        return x;
    }

    Map<String, Object> baseInfo(Model.User u, Model.User v) {
        return m("uuid", "" + u.uid, "nickname", u.nickname, "headImg", u.headImg, "sex", u.sex, "phone", u == v ? u.phone : mask(u.phone),
                "birthday", u.birthday, "recommendURL", base + "/api/html/invite.htm?code=" + u.code(), "country", u.country,
                "countryName", u.countryName, "province", u.province, "city", u.city, "code", u.code(), "valuationCode", u.valuation,
                "valuationCodeDesc", AccountApi.valuationDesc(u.valuation), "honour", db.honour(u), "grade", db.grade(u), "sign", u.sign,
                "authPwd", u.payPwd.isEmpty() ? 0 : 1, "authState", u.authState);
    }

    /** A member row of the follow lists and of the follow feed, as v sees it. */
    Map<String, Object> fan(Model.User x, Model.User v) {
        boolean focus = v != null && v.follows.contains(x.uid);
        return m("uuid", "" + x.uid, "nickName", x.nickname, "headImg", x.headImg, "sign", x.sign, "focusState", focus ? 1 : 0,
                "fansFocusState", focus && x.follows.contains(v.uid) ? 1 : 0, "role", db.works(x).isEmpty() ? 1 : 4);
    }
}
