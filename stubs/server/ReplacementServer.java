// Stand-in for the app's servers, which can't be had: the account and data API under
// Api.API_BASE_URL (Retrofit form posts, ApiService), the upload API under NetHelper.basicUrl
// ("api/..."), the firmware version URLs (Api.embiotaurl, CheckUpdateActivity: api/versionEMBI,
// versionHan, versionKeri) with the firmware files, and the WeChat-sport ticket URL
// (WeiXinSportActivity: app.php/Api/ticket). It keeps accounts, tokens, codes, profiles, bound
// watches, uploaded readings and family relations in memory and answers from them. Verification
// codes are printed on this console instead of being sent by mail or SMS, and so is feedback.
// Requests are routed by the last two path segments, so any base path works. Binds to 127.0.0.1 only.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Answers each request in one of two ways: it returns stored files (head images, firmware, ticket
 * QR codes) directly, or it passes the path's last two segments to route, whose result goes out as
 * JSON, with a 404 when route gives null. Login, sign-up, code and firmware calls need no token.
 * Other login, user, api and Healthdata calls need a token that login_act or a third-party login
 * has put in tokens. Calls on a family relation also look it up by its id parameter. Readings are
 * kept in seconds and read back by history, item and download, which skip fields that are 0 or
 * empty. Stopping a port and starting it again keeps its state.
 */
public class ReplacementServer {
    static final String BAD_TOKEN = "无效的token，请重新登录";
    /** Profile keys as UserInfo reads them; new accounts start from the app's own defaults. */
    static final String[] PROFILE = {"username", "", "thirdname", "", "headimg", "", "sex", "1",
            "birthday", "1990-01-01", "high", "170", "weight", "70", "step_length", "70",
            "distance_unit", "2", "height_unit", "2", "weight_unit", "2", "peidai_hand", "1",
            "sleep_time", "21:00", "wake_time", "09:00", "systolic", "120", "diastolic", "65",
            "hike_target", "0"};
    static final String[] PERMS = {"movement", "heartrate", "bloodpressure", "bloodoxygen", "fatigue", "ecg", "sleep"};
    static final String[] ECG = {"health_hrv", "health_fatigue", "health_load", "health_body", "health_heart",
            "heartrate", "diastolic", "systolic", "data", "type"};
    static final String[] ALL = {"step", "bloodoxygen", "fatigue", "diastolic", "systolic", "shallowsleep",
            "depthsleep", "frequency", "heartrate", "calorie", "distance_total"};

    static class Account {
        String uid, email = "", phone = "", unique = "", password = "", phoneLogo, openid = "";
        Map<String, String> profile = new LinkedHashMap<>();
        Map<String, String> macs = new LinkedHashMap<>();
        List<Reading> readings = new ArrayList<>();
        JsonArray sleepDetail = new JsonArray(), sleepOriginal = new JsonArray();
        String sleepMac = "";
        List<String> errors = new ArrayList<>();
    }

    static class Reading {
        long time;
        String mac;
        Map<String, String> v = new HashMap<>();
    }

    /** from asked to watch over to; state "0" open, "1" accepted, "-1" refused. */
    static class Relation {
        String id, state = "0", name, wbname, remark = "";
        Account from, to;
        long created = System.currentTimeMillis() / 1000;
        Map<String, String> perm = new LinkedHashMap<>();
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, Relation> relations = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tickets = new HashMap<>();
    final File firmwareDir = new File(System.getProperty("audarwatch.firmware.dir", "firmware"));
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on http://127.0.0.1:" + port + "/");
    }

    /** Servers by port, so that one can be taken down (stop) and brought back with its state. */
    static final Map<Integer, HttpServer> RUNNING = new HashMap<>();
    static final Map<Integer, ReplacementServer> STATES = new HashMap<>();

    /**
     * Starts a server with empty state (plus the guest account of the skip-login button), or, on
     * a port stopped before, with that server's state again.
     */
    public static int start(int port) throws IOException {
        ReplacementServer s = STATES.get(port);
        if (s == null) {
            s = new ReplacementServer();
            s.create("guest@demo.example", "", "YOUR_DEMO_PASSWORD");
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s::serve);
        http.start();
        int bound = http.getAddress().getPort();
        RUNNING.put(bound, http);
        STATES.put(bound, s);
        return bound;
    }

    /** Closes the port: requests to it are refused until start(port) again. */
    public static void stop(int port) {
        RUNNING.remove(port).stop(0);
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            String last = seg[seg.length - 1];
            String key = seg.length > 1 ? seg[seg.length - 2] + "/" + last : last;
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.contains("/uploads/") && files.containsKey(last)) {
                send(ex, 200, "image/png", files.get(last));
            } else if (path.contains("/firmware/") && new File(firmwareDir, last).isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(new File(firmwareDir, last).toPath()));
            } else if (path.contains("/ticket/") && tickets.containsKey(last)) {
                send(ex, 200, "image/png", qr(tickets.get(last)));
            } else if (key.equals("Api/ticket")) {
                String id = UUID.randomUUID().toString().replace("-", "") + ".png";
                tickets.put(id, "ticket=" + id.substring(0, 32) + "&mac=" + str(params(ex), "mac"));
                send(ex, 200, "text/plain", (host + "ticket/" + id).getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer = route(key, params(ex), host);
                if (answer == null) {
                    send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object route(String key, Map<String, String> p, String host) throws IOException {
        switch (key) {
            case "login/sendCode":
                if (str(p, "phone").isEmpty()) return result("-1", "手机号不能为空");
                issueCode(p.get("phone"));
                return result("1", "验证码已发送");
            case "login/reset_password":
                if (find(str(p, "email")) == null) return result("-1", "用户不存在");
                issueCode(p.get("email"));
                return result("1", "验证码已发送");
            case "login/check_code":
                if (str(p, "code").isEmpty()) return result("-2", "验证码不能为空");
                if (!p.get("code").equals(codes.get(str(p, "email")))) return result("-1", "验证码错误");
                codes.remove(p.get("email"));
                verified.add(p.get("email"));
                return result("1", "验证成功");
            case "login/changePasswordAct": {
                Account a = find(str(p, "uid"));
                if (a == null || str(p, "password").isEmpty() || !verified.remove(p.get("uid"))) return result("-3", "修改失败");
                a.password = p.get("password");
                return result("1", "修改成功");
            }
            case "login/regist_act":
                return register(str(p, "email"), str(p, "phone"), str(p, "password"), str(p, "code"));
            case "login/login_act":
                return login(str(p, "email"), str(p, "phone"), str(p, "password"), str(p, "phone_logo"));
            case "login/googleLogin":
                return thirdLogin(str(p, "id"), str(p, "name"), str(p, "imageUrl"), str(p, "email"), "", "");
            case "login/weixinLogin":
                return thirdLogin(str(p, "unionid"), str(p, "nickname"), str(p, "headimgurl"), "", str(p, "sex"), str(p, "openid"));
            case "api/versionEMBI":
            case "api/versionHan":
            case "api/versionKeri":
                return firmware(key.substring("api/version".length()), host);
            case "api/fallUp.ashx":
                for (Account a : accounts) {
                    if (a.macs.containsKey(str(p, "mac"))) {
                        p.put("fall", "1");
                        return store(a, p, "cstime", "fall");
                    }
                }
                return result("-1", "设备未绑定");
            default:
        }
        if (!key.matches("(login|user|api|Healthdata)/.*")) return null;
        Account a = tokens.get(str(p, "token"));
        if (a == null) return result("false", BAD_TOKEN);
        switch (key) {
            case "login/login_out_api":
                tokens.remove(p.get("token"));
                return result("1", "退出成功");
            case "user/user_info_api":
                return map("status", "1", "userinfo", a.profile, "phone", a.phone, "email", a.email);
            case "user/user_info_add":
            case "user/hikeTargetAdd":
                for (int i = 0; i < PROFILE.length; i += 2) {
                    if (p.containsKey(PROFILE[i])) a.profile.put(PROFILE[i], p.get(PROFILE[i]));
                }
                return map("status", "1", "msg", "保存成功", "uid", a.uid);
            case "user/headimg_add": {
                String data = str(p, "headimg");
                byte[] image = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
                if (image.length == 0) return result("-1", "图片为空");
                String name = "head_" + a.uid + "_" + (nextId++) + ".png";
                files.put(name, image);
                a.profile.put("headimg", "uploads/" + name);
                return result("1", "上传成功");
            }
            case "user/add_mac":
                a.macs.put(str(p, "mac"), str(p, "mac_type"));
                return result("1", "绑定成功");
            case "user/add_macdelete":
                return a.macs.remove(str(p, "mac")) != null ? result("1", "删除成功") : result("-1", "设备未绑定");
            case "api/api_macbind.php":
                if (p.containsKey("param1")) a.openid = p.get("param1");
                a.macs.putIfAbsent(str(p, "mac"), "");
                return result("1", "绑定成功");
            case "user/alldataupload": return store(a, p, "cstime", ALL);
            case "api/step": return store(a, p, "cstime", "step");
            case "api/heartRate": return store(a, p, "cstime", "heartrate");
            case "api/bloodPressure": return store(a, p, "cstime", "diastolic", "systolic");
            case "api/calorie": return store(a, p, "cstime", "calorie");
            case "api/distance": return store(a, p, "cstime", "distance_total");
            case "api/fatigue": return store(a, p, "cstime", "fatigue");
            case "api/bloodOxygen": return store(a, p, "cstime", "bloodoxygen");
            case "api/sleepsdf": return store(a, p, "cstime", "shallowsleep", "depthsleep", "frequency");
            case "user/ecgupload": return store(a, p, "time", ECG);
            case "api/sleep":
                if (!p.containsKey("detailinfo")) return store(a, p, "cstime", "shallowsleep", "depthsleep", "frequency");
                a.sleepMac = str(p, "mac");
                return merge(a.sleepDetail, p.get("detailinfo"));
            case "user/uploadDetailSleep":
                return merge(a.sleepOriginal, str(p, "detailinfo"));
            case "user/downDetailSleep":
                return map("status", "1", "detailinfo", a.sleepOriginal.toString());
            case "user/errormagset":
                a.errors.add(str(p, "vumber") + ": " + str(p, "bugmsg"));
                System.out.println("feedback from " + a.email + ": " + a.errors.get(a.errors.size() - 1));
                return result("1", "已记录");
            case "user/allData":
                return p.containsKey("mac") ? map("historyinfo", history(a, p.get("mac"))) : download(a);
            case "user/users": {
                Account t = find(str(p, "phone"), str(p, "email"), str(p, "unique"));
                if (t == null) return result("-1", "用户不存在");
                return map("status", "1", "user_info", map("userinfo", t.profile, "phone", t.phone, "email", t.email));
            }
            case "user/familyAuthorityset":
                return apply(a, p);
            case "user/familyAuthorityget": {
                List<Object> list = new ArrayList<>();
                for (Relation r : relations.values()) {
                    if (r.to != a) continue;
                    String name = !r.wbname.isEmpty() ? r.wbname : !name(r.from).isEmpty() ? name(r.from) : account(r.from);
                    list.add(map("id", r.id, "state", r.state, "familyaccount", name, "familyname", account(r.from),
                            "img", r.from.profile.get("headimg"), "createtime", time(r.created), "wbname", name));
                }
                return map("status", "1", "user_info", list);
            }
            case "user/familyAuthorityget2": {
                List<Object> list = new ArrayList<>();
                for (Relation r : relations.values()) {
                    if (r.to != a || !r.state.equals("1")) continue;
                    String name = !r.wbname.isEmpty() ? r.wbname : !name(r.from).isEmpty() ? name(r.from) : account(r.from);
                    list.add(map("id", r.id, "familyaccount", name, "familyname", r.remark, "img", r.from.profile.get("headimg")));
                }
                return map("status", "1", "user_info", list);
            }
            case "user/familyAuthorityget1": {
                List<Object> list = new ArrayList<>();
                for (Relation r : relations.values()) {
                    if (r.from == a && !r.state.equals("-1")) list.add(careEntry(r));
                }
                return map("status", "1", "msg", "ok", "user_info", list);
            }
            default:
        }
        Relation r = relations.get(str(p, "id"));
        boolean mine = r != null && (r.from == a || r.to == a);
        switch (key) {
            case "user/familyAuthorityupdate":
                if (r == null || r.to != a) return result("-2", "申请不存在");
                r.state = str(p, "state");
                return result(r.state, "操作成功");
            case "user/familyAuthoritydelete":
                if (!mine) return result("-1", "关系不存在");
                relations.remove(r.id);
                return result("1", "删除成功");
            case "user/remarks":
                if (r != null && r.from == a && str(p, "type").equals("1")) {
                    r.name = str(p, "name");
                } else if (r != null && r.to == a && str(p, "type").equals("2")) {
                    r.remark = str(p, "name");
                } else {
                    return result("-1", "修改失败");
                }
                return result("1", "修改成功");
            case "user/Authority":
                if (r == null || r.to != a) return result("-1", "设置失败");
                for (String k : PERMS) r.perm.put(k, str(p, k).equals("1") ? "1" : "0");
                return result("1", "设置成功");
            case "user/AuthorityGet":
                if (!mine) return result("-1", "关系不存在");
                return map("status", "1", "msg", "ok", "user_info", r.perm);
            case "Healthdata/getAllData":
                if (r == null || r.from != a || !r.state.equals("1")) return result("-1", "无权查看");
                return map("status", "1", "msg", "ok", "user_info", allData(r));
            default:
                return null;
        }
    }

    Object register(String email, String phone, String password, String code) {
        if (password.isEmpty() || email.isEmpty() && phone.isEmpty()) return result("-2", "密码不能为空");
        if (email.isEmpty() && code.isEmpty()) return result("-1", "验证码不能为空");
        if (find(email.isEmpty() ? phone : email) != null) return result("-3", "用户已存在");
        if (email.isEmpty() && !code.equals(codes.get(phone))) return result("-4", "验证码错误");
        codes.remove(phone);
        create(email, phone, password);
        return result("1", "注册成功");
    }

    Object login(String email, String phone, String password, String phoneLogo) {
        if (password.isEmpty()) return result("-1", "密码不能为空");
        Account a = find(email.isEmpty() ? phone : email);
        if (a == null || a.password.isEmpty()) return result("-4", "用户不存在");
        if (!a.password.equals(password)) return result("-5", "用户名或密码错误");
        String changed = a.phoneLogo == null || a.phoneLogo.equals(phoneLogo) ? "0" : "1";
        a.phoneLogo = phoneLogo;
        return map("status", "1", "msg", "登录成功", "token", newToken(a), "is_change_mobile", changed);
    }

    /** Google (id) and WeChat (unionid) sign-in: finds or creates the account of that id. */
    Object thirdLogin(String unique, String name, String image, String email, String sex, String openid) {
        if (unique.isEmpty()) return result("-1", "登录失败");
        Account a = find("", "", unique);
        if (a == null) {
            a = create(find(email) == null ? email : "", "", "");
            a.unique = unique;
            a.profile.put("thirdname", name);
            a.profile.put("headimg", image);
            if (!sex.isEmpty()) a.profile.put("sex", sex);
        }
        if (!openid.isEmpty()) a.openid = openid;
        return map("status", "1", "msg", "登录成功", "token", newToken(a), "uid", a.uid);
    }

    /** familyapply (sends unique) and apply (sends wbname) share this call but not their codes. */
    Object apply(Account a, Map<String, String> p) {
        boolean family = p.containsKey("wbname");
        Account t = find(str(p, "phone"), str(p, "email"), str(p, "unique"));
        if (t == null) return result(family ? "-4" : "-1", "用户不存在");
        if (t == a) return result(family ? "-1" : "-6", "不能关注自己");
        if (family && t.macs.isEmpty()) return result("-5", "对方未绑定设备");
        for (Relation r : relations.values()) {
            if (r.from == a && r.to == t && !r.state.equals("-1")) return result(family ? "-6" : "-5", "已申请过");
        }
        Relation r = new Relation();
        r.id = String.valueOf(nextId++);
        r.from = a;
        r.to = t;
        r.name = str(p, "name");
        r.wbname = family ? str(p, "wbname") : "";
        for (String k : PERMS) r.perm.put(k, "0");
        relations.put(r.id, r);
        return result("1", "申请成功");
    }

    /** One entry of familyAuthorityget1: read both as FamilyBean and as MyCareBean. */
    Map<String, Object> careEntry(Relation r) {
        Account t = r.to;
        String mac = "", type = "";
        for (Map.Entry<String, String> e : t.macs.entrySet()) {
            mac = e.getKey();
            type = e.getValue();
        }
        boolean on = r.state.equals("1");
        Map<String, String> hr = item(t, on && allowed(r, "heartrate"), "-", "pulse", "heartrate");
        Map<String, String> bp = item(t, on && allowed(r, "bloodpressure"), "-", "systolic", "systolic", "diastolic", "diastolic");
        bp.remove("time");
        return map("id", r.id, "familyid", r.id, "name", r.name, "phone", t.phone,
                "familyname", t.email.isEmpty() ? t.unique : t.email, "imei", mac, "mac_type", type,
                "img", t.profile.get("headimg"), "state", r.state, "createtime", time(r.created),
                "hike", item(t, on && allowed(r, "movement"), "-", "total", "step"), "heartrate", hr.get("pulse"),
                "bloodpressure", bp, "sleep", item(t, on && allowed(r, "sleep"), "-",
                        "shallowsleep", "shallowsleep", "depthsleep", "depthsleep", "frequency", "frequency"));
    }

    /** DataInfo of the watched user, limited to what that user permits. */
    Map<String, Object> allData(Relation r) {
        Account t = r.to;
        boolean move = allowed(r, "movement");
        String[] ecg = new String[16];
        for (int i = 0; i < 8; i++) ecg[2 * i] = ecg[2 * i + 1] = ECG[i];
        return map("bloodpressure", item(t, allowed(r, "bloodpressure"), "-", "systolic", "systolic", "diastolic", "diastolic"),
                "bloodoxygen", item(t, allowed(r, "bloodoxygen"), "-", "bloodoxygen", "bloodoxygen"),
                "calorie", item(t, move, "0", "calorie_total", "calorie"),
                "fatigue", item(t, allowed(r, "fatigue"), "-", "fatigue", "fatigue"),
                "hike", item(t, move, "-", "total", "step"),
                "sleep", item(t, allowed(r, "sleep"), "-", "shallowsleep", "shallowsleep", "depthsleep", "depthsleep", "frequency", "frequency"),
                "heartrate", item(t, allowed(r, "heartrate"), "-", "pulse", "heartrate"),
                "distance", item(t, move, "0", "distance_total", "distance_total"),
                "ECG", item(t, allowed(r, "ecg"), "-", ecg));
    }

    /** Last seven days (oldest first) of the user's readings, from one watch when mac is given. */
    List<Object> history(Account a, String mac) {
        List<Object> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            long from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long to = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("weekstep", week(a, mac, from, to, "total", "step"));
            d.put("weekBloodoxygen", week(a, mac, from, to, "bloodoxygen", "bloodoxygen"));
            d.put("weekBloodpressure", week(a, mac, from, to, "systolic", "systolic", "diastolic", "diastolic"));
            d.put("weekHeart", week(a, mac, from, to, "heartrate", "heartrate"));
            d.put("weekFatigue", week(a, mac, from, to, "fatigue", "fatigue"));
            d.put("weekSleep", week(a, mac, from, to, "shallowsleep", "shallowsleep", "depthsleep", "depthsleep", "frequency", "frequency"));
            d.put("weekCalorie", week(a, mac, from, to, "calorie", "calorie"));
            d.put("weekDistance", week(a, mac, from, to, "distance", "distance_total"));
            days.add(d);
        }
        return days;
    }

    List<Object> week(Account a, String mac, long from, long to, String... pairs) {
        List<Object> list = new ArrayList<>();
        for (Reading r : a.readings) {
            if (r.time >= from && r.time < to && (mac.isEmpty() || mac.equals(r.mac)) && has(r, pairs)) list.add(pick(r, pairs));
        }
        return list;
    }

    /** downloaddata: every reading as a JSON string of DownLoadInfo, with the sleep detail. */
    Object download(Account a) {
        List<Object> all = new ArrayList<>();
        for (Reading r : a.readings) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : ALL) {
                if (r.v.containsKey(k)) m.put(k, r.v.get(k));
            }
            m.put("cstime", String.valueOf(r.time));
            if (m.size() > 1) all.add(m);
        }
        return map("historyinfo", gson.toJson(all), "sleepinfo", map("mac", a.sleepMac, "detailinfo", a.sleepDetail.toString()));
    }

    /** The latest reading that has the pairs' first key; names (even) take values of keys (odd). */
    Map<String, String> item(Account t, boolean allowed, String missing, String... pairs) {
        Reading last = null;
        for (Reading r : allowed ? t.readings : new ArrayList<Reading>()) {
            if (has(r, pairs) && (last == null || r.time >= last.time)) last = r;
        }
        if (last != null) return pick(last, pairs);
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], allowed ? missing : "-");
        m.put("time", "");
        return m;
    }

    /** uploadalldata sends every field, 0 where the watch measured nothing: those don't count. */
    static boolean has(Reading r, String... pairs) {
        if (!r.v.containsKey(pairs[1])) return false;
        for (int i = 1; i < pairs.length; i += 2) {
            String s = r.v.getOrDefault(pairs[i], "");
            try {
                if (Double.parseDouble(s) != 0) return true;
            } catch (NumberFormatException e) {
                if (!s.isEmpty()) return true;
            }
        }
        return false;
    }

    static Map<String, String> pick(Reading r, String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], r.v.getOrDefault(pairs[i + 1], "0"));
        m.put("time", time(r.time));
        return m;
    }

    static boolean allowed(Relation r, String perm) {
        return "1".equals(r.perm.get(perm));
    }

    Object store(Account a, Map<String, String> p, String timeKey, String... keys) {
        Reading r = new Reading();
        String t = str(p, timeKey);
        r.time = t.isEmpty() ? System.currentTimeMillis() / 1000 : (long) Double.parseDouble(t);
        r.mac = str(p, "mac");
        for (String k : keys) {
            if (p.containsKey(k)) r.v.put(k, p.get(k));
        }
        a.readings.add(r);
        return result("1", "上传成功");
    }

    /** Adds the uploaded JSON array's records that aren't stored yet. */
    Object merge(JsonArray into, String detail) {
        JsonElement e;
        try {
            e = JsonParser.parseString(detail);
        } catch (RuntimeException ex) {
            return result("-1", "数据格式错误");
        }
        if (!e.isJsonArray()) return result("-1", "数据格式错误");
        for (JsonElement item : e.getAsJsonArray()) {
            if (!into.contains(item)) into.add(item);
        }
        return result("1", "上传成功");
    }

    /** Newest file named KIND-VERSION.ext in the firmware folder, served under /firmware/. */
    Object firmware(String kind, String host) {
        String version = "0", url = "";
        File[] list = firmwareDir.listFiles();
        for (File f : list == null ? new File[0] : list) {
            String n = f.getName();
            if (!n.startsWith(kind + "-") || n.lastIndexOf('.') <= kind.length() + 1) continue;
            String v = n.substring(kind.length() + 1, n.lastIndexOf('.'));
            try {
                if (Float.parseFloat(v) > Float.parseFloat(version)) {
                    version = v;
                    url = host + "firmware/" + n;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return map("info", map("version", version, "downurl", url));
    }

    static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    Account create(String email, String phone, String password) {
        Account a = new Account();
        a.uid = String.valueOf(nextId++);
        a.email = email;
        a.phone = phone;
        a.password = password;
        for (int i = 0; i < PROFILE.length; i += 2) a.profile.put(PROFILE[i], PROFILE[i + 1]);
        accounts.add(a);
        return a;
    }

    /** The account whose e-mail, phone or third-party id equals one of the non-empty ids. */
    Account find(String... ids) {
        for (String id : ids) {
            for (Account a : accounts) {
                if (!id.isEmpty() && (id.equals(a.email) || id.equals(a.phone) || id.equals(a.unique))) return a;
            }
        }
        return null;
    }

    String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    void issueCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[replacement server] verification code for " + to + ": " + code);
    }

    static String name(Account a) {
        String n = a.profile.get("username");
        return n.isEmpty() ? a.profile.get("thirdname") : n;
    }

    static String account(Account a) {
        return !a.phone.isEmpty() ? a.phone : !a.email.isEmpty() ? a.email : a.unique;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static Map<String, Object> result(String status, String msg) {
        return map("status", status, "msg", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Query string and x-www-form-urlencoded body, body last. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
