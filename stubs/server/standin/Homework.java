/*
 * Stand-in backend, homework and materials part: a class's teachers to hand work to, its works ("new": the
 * class's, by a teacher; "my": the member's own; searched by title, newest first, paged), a work's detail with its
 * files' type codes, its score and comments (scoring a work is a comment of module "3" to wealth/addComment.php:
 * once per member, not one's own), deleting one's own work; a class's materials (latest or the member's own,
 * searched by title), a material's detail, deleting one's own.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Homework {
    /** File extensions by the type code the app shows (1 word ... 7 picture); any other file is "8". */
    private static final String[][] TYPES = {{"doc", "docx"}, {"xls", "xlsx"}, {"ppt", "pptx"}, {"pdf"}, {"mp3"}, {"mp4"}, {"jpg", "jpeg", "png", "gif"}};

    static void register(StandInServer s) {
        s.onMember("work/getWorkList.php", (p, member) -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject work : inClass(s, "works", p.get("class_id"), "work_title", keyword)) {
                boolean wanted = "my".equals(p.get("type")) ? work.get("memid").equals(member.get("memid"))
                        : Courses.empty(p.get("teacher_mem_ids")) || Arrays.asList(work.get("teacher_mem_ids").getAsString().split(",")).contains(p.get("teacher_mem_ids"));
                if (wanted) {
                    found.add(work);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject work : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = Lists.pick(work, "work_id", "work_title", "work_content", "file_path", "createtime", "teacher_mem_ids", "memid", "class_id");
                row.add("memno", s.find("members", "memid", work.get("memid").getAsString()).get("memno"));
                row.addProperty("file_type", type(work.get("file_path").getAsString().split(",")[0]));
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("workList", list);
            return reply;
        });
        s.onMember("work/getWorkDetail.php", (p, member) -> {
            JsonObject work = s.find("works", "work_id", p.get("work_id"));
            if (work == null) {
                return StandInServer.fail("-1", "作业不存在");
            }
            JsonObject author = s.find("members", "memid", work.get("memid").getAsString());
            JsonObject detail = Lists.pick(work, "work_id", "work_title", "work_content", "file_path", "createtime", "teacher_mem_ids", "class_id");
            detail.add("memno", author.get("memno"));
            detail.add("memimg", author.get("filepath"));
            detail.addProperty("single_file_type", types(work.get("file_path").getAsString()));
            JsonArray comments = new JsonArray();
            int sum = 0;
            for (JsonObject comment : comments(s, work)) {
                comments.add(row(s, comment));
                sum += Courses.number(comment, "comment_score");
            }
            detail.addProperty("scorememnum", comments.size());
            detail.addProperty("score", comments.size() == 0 ? 0 : Math.round(sum / (float) comments.size()));
            JsonObject mine = mine(s, work, member);
            detail.addProperty("myscore", mine == null ? 0 : Courses.number(mine, "comment_score"));
            detail.addProperty("mycomment", mine == null ? "" : mine.get("comment").getAsString());
            detail.add("commentList", comments);
            JsonObject reply = StandInServer.ok();
            reply.add("workDetail", detail);
            return reply;
        });
        s.onMember("work/delwork.php", (p, member) -> deleteOwn(s, member, "works", "work_id", p.get("work_id"), "只能删除自己的作业"));
        s.onMember("WealthDocument/getDocumentList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject document : inClass(s, "documents", p.get("class_id"), "title", p.get("keyword") == null ? "" : p.get("keyword"))) {
                if (!"2".equals(p.get("type")) || document.get("memid").equals(member.get("memid"))) {
                    JsonObject row = Lists.pick(document, "document_id", "createtime");
                    row.add("document_title", document.get("title"));
                    row.add("document_content", document.get("content"));
                    row.add("memname", s.find("members", "memid", document.get("memid").getAsString()).get("memname"));
                    row.addProperty("document_type", type(document.get("file_path").getAsString().split(",")[0]));
                    list.add(row);
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("documentlist", list);
            return reply;
        });
        s.onMember("WealthDocument/getDocumentDetail.php", (p, member) -> {
            JsonObject document = s.find("documents", "document_id", p.get("document_id"));
            if (document == null) {
                return StandInServer.fail("-2", "该资料已被删除");
            }
            JsonObject reply = StandInServer.ok();
            reply.add("document_content", document.get("content"));
            reply.add("memno", s.find("members", "memid", document.get("memid").getAsString()).get("memno"));
            reply.add("file_path", document.get("file_path"));
            reply.addProperty("single_file_type", types(document.get("file_path").getAsString()));
            return reply;
        });
        s.onMember("WealthDocument/delDocument.php", (p, member) -> deleteOwn(s, member, "documents", "document_id", p.get("document_id"), "只能删除自己的资料"));
    }

    /** A score and comment on a work (wealth/addComment.php with module "3"): once per member, not on one's own work. */
    static JsonObject score(StandInServer s, Map<String, String> p, JsonObject member) {
        JsonObject work = s.find("works", "work_id", p.get("module_id"));
        if (work == null || work.get("memid").equals(member.get("memid"))) {
            return StandInServer.fail("1", "不能给自己的作业打分");
        }
        if (mine(s, work, member) != null) {
            return StandInServer.fail("1", "已经打过分了");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", s.nextId("work_comments", "comment_id"));
        comment.add("work_id", work.get("work_id"));
        comment.add("memid", member.get("memid"));
        comment.addProperty("comment", p.get("comment"));
        comment.addProperty("comment_score", p.get("comment_score"));
        comment.addProperty("isanonymous", "1".equals(p.get("isAnonymous")) ? "1" : "0");
        comment.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.list("work_comments").add(comment);
        JsonObject reply = StandInServer.ok();
        reply.add("commentDetail", row(s, comment));
        return reply;
    }

    /** Deletes the member's own work or material; another's (or none) is refused. */
    private static JsonObject deleteOwn(StandInServer s, JsonObject member, String list, String key, String id, String refusal) {
        JsonObject item = s.find(list, key, id);
        if (item == null || !item.get("memid").equals(member.get("memid"))) {
            return StandInServer.fail("1", refusal);
        }
        s.list(list).remove(item);
        return StandInServer.ok();
    }

    /** The class's works or materials whose title holds the keyword, newest first. */
    private static List<JsonObject> inClass(StandInServer s, String list, String class_id, String title, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("class_id").getAsString().equals(class_id) && item.get(title).getAsString().contains(keyword)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> item.get("createtime").getAsString()).reversed());
        return found;
    }

    /** The work's comments, newest first. */
    private static List<JsonObject> comments(StandInServer s, JsonObject work) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("work_comments")) {
            if (element.getAsJsonObject().get("work_id").equals(work.get("work_id"))) {
                found.add(0, element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The member's comment on the work, or null. */
    private static JsonObject mine(StandInServer s, JsonObject work, JsonObject member) {
        for (JsonObject comment : comments(s, work)) {
            if (comment.get("memid").equals(member.get("memid"))) {
                return comment;
            }
        }
        return null;
    }

    /** A comment as the work's detail lists it; an anonymous one without its writer's name and picture. */
    private static JsonObject row(StandInServer s, JsonObject comment) {
        JsonObject writer = s.find("members", "memid", comment.get("memid").getAsString());
        boolean anonymous = "1".equals(comment.get("isanonymous").getAsString());
        JsonObject row = Lists.pick(comment, "comment_id", "comment", "comment_score", "isanonymous", "createtime", "memid");
        row.addProperty("memno", anonymous ? "" : writer.get("memno").getAsString());
        row.addProperty("memimg", anonymous ? "" : writer.get("filepath").getAsString());
        return row;
    }

    /** The type code of a file by its extension. */
    private static String type(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        for (int i = 0; i < TYPES.length; i++) {
            if (Arrays.asList(TYPES[i]).contains(extension)) {
                return String.valueOf(i + 1);
            }
        }
        return "8";
    }

    /** The type codes of a comma-separated list of files. */
    private static String types(String paths) {
        List<String> codes = new ArrayList<>();
        for (String path : paths.split(",")) {
            codes.add(type(path));
        }
        return String.join(",", codes);
    }
}
