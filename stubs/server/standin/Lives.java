/*
 * Stand-in backend, live part: a live's room (its info, the gifts with their prices and the member's balance),
 * chat lines and gifts handed to the chat server for the live's group, likes, the time watched, and a past
 * live's replay videos and comments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lives {

    static void register(StandInServer s) {
        s.onMember("wealthVod/getLiveInfo.php", (p, member) -> {
            JsonObject live = s.find("lives", "live_id", p.get("live_id"));
            if (live == null || !"1".equals(live.get("live_status").getAsString())) {
                return StandInServer.fail("1", "直播已经结束");
            }
            JsonObject host = s.find("members", "memid", live.get("memid").getAsString());
            JsonObject info = Lists.pick(live, "title", "playurl", "groupid", "play_type", "device_type", "directcode", "times", "notice", "live_status");
            info.add("memno", host.get("memno"));
            info.add("filepath", host.get("filepath"));
            info.add("membal", member.get("gold"));
            info.addProperty("total_online", String.valueOf(s.chat.online(live.get("groupid").getAsString())));
            info.addProperty("is_clickgood", live.getAsJsonArray("likes").contains(member.get("memid")) ? "1" : "0");
            JsonObject reply = StandInServer.ok();
            reply.add("liveInfo", info);
            reply.add("giftList", s.list("gifts"));
            return reply;
        });
        s.onMember("vod/addComment.php", (p, member) -> {
            JsonObject live = s.find("lives", "live_id", p.get("live_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", s.nextId("live_comments", "comment_id"));
            comment.addProperty("live_id", p.get("live_id"));
            comment.add("memid", member.get("memid"));
            comment.addProperty("comment", p.get("comment"));
            comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("live_comments").add(comment);
            if (!Courses.empty(p.get("socketid"))) {
                Map<String, String> chat = new HashMap<>();
                chat.put("content", Chat.escaped(p.get("comment")));
                chat.put("memname", Chat.escaped(member.get("memname").getAsString()));
                chat.put("type", member.get("memid").equals(live.get("memid")) ? "0" : "1");
                s.chat.toGroup(live.get("groupid").getAsString(), "chat", chat);
            }
            JsonObject reply = row(s, comment);
            reply.addProperty("returncode", "0");
            return reply;
        });
        s.onMember("vod/clickgood.php", (p, member) -> {
            JsonArray likes = s.find("lives", "live_id", p.get("live_id")).getAsJsonArray("likes");
            likes.remove(member.get("memid"));
            likes.add(member.get("memid"));
            return StandInServer.ok();
        });
        s.onMember("vod/sendFlower.php", (p, member) -> {
            JsonObject live = s.find("lives", "live_id", p.get("live_id"));
            int amount = Courses.parse(p.get("gift_amount"));
            int price = s.list("gifts").get(Courses.parse(p.get("gift_type")) - 1).getAsJsonObject().get("gold_amt").getAsInt() * amount;
            int gold = member.get("gold").getAsInt();
            if (price > gold) {
                return StandInServer.fail("1", "余额不足");
            }
            member.addProperty("gold", String.valueOf(gold - price));
            live.addProperty("total_gold", String.valueOf(live.get("total_gold").getAsInt() + price));
            Map<String, String> gift = new HashMap<>();
            gift.put("gift_amount", String.valueOf(amount));
            gift.put("gift_type", p.get("gift_type"));
            gift.put("memname", Chat.escaped(member.get("memname").getAsString()));
            gift.put("total_gold", live.get("total_gold").getAsString());
            s.chat.toGroup(live.get("groupid").getAsString(), "gift", gift);
            Map<String, String> balance = new HashMap<>();
            balance.put("gold", member.get("gold").getAsString());
            s.chat.toClient(p.get("socketid"), "gold", balance);
            return StandInServer.ok();
        });
        s.onMember("vod/recordLiveCourseTime.php", (p, member) -> {
            JsonObject record = record(s, member, p.get("live_id"));
            if (record == null) {
                record = new JsonObject();
                record.add("memid", member.get("memid"));
                record.addProperty("live_id", p.get("live_id"));
                s.list("live_progress").add(record);
            }
            record.addProperty("time", p.get("time"));
            return StandInServer.ok();
        });
        s.onMember("vod/getVideoPlayList.php", (p, member) -> {
            JsonObject live = s.find("lives", "live_id", p.get("live_id"));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement video : live.getAsJsonArray("videos")) {
                videos.add(video.getAsJsonObject());
            }
            JsonArray list = new JsonArray();
            for (JsonObject video : Courses.page(videos, p.get("page"), p.get("limit"))) {
                list.add(video);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("intro", live.get("notice"));
            reply.add("play_type", live.get("play_type"));
            reply.addProperty("learnzt", watched(s, member, live) ? "1" : "0");
            reply.add("videoPlayList", list);
            return reply;
        });
        s.onMember("vod/getLiveComment.php", (p, member) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement element : s.list("live_comments")) {
                if (element.getAsJsonObject().get("live_id").getAsString().equals(p.get("live_id"))) {
                    comments.add(0, element.getAsJsonObject());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject comment : Courses.page(comments, p.get("page"), p.get("limit"))) {
                list.add(row(s, comment));
            }
            JsonObject reply = StandInServer.ok();
            reply.add("commentList", list);
            return reply;
        });
    }

    /** A comment as the replay screen lists it: with its writer's memno and picture. */
    private static JsonObject row(StandInServer s, JsonObject comment) {
        JsonObject writer = s.find("members", "memid", comment.get("memid").getAsString());
        JsonObject row = Lists.pick(comment, "comment_id", "comment", "createTime");
        row.add("memno", writer.get("memno"));
        row.add("filepath", writer.get("filepath"));
        return row;
    }

    /** Whether the member has watched the live as long as its replay videos last. */
    static boolean watched(StandInServer s, JsonObject member, JsonObject live) {
        int duration = 0;
        for (JsonElement video : live.getAsJsonArray("videos")) {
            duration += video.getAsJsonObject().get("dif_second").getAsInt();
        }
        JsonObject record = record(s, member, live.get("live_id").getAsString());
        return record != null && record.get("time").getAsInt() >= duration;
    }

    /** The member's time watched of the live, or null before there is one. */
    static JsonObject record(StandInServer s, JsonObject member, String live_id) {
        for (JsonElement element : s.list("live_progress")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("memid").equals(member.get("memid")) && record.get("live_id").getAsString().equals(live_id)) {
                return record;
            }
        }
        return null;
    }
}
