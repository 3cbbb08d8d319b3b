/*
 * Renders each backend page as a small HTML document: page lowercases the name, picks a builder by
 * exact name or by prefix, and runs it while holding the Backend's monitor, so calls through page
 * run one at a time per Backend, including writes such as a new registration row. When a builder
 * finds no such goods, prize or activity, it throws Backend.Refused, and page turns that into a
 * page titled 提示 that shows the message. All builders share html, link, img and esc for their
 * markup. esc replaces &, <, > and double quotes, and img gives an empty string for a null source.
 * The exchange list walks the records from last to first and keeps only the user's rows whose
 * goods still exist.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's backend web pages (AppConfig.htmlurl + "/Home/..."): minimal HTML built
 * from the backend state, each with a short title and the links the app's WebView intercepts.
 * Opening /Home/one takes the challenge for the user.
 */
class Pages {

    static final String ACTION = "http://pc_web_action.com/?";

    /** The page named by the path's last segment (any case), or null when there is none. */
    static String page(Backend b, String name, Map<String, String> p) {
        String n = name.toLowerCase(Locale.ROOT);
        synchronized (b) {
            try {
                if (n.equals("one")) {
                    return one(b, p);
                } else if (n.equals("integralmall")) {
                    return mall(b, p);
                } else if (n.equals("shoppingmall") || n.equals("servicedetails")) {
                    return goods(b, p, n.equals("servicedetails"));
                } else if (n.equals("exchangelist")) {
                    return exchangeList(b, p);
                } else if (n.equals("exchangesuccess_service")) {
                    return exchangeSuccess(p);
                } else if (n.equals("activitydetails")) {
                    return activity(b, p);
                } else if (n.startsWith("registrationresul")) {
                    return registration(b, p);
                } else if (n.equals("physicaldetails")) {
                    return physical(b, p);
                } else if (n.startsWith("information")) {
                    return information(b, p);
                }
                return null;
            } catch (Backend.Refused e) {
                return html("提示", "<p>" + esc(e.getMessage()) + "</p>");
            }
        }
    }

    static String one(Backend b, Map<String, String> p) {
        JSONObject c = b.take(p.get("userid"), p.get("challengeid"));
        StringBuilder s = new StringBuilder();
        s.append("<h1>").append(esc(c.getString("ci_name"))).append("</h1>")
                .append(img(c.getString("ci_image")))
                .append("<p>").append(esc(c.getString("ci_desc"))).append("</p>")
                .append("<p>完成进度 ").append((int) (c.getDoubleValue("cu_progress") * 100)).append("%</p>")
                .append("<p>奖励积分 ").append(c.getIntValue("ci_credits")).append("</p>");
        if (c.getIntValue("mi_id") > 0) {
            s.append("<p>实物奖励 ").append(esc(c.getString("mi_name"))).append("</p>");
        }
        s.append(link(ACTION + "startRun", "开始跑步")).append(link(ACTION + "locateStation", "附近驿站"));
        return html("挑战详情", s);
    }

    static String mall(Backend b, Map<String, String> p) {
        JSONObject u = b.user(p.get("userid"));
        StringBuilder s = new StringBuilder("<p>我的积分 " + u.getIntValue("ud_credits") + "</p>");
        for (JSONObject g : b.table("goods")) {
            if (g.getIntValue("gi_deleted") == 0) {
                s.append(link((g.getIntValue("gi_type") == 1 ? "ServiceDetails" : "ShoppingMall") + "?gi_id=" + g.get("gi_id")
                        + "&userid=" + u.get("ud_userid"), g.getString("gi_name") + " " + g.getIntValue("gi_credits") + "积分"));
            }
        }
        s.append(link("ExchangeList?userid=" + u.get("ud_userid"), "兑换记录"));
        return html("积分商城", s);
    }

    static String goods(Backend b, Map<String, String> p, boolean service) {
        JSONObject g = b.find("goods", "gi_id", p.get("gi_id"));
        if (g == null) {
            throw new Backend.Refused("商品不存在");
        }
        StringBuilder s = new StringBuilder();
        s.append("<h1>").append(esc(g.getString("gi_name"))).append("</h1>").append(img(g.getString("gi_image")))
                .append("<div>").append(g.getString("gi_description")).append("</div>")
                .append("<p>所需积分 ").append(g.getIntValue("gi_credits")).append("</p>")
                .append(link((service ? "exchangeServiceNow" : "exchangeCommodityNow") + "?" + g.get("gi_id") + ",1,1", "立即兑换"))
                .append(link(ACTION + "privacyPolicy", "兑换须知"));
        return html(service ? "服务详情" : "商品详情", s);
    }

    static String exchangeList(Backend b, Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        List<JSONObject> rows = b.table("goodsrecords");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject r = rows.get(i);
            JSONObject g = b.find("goods", "gi_id", r.get("ger_goodid"));
            if (Backend.same(r.get("ger_userid"), p.get("userid")) && g != null) {
                s.append(link("ExchangeSuccess_Service?image=" + enc(g.getString("gi_image")) + "&number=" + r.get("ger_number")
                        + "&sid=" + g.get("gi_id") + "&qrurl=" + enc(r.getString("ger_qrurl"))
                        + "&time=" + r.getString("ger_overtime").substring(0, 10) + "&sy=" + g.get("gi_credits")
                        + "&isget=" + r.get("ger_state") + "&name=" + enc(g.getString("gi_name")),
                        g.getString("gi_name") + " ×" + r.get("ger_number")));
            }
        }
        return html("兑换记录", s.length() == 0 ? "<p>暂无兑换记录</p>" : s);
    }

    /** Shows the exchange the query describes (the app builds this URL from an exchange's reply). */
    static String exchangeSuccess(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        s.append("<h1>").append(esc(p.get("name"))).append(" ×").append(esc(p.get("number"))).append("</h1>")
                .append(img(p.get("image")))
                .append("<p>所需积分 ").append(esc(p.get("sy"))).append("</p>")
                .append("<p>").append("1".equals(p.get("isget")) ? "已领取" : "请于" + esc(p.get("time")) + "前凭二维码到驿站领取").append("</p>")
                .append(img(p.get("qrurl")))
                .append(link(ACTION + "locateStation", "查看驿站位置"));
        return html("兑换成功", s);
    }

    static String activity(Backend b, Map<String, String> p) {
        JSONObject a = activityOf(b, p);
        StringBuilder s = new StringBuilder(activityText(a));
        s.append(link("RegistrationResul?ay_id=" + a.get("ay_id") + "&userid=" + p.get("userid"), "立即报名"));
        return html("活动详情", s);
    }

    static String registration(Backend b, Map<String, String> p) {
        JSONObject a = activityOf(b, p);
        JSONObject u = b.user(p.get("userid"));
        for (JSONObject r : b.table("registrations")) {
            if (Backend.same(r.get("ar_activityid"), a.get("ay_id")) && Backend.same(r.get("ar_userid"), u.get("ud_userid"))) {
                return html("报名结果", "<p>您已报名“" + esc(a.getString("ay_name")) + "”</p>");
            }
        }
        JSONObject r = new JSONObject();
        r.put("ar_activityid", a.get("ay_id"));
        r.put("ar_userid", u.get("ud_userid"));
        r.put("ar_time", Backend.now());
        b.insert("registrations", "ar_id", r);
        return html("报名结果", "<p>报名成功：“" + esc(a.getString("ay_name")) + "”</p>");
    }

    static String physical(Backend b, Map<String, String> p) {
        JSONObject mr = b.find("matterrecords", "mr_id", p.get("mrid"));
        if (mr == null) {
            throw new Backend.Refused("奖品不存在");
        }
        JSONObject v = b.awardView(mr);
        String[] states = {"未领取", "已领取", "已过期"};
        StringBuilder s = new StringBuilder();
        s.append("<h1>").append(esc(v.getString("mi_name"))).append("</h1>").append(img(v.getString("mi_image")))
                .append("<p>").append(esc(v.getString("mi_description"))).append("</p>")
                .append("<p>").append(states[v.getIntValue("mi_state")]).append("</p>")
                .append("<p>领取地点 ").append(esc(v.getString("mi_address"))).append("</p>")
                .append("<p>有效期至 ").append(esc(v.getString("mi_endtime"))).append("</p>")
                .append(img(v.getString("mr_qrurl"))).append("<p>").append(esc(v.getString("mr_qrcode"))).append("</p>");
        return html("奖品详情", s);
    }

    static String information(Backend b, Map<String, String> p) {
        JSONObject a = p.containsKey("ay_id") ? b.find("activities", "ay_id", p.get("ay_id")) : null;
        String s = (a == null ? "<p>暂无更多资讯</p>" : activityText(a)) + link(ACTION + "privacyPolicy", "隐私政策");
        return html("资讯", s);
    }

    static JSONObject activityOf(Backend b, Map<String, String> p) {
        JSONObject a = b.find("activities", "ay_id", p.get("ay_id"));
        if (a == null) {
            throw new Backend.Refused("活动不存在");
        }
        return a;
    }

    static String activityText(JSONObject a) {
        return "<h1>" + esc(a.getString("ay_name")) + "</h1>" + img(a.getString("ay_image"))
                + "<p>" + esc(a.getString("ay_startdate")) + " 至 " + esc(a.getString("ay_enddate")) + "</p>"
                + "<p>" + esc(a.getString("ay_description")) + "</p>";
    }

    static String html(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
    }

    static String img(String src) {
        return src == null ? "" : "<img src=\"" + esc(src) + "\">";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
