/*
 * The daily sign-in of the server replacement (see Store), which the platform welfare page makes:
 * a user signs in once a day, and the days signed in a row run in weeks of seven, each day giving
 * the green peas the platform set for it (Store.setDailySignInAwards; no sign-in is offered before
 * it sets them), which go to the user's green peas (GreenPea). The days each user signed in and
 * the peas they gave are kept.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class DailySign {

    /** signIn's code for a second sign-in on one day. */
    static final int ERR_SIGNED_TODAY = 17000;

    private final Store store;
    private final GreenPea greenPea;
    /** The peas of each day of a week of sign-ins in a row (empty until the platform sets them). */
    private int[] awards = new int[0];
    /** Each user's sign-ins: the day and the peas it gave, oldest first. */
    private final Map<Long, Map<LocalDate, Integer>> signIns = new LinkedHashMap<>();

    DailySign(Store store, GreenPea greenPea) {
        this.store = store;
        this.greenPea = greenPea;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("isSignIn", this::isSignIn);
        r.put("signIn", this::signIn);
        r.put("signInfoList", this::week);
    }

    synchronized void setAwards(int... amounts) {
        awards = amounts.clone();
    }

    private Map<LocalDate, Integer> signInsOf(long userId) {
        return signIns.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** The days a user signed in a row before today. */
    private int daysBefore(long userId) {
        int days = 0;
        while (signInsOf(userId).containsKey(LocalDate.now().minusDays(days + 1))) {
            days++;
        }
        return days;
    }

    /** isSignIn: isSign 1 when the caller signed in today, else 0. */
    private synchronized JSONObject isSignIn(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("isSign", signInsOf(id).containsKey(LocalDate.now()) ? 1 : 0);
        return reply;
    }

    /**
     * signIn: the caller signs in today and gets the peas of today's place in the week ("amount"),
     * with the days signed in a row ("days"); a second sign-in today is refused. The reply is read
     * whole as SignResult, which declares errCode but no errMsg.
     */
    private synchronized JSONObject signIn(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (awards.length == 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "暂无签到活动");
        }
        if (signInsOf(id).containsKey(LocalDate.now())) {
            return AppServer.fail(ERR_SIGNED_TODAY, "今天已经签到过了");
        }
        int days = daysBefore(id);
        int amount = awards[days % awards.length];
        signInsOf(id).put(LocalDate.now(), amount);
        // an income change (action 1) of the caller's green peas
        greenPea.earn(id, 1, amount);
        JSONObject reply = new JSONObject();
        reply.put("errCode", 0);
        reply.put("amount", amount);
        reply.put("days", days + 1);
        return reply;
    }

    /**
     * signInfoList: the caller's week of sign-ins (SignRecord, read whole): today's place in it
     * ("today", from 1), each day's peas and whether it is signed ("infos"), and all the peas the
     * caller's sign-ins gave ("totalAmount").
     */
    private synchronized JSONObject week(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        boolean signedToday = signInsOf(id).containsKey(LocalDate.now());
        int today = awards.length == 0 ? 0 : daysBefore(id) % awards.length + 1;
        JSONArray infos = new JSONArray();
        for (int day = 1; day <= awards.length; day++) {
            JSONObject info = new JSONObject();
            info.put("dayNo", day);
            info.put("amount", awards[day - 1]);
            info.put("isSign", day < today || day == today && signedToday ? 1 : 0);
            infos.add(info);
        }
        int total = 0;
        for (int amount : signInsOf(id).values()) {
            total += amount;
        }
        JSONObject reply = AppServer.ok();
        reply.put("today", today);
        reply.put("totalAmount", total);
        reply.put("infos", infos);
        return reply;
    }
}
