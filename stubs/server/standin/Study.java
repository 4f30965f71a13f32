/*
 * Stand-in backend, study progress part: a member's study figures in a class (since joining, this week, this
 * month), the class's figures, its students by this week's learning status, and a member's unfinished courses
 * and lives of a period. A lesson is one of the class's courses (finished when its study record says "2") or
 * lives (finished when its replay has been watched through); a week's or month's lessons are those dated in it,
 * counted from the seed's "today".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Study {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    static void register(StandInServer s) {
        s.onMember("classLearn/getMyLearnInfo.php", (p, member) -> {
            List<JsonObject> lessons = lessons(s, p.get("class_id"), "0");
            int done = finished(s, member, lessons), seconds = 0, passed = 0;
            for (JsonObject lesson : lessons) {
                JsonObject record = lesson.has("live_id") ? Lives.record(s, member, lesson.get("live_id").getAsString()) : Courses.record(s, member, lesson);
                seconds += record == null ? 0 : Courses.number(record, lesson.has("live_id") ? "time" : "viewtime");
            }
            for (JsonObject other : members(s, p.get("class_id"))) {
                passed += finished(s, other, lessons) < done ? 1 : 0;
            }
            LocalDate today = today(s), joined = LocalDate.parse(member.get("jointime").getAsString());
            JsonObject reply = StandInServer.ok();
            reply.add("jointime", member.get("jointime"));
            reply.addProperty("joinday", String.valueOf(ChronoUnit.DAYS.between(joined, today)));
            reply.addProperty("wkzs", String.valueOf(lessons.size()));
            reply.addProperty("yxwksl", String.valueOf(done));
            reply.addProperty("dxwks", String.valueOf(lessons.size() - done));
            reply.addProperty("times", String.valueOf(seconds / 60));
            reply.addProperty("xxcgrs", String.valueOf(passed));
            period(s, reply, "bz", member, p.get("class_id"), "1");
            period(s, reply, "by", member, p.get("class_id"), "2");
            return reply;
        });
        s.onMember("classLearn/getClassLearnInfo.php", (p, member) -> {
            List<JsonObject> lessons = lessons(s, p.get("class_id"), "0"), week = lessons(s, p.get("class_id"), "1"), month = lessons(s, p.get("class_id"), "2");
            List<JsonObject> students = members(s, p.get("class_id"));
            int all = 0;
            int[] byStatus = new int[3], byShare = new int[5];
            for (JsonObject student : students) {
                all += finished(s, student, lessons) == lessons.size() ? 1 : 0;
                byStatus[Integer.parseInt(learnzt(s, student, week))]++;
                int share = percent(finished(s, student, month), month.size());
                byShare[share == 0 ? 0 : share < 50 ? 1 : share < 80 ? 2 : share < 100 ? 3 : 4]++;
            }
            JsonObject weekly = new JsonObject();
            weekly.addProperty("wxx", String.valueOf(byStatus[0]));
            weekly.addProperty("xxz", String.valueOf(byStatus[1]));
            weekly.addProperty("yxw", String.valueOf(byStatus[2]));
            weekly.addProperty("viewflag", week.isEmpty() ? "0" : "1");
            JsonArray stages = new JsonArray();
            String[] names = {"0%", "1%-49%", "50%-79%", "80%-99%", "100%"};
            for (int i = 0; i < names.length; i++) {
                JsonObject stage = new JsonObject();
                stage.addProperty("sl", String.valueOf(byShare[i]));
                stage.addProperty("bfb", String.valueOf(percent(byShare[i], students.size())));
                stage.addProperty("bfbms", names[i]);
                stages.add(stage);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("kbsj", s.find("classes", "class_id", p.get("class_id")).get("create_time"));
            reply.addProperty("xyzs", String.valueOf(students.size()));
            reply.addProperty("wkzs", String.valueOf(lessons.size()));
            reply.addProperty("qbxw", String.valueOf(all));
            reply.add("bzwkList", weekly);
            reply.add("byxxList", stages);
            return reply;
        });
        s.onMember("classLearn/getStudentListByZt.php", (p, member) -> {
            List<JsonObject> week = lessons(s, p.get("class_id"), "1");
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject student : members(s, p.get("class_id"))) {
                if (learnzt(s, student, week).equals(p.get("learnzt"))
                        && (student.get("memname").getAsString().contains(keyword) || student.get("realname").getAsString().contains(keyword))) {
                    found.add(student);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject student : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = Lists.pick(student, "memname", "realname");
                int done = finished(s, student, week);
                row.addProperty("learnzt", learnzt(s, student, week));
                row.addProperty("bfb", String.valueOf(percent(done, week.size())));
                row.addProperty("bfbms", "本周已学完" + done + "/" + week.size() + "节");
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("studentList", list);
            return reply;
        });
        s.onMember("classLearn/getWwcCourse.php", (p, member) -> {
            List<JsonObject> unfinished = new ArrayList<>();
            for (JsonObject lesson : lessons(s, p.get("class_id"), p.get("mon"))) {
                if (lesson.has("live_id") == "2".equals(p.get("type")) && !finished(s, member, lesson)) {
                    unfinished.add(lesson);
                }
            }
            unfinished.sort(Comparator.comparing((JsonObject lesson) -> lesson.get("date").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject lesson : Courses.page(unfinished, p.get("page"), p.get("limit"))) {
                JsonObject row;
                if (lesson.has("live_id")) {
                    row = Lists.pick(lesson, "live_id", "live_status", "title", "popularity", "date", "cover", "device_type");
                    row.add("memno", s.find("members", "memid", lesson.get("memid").getAsString()).get("memno"));
                } else {
                    row = Lists.pick(lesson, "course_id", "course_type", "title", "clicknum", "pic_path");
                    row.add("release_date", lesson.get("date"));
                    row.addProperty("course_status", Lists.status(s, member, lesson));
                }
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("courseList", list);
            return reply;
        });
    }

    private static LocalDate today(StandInServer s) {
        return LocalDate.parse(s.data.get("today").getAsString());
    }

    /** The first and last day of the period: mon "1" this week (Monday to Sunday), "2" this month, else none. */
    private static LocalDate[] period(StandInServer s, String mon) {
        LocalDate today = today(s);
        if ("1".equals(mon)) {
            return new LocalDate[]{today.with(DayOfWeek.MONDAY), today.with(DayOfWeek.SUNDAY)};
        }
        return "2".equals(mon) ? new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())} : null;
    }

    /** The member's figures of one period under the prefix: lessons done and to do, share done, first and last day. */
    private static void period(StandInServer s, JsonObject reply, String prefix, JsonObject member, String class_id, String mon) {
        List<JsonObject> lessons = lessons(s, class_id, mon);
        int done = finished(s, member, lessons);
        LocalDate[] days = period(s, mon);
        reply.addProperty(prefix + "xxwks", String.valueOf(done));
        reply.addProperty(prefix + "dxwks", String.valueOf(lessons.size() - done));
        reply.addProperty(prefix + "wcbfb", String.valueOf(percent(done, lessons.size())));
        reply.addProperty(prefix + "btime", days[0].format(SHOWN));
        reply.addProperty(prefix + "etime", days[1].format(SHOWN));
    }

    /** The class's courses and lives dated in the period of mon ("0": all of them). */
    private static List<JsonObject> lessons(StandInServer s, String class_id, String mon) {
        LocalDate[] days = period(s, mon);
        List<JsonObject> found = new ArrayList<>();
        for (String kind : new String[]{"courses", "lives"}) {
            for (JsonElement element : s.list(kind)) {
                JsonObject lesson = element.getAsJsonObject();
                LocalDate date = LocalDate.parse(lesson.get("date").getAsString());
                if (lesson.get("class_id").getAsString().equals(class_id)
                        && (days == null || !date.isBefore(days[0]) && !date.isAfter(days[1]))) {
                    found.add(lesson);
                }
            }
        }
        return found;
    }

    private static List<JsonObject> members(StandInServer s, String class_id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list("members")) {
            if (element.getAsJsonObject().get("class_id").getAsString().equals(class_id)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static boolean finished(StandInServer s, JsonObject member, JsonObject lesson) {
        return lesson.has("live_id") ? Lives.watched(s, member, lesson) : "2".equals(Lists.status(s, member, lesson));
    }

    private static int finished(StandInServer s, JsonObject member, List<JsonObject> lessons) {
        int done = 0;
        for (JsonObject lesson : lessons) {
            done += finished(s, member, lesson) ? 1 : 0;
        }
        return done;
    }

    /** A student's learning status in the lessons: "0" none finished, "2" all finished, "1" some. */
    private static String learnzt(StandInServer s, JsonObject member, List<JsonObject> lessons) {
        int done = finished(s, member, lessons);
        return done == 0 ? "0" : done == lessons.size() ? "2" : "1";
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }
}
