// Stand-in for mbtiles4j's SQLHelper (com.myroutes.mbtiles4j, not served): a
// JDBC connection to an SQLite file, table creation and queries. The connection goes through the
// "jdbc:sqlite:" driver (org.sqlite.JDBC); without that driver on the class path it fails with
// MBTilesException.
package com.myroutes.mbtiles4j;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLHelper {

    /** Opens (creating if needed) the SQLite database file. */
    public static Connection establishConnection(File file) throws MBTilesException {
        try {
            Class.forName("org.sqlite.JDBC");
            return DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        } catch (ClassNotFoundException | SQLException e) {
            throw new MBTilesException("cannot open " + file, e);
        }
    }

    /** Creates the table with the given column list, e.g. "(a integer, b text)", if missing. */
    public static void createTable(Connection connection, String tableName, String schema) throws MBTilesException {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + tableName + " " + schema);
        } catch (SQLException e) {
            throw new MBTilesException("cannot create table " + tableName, e);
        }
    }

    /** Runs a query; the caller closes the result. */
    public static ResultSet executeQuery(Connection connection, String sql) throws MBTilesException {
        try {
            return connection.createStatement().executeQuery(sql);
        } catch (SQLException e) {
            throw new MBTilesException("cannot query " + sql, e);
        }
    }
}
