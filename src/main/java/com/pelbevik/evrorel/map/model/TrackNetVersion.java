/*
 * ORMLite-mapped row recording one road-network data version, with the version number as primary
 * key, a free-text info field and the server address in effect when the row was created.
 */
package com.pelbevik.evrorel.map.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.sysconst.CommConst;

import java.io.Serializable;

@DatabaseTable(tableName = TrackNetVersion.TABLE_NAME)
public class TrackNetVersion implements Serializable {
    public static final String TABLE_NAME = "TrackNetVersion";
    /**
     * Column names for queries; they match the field names version and httpEnvironment.
     */
    public static final String FILED_VERSION = "version";
    public static final String FILED_HTTP_ENVIRONMENT = "httpEnvironment";
    @DatabaseField(id = true)
    public long version;
    @DatabaseField
    public String info;
    @DatabaseField
    public String httpEnvironment;

    /**
     * ORMLite builds rows through this no-argument constructor; both constructors stamp the server
     * address constant into httpEnvironment.
     */
    public TrackNetVersion() {
        httpEnvironment = CommConst.TOOL_SVR_ADDRESS;
    }

    public TrackNetVersion(long version, String info) {
        this.version = version;
        this.info = info;
        this.httpEnvironment = CommConst.TOOL_SVR_ADDRESS;
    }
}
