/*
 * The offline map data area of the server replacement (see Store): the heat map's offline area
 * packs the platform offers (MapOfflineAreaPack's fields, with the region they cover and their
 * file), each account's list of the packs it asked to download, and the versions of the track road
 * network (their XML file). The platform puts them in, which no app call does: tests use
 * Store.addOfflineAreaPack and Store.addRoadNet.
 *
 * A download's fileInfo is the share time and the pack's file id joined by "_", which the app
 * reads after decrypting it with its hidden DES key; the server replacement cannot encrypt with
 * that key (see README), so the app's decrypt step fails there and no pack file is fetched.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class OfflineMaps {

    /** The MapOfflineAreaPack fields a pack is sent with. */
    private static final String[] PACK_FIELDS = {"id", "name", "size", "picId", "originPrice", "vipPrice", "ext",
            "availableStatus", "unavailableReasonCode", "hasUpdate", "purchased", "proj", "maxLatitude", "minLatitude",
            "maxLongitude", "minLongitude"};

    private final Store store;
    /** The packs (MapOfflineAreaPack's fields, regionId, parentRegionId and fileId), by id. */
    private final Map<Long, JSONObject> packs = new LinkedHashMap<>();
    /** The packs each user asked to download, in that order. */
    private final Map<Long, Set<Long>> mine = new LinkedHashMap<>();
    /** The road network versions and the file id of each one's XML. */
    private final Map<Long, Long> roadNets = new LinkedHashMap<>();
    private long nextPackId = 1;

    OfflineMaps(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("offlineAreaPack/offlineAreaPack", this::search);
        r.put("offlineAreaPack/reqMyOfflineAreaPack", this::myPacks);
        r.put("offlineAreaPack/downloadOfflineAreaPack", this::download);
        r.put("offlineAreaPack/delMyOfflineAreaPack", this::remove);
        r.put("checkRoadNetUpdate", this::roadNetUpdate);
    }

    synchronized long addPack(JSONObject pack, long fileId) {
        long id = nextPackId++;
        pack.put("id", id);
        pack.put("fileId", fileId);
        packs.put(id, pack);
        return id;
    }

    synchronized void addRoadNet(long version, long fileId) {
        roadNets.put(version, fileId);
    }

    private Set<Long> mineOf(long userId) {
        return mine.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** A pack as the caller sees it: downloadStatus 1 once in the caller's list. */
    private JSONObject seen(JSONObject pack, long caller) {
        JSONObject o = new JSONObject();
        for (String f : PACK_FIELDS) {
            o.put(f, pack.get(f));
        }
        o.put("downloadStatus", mine.getOrDefault(caller, Set.of()).contains(pack.getLongValue("id")) ? 1 : 0);
        return o;
    }

    private static boolean inRegion(JSONObject pack, String key, long regionId) {
        return regionId == 0 || pack.getLongValue(key) == regionId;
    }

    /**
     * offlineAreaPack/offlineAreaPack: "data" is a page of the packs whose name holds "keyword",
     * of "parentRegionId" and "regionId" (0 any).
     */
    private synchronized JSONObject search(AppServer.Params p) {
        long id = store.caller(p);
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pack : packs.values()) {
            if (pack.getString("name").contains(keyword) && inRegion(pack, "parentRegionId", p.getLong("parentRegionId", 0))
                    && inRegion(pack, "regionId", p.getLong("regionId", 0))) {
                found.add(seen(pack, id));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(found, p));
        return reply;
    }

    /** offlineAreaPack/reqMyOfflineAreaPack: "data" is a page of the caller's packs (those among "ids", comma separated, when given). */
    private synchronized JSONObject myPacks(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        List<String> ids = p.get("ids") == null ? null : List.of(p.get("ids").split(","));
        List<JSONObject> list = new ArrayList<>();
        for (long packId : mineOf(id)) {
            if (ids == null || ids.contains(String.valueOf(packId))) {
                list.add(seen(packs.get(packId), id));
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(list, p));
        return reply;
    }

    /** offlineAreaPack/downloadOfflineAreaPack: pack "id" goes to the caller's list; "fileInfo" names its file (see the top). */
    private synchronized JSONObject download(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject pack = packs.get(p.getLong("id", -1));
        if (pack == null || pack.getIntValue("availableStatus") != 1) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "区域包不可用");
        }
        mineOf(id).add(pack.getLongValue("id"));
        JSONObject reply = AppServer.ok();
        reply.put("fileInfo", System.currentTimeMillis() + "_" + pack.getLongValue("fileId"));
        return reply;
    }

    /** offlineAreaPack/delMyOfflineAreaPack: pack "id" leaves the caller's list. */
    private synchronized JSONObject remove(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (!mineOf(id).remove(p.getLong("id", -1))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "区域包不在列表中");
        }
        return AppServer.ok();
    }

    /** checkRoadNetUpdate: "hasNew" when a road network version newer than "ver" is kept, with the newest one's "xmlId". */
    private synchronized JSONObject roadNetUpdate(AppServer.Params p) {
        long newest = p.getLong("ver", 1);
        for (long version : roadNets.keySet()) {
            newest = Math.max(newest, version);
        }
        JSONObject reply = AppServer.ok();
        reply.put("hasNew", newest > p.getLong("ver", 1));
        if (newest > p.getLong("ver", 1)) {
            reply.put("xmlId", roadNets.get(newest));
        }
        return reply;
    }
}
