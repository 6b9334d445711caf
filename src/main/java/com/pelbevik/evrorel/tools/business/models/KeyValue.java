/*
 * One ORMLite row that maps an integer key to a string value.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 键值对存储表(KeyValue.db)
 */
@DatabaseTable(tableName = "KeyValue")
public class KeyValue {
    /**
     * The key is the primary key, so one key holds at most one row.
     */
    @DatabaseField(id = true)
    public int key;
    @DatabaseField
    public String value;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public KeyValue() {
    }

    public KeyValue(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
