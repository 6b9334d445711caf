/*
 * The sport figures area of the server replacement (see Store): what the server works out from the
 * sport records an account backed up (Tracks keeps them, SportRecordNew's fields): the statistics
 * per month or per sport type (SportStatisticsInfo), the summary of a sport type over a period
 * (SportSummary), the days of sport in a row (QueryPersistentDay); and the best records
 * (SportBestRecord's fields) each account's devices upload, one per sport type and record type,
 * the better value kept, with the share of other accounts a best record beats.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

class SportRecords {

    /** The sport type the app sends for all types (SportType.All). */
    static final int ALL_TYPES = -1;
    /** The record types whose larger value is the better one (longest distance and time, fastest speed, highest altitude). */
    private static final List<Integer> LARGER_IS_BETTER = List.of(1, 2, 3, 19);
    /** The SportBestRecord fields a best record is kept and sent with. */
    private static final String[] BEST_FIELDS = {"sportType", "recordType", "recordValue", "fileId", "time"};

    private final Store store;
    private final Tracks tracks;
    /** Each user's best records, by "sportType/recordType". */
    private final Map<Long, Map<String, JSONObject>> best = new LinkedHashMap<>();

    SportRecords(Store store, Tracks tracks) {
        this.store = store;
        this.tracks = tracks;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getSportRecordStatics", this::statistics);
        r.put("querySportSummary", this::summary);
        r.put("reqSportPesisDays", this::persistentDays);
        r.put("upSportBestRecord", this::uploadBest);
        r.put("querySportBestRecords", this::bestOfType);
        r.put("queryAllSportBestRecords", this::allBest);
        r.put("reqSportTranscend", this::transcend);
    }

    private static boolean ofType(JSONObject record, long sportType) {
        return sportType == ALL_TYPES || record.getIntValue("sportType") == sportType;
    }

    /**
     * getSportRecordStatics: "data" is the caller's statistics of sport type "sportType" (-1 all):
     * with "type" 0 one entry per month the records started in (time the month's start), with 1
     * one entry per sport type (type the sport type).
     */
    private JSONObject statistics(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long sportType = p.getLong("sportType", ALL_TYPES);
        long byType = p.getLong("type", -1);
        if (byType != 0 && byType != 1) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "type 0 or 1 required");
        }
        Map<Long, JSONObject> groups = new TreeMap<>();
        for (JSONObject r : tracks.recordsOf(id, 0, Long.MAX_VALUE)) {
            if (!ofType(r, sportType)) {
                continue;
            }
            long key = byType == 1 ? r.getIntValue("sportType") : periodStart(r.getLongValue("startTime"), Calendar.MONTH);
            JSONObject g = groups.computeIfAbsent(key, k -> {
                JSONObject n = new JSONObject();
                n.put("time", byType == 1 ? 0 : k);
                n.put("type", byType == 1 ? k : sportType);
                for (String f : new String[]{"totalMileage", "totalWholeTime", "totalRecordTime", "totalConsume", "cumulativeNum",
                        "cumulativeClimb", "halfHorse", "fullHorse", "thirtyFiveKm", "fiftyKm", "oneHundredKm"}) {
                    n.put(f, 0L);
                }
                return n;
            });
            double distance = r.getDoubleValue("totalDistance");
            add(g, "totalMileage", (long) distance);
            add(g, "totalWholeTime", r.getLongValue("totalTime"));
            add(g, "totalRecordTime", r.getLongValue("totalTime") - r.getLongValue("pauseTime"));
            add(g, "totalConsume", (long) r.getDoubleValue("calorie"));
            add(g, "cumulativeNum", 1);
            add(g, "cumulativeClimb", (long) r.getDoubleValue("totalUp"));
            add(g, "halfHorse", distance >= 21097.5 ? 1 : 0);
            add(g, "fullHorse", distance >= 42195 ? 1 : 0);
            add(g, "thirtyFiveKm", distance >= 35000 ? 1 : 0);
            add(g, "fiftyKm", distance >= 50000 ? 1 : 0);
            add(g, "oneHundredKm", distance >= 100000 ? 1 : 0);
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", new JSONArray(new ArrayList<>(groups.values())));
        return reply;
    }

    private static void add(JSONObject o, String key, long value) {
        o.put(key, o.getLongValue(key) + value);
    }

    /** The start of the day (DAY_OF_MONTH), the Monday week, the month or the year holding time. */
    private static long periodStart(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (field != Calendar.DAY_OF_MONTH) {
            c.set(field == Calendar.YEAR ? Calendar.DAY_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /**
     * querySportSummary: "sportSummary" sums the caller's records of sport type "type" started in
     * the period "recordType" (0 all, 1 this year, 2 this month, 3 this week).
     */
    private JSONObject summary(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        int period = (int) p.getLong("recordType", 0);
        long begin = period == 0 ? 0 : periodStart(System.currentTimeMillis(), new int[]{0, Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR}[period]);
        long type = p.getLong("type", ALL_TYPES);
        int times = 0;
        double mileage = 0;
        double calories = 0;
        long used = 0;
        for (JSONObject r : tracks.recordsOf(id, begin, Long.MAX_VALUE)) {
            if (ofType(r, type)) {
                times++;
                mileage += r.getDoubleValue("totalDistance");
                calories += r.getDoubleValue("calorie");
                used += r.getLongValue("totalTime") - r.getLongValue("pauseTime");
            }
        }
        JSONObject summary = new JSONObject();
        summary.put("type", type);
        summary.put("sportTimes", times);
        summary.put("totalMileage", mileage);
        summary.put("usedTime", used);
        summary.put("calories", calories);
        summary.put("dateType", period);
        summary.put("dateBeginTime", begin);
        JSONObject reply = AppServer.ok();
        reply.put("sportSummary", summary);
        return reply;
    }

    /**
     * reqSportPesisDays: "data" holds the days in a row, up to the day of the caller's latest
     * record, on which the caller started a record, and that record's start time.
     */
    private JSONObject persistentDays(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        Set<Long> days = new HashSet<>();
        long latest = 0;
        for (JSONObject r : tracks.recordsOf(id, 0, Long.MAX_VALUE)) {
            latest = r.getLongValue("startTime");
            days.add(periodStart(latest, Calendar.DAY_OF_MONTH));
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(periodStart(latest, Calendar.DAY_OF_MONTH));
        int inRow = 0;
        while (days.contains(day.getTimeInMillis())) {
            inRow++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        JSONObject data = new JSONObject();
        data.put("persistentDays", inRow);
        data.put("latestRecordTime", latest);
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** The caller's best records, by "sportType/recordType". */
    private Map<String, JSONObject> bestOf(long userId) {
        return best.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /**
     * upSportBestRecord: the caller's best records in "sportBestRecords" (a JSON list); each one
     * replaces the kept record of its sport type and record type only when it is better.
     */
    private synchronized JSONObject uploadBest(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONArray sent;
        try {
            sent = JSON.parseArray(p.get("sportBestRecords"));
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || sent.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "best records required");
        }
        for (Object o : sent) {
            JSONObject record = new JSONObject();
            for (String f : BEST_FIELDS) {
                record.put(f, ((JSONObject) o).get(f));
            }
            String key = record.getIntValue("sportType") + "/" + record.getIntValue("recordType");
            JSONObject kept = bestOf(id).get(key);
            if (kept == null || better(record, kept)) {
                bestOf(id).put(key, record);
            }
        }
        return AppServer.ok();
    }

    private static boolean better(JSONObject a, JSONObject b) {
        double diff = a.getDoubleValue("recordValue") - b.getDoubleValue("recordValue");
        return LARGER_IS_BETTER.contains(a.getIntValue("recordType")) ? diff > 0 : diff < 0;
    }

    /** The reply of the best record lists: "data" holding "records". */
    private static JSONObject records(List<JSONObject> list) {
        JSONObject data = new JSONObject();
        data.put("records", new JSONArray(new ArrayList<>(list)));
        JSONObject reply = AppServer.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * querySportBestRecords: the caller's best records of "sportType" (-1 all), with "startTime" and
     * "endTime" those set within that span.
     */
    private synchronized JSONObject bestOfType(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long begin = p.getLong("startTime", 0);
        long end = p.getLong("endTime", Long.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject b : bestOf(id).values()) {
            if (ofType(b, p.getLong("sportType", ALL_TYPES)) && b.getLongValue("time") >= begin && b.getLongValue("time") <= end) {
                found.add(b);
            }
        }
        return records(found);
    }

    /** queryAllSportBestRecords: all the caller's best records. */
    private synchronized JSONObject allBest(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        return records(new ArrayList<>(bestOf(id).values()));
    }

    /**
     * reqSportTranscend: "transcend" is the share (0 to 1) of the other accounts holding a best
     * record of "sportType" and "recordType" whose record the caller's beats (0 without one).
     */
    private synchronized JSONObject transcend(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String key = p.getLong("sportType", ALL_TYPES) + "/" + p.getLong("recordType", 0);
        JSONObject mine = bestOf(id).get(key);
        int others = 0;
        int beaten = 0;
        for (Map.Entry<Long, Map<String, JSONObject>> e : best.entrySet()) {
            JSONObject theirs = e.getValue().get(key);
            if (e.getKey() != id && theirs != null) {
                others++;
                beaten += mine != null && better(mine, theirs) ? 1 : 0;
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("transcend", others == 0 ? 0f : (float) beaten / others);
        return reply;
    }
}
