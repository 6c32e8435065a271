/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the QR host
 * http://api.scanapp.example/ (what a scanned code leads to) and the download host
 * http://download.scanapp.example/ (the app's download page).
 */
package stubserver;

import static stubserver.ReplacementServer.obj;
import static stubserver.Store.d;
import static stubserver.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer.Reply;
import stubserver.ReplacementServer.Request;

final class ScanSite implements ReplacementServer.Site {

    private final Store store;

    ScanSite(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Request r) {
        if ("download.scanapp.example".equals(r.host)) {
            return download(r);
        }
        if (!r.path.endsWith("/cng")) {
            return null;
        }
        // The app asks for <code url>/cng, or <code url>/<userId>/<deviceId>/cng for events.
        List<String> parts = new ArrayList<String>();
        for (String p : r.path.substring(0, r.path.length() - 4).split("/")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        if (parts.size() >= 2 && parts.get(0).equals("event") && parts.get(1).equals("user")) {
            return checkIn(parts.subList(2, parts.size()));
        }
        if (parts.size() != 2) {
            return unknown();
        }
        String kind = parts.get(0);
        String id = parts.get(1);
        JsonObject data = null;
        if (kind.equals("article")) {
            JsonObject a = store.article(id);
            if (a != null) {
                data = result(5, 1, id, "", s(a, "title"), s(a, "author") + "：" + s(a, "title"),
                        ContentSite.BASE + "/share/article/" + id);
            }
        } else if (kind.equals("picture")) {
            JsonObject p = store.picture(id);
            if (p != null) {
                data = result(6, 1, id, "", s(p, "title"), s(p, "dec"), ContentSite.BASE + "/share/pic/" + id);
            }
        } else if (kind.equals("place")) {
            JsonObject p = store.place(id);
            if (p != null) {
                data = result(3, 1, id, d(p, "lat") + "," + d(p, "lng"), s(p, "name"), s(p, "area") + " " + s(p, "name"), "");
            }
        } else if (kind.equals("link")) {
            JsonObject l = store.scan.getAsJsonObject("links").getAsJsonObject(id);
            if (l != null) {
                data = result(1, l.get("link_type").getAsInt(), id, "", s(l, "title"), s(l, "title"), s(l, "url"));
            }
        }
        if (data == null) {
            return unknown();
        }
        return Reply.json(obj("result_code", 1, "result_msg", "", "data", data));
    }

    /** The scan result, with result_code and result_msg at the top level as the app reads it. */
    private JsonObject result(int type, int linkType, String typeId, String xy, String title, String content, String url) {
        store.scans++;
        return obj("type", type, "link_type", linkType, "id", "s" + store.scans, "type_id", typeId, "xy", xy,
                "content", content, "title", title, "url", url, "msg", "扫描成功");
    }

    private static Reply unknown() {
        return Reply.json(obj("result_code", 0, "result_msg", "无法识别的二维码"));
    }

    /**
     * An event code: the path holds the event id (optional), then the user and device ids. The
     * app shows only msg; a user who is not logged in (id "0") is asked to log in.
     */
    private Reply checkIn(List<String> rest) {
        if (rest.size() < 2) {
            return unknown();
        }
        String user = rest.get(rest.size() - 2);
        String event = rest.size() > 2 ? String.join("/", rest.subList(0, rest.size() - 2)) : "default";
        JsonObject e = store.scan.getAsJsonObject("events").getAsJsonObject(event);
        if (e == null) {
            return Reply.json(obj("result_code", 0, "result_msg", "活动不存在"));
        }
        String msg;
        if ("0".equals(user) || !store.users.containsKey(user)) {
            msg = "请先登录后再参加“" + s(e, "title") + "”";
        } else {
            List<String> list = store.checkIns.get(event);
            if (list == null) {
                list = new ArrayList<String>();
                store.checkIns.put(event, list);
            }
            if (list.contains(user)) {
                msg = "您已参加过“" + s(e, "title") + "”，是第" + (list.indexOf(user) + 1) + "位参与者";
            } else {
                list.add(user);
                msg = "签到成功！您是“" + s(e, "title") + "”的第" + list.size() + "位参与者";
            }
        }
        return Reply.json(obj("result_code", 1, "result_msg", "", "data", obj("type", 0, "link_type", 0, "id", "",
                "type_id", event, "xy", "", "content", "", "title", s(e, "title"), "url", "", "msg", msg)));
    }

    /** The download page names the newest version; a video file is not kept here. */
    private Reply download(Request r) {
        if (r.path.startsWith("/video/")) {
            return Reply.text(404, "text/plain; charset=utf-8", "替身服务器不存放视频文件");
        }
        JsonObject e = store.app.getAsJsonObject("edition");
        return Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>客户端下载</title></head><body><h3>客户端下载</h3><p>最新版本 " + s(e, "new_ver") + "</p><p>"
                + ContentSite.esc(s(e, "message")) + "</p></body></html>");
    }
}
