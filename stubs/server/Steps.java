/*
 * The step area of the server replacement (see Store): the day totals of steps each account's
 * devices upload (StepInfo's fields: date as yyyyMMdd, totalStep, totalMileage, totalCalories),
 * one record per account and day under its serverId; another device of the account asks for the
 * ids of a span of days and then for the records it does not hold yet.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class Steps {

    private final Store store;
    /** The day records (StepInfo's fields, plus userId), by serverId. */
    private final Map<Long, JSONObject> steps = new LinkedHashMap<>();
    private long nextStepId = 1;

    Steps(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("step/uploadSteps", this::upload);
        r.put("step/reqStepIds", this::ids);
        r.put("step/reqStepInfos", this::infos);
    }

    /** The caller's record of a day, or null. */
    private JSONObject dayOf(long userId, int date) {
        for (JSONObject s : steps.values()) {
            if (s.getLongValue("userId") == userId && s.getIntValue("date") == date) {
                return s;
            }
        }
        return null;
    }

    /**
     * step/uploadSteps: the caller's days in "steps" (a day already kept takes the new totals);
     * "ids" are their serverIds in the order sent.
     */
    private synchronized JSONObject upload(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray sent = JSON.parseArray(p.get("steps"));
        if (sent == null || sent.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "steps required");
        }
        JSONArray ids = new JSONArray();
        for (Object o : sent) {
            JSONObject day = (JSONObject) o;
            JSONObject kept = dayOf(id, day.getIntValue("date"));
            long stepId = kept != null ? kept.getLongValue("serverId") : nextStepId++;
            day.put("serverId", stepId);
            day.put("userId", id);
            steps.put(stepId, day);
            ids.add(stepId);
        }
        JSONObject reply = AppServer.ok();
        reply.put("ids", ids);
        return reply;
    }

    /** step/reqStepIds: the serverIds of the caller's days from "startDay" to "endDay". */
    private synchronized JSONObject ids(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long start = p.getLong("startDay", 0);
        long end = p.getLong("endDay", Long.MAX_VALUE);
        JSONArray ids = new JSONArray();
        for (JSONObject s : steps.values()) {
            if (s.getLongValue("userId") == id && s.getIntValue("date") >= start && s.getIntValue("date") <= end) {
                ids.add(s.getLongValue("serverId"));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("ids", ids);
        return reply;
    }

    /** step/reqStepInfos: the caller's days among "ids" (another account's are left out). */
    private synchronized JSONObject infos(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray found = new JSONArray();
        for (String stepId : p.all("ids")) {
            JSONObject s = steps.get(Long.parseLong(stepId.trim()));
            if (s != null && s.getLongValue("userId") == id) {
                found.add(s);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("steps", found);
        return reply;
    }
}
