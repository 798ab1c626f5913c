/*
 * Describes to Room the ten-table SQLite schema behind EvleniaDatabase and supplies its DAOs. Room
 * drives the open delegate. For a database with no schema yet, createAllTables builds the tables,
 * indices and identity row. On every open, onOpen turns on foreign-key enforcement and prepares
 * invalidation tracking. After migrations, onValidateSchema compares each live table with the
 * expected layout and stops at the first mismatch. The invalidation tracker watches the same ten
 * tables, and each DAO accessor builds its DAO once, on first call, around this database instance.
 */
package com.tallatix.evlenia.core.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.bucket.db.BucketDao
import app.bucket.db.BucketRoomDao
import app.bucket.db.CategoryDao
import app.bucket.db.CommentDao
import app.bucket.db.CommentDaoImpl
import app.bucket.db.CategoryDaoImpl
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListDaoImpl
import app.bucket.db.CustomListItemDao
import app.bucket.db.CustomListItemDaoImpl
import app.bucket.db.InspirationCollectionDao
import app.bucket.db.InspirationCollectionDaoImpl
import app.bucket.db.InspirationDao
import app.bucket.db.InspirationDaoImpl
import app.bucket.db.PhotoUploadDao
import app.bucket.db.RoomPhotoUploadDao
import app.bucket.db.RecommendPhotoDao
import app.bucket.db.RecommendPhotoDaoImpl
import app.bucket.db.UserDao
import app.bucket.db.UserDaoImpl
import kotlin.reflect.KClass

/**
 * The schema details Room needs at open time live in the delegate below, and the accessors at the
 * end hand DAO objects to callers. The same ten table names appear in createAllTables,
 * dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables. A table that is
 * added or renamed therefore has to be changed in each of those places together.
 */
public class EvleniaDatabase_Impl : EvleniaDatabase() {
  /**
   * Each DAO sits behind Kotlin's default lazy, which is synchronized, so concurrent first calls
   * still build only one instance per database object. Every DAO receives this database as its
   * constructor argument. The bucket DAO is a BucketRoomDao exposed through the BucketDao type.
   */
  private val _bucketDaoImpl: Lazy<BucketDao> = lazy {
    BucketRoomDao(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDaoImpl(this)
  }

  private val _userDaoImpl: Lazy<UserDao> = lazy {
    UserDaoImpl(this)
  }

  private val _inspirationDaoImpl: Lazy<InspirationDao> = lazy {
    InspirationDaoImpl(this)
  }

  private val _inspirationCollectionDao: Lazy<InspirationCollectionDao> = lazy {
    InspirationCollectionDaoImpl(this)
  }

  private val _recommendPhotoDaoImpl: Lazy<RecommendPhotoDao> = lazy {
    RecommendPhotoDaoImpl(this)
  }

  private val _customListDaoImpl: Lazy<CustomListDao> = lazy {
    CustomListDaoImpl(this)
  }

  private val _customListItemDaoImpl: Lazy<CustomListItemDao> = lazy {
    CustomListItemDaoImpl(this)
  }

  private val _commentDaoImpl: Lazy<CommentDao> = lazy {
    CommentDaoImpl(this)
  }

  /**
   * Photo upload records are served by RoomPhotoUploadDao behind the PhotoUploadDao type. Like the
   * others, it is not constructed until photoUploadDao() is first called.
   */
  private val _photoUploadDaoImpl: Lazy<PhotoUploadDao> = lazy {
    RoomPhotoUploadDao(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The delegate carries schema version 15 and two identity hashes. On open, Room compares the
    // hash stored in room_master_table with these. So the entity layout, the hashes and the SQL
    // below belong together, and existing installs need a version change and a migration when they
    // move.
    val _openDelegate = object : RoomOpenDelegate(15, "251f212f2281bc5a1be5e7db1847d2b3", "180ae5e883d99429762c7c7371a3ab85") {
      // Every statement uses IF NOT EXISTS, so running it where a table is already present does
      // not fail. Such a table is kept as it is rather than altered to the layout written here.
      override fun createAllTables(connection: SQLiteConnection) {
        // buckets references categories even though categories is created after it. SQLite accepts
        // such a forward reference at CREATE time and enforces it only on writes. ON DELETE
        // CASCADE deletes every bucket whose category_id equals a deleted category's uuid. A
        // bucket with a null category_id is never removed this way. latitude and longitude are NOT
        // NULL REAL, so every row needs numeric values there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `buckets` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `category_id` TEXT, `target_date` INTEGER NOT NULL, `achieved_date` INTEGER NOT NULL, `is_achieved` INTEGER NOT NULL, `todo_list` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `custom_index` INTEGER, `owner_id` TEXT NOT NULL, `feature_image` TEXT, `website` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `location_name` TEXT, `location_address` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`category_id`) REFERENCES `categories`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // These are two non-unique indices on buckets. The category_id index serves the cascade
        // and lookups by category, and the is_achieved index lets queries filter on that flag
        // without a full scan. Their names, columns and order are repeated in onValidateSchema and
        // must stay identical.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_buckets_category_id` ON `buckets` (`category_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_buckets_is_achieved` ON `buckets` (`is_achieved`)")
        // categories has no foreign keys of its own. custom_index is NOT NULL here but nullable in
        // buckets, and validation checks that difference column by column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `feature_image` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `is_from_share_list` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // users is keyed by email, not user_id. Two rows may share a user_id but never an email,
        // and inserting a second row with an existing email hits the primary-key constraint.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`email` TEXT NOT NULL, `name` TEXT NOT NULL, `profile_image` TEXT NOT NULL, `is_premium_account` INTEGER NOT NULL, `token` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `phone_number` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`email`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspirations` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `feature_image_url` TEXT NOT NULL, `category` TEXT, `created_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `author` TEXT NOT NULL, `author_uuid` TEXT NOT NULL, `author_avatar` TEXT NOT NULL, `total_added_to_buckets_list` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // comments.bucket_uuid has no foreign key. The database neither checks that the bucket
        // exists nor deletes comments when a bucket row is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`uuid` TEXT NOT NULL, `bucket_uuid` TEXT NOT NULL, `author` TEXT NOT NULL, `author_uuid` TEXT NOT NULL, `author_avatar` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recommend_photos` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `regular_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `user_id` TEXT NOT NULL, `username` TEXT NOT NULL, `authorName` TEXT NOT NULL, `avatar` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_list` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `admins` TEXT NOT NULL, `users` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `feature_image` TEXT, PRIMARY KEY(`uuid`))")
        // custom_list_items is keyed by the pair (list_id, bucket_id), so a bucket may appear in
        // many lists but at most once per list. Deleting a custom_list row cascades to its items.
        // bucket_id has no foreign key, so deleting a bucket leaves its list entries in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_list_items` (`list_id` TEXT NOT NULL, `bucket_id` TEXT NOT NULL, `owner_id` TEXT NOT NULL, PRIMARY KEY(`list_id`, `bucket_id`), FOREIGN KEY(`list_id`) REFERENCES `custom_list`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // photo_uploads holds one row per (type, associated_item) pair. Rows of different types
        // for the same item can coexist, while a second row with the same type and item collides
        // with the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `photo_uploads` (`type` TEXT NOT NULL, `path` TEXT NOT NULL, `associated_item` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`type`, `associated_item`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inspiration_collections` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `feature_image` TEXT NOT NULL, `bucket_ids` TEXT NOT NULL, `bucket_count` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds the schema identity hash. INSERT OR REPLACE keeps a single row
        // at its fixed id, overwriting any earlier value. The hash written is the same string as
        // the first hash given to the delegate above.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '251f212f2281bc5a1be5e7db1847d2b3')")
      }

      // Removes all ten tables, each with IF EXISTS, so a partly built schema does not make the
      // call fail. room_master_table is left alone here.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `buckets`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `users`")
        connection.execSQL("DROP TABLE IF EXISTS `inspirations`")
        connection.execSQL("DROP TABLE IF EXISTS `comments`")
        connection.execSQL("DROP TABLE IF EXISTS `recommend_photos`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_list`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_list_items`")
        connection.execSQL("DROP TABLE IF EXISTS `photo_uploads`")
        connection.execSQL("DROP TABLE IF EXISTS `inspiration_collections`")
      }

      // Nothing extra runs after the tables are created; per-connection setup happens in onOpen
      // instead.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Foreign-key enforcement in SQLite is off by default and set per connection, so it is
        // switched on at every open. Without it, the two ON DELETE CASCADE rules would not remove
        // child rows, and references would go unchecked.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection, so later writes to the tracked
        // tables can be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears FTS sync triggers before migrations run. No table in createAllTables is a virtual
        // FTS table, which agrees with the empty shadow-table map in createInvalidationTracker.
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations here; the resulting layout is checked by onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in creation order, builds the expected TableInfo (columns, foreign keys and
      // indices), reads the live one from the connection and compares them. It returns at the
      // first table that differs, so one attempt reports only one mismatch. A valid result needs
      // all ten tables to match. Room calls this after migrations to confirm they produced the
      // layout the entities expect.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsBuckets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQLite type, not-null flag, primary-key position, default
        // value and origin. Position 1 marks the first primary-key column, and 0 marks a column
        // outside the key. No column here declares a default, hence the null.
        _columnsBuckets.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // category_id is nullable, and that false not-null flag must match the live table. Making
        // it required in the entity would therefore also need a migration of existing files.
        _columnsBuckets.put("category_id", TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("target_date", TableInfo.Column("target_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("achieved_date", TableInfo.Column("achieved_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("is_achieved", TableInfo.Column("is_achieved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("todo_list", TableInfo.Column("todo_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("modified_dated", TableInfo.Column("modified_dated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("custom_index", TableInfo.Column("custom_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("owner_id", TableInfo.Column("owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("feature_image", TableInfo.Column("feature_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("website", TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("location_name", TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBuckets.put("location_address", TableInfo.Column("location_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBuckets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, then the local and referenced columns. They match the FOREIGN KEY clause in the
        // CREATE statement for buckets.
        _foreignKeysBuckets.add(TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", listOf("category_id"), listOf("uuid")))
        val _indicesBuckets: MutableSet<TableInfo.Index> = mutableSetOf()
        // The Index arguments are name, unique flag (false for both), columns and sort orders.
        // They mirror the two CREATE INDEX statements exactly.
        _indicesBuckets.add(TableInfo.Index("index_buckets_category_id", false, listOf("category_id"), listOf("ASC")))
        _indicesBuckets.add(TableInfo.Index("index_buckets_is_achieved", false, listOf("is_achieved"), listOf("ASC")))
        val _infoBuckets: TableInfo = TableInfo("buckets", _columnsBuckets, _foreignKeysBuckets, _indicesBuckets)
        // read inspects the live table on this connection. A table that does not exist reads back
        // with no columns, so it cannot equal the expected info, and validation fails here rather
        // than later in a query.
        val _existingBuckets: TableInfo = read(connection, "buckets")
        // TableInfo equality compares the table name, the column map keyed by name, the foreign
        // keys and the indices, so the physical column order does not matter. Example: an
        // installed buckets table without location_address reads back with 18 columns against the
        // expected 19, and the check fails.
        if (!_infoBuckets.equals(_existingBuckets)) {
          // The message names the table and its entity class, then prints the expected and found
          // TableInfo under their own headings. trimMargin strips each line up to its bar, so the
          // source indentation does not appear in the text.
          return RoomOpenDelegate.ValidationResult(false, """
              |buckets(com.tallatix.evlenia.core.database.room.entity.RBucket).
              | Expected:
              |""".trimMargin() + _infoBuckets + """
              |
              | Found:
              |""".trimMargin() + _existingBuckets)
        }
        // categories has neither foreign keys nor indices, so both sets stay empty. They are still
        // passed because the live table is compared in full.
        val _columnsCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCategories.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("feature_image", TableInfo.Column("feature_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("modified_dated", TableInfo.Column("modified_dated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("is_from_share_list", TableInfo.Column("is_from_share_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("custom_index", TableInfo.Column("custom_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
        val _existingCategories: TableInfo = read(connection, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |categories(com.tallatix.evlenia.core.database.room.entity.RCategory).
              | Expected:
              |""".trimMargin() + _infoCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCategories)
        }
        val _columnsUsers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // email is the only primary-key column of users (position 1), matching PRIMARY
        // KEY(`email`) in createAllTables.
        _columnsUsers.put("email", TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("profile_image", TableInfo.Column("profile_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_premium_account", TableInfo.Column("is_premium_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("modified_dated", TableInfo.Column("modified_dated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("phone_number", TableInfo.Column("phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUsers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
        val _existingUsers: TableInfo = read(connection, "users")
        if (!_infoUsers.equals(_existingUsers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |users(com.tallatix.evlenia.core.database.room.entity.RUser).
              | Expected:
              |""".trimMargin() + _infoUsers + """
              |
              | Found:
              |""".trimMargin() + _existingUsers)
        }
        val _columnsInspirations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspirations.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("feature_image_url", TableInfo.Column("feature_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // category is the only nullable column of inspirations. Every other column, including the
        // counter total_added_to_buckets_list, is checked as NOT NULL.
        _columnsInspirations.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("modified_date", TableInfo.Column("modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("author_uuid", TableInfo.Column("author_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("author_avatar", TableInfo.Column("author_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirations.put("total_added_to_buckets_list", TableInfo.Column("total_added_to_buckets_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspirations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspirations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspirations: TableInfo = TableInfo("inspirations", _columnsInspirations, _foreignKeysInspirations, _indicesInspirations)
        val _existingInspirations: TableInfo = read(connection, "inspirations")
        if (!_infoInspirations.equals(_existingInspirations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |inspirations(com.tallatix.evlenia.core.database.room.entity.RInspiration).
              | Expected:
              |""".trimMargin() + _infoInspirations + """
              |
              | Found:
              |""".trimMargin() + _existingInspirations)
        }
        val _columnsComments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsComments.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("bucket_uuid", TableInfo.Column("bucket_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("author_uuid", TableInfo.Column("author_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("author_avatar", TableInfo.Column("author_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty foreign-key set for comments agrees with its CREATE statement. A live table
        // that gained a reference to buckets would therefore fail this check.
        val _foreignKeysComments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesComments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoComments: TableInfo = TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments)
        val _existingComments: TableInfo = read(connection, "comments")
        if (!_infoComments.equals(_existingComments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |comments(com.tallatix.evlenia.core.database.room.entity.RComment).
              | Expected:
              |""".trimMargin() + _infoComments + """
              |
              | Found:
              |""".trimMargin() + _existingComments)
        }
        val _columnsRecommendPhotos: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecommendPhotos.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("regular_url", TableInfo.Column("regular_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("thumbnail_url", TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("username", TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // authorName is camel-case here and in the CREATE statement. Columns are matched by exact
        // name, so the two spellings must stay identical.
        _columnsRecommendPhotos.put("authorName", TableInfo.Column("authorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendPhotos.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecommendPhotos: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecommendPhotos: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecommendPhotos: TableInfo = TableInfo("recommend_photos", _columnsRecommendPhotos, _foreignKeysRecommendPhotos, _indicesRecommendPhotos)
        val _existingRecommendPhotos: TableInfo = read(connection, "recommend_photos")
        if (!_infoRecommendPhotos.equals(_existingRecommendPhotos)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recommend_photos(com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto).
              | Expected:
              |""".trimMargin() + _infoRecommendPhotos + """
              |
              | Found:
              |""".trimMargin() + _existingRecommendPhotos)
        }
        val _columnsCustomList: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomList.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("admins", TableInfo.Column("admins", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("users", TableInfo.Column("users", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("modified_dated", TableInfo.Column("modified_dated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomList.put("feature_image", TableInfo.Column("feature_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // custom_list is the parent of the cascade from custom_list_items but declares no foreign
        // keys itself, so its own set stays empty.
        val _foreignKeysCustomList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomList: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomList: TableInfo = TableInfo("custom_list", _columnsCustomList, _foreignKeysCustomList, _indicesCustomList)
        val _existingCustomList: TableInfo = read(connection, "custom_list")
        if (!_infoCustomList.equals(_existingCustomList)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_list(com.tallatix.evlenia.core.database.room.entity.RCustomList).
              | Expected:
              |""".trimMargin() + _infoCustomList + """
              |
              | Found:
              |""".trimMargin() + _existingCustomList)
        }
        val _columnsCustomListItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomListItems.put("list_id", TableInfo.Column("list_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // In the composite key, positions 1 and 2 give the order of list_id and bucket_id inside
        // PRIMARY KEY. Swapping them in the entity changes the expected positions and fails
        // validation on existing files.
        _columnsCustomListItems.put("bucket_id", TableInfo.Column("bucket_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomListItems.put("owner_id", TableInfo.Column("owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomListItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The cascade from custom_list_items to custom_list is expected here just as it is written
        // in the SQL. A live table lacking that clause, or with other actions, fails validation.
        _foreignKeysCustomListItems.add(TableInfo.ForeignKey("custom_list", "CASCADE", "NO ACTION", listOf("list_id"), listOf("uuid")))
        val _indicesCustomListItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomListItems: TableInfo = TableInfo("custom_list_items", _columnsCustomListItems, _foreignKeysCustomListItems, _indicesCustomListItems)
        val _existingCustomListItems: TableInfo = read(connection, "custom_list_items")
        if (!_infoCustomListItems.equals(_existingCustomListItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_list_items(com.tallatix.evlenia.core.database.room.entity.RCustomListItem).
              | Expected:
              |""".trimMargin() + _infoCustomListItems + """
              |
              | Found:
              |""".trimMargin() + _existingCustomListItems)
        }
        val _columnsPhotoUploads: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhotoUploads.put("type", TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoUploads.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // associated_item is the second key column (position 2) after type (position 1), the same
        // order written in the PRIMARY KEY clause of photo_uploads.
        _columnsPhotoUploads.put("associated_item", TableInfo.Column("associated_item", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoUploads.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoUploads: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPhotoUploads: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPhotoUploads: TableInfo = TableInfo("photo_uploads", _columnsPhotoUploads, _foreignKeysPhotoUploads, _indicesPhotoUploads)
        val _existingPhotoUploads: TableInfo = read(connection, "photo_uploads")
        if (!_infoPhotoUploads.equals(_existingPhotoUploads)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |photo_uploads(com.tallatix.evlenia.core.database.room.entity.RPhotoUpload).
              | Expected:
              |""".trimMargin() + _infoPhotoUploads + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoUploads)
        }
        val _columnsInspirationCollections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInspirationCollections.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("feature_image", TableInfo.Column("feature_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // bucket_ids is a single TEXT column, and bucket_count is a separate INTEGER. The schema
        // itself enforces no relation between the two values.
        _columnsInspirationCollections.put("bucket_ids", TableInfo.Column("bucket_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("bucket_count", TableInfo.Column("bucket_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("created_date", TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInspirationCollections.put("modified_date", TableInfo.Column("modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInspirationCollections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInspirationCollections: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInspirationCollections: TableInfo = TableInfo("inspiration_collections", _columnsInspirationCollections, _foreignKeysInspirationCollections, _indicesInspirationCollections)
        val _existingInspirationCollections: TableInfo = read(connection, "inspiration_collections")
        if (!_infoInspirationCollections.equals(_existingInspirationCollections)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |inspiration_collections(com.tallatix.evlenia.core.database.room.entity.RInspirationCollection).
              | Expected:
              |""".trimMargin() + _infoInspirationCollections + """
              |
              | Found:
              |""".trimMargin() + _existingInspirationCollections)
        }
        // Reached only when all ten tables match; a valid result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches exactly the ten tables named below. Both maps are empty, since no table
   * has FTS shadow tables and no view needs mapping to base tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only tables listed here are tracked, so writes to a table left out would not notify
    // observers of queries on it. A new table needs adding here as well as in the schema.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "buckets", "categories", "users", "inspirations", "comments", "recommend_photos", "custom_list", "custom_list_items", "photo_uploads", "inspiration_collections")
  }

  /**
   * Tells Room which type-converter classes each DAO needs, keyed by the DAO interface. Three DAOs
   * take their list from their implementation's getRequiredConverters, and the other seven declare
   * none. Room matches each listed converter against the instances supplied to the database
   * builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(BucketDao::class, BucketRoomDao.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class, CategoryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, emptyList())
    _typeConvertersMap.put(InspirationDao::class, emptyList())
    _typeConvertersMap.put(InspirationCollectionDao::class, emptyList())
    _typeConvertersMap.put(RecommendPhotoDao::class, RecommendPhotoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(CustomListDao::class, emptyList())
    _typeConvertersMap.put(CustomListItemDao::class, emptyList())
    _typeConvertersMap.put(CommentDao::class, emptyList())
    _typeConvertersMap.put(PhotoUploadDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * Deletes every row of the ten tables; the foreign keys are checked, as buckets and list items
   * point at categories and lists.
   */
  public override fun clearAllTables() {
    // performClear works only on the names given here. A table left out of this list would keep
    // its rows after clearAllTables.
    super.performClear(true, "buckets", "categories", "users", "inspirations", "comments", "recommend_photos", "custom_list", "custom_list_items", "photo_uploads", "inspiration_collections")
  }

  /**
   * No AutoMigrationSpec classes are required, since this database produces no automatic
   * migrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever specs are passed in, so no upgrade path comes from here.
   * Version changes rely on the migrations the builder is given.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy. The first call builds the DAO, and later calls return that same
   * object for the life of this database instance.
   */
  public override fun bucketDao(): BucketDao = _bucketDaoImpl.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun userDao(): UserDao = _userDaoImpl.value

  public override fun inspirationDao(): InspirationDao = _inspirationDaoImpl.value

  public override fun inspirationCollectionDao(): InspirationCollectionDao = _inspirationCollectionDao.value

  public override fun recommendPhotoDao(): RecommendPhotoDao = _recommendPhotoDaoImpl.value

  public override fun customListDao(): CustomListDao = _customListDaoImpl.value

  public override fun customListItemDao(): CustomListItemDao = _customListItemDaoImpl.value

  public override fun commentDao(): CommentDao = _commentDaoImpl.value

  /**
   * Like the other accessors, this never builds a second DAO for the same database object.
   */
  public override fun photoUploadDao(): PhotoUploadDao = _photoUploadDaoImpl.value
}
