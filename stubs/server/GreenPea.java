/*
 * The green pea area of the server replacement (see Store): the tasks the platform sets
 * (GreenPeaTask's fields: its type, title, text, reward amount and state, 0 to do or 1 ready to
 * claim), each claimed once per user (then state 2 for that user) for its peas, and every user's
 * pea changes (GreenPeaDetail) and balance, which the wallet shows. The platform sets the tasks,
 * which no app call does: tests use Store.addGreenPeaTask.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class GreenPea {

    private final Store store;
    /** The tasks (GreenPeaTask's fields), by id. */
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    /** The tasks each user claimed. */
    private final Map<Long, Set<Long>> claimed = new LinkedHashMap<>();
    /** Each user's pea changes (GreenPeaDetail's fields), oldest first. */
    private final Map<Long, List<JSONObject>> details = new LinkedHashMap<>();
    private long nextTaskId = 1;

    GreenPea(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("greenPea/queryTasks", this::tasks);
        r.put("greenPea/finishTask", this::finish);
        r.put("greenPea/greenPeaDetail", this::detail);
        r.put("greenPea/welfare", this::welfare);
    }

    synchronized long add(JSONObject task) {
        long id = nextTaskId++;
        task.put("taskId", id);
        tasks.put(id, task);
        return id;
    }

    private Set<Long> claimedBy(long userId) {
        return claimed.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private List<JSONObject> detailsOf(long userId) {
        return details.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A user's peas. */
    synchronized int balance(long userId) {
        int peas = 0;
        for (JSONObject d : detailsOf(userId)) {
            peas += d.getIntValue("amount");
        }
        return peas;
    }

    /** Whether userId has a task ready to claim (state 1) not claimed yet. */
    synchronized boolean claimable(long userId) {
        return tasks.values().stream().anyMatch(t -> t.getIntValue("state") == 1 && !claimedBy(userId).contains(t.getLongValue("taskId")));
    }

    /** greenPea/queryTasks: the "tasks", those the caller claimed with state 2. */
    private synchronized JSONObject tasks(AppServer.Params p) {
        Set<Long> done = claimedBy(store.caller(p));
        JSONArray list = new JSONArray();
        for (JSONObject t : tasks.values()) {
            JSONObject task = (JSONObject) t.clone();
            if (done.contains(t.getLongValue("taskId"))) {
                task.put("state", 2);
            }
            list.add(task);
        }
        JSONObject reply = AppServer.ok();
        reply.put("tasks", list);
        return reply;
    }

    /** greenPea/finishTask: the caller claims task "taskId" once, its amount added to the caller's peas. */
    private synchronized JSONObject finish(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject task = tasks.get(p.getLong("taskId", -1));
        if (task == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such task");
        }
        if (!claimedBy(id).add(task.getLongValue("taskId"))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "reward already claimed");
        }
        earn(id, task.getIntValue("type"), task.getIntValue("amount"));
        return AppServer.ok();
    }

    /** Peas a user earns (task peas, as the daily sign-in's are too), added to the user's changes. */
    synchronized void earn(long userId, int action, int amount) {
        JSONObject change = new JSONObject();
        change.put("time", System.currentTimeMillis());
        // 1: peas of a task
        change.put("type", 1);
        change.put("action", action);
        change.put("amount", amount);
        detailsOf(userId).add(change);
    }

    /** greenPea/greenPeaDetail: a page of the caller's pea changes, newest first. */
    private synchronized JSONObject detail(AppServer.Params p) {
        List<JSONObject> newest = new ArrayList<>(detailsOf(store.caller(p)));
        java.util.Collections.reverse(newest);
        JSONObject reply = AppServer.ok();
        reply.put("details", Store.page(newest, p));
        return reply;
    }

    /** greenPea/welfare: "myGreenPea", the caller's peas and today's; the platform offers no draws or exchanges. */
    private synchronized JSONObject welfare(AppServer.Params p) {
        long id = store.caller(p);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int todays = 0;
        for (JSONObject d : detailsOf(id)) {
            todays += d.getLongValue("time") >= today.getTimeInMillis() ? d.getIntValue("amount") : 0;
        }
        JSONObject mine = new JSONObject();
        mine.put("greenPea", balance(id));
        mine.put("nearPastGreenPea", todays);
        JSONObject reply = AppServer.ok();
        reply.put("myGreenPea", mine);
        return reply;
    }
}
