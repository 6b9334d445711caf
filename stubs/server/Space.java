/*
 * The data space area of the server replacement (see Store): how much of an account's space its
 * files on the server take (the files it uploaded: tracks, pictures), out of the basic space every
 * account has. No expansion is ever bought here (payment is not made) and no task grants more.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

class Space {

    /** The space every account has, in bytes. */
    static final long BASIC_CAPACITY = 100L * 1024 * 1024;

    private final Store store;

    Space(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getStorageSpace", this::space);
        r.put("getCapacityDetail", this::capacityRecords);
    }

    /** getStorageSpace: "data" is the caller's UserDataSpaceInfo: the bytes of the caller's files of the basic space. */
    private JSONObject space(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = new JSONObject();
        info.put("sumCapacity", BASIC_CAPACITY);
        info.put("basicCapacity", BASIC_CAPACITY);
        info.put("useCapacity", store.fileBytes(id));
        info.put("interestPointCapacity", 0);
        info.put("trackMarkCapacity", 0);
        info.put("vipCapacity", 0);
        info.put("termCapacity", 0);
        info.put("expansionSpaceConfigInfos", new JSONArray());
        info.put("dataSpaceTaskInfos", new JSONArray());
        JSONObject reply = AppServer.ok();
        reply.put("data", info);
        return reply;
    }

    /** getCapacityDetail: "data" is the caller's capacity records (none: no space was added). */
    private JSONObject capacityRecords(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject page = new JSONObject();
        page.put("pageDatas", new JSONArray());
        page.put("totalCount", 0);
        JSONObject reply = AppServer.ok();
        reply.put("data", page);
        return reply;
    }
}
