/*
 * Stores and reads two kinds of metadata inside a tiles database file opened through SQLHelper: a
 * bounding box in a geoSpan table and an encrypted account record in an account table. Each writer
 * turns off auto-commit, creates its table if missing, empties it, inserts one row and commits,
 * rolling back on any error. The account record ties a user id to the row count of the tiles table
 * at write time, so readUserId returns the id only while that count is unchanged. Both account
 * methods derive a per-user key from TaezUtil.userPassword and stop early when it yields nothing.
 * Failures come back as false or null instead of propagating, and the connection is closed in the
 * finally block of every method that opens one.
 */
package com.evrorel.map.util

import androidx.annotation.Keep
import com.pelbevik.evrorel.tools.model.GeoSpan
import com.myroutes.mbtiles4j.SQLHelper
import java.io.File
import java.sql.Connection
import java.sql.SQLException

object TblTilesUtil {

    /**
     * Add geospan of tiles into .tbltiles file
     * @param tbltilesFile .tbltiles file
     * @param span geographical span of tiles, one per file
     */
    @JvmStatic
    @Keep
    @Throws(SQLException::class)
    fun addGeoSpan(tbltilesFile: File, span: GeoSpan) : Boolean
    {
        // Set to true only after commit, so an exception at any earlier step leaves the result
        // false.
        var success = false
        var connection: Connection? = null
        try {
            connection = SQLHelper.establishConnection(tbltilesFile)
            if (connection != null) {
                // The create, delete and insert run as one transaction; with auto-commit on, each
                // would commit by itself, and a failed insert could leave the table empty.
                val oldAutoCommit = connection.autoCommit
                if (oldAutoCommit) {
                    connection.autoCommit = false
                }
                try {
                    connection.createStatement().use { statement ->
                        val sql = """
                            CREATE TABLE IF NOT EXISTS geoSpan (min_lat REAL, max_lat REAL, min_lon REAL, max_lon REAL)
                        """
                        statement.executeUpdate(sql)
                    }

                    // Emptying the table first keeps at most one row, which readGeoSpan reads with
                    // LIMIT 1.
                    connection.createStatement().use { statement ->
                        val sql = "DELETE FROM geoSpan"
                        statement.executeUpdate(sql)
                    }

                    connection.prepareStatement("INSERT INTO geoSpan (min_lat,max_lat,min_lon,max_lon) VALUES (?,?,?,?)").use { statement ->
                        statement.setDouble(1, span.minLat)
                        statement.setDouble(2, span.maxLat)
                        statement.setDouble(3, span.minLon)
                        statement.setDouble(4, span.maxLon)
                        statement.executeUpdate()
                    }

                    connection.commit()

                    OfflineLog.w("${tbltilesFile.name} addGeoSpan($span) success")
                    success = true
                } catch (ex: Exception) {
                    try {
                        // A failing rollback is swallowed so that the original exception is the
                        // one printed.
                        connection.rollback()
                    } catch (rex: Exception) {}
                    ex.printStackTrace()
                } finally {
                    // Auto-commit is switched back on only if it was on before, so the connection
                    // is left as it was found before closing.
                    if (oldAutoCommit) {
                        connection.autoCommit = true
                    }
                }
            }
        } catch (ex: Exception) {
            // Catches failures outside the inner transaction block, such as opening the connection
            // or changing auto-commit.
            OfflineLog.w("${tbltilesFile.name} addGeoSpan($span) fail")
            ex.printStackTrace()
        } finally {
            connection?.close()
        }

        return success
    }

    /**
     * Add userId into .tbltiles file
     *  The account is stored encrypted together with the tiles count
     * @param tbltilesFile .tbltiles file
     * @param masterPassword password of user account
     * @param userId id of user account
     */
    @JvmStatic
    @Keep
    @Throws(SQLException::class)
    fun addUserId(tbltilesFile: File, masterPassword: String, userId: Long) : Boolean
    {
        // Invalid input returns false without opening the file.
        if (userId <= 0 || masterPassword.isEmpty()) {
            return false
        }
        // The key comes from the master password and the id as text; it is null when
        // TaezUtil.userPassword is null.
        val userPassword = TaezUtil.userPassword?.getUserPassword(masterPassword, userId.toString())
        if (userPassword.isNullOrEmpty()) {
            return false
        }
        var success = false
        var connection: Connection? = null
        try {
            connection = SQLHelper.establishConnection(tbltilesFile)
            // a missing connection fails here and is logged as a failure below
            val tilesCount = getTilesCount(connection!!)
            // getTilesCount gives 0 for an empty or unreadable tiles table, so no account row is
            // written and the method returns false.
            if (tilesCount > 0) {
                val oldAutoCommit = connection.autoCommit
                if (oldAutoCommit) {
                    connection.autoCommit = false
                }
                try {
                    connection.createStatement().use { statement ->
                        val sql = """
                            CREATE TABLE IF NOT EXISTS account (userId text unique)
                        """
                        statement.executeUpdate(sql)
                    }

                    connection.createStatement().use { statement ->
                        val sql = "DELETE FROM account"
                        statement.executeUpdate(sql)
                    }

                    // For example, userId 42 with 1500 tiles gives "42;1500", which readUserId
                    // later splits on the semicolon.
                    val account = "${userId};$tilesCount"

                    // If encryption returns null, an empty string is stored, and readUserId skips
                    // blank values.
                    val encrypted = CryptoUtil.ecbEncrypt(account, userPassword) ?: ""

                    connection.prepareStatement("INSERT OR REPLACE INTO account (userId) VALUES (?)").use { statement ->
                        statement.setString(1, encrypted)
                        statement.executeUpdate()
                    }

                    connection.commit()

                    OfflineLog.w("${tbltilesFile.name} addUserId($account) success")
                    success = true
                } catch (ex: Exception) {
                    try {
                        connection.rollback()
                    } catch (rex: Exception) {}
                    ex.printStackTrace()
                } finally {
                    if (oldAutoCommit) {
                        connection.autoCommit = true
                    }
                }
            }
        } catch (ex: Exception) {
            OfflineLog.w("${tbltilesFile.name} addUserId($userId) fail")
            ex.printStackTrace()
        } finally {
            connection?.close()
        }

        return success
    }

    /**
     * Read geo span from .tbltiles file
     * @param tbltilesFile .tbltiles file
     */
    @JvmStatic
    @Keep
    fun readGeoSpan(tbltilesFile: File) : GeoSpan?
    {
        // Stays null unless the first row exists and its bounds pass the check below; a missing
        // geoSpan table throws and is caught, also giving null.
        var geoSpan: GeoSpan? = null
        var connection: Connection? = null
        try {
            connection = SQLHelper.establishConnection(tbltilesFile)
            connection?.prepareStatement("SELECT * FROM geoSpan LIMIT 1")?.use { statement ->
                statement.executeQuery().use { resultSet ->
                    if (resultSet.next()) {
                        val minLat = resultSet.getDouble("min_lat")
                        val maxLat = resultSet.getDouble("max_lat")
                        val minLon = resultSet.getDouble("min_lon")
                        val maxLon = resultSet.getDouble("max_lon")

                        // Inverted or zero-width ranges are rejected, for example min_lat 10 with
                        // max_lat 10 returns null.
                        if ((maxLat > minLat) && (maxLon > minLon)) {
                            // The values are passed in the order minLon, maxLat, maxLon, minLat,
                            // which differs from the column order.
                            geoSpan = GeoSpan(minLon, maxLat, maxLon, minLat)

                            OfflineLog.w("${tbltilesFile.name} readGeoSpan=$geoSpan")
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            connection?.close()
        }

        return geoSpan
    }

    /**
     * Read userId from .tbltiles file
     *  To read, user account must be set
     * @param tbltilesFile .tbltiles file
     */
    @JvmStatic
    @Keep
    fun readUserId(tbltilesFile: File) : Long?
    {
        // Uses the credentials currently held in TaezUtil; without a user id or with a blank
        // master password the method returns null before touching the file.
        val masterPassword = TaezUtil.userPassword?.masterPassword
        val userId = TaezUtil.userPassword?.userId ?: 0L
        if (userId==0L || masterPassword.isNullOrBlank() ) {
            return null
        }
        val userPassword = TaezUtil.userPassword?.getUserPassword (masterPassword, userId.toString())
        if (userPassword.isNullOrEmpty()) {
            return null
        }

        var result: Long? = null
        var connection: Connection? = null
        try {
            connection = SQLHelper.establishConnection(tbltilesFile)
            // a missing connection fails here and is reported below
            val tilesCount = getTilesCount(connection!!)
            // The count is read from the live tiles table and is compared below with the count
            // stored at write time.
            if (tilesCount > 0) {
                connection.prepareStatement("SELECT userId FROM account LIMIT 1")?.use { statement ->
                    statement.executeQuery().use { resultSet ->
                        if (resultSet.next()) {
                            val encrypted = resultSet.getString("userId")
                            if (!encrypted.isNullOrBlank()) {
                                val decrypted = CryptoUtil.ecbDecrypt(encrypted, userPassword) ?: ""
                                OfflineLog.w("${tbltilesFile.name} readUserId=$decrypted")

                                // For example, "42;1500" becomes ["42", "1500"]; with a current
                                // count of 1500 the method returns 42, but after tiles are added
                                // the counts differ and it returns null. An empty decryption
                                // yields one part, so it is skipped, and non-numeric parts throw
                                // NumberFormatException, which is caught below and gives null.
                                val split = decrypted.split(";")
                                if (split.size > 1 && tilesCount == split[1].toLong()) {
                                    result = split[0].toLong()
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            connection?.close()
        }

        return result
    }

    /**
     * Returns the row count of the tiles table, or 0 when the table is empty, missing or the query
     * fails; exceptions never escape. The caller owns the connection and closes it.
     */
    fun getTilesCount(connection: Connection) : Long {
        var count = 0L
        try {
            connection.prepareStatement("SELECT COUNT(*) FROM tiles").use { statement ->
                statement.executeQuery().use { resultSet ->
                    if (resultSet.next()) {
                        count = resultSet.getLong(1)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return count
    }
}
