/*
 * The equipment list area of the server replacement (see Store): the list templates the platform
 * offers (ListingClassifyInfo's fields: a category's name and its options), from which a user
 * starts a new equipment list, and each user's own lists as the app's sync uploads them (a name,
 * its time and its categories with the options chosen), saved again under their id and deleted
 * by their owner. The platform sets the templates, which no app call does: tests use
 * Store.addListingTemplate.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class Inventory {

    private final Store store;
    /** The templates' categories (ListingClassifyInfo's name and optionsList), in order. */
    private final JSONArray templates = new JSONArray();
    /** The users' lists (id, name, time, classifyList) and their owners, by id. */
    private final Map<Long, JSONObject> lists = new LinkedHashMap<>();
    private final Map<Long, Long> owners = new LinkedHashMap<>();
    private long nextListId = 1;

    Inventory(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("inventory/getTemplateList", this::templates);
        r.put("inventory/saveUserInventory", this::save);
        r.put("inventory/deleteUserInventory", this::delete);
    }

    synchronized void addTemplate(JSONObject category) {
        templates.add(category);
    }

    /** inventory/getTemplateList: the templates' categories under "data", with the server's time. */
    private synchronized JSONObject templates(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("serverTime", System.currentTimeMillis());
        reply.put("data", templates.clone());
        return reply;
    }

    /**
     * inventory/saveUserInventory: the caller's list ("name" required, "time", "classifyList"),
     * new (no "id") or the caller's own saved again; its id.
     */
    private synchronized JSONObject save(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        String name = p.get("name");
        if (name == null || name.trim().isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写清单名称");
        }
        long listId = p.getLong("id", 0);
        if (listId > 0 && !Long.valueOf(id).equals(owners.get(listId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "清单不存在");
        }
        if (listId <= 0) {
            listId = nextListId++;
        }
        JSONObject list = new JSONObject();
        list.put("id", listId);
        list.put("name", name);
        list.put("time", p.getLong("time", System.currentTimeMillis()));
        list.put("classifyList", JSON.parseArray(p.get("classifyList")));
        lists.put(listId, list);
        owners.put(listId, id);
        JSONObject reply = AppServer.ok();
        reply.put("id", listId);
        return reply;
    }

    /** inventory/deleteUserInventory: the caller's list "id" is deleted; another's or none is refused. */
    private synchronized JSONObject delete(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long listId = p.getLong("id", -1);
        if (!Long.valueOf(id).equals(owners.get(listId))) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "清单不存在");
        }
        lists.remove(listId);
        owners.remove(listId);
        return AppServer.ok();
    }
}
