/*
 * Stand-in backend, find and my part: the documents home (banners and the newest documents), document search
 * by title (paged), privilege codes (a class code binds the member to its class once; a sign-in code leads
 * to a sign-in), sign-ins by code with the place, feedback, the member's favourite courses (paged, removed
 * one by one) and the latest of the app's published versions.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Finds {
    private static final String PAGE = "10";

    static void register(StandInServer s) {
        s.on("docIndex/index.php", p -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : s.list("banners")) {
                banners.add(Lists.pick(element.getAsJsonObject(), "img_path", "url"));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("cycleList", banners);
            reply.add("docMap", documents(s, "", "1"));
            return reply;
        });
        s.on("docIndex/searchIndex.php", p -> {
            JsonObject reply = StandInServer.ok();
            reply.add("docMap", documents(s, p.get("title") == null ? "" : p.get("title"), p.get("page")));
            return reply;
        });
        s.onMember("privilege/privilegeBind.php", (p, member) -> {
            JsonObject code = s.find("privilege_codes", "code", p.get("privilege_code"));
            if (code == null) {
                return StandInServer.fail("1", "特权码无效");
            }
            JsonObject reply = StandInServer.ok();
            if ("3".equals(code.get("businessType").getAsString())) {
                if (!code.get("used_by").getAsString().isEmpty()) {
                    return StandInServer.fail("1", "该特权码已被使用");
                }
                code.add("used_by", member.get("memid"));
                code.addProperty("device_no", p.get("device_no"));
                reply.addProperty("hasClass", member.get("class_id").equals(code.get("businessId")) ? "1" : "0");
                member.add("class_id", code.get("businessId"));
                reply.addProperty("returnmsg", "认证成功");
            }
            for (String key : new String[]{"businessType", "businessId", "projectName", "show_fx"}) {
                reply.add(key, code.get(key));
            }
            return reply;
        });
        s.onMember("privilege/signIn.php", (p, member) -> {
            JsonObject code = s.find("privilege_codes", "code", p.get("privilege_code"));
            if (code == null || !"6".equals(code.get("businessType").getAsString())) {
                return StandInServer.fail("1", "签到码无效");
            }
            for (JsonElement element : s.list("signins")) {
                JsonObject signin = element.getAsJsonObject();
                if (signin.get("memid").equals(member.get("memid")) && signin.get("code").equals(code.get("code"))) {
                    return StandInServer.fail("1", "您已签到过了");
                }
            }
            JsonObject signin = new JsonObject();
            signin.add("memid", member.get("memid"));
            signin.add("code", code.get("code"));
            for (String key : new String[]{"longitude", "latitude", "location", "device_no"}) {
                signin.addProperty(key, p.get(key));
            }
            signin.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("signins").add(signin);
            return StandInServer.ok();
        });
        s.onMember("person/addAdvice.php", (p, member) -> {
            JsonObject advice = new JsonObject();
            advice.add("memid", member.get("memid"));
            advice.addProperty("advice", p.get("advice"));
            s.list("advices").add(advice);
            return StandInServer.ok();
        });
        s.onMember("series/myCollectionList.php", (p, member) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : s.list("progress")) {
                JsonObject progress = element.getAsJsonObject();
                if (progress.get("memid").equals(member.get("memid")) && "1".equals(progress.get("collect_status").getAsString())) {
                    found.add(progress);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject progress : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = Lists.pick(s.find("courses", "course_id", progress.get("course_id").getAsString()), "course_id", "course_type", "title");
                row.add("course_status", progress.get("course_status"));
                row.addProperty("is_series", "0");
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("collectionList", list);
            return reply;
        });
        s.onMember("series/cancelCourse.php", (p, member) -> {
            JsonObject course = s.find("courses", "course_id", p.get("course_id"));
            JsonObject progress = course == null ? null : Courses.record(s, member, course);
            if (progress == null || !"1".equals(progress.get("collect_status").getAsString())) {
                return StandInServer.fail("1", "未收藏该课程");
            }
            progress.addProperty("collect_status", "0");
            return StandInServer.ok();
        });
        s.on("app/getVersion.php", p -> {
            JsonObject latest = null;
            for (JsonElement element : s.list("versions")) {
                if (latest == null || Courses.number(element.getAsJsonObject(), "versionCode") > Courses.number(latest, "versionCode")) {
                    latest = element.getAsJsonObject();
                }
            }
            JsonObject reply = StandInServer.ok();
            for (String key : latest.keySet()) {
                reply.add(key, latest.get(key));
            }
            return reply;
        });
    }

    /** Documents whose title holds the text, newest first, one page of ten. */
    private static JsonArray documents(StandInServer s, String title, String page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("find_documents")) {
            if (element.getAsJsonObject().get("title").getAsString().contains(title)) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject d) -> d.get("create_time").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject document : Courses.page(found, page, PAGE)) {
            list.add(Lists.pick(document, "title", "create_time", "pic", "url"));
        }
        return list;
    }
}
