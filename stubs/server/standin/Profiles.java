/*
 * Stand-in backend, profile part: the logged-in member's profile.
 */
package standin;

import com.google.gson.JsonObject;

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
    }
}
