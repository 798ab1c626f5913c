/*
 * Maps RInspirationCollection objects to and from rows of the inspiration_collections table
 * through Room's connection-based API. Writes go through two prebuilt statement adapters, each run
 * inside a write transaction by performSuspending. getAll prepares a plain SELECT on a read-only
 * connection and builds one entity per row. Inserts skip conflicting rows instead of failing, so
 * callers that need upsert behaviour must follow a skipped insert with update.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RInspirationCollection

@Suppress("CanBeParameter", "REDUNDANT_PROJECTION")
class InspirationCollectionDaoImpl(database: RoomDatabase) : InspirationCollectionDao {
    private val __db: RoomDatabase
    /**
     * Column order in the INSERT fixes the bind indexes, from placeholder 1 for id through 8 for
     * modified_date, so adding a column means changing both the SQL and bind together. OR IGNORE
     * makes a row that violates a constraint get skipped with no error.
     */
    private val __insertAdapterOfRInspirationCollection: EntityInsertAdapter<RInspirationCollection> =
        object : EntityInsertAdapter<RInspirationCollection>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `inspiration_collections` (`id`,`title`,`description`,`feature_image`,`bucket_ids`,`bucket_count`,`created_date`,`modified_date`) VALUES (?,?,?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: RInspirationCollection) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.description)
                statement.bindText(4, entity.featureImage)
                statement.bindText(5, entity.bucketIds)
                // bucketCount is an Int, widened to the Long that SQLite integer binding takes.
                statement.bindLong(6, entity.bucketCount.toLong())
                statement.bindLong(7, entity.createdDate)
                statement.bindLong(8, entity.modifiedDate)
            }
        }

    /**
     * Sets all eight columns from the entity and matches the row by that same id, so an update can
     * never move a row to a different id.
     */
    private val __updateAdapterOfRInspirationCollection: EntityDeleteOrUpdateAdapter<RInspirationCollection> =
        object : EntityDeleteOrUpdateAdapter<RInspirationCollection>() {
            override fun createQuery(): String =
                "UPDATE OR IGNORE `inspiration_collections` SET `id` = ?,`title` = ?,`description` = ?,`feature_image` = ?,`bucket_ids` = ?,`bucket_count` = ?,`created_date` = ?,`modified_date` = ? WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: RInspirationCollection) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.description)
                statement.bindText(4, entity.featureImage)
                statement.bindText(5, entity.bucketIds)
                statement.bindLong(6, entity.bucketCount.toLong())
                statement.bindLong(7, entity.createdDate)
                statement.bindLong(8, entity.modifiedDate)
                // Placeholder 9 feeds the WHERE clause; an entity whose id has no row updates
                // nothing.
                statement.bindText(9, entity.id)
            }
        }

    init {
        __db = database
    }

    /**
     * Each call opens its own transaction, so inserting several collections this way is not atomic
     * as a group.
     */
    override suspend fun insert(`object`: RInspirationCollection): Long = insertInTransaction(`object`)

    override suspend fun update(`object`: RInspirationCollection) = updateInTransaction(`object`)

    /**
     * Reads every row with no ORDER BY, so result order is whatever SQLite returns; an empty table
     * yields an empty list.
     */
    override suspend fun getAll(): List<RInspirationCollection> {
        val _sql: String = "SELECT * FROM inspiration_collections"
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            block = { _connection: SQLiteConnection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Indexes are looked up by name once before the loop, and the lookup throws if
                    // the result lacks a column.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfBucketIds: Int = getColumnIndexOrThrow(_stmt, "bucket_ids")
                    val _columnIndexOfBucketCount: Int = getColumnIndexOrThrow(_stmt, "bucket_count")
                    val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
                    val _result: MutableList<RInspirationCollection> =
                        ArrayList<RInspirationCollection>()
                    while (_stmt.step()) {
                        var _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpFeatureImage: String
                        _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        val _tmpBucketIds: String
                        _tmpBucketIds = _stmt.getText(_columnIndexOfBucketIds)
                        val _tmpBucketCount: Int
                        // bucket_count is read as a Long and narrowed with toInt, which wraps
                        // values outside the Int range.
                        _tmpBucketCount = _stmt.getLong(_columnIndexOfBucketCount).toInt()
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        _result.add(
                            RInspirationCollection(
                                _tmpId, _tmpTitle, _tmpDescription, _tmpFeatureImage, _tmpBucketIds,
                                _tmpBucketCount, _tmpCreatedDate, _tmpModifiedDate
                            )
                        )
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when a read or the
                    // constructor throws.
                    _stmt.close()
                }
            })
    }

    /**
     * The arguments false and true mean a writable connection inside a transaction; the returned
     * id comes from the insert adapter.
     */
    suspend fun insertInTransaction(c: RInspirationCollection): Long =
        performSuspending(__db, false, true, { _connection ->
            __insertAdapterOfRInspirationCollection.insertAndReturnId(_connection, c)
        })

    suspend fun updateInTransaction(c: RInspirationCollection) {
        // The adapter's count of changed rows is dropped, so callers cannot tell a matched update
        // from one that found no row.
        performSuspending<Unit>(__db, false, true, { _connection ->
            __updateAdapterOfRInspirationCollection.handle(_connection, c)
        })
    }

    companion object {
        /**
         * The fully qualified call is needed, because an unqualified emptyList() here would
         * resolve to this member and recurse forever.
         */
        fun emptyList(): List<RInspirationCollection> = kotlin.collections.emptyList()
    }
}
