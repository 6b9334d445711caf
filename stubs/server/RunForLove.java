/*
 * The run-for-love area of the server replacement (see Store): the charity run's runners, whom
 * its organisers register (Store.addRunner), each with a run card number, an identity number and
 * a name; a runner signs in with the two numbers.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class RunForLove {

    /** The runners' names, by card number and identity number ("card/person"). */
    private final Map<String, String> runners = new LinkedHashMap<>();

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("runForLove/login", this::login);
    }

    synchronized void add(String cardId, String personId, String name) {
        runners.put(cardId + "/" + personId, name);
    }

    /** runForLove/login: the name of the runner with card "cardId" and identity "personId". */
    private synchronized JSONObject login(AppServer.Params p) {
        String name = runners.get(p.get("cardId") + "/" + p.get("personId"));
        if (name == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "奔跑卡号或身份证号不正确");
        }
        JSONObject reply = AppServer.ok();
        reply.put("name", name);
        return reply;
    }
}
