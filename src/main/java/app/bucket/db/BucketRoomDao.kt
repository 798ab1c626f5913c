package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.TodoListTypeConverter
import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.models.TodoItem
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements BucketDao against the given RoomDatabase; each query borrows a connection through
 * Room's helpers, so the DAO keeps no connection or cursor of its own between calls. The only
 * state it holds is the converter and the two adapters, each created once per DAO instance and
 * reused by every call.
 */
class BucketRoomDao(
    private val database: RoomDatabase
) : BucketDao {
    private val __bucketTodoListTypeConverter: TodoListTypeConverter = TodoListTypeConverter()

    /**
     * Backs insertBucket. Room prepares the SQL returned by createQuery and calls bind once per
     * entity, so the positions used in bind must follow the INSERT column list exactly; adding or
     * moving a column means changing both in step, or values land in the wrong columns without any
     * error.
     */
    private val insertAdapter: EntityInsertAdapter<RBucket> =
        object : EntityInsertAdapter<RBucket>() {
            // Positions 1 to 19 follow the INSERT column list in order. Non-null String, Long and
            // Double fields are bound directly; nullable ones are tested first because bindText
            // and bindLong take non-null values, and the two Boolean flags are stored as the
            // integers 1 or 0.
            protected override fun bind(statement: SQLiteStatement, entity: RBucket) {
                statement.bindText(1, entity.uuid)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.description)
                // Reading the nullable property once into a local lets the null test and the bind
                // see the same value and lets Kotlin smart-cast it to a non-null String in the
                // else branch.
                val _tmpCategoryId: String? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpCategoryId)
                }
                // Dates are bound as the raw Long values the entity holds; no unit conversion
                // happens here, and every reader takes them back with getLong unchanged, so
                // whatever unit the entity uses is what the table stores.
                statement.bindLong(5, entity.targetDate)
                statement.bindLong(6, entity.achievedDate)
                // SQLite has no boolean type, so true is written as 1 and false as 0. The readers
                // treat any non-zero value as true, and the queries that filter on is_achieved or
                // is_deleted compare against exactly 1 or 0.
                statement.bindLong(7, (if (entity.isAchieved) 1 else 0).toLong())
                val _tmp: String? =
                    this@BucketRoomDao.__bucketTodoListTypeConverter.fromList(entity.todoList)
                if (_tmp == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmp)
                }
                statement.bindLong(9, (if (entity.isDeleted) 1 else 0).toLong())
                statement.bindLong(10, entity.createdDate)
                statement.bindLong(11, entity.modifiedDate)
                // custom_index comes from an Int? field; widening Int to Long for binding loses
                // nothing, and an absent index is stored as SQL NULL so readers can return it as
                // null again.
                val _tmpIndex: Int? = entity.index
                if (_tmpIndex == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpIndex.toLong())
                }
                // owner_id is bound without a null branch, and every owner-scoped reader filters
                // on it, so the value written here decides which owner's queries will return the
                // row.
                statement.bindText(13, entity.ownerId)
                val _tmpFeatureImage: String? = entity.featureImage
                if (_tmpFeatureImage == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpFeatureImage)
                }
                val _tmpWebsite: String? = entity.website
                if (_tmpWebsite == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpWebsite)
                }
                // Latitude and longitude have no null branch because the entity declares them as
                // non-null Doubles; they are stored as REAL values and read back with getDouble.
                statement.bindDouble(16, entity.latitude)
                statement.bindDouble(17, entity.longitude)
                val _tmpLocationName: String? = entity.locationName
                if (_tmpLocationName == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpLocationName)
                }
                val _tmpLocationAddress: String? = entity.locationAddress
                if (_tmpLocationAddress == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, _tmpLocationAddress)
                }
            }

            // INSERT OR IGNORE makes SQLite skip a row that conflicts with an existing unique key
            // instead of raising an error, so inserting a bucket that clashes with a stored row
            // leaves that stored row unchanged and the call still returns normally.
            protected override fun createQuery(): String {
                return "INSERT OR IGNORE INTO `buckets` (`uuid`,`title`,`description`,`category_id`,`target_date`,`achieved_date`,`is_achieved`,`todo_list`,`is_deleted`,`created_date`,`modified_dated`,`custom_index`,`owner_id`,`feature_image`,`website`,`latitude`,`longitude`,`location_name`,`location_address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }
        }

    /**
     * Backs updateBucket. Its bind repeats the insert's nineteen positions for the SET list and
     * then binds the entity's uuid once more at position 20 for the WHERE clause, so the count of
     * ? marks in the SQL is twenty.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<RBucket> =
        object : EntityDeleteOrUpdateAdapter<RBucket>() {
            protected override fun bind(statement: SQLiteStatement, entity: RBucket) {
                statement.bindText(1, entity.uuid)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.description)
                val _tmpCategoryId: String? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpCategoryId)
                }
                statement.bindLong(5, entity.targetDate)
                statement.bindLong(6, entity.achievedDate)
                statement.bindLong(7, (if (entity.isAchieved) 1 else 0).toLong())
                val _tmp: String? =
                    this@BucketRoomDao.__bucketTodoListTypeConverter.fromList(entity.todoList)
                if (_tmp == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmp)
                }
                statement.bindLong(9, (if (entity.isDeleted) 1 else 0).toLong())
                statement.bindLong(10, entity.createdDate)
                statement.bindLong(11, entity.modifiedDate)
                val _tmpIndex: Int? = entity.index
                if (_tmpIndex == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpIndex.toLong())
                }
                // The full-row update writes back whatever ownerId the entity carries, so an
                // entity read before updateOwnerId or claimGuestBuckets ran carries the earlier
                // owner back into the row when it is saved.
                statement.bindText(13, entity.ownerId)
                val _tmpFeatureImage: String? = entity.featureImage
                if (_tmpFeatureImage == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpFeatureImage)
                }
                val _tmpWebsite: String? = entity.website
                if (_tmpWebsite == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpWebsite)
                }
                statement.bindDouble(16, entity.latitude)
                statement.bindDouble(17, entity.longitude)
                val _tmpLocationName: String? = entity.locationName
                if (_tmpLocationName == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpLocationName)
                }
                val _tmpLocationAddress: String? = entity.locationAddress
                if (_tmpLocationAddress == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, _tmpLocationAddress)
                }
                // The WHERE value: only the row whose uuid equals the entity's uuid is touched.
                // Because position 1 binds the same uuid, the SET uuid assignment rewrites the key
                // with its present value; if no row matches, nothing changes and no error is
                // raised.
                statement.bindText(20, entity.uuid)
            }

            protected override fun createQuery(): String {
                // UPDATE OR IGNORE skips the row instead of failing when the new values would
                // break a uniqueness constraint, so such an update is dropped without an exception
                // reaching updateBucket or its callers.
                return "UPDATE OR IGNORE `buckets` SET `uuid` = ?,`title` = ?,`description` = ?,`category_id` = ?,`target_date` = ?,`achieved_date` = ?,`is_achieved` = ?,`todo_list` = ?,`is_deleted` = ?,`created_date` = ?,`modified_dated` = ?,`custom_index` = ?,`owner_id` = ?,`feature_image` = ?,`website` = ?,`latitude` = ?,`longitude` = ?,`location_name` = ?,`location_address` = ? WHERE `uuid` = ?"
            }
        }

    /**
     * Emits the owner's rows that have no category, then emits a fresh list each time Room's
     * invalidation tracker reports a change to the buckets table. The query does not test
     * is_deleted, so rows of both deletion states are returned and the caller filters them if
     * needed.
     */
    override fun observeUncategorizedBuckets(ownerId: String): Flow<List<RBucket>> {
        // IS NULL matches the rows written with a null categoryId, which both adapters store as
        // SQL NULL rather than as an empty string.
        val _sql =
            "\n        SELECT * FROM buckets \n        WHERE category_id IS NULL AND owner_id = ?\n    "
        // The false argument runs the block outside a transaction, and the table array names what
        // the Flow watches; the block runs again for each emission on a connection Room supplies,
        // preparing and closing a new statement every time.
        return createFlow(
            this.database,
            false,
            arrayOf<String>("buckets"),
            { _connection: SQLiteConnection ->
                val _stmt = _connection.prepare(_sql)
                // The statement is prepared before the try, so if prepare itself throws there is
                // nothing to close; once it succeeds, the finally block owns its release.
                try {
                    // Parameters are bound by 1-based position; the counter is advanced after each
                    // bind to mirror the order of the ? marks in the SQL text.
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    // Column positions, starting with uuid just above, are found by name once
                    // before the loop and reused for every row. getColumnIndexOrThrow throws if
                    // SELECT * returns no column of that name, so a renamed column fails here
                    // instead of reading the wrong field.
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // A new list is built for each emission; an empty table or an owner with no
                    // matching rows yields an empty list, never null.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    // step() moves to the next row and returns false after the last, so each
                    // matching row is read once. The SQL has no ORDER BY, so SQLite is free to
                    // return rows in any order and callers must sort if order matters.
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        // uuid, title and description are read with getText and no isNull test,
                        // because their locals are non-null Strings matching how the adapters bind
                        // them without a null branch.
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        // Each nullable column is tested with isNull first, so a SQL NULL becomes
                        // a Kotlin null instead of being read as text.
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        // The flag is read as a Long, narrowed with toInt and compared with zero:
                        // a stored 1 gives true and 0 gives false, matching the 1 or 0 the
                        // adapters write.
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        // Conversion runs inside the row loop, so its cost grows with the number
                        // of rows and the size of each stored list.
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            // Reached when fromString returns null. The exception passes through
                            // the finally block, which still closes the statement, and ends the
                            // whole read: one such row fails the entire emission rather than being
                            // skipped, and in a Flow the exception reaches the collector.
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            // toInt keeps the low 32 bits of the stored Long, so a value written
                            // from an Int comes back unchanged; for example a stored 7 reads back
                            // as 7.
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        // Constructor arguments are passed by position, so their order must match
                        // RBucket's parameter order; every reader in this class passes the same
                        // nineteen values in the same order.
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        // Rows are appended in the order step() returns them.
                        _result.add(_item)
                    }
                    // Returning from the lambda still runs the finally block, so the statement is
                    // closed before Room emits the list.
                    return@createFlow _result
                } finally {
                    // close runs on success and on any exception from binding, column lookup,
                    // stepping or conversion, releasing the prepared statement each time.
                    _stmt.close()
                }
            })
    }

    /**
     * The arguments false and true ask for a writable connection inside a transaction, so every
     * query the default implementation makes sees one consistent state; the calling thread blocks
     * until the whole call finishes.
     */
    override fun getBucketsIn(ids: List<String>): List<RBucket> {
        // Runs the interface's default implementation inside a transaction
        return performBlocking<List<RBucket>>(
            this.database,
            false,
            true,
            { _: SQLiteConnection ->
                super@BucketRoomDao.getBucketsIn(ids)
            })
    }

    /**
     * Moves every non-deleted row owned by the literal 'guest-user' to ownerId in a single UPDATE,
     * run in a write transaction that blocks the caller. Rows with is_deleted = 1 keep
     * 'guest-user', and calling it again finds nothing left to move, so repeating it is harmless.
     */
    override fun claimGuestBuckets(ownerId: String) {
        performBlocking<Unit>(
            this.database,
            false,
            true,
            { _connection: SQLiteConnection ->
                val _sql =
                    "\n        UPDATE buckets\n        SET owner_id = ?\n        WHERE owner_id = 'guest-user' AND is_deleted = 0\n    "
                // The SQL is prepared inside the block, so the statement lives only for this one
                // transaction.
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, ownerId)
                    // A single step executes the UPDATE; it yields no rows, and the number of rows
                    // changed is not reported back to the caller.
                    _argIndex++
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // After the transaction commits, Room's invalidation tracker sees the change to
                // buckets and the observe Flows run their queries again.
                return@performBlocking Unit
            })
    }

    /**
     * Emits the row with the given uuid, or null when no such row exists, and re-runs after any
     * change to the buckets table, not only changes to this row.
     */
    override fun observeBucket(uuid: String): Flow<RBucket?> {
        // Unlike the other readers, this one has no owner or deletion filter; it finds the row by
        // uuid alone.
        val _sql = "SELECT * FROM buckets WHERE uuid = ?"
        return createFlow(
            this.database,
            false,
            arrayOf<String>("buckets"),
            { _connection: SQLiteConnection ->
                val _stmt = _connection.prepare(_sql)
                // Same pattern as the list readers: bind, look up columns by name, read, then
                // close in finally.
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, uuid)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    // If the table lacks any of these columns the lookup throws before a row is
                    // read, so the Flow fails instead of emitting a partial object.
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // step() is called at most once: the first row becomes the result and any
                    // further rows are not read; with no row the result stays null.
                    val _result: RBucket?
                    if (_stmt.step()) {
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        // Read the same way as in the list readers, so a stored 0 gives false and
                        // any other value gives true.
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        // A null list from the converter aborts this emission with an exception
                        // instead of emitting null, so null from this Flow always means no row,
                        // never an unreadable row.
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            // The stored Long is narrowed to Int by keeping its low 32 bits.
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        // The single row is mapped with the same nineteen arguments in the same
                        // order as in the list readers.
                        _result = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                    } else {
                        // No matching row: null is emitted instead of throwing, so an unknown or
                        // removed uuid shows up as a null value in the Flow.
                        _result = null
                    }
                    // The finally block closes the statement before the value is emitted.
                    return@createFlow _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Removes every row of buckets, whatever its owner or is_deleted value, in a write transaction
     * that blocks the caller until it commits; observe Flows then re-run and emit empty lists or
     * null.
     */
    override fun deleteAll() {
        performBlocking<Unit>(
            this.database,
            false,
            true,
            { _connection: SQLiteConnection ->
                val _stmt = _connection.prepare("DELETE FROM buckets")
                try {
                    // One step executes the DELETE; the statement yields no rows.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // The blocking call returns only after the transaction has finished.
                return@performBlocking Unit
            })
    }

    /**
     * One-shot, blocking counterpart of observeBucket: same SQL and same mapping, read once and
     * returned directly, with null when no row has that uuid.
     */
    override fun getBucket(uuid: String): RBucket? {
        // The arguments true and false ask for a read-only connection with no transaction, which
        // is enough for a single SELECT.
        return performBlocking<RBucket?>(
            this.database,
            true,
            false,
            { _connection: SQLiteConnection ->
                val _sql = "SELECT * FROM buckets WHERE uuid = ?"
                // The statement is prepared on the connection Room lends for this one call.
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, uuid)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // Holds the mapped row, or null when step() finds none.
                    val _result: RBucket?
                    if (_stmt.step()) {
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        // A null list from the converter throws here as in the other readers, so
                        // getBucket either returns a full RBucket, returns null for a missing row,
                        // or throws.
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        // Built from the first matching row only; further rows, if any, are never
                        // read.
                        _result = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                    } else {
                        // Null means no row matched the uuid.
                        _result = null
                    }
                    // The finally block closes the statement before the value reaches the caller.
                    return@performBlocking _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Emits the owner's rows whose category_id equals categoryId and emits again on any change to
     * buckets. As with the other observe method, is_deleted is not tested, so callers receive rows
     * of both deletion states.
     */
    override fun observeBucketsInCollection(
        categoryId: String?,
        ownerId: String
    ): Flow<List<RBucket>> {
        // Two ? marks: position 1 for the category and position 2 for the owner.
        val _sql =
            "\n        SELECT * FROM buckets \n        WHERE category_id = ? AND owner_id = ?\n    "
        // Watches the buckets table only, so changes made elsewhere do not re-run this query.
        return createFlow(
            this.database,
            false,
            arrayOf<String>("buckets"),
            { _connection: SQLiteConnection ->
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // bindText takes a non-null String, so a null categoryId is bound with
                    // bindNull instead.
                    if (categoryId == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, categoryId)
                    }
                    // The counter moves to position 2 whichever branch ran above, so ownerId
                    // always fills the second mark.
                    _argIndex++
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // Empty when no row matches, never null.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    // Rows are read in whatever order SQLite returns them, since the query has no
                    // ORDER BY.
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        // Same nineteen arguments in the same order as every other reader.
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        _result.add(_item)
                    }
                    // Emitted after the finally block has closed the statement.
                    return@createFlow _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Returns the non-deleted rows whose title or description matches query under SQL LIKE, read
     * once on a read-only connection without a transaction. The same text fills both marks and is
     * used as given, so any % or _ wildcards must already be in query; SQLite's LIKE ignores case
     * only for ASCII letters by default.
     */
    override fun searchBuckets(query: String): List<RBucket> {
        return performBlocking<List<RBucket>>(
            this.database,
            true,
            false,
            { _connection: SQLiteConnection ->
                val _sql =
                    "\n        SELECT * FROM buckets \n        WHERE (title LIKE ? OR description LIKE ?) AND is_deleted = 0\n    "
                // The statement is prepared for this single blocking call and closed in finally.
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Position 1 is the pattern tested against title.
                    _stmt.bindText(_argIndex, query)
                    // Positions are set explicitly here rather than by incrementing the counter;
                    // both ways give the same result.
                    _argIndex = 2
                    // Position 2 is the same pattern tested against description; a row matching
                    // either one is returned only once.
                    _stmt.bindText(_argIndex, query)
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // Empty when nothing matches or every match is deleted.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        _result.add(_item)
                    }
                    // Returned only after the finally block has closed the statement.
                    return@performBlocking _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Returns every row for the owner. It runs read-only and suspends rather than blocking.
     */
    override suspend fun getBucketsByOwner(ownerId: String): List<RBucket> {
        // Since the SQL filters on owner_id alone, achieved and soft-deleted rows are both
        // included; an owner with no rows gives an empty list.
        return performSuspending<List<RBucket>>(
            this.database,
            true,
            false,
            { _connection: SQLiteConnection ->
                val _sql = "SELECT * FROM buckets WHERE owner_id = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // A new list per call; the caller may keep or change it.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        _result.add(_item)
                    }
                    // The finally block closes the statement before the list is returned.
                    return@performSuspending _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Delegates to updateBucket, so an update through the interface runs the UPDATE OR IGNORE
     * adapter in a write transaction; the caller learns nothing about how many rows changed.
     */
    override suspend fun update(bucket: RBucket) {
        updateBucket(bucket)
    }

    /**
     * Runs the insert adapter in a write transaction from a suspending call and returns the row id
     * that insertAndReturnId reports for the statement.
     */
    suspend fun insertBucket(bucket: RBucket): Long {
        // The arguments false and true ask for a writable connection inside a transaction; the
        // coroutine suspends instead of blocking while Room runs the block.
        return performSuspending<Long>(
            this.database,
            false,
            true,
            { _connection: SQLiteConnection ->
                this.insertAdapter.insertAndReturnId(
                    _connection,
                    bucket
                )
            })
    }

    /**
     * Delegates to insertBucket, so both entry points share the same INSERT OR IGNORE adapter and
     * the same return value.
     */
    override suspend fun insert(bucket: RBucket): Long {
        return insertBucket(bucket)
    }

    /**
     * The adapter's handle binds the entity into the UPDATE and runs it once; the transaction
     * opened by performSuspending wraps that single statement.
     */
    suspend fun updateBucket(bucket: RBucket) {
        // A writable connection inside a transaction, matching insertBucket.
        performSuspending<Unit>(
            this.database,
            false,
            true,
            { _connection: SQLiteConnection ->
                this.updateAdapter.handle(
                    _connection,
                    bucket
                )
            })
    }

    /**
     * Returns the owner's rows with is_achieved = 1, blocking and read-only. The adapters only
     * ever write 1 or 0, so this matches every row stored as achieved; deleted rows are included
     * because is_deleted is not tested.
     */
    override fun getAchievedBuckets(ownerId: String): List<RBucket> {
        // The arguments true and false ask for a read-only connection and no transaction.
        return performBlocking<List<RBucket>>(
            this.database,
            true,
            false,
            { _connection: SQLiteConnection ->
                val _sql =
                    "\n        SELECT * FROM buckets \n        WHERE is_achieved = 1 AND owner_id = ?\n    "
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // Empty when the owner has no achieved rows.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        _result.add(_item)
                    }
                    // Returned after the statement has been closed in finally.
                    return@performBlocking _result
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Reassigns one row to ownerId when its uuid equals bucketId and it is not deleted. A deleted
     * or unknown bucket is left untouched without an error, and nothing tells the caller whether a
     * row changed.
     */
    override fun updateOwnerId(bucketId: String, ownerId: String) {
        performBlocking<Unit>(
            this.database,
            false,
            true,
            { _connection: SQLiteConnection ->
                val _sql =
                    "\n        UPDATE buckets\n        SET owner_id = ?\n        WHERE uuid = ? AND is_deleted = 0\n    "
                // Prepared inside the write transaction opened by performBlocking.
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Position 1 is the new owner for the SET clause.
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    _argIndex = 2
                    // Position 2 fills the WHERE uuid mark with bucketId.
                    _stmt.bindText(_argIndex, bucketId)
                    _argIndex++
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return@performBlocking Unit
            })
    }

    /**
     * is_achieved = 0 is the counterpart of getAchievedBuckets: for rows written by the adapters,
     * the two queries together return each of the owner's rows exactly once, deleted rows
     * included.
     */
    override fun getActiveBuckets(ownerId: String): List<RBucket> {
        return performBlocking<List<RBucket>>(
            this.database,
            true,
            false,
            { _connection: SQLiteConnection ->
                val _sql =
                    "\n        SELECT * FROM buckets \n        WHERE is_achieved = 0 AND owner_id = ?\n    "
                // Prepared on a read-only connection, which matches a SELECT that changes nothing.
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, ownerId)
                    _argIndex++
                    val _columnIndexOfUuid = getColumnIndexOrThrow(_stmt, "uuid")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfTargetDate = getColumnIndexOrThrow(_stmt, "target_date")
                    val _columnIndexOfAchievedDate = getColumnIndexOrThrow(_stmt, "achieved_date")
                    val _columnIndexOfIsAchieved = getColumnIndexOrThrow(_stmt, "is_achieved")
                    val _columnIndexOfTodoList = getColumnIndexOrThrow(_stmt, "todo_list")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "is_deleted")
                    val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "created_date")
                    val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modified_dated")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "custom_index")
                    val _columnIndexOfOwnerId = getColumnIndexOrThrow(_stmt, "owner_id")
                    val _columnIndexOfFeatureImage = getColumnIndexOrThrow(_stmt, "feature_image")
                    val _columnIndexOfWebsite = getColumnIndexOrThrow(_stmt, "website")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _columnIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _columnIndexOfLocationAddress =
                        getColumnIndexOrThrow(_stmt, "location_address")
                    // Empty when every row of the owner is achieved or the owner has none.
                    val _result: MutableList<RBucket> = ArrayList<RBucket>()
                    while (_stmt.step()) {
                        val _item: RBucket
                        val _tmpUuid: String
                        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpCategoryId: String?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                        }
                        val _tmpTargetDate: Long
                        _tmpTargetDate = _stmt.getLong(_columnIndexOfTargetDate)
                        val _tmpAchievedDate: Long
                        _tmpAchievedDate = _stmt.getLong(_columnIndexOfAchievedDate)
                        val _tmpIsAchieved: Boolean
                        val _tmp_2 = _stmt.getLong(_columnIndexOfIsAchieved).toInt()
                        _tmpIsAchieved = _tmp_2 != 0
                        val _tmpTodoList: List<TodoItem>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfTodoList)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfTodoList)
                        }
                        _tmpTodoList = this@BucketRoomDao.__bucketTodoListTypeConverter.fromString(
                            _tmp_3
                        )
                        if (_tmpTodoList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.tallatix.evlenia.core.models.TodoItem>', but it was NULL.")
                        }
                        val _tmpIsDeleted: Boolean
                        val _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                        _tmpIsDeleted = _tmp_4 != 0
                        val _tmpCreatedDate: Long
                        _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
                        val _tmpModifiedDate: Long
                        _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                        val _tmpIndex: Int?
                        if (_stmt.isNull(_columnIndexOfIndex)) {
                            _tmpIndex = null
                        } else {
                            val _tmp_5 = _stmt.getLong(_columnIndexOfIndex)
                            _tmpIndex = _tmp_5.toInt()
                        }
                        val _tmpOwnerId: String
                        _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
                        val _tmpFeatureImage: String?
                        if (_stmt.isNull(_columnIndexOfFeatureImage)) {
                            _tmpFeatureImage = null
                        } else {
                            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        val _tmpLocationName: String?
                        if (_stmt.isNull(_columnIndexOfLocationName)) {
                            _tmpLocationName = null
                        } else {
                            _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                        }
                        val _tmpLocationAddress: String?
                        if (_stmt.isNull(_columnIndexOfLocationAddress)) {
                            _tmpLocationAddress = null
                        } else {
                            _tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
                        }
                        _item = RBucket(
                            _tmpUuid,
                            _tmpTitle,
                            _tmpDescription,
                            _tmpCategoryId,
                            _tmpTargetDate,
                            _tmpAchievedDate,
                            _tmpIsAchieved,
                            _tmpTodoList,
                            _tmpIsDeleted,
                            _tmpCreatedDate,
                            _tmpModifiedDate,
                            _tmpIndex,
                            _tmpOwnerId,
                            _tmpFeatureImage,
                            _tmpWebsite,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpLocationName,
                            _tmpLocationAddress
                        )
                        _result.add(_item)
                    }
                    // The statement is closed in finally before the list is returned.
                    return@performBlocking _result
                } finally {
                    _stmt.close()
                }
            })
    }

    companion object {
        // This DAO needs no type converters supplied from outside
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
