/*
 * Implements the Room database type so that Room can build it, but sends every DAO call to another
 * RoomDatabase fetched in init. Each private DAO class holds the SQL for one table, building
 * entities by constructor position and reading rows by column name. Reads run through queryList
 * and queryCount on read-only connections. Writes run through execute, insert and update, each in
 * its own write transaction, and every call blocks the caller. Columns the entities lack get
 * constant values on insert and are left untouched on update.
 */
package com.ixvevo.bucketlist.database.room

import androidx.room.DatabaseConfiguration
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ixvevo.bucketlist.database.room.dao.BucketDao
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.dao.CommentDao
import com.ixvevo.bucketlist.database.room.dao.InspirationDao
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao
import com.ixvevo.bucketlist.database.room.dao.UserDao
import com.ixvevo.bucketlist.database.room.entity.RBucket
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.ixvevo.bucketlist.database.room.entity.RComment
import com.ixvevo.bucketlist.database.room.entity.RInspiration
import com.ixvevo.bucketlist.database.room.entity.RRecommendPhoto
import com.ixvevo.bucketlist.database.room.entity.RUser
import kotlin.reflect.KClass
import com.tallatix.evlenia.core.database.room.EvleniaDatabase as CurrentDatabase

/**
 * The older version's DAOs, written by hand as no annotation processor runs. They read and write
 * the tables of the current database (com.tallatix.evlenia.core.database.room.EvleniaDatabase,
 * file "evlenia", version 15), so the splash's first-run categories and the Realm migration land
 * where the current screens read them. This database object never opens a file of its own.
 */
class EvleniaDatabase_Impl : EvleniaDatabase() {
    /**
     * Set in init and read only when a DAO is first created; touching a DAO before init would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var current: RoomDatabase

    /**
     * Room's build() calls this before returning the database, so DAOs taken from a built instance
     * find current set.
     */
    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)
        // configuration.context is the Context passed to Room.databaseBuilder in the injection
        // module.
        current = CurrentDatabase.getDatabase(configuration.context)
    }

    /**
     * Lazy, so each DAO is created once on first request and every later call returns that same
     * object; the lambdas read current only at that point.
     */
    private val _bucketDao by lazy { LegacyBucketDao(current) }
    private val _categoryDao by lazy { LegacyCategoryDao(current) }
    private val _inspirationDao by lazy { LegacyInspirationDao(current) }
    private val _userDao by lazy { LegacyUserDao(current) }
    private val _commentDao by lazy { LegacyCommentDao(current) }
    private val _recommendPhotoDao by lazy { LegacyRecommendPhotoDao(current) }

    override fun bucketDao(): BucketDao = _bucketDao
    override fun categoryDao(): CategoryDao = _categoryDao
    override fun inspirationDao(): InspirationDao = _inspirationDao
    override fun userDao(): UserDao = _userDao
    override fun commentDao(): CommentDao = _commentDao
    override fun recommendPhotoDao(): RecommendPhotoDao = _recommendPhotoDao

    /**
     * Never used to open a file: every DAO works on the current database.
     */
    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(DB_VERSION, "", "") {
            override fun onCreate(connection: SQLiteConnection) {}
            override fun onPreMigrate(connection: SQLiteConnection) {}
            // Every schema check passes, so nothing is rejected through this delegate.
            override fun onValidateSchema(connection: SQLiteConnection) = RoomOpenDelegate.ValidationResult(true, null)
            override fun onPostMigrate(connection: SQLiteConnection) {}
            override fun onOpen(connection: SQLiteConnection) {}
            override fun createAllTables(connection: SQLiteConnection) {}
            override fun dropAllTables(connection: SQLiteConnection) {}
        }

    /**
     * The tracker is given no tables, so it has nothing to report for any table these DAOs change.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf())

    /**
     * Empties the tables of the database the DAOs write to, including rows these DAOs never wrote.
     */
    override fun clearAllTables() = current.clearAllTables()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()
}

/** Binds the arguments in order: text, whole numbers, booleans as 1 or 0, and null. */
private fun SQLiteStatement.bindAll(args: Array<out Any?>) {
    // SQLite numbers parameters from 1, hence i + 1. A Double is truncated by toLong, so 2.7 binds
    // as 2. An argument of any other type, such as a ByteArray, binds nothing, and SQLite treats
    // an unbound parameter as NULL.
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is String -> bindText(i + 1, arg)
            is Boolean -> bindLong(i + 1, if (arg) 1 else 0)
            is Number -> bindLong(i + 1, arg.toLong())
        }
    }
}

/**
 * Runs on a read-only connection with no transaction and blocks the calling thread. map is called
 * once per row while the statement sits on that row. The rows are collected into a list before use
 * closes the statement, so nothing reads from a closed statement. Example: three matching rows
 * give a list of three mapped objects; none gives an empty list.
 */
private fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, map: (SQLiteStatement) -> T): List<T> =
    performBlocking(this, true, false) { connection ->
        connection.prepare(sql).use { stmt ->
            stmt.bindAll(args)
            val result = mutableListOf<T>()
            while (stmt.step()) result.add(map(stmt))
            result
        }
    }

/**
 * COUNT(*) always yields exactly one row, so first() finds a value; the count is read from column
 * 0 and narrowed to Int.
 */
private fun RoomDatabase.queryCount(sql: String, vararg args: Any?): Int =
    queryList(sql, *args) { it.getLong(0).toInt() }.first()

/**
 * Uses the writer connection inside a transaction, so the statement commits or rolls back as a
 * whole.
 */
private fun RoomDatabase.execute(sql: String, vararg args: Any?) {
    performBlocking(this, false, true) { connection ->
        connection.prepare(sql).use { stmt ->
            stmt.bindAll(args)
            // One step runs a DELETE or UPDATE to completion, since these statements return no
            // rows.
            stmt.step()
        }
    }
}

/**
 * Columns are looked up by name, so SELECT * works whatever the column order; a name absent from
 * the result throws.
 */
private fun SQLiteStatement.text(column: String): String = getText(getColumnIndexOrThrow(this, column))
/**
 * Checks isNull first, so a NULL column comes back as null rather than as text.
 */
private fun SQLiteStatement.textOrNull(column: String): String? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }
private fun SQLiteStatement.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))
/**
 * Any non-zero value reads as true, matching bindAll writing 1 or 0.
 */
private fun SQLiteStatement.bool(column: String): Boolean = long(column) != 0L

/**
 * Wraps the SQL and a binder with a receiver into Room's insert adapter, which prepares the
 * statement, calls bind and steps it.
 */
private fun <T> insertAdapter(sql: String, binder: SQLiteStatement.(T) -> Unit) = object : EntityInsertAdapter<T>() {
    override fun createQuery() = sql
    override fun bind(statement: SQLiteStatement, entity: T) = statement.binder(entity)
}

/**
 * Does the same for updates: handle binds the entity into the UPDATE and steps it once.
 */
private fun <T> updateAdapter(sql: String, binder: SQLiteStatement.(T) -> Unit) = object : EntityDeleteOrUpdateAdapter<T>() {
    override fun createQuery() = sql
    override fun bind(statement: SQLiteStatement, entity: T) = statement.binder(entity)
}

/**
 * Each insert runs in its own write transaction and returns the row id that Room's adapter
 * reports.
 */
private fun <T> RoomDatabase.insert(adapter: EntityInsertAdapter<T>, entity: T): Long =
    performBlocking(this, false, true) { adapter.insertAndReturnId(it, entity) }

/**
 * The count of changed rows from handle is dropped; an entity whose key matches no row changes
 * nothing and raises no error.
 */
private fun <T> RoomDatabase.update(adapter: EntityDeleteOrUpdateAdapter<T>, entity: T) {
    performBlocking(this, false, true) { adapter.handle(it, entity) }
}

/** Legacy buckets have no owner, place or website; they are stored with an empty owner. */
private class LegacyBucketDao(private val db: RoomDatabase) : BucketDao {
    private val todoListConverter = TodoListTypeConverter()

    /**
     * Eleven values fill the eleven placeholders in the statement's column order, while owner_id,
     * latitude and longitude are literals. A row that conflicts with a stored one is skipped by OR
     * IGNORE, and the stored row is kept as it was.
     */
    private val insertAdapter = insertAdapter<RBucket>(
        "INSERT OR IGNORE INTO `buckets` (`uuid`,`title`,`description`,`category_id`,`target_date`,`achieved_date`,`is_achieved`,`todo_list`,`is_deleted`,`created_date`,`modified_dated`,`owner_id`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,'',0,0)"
    ) { bindAll(arrayOf<Any?>(it.uuid, it.title, it.description, it.categoryId, it.targetDate, it.achievedDate, it.isAchieved, todoListConverter.toString(it.todoList), it.isDeleted, it.createdDate, it.modifiedDate)) }

    /**
     * uuid is bound last for the WHERE clause. owner_id, latitude and longitude are not set, so an
     * update keeps whatever values the row already holds.
     */
    private val updateAdapter = updateAdapter<RBucket>(
        "UPDATE `buckets` SET `title` = ?,`description` = ?,`category_id` = ?,`target_date` = ?,`achieved_date` = ?,`is_achieved` = ?,`todo_list` = ?,`is_deleted` = ?,`created_date` = ?,`modified_dated` = ? WHERE `uuid` = ?"
    ) { bindAll(arrayOf<Any?>(it.title, it.description, it.categoryId, it.targetDate, it.achievedDate, it.isAchieved, todoListConverter.toString(it.todoList), it.isDeleted, it.createdDate, it.modifiedDate, it.uuid)) }

    private fun read(stmt: SQLiteStatement) = RBucket(
        stmt.text("uuid"), stmt.text("title"), stmt.text("description"), stmt.textOrNull("category_id"),
        stmt.long("target_date"), stmt.long("achieved_date"), stmt.bool("is_achieved"),
        todoListConverter.fromString(stmt.textOrNull("todo_list")) ?: emptyList(), stmt.bool("is_deleted"),
        stmt.long("created_date"), stmt.long("modified_dated")
    )

    /**
     * where is pasted into the SQL, so callers pass constant fragments and put values in args for
     * binding.
     */
    private fun select(where: String, vararg args: Any?) = db.queryList("SELECT * FROM buckets WHERE $where", *args, map = ::read)

    override fun getAllBuckets() = select("is_deleted = 0")
    override fun getActiveBuckets() = select("is_achieved = 0 AND is_deleted = 0")
    override fun getAchievedBuckets() = select("is_achieved = 1 AND is_deleted = 0")
    /**
     * No is_deleted filter here, so a deleted bucket is still found by uuid.
     */
    override fun getById(uuid: String) = select("uuid = ?", uuid).firstOrNull()
    override fun getUncagorized() = select("is_deleted = 0 AND category_id IS NULL")
    override fun getByCategory(categoryId: String) = select("category_id = ? AND is_deleted = 0", categoryId)
    /**
     * Removes every row of the table, deleted or not and whatever its owner.
     */
    override fun deleteAll() = db.execute("DELETE FROM buckets")
    /**
     * query goes to LIKE unchanged and is bound twice, once for title and once for description.
     * Without wildcards it matches whole values only, so a substring search needs something like
     * %trip%. SQLite's LIKE ignores case for ASCII letters.
     */
    override fun search(query: String) = select("(title LIKE ? OR description LIKE ?) AND is_deleted = 0", query, query)
    /**
     * The counts leave out deleted rows, as every list query but getById does.
     */
    override fun countAllBuckets() = db.queryCount("SELECT COUNT(*) FROM buckets WHERE is_deleted = 0")
    override fun countAllBuckets(categoryId: String) =
        db.queryCount("SELECT COUNT(*) FROM buckets WHERE category_id = ? AND is_deleted = 0", categoryId)
    override fun countAllAchievedBuckets() = db.queryCount("SELECT COUNT(*) FROM buckets WHERE is_achieved = 1 AND is_deleted = 0")
    override fun countAllUncategorizedBuckets() =
        db.queryCount("SELECT COUNT(*) FROM buckets WHERE category_id IS NULL AND is_deleted = 0")
    override fun countAchievedUncategorizedBuckets() =
        db.queryCount("SELECT COUNT(*) FROM buckets WHERE category_id IS NULL AND is_deleted = 0 AND is_achieved = 1")
    override fun countAchievedBuckets(categoryId: String) =
        db.queryCount("SELECT COUNT(*) FROM buckets WHERE category_id = ? AND is_deleted = 0 AND is_achieved = 1", categoryId)
    override fun insert(bucket: RBucket): Long = db.insert(insertAdapter, bucket)
    /**
     * Each bucket goes in its own transaction, so a failure partway keeps the ones already
     * inserted.
     */
    override fun insert(vararg bucket: RBucket) = bucket.forEach { insert(it) }
    override fun update(bucket: RBucket) = db.update(updateAdapter, bucket)
}

/** Legacy categories have no feature image or order; they get an empty image and index 0. */
private class LegacyCategoryDao(private val db: RoomDatabase) : CategoryDao {
    /**
     * is_from_share_list is also set to 0, and a row that conflicts with a stored one is skipped
     * rather than overwritten.
     */
    private val insertAdapter = insertAdapter<RCategory>(
        "INSERT OR IGNORE INTO `categories` (`uuid`,`title`,`icon`,`feature_image`,`is_deleted`,`created_date`,`modified_dated`,`is_from_share_list`,`custom_index`) VALUES (?,?,?,'',?,?,?,0,0)"
    ) { bindAll(arrayOf<Any?>(it.uuid, it.title, it.icon, it.isDeleted, it.createdDate, it.modifiedDate)) }

    /**
     * feature_image, is_from_share_list and custom_index are left as stored.
     */
    private val updateAdapter = updateAdapter<RCategory>(
        "UPDATE `categories` SET `title` = ?,`icon` = ?,`is_deleted` = ?,`created_date` = ?,`modified_dated` = ? WHERE `uuid` = ?"
    ) { bindAll(arrayOf<Any?>(it.title, it.icon, it.isDeleted, it.createdDate, it.modifiedDate, it.uuid)) }

    private fun read(stmt: SQLiteStatement) = RCategory(
        stmt.text("uuid"), stmt.text("title"), stmt.text("icon"), stmt.bool("is_deleted"),
        stmt.long("created_date"), stmt.long("modified_dated")
    )

    /**
     * getAll hides deleted categories, while getById returns a category whether deleted or not.
     */
    override fun getAll() = db.queryList("SELECT * FROM categories WHERE is_deleted = 0", map = ::read)
    override fun getById(uuid: String) = db.queryList("SELECT * FROM categories WHERE uuid = ?", uuid, map = ::read).firstOrNull()
    override fun insert(category: RCategory): Long = db.insert(insertAdapter, category)
    /**
     * Inserted one at a time, each in its own transaction.
     */
    override fun insert(vararg categories: RCategory) = categories.forEach { insert(it) }
    override fun update(category: RCategory) = db.update(updateAdapter, category)
    override fun deleteAll() = db.execute("DELETE FROM categories")
}

/** The player id and login time of a legacy user have no column; the times map to the dates. */
private class LegacyUserDao(private val db: RoomDatabase) : UserDao {
    /**
     * lastLoginTimestamp is written to created_date and lastSyncTimestamp to modified_dated; read
     * maps them back, so both survive a round trip.
     */
    private val insertAdapter = insertAdapter<RUser>(
        "INSERT OR IGNORE INTO `users` (`email`,`name`,`profile_image`,`is_premium_account`,`token`,`created_date`,`modified_dated`,`phone_number`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)"
    ) { bindAll(arrayOf<Any?>(it.email, it.name, it.profileImage, it.isPremiumAccount, it.token, it.lastLoginTimestamp, it.lastSyncTimestamp, it.phoneNumber, it.id)) }

    /**
     * Rows are matched by email, which is not among the SET columns, so an update cannot change a
     * user's email.
     */
    private val updateAdapter = updateAdapter<RUser>(
        "UPDATE `users` SET `name` = ?,`profile_image` = ?,`is_premium_account` = ?,`token` = ?,`created_date` = ?,`modified_dated` = ?,`phone_number` = ?,`user_id` = ? WHERE `email` = ?"
    ) { bindAll(arrayOf<Any?>(it.name, it.profileImage, it.isPremiumAccount, it.token, it.lastLoginTimestamp, it.lastSyncTimestamp, it.phoneNumber, it.id, it.email)) }

    private fun read(stmt: SQLiteStatement) = RUser(
        email = stmt.text("email"), name = stmt.text("name"), profileImage = stmt.text("profile_image"),
        isPremiumAccount = stmt.bool("is_premium_account"), lastLoginTimestamp = stmt.long("created_date"),
        lastSyncTimestamp = stmt.long("modified_dated"), token = stmt.text("token"),
        phoneNumber = stmt.text("phone_number"), id = stmt.text("user_id")
    )

    /**
     * Returns the first matching row, or null when none matches.
     */
    override fun getByEmail(email: String) = db.queryList("SELECT * FROM users WHERE email = ?", email, map = ::read).firstOrNull()
    override fun getById(id: String) = db.queryList("SELECT * FROM users WHERE user_id = ?", id, map = ::read).firstOrNull()
    /**
     * Keyed by user_id, while updateToken below is keyed by email.
     */
    override fun updateProfileImage(id: String, profileImage: String) =
        db.execute("UPDATE users SET profile_image = ? WHERE user_id = ?", profileImage, id)
    override fun updateToken(email: String, token: String) = db.execute("UPDATE users SET token = ? WHERE email = ?", token, email)
    override fun deleteAll() = db.execute("DELETE FROM users")
    override fun insert(user: RUser): Long = db.insert(insertAdapter, user)
    override fun update(user: RUser) = db.update(updateAdapter, user)
}

/** The current table keeps no access count; the added-to-lists count stands in for it. */
private class LegacyInspirationDao(private val db: RoomDatabase) : InspirationDao {
    private val insertAdapter = insertAdapter<RInspiration>(
        "INSERT OR IGNORE INTO `inspirations` (`uuid`,`title`,`description`,`feature_image_url`,`category`,`created_date`,`modified_date`,`author`,`author_uuid`,`author_avatar`,`total_added_to_buckets_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    ) { bindAll(arrayOf<Any?>(it.uuid, it.title, it.description, it.featureImageUrl, it.category, it.createdDate, it.modifiedDate, it.author, it.authorUuid, it.authorAvatar, it.totalAddedToBucketsList)) }

    private val updateAdapter = updateAdapter<RInspiration>(
        "UPDATE `inspirations` SET `title` = ?,`description` = ?,`feature_image_url` = ?,`category` = ?,`created_date` = ?,`modified_date` = ?,`author` = ?,`author_uuid` = ?,`author_avatar` = ?,`total_added_to_buckets_list` = ? WHERE `uuid` = ?"
    ) { bindAll(arrayOf<Any?>(it.title, it.description, it.featureImageUrl, it.category, it.createdDate, it.modifiedDate, it.author, it.authorUuid, it.authorAvatar, it.totalAddedToBucketsList, it.uuid)) }

    /**
     * total_added_to_buckets_list fills the last two constructor arguments alike, so a row with 7
     * reads back with 7 in both.
     */
    private fun read(stmt: SQLiteStatement) = RInspiration(
        stmt.text("uuid"), stmt.text("title"), stmt.text("description"), stmt.text("feature_image_url"),
        stmt.textOrNull("category"), stmt.long("created_date"), stmt.long("modified_date"), stmt.text("author"),
        stmt.text("author_uuid"), stmt.text("author_avatar"), stmt.long("total_added_to_buckets_list").toInt(),
        stmt.long("total_added_to_buckets_list").toInt()
    )

    private fun select(sql: String, vararg args: Any?) = db.queryList(sql, *args, map = ::read)

    override fun getById(uuid: String) = select("SELECT * FROM inspirations WHERE uuid = ?", uuid).firstOrNull()
    /**
     * Takes rows whose count is above 10, so 11 qualifies and 10 does not, and returns at most 10
     * of them in no set order.
     */
    override fun getHotInspirations() = select("SELECT * FROM inspirations WHERE total_added_to_buckets_list > 10 LIMIT 10")
    /**
     * Sorted by the added count from lowest up and capped at 100 rows.
     */
    override fun getNewInspirations() = select("SELECT * FROM inspirations ORDER BY total_added_to_buckets_list LIMIT 100")
    /**
     * Null when the table is empty; otherwise one row picked by SQLite's RANDOM().
     */
    override fun getRandomInspiration() = select("SELECT * FROM inspirations ORDER BY RANDOM() LIMIT 1").firstOrNull()
    /**
     * Returns up to 5 rows in random order, fewer when the table holds fewer.
     */
    override fun getRandomInspirations() = select("SELECT * FROM inspirations ORDER BY RANDOM() LIMIT 5")
    /**
     * Matches titles only, passes query straight to LIKE, and returns at most 10 rows, most added
     * first.
     */
    override fun search(query: String) =
        select("SELECT * FROM inspirations WHERE title LIKE ? ORDER BY total_added_to_buckets_list DESC LIMIT 10", query)
    override fun countAll() = db.queryCount("SELECT COUNT(*) FROM inspirations")
    override fun delete(uuid: String) = db.execute("DELETE FROM inspirations WHERE uuid = ?", uuid)
    override fun insert(inspiration: RInspiration): Long = db.insert(insertAdapter, inspiration)
    override fun insert(vararg categories: RInspiration) = categories.forEach { insert(it) }
    override fun update(inspiration: RInspiration) = db.update(updateAdapter, inspiration)
}

/**
 * Maps comments keyed by uuid with no constant columns. Since bucket_uuid is among the SET
 * columns, an update can move a comment to another bucket.
 */
private class LegacyCommentDao(private val db: RoomDatabase) : CommentDao {
    private val insertAdapter = insertAdapter<RComment>(
        "INSERT OR IGNORE INTO `comments` (`uuid`,`bucket_uuid`,`author`,`author_uuid`,`author_avatar`,`content`) VALUES (?,?,?,?,?,?)"
    ) { bindAll(arrayOf<Any?>(it.uuid, it.bucketUuid, it.author, it.authorUuid, it.authorAvatar, it.content)) }

    private val updateAdapter = updateAdapter<RComment>(
        "UPDATE `comments` SET `bucket_uuid` = ?,`author` = ?,`author_uuid` = ?,`author_avatar` = ?,`content` = ? WHERE `uuid` = ?"
    ) { bindAll(arrayOf<Any?>(it.bucketUuid, it.author, it.authorUuid, it.authorAvatar, it.content, it.uuid)) }

    /**
     * The row mapper is given inline and reads every column as text.
     */
    override fun getByBucketId(bucketUuid: String) = db.queryList("SELECT * FROM comments WHERE bucket_uuid = ?", bucketUuid) {
        RComment(it.text("uuid"), it.text("bucket_uuid"), it.text("author"), it.text("author_uuid"), it.text("author_avatar"), it.text("content"))
    }
    override fun countComments(bucketUuid: String) = db.queryCount("SELECT COUNT(*) FROM comments WHERE bucket_uuid = ?", bucketUuid)
    override fun insert(comment: RComment): Long = db.insert(insertAdapter, comment)
    override fun update(comment: RComment) = db.update(updateAdapter, comment)
}

/**
 * Maps recommended photos keyed by id; the authorName column is named the same way in every
 * statement.
 */
private class LegacyRecommendPhotoDao(private val db: RoomDatabase) : RecommendPhotoDao {
    private val insertAdapter = insertAdapter<RRecommendPhoto>(
        "INSERT OR IGNORE INTO `recommend_photos` (`id`,`description`,`regular_url`,`thumbnail_url`,`user_id`,`username`,`authorName`,`avatar`) VALUES (?,?,?,?,?,?,?,?)"
    ) { bindAll(arrayOf<Any?>(it.id, it.description, it.regularUrl, it.thumbnailUrl, it.userId, it.username, it.authorName, it.avatar)) }

    private val updateAdapter = updateAdapter<RRecommendPhoto>(
        "UPDATE `recommend_photos` SET `description` = ?,`regular_url` = ?,`thumbnail_url` = ?,`user_id` = ?,`username` = ?,`authorName` = ?,`avatar` = ? WHERE `id` = ?"
    ) { bindAll(arrayOf<Any?>(it.description, it.regularUrl, it.thumbnailUrl, it.userId, it.username, it.authorName, it.avatar, it.id)) }

    /**
     * Matches description with =, not LIKE, so only an exact description is found.
     */
    override fun getByDescription(query: String) = db.queryList("SELECT * FROM recommend_photos WHERE description = ?", query) {
        RRecommendPhoto(it.text("id"), it.text("description"), it.text("regular_url"), it.text("thumbnail_url"), it.text("user_id"), it.text("username"), it.text("authorName"), it.text("avatar"))
    }
    override fun insert(photo: RRecommendPhoto): Long = db.insert(insertAdapter, photo)
    override fun update(photo: RRecommendPhoto) = db.update(updateAdapter, photo)
}
