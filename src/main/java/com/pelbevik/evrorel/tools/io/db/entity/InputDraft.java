/*
 * Defines the ORMLite table for a saved text input draft, where each row is identified by the
 * combination of draft type, user id and target id. The two-argument constructor sets type and
 * target. The user id is filled from BusinessConst.getUserId() whenever an object is constructed.
 * createTable creates the table only when it is missing and swallows any SQLException after
 * printing it.
 */
package com.pelbevik.evrorel.tools.io.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.android.sysconst.BusinessConst;

import java.io.Serializable;
import java.sql.SQLException;

/**
* 类描述：输入的草稿
*/
@DatabaseTable(tableName = InputDraft.TABLE_NAME)
public class InputDraft implements Serializable {
    /**
     * Column names are shared by the field annotations below so the schema and any code that
     * queries these columns use the same strings.
     */
    public static final String TABLE_NAME = "InputDraft";
    public static final String FIELD_ID = "id";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_MARK = "mark";
    public static final String FIELD_TAR_ID = "tar_id";
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_TIME = "time";

    /**
     * Holds the int values stored in the type column, from 0 to 9; constants declared in an
     * annotation type are implicitly public static final, and the annotation itself is placed on
     * the type field.
     */
    public @interface DraftType {
        int OTHER = 0;//其它

        int DYNAMIC = 1;

        int OUTING = 2;

        int LEADER = 3;

        int POST = 4;

        int TRACK = 5;

        int FILE = 6;

        int FRIEND = 7;

        int TEAM = 8;

        int ORDER_DENY_REASON = 9;
    }

    /**
     * The database assigns this id on insert, so it stays 0 on objects that have not been saved.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    public long id;
    /**
     * 草稿类型，见{@linkplain DraftType}
     */
    @DatabaseField(columnName = FIELD_TYPE, uniqueCombo = true)
    public
    @DraftType
    int type = DraftType.OTHER;
    /**
     * 草稿
     */
    @DatabaseField(columnName = FIELD_CONTENT, defaultValue = "")
    public String content = "";
    /**
     * 标记
     */
    @DatabaseField(columnName = FIELD_MARK, defaultValue = "")
    public String mark = "";

    /**
     * Evaluated each time an object is built, so it captures whichever user BusinessConst reports
     * at that moment; together with type and tar_id it forms the unique combination.
     */
    @DatabaseField(columnName = FIELD_USER_ID, uniqueCombo = true)
    public long user_id = BusinessConst.getUserId();

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    @DatabaseField(columnName = FIELD_TAR_ID, uniqueCombo = true)
    public long tar_id;

    /**
     * No default value is declared, so it stays 0 unless a caller sets it.
     */
    @DatabaseField(columnName = FIELD_TIME)
    public long time;

    public InputDraft() {
    }

    /**
     * content and mark keep their empty-string defaults and user_id keeps the current user; only
     * type and tar_id come from the arguments.
     */
    public InputDraft(int type, long tar_id) {
        this();
        this.type = type;
        this.tar_id = tar_id;
    }

    /**
     * createTableIfNotExists makes repeated calls harmless, but a failure is only printed, so the
     * caller cannot tell whether the table exists.
     */
    public static void createTable(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, InputDraft.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
