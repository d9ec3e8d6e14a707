/*
 * Stand-in for the app's backend server (the real one can't be had).
 * A small in-memory JSON-over-HTTP server, used by the tests and the start example.
 * Answers form-encoded POSTs at /app/controller/... with {"code":int,"msg":string,"data":...}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

public class BackendServer {
    static final int OK = 200, ERR = 500;
    static final String WX_KEY = "stubWxPayKey0123456789abcdefABCD";
    static final String P = "/app/controller/";

    private final HttpServer server;
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final List<JsonObject> records = new ArrayList<JsonObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final SecureRandom rnd = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private int seq;

    /** Error answer, thrown from handlers. */
    static class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(ERR, msg); }
    }

    private BackendServer(int port, String seedPath) throws IOException {
        load(seedPath);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        return new BackendServer(port, seedPath);
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized String lastCode(String phone, String status) { return codes.get(phone + "|" + status); }

    public synchronized JsonObject user(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? null : u.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Backend stand-in running at http://127.0.0.1:" + s.getPort() + "/");
    }

    private void load(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("uid").getAsString(), u);
        }
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            LocalDate d = first.minusMonths(r.get("monthsAgo").getAsInt()).withDayOfMonth(r.get("day").getAsInt());
            r.addProperty("createDate", String.format("%s %02d:%02d", d, 10 + i / 60, i % 60));
            r.remove("monthsAgo");
            r.remove("day");
            r.addProperty("seq", seq++);
            records.add(r);
            i++;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        try {
            Map<String, String> f = form(ex);
            JsonElement data;
            synchronized (this) { data = route(ex.getRequestURI().getPath(), f); }
            out.addProperty("code", OK);
            out.addProperty("msg", "成功");
            out.add("data", data);
        } catch (Fail e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
            out.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            out.addProperty("code", ERR);
            out.addProperty("msg", "服务器错误: " + e);
            out.add("data", JsonNull.INSTANCE);
        }
        byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        String body = new String(bo.toByteArray(), StandardCharsets.UTF_8);
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> m = new HashMap<String, String>();
        for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
            if (s.isEmpty()) continue;
            int k = s.indexOf('=');
            String key = k < 0 ? s : s.substring(0, k), val = k < 0 ? "" : s.substring(k + 1);
            m.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
        return m;
    }

    private JsonElement route(String path, Map<String, String> f) throws Fail {
        if (!path.startsWith(P)) throw new Fail(404, "接口不存在: " + path);
        String p = path.substring(P.length());
        if (p.equals("user/sendCode")) {
            String phone = str(f, "phone");
            if (phone.isEmpty()) throw new Fail("手机号不能为空");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(phone + "|" + str(f, "status"), code);
            System.out.println("SMS to " + phone + " (status " + str(f, "status") + "): " + code);
            return s("验证码已发送");
        }
        List<String> known = Arrays.asList("my/findtjid", "my/updatePID", "my/phone", "my/totalPrice", "my/insert",
                "my/MyCoinNoRecord", "my/team", "appPay/appPay", "alipay/alipay", "pay/wxpay", "alipay/tixian", "pay/payToUser");
        if (!known.contains(p)) throw new Fail(404, "接口不存在: " + path);
        JsonObject u = users.get(str(f, "uid"));
        if (u == null || !str(f, "token").equals(text(u, "token"))) throw new Fail("登录失效，请重新登录");
        String uid = text(u, "uid");
        if (p.equals("my/findtjid")) {
            if (text(u, "referrer").isEmpty()) throw new Fail(201, "未绑定");
            return s(text(u, "referrer"));
        } else if (p.equals("my/updatePID")) {
            String ic = str(f, "invitationCode");
            for (JsonObject o : users.values()) {
                if (!ic.isEmpty() && ic.equals(text(o, "invitationCode"))) {
                    if (o == u) throw new Fail("不能绑定自己的邀请码");
                    u.addProperty("referrer", text(o, "uid"));
                    return s("绑定成功");
                }
            }
            throw new Fail("邀请码不存在");
        } else if (p.equals("my/phone")) {
            return s(text(u, "phone"));
        } else if (p.equals("my/totalPrice")) {
            JsonObject d = new JsonObject();
            d.addProperty("totalBonus", num(u, "totalBonus"));
            d.addProperty("wallet", num(u, "wallet"));
            d.addProperty("bonus", num(u, "bonus"));
            return d;
        } else if (p.equals("my/insert")) {
            double c = amount(f, "coinNo");
            if (c > num(u, "bonus")) throw new Fail("余额不足");
            u.addProperty("bonus", round(num(u, "bonus") - c));
            u.addProperty("wallet", round(num(u, "wallet") + c));
            record(uid, 1, 2, 3, "转出到钱包", c);
            record(uid, 2, 1, 3, "奖金转入", c);
            return s("转出成功");
        } else if (p.equals("my/MyCoinNoRecord")) {
            int page = integer(f, "page"), size = integer(f, "pageSize");
            if (page < 1 || size < 1) throw new Fail("分页参数错误");
            String st = str(f, "status"), month = str(f, "createDate");
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject r : records)
                if (uid.equals(text(r, "uid")) && st.equals(text(r, "status")) && text(r, "createDate").startsWith(month)) hits.add(r);
            Collections.sort(hits, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    int c = text(b, "createDate").compareTo(text(a, "createDate"));
                    return c != 0 ? c : b.get("seq").getAsInt() - a.get("seq").getAsInt();
                }
            });
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
                JsonObject r = hits.get(i), o = new JsonObject();
                for (String k : new String[]{"title", "createDate", "method", "type", "coinNo"}) o.add(k, r.get(k));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("data", list);
            d.addProperty("totalPage", (hits.size() + size - 1) / size);
            return d;
        } else if (p.equals("my/team")) {
            String tid = str(f, "tid");
            JsonArray res = new JsonArray();
            for (JsonObject o : users.values()) {
                if (!tid.equals(text(o, "referrer"))) continue;
                JsonObject m = new JsonObject();
                try { m.addProperty("id", Long.parseLong(text(o, "uid"))); } catch (NumberFormatException e) { m.addProperty("id", text(o, "uid")); }
                for (String k : new String[]{"headImg", "nickName", "tuijian", "status", "phone"}) m.add(k, o.get(k));
                res.add(m);
            }
            Set<String> below = new HashSet<String>();
            Deque<String> todo = new ArrayDeque<String>();
            todo.add(tid);
            while (!todo.isEmpty()) {
                String t = todo.poll();
                for (JsonObject o : users.values())
                    if (t.equals(text(o, "referrer")) && !text(o, "uid").equals(tid) && below.add(text(o, "uid"))) todo.add(text(o, "uid"));
            }
            JsonObject d = new JsonObject();
            d.add("result", res);
            d.addProperty("num", res.size());
            d.addProperty("totalNum", below.size());
            return d;
        } else if (p.equals("appPay/appPay")) {
            if (!"SUCCESS".equals(str(f, "message"))) throw new Fail("支付失败");
            u.addProperty("status", 1);
            u.addProperty("payType", integer(f, "status"));
            return s("支付成功");
        } else if (p.equals("alipay/alipay")) {
            return s("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderNo(uid)
                    + "&total_amount=99.00&subject=会员");
        } else if (p.equals("pay/wxpay")) {
            TreeMap<String, String> m = new TreeMap<String, String>();
            m.put("appid", "wx0000000000000000");
            m.put("mch_id", "1900000000");
            m.put("prepay_id", "wx" + orderNo(uid));
            m.put("package", "Sign=WXPay");
            m.put("nonce_str", Long.toHexString(rnd.nextLong()));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : m.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            m.put("sign", md5(sb.append("key=").append(WX_KEY).toString()));
            JsonObject d = new JsonObject();
            for (Map.Entry<String, String> e : m.entrySet()) d.addProperty(e.getKey(), e.getValue());
            return d;
        } else {
            boolean ali = p.equals("alipay/tixian");
            String key = str(f, "phone") + "|" + (ali ? "8" : "9");
            if (str(f, "code").isEmpty() || !str(f, "code").equals(codes.get(key))) throw new Fail("验证码错误");
            codes.remove(key);
            double a = amount(f, "amount");
            if (a > num(u, "wallet")) throw new Fail("余额不足");
            if (ali ? str(f, "RealName").isEmpty() || str(f, "payeeAccount").isEmpty() : str(f, "openid").isEmpty())
                throw new Fail(ali ? "请填写真实姓名和支付宝账号" : "openid不能为空");
            u.addProperty("wallet", round(num(u, "wallet") - a));
            record(uid, 2, 2, 1, ali ? "支付宝提现" : "微信提现", a);
            return s("提现成功");
        }
    }

    private void record(String uid, int status, int type, int method, String title, double coinNo) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("status", status);
        r.addProperty("type", type);
        r.addProperty("method", method);
        r.addProperty("title", title);
        r.addProperty("coinNo", coinNo);
        r.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.addProperty("seq", seq++);
        records.add(r);
    }

    private String orderNo(String uid) { return System.currentTimeMillis() + uid + (seq++); }

    private static JsonElement s(String v) { return new com.google.gson.JsonPrimitive(v); }

    private static String str(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

    private static String text(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) { return text(o, k).isEmpty() ? 0 : o.get(k).getAsDouble(); }

    private static double round(double d) { return Math.round(d * 100) / 100.0; }

    private static int integer(Map<String, String> f, String k) throws Fail {
        try { return Integer.parseInt(str(f, k)); } catch (NumberFormatException e) { throw new Fail("参数错误: " + k); }
    }

    private static double amount(Map<String, String> f, String k) throws Fail {
        double d;
        try { d = Double.parseDouble(str(f, k)); } catch (NumberFormatException e) { throw new Fail("金额格式错误"); }
        if (!(d > 0) || Double.isInfinite(d)) throw new Fail("金额必须大于0");
        return d;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
