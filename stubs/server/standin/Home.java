/*
 * Stand-in backend, home part: a class's home page (its info, banners, buttons and, in the member's order, its
 * modules, each with the newest few of the items the other parts list), the classes to switch to, the
 * member's module order per class (saved, or reset to the default), and the class's announcements (paged).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home {
    /** How many items of each module the home page shows; "more" opens the module's own list. */
    private static final String SHOWN = "4";

    static void register(StandInServer s) {
        s.onMember("geniiCustom/customIndex.php", (p, member) -> {
            String class_id = Courses.empty(p.get("class_id")) ? member.get("class_id").getAsString() : p.get("class_id");
            JsonObject theClass = s.find("classes", "class_id", class_id);
            if (theClass == null) {
                return StandInServer.fail("1", "班级不存在");
            }
            Map<String, String> first = new HashMap<>();
            first.put("token", p.get("token"));
            first.put("class_id", class_id);
            first.put("page", "1");
            first.put("limit", SHOWN);
            JsonObject reply = StandInServer.ok();
            JsonObject info = theClass.deepCopy();
            info.remove("teachers");
            reply.add("class_info", info);
            reply.add("cycleList", banners(s, class_id));
            reply.add("buttonList", s.list("home_buttons"));
            reply.add("moduleList", order(s, member, class_id));
            reply.add("liveList", s.call("wealthVod/getLiveList.php", first).get("liveList"));
            reply.add("video_courseList", newest(s, member, class_id, "video"));
            reply.add("voice_courseList", newest(s, member, class_id, "audio"));
            reply.add("readPartyList", s.call("geniiCustom/getReadPartyList.php", first).get("readPartyList"));
            reply.add("examList", s.call("newexam/getExamList.php", first).get("subjectList"));
            reply.add("questionnaireList", s.call("geniiCustom/getQuestList.php", first).get("questList"));
            reply.add("workList", s.call("work/getWorkList.php", first).get("workList"));
            JsonArray documents = new JsonArray();
            for (JsonElement document : s.call("WealthDocument/getDocumentList.php", first).getAsJsonArray("documentlist")) {
                if (documents.size() < Integer.parseInt(SHOWN)) {
                    documents.add(document);
                }
            }
            reply.add("docList", documents);
            reply.add("bulletin", s.call("bulletin/getBulletinList.php", first).get("bulletin"));
            reply.add("columnList", s.call("geniiCustom/getColumnList.php", first).get("columnList"));
            JsonObject learn = s.call("classLearn/getMyLearnInfo.php", first);
            JsonObject myLearnInfo = Lists.pick(learn, "joinday", "xxcgrs");
            myLearnInfo.add("today", s.data.get("today"));
            myLearnInfo.add("yxxwks", learn.get("yxwksl"));
            myLearnInfo.add("memid", member.get("memid"));
            reply.add("myLearnInfo", myLearnInfo);
            return reply;
        });
        s.onMember("geniiCustom/classList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("classes")) {
                JsonObject theClass = element.getAsJsonObject();
                if (theClass.get("class_type").getAsString().equals(p.get("class_type"))) {
                    list.add(Lists.pick(theClass, "class_id", "class_name", "class_type"));
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("classList", list);
            return reply;
        });
        s.onMember("geniiCustom/updateModuleOrder.php", (p, member) -> {
            JsonObject saved = saved(s, member, p.get("class_id"));
            if (saved == null) {
                saved = new JsonObject();
                saved.add("memid", member.get("memid"));
                saved.addProperty("class_id", p.get("class_id"));
                s.list("module_orders").add(saved);
            }
            JsonArray modules = new JsonArray();
            for (JsonElement element : JsonParser.parseString(p.get("orderJson")).getAsJsonArray()) {
                modules.add(Lists.pick(element.getAsJsonObject(), "module_id", "module_name", "display"));
            }
            saved.add("modules", modules);
            return StandInServer.ok();
        });
        s.onMember("geniiCustom/resetDefaultOrder.php", (p, member) -> {
            s.list("module_orders").remove(saved(s, member, p.get("class_id")));
            JsonObject reply = StandInServer.ok();
            reply.add("moduleList", order(s, member, p.get("class_id")));
            return reply;
        });
        s.onMember("bulletin/getBulletinList.php", (p, member) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : s.list("bulletins")) {
                if (element.getAsJsonObject().get("class_id").getAsString().equals(p.get("class_id"))) {
                    found.add(element.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject bulletin) -> bulletin.get("createtime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject bulletin : Courses.page(found, p.get("page"), p.get("limit"))) {
                list.add(bulletin);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("bulletin", list);
            return reply;
        });
    }

    /** The class's banners: a course (module "1", of its type) or a column ("2"), with its picture. */
    private static JsonArray banners(StandInServer s, String class_id) {
        JsonArray list = new JsonArray();
        for (JsonElement element : s.list("home_banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("class_id").getAsString().equals(class_id)) {
                boolean course = "1".equals(banner.get("module").getAsString());
                JsonObject item = course ? s.find("courses", "course_id", banner.get("module_id").getAsString())
                        : s.find("columns", "column_id", banner.get("module_id").getAsString());
                JsonObject row = Lists.pick(banner, "module", "module_id");
                row.add("module_type", course ? item.get("course_type") : null);
                row.add("pic_path", item.get("pic_path"));
                list.add(row);
            }
        }
        return list;
    }

    /** The newest video or audio courses of the class. */
    private static JsonArray newest(StandInServer s, JsonObject member, String class_id, String kind) {
        List<JsonObject> found = Lists.inList(s, class_id, kind);
        found.sort(Comparator.comparing((JsonObject course) -> course.get("date").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject course : Courses.page(found, "1", SHOWN)) {
            list.add(Lists.row(s, member, course));
        }
        return list;
    }

    /** The member's saved order of the class's modules, or the default one (all shown). */
    private static JsonArray order(StandInServer s, JsonObject member, String class_id) {
        JsonObject saved = saved(s, member, class_id);
        if (saved != null) {
            return saved.getAsJsonArray("modules");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : s.list("home_modules")) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            module.addProperty("display", "1");
            list.add(module);
        }
        return list;
    }

    private static JsonObject saved(StandInServer s, JsonObject member, String class_id) {
        for (JsonElement element : s.list("module_orders")) {
            JsonObject saved = element.getAsJsonObject();
            if (saved.get("memid").equals(member.get("memid")) && saved.get("class_id").getAsString().equals(class_id)) {
                return saved;
            }
        }
        return null;
    }
}
