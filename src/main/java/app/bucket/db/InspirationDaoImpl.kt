/*
 * Maps rows of the `inspirations` table to and from `RInspiration` objects through Room's
 * connection-based API. Every query prepares a statement on a connection supplied by
 * `performSuspending` or `createFlow`, binds its arguments, steps through the result and closes
 * the statement in a `finally` block. Writes go through two adapters built once in the `init`
 * block; reads resolve column positions by name and build an `RInspiration` from each row they
 * step over. `observeByUuid` returns a `Flow` that runs its query again whenever Room reports a
 * change to the `inspirations` table, and every other method runs once per call.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RInspiration
import kotlinx.coroutines.flow.Flow

/**
 * Implements `InspirationDao` over one `RoomDatabase`. The constructor only builds the two write
 * adapters and opens no connection, so each method gets its connection from the database on every
 * call and the instance keeps no other state between calls.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class InspirationDaoImpl(
  __db: RoomDatabase,
) : InspirationDao {
  /**
   * Every method passes this database to `performSuspending` or `createFlow`, which choose the
   * connection and the transaction mode for that call.
   */
  private val __db: RoomDatabase

  /**
   * Holds the insert SQL and its binding code. Each call to `insert` runs them through
   * `insertAndReturnId`.
   */
  private val __insertAdapterOfRInspiration: EntityInsertAdapter<RInspiration>
  /**
   * Holds the update SQL and its binding code. Each call to `update` runs them through `handle`.
   */
  private val __updateAdapterOfRInspiration: EntityDeleteOrUpdateAdapter<RInspiration>
  init {
    this.__db = __db
    // `INSERT OR IGNORE` means that a row breaking a table constraint, such as one whose `uuid`
    // already exists, is skipped without an error, and the stored row keeps its old values.
    this.__insertAdapterOfRInspiration = object : EntityInsertAdapter<RInspiration>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `inspirations` (`uuid`,`title`,`description`,`feature_image_url`,`category`,`created_date`,`modified_date`,`author`,`author_uuid`,`author_avatar`,`total_added_to_buckets_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Each bind index must match the position of its `?` in `createQuery`, counting from 1.
      // Moving a column in one place and not the other writes values into the wrong columns with
      // no error at run time.
      protected override fun bind(statement: SQLiteStatement, entity: RInspiration) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.featureImageUrl)
        // `category` is the only nullable property written here, so it is the only one that takes
        // a `bindNull` branch. The other text fields are bound directly as non-null strings.
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCategory)
        }
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        statement.bindText(8, entity.author)
        statement.bindText(9, entity.authorUuid)
        statement.bindText(10, entity.authorAvatar)
        // The counter is an `Int` on the entity but bound with `bindLong`. For example, 42 is
        // stored as the 64-bit integer 42, and reads turn it back into an `Int` with `toInt()`.
        statement.bindLong(11, entity.totalAddedToBucketsList.toLong())
      }
    }
    // `UPDATE OR IGNORE` finds the row by the `WHERE uuid = ?` clause. If no row has that uuid,
    // nothing changes. If the new values would break a constraint, that row is left as it was and
    // no error is raised.
    this.__updateAdapterOfRInspiration = object : EntityDeleteOrUpdateAdapter<RInspiration>() {
      protected override fun createQuery(): String = "UPDATE OR IGNORE `inspirations` SET `uuid` = ?,`title` = ?,`description` = ?,`feature_image_url` = ?,`category` = ?,`created_date` = ?,`modified_date` = ?,`author` = ?,`author_uuid` = ?,`author_avatar` = ?,`total_added_to_buckets_list` = ? WHERE `uuid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RInspiration) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.featureImageUrl)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCategory)
        }
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        statement.bindText(8, entity.author)
        statement.bindText(9, entity.authorUuid)
        statement.bindText(10, entity.authorAvatar)
        statement.bindLong(11, entity.totalAddedToBucketsList.toLong())
        // Index 12 is the `WHERE` placeholder. It gets the same uuid that index 1 writes into the
        // `SET` list, so this update cannot change a row's uuid, only the other ten columns.
        statement.bindText(12, entity.uuid)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction (`isReadOnly = false`, `inTransaction =
   * true`) and returns whatever row id the insert adapter reports for this single statement. A
   * skipped duplicate does not raise an error.
   */
  public override suspend fun insert(inspirations: RInspiration): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRInspiration.insertAndReturnId(_connection, inspirations)
    _result
  }

  /**
   * Uses the same write-transaction mode as `insert`. The row count from `handle` is discarded, so
   * a caller cannot tell a matched row from a missing one.
   */
  public override suspend fun update(inspirations: RInspiration): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRInspiration.handle(_connection, inspirations)
  }

  /**
   * Returns a stream instead of a single value. Each emission is the current row for `uuid`, or
   * `null` while no row has that uuid, so a collector sees deletions and later inserts as they
   * happen.
   */
  public override fun observeByUuid(uuid: String): Flow<RInspiration?> {
    val _sql: String = "SELECT * FROM inspirations WHERE uuid = ?"
    // `arrayOf("inspirations")` is the set of tables whose invalidation makes the block run again.
    // Writes from `insert`, `update` and `deleteByUuid` all touch this table, so each of them can
    // lead to a new emission.
    return createFlow(__db, false, arrayOf("inspirations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in `finally`, so an error while binding or mapping, such as a
      // missing column, still releases it.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // Column positions are looked up by name because the query uses `SELECT *`. The mapping
        // therefore does not depend on column order in the table, but it throws if any of these
        // eleven names is missing from the result.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: RInspiration?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          // The 64-bit value is cut to an `Int` with `toInt()`, which keeps the low 32 bits.
          // Values within `Int` range, such as 42, come back unchanged.
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _result = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
        } else {
          // No row for this uuid yields `null`, which the flow emits as its current value.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and mapping as `observeByUuid`, but only once. It returns the first
   * matching row or `null`.
   */
  public override suspend fun getByUuid(uuid: String): RInspiration? {
    val _sql: String = "SELECT * FROM inspirations WHERE uuid = ?"
    // Runs as a read-only call with no transaction (`isReadOnly = true`, `inTransaction = false`),
    // like every other query method in this class except the three write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: RInspiration?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _result = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to 200 inspirations, highest `total_added_to_buckets_list` first. An empty table
   * gives an empty list rather than `null`.
   */
  public override suspend fun getMostAdded(): List<RInspiration> {
    // With counts of 7, 3 and 3, the row with 7 comes first. The order of the two rows with 3 is
    // not fixed by this query, and rows beyond the 200th are never read.
    val _sql: String = "SELECT * FROM inspirations ORDER BY total_added_to_buckets_list DESC LIMIT 200"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: MutableList<RInspiration> = mutableListOf()
        // Calls `step()` once per result row until it returns false. Each row goes through the
        // same null handling and `Int` narrowing as the single-row readers.
        while (_stmt.step()) {
          val _item: RInspiration
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _item = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to 200 inspirations, newest `created_date` first, read with the same column mapping
   * as the other list queries.
   */
  public override suspend fun getLatest(): List<RInspiration> {
    // Sorting is on the stored `Long` value. For example, rows with 300, 100 and 200 come back as
    // 300, 200, 100, and rows with equal dates are in no fixed order.
    val _sql: String = "SELECT * FROM inspirations ORDER BY created_date DESC LIMIT 200"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: MutableList<RInspiration> = mutableListOf()
        while (_stmt.step()) {
          val _item: RInspiration
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _item = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Picks one row at random among those that pass the filter in the SQL. It returns `null` when
   * the table is empty or when no row passes.
   */
  public override suspend fun getRandom(): RInspiration? {
    // A row is eligible only if both `created_date` and `total_added_to_buckets_list` are
    // non-zero. A row with date 0 or count 0 is never chosen, so a table holding only such rows
    // yields `null`.
    val _sql: String = "SELECT * FROM inspirations WHERE created_date != 0 AND total_added_to_buckets_list != 0 ORDER BY RANDOM() LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: RInspiration?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _result = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to 200 rows in a random order with no filter, so rows with zero dates or counts can
   * appear. Each call shuffles again.
   */
  public override suspend fun getRandomList(): List<RInspiration> {
    // `ORDER BY RANDOM()` gives every row a random sort key before the limit is applied. With 500
    // rows, each call returns a different random 200 of them.
    val _sql: String = "SELECT * FROM inspirations ORDER BY RANDOM() LIMIT 200"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: MutableList<RInspiration> = mutableListOf()
        while (_stmt.step()) {
          val _item: RInspiration
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _item = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs inside a write transaction like `insert` and `update`. It does not report how many rows
   * were removed.
   */
  public override suspend fun deleteByUuid(uuid: String) {
    val _sql: String = "DELETE FROM inspirations WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // A single `step()` runs the `DELETE`. A uuid that matches no row removes nothing and
        // raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts every row in the table, with no filter.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM inspirations"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // `COUNT(*)` always produces exactly one row, so the `else` branch that returns 0 is only
        // a fallback if `step()` yields nothing.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is at column 0 because the query selects only that one value. It is narrowed
          // from `Long` to `Int` like the other counters.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose `title` or `description` matches `searchQuery` under SQL `LIKE`, with
   * no limit and no ordering.
   */
  public override suspend fun search(searchQuery: String): List<RInspiration> {
    val _sql: String = "SELECT * FROM inspirations WHERE title LIKE ? OR description LIKE ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same string is bound to both placeholders as it is, with no wildcards added. A
        // caller wanting a substring match must pass something like `%tea%`; a plain `tea` matches
        // only a field equal to `tea`, which SQLite's `LIKE` compares case-insensitively for ASCII
        // letters.
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFeatureImageUrl: Int = getColumnIndexOrThrow(_stmt, "feature_image_url")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_date")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfAuthorUuid: Int = getColumnIndexOrThrow(_stmt, "author_uuid")
        val _columnIndexOfAuthorAvatar: Int = getColumnIndexOrThrow(_stmt, "author_avatar")
        val _columnIndexOfTotalAddedToBucketsList: Int = getColumnIndexOrThrow(_stmt, "total_added_to_buckets_list")
        val _result: MutableList<RInspiration> = mutableListOf()
        while (_stmt.step()) {
          val _item: RInspiration
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpFeatureImageUrl: String
          _tmpFeatureImageUrl = _stmt.getText(_columnIndexOfFeatureImageUrl)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          val _tmpAuthorUuid: String
          _tmpAuthorUuid = _stmt.getText(_columnIndexOfAuthorUuid)
          val _tmpAuthorAvatar: String
          _tmpAuthorAvatar = _stmt.getText(_columnIndexOfAuthorAvatar)
          val _tmpTotalAddedToBucketsList: Int
          _tmpTotalAddedToBucketsList = _stmt.getLong(_columnIndexOfTotalAddedToBucketsList).toInt()
          _item = RInspiration(_tmpUuid,_tmpTitle,_tmpDescription,_tmpFeatureImageUrl,_tmpCategory,_tmpCreatedDate,_tmpModifiedDate,_tmpAuthor,_tmpAuthorUuid,_tmpAuthorAvatar,_tmpTotalAddedToBucketsList)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The companion holds no state, so calling `getRequiredTypes` needs no DAO instance.
   */
  public companion object {
    // This DAO depends on no extra types.
    public fun getRequiredTypes(): List<Any> = emptyList()
  }
}
