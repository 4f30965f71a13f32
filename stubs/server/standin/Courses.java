/*
 * Stand-in backend, course study part: course detail and study progress, collect, rating, quiz questions
 * graded against the stored answers, comments (flat and layered), likes, deletes and reports.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Courses {

    static void register(StandInServer s) {
        s.onMember("course/courseDetail.php", (p, member) -> {
            JsonObject course = s.find("courses", "course_id", p.get("course_id"));
            if (course == null) {
                return StandInServer.fail("1", "课程不存在");
            }
            JsonObject progress = progress(s, member, course);
            if (isArticle(course)) {
                progress.addProperty("course_status", "2");
            }
            JsonObject reply = StandInServer.ok();
            for (String key : course.keySet()) {
                if (!key.equals("questions")) {
                    reply.add(key, course.get(key));
                }
            }
            for (String key : new String[]{"course_status", "collect_status", "viewtime", "viewspeed", "old_score"}) {
                reply.add(key, progress.get(key));
            }
            reply.addProperty("score", score(s, course));
            reply.addProperty("hasQues", course.has("questions") && course.getAsJsonArray("questions").size() > 0 ? "1" : "0");
            return reply;
        });
        s.onMember("course/recordCourseTime.php", (p, member) -> {
            JsonObject course = s.find("courses", "course_id", p.get("course_id"));
            JsonObject progress = progress(s, member, course);
            int viewtime = number(progress, "viewtime") + parse(p.get("viewtime"));
            progress.addProperty("viewtime", String.valueOf(viewtime));
            progress.addProperty("viewspeed", String.valueOf(parse(p.get("viewspeed"))));
            boolean learned = "2".equals(course.get("course_type").getAsString())
                    ? number(progress, "viewspeed") >= number(course, "filesize")
                    : viewtime * 100 >= number(course, "duration") * number(course, "overbfb");
            if (learned) {
                progress.addProperty("course_status", "2");
            } else if (!"2".equals(progress.get("course_status").getAsString()) && (viewtime > 0 || number(progress, "viewspeed") > 0)) {
                progress.addProperty("course_status", "1");
            }
            JsonObject reply = StandInServer.ok();
            reply.add("course_status", progress.get("course_status"));
            return reply;
        });
        s.onMember("profession/collectOperate.php", (p, member) -> {
            progress(s, member, s.find("courses", "course_id", p.get("course_id"))).addProperty("collect_status", "1".equals(p.get("operate")) ? "1" : "0");
            return StandInServer.ok();
        });
        s.onMember("course/getCourseQues.php", (p, member) -> {
            JsonArray list = new JsonArray();
            int row = 1;
            for (JsonElement element : s.find("courses", "course_id", p.get("course_id")).getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject().deepCopy();
                question.remove("answer");
                question.addProperty("row_num", String.valueOf(row++));
                list.add(question);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("quesList", list);
            return reply;
        });
        s.onMember("course/commitCourseQues.php", (p, member) -> {
            JsonObject course = s.find("courses", "course_id", p.get("course_id"));
            JsonObject answers = JsonParser.parseString(p.get("answer")).getAsJsonObject();
            JsonArray questions = course.getAsJsonArray("questions");
            int right = 0;
            for (JsonElement element : questions) {
                JsonObject question = element.getAsJsonObject();
                JsonElement answer = answers.get(question.get("qstid").getAsString());
                if (answer != null && sorted(answer.getAsString()).equals(sorted(question.get("answer").getAsString()))) {
                    right++;
                }
            }
            boolean passed = right * 100 >= questions.size() * 60;
            if (passed) {
                progress(s, member, course).addProperty("course_status", "2");
            }
            JsonObject reply = StandInServer.fail("0", (passed ? "测试通过" : "测试未通过") + "，答对" + right + "题，共" + questions.size() + "题");
            reply.addProperty("course_status", passed ? "1" : "0");
            return reply;
        });
        s.onMember("wealth/addCommentLayer.php", (p, member) -> {
            JsonObject course = s.find("courses", "course_id", p.get("module_id"));
            if (!empty(p.get("comment_score"))) {
                progress(s, member, course).addProperty("old_score", p.get("comment_score"));
            }
            JsonObject reply = StandInServer.ok();
            if (!empty(p.get("comment"))) {
                JsonObject comment = addComment(s, member, p.get("module_id"), p.get("comment"), p.get("to_comment_id"), p.get("comment_score"));
                String main = comment.get("main_comment_id").getAsString();
                reply.add("comment", layered(s, member, main.isEmpty() ? comment : s.find("comments", "comment_id", main), Integer.MAX_VALUE));
            }
            return reply;
        });
        s.onMember("wealth/addComment.php", (p, member) -> {
            if ("3".equals(p.get("module"))) {
                return Homework.score(s, p, member);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("commentDetail", flat(s, member, addComment(s, member, p.get("module_id"), p.get("comment"), p.get("to_comment_id"), p.get("comment_score"))));
            return reply;
        });
        s.onMember("wealth/getFirstComment.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject comment : page(comments(s, p.get("module_id"), null), p.get("page"), p.get("limit"))) {
                list.add(flat(s, member, comment));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("commentList", list);
            return reply;
        });
        s.onMember("wealth/getCourseCommentlayer.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject comment : page(comments(s, p.get("module_id"), ""), p.get("page"), p.get("limit"))) {
                list.add(layered(s, member, comment, 3));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("commentList", list);
            return reply;
        });
        s.onMember("wealth/getCommentDetail.php", (p, member) -> {
            JsonObject reply = StandInServer.ok();
            reply.add("comment", layered(s, member, s.find("comments", "comment_id", p.get("comment_id")), Integer.MAX_VALUE));
            return reply;
        });
        s.onMember("wealth/clickGood.php", (p, member) -> {
            JsonArray likes = s.find("comments", "comment_id", p.get("comment_id")).getAsJsonArray("likes");
            likes.remove(member.get("memid"));
            if ("1".equals(p.get("operate"))) {
                likes.add(member.get("memid"));
            }
            return StandInServer.ok();
        });
        s.onMember("wealth/deleteComment.php", (p, member) -> {
            JsonObject comment = s.find("comments", "comment_id", p.get("comment_id"));
            if (comment == null || !comment.get("memid").equals(member.get("memid"))) {
                return StandInServer.fail("1", "只能删除自己的评论");
            }
            JsonArray comments = s.list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject other = comments.get(i).getAsJsonObject();
                if (other == comment || other.get("main_comment_id").getAsString().equals(p.get("comment_id"))) {
                    comments.remove(i);
                }
            }
            return StandInServer.ok();
        });
        s.onMember("report/addReport.php", (p, member) -> {
            JsonObject report = new JsonObject();
            for (String key : new String[]{"comment_id", "reason", "text", "report_type"}) {
                report.addProperty(key, p.get(key));
            }
            report.add("memid", member.get("memid"));
            s.list("reports").add(report);
            return StandInServer.ok();
        });
    }

    static boolean isArticle(JsonObject course) {
        String type = course.get("course_type").getAsString();
        return type.equals("1") || type.equals("3");
    }

    /** The member's study record of the course, made (and the course's viewers counted) on first use. */
    static JsonObject progress(StandInServer s, JsonObject member, JsonObject course) {
        JsonObject progress = record(s, member, course);
        if (progress != null) {
            return progress;
        }
        progress = new JsonObject();
        progress.add("memid", member.get("memid"));
        progress.add("course_id", course.get("course_id"));
        for (String key : new String[]{"course_status", "collect_status", "viewtime", "viewspeed"}) {
            progress.addProperty(key, "0");
        }
        progress.addProperty("old_score", "");
        s.list("progress").add(progress);
        course.addProperty("clicknum", String.valueOf(number(course, "clicknum") + 1));
        return progress;
    }

    /** The member's study record of the course, or null before there is one. */
    static JsonObject record(StandInServer s, JsonObject member, JsonObject course) {
        for (JsonElement element : s.list("progress")) {
            JsonObject progress = element.getAsJsonObject();
            if (progress.get("memid").equals(member.get("memid")) && progress.get("course_id").equals(course.get("course_id"))) {
                return progress;
            }
        }
        return null;
    }

    /** The course's score out of 10: the mean of its members' ratings, or the stored one before any rating. */
    private static String score(StandInServer s, JsonObject course) {
        int sum = 0, count = 0;
        for (JsonElement element : s.list("progress")) {
            JsonObject progress = element.getAsJsonObject();
            if (progress.get("course_id").equals(course.get("course_id")) && !empty(progress.get("old_score").getAsString())) {
                sum += number(progress, "old_score");
                count++;
            }
        }
        return count == 0 ? course.get("score").getAsString() : String.valueOf(Math.round(sum / (double) count));
    }

    private static JsonObject addComment(StandInServer s, JsonObject member, String course_id, String text, String to_comment_id, String score) {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", s.nextId("comments", "comment_id"));
        comment.addProperty("module_id", course_id);
        comment.add("memid", member.get("memid"));
        comment.addProperty("comment", text);
        comment.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonObject to = empty(to_comment_id) ? null : s.find("comments", "comment_id", to_comment_id);
        comment.addProperty("to_comment_id", to == null ? "" : to_comment_id);
        comment.addProperty("main_comment_id", to == null ? "" : to.get("main_comment_id").getAsString().isEmpty() ? to_comment_id : to.get("main_comment_id").getAsString());
        comment.addProperty("comment_score", score == null ? "" : score);
        comment.add("likes", new JsonArray());
        s.list("comments").add(comment);
        return comment;
    }

    /** The course's comments, newest first; with main set, only those under that comment ("" for top-level ones). */
    private static java.util.List<JsonObject> comments(StandInServer s, String course_id, String main) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : s.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("module_id").getAsString().equals(course_id) && (main == null || comment.get("main_comment_id").getAsString().equals(main))) {
                list.add(0, comment);
            }
        }
        return list;
    }

    /** One page (1-based) of limit items; all of them when limit is empty. */
    static java.util.List<JsonObject> page(java.util.List<JsonObject> list, String page, String limit) {
        if (empty(limit)) {
            return list;
        }
        int size = Integer.parseInt(limit), from = (Math.max(parse(page), 1) - 1) * size;
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** A comment as the flat lists show it (getDiscussDetailModel). */
    private static JsonObject flat(StandInServer s, JsonObject member, JsonObject comment) {
        JsonObject author = s.find("members", "memid", comment.get("memid").getAsString());
        JsonObject to = s.find("comments", "comment_id", comment.get("to_comment_id").getAsString());
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"comment_id", "comment", "memid", "createtime", "comment_score", "to_comment_id"}) {
            reply.add(key, comment.get(key));
        }
        reply.add("memno", author.get("memno"));
        reply.add("memimg", author.get("filepath"));
        reply.addProperty("to_memno", to == null ? "" : s.find("members", "memid", to.get("memid").getAsString()).get("memno").getAsString());
        JsonArray likes = comment.getAsJsonArray("likes");
        reply.addProperty("isclickgood", likes.contains(member.get("memid")) ? 1 : 0);
        reply.addProperty("clickgoodcount", likes.size());
        return reply;
    }

    /** A top-level comment with (up to max of) its replies, as the layered lists show it (getCourseCommentlayerModel). */
    private static JsonObject layered(StandInServer s, JsonObject member, JsonObject comment, int max) {
        JsonObject reply = flat(s, member, comment);
        reply.addProperty("isclickgood", reply.get("isclickgood").getAsString());
        reply.addProperty("clickgoodcount", reply.get("clickgoodcount").getAsString());
        java.util.List<JsonObject> children = comments(s, comment.get("module_id").getAsString(), comment.get("comment_id").getAsString());
        JsonArray childComment = new JsonArray();
        for (JsonObject child : children.subList(0, Math.min(max, children.size()))) {
            childComment.add(flat(s, member, child));
        }
        reply.add("childComment", childComment);
        reply.addProperty("childTotal", String.valueOf(children.size()));
        return reply;
    }

    static String sorted(String answer) {
        String[] parts = answer.split(",");
        Arrays.sort(parts);
        return String.join(",", parts);
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int number(JsonObject object, String key) {
        return object.has(key) ? parse(object.get(key).getAsString()) : 0;
    }
}
