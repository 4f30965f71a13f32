/*
 * Stand-in backend, course list part: a class's themes and posts, its video and audio courses by theme or post
 * (sorted, filtered by the member's study status, paged), the read-party list searched by title, and columns
 * with their sections and each section's courses. A course is in a list by its "list" field.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Lists {

    static void register(StandInServer s) {
        s.onMember("course/getThemeList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("themes")) {
                JsonObject theme = element.getAsJsonObject();
                if (theme.get("class_id").getAsString().equals(p.get("class_id")) && theme.get("title_type").getAsString().equals(p.get("title_type"))) {
                    list.add(pick(theme, "theme", "theme_name"));
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("themelist", list);
            return reply;
        });
        s.onMember("course/getCourseList.php", (p, member) -> courses(s, p, member, "video"));
        s.onMember("course/getAudioCourseList.php", (p, member) -> courses(s, p, member, "audio"));
        s.onMember("geniiCustom/getReadPartyList.php", (p, member) -> {
            String title = p.get("title") == null ? "" : p.get("title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : inList(s, p.get("class_id"), "readparty")) {
                if (course.get("title").getAsString().contains(title)) {
                    found.add(course);
                }
            }
            found.sort(Comparator.comparing((JsonObject c) -> c.get("date").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject course : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = pick(course, "course_id", "course_type", "title", "teacher_name", "course_brief", "clicknum", "pic_path");
                row.add("create_time", course.get("date"));
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("readPartyList", list);
            return reply;
        });
        s.onMember("geniiCustom/getColumnList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("columns")) {
                JsonObject column = element.getAsJsonObject();
                if (column.get("class_id").getAsString().equals(p.get("class_id"))) {
                    list.add(pick(column, "column_id", "column_name", "pic_path", "subhead", "create_time"));
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("columnList", list);
            return reply;
        });
        s.onMember("geniiCustom/columnDetail.php", (p, member) -> {
            JsonObject column = s.find("columns", "column_id", p.get("column_id"));
            if (column == null) {
                return StandInServer.fail("-1", "专栏不存在");
            }
            JsonArray sections = new JsonArray();
            for (JsonElement element : s.list("sections")) {
                JsonObject section = element.getAsJsonObject();
                if (section.get("column_id").equals(column.get("column_id"))) {
                    sections.add(pick(section, "section_id", "section_name"));
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("class_id", column.get("class_id"));
            reply.add("column_name", column.get("column_name"));
            reply.add("pic_path", column.get("pic_path"));
            reply.add("sectionList", sections);
            return reply;
        });
        s.onMember("geniiCustom/sectionDetail.php", (p, member) -> {
            JsonObject section = s.find("sections", "section_id", p.get("section_id"));
            if (section == null) {
                return StandInServer.fail("1", "栏目不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("courses")) {
                JsonObject course = s.find("courses", "course_id", id.getAsString());
                JsonObject row = pick(course, "course_id", "course_type", "title", "clicknum", "pic_path");
                row.add("create_time", course.get("date"));
                row.addProperty("course_status", status(s, member, course));
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("courseList", list);
            return reply;
        });
    }

    /** Video or audio courses of a class in one theme (theme_type "1") or post ("2"), sorted, filtered by status and paged. */
    private static JsonObject courses(StandInServer s, java.util.Map<String, String> p, JsonObject member, String kind) {
        String group = "2".equals(p.get("theme_type")) ? "post" : "theme";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : inList(s, p.get("class_id"), kind)) {
            if (course.get(group).getAsString().equals(p.get("theme"))
                    && (Courses.empty(p.get("course_status")) || status(s, member, course).equals(p.get("course_status")))) {
                found.add(course);
            }
        }
        // order_type "1"/"2": by date, oldest/newest first; "3"/"4": by viewers, fewest/most first.
        String order = p.get("order_type") == null ? "2" : p.get("order_type");
        Comparator<JsonObject> by = order.equals("3") || order.equals("4")
                ? Comparator.comparingInt(c -> Courses.number(c, "clicknum"))
                : Comparator.comparing(c -> c.get("date").getAsString());
        found.sort(order.equals("2") || order.equals("4") ? by.reversed() : by);
        JsonArray list = new JsonArray();
        for (JsonObject course : Courses.page(found, p.get("page"), p.get("limit"))) {
            list.add(row(s, member, course));
        }
        JsonObject reply = StandInServer.ok();
        reply.add("courseList", list);
        return reply;
    }

    /** A video or audio course as the lists show it, with the member's study status. */
    static JsonObject row(StandInServer s, JsonObject member, JsonObject course) {
        JsonObject row = pick(course, "course_id", "course_type", "title", "clicknum", "pic_path");
        row.add("datetime", course.get("date"));
        row.addProperty("course_status", status(s, member, course));
        return row;
    }

    static List<JsonObject> inList(StandInServer s, String class_id, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.has("list") && course.get("list").getAsString().equals(kind) && course.get("class_id").getAsString().equals(class_id)) {
                found.add(course);
            }
        }
        return found;
    }

    /** The member's study status of the course, "0" (not studied) before there is a study record. */
    static String status(StandInServer s, JsonObject member, JsonObject course) {
        JsonObject progress = Courses.record(s, member, course);
        return progress == null ? "0" : progress.get("course_status").getAsString();
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.add(key, from.get(key));
        }
        return row;
    }
}
