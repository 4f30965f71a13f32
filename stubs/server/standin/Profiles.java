/*
 * Stand-in backend, profile part: the logged-in member's profile, its basic and extra details as saved
 * from the profile screens, and the avatar (a file already put into the object storage).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public class Profiles {

    static void register(StandInServer s) {
        s.onMember("app/getMemInfo.php", (p, member) -> {
            JsonObject mem = member.deepCopy();
            mem.remove("password");
            mem.remove("token");
            mem.add("membal", member.get("gold"));
            JsonObject reply = StandInServer.ok();
            reply.add("mem", mem);
            reply.addProperty("share_url", "http://share.example/app?invite=" + member.get("memno").getAsString());
            return reply;
        });
        s.onMember("app/savemember.php", (p, member) -> save(member, p, "memname", "realname", "sex", "job", "organization"));
        s.onMember("app/savememberDetail.php", (p, member) -> save(member, p, "email", "birthday", "location", "startworktime", "qq"));
        s.onMember("app/upload.php", (p, member) -> {
            if (Courses.empty(p.get("filepath")) || Uploads.find(p.get("filepath")) == null) {
                return StandInServer.fail("1", "头像文件不存在");
            }
            return save(member, p, "filepath");
        });
    }

    private static JsonObject save(JsonObject member, Map<String, String> p, String... keys) {
        for (String key : keys) {
            member.addProperty(key, p.get(key));
        }
        return StandInServer.ok();
    }
}
