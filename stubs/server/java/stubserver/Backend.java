package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's backend: the state (seeded from stubserver/seed.json, kept in memory)
 * and one handler per ...asmx method the app calls, each computing its answer from the state
 * and the request. A refused request throws {@link Refused}; its message is what the app shows.
 */
class Backend {

    /** Where the stand-in serves images (stubs/hosts maps the name to this machine). */
    static final String IMAGES = "https://api.service.example:801/images/";
    /** Returned by {@link #call} for a name that is no method. */
    static final Object UNKNOWN = new Object();

    /** A request the backend turns down: answered with status "1" and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    JSONObject db;
    /** phone -> {code, "verified" or null} */
    final Map<String, String[]> captchas = new HashMap<String, String[]>();
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    final Random random = new Random();

    synchronized void reset() {
        InputStream in = Backend.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            db = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        captchas.clear();
        images.clear();
    }

    synchronized Object call(String method, JSONObject q) {
        switch (method) {
            case "LoginOn": return loginOn(q);
            case "LoginThreeOn": return loginThreeOn(q);
            case "getAdvertise": return db.getJSONArray("ads");
            case "GetCaptcha": return getCaptcha(q);
            case "VerifyCaptcha": return verifyCaptcha(q);
            case "RegisterOn": return registerOn(q);
            case "ResetPassword": return resetPassword(q);
            case "savePersonalData": return savePersonalData(q);
            case "GetChallengeUnfinish": return challengeList(q.get("cu_userid"), true);
            case "GetChallengeAll": return challengeList(q.get("cu_userid"), false);
            case "AbandonChallenge": return abandonChallenge(q);
            case "saveChallengeRecord": return saveChallengeRecord(q);
            case "GetChallengeRecord": return getChallengeRecord(q);
            case "getMatterRecordByUserId": return getMatterRecords(q);
            case "getActivity": return db.getJSONArray("activities");
            case "getGoodsOrMatterQRInfo": return qrInfo(q);
            case "ConvertGoodsOrMatterQRInfo": return qrConvert(q);
            case "GetAppConfig": return db.getJSONObject("config");
            case "getLevel": return db.getJSONArray("levels");
            case "addFeedbackInfo": return addFeedback(q);
            case "GetVersion": return db.getJSONObject("version");
            case "addGoodsAndServiceRecord": return addGoodsRecord(q);
            case "getServerStation": return nearestStations(q);
            case "getServerStationDetail": return station(q.get("ssid"));
            case "GetLockerByUser": return locker(q);
            case "OpenLockerDesc": return openLocker(q);
            case "signInServerStation": return signIn(q);
            case "UploadImage": return uploadImage(q);
            default: return UNKNOWN;
        }
    }

    // ---- accounts ----

    Object loginOn(JSONObject q) {
        JSONObject u = find("users", "ua_username", q.getString("username"));
        if (u == null || !u.getString("ua_password").equals(q.getString("password"))) {
            throw new Refused("用户名或密码错误");
        }
        return userView(u);
    }

    Object loginThreeOn(JSONObject q) {
        String type = q.getString("uae_type");
        String key = q.getString("uae_key");
        if (empty(type) || empty(key)) {
            throw new Refused("第三方登录失败");
        }
        for (JSONObject u : table("users")) {
            if (type.equals(u.getString("uae_type")) && key.equals(u.getString("uae_key"))) {
                JSONObject v = userView(u);
                v.put("uae_thefirst", 1);
                return v;
            }
        }
        JSONObject u = newUser();
        u.put("uae_type", type);
        u.put("uae_key", key);
        JSONObject v = userView(u);
        v.put("uae_thefirst", 0);
        return v;
    }

    Object getCaptcha(JSONObject q) {
        String tel = q.getString("tel");
        if (tel == null || !tel.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(tel, new String[]{code, null});
        System.out.println("[stubserver] SMS to " + tel + ": 您的验证码是" + code);
        return null;
    }

    Object verifyCaptcha(JSONObject q) {
        String[] c = captchas.get(q.getString("tel"));
        if (c == null || !c[0].equals(q.getString("code"))) {
            throw new Refused("验证码错误");
        }
        c[1] = "verified";
        return null;
    }

    /** Uses up the captcha verified for this phone; refuses when there is none. */
    void useVerified(String tel) {
        String[] c = captchas.get(tel);
        if (c == null || c[1] == null) {
            throw new Refused("请先验证手机号");
        }
        captchas.remove(tel);
    }

    Object registerOn(JSONObject q) {
        String phone = q.getString("ua_username");
        if (empty(phone) || empty(q.getString("ua_password"))) {
            throw new Refused("请输入手机号和密码");
        }
        if (find("users", "ua_username", phone) != null) {
            throw new Refused("该手机号已注册");
        }
        useVerified(phone);
        JSONObject u = newUser();
        u.put("ua_username", phone);
        u.put("ua_password", q.getString("ua_password"));
        u.put("ud_tel", phone);
        u.put("ud_nickname", phone);
        return userView(u);
    }

    Object resetPassword(JSONObject q) {
        String phone = q.getString("ua_username");
        JSONObject u = find("users", "ua_username", phone);
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        String[] c = captchas.get(phone);
        if (c == null || c[1] == null || !c[0].equals(q.getString("code"))) {
            throw new Refused("验证码错误");
        }
        if (empty(q.getString("ua_password"))) {
            throw new Refused("请输入新密码");
        }
        captchas.remove(phone);
        u.put("ua_password", q.getString("ua_password"));
        return null;
    }

    Object savePersonalData(JSONObject q) {
        JSONObject u = user(q.get("ud_userid"));
        String birthday = q.containsKey("UD_BirthDay") ? q.getString("UD_BirthDay") : q.getString("ud_birthday");
        if (birthday != null && !(birthday = birthday.trim()).isEmpty()) {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            try {
                birthday = new SimpleDateFormat("yyyy-MM-dd").format(in.parse(birthday));
            } catch (ParseException e) {
                throw new Refused("生日格式不正确");
            }
        }
        String tel = q.getString("ud_tel");
        if (tel != null && !tel.equals(u.getString("ud_tel"))) {
            if (find("users", "ud_tel", tel) != null) {
                throw new Refused("该手机号已被绑定");
            }
            useVerified(tel);
        }
        for (String key : new String[]{"ud_nickname", "ud_ico", "ud_height", "ud_weight", "ud_address", "ud_tel"}) {
            if (q.containsKey(key)) {
                u.put(key, q.getString(key));
            }
        }
        if (q.containsKey("ud_sex")) {
            u.put("ud_sex", q.getIntValue("ud_sex"));
        }
        if (birthday != null) {
            u.put("ud_birthday", birthday);
        }
        return userView(u);
    }

    JSONObject newUser() {
        JSONObject u = new JSONObject();
        u.put("ud_sex", 0);
        u.put("ud_credits", 0);
        u.put("ud_exp", 0);
        u.put("ud_property", 0);
        return insert("users", "ud_userid", u);
    }

    /** The user as the app reads it: no password, plus the level whose range holds ud_exp. */
    JSONObject userView(JSONObject u) {
        JSONObject v = u.clone();
        v.remove("ua_username");
        v.remove("ua_password");
        int exp = u.getIntValue("ud_exp");
        JSONObject level = null;
        for (JSONObject l : table("levels")) {
            if (level == null || exp >= l.getIntValue("ul_expmin")) {
                level = l;
            }
        }
        if (level != null) {
            for (String key : new String[]{"ul_name", "ul_level", "ul_expmin", "ul_expmax"}) {
                v.put(key, level.get(key));
            }
        }
        return v;
    }

    // ---- challenges and runs ----

    JSONObject challengeView(JSONObject c, JSONObject cu) {
        JSONObject v = c.clone();
        JSONObject mi = find("matters", "mi_id", c.get("mi_id"));
        v.put("mi_name", mi == null ? "" : mi.getString("mi_name"));
        v.put("cu_progress", 0);
        if (cu != null) {
            v.putAll(cu);
        }
        return v;
    }

    JSONObject taken(Object userid, Object challengeid) {
        for (JSONObject cu : table("userchallenges")) {
            if (same(cu.get("cu_userid"), userid) && same(cu.get("cu_challengeid"), challengeid)) {
                return cu;
            }
        }
        return null;
    }

    Object challengeList(Object userid, boolean takenOnly) {
        JSONArray list = new JSONArray();
        if (takenOnly) {
            for (JSONObject cu : table("userchallenges")) {
                JSONObject c = find("challenges", "ci_id", cu.get("cu_challengeid"));
                if (same(cu.get("cu_userid"), userid) && c != null) {
                    list.add(challengeView(c, cu));
                }
            }
        } else {
            for (JSONObject c : table("challenges")) {
                list.add(challengeView(c, taken(userid, c.get("ci_id"))));
            }
        }
        return list;
    }

    /** Takes a challenge for a user (the /Home/one page does this); answers it with the user's progress. */
    synchronized JSONObject take(Object userid, Object challengeid) {
        user(userid);
        JSONObject c = find("challenges", "ci_id", challengeid);
        if (c == null) {
            throw new Refused("挑战不存在");
        }
        JSONObject cu = taken(userid, challengeid);
        if (cu == null) {
            if (c.getIntValue("ci_currentpeople") >= c.getIntValue("ci_maxpeople")) {
                throw new Refused("该挑战名额已满");
            }
            int count = 0;
            for (JSONObject row : table("userchallenges")) {
                count += same(row.get("cu_userid"), userid) ? 1 : 0;
            }
            int max = db.getJSONObject("config").getIntValue("maxchallenge");
            if (count >= max) {
                throw new Refused("最多同时接受" + max + "个挑战");
            }
            cu = new JSONObject();
            cu.put("cu_userid", Integer.valueOf(userid.toString()));
            cu.put("cu_challengeid", c.get("ci_id"));
            cu.put("cu_progress", 0.0);
            cu.put("cu_kilometers", 0.0);
            cu.put("cu_duration", 0.0);
            cu.put("cu_avgpace", 0.0);
            cu.put("cu_calorie", 0.0);
            insert("userchallenges", "cu_id", cu);
            c.put("ci_currentpeople", c.getIntValue("ci_currentpeople") + 1);
        }
        return challengeView(c, cu);
    }

    Object abandonChallenge(JSONObject q) {
        JSONObject cu = taken(q.get("cu_userid"), q.get("cu_challengeid"));
        if (cu == null) {
            throw new Refused("您没有接受该挑战");
        }
        db.getJSONArray("userchallenges").remove(cu);
        JSONObject c = find("challenges", "ci_id", cu.get("cu_challengeid"));
        c.put("ci_currentpeople", c.getIntValue("ci_currentpeople") - 1);
        return null;
    }

    /**
     * Stores each run record; moves the user's progress on a taken challenge (state 0 runs only,
     * as the app counts them), adds exp (whole km times kmexp, none for state 2) and, when the
     * challenge completes, its credits and prize. Answers the completed challenges' ids.
     */
    Object saveChallengeRecord(JSONObject q) {
        JSONArray data = q.getJSONArray("data");
        if (data == null) {
            throw new Refused("没有运动记录");
        }
        int kmexp = db.getJSONObject("config").getIntValue("kmexp");
        JSONArray successids = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            JSONObject r = data.getJSONObject(i);
            JSONObject u = find("users", "ud_userid", r.get("userid"));
            if (u == null) {
                continue;
            }
            double km = r.getDoubleValue("kilometers");
            int state = r.getIntValue("state");
            int exp = state == 2 ? 0 : (int) km * kmexp;
            int credits = 0;
            JSONObject c = find("challenges", "ci_id", r.get("challengeid"));
            JSONObject cu = c == null ? null : taken(u.get("ud_userid"), c.get("ci_id"));
            if (cu != null) {
                cu.put("cu_kilometers", cu.getDoubleValue("cu_kilometers") + km);
                cu.put("cu_duration", cu.getDoubleValue("cu_duration") + r.getDoubleValue("duration"));
                cu.put("cu_calorie", cu.getDoubleValue("cu_calorie") + r.getDoubleValue("calorie"));
                if (cu.getDoubleValue("cu_kilometers") > 0) {
                    cu.put("cu_avgpace", cu.getDoubleValue("cu_duration") / cu.getDoubleValue("cu_kilometers"));
                }
                if (state == 0) {
                    int type = c.getIntValue("ci_type");
                    double p = cu.getDoubleValue("cu_progress");
                    if (type == 1) {
                        p += 100.0 / c.getIntValue("ci_number") / 100.0;
                    } else if (type == 2) {
                        p += km / c.getDoubleValue("ci_kilometre");
                    }
                    cu.put("cu_progress", p);
                    if (type == 1 ? p >= 0.99 : type != 2 || p >= 1) {
                        credits = c.getIntValue("ci_credits");
                        db.getJSONArray("userchallenges").remove(cu);
                        successids.add(c.get("ci_id"));
                        if (c.getIntValue("mi_id") > 0) {
                            JSONObject mr = new JSONObject();
                            mr.put("mr_userid", u.get("ud_userid"));
                            mr.put("mr_matterid", c.get("mi_id"));
                            mr.put("mr_gettime", now());
                            mr.put("mr_createtime", now());
                            mr.put("mr_state", 0);
                            qrCode(mr, "mr_");
                            insert("matterrecords", "mr_id", mr);
                        }
                    }
                }
            }
            u.put("ud_exp", u.getIntValue("ud_exp") + exp);
            u.put("ud_credits", u.getIntValue("ud_credits") + credits);
            JSONObject ce = new JSONObject();
            ce.put("ce_userid", u.get("ud_userid"));
            ce.put("ce_challengeid", c == null ? 0 : c.get("ci_id"));
            ce.put("ce_kilometers", km);
            ce.put("ce_duration", r.getDoubleValue("duration"));
            ce.put("ce_calorie", (int) r.getDoubleValue("calorie"));
            ce.put("ce_avgpace", r.getString("avgpace"));
            ce.put("ce_endtime", empty(r.getString("runtime")) ? now() : r.getString("runtime"));
            ce.put("ce_issuccess", state == 0 ? 0 : 1);
            ce.put("ce_addexp", exp);
            ce.put("ce_addcredits", credits);
            insert("records", "ce_id", ce);
        }
        JSONObject answer = new JSONObject();
        answer.put("successids", successids);
        return answer;
    }

    Object getChallengeRecord(JSONObject q) {
        Object userid = q.get("userid");
        int minid = q.getIntValue("minid");
        int maxid = q.getIntValue("maxid");
        int pagesize = q.getIntValue("pagesize");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        int successes = 0;
        double km = 0, minutes = 0;
        for (JSONObject ce : table("records")) {
            if (same(ce.get("ce_userid"), userid)) {
                mine.add(ce);
                successes += ce.getIntValue("ce_issuccess") == 0 ? 1 : 0;
                km += ce.getDoubleValue("ce_kilometers");
                minutes += ce.getDoubleValue("ce_duration");
            }
        }
        Collections.reverse(mine);
        JSONArray page = new JSONArray();
        for (JSONObject ce : mine) {
            int id = ce.getIntValue("ce_id");
            if ((minid > 0 && id <= minid) || (maxid > 0 && id >= maxid) || (pagesize > 0 && page.size() >= pagesize)) {
                continue;
            }
            JSONObject v = ce.clone();
            JSONObject c = find("challenges", "ci_id", ce.get("ce_challengeid"));
            v.put("ci_name", c == null ? "自由跑" : c.getString("ci_name"));
            v.put("ci_startruntime", c == null ? "" : c.getString("ci_startruntime"));
            v.put("ci_kilometre", c == null ? 0 : c.getIntValue("ci_kilometre"));
            v.put("ci_desc", c == null ? "" : c.getString("ci_desc"));
            v.put("ci_icon", c == null ? "" : c.getString("ci_icon"));
            v.put("ci_credits", ce.getIntValue("ce_addcredits"));
            page.add(v);
        }
        JSONObject answer = new JSONObject();
        answer.put("totalcount", mine.size());
        answer.put("totalsuccesscount", successes);
        answer.put("totalkilometre", km);
        answer.put("totalduration", minutes);
        answer.put("pagedata", page);
        return answer;
    }

    Object getMatterRecords(JSONObject q) {
        int size = q.getIntValue("pagesize") > 0 ? q.getIntValue("pagesize") : 20;
        int skip = (Math.max(q.getIntValue("pageindex"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        List<JSONObject> rows = table("matterrecords");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject mr = rows.get(i);
            if (same(mr.get("mr_userid"), q.get("userid")) && skip-- <= 0 && page.size() < size) {
                page.add(awardView(mr));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("pagedata", page);
        return answer;
    }

    /** A prize record flattened with its item, as AwardEntity reads it (mi_state is the record's state). */
    JSONObject awardView(JSONObject mr) {
        JSONObject v = find("matters", "mi_id", mr.get("mr_matterid")).clone();
        v.putAll(mr);
        v.put("mi_state", mr.getIntValue("mr_state"));
        return v;
    }

    // ---- goods, QR codes ----

    /** Gives the record a new integer pickup code and the URL of its QR image. */
    void qrCode(JSONObject row, String prefix) {
        String code;
        do {
            code = String.valueOf(10000000 + random.nextInt(90000000));
        } while (codeRecord(code) != null);
        row.put(prefix + "qrcode", code);
        row.put(prefix + "qrurl", IMAGES + "qr_" + code + ".png");
    }

    JSONObject codeRecord(String code) {
        JSONObject r = find("goodsrecords", "ger_qrcode", code);
        return r != null ? r : find("matterrecords", "mr_qrcode", code);
    }

    JSONObject goodsRecord(Object userid, JSONObject goods, int number, String station) {
        JSONObject r = new JSONObject();
        r.put("ger_userid", userid);
        r.put("ger_goodid", goods.get("gi_id"));
        r.put("ger_number", number);
        r.put("ger_station", station);
        r.put("ger_state", 0);
        r.put("ger_createtime", now());
        r.put("ger_overtime", format(new Date(new Date().getTime() + 30L * 24 * 3600 * 1000)));
        qrCode(r, "ger_");
        return insert("goodsrecords", "ger_id", r);
    }

    Object addGoodsRecord(JSONObject q) {
        JSONObject u = user(q.get("userid"));
        JSONObject g = find("goods", "gi_id", q.get("goodid"));
        if (g == null) {
            throw new Refused("商品不存在");
        }
        int number = q.getIntValue("number");
        if (number < 1) {
            throw new Refused("兑换数量不正确");
        }
        int cost = g.getIntValue("gi_credits") * number;
        if (u.getIntValue("ud_credits") < cost) {
            throw new Refused("积分不足");
        }
        u.put("ud_credits", u.getIntValue("ud_credits") - cost);
        JSONObject r = goodsRecord(u.get("ud_userid"), g, number, q.getString("station"));
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"gi_id", "gi_name", "gi_image", "gi_credits"}) {
            answer.put(key, g.get(key));
        }
        answer.put("gir_convertnum", number);
        answer.put("ger_qrurl", r.get("ger_qrurl"));
        answer.put("ger_overtime", r.get("ger_overtime"));
        return answer;
    }

    /** The unused goods or prize record a staff scan names. */
    JSONObject scanned(JSONObject q) {
        if (q.getIntValue("property") == 0) {
            throw new Refused("您没有扫码兑换的权限");
        }
        JSONObject r = codeRecord(q.getString("code"));
        if (r == null) {
            throw new Refused("无效的二维码");
        }
        if (r.getIntValue(r.containsKey("ger_id") ? "ger_state" : "mr_state") != 0) {
            throw new Refused("该二维码已兑换");
        }
        return r;
    }

    Object qrInfo(JSONObject q) {
        JSONObject r = scanned(q);
        boolean goods = r.containsKey("ger_id");
        JSONObject item = goods ? find("goods", "gi_id", r.get("ger_goodid")) : find("matters", "mi_id", r.get("mr_matterid"));
        JSONObject answer = new JSONObject();
        answer.put("name", item.getString(goods ? "gi_name" : "mi_name"));
        answer.put("number", goods ? r.getIntValue("ger_number") : 1);
        answer.put("image", item.getString(goods ? "gi_image" : "mi_image"));
        return answer;
    }

    Object qrConvert(JSONObject q) {
        JSONObject r = scanned(q);
        String prefix = r.containsKey("ger_id") ? "ger_" : "mr_";
        r.put(prefix + "state", 1);
        r.put(prefix + "converttime", now());
        return null;
    }

    // ---- stations, lockers, feedback, images ----

    Object nearestStations(JSONObject q) {
        final double lat = q.getDoubleValue("latitude");
        final double lon = q.getDoubleValue("longitude");
        List<JSONObject> list = new ArrayList<JSONObject>(table("stations"));
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(lat, lon, a), distance(lat, lon, b));
            }
        });
        return list;
    }

    /** Great-circle distance in metres from (lat, lon) to a station. */
    static double distance(double lat, double lon, JSONObject s) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(s.getDoubleValue("ss_latitude"));
        double dl = Math.toRadians(s.getDoubleValue("ss_longitude") - lon);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    Object station(Object ssid) {
        JSONObject s = find("stations", "ss_id", ssid);
        if (s == null) {
            throw new Refused("驿站不存在");
        }
        return s;
    }

    Object locker(JSONObject q) {
        for (JSONObject l : table("lockers")) {
            if (same(l.get("li_stationid"), q.get("stationid")) && same(l.get("li_userid"), q.get("userid"))) {
                return l;
            }
        }
        return null;
    }

    /** Opens the user's locker: a stored package is taken out, an empty locker gets one stored. */
    Object openLocker(JSONObject q) {
        JSONObject l = (JSONObject) locker(q);
        if (l == null) {
            throw new Refused("您在该驿站没有储物柜");
        }
        l.put("li_state", l.getIntValue("li_state") == 1 ? 0 : 1);
        return l;
    }

    Object signIn(JSONObject q) {
        JSONObject u = user(q.get("userid"));
        String today = now().substring(0, 10);
        for (JSONObject s : table("signins")) {
            if (same(s.get("si_userid"), u.get("ud_userid")) && today.equals(s.getString("si_date"))) {
                throw new Refused("今天已经签到过了");
            }
        }
        JSONObject s = new JSONObject();
        s.put("si_userid", u.get("ud_userid"));
        s.put("si_date", today);
        s.put("si_time", now());
        insert("signins", "si_id", s);
        return null;
    }

    Object addFeedback(JSONObject q) {
        if (empty(q.getString("fb_content")) || q.getString("fb_content").trim().isEmpty()) {
            throw new Refused("反馈内容不能为空");
        }
        JSONObject f = new JSONObject();
        for (String key : new String[]{"fb_userid", "fb_content", "fb_version", "fb_phonetype"}) {
            f.put(key, q.get(key));
        }
        f.put("fb_createtime", now());
        insert("feedback", "fb_id", f);
        return null;
    }

    /** Stores a Base64 image and answers the URL the stand-in serves it at. */
    Object uploadImage(JSONObject q) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(q.getString("filestream"));
        } catch (RuntimeException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new Refused("图片上传失败");
        }
        String file = q.getString("filename") == null ? "" : q.getString("filename");
        file = file.substring(file.lastIndexOf('/') + 1);
        String dir = empty(q.getString("directory")) ? "upload" : q.getString("directory");
        String name = (dir + "-" + (images.size() + 1) + "-" + (file.isEmpty() ? "image.jpg" : file)).replaceAll("[^A-Za-z0-9._-]", "_");
        images.put(name, bytes);
        return IMAGES + name;
    }

    synchronized byte[] uploaded(String name) {
        return images.get(name);
    }

    // ---- table helpers ----

    @SuppressWarnings("unchecked")
    List<JSONObject> table(String name) {
        return (List<JSONObject>) (List<?>) db.getJSONArray(name);
    }

    JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row under the next free id. */
    JSONObject insert(String table, String idKey, JSONObject row) {
        int id = 0;
        for (JSONObject r : table(table)) {
            id = Math.max(id, r.getIntValue(idKey));
        }
        row.put(idKey, id + 1);
        db.getJSONArray(table).add(row);
        return row;
    }

    JSONObject user(Object userid) {
        JSONObject u = find("users", "ud_userid", userid);
        if (u == null) {
            throw new Refused("用户不存在");
        }
        return u;
    }

    /** Ids and codes arrive as numbers or strings: compare their text. */
    static boolean same(Object a, Object b) {
        return a != null && b != null && a.toString().equals(b.toString());
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
