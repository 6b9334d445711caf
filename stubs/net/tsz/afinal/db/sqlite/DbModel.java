// Stand-in for AFinal's DbModel (net.tsz.afinal.db.sqlite): one result row of a free SQL query,
// its values by column name.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, Object> dataMap = new HashMap<>();

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object v = dataMap.get(column);
        return v == null ? null : String.valueOf(v);
    }

    /** The value as an int; a missing value throws NumberFormatException. */
    public int getInt(String column) {
        return Integer.parseInt(getString(column));
    }

    public long getLong(String column) {
        return Long.parseLong(getString(column));
    }

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }
}
