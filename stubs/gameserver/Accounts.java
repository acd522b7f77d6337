// Part of the stand-in game server (see GameServer): the account scripts. The caller is the uid of
// its token (the sign-in stand-in's ID token); the accounts are GameServer.users, the push tokens
// pushTokens.
package gameserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Accounts {
    /** Each account's push token (update_token_push.php), by uid. */
    public static final Map<String, String> pushTokens = new HashMap<>();

    private Accounts() {
    }

    static void register(GameServer server) {
        pushTokens.clear();
        server.script("login.php", params -> {
            String uid = GameServer.uid(params);
            synchronized (server) {
                // A signed-in account without a team yet is logged in without a user.
                return uid == null ? new JSONObject().put("error", true)
                        : new JSONObject().put("error", false).putOpt("user", server.users.get(uid));
            }
        });
        server.script("check_nom_user.php", params -> {
            synchronized (server) {
                return new JSONObject().put("exists", holder(server, GameServer.uid(params), params.get("nom")) != null);
            }
        });
        server.script("create_user.php", params -> {
            String uid = GameServer.uid(params);
            synchronized (server) {
                JSONObject holder = holder(server, uid, params.get("nom"));
                if (uid == null || holder != null) {
                    return new JSONObject().put("error", true).putOpt("user", holder);
                }
                JSONObject user = new JSONObject().put("id", uid).put("nom", params.get("nom"))
                        .put("club", Integer.parseInt(params.get("club"))).put("pays", params.get("pays"));
                server.users.put(uid, user);
                return new JSONObject().put("error", false).put("user", user);
            }
        });
        server.script("delete_account.php", params -> {
            synchronized (server) {
                String uid = GameServer.uid(params);
                server.users.remove(String.valueOf(uid));
                pushTokens.remove(String.valueOf(uid));
                return new JSONObject().put("error", uid == null);
            }
        });
        server.script("update_token_push.php", params -> {
            String uid = GameServer.uid(params);
            synchronized (server) {
                if (uid != null) {
                    pushTokens.put(uid, params.get("token_push"));
                }
                return new JSONObject().put("error", uid == null);
            }
        });
    }

    /** The account, other than the caller's, that holds this name (names compare without case), or null. */
    private static JSONObject holder(GameServer server, String uid, String name) {
        for (Map.Entry<String, JSONObject> user : server.users.entrySet()) {
            if (!user.getKey().equals(uid) && user.getValue().optString("nom").equalsIgnoreCase(String.valueOf(name).trim())) {
                return user.getValue();
            }
        }
        return null;
    }
}
