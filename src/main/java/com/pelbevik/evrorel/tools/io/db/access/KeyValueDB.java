/*
 * Stores string values under integer keys in an ORMLite table from KeyValueDBHelper, behind one
 * lazily created instance. Every method catches SQLException, prints it, and returns 0 or null
 * instead of throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.pelbevik.evrorel.tools.business.models.KeyValue;
import com.pelbevik.evrorel.tools.io.db.KeyValueDBHelper;

import java.sql.SQLException;

public class KeyValueDB {
    private static volatile KeyValueDB instance;
    private Dao<KeyValue, Integer> dao;

    private KeyValueDB() {
        dao = KeyValueDBHelper.getInstace().getKeyValueDao();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static KeyValueDB getInstace() {
        if (instance == null) {
            synchronized (KeyValueDB.class) {
                if (instance == null) {
                    instance = new KeyValueDB();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the rows changed by the insert or update, or 0 on error.
     */
    public int createOrUpdate(@NonNull KeyValue keyValue) {
        int count = 0;

        try {
            Dao.CreateOrUpdateStatus createOrUpdate = dao.createOrUpdate(keyValue);
            if (createOrUpdate != null) {
                count = createOrUpdate.getNumLinesChanged();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteByKey(@NonNull int key) {
        try {
            return dao.deleteById(key);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null both when the key has no row and on error, so callers cannot tell the two
     * apart.
     */
    public String queryValue(@NonNull int key) {

        try {
            KeyValue keyValue = dao.queryForId(key);
            if (keyValue != null) {
                return keyValue.value;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
