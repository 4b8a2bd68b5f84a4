// Stand-in for the members of Anko's SQLite helpers (org.jetbrains.anko.db) that the app calls;
// Anko is not served here. Values named in a where clause as {name} are bound as SQL parameters.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String, factory: SQLiteDatabase.CursorFactory?,
                                       version: Int) : SQLiteOpenHelper(ctx, name, factory, version) {

    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return writableDatabase.f()
        } finally {
            // Closes the helper after every call, nested calls included, whereas Anko counts open
            // uses and closes the database only when the last one ends.
            close()
        }
    }
}

class SqlType(private val definition: String) {
    operator fun plus(modifier: SqlType) = SqlType("$definition $modifier")
    override fun toString() = definition
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")
val AUTOINCREMENT = SqlType("AUTOINCREMENT")
val UNIQUE = SqlType("UNIQUE")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot`$tableName`(${columns.joinToString { "${it.first} ${it.second}" }})")
}

/** Turns each {name} into ? and returns the values to bind in the same order. */
private fun bind(clause: String, args: Array<out Pair<String, Any>>): Pair<String, Array<String>> {
    val values = args.toMap()
    val bound = mutableListOf<String>()
    val sql = Regex("\\{(\\w+)\\}").replace(clause) { bound.add(values.getValue(it.groupValues[1]).toString()); "?" }
    return sql to bound.toTypedArray()
}

/** Throws SQLiteConstraintException where a UNIQUE column already holds the value. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val contentValues = ContentValues()
    // Each value is put as its string form, where Anko puts numbers with their own types.
    values.forEach { contentValues.put(it.first, it.second?.toString()) }
    // insertOrThrow makes a failing insert throw here; Anko's insert calls SQLiteDatabase.insert,
    // which returns -1 instead.
    return insertOrThrow(tableName, null, contentValues)
}

fun SQLiteDatabase.delete(tableName: String, whereClause: String, vararg args: Pair<String, Any>): Int {
    val (sql, bound) = bind(whereClause, args)
    return delete(tableName, sql, bound)
}

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null

    fun whereArgs(select: String, vararg args: Pair<String, Any>): SelectQueryBuilder {
        val (sql, bound) = bind(select, args)
        selection = sql
        selectionArgs = bound
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T = db.query(tableName, null, selection, selectionArgs, null, null, null).use(f)
}

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

fun <T : Any> SelectQueryBuilder.parseList(parser: RowParser<T>): List<T> = exec {
    val rows = mutableListOf<T>()
    while (moveToNext()) {
        rows.add(parser.parseRow(Array(columnCount) {
            when (getType(it)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> getLong(it)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(it)
                else -> getString(it)
            }
        }))
    }
    rows
}

/** Hands a row's columns, in order, to the constructor of T that takes as many parameters. */
inline fun <reified T : Any> classParser(): RowParser<T> = object : RowParser<T> {
    override fun parseRow(columns: Array<Any?>): T {
        val constructor = T::class.java.constructors.first { it.parameterTypes.size == columns.size }
        val args = columns.mapIndexed { i, value ->
            val type = constructor.parameterTypes[i]
            if (value is Long && (type == Int::class.javaObjectType || type == Int::class.java)) value.toInt() else value
        }
        return T::class.java.cast(constructor.newInstance(*args.toTypedArray()))
    }
}
