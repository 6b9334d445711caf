/*
 * The used files area of the server replacement (see Store): the attachment files an account's
 * interest points keep on the server (categoryType 1; InterestPoint's attchs, uploaded with the
 * point), as the data space's manager lists them: their count and size, the list grouped under
 * one header row per point (DataSpaceDetailFileItemBean: type 1 the point with the size of its
 * files, type 2 a file), paged from the last row shown, and the owner's files taken off their
 * points. Other categories (the attachments of a track's marks) are inside the tracks' own files,
 * which this server keeps whole and does not read: none are listed.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class UsedFiles {

    private final Store store;

    UsedFiles(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("getUseFileStatistic", this::statistic);
        r.put("getUseFiles", this::files);
        r.put("delUseFiles", this::delete);
    }

    /** The caller's points of "categoryType" 1 that keep files (their attchs); none for another category. */
    private List<JSONObject> targets(AppServer.Params p, long caller) {
        List<JSONObject> with = new ArrayList<>();
        for (JSONObject point : p.getLong("categoryType", 0) == 1 ? store.pointsOf(caller) : new ArrayList<JSONObject>()) {
            if (point.getJSONArray("attchs") != null && !point.getJSONArray("attchs").isEmpty()) {
                with.add(point);
            }
        }
        return with;
    }

    /** The size of an attachment: its file's on the server, else the size the point gives. */
    private long size(JSONObject attch) {
        byte[] file = store.file(attch.getLongValue("fileid"));
        return file != null ? file.length : attch.getLongValue("filesize");
    }

    private long targetSize(JSONObject point) {
        long size = 0;
        for (int i = 0; i < point.getJSONArray("attchs").size(); i++) {
            size += size(point.getJSONArray("attchs").getJSONObject(i));
        }
        return size;
    }

    /** getUseFileStatistic: "data" is the number and size of the caller's files of "categoryType" (DataSpaceFileInfo). */
    private JSONObject statistic(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        long count = 0;
        long size = 0;
        for (JSONObject point : targets(p, caller)) {
            count += point.getJSONArray("attchs").size();
            size += targetSize(point);
        }
        JSONObject info = new JSONObject();
        info.put("totalCount", count);
        info.put("totalSize", size);
        JSONObject reply = AppServer.ok();
        reply.put("data", info);
        return reply;
    }

    /**
     * getUseFiles: "data" is a page (PageSize rows) of the caller's files of "categoryType", each
     * point's header row before its files, from after the row of "lastTargetId" and "lastFileId"
     * (both 0: from the start).
     */
    private JSONObject files(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject point : targets(p, caller)) {
            JSONObject target = new JSONObject();
            target.put("type", 1);
            target.put("targetId", point.getLongValue("id"));
            target.put("targetName", point.getString("name"));
            target.put("targetSize", targetSize(point));
            rows.add(target);
            for (int i = 0; i < point.getJSONArray("attchs").size(); i++) {
                JSONObject attch = point.getJSONArray("attchs").getJSONObject(i);
                JSONObject file = (JSONObject) target.clone();
                file.put("type", 2);
                file.put("fileId", attch.getLongValue("fileid"));
                file.put("fileSize", size(attch));
                file.put("fileType", attch.getIntValue("filetype"));
                file.put("duration", attch.getIntValue("duration"));
                rows.add(file);
            }
        }
        int from = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getLongValue("targetId") == p.getLong("lastTargetId", 0)
                    && rows.get(i).getLongValue("fileId") == p.getLong("lastFileId", 0)) {
                from = i + 1;
            }
        }
        int size = (int) Math.max(1, p.getLong("PageSize", 10));
        JSONObject page = new JSONObject();
        page.put("pageDatas", new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        page.put("totalCount", rows.size());
        JSONObject reply = AppServer.ok();
        reply.put("data", page);
        return reply;
    }

    /**
     * delUseFiles: the caller's files "files" (a list of SpaceFileData: targetId, fileId) of
     * "categoryType" are taken off their points; "data" is each such point's new size (SpaceFileSizeData).
     */
    private JSONObject delete(AppServer.Params p) {
        long caller = store.caller(p);
        if (caller < 0) {
            return Store.notSignedIn();
        }
        JSONArray files;
        try {
            files = JSON.parseArray(p.get("files"));
        } catch (RuntimeException e) {
            files = null;
        }
        if (files == null || files.isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "files required");
        }
        JSONArray sizes = new JSONArray();
        for (JSONObject point : targets(p, caller)) {
            boolean changed = false;
            for (int i = 0; i < files.size(); i++) {
                if (files.getJSONObject(i).getLongValue("targetId") == point.getLongValue("id")) {
                    long fileId = files.getJSONObject(i).getLongValue("fileId");
                    changed |= point.getJSONArray("attchs").removeIf(a -> ((JSONObject) a).getLongValue("fileid") == fileId);
                }
            }
            if (changed) {
                JSONObject size = new JSONObject();
                size.put("targetId", point.getLongValue("id"));
                size.put("targetSize", targetSize(point));
                sizes.add(size);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("data", sizes);
        return reply;
    }
}
