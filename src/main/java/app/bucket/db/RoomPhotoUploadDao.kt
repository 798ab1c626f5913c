/*
 * Reads and writes photo_uploads rows as RPhotoUpload through Room's connection API. The three
 * queries use performBlocking with a read-only connection and no transaction, while insert and
 * update suspend in performSuspending inside a write transaction, and delete blocks inside one.
 * Each loader prepares its SQL, binds arguments, resolves the four text columns by name, maps
 * every row into RPhotoUpload and closes the statement in finally. Insert and update go through
 * the nested adapters, which own their SQL and bind the entity fields by position.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RPhotoUpload

class RoomPhotoUploadDao(private val database: RoomDatabase) : PhotoUploadDao {
    /**
     * Both adapters are created once per DAO and reused for every insert and update.
     */
    private val insertAdapter = PhotoUploadInsertAdapter()
    private val updateAdapter = PhotoUploadUpdateAdapter()

    companion object PhotoUploadDaoCompanion {
        fun emptyList(): List<RPhotoUpload> = kotlin.collections.emptyList()
    }

    /**
     * The status is matched against the literal PENDING, and the result is an empty list when no
     * row matches.
     */
    override fun getPendingUploads(): List<RPhotoUpload> =
        performBlocking(database, true, false) { connection ->
            val sql = "SELECT * FROM photo_uploads WHERE status = 'PENDING'"
            loadPendingUploads(sql, connection)
        }

    /**
     * The type is bound as a parameter, not concatenated into the SQL.
     */
    override fun getUploadsByType(type: String): List<RPhotoUpload> =
        performBlocking(database, true, false) { connection ->
            val sql = "SELECT * FROM photo_uploads WHERE type = ?"
            loadUploadsByType(sql, type, connection)
        }

    override fun getUploads(type: String, itemId: String): List<RPhotoUpload> =
        performBlocking(database, true, false) { connection ->
            val sql = "SELECT * FROM photo_uploads WHERE type = ? AND associated_item = ?"
            loadUploadsByTypeAndItem(sql, type, itemId, connection)
        }

    /**
     * Because the SQL is INSERT OR IGNORE, a conflicting row is skipped, and insertAndReturnId
     * then returns -1 instead of a row id.
     */
    override suspend fun insert(upload: RPhotoUpload): Long =
        performSuspending(database, false, true) { connection ->
            insertUpload(upload, connection)
        }

    /**
     * Runs one update in a write transaction, and the number of changed rows is not returned.
     */
    override suspend fun update(upload: RPhotoUpload) {
        performSuspending(database, false, true) { connection ->
            updateUpload(upload, connection)
        }
    }

    /**
     * Removes every row matching all three values, and no match deletes nothing without an error.
     */
    override fun deleteUpload(type: String, itemId: String, path: String) {
        performBlocking(database, false, true) { connection ->
            val sql = """
        DELETE FROM photo_uploads 
        WHERE type = ? AND associated_item = ? AND path = ?
    """
            Unit.let {
                val statement = connection.prepare(sql)
                try {
                    statement.bindText(1, type)
                    statement.bindText(2, itemId)
                    statement.bindText(3, path)
                    // A single step executes the DELETE.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    private fun loadPendingUploads(sql: String, connection: SQLiteConnection): List<RPhotoUpload> {
        val statement = connection.prepare(sql)
        return try {
            // Indices are resolved by name once, before the loop, and a missing column makes
            // getColumnIndexOrThrow throw instead of reading a wrong column.
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val pathIndex = getColumnIndexOrThrow(statement, "path")
            val associatedItemIndex = getColumnIndexOrThrow(statement, "associated_item")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            buildList {
                // step returns true for each row and false at the end, so an empty result yields
                // an empty list.
                while (statement.step()) {
                    val type = statement.getText(typeIndex)
                    val path = statement.getText(pathIndex)
                    val associatedItem = statement.getText(associatedItemIndex)
                    val status = statement.getText(statusIndex)
                    // The constructor takes type, path, associated item and status, in that order.
                    add(RPhotoUpload(type, path, associatedItem, status))
                }
            }
        } finally {
            // The finally block closes the statement even when binding or mapping throws.
            statement.close()
        }
    }

    private fun loadUploadsByType(sql: String, type: String, connection: SQLiteConnection): List<RPhotoUpload> {
        val statement = connection.prepare(sql)
        return try {
            // Parameter indexes are 1-based and must be bound before the first step.
            statement.bindText(1, type)
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val pathIndex = getColumnIndexOrThrow(statement, "path")
            val associatedItemIndex = getColumnIndexOrThrow(statement, "associated_item")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            buildList {
                while (statement.step()) {
                    // Read from the row, although the WHERE clause already makes it equal to the
                    // parameter.
                    val rowType = statement.getText(typeIndex)
                    val path = statement.getText(pathIndex)
                    val associatedItem = statement.getText(associatedItemIndex)
                    val status = statement.getText(statusIndex)
                    add(RPhotoUpload(rowType, path, associatedItem, status))
                }
            }
        } finally {
            statement.close()
        }
    }

    private fun loadUploadsByTypeAndItem(
        sql: String,
        type: String,
        itemId: String,
        connection: SQLiteConnection
    ): List<RPhotoUpload> {
        val statement = connection.prepare(sql)
        return try {
            statement.bindText(1, type)
            // Indexes 1 and 2 follow the order of the placeholders in the SQL.
            statement.bindText(2, itemId)
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val pathIndex = getColumnIndexOrThrow(statement, "path")
            val associatedItemIndex = getColumnIndexOrThrow(statement, "associated_item")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            buildList {
                while (statement.step()) {
                    val rowType = statement.getText(typeIndex)
                    val path = statement.getText(pathIndex)
                    val associatedItem = statement.getText(associatedItemIndex)
                    val status = statement.getText(statusIndex)
                    add(RPhotoUpload(rowType, path, associatedItem, status))
                }
            }
        } finally {
            statement.close()
        }
    }

    private fun insertUpload(upload: RPhotoUpload, connection: SQLiteConnection): Long {
        return insertAdapter.insertAndReturnId(connection, upload)
    }

    private fun updateUpload(upload: RPhotoUpload, connection: SQLiteConnection) {
        // handle binds the entity and runs the update once, and the changed-row count it returns
        // is discarded.
        updateAdapter.handle(connection, upload)
    }

    private class PhotoUploadInsertAdapter : EntityInsertAdapter<RPhotoUpload>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `photo_uploads` (`type`,`path`,`associated_item`,`status`) VALUES (?,?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: RPhotoUpload
        ) {
            statement.bindText(1, entity.type)
            statement.bindText(2, entity.path)
            statement.bindText(3, entity.associatedItem)
            statement.bindText(4, entity.status)
        }
    }

    private class PhotoUploadUpdateAdapter : EntityDeleteOrUpdateAdapter<RPhotoUpload>() {
        /**
         * Rows are selected by type and associated_item, so every row sharing both values receives
         * the entity's path and status. For example, rows (avatar, item1, a.jpg) and (avatar,
         * item1, b.jpg) both get path c.jpg.
         */
        override fun createQuery(): String =
            "UPDATE OR IGNORE `photo_uploads` SET `type` = ?,`path` = ?,`associated_item` = ?,`status` = ? WHERE `type` = ? AND `associated_item` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: RPhotoUpload
        ) {
            statement.bindText(1, entity.type)
            statement.bindText(2, entity.path)
            statement.bindText(3, entity.associatedItem)
            statement.bindText(4, entity.status)
            // Positions 5 and 6 repeat the entity's own type and associated item for the WHERE
            // clause, so those two columns keep their values.
            statement.bindText(5, entity.type)
            statement.bindText(6, entity.associatedItem)
        }
    }
}
