/*
 * Stand-in backend, live part: a class's lives (searched, sorted, paged; deleting one's own), applying for,
 * starting and ending one's own live; a live's room (its info, the gifts with their prices and the member's
 * balance), chat lines and gifts handed to the chat server for the live's group, likes, the time watched, and
 * a past live's replay videos and comments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lives {

    static void register(StandInServer s) {
        s.onMember("wealthVod/getLiveList.php", (p, member) -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : s.list("lives")) {
                JsonObject live = element.getAsJsonObject();
                if (live.get("class_id").getAsString().equals(p.get("class_id")) && !"0".equals(live.get("live_status").getAsString())
                        && live.get("title").getAsString().contains(keyword)) {
                    found.add(live);
                }
            }
            if ("3".equals(p.get("types"))) {
                found.sort(Comparator.comparing((JsonObject live) -> Courses.parse(live.get("popularity").getAsString())).reversed());
            } else if ("4".equals(p.get("types"))) {
                found.sort(Comparator.comparing((JsonObject live) -> live.get("date").getAsString()).reversed());
            } else {
                found.sort(Comparator.comparing((JsonObject live) -> live.get("live_status").getAsString())
                        .thenComparing(Comparator.comparing((JsonObject live) -> live.get("date").getAsString()).reversed()));
            }
            JsonArray list = new JsonArray();
            for (JsonObject live : Courses.page(found, p.get("page"), p.get("limit"))) {
                JsonObject row = Lists.pick(live, "live_id", "title", "cover", "date", "groupid", "directcode", "device_type", "playurl", "play_type", "popularity", "memid", "live_status");
                row.add("memno", s.find("members", "memid", live.get("memid").getAsString()).get("memno"));
                list.add(row);
            }
            JsonObject reply = StandInServer.ok();
            reply.add("liveList", list);
            reply.addProperty("status", member.has("live_host") ? member.get("live_host").getAsString() : "0");
            return reply;
        });
        s.onMember("vod/delLiveRecord.php", (p, member) -> {
            JsonObject live = s.find("lives", "live_id", p.get("live_id"));
            if (live == null || !live.get("memid").equals(member.get("memid"))) {
                return StandInServer.fail("1", "只能删除自己的直播");
            }
            s.list("lives").remove(live);
            return StandInServer.ok();
        });
        s.onMember("vod/getLatest3Cover.php", (p, member) -> {
            List<String> covers = new ArrayList<>();
            for (JsonElement element : s.list("lives")) {
                JsonObject live = element.getAsJsonObject();
                if (live.get("memid").equals(member.get("memid")) && !covers.contains(live.get("cover").getAsString())) {
                    covers.add(0, live.get("cover").getAsString());
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.addProperty("covers", String.join(",", covers.subList(0, Math.min(3, covers.size()))));
            return reply;
        });
        s.onMember("wealthVod/applyLive.php", (p, member) -> {
            if (!member.has("live_host") || !"1".equals(member.get("live_host").getAsString())) {
                return StandInServer.fail("1", "没有发起直播的权限");
            }
            JsonObject live = new JsonObject();
            String id = s.nextId("lives", "live_id");
            live.addProperty("live_id", id);
            live.addProperty("class_id", p.get("class_id"));
            live.add("memid", member.get("memid"));
            live.addProperty("title", p.get("title"));
            live.addProperty("live_status", "0");
            live.addProperty("play_type", p.get("play_type"));
            live.addProperty("device_type", p.get("play_type"));
            live.addProperty("groupid", "live" + id);
            live.addProperty("playurl", "rtmp://live.example/live/" + id);
            live.addProperty("directcode", String.valueOf(1000 + Integer.parseInt(id)));
            live.addProperty("times", "1");
            live.addProperty("notice", "");
            live.addProperty("cover", p.get("cover"));
            live.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            live.addProperty("popularity", "0");
            live.add("likes", new JsonArray());
            live.addProperty("total_gold", "0");
            live.add("videos", new JsonArray());
            s.list("lives").add(live);
            JsonObject reply = StandInServer.ok();
            reply.addProperty("rtmpUrl", "rtmp://push.example/live/" + id);
            reply.addProperty("shareTitle", p.get("title"));
            reply.addProperty("shareContent", member.get("memname").getAsString() + "的直播");
            reply.addProperty("shareUrl", "http://share.example/live?live_id=" + id);
            for (String key : new String[]{"groupid", "live_id", "cover"}) {
                reply.add(key, live.get(key));
            }
            return reply;
        });
        s.onMember("vod/liveStart.php", (p, member) -> hosting(s, member, p.get("live_id"), "1"));
        s.onMember("vod/liveEnd.php", (p, member) -> hosting(s, member, p.get("live_id"), "2"));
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

    /** Puts the member's own live on air ("1") or ends it ("2"). */
    private static JsonObject hosting(StandInServer s, JsonObject member, String live_id, String status) {
        JsonObject live = s.find("lives", "live_id", live_id);
        if (live == null || !live.get("memid").equals(member.get("memid"))) {
            return StandInServer.fail("1", "只能操作自己的直播");
        }
        live.addProperty("live_status", status);
        return StandInServer.ok();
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
