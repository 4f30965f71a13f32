/*
 * Stand-in backend, exam part: a class's subjects, practice one question at a time by type (rounds), answer
 * records, collections and the wrong-question book, class and mock papers with drafts, graded against the
 * stored answers, and questionnaires.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Exams {
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "简答题", "判断题"};
    private static final String[] QUESTION_KEYS = {"qstid", "qstdesc", "qsttype", "analysis", "qstpic",
            "option1", "option2", "option3", "option4", "option5", "option6"};

    static void register(StandInServer s) {
        s.onMember("newexam/getExamList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject subject : Courses.page(where(s, "subjects", "class_id", p.get("class_id")), p.get("page"), p.get("limit"))) {
                list.add(pick(subject, "subject_id", "subject_name"));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("subjectList", list);
            return reply;
        });
        s.onMember("newexam/examFirstPage.php", (p, member) -> {
            JsonObject reply = StandInServer.ok();
            reply.addProperty("yizuo", String.valueOf(mine(s, "records", member, p.get("subject_id")).size()));
            reply.addProperty("isHasPaper", paper(s, p.get("subject_id"), "class", null) == null ? "0" : "1");
            return reply;
        });
        s.onMember("newexam/getPracQues.php", (p, member) -> {
            List<JsonObject> questions = where(s, "questions", "subject_id", p.get("subject_id"));
            questions.removeIf(q -> !q.get("qsttype").getAsString().equals(p.get("qsttype")));
            if (questions.isEmpty()) {
                return StandInServer.fail("-2", "暂无试题");
            }
            // A round gives each question of the type once; the first one of a new round says so.
            JsonArray round = round(member, p.get("subject_id"), p.get("qsttype"));
            JsonObject next = null;
            for (JsonObject question : questions) {
                if (next == null && !round.contains(question.get("qstid"))) {
                    next = question;
                }
            }
            boolean restart = next == null;
            if (restart) {
                round.asList().clear();
                next = questions.get(0);
            }
            JsonObject reply = pick(next, QUESTION_KEYS);
            reply.addProperty("returncode", "0");
            reply.addProperty("is_collect", collect(s, member, next) == null ? "0" : "1");
            reply.addProperty("isLastQues", restart ? "1" : "0");
            return reply;
        });
        s.onMember("newexam/commitPracQues.php", (p, member) -> {
            JsonObject question = s.find("questions", "qstid", p.get("qstid"));
            boolean right = right(question, p.get("mem_answer"));
            JsonArray round = round(member, p.get("subject_id"), question.get("qsttype").getAsString());
            if (!round.contains(question.get("qstid"))) {
                round.add(question.get("qstid"));
            }
            JsonObject record = upsert(s, "records", member, question);
            record.addProperty("mem_answer", p.get("mem_answer"));
            if (!right && !question.get("qsttype").getAsString().equals("3")) {
                upsert(s, "wrongs", member, question).addProperty("mem_answer", p.get("mem_answer"));
            }
            JsonObject reply = StandInServer.ok();
            reply.addProperty("correct", right ? "1" : "0");
            reply.add("answer", question.get("answer"));
            return reply;
        });
        s.onMember("newexam/collectOperate.php", (p, member) -> {
            JsonObject question = s.find("questions", "qstid", p.get("qstid"));
            s.list("collects").remove(collect(s, member, question));
            if ("1".equals(p.get("operate"))) {
                upsert(s, "collects", member, question);
                return StandInServer.fail("0", "收藏成功");
            }
            return StandInServer.fail("0", "取消收藏成功");
        });
        s.onMember("newexam/getQuesTypeNumList.php", (p, member) -> typeCounts(s, member, p.get("subject_id"), "collects", "qsttype", "qsttype_name"));
        s.onMember("newexam/getQuesListByType.php", (p, member) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : mine(s, "2".equals(p.get("type")) ? "collects" : "records", member, p.get("subject_id"))) {
                JsonObject question = s.find("questions", "qstid", row.get("qstid").getAsString());
                if (Courses.empty(p.get("qsttype")) || question.get("qsttype").getAsString().equals(p.get("qsttype"))) {
                    JsonObject item = pick(question, QUESTION_KEYS);
                    item.add("answer", question.get("answer"));
                    JsonObject record = find(s, "records", member, question);
                    item.addProperty("mem_answer", record == null ? "" : record.get("mem_answer").getAsString());
                    found.add(item);
                }
            }
            JsonArray list = new JsonArray();
            Courses.page(found, p.get("page"), p.get("limit")).forEach(list::add);
            JsonObject reply = StandInServer.ok();
            reply.add("quesList", list);
            return reply;
        });
        s.onMember("newexamWrongs/wrongList.php", (p, member) -> {
            JsonObject reply = typeCounts(s, member, p.get("subject_id"), "wrongs", "question_type", "question_type_name");
            return reply.getAsJsonArray("quesTypeNumList").size() == 0 ? StandInServer.fail("-2", "暂无错题") : reply;
        });
        s.onMember("newexamWrongs/getWrongListByType.php", (p, member) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject wrong : mine(s, "wrongs", member, p.get("subject_id"))) {
                JsonObject question = s.find("questions", "qstid", wrong.get("qstid").getAsString());
                if (question.get("qsttype").getAsString().equals(p.get("question_type"))) {
                    JsonObject item = pick(question, QUESTION_KEYS);
                    for (String key : new String[]{"wrong_id", "mem_answer", "answer_time"}) {
                        item.add(key, wrong.get(key));
                    }
                    item.add("answer", question.get("answer"));
                    item.addProperty("collect_flag", collect(s, member, question) == null ? "0" : "1");
                    found.add(item);
                }
            }
            JsonArray list = new JsonArray();
            Courses.page(found, p.get("page"), p.get("limit")).forEach(list::add);
            JsonObject reply = StandInServer.ok();
            reply.add("quesList", list);
            return reply;
        });
        s.onMember("newexamWrongs/deleteWrongRecord.php", (p, member) -> {
            JsonObject wrong = s.find("wrongs", "wrong_id", p.get("wrong_id"));
            if (wrong == null || !wrong.get("memid").equals(member.get("memid"))) {
                return StandInServer.fail("-1", "错题不存在");
            }
            s.list("wrongs").remove(wrong);
            return StandInServer.fail("0", "删除成功");
        });
        s.onMember("newexam/getPaperList.php", (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject paper : where(s, "papers", "subject_id", p.get("subject_id"))) {
                if (paper.get("kind").getAsString().equals("mock")) {
                    JsonObject row = pick(paper, "exam_id", "exam_name", "create_time");
                    row.addProperty("times", String.valueOf(sittings(s, member, paper)));
                    row.addProperty("iskeeped", draft(s, member, paper) == null ? "0" : "1");
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                return StandInServer.fail("-2", "暂无试卷");
            }
            JsonObject reply = StandInServer.ok();
            reply.add("paperList", list);
            return reply;
        });
        s.onMember("newexam/doClassPaper.php", (p, member) -> sit(s, member, paper(s, p.get("subject_id"), "class", null), "paperList"));
        s.onMember("newexam/doSimulatePaper.php", (p, member) -> sit(s, member, paper(s, p.get("subject_id"), "mock", p.get("exam_id")), "paperList"));
        s.onMember("newexam/doQuestionnaire.php", (p, member) -> {
            JsonObject questionnaire = s.find("papers", "exam_id", p.get("ques_id"));
            if (find(s, "sittings", member, questionnaire) != null) {
                return StandInServer.fail("-1", "您已提交过该问卷");
            }
            return sit(s, member, questionnaire, "paperInfoList");
        });
        s.onMember("newexam/keepPaper.php", (p, member) -> {
            JsonObject draft = upsert(s, "drafts", member, s.find("papers", "exam_id", p.get("exam_id")));
            draft.add("answers", JsonParser.parseString(p.get("paper_answer")));
            draft.addProperty("remain_time", p.get("remain_time"));
            return StandInServer.fail("0", "保存成功");
        });
        s.onMember("newexam/commitQuestionnaire.php", (p, member) -> {
            upsert(s, "sittings", member, s.find("papers", "exam_id", p.get("ques_id"))).add("answers", JsonParser.parseString(p.get("answers")));
            return StandInServer.fail("0", "提交成功");
        });
        s.onMember("newexam/commitPaper.php", (p, member) -> commit(s, member, s.find("papers", "exam_id", p.get("exam_id")), p));
        s.onMember("geniiCustom/getQuestList.php", (p, member) -> {
            List<JsonObject> found = where(s, "papers", "class_id", p.get("class_id"));
            found.removeIf(paper -> !paper.get("kind").getAsString().equals("questionnaire"));
            JsonArray list = new JsonArray();
            for (JsonObject paper : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = new JsonObject();
                row.add("ques_id", paper.get("exam_id"));
                row.add("ques_name", paper.get("exam_name"));
                row.add("createtime", paper.get("create_time"));
                row.addProperty("hasdone", find(s, "sittings", member, paper) == null ? "0" : "1");
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("questList", list);
            return reply;
        });
    }

    /** A paper's questions for sitting it, with the member's saved draft (answers and time left) if there is one. */
    private static JsonObject sit(StandInServer s, JsonObject member, JsonObject paper, String listName) {
        if (paper == null) {
            return StandInServer.fail("-2", "暂无试卷");
        }
        JsonObject draft = draft(s, member, paper);
        JsonArray list = new JsonArray();
        int row = 1;
        for (JsonElement id : paper.getAsJsonArray("questions")) {
            JsonObject item = pick(s.find("questions", "qstid", id.getAsString()), QUESTION_KEYS);
            item.addProperty("row_num", String.valueOf(row++));
            JsonElement saved = draft == null || !draft.has("answers") ? null : draft.getAsJsonObject("answers").get(id.getAsString());
            item.addProperty("mem_answer", saved == null ? "" : saved.getAsString());
            list.add(item);
        }
        JsonObject reply = StandInServer.ok();
        reply.add(listName, list);
        reply.add("paperTime", paper.get("paperTime"));
        reply.addProperty("remainTime", draft != null && draft.has("remain_time") ? draft.get("remain_time").getAsString() : paper.get("paperTime").getAsString());
        reply.addProperty("isKeep", draft == null ? "0" : "1");
        reply.add("examId", paper.get("exam_id"));
        reply.add("ischeat", paper.get("ischeat"));
        reply.add("exam_name", paper.get("exam_name"));
        return reply;
    }

    /** Grades the answers: the choice questions against the stored answers; short answers wait for a teacher. */
    private static JsonObject commit(StandInServer s, JsonObject member, JsonObject paper, Map<String, String> p) {
        JsonObject answers = JsonParser.parseString(p.get("paper_answer")).getAsJsonObject();
        JsonArray questions = paper.getAsJsonArray("questions");
        int right = 0;
        boolean judgeAll = true;
        for (JsonElement id : questions) {
            JsonObject question = s.find("questions", "qstid", id.getAsString());
            boolean judged = !question.get("qsttype").getAsString().equals("3");
            judgeAll &= judged;
            JsonElement answer = answers.get(id.getAsString());
            if (judged && answer != null && right(question, answer.getAsString())) {
                right++;
            }
        }
        int score = right * 100 / questions.size();
        s.list("drafts").remove(draft(s, member, paper));
        JsonObject sitting = upsert(s, "sittings", member, paper);
        sitting.addProperty("times", String.valueOf(Courses.number(sitting, "times") + 1));
        JsonObject reply = StandInServer.ok();
        reply.addProperty("score", String.valueOf(score));
        reply.addProperty("use_time", String.valueOf(paper.get("paperTime").getAsInt() - Courses.parse(p.get("remain_time"))));
        reply.addProperty("isJudgeAll", judgeAll ? "1" : "0");
        reply.addProperty("advice", score >= 90 ? "成绩优秀，继续保持" : score >= 60 ? "成绩合格，还有提升空间" : "成绩不合格，请加强练习");
        reply.add("times", sitting.get("times"));
        return reply;
    }

    /** The choice questions are right when the picks are the answer's; a short answer counts once it is not empty. */
    private static boolean right(JsonObject question, String answer) {
        if (question.get("qsttype").getAsString().equals("3")) {
            return !Courses.empty(answer);
        }
        return !Courses.empty(answer) && Courses.sorted(answer).equals(Courses.sorted(question.get("answer").getAsString()));
    }

    /** The member's rows of a list (records, collects, wrongs) by question type, counted. */
    private static JsonObject typeCounts(StandInServer s, JsonObject member, String subject_id, String list, String typeKey, String nameKey) {
        int[] counts = new int[TYPE_NAMES.length];
        for (JsonObject row : mine(s, list, member, subject_id)) {
            counts[Courses.parse(s.find("questions", "qstid", row.get("qstid").getAsString()).get("qsttype").getAsString())]++;
        }
        JsonArray types = new JsonArray();
        for (int type = 1; type < counts.length; type++) {
            if (counts[type] > 0) {
                JsonObject item = new JsonObject();
                item.addProperty(typeKey, String.valueOf(type));
                item.addProperty(nameKey, TYPE_NAMES[type]);
                item.addProperty("collect_num", String.valueOf(counts[type]));
                types.add(item);
            }
        }
        JsonObject reply = StandInServer.ok();
        reply.add("quesTypeNumList", types);
        return reply;
    }

    private static JsonArray round(JsonObject member, String subject_id, String qsttype) {
        String key = "round/" + subject_id + "/" + qsttype;
        if (!member.has(key)) {
            member.add(key, new JsonArray());
        }
        return member.getAsJsonArray(key);
    }

    private static JsonObject paper(StandInServer s, String subject_id, String kind, String exam_id) {
        for (JsonObject paper : where(s, "papers", "subject_id", subject_id)) {
            if (paper.get("kind").getAsString().equals(kind) && (exam_id == null || paper.get("exam_id").getAsString().equals(exam_id))) {
                return paper;
            }
        }
        return null;
    }

    private static int sittings(StandInServer s, JsonObject member, JsonObject paper) {
        JsonObject sitting = find(s, "sittings", member, paper);
        return sitting == null ? 0 : Courses.number(sitting, "times");
    }

    private static JsonObject draft(StandInServer s, JsonObject member, JsonObject paper) {
        return find(s, "drafts", member, paper);
    }

    private static JsonObject collect(StandInServer s, JsonObject member, JsonObject question) {
        return find(s, "collects", member, question);
    }

    /** The member's row in a list about a question (by qstid) or a paper (by exam_id), or null. */
    private static JsonObject find(StandInServer s, String list, JsonObject member, JsonObject about) {
        String key = about.has("qstid") ? "qstid" : "exam_id";
        for (JsonElement element : s.list(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("memid").equals(member.get("memid")) && row.get(key).equals(about.get(key))) {
                return row;
            }
        }
        return null;
    }

    /** The member's row about a question or paper, made (newest first, with its subject and time) on first use. */
    private static JsonObject upsert(StandInServer s, String list, JsonObject member, JsonObject about) {
        JsonObject row = find(s, list, member, about);
        if (row == null) {
            row = new JsonObject();
            String key = about.has("qstid") ? "qstid" : "exam_id";
            if (list.equals("wrongs")) {
                row.addProperty("wrong_id", s.nextId("wrongs", "wrong_id"));
            }
            row.add("memid", member.get("memid"));
            row.add(key, about.get(key));
            row.add("subject_id", about.get("subject_id"));
            s.list(list).add(row);
        }
        row.addProperty("answer_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return row;
    }

    /** The member's rows of a list for a subject, newest first. */
    private static List<JsonObject> mine(StandInServer s, String list, JsonObject member, String subject_id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("memid").equals(member.get("memid")) && row.get("subject_id").getAsString().equals(subject_id)) {
                found.add(0, row);
            }
        }
        return found;
    }

    private static List<JsonObject> where(StandInServer s, String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.add(key, from.has(key) ? from.get(key) : new JsonPrimitive(""));
        }
        return row;
    }
}
