// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.model.ListConverter): writes a list as a JSON array string.
package com.heytap.mcssdk.model;

import org.json.JSONArray;

import java.util.List;

public final class ListConverter {
    private ListConverter() {
    }

    public static String convert(List<?> list) {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item);
        }
        return array.toString();
    }
}
