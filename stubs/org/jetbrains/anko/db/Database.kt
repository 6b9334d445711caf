// Stand-in for Anko SQLite (org.jetbrains.anko.db): an SQLiteOpenHelper base class, column
// types with modifiers, and create/drop table helpers.
package org.jetbrains.anko.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null,
                                       version: Int = 1) : SQLiteOpenHelper(ctx, name, factory, version)

/** A column type, with its modifiers, as written in CREATE TABLE. */
class SqlType(private val text: String) {
    operator fun plus(m: SqlTypeModifier): SqlType = SqlType("$text ${m.text}")
    override fun toString() = text
}

class SqlTypeModifier(val text: String)

val NULL = SqlType("NULL")
val INTEGER = SqlType("INTEGER")
val REAL = SqlType("REAL")
val TEXT = SqlType("TEXT")
val BLOB = SqlType("BLOB")

val PRIMARY_KEY = SqlTypeModifier("PRIMARY KEY")
val NOT_NULL = SqlTypeModifier("NOT NULL")
val AUTOINCREMENT = SqlTypeModifier("AUTOINCREMENT")
val UNIQUE = SqlTypeModifier("UNIQUE")

/** DEFAULT with [value] written as given, e.g. DEFAULT("0"). */
fun DEFAULT(value: String) = SqlTypeModifier("DEFAULT $value")

private fun quote(name: String) = "`" + name.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL(columns.joinToString(", ", "CREATE TABLE $ifNot${quote(tableName)} (", ");") { (name, type) -> "${quote(name)} $type" })
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    val ifEx = if (ifExists) "IF EXISTS " else ""
    execSQL("DROP TABLE $ifEx${quote(tableName)};")
}
