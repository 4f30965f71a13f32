/*
 * Stand-in backend, homework and materials part: a class's teachers (whom homework goes to), a new piece
 * of homework and a new material. Both name their files by the paths the app uploaded them to (Uploads);
 * a path that holds no upload is refused. They are stored as the seed's are (Homework reads them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Works {

    static void register(StandInServer s) {
        s.onMember("work/getWorkTeacher.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject teacher : teachers(s, p.get("class_id"))) {
                list.add(Lists.pick(teacher, "memid", "teacher_name"));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("teacherList", list);
            return reply;
        });
        s.onMember("work/newWork.php", (p, member) -> {
            String title = text(p.get("work_title")), teachers = text(p.get("teacher_mem_ids"));
            if (title.isEmpty()) {
                return StandInServer.fail("1", "请输入标题");
            }
            if (teachers.isEmpty()) {
                return StandInServer.fail("1", "请选择老师");
            }
            List<String> known = new ArrayList<>();
            for (JsonObject teacher : teachers(s, p.get("class_id"))) {
                known.add(teacher.get("memid").getAsString());
            }
            for (String memid : teachers.split(",")) {
                if (!known.contains(memid)) {
                    return StandInServer.fail("1", "所选老师不在本班");
                }
            }
            JsonObject reply = files(p.get("file_path"));
            if (reply != null) {
                return reply;
            }
            JsonObject work = new JsonObject();
            work.addProperty("work_id", s.nextId("works", "work_id"));
            work.addProperty("class_id", text(p.get("class_id")));
            work.add("memid", member.get("memid"));
            work.addProperty("work_title", title);
            work.addProperty("work_content", text(p.get("work_content")));
            work.addProperty("teacher_mem_ids", teachers);
            stored(s, work, p.get("file_path"));
            s.list("works").add(work);
            reply = StandInServer.ok();
            reply.add("work_id", work.get("work_id"));
            return reply;
        });
        s.onMember("WealthDocument/newWealthDocument.php", (p, member) -> {
            String title = text(p.get("title"));
            if (title.isEmpty()) {
                return StandInServer.fail("1", "请输入标题");
            }
            JsonObject reply = files(p.get("file_path"));
            if (reply != null) {
                return reply;
            }
            JsonObject document = new JsonObject();
            document.addProperty("document_id", s.nextId("documents", "document_id"));
            document.addProperty("class_id", text(p.get("class_id")));
            document.add("memid", member.get("memid"));
            document.addProperty("title", title);
            document.addProperty("content", text(p.get("content")));
            stored(s, document, p.get("file_path"));
            s.list("documents").add(document);
            reply = StandInServer.ok();
            reply.add("document_id", document.get("document_id"));
            return reply;
        });
    }

    private static List<JsonObject> teachers(StandInServer s, String class_id) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject group = s.find("classes", "class_id", class_id);
        for (JsonElement element : group == null || !group.has("teachers") ? new JsonArray() : group.getAsJsonArray("teachers")) {
            found.add(element.getAsJsonObject());
        }
        return found;
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    /** A refusal if no file is named or a named one was not uploaded, else null. */
    private static JsonObject files(String file_path) {
        if (text(file_path).isEmpty()) {
            return StandInServer.fail("1", "请选择要上传的文件");
        }
        for (String path : file_path.split(",")) {
            if (Uploads.find(path) == null) {
                return StandInServer.fail("1", "文件未上传：" + path);
            }
        }
        return null;
    }

    /** Adds the files and the time: the seed's today (newer than the seed's items, whatever day it runs) at this hour. */
    private static void stored(StandInServer s, JsonObject item, String file_path) {
        item.addProperty("file_path", file_path);
        item.addProperty("createtime", s.data.get("today").getAsString() + new SimpleDateFormat(" HH:mm").format(new Date()));
    }
}
