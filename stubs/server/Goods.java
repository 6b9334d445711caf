/*
 * The goods area of the server replacement (see Store): the shop's goods an article's writer links
 * (article/getGoodsList: searched by title, newest, best-selling or cheapest first) and the goods
 * linked to a piece of content (article/getCommunityGoods, by its id and type). The shop puts its
 * goods in, with their sales, and links them to content, which no app call does: tests use
 * Store.addGoods and Store.linkGoods. Replies carry only the fields ShopInfo declares (read
 * strictly).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

class Goods {

    /** The properties ShopInfo declares. */
    static final Set<String> SHOP_INFO = new HashSet<>(Arrays.asList("itemId", "title", "subTitle", "price", "image",
            "detailUrl", "commissionPrice", "discountPrice", "umpPromotionList"));

    private final Store store;
    /** The goods (ShopInfo's fields and "sales"), by itemId, in the order the shop put them in. */
    private final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    /** The itemIds linked to each piece of content, by "type:dataId". */
    private final Map<String, List<Long>> links = new LinkedHashMap<>();

    Goods(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("article/getGoodsList", this::goodsList);
        r.put("article/getCommunityGoods", this::communityGoods);
    }

    synchronized void add(JSONObject item) {
        goods.put(item.getLongValue("itemId"), item);
    }

    /** Links the goods to a piece of content; false when one of them is not in the shop. */
    synchronized boolean link(int type, long dataId, long... itemIds) {
        if (Arrays.stream(itemIds).anyMatch(id -> !goods.containsKey(id))) {
            return false;
        }
        links.computeIfAbsent(type + ":" + dataId, k -> new ArrayList<>()).addAll(Arrays.stream(itemIds).boxed().collect(Collectors.toList()));
        return true;
    }

    private static JSONObject shopInfo(JSONObject item) {
        JSONObject copy = (JSONObject) item.clone();
        copy.keySet().retainAll(SHOP_INFO);
        return copy;
    }

    private static JSONObject page(List<JSONObject> items, AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("data", Store.page(items.stream().map(Goods::shopInfo).collect(Collectors.toList()), p));
        return reply;
    }

    /** What a buyer pays: the discount price when there is one. */
    private static long paid(JSONObject item) {
        return item.getLongValue("discountPrice") > 0 ? item.getLongValue("discountPrice") : item.getLongValue("price");
    }

    /**
     * getGoodsList: the goods whose title holds "searchText" (all for none), by "searchType": 0 the
     * newest first, 1 the best-selling first, 2 the cheapest first; one page, to a signed-in writer.
     */
    private synchronized JSONObject goodsList(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        String text = p.get("searchText") == null ? "" : p.get("searchText").trim().toLowerCase();
        List<JSONObject> found = goods.values().stream()
                .filter(item -> String.valueOf(item.getString("title")).toLowerCase().contains(text))
                .collect(Collectors.toList());
        long type = p.getLong("searchType", 0);
        if (type == 0) {
            Collections.reverse(found);
        } else {
            found.sort(type == 1 ? Comparator.comparingLong((JSONObject item) -> -item.getLongValue("sales")) : Comparator.comparingLong(Goods::paid));
        }
        return page(found, p);
    }

    /** getCommunityGoods: the goods linked to the content "dataId" of "type", one page. */
    private synchronized JSONObject communityGoods(AppServer.Params p) {
        List<JSONObject> linked = links.getOrDefault(p.getLong("type", 0) + ":" + p.getLong("dataId", 0), new ArrayList<>())
                .stream().map(goods::get).collect(Collectors.toList());
        return page(linked, p);
    }
}
