/*
 * Maps the `categories` table to RCategory objects through a Room database. Inserts and updates go
 * through two adapters built once in the constructor: an insert that skips conflicting rows and an
 * update keyed on uuid. performSuspending runs each of them as a writable transaction. Reads
 * prepare a SELECT, look up every column index by name, step through the rows and rebuild each
 * RCategory, closing the statement in a finally block. Booleans are stored as 1 and 0 and read
 * back as true for any nonzero value. observeByUuid wraps the single-row read in a Flow that runs
 * it again whenever `categories` changes.
 */
package app.bucket.db

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RCategory
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class CategoryDaoImpl(
  __db: RoomDatabase,
) : CategoryDao {
  /**
   * The database that every query and adapter call runs against, held for the lifetime of this
   * DAO.
   */
  private val __db: RoomDatabase

  /**
   * SQL text and binding logic for one RCategory row, shared by insert and insertCategories.
   */
  private val __insertAdapterOfRCategory: EntityInsertAdapter<RCategory>

  /**
   * Used only by update; it finds the row by uuid.
   */
  private val __updateAdapterOfRCategory: EntityDeleteOrUpdateAdapter<RCategory>
  init {
    this.__db = __db
    this.__insertAdapterOfRCategory = object : EntityInsertAdapter<RCategory>() {
      // With OR IGNORE, a row whose insert would break a constraint, such as a duplicate key, is
      // skipped instead of throwing, so the stored row stays unchanged.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `categories` (`uuid`,`title`,`icon`,`feature_image`,`is_deleted`,`created_date`,`modified_dated`,`is_from_share_list`,`custom_index`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery, so reordering either
      // side shifts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: RCategory) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.icon)
        statement.bindText(4, entity.featureImage)
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn it back with != 0.
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        val _tmp_1: Int = if (entity.fromShareList) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        // index is an Int widened to Long for binding; the readers narrow custom_index back with
        // toInt().
        statement.bindLong(9, entity.index.toLong())
      }
    }
    this.__updateAdapterOfRCategory = object : EntityDeleteOrUpdateAdapter<RCategory>() {
      // The tenth placeholder selects the row by the entity's uuid, and the SET writes that same
      // uuid, so the key is unchanged. If no row has that uuid nothing is written, and a
      // constraint conflict is ignored rather than thrown.
      protected override fun createQuery(): String = "UPDATE OR IGNORE `categories` SET `uuid` = ?,`title` = ?,`icon` = ?,`feature_image` = ?,`is_deleted` = ?,`created_date` = ?,`modified_dated` = ?,`is_from_share_list` = ?,`custom_index` = ? WHERE `uuid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RCategory) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.icon)
        statement.bindText(4, entity.featureImage)
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        val _tmp_1: Int = if (entity.fromShareList) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindLong(9, entity.index.toLong())
        // Same value as position 1, so the WHERE clause finds the row this entity already stands
        // for.
        statement.bindText(10, entity.uuid)
      }
    }
  }

  /**
   * Runs with isReadOnly false and inTransaction true, and returns the id that the adapter reports
   * for the inserted row.
   */
  public override suspend fun insert(category: RCategory): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRCategory.insertAndReturnId(_connection, category)
    _result
  }

  /**
   * Inserts the whole array inside one transaction and returns one id per element, in array order;
   * a conflicting element is skipped by OR IGNORE without stopping the rest.
   */
  public override suspend fun insertCategories(categories: Array<out RCategory>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfRCategory.insertAndReturnIdsList(_connection, categories)
    _result
  }

  /**
   * Applies the UPDATE to one category inside a writable transaction; nothing is returned, so the
   * caller is not told when no row had that uuid.
   */
  public override suspend fun update(category: RCategory) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRCategory.handle(_connection, category)
    }
  }

  /**
   * Blocks the calling thread on a read-only connection without a transaction, and returns every
   * row, deleted-flagged ones included.
   */
  public override fun getAll(): List<RCategory> {
    val _sql: String = "SELECT * FROM categories"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is looked up by name once, before the loop; a missing column throws here
        // rather than partway through the rows.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDated: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfIsFromShareList: Int = getColumnIndexOrThrow(_stmt, "is_from_share_list")
        val _columnIndexOfCustomIndex: Int = getColumnIndexOrThrow(_stmt, "custom_index")
        val _result: MutableList<RCategory> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so an empty table
        // gives an empty list.
        while (_stmt.step()) {
          val _item: RCategory
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          val _tmpFeatureImage: String
          _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          // Read as a Long and narrowed, so any nonzero stored value, for example 2, counts as
          // true.
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDated: Long
          _tmpModifiedDated = _stmt.getLong(_columnIndexOfModifiedDated)
          val _tmpIsFromShareList: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFromShareList).toInt()
          _tmpIsFromShareList = _tmp_1 != 0
          val _tmpCustomIndex: Int
          // toInt keeps only the low 32 bits of the stored Long.
          _tmpCustomIndex = _stmt.getLong(_columnIndexOfCustomIndex).toInt()
          // The arguments must follow the parameter order of the RCategory constructor.
          _item = RCategory(_tmpUuid,_tmpTitle,_tmpIcon,_tmpFeatureImage,_tmpIsDeleted,_tmpCreatedDate,_tmpModifiedDated,_tmpIsFromShareList,_tmpCustomIndex)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block releases the prepared statement even when a column lookup or a row
        // read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row whose uuid equals the argument, or null when no row matches.
   */
  public override fun getByUuid(uuid: String): RCategory? {
    val _sql: String = "SELECT * FROM categories WHERE uuid = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The uuid is bound to the placeholder rather than pasted into the SQL text, so quotes
        // inside it need no escaping.
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDated: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfIsFromShareList: Int = getColumnIndexOrThrow(_stmt, "is_from_share_list")
        val _columnIndexOfCustomIndex: Int = getColumnIndexOrThrow(_stmt, "custom_index")
        val _result: RCategory?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          val _tmpFeatureImage: String
          _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDated: Long
          _tmpModifiedDated = _stmt.getLong(_columnIndexOfModifiedDated)
          val _tmpIsFromShareList: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFromShareList).toInt()
          _tmpIsFromShareList = _tmp_1 != 0
          val _tmpCustomIndex: Int
          _tmpCustomIndex = _stmt.getLong(_columnIndexOfCustomIndex).toInt()
          _result = RCategory(_tmpUuid,_tmpTitle,_tmpIcon,_tmpFeatureImage,_tmpIsDeleted,_tmpCreatedDate,_tmpModifiedDated,_tmpIsFromShareList,_tmpCustomIndex)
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
   * createFlow runs the same single-row query when the Flow is collected and again after each
   * write to `categories`, emitting null while no row has this uuid.
   */
  public override fun observeByUuid(uuid: String): Flow<RCategory?> {
    val _sql: String = "SELECT * FROM categories WHERE uuid = ?"
    // The array names the tables whose changes trigger a new query; false means the query is not
    // wrapped in a transaction.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDated: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfIsFromShareList: Int = getColumnIndexOrThrow(_stmt, "is_from_share_list")
        val _columnIndexOfCustomIndex: Int = getColumnIndexOrThrow(_stmt, "custom_index")
        val _result: RCategory?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          val _tmpFeatureImage: String
          _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDated: Long
          _tmpModifiedDated = _stmt.getLong(_columnIndexOfModifiedDated)
          val _tmpIsFromShareList: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFromShareList).toInt()
          _tmpIsFromShareList = _tmp_1 != 0
          val _tmpCustomIndex: Int
          _tmpCustomIndex = _stmt.getLong(_columnIndexOfCustomIndex).toInt()
          _result = RCategory(_tmpUuid,_tmpTitle,_tmpIcon,_tmpFeatureImage,_tmpIsDeleted,_tmpCreatedDate,_tmpModifiedDated,_tmpIsFromShareList,_tmpCustomIndex)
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
   * Filters on the stored integer. For example, false binds 0 and returns only rows whose
   * is_from_share_list is exactly 0, so a stored 2 matches neither true nor false.
   */
  public override fun getFromShareList(isFromShareList: Boolean): List<RCategory> {
    val _sql: String = "SELECT * FROM categories WHERE is_from_share_list = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds 1 or 0, the same encoding the insert adapter uses.
        val _tmp: Int = if (isFromShareList) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDated: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfIsFromShareList: Int = getColumnIndexOrThrow(_stmt, "is_from_share_list")
        val _columnIndexOfCustomIndex: Int = getColumnIndexOrThrow(_stmt, "custom_index")
        val _result: MutableList<RCategory> = mutableListOf()
        while (_stmt.step()) {
          val _item: RCategory
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          val _tmpFeatureImage: String
          _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDated: Long
          _tmpModifiedDated = _stmt.getLong(_columnIndexOfModifiedDated)
          val _tmpIsFromShareList: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFromShareList).toInt()
          _tmpIsFromShareList = _tmp_2 != 0
          val _tmpCustomIndex: Int
          _tmpCustomIndex = _stmt.getLong(_columnIndexOfCustomIndex).toInt()
          _item = RCategory(_tmpUuid,_tmpTitle,_tmpIcon,_tmpFeatureImage,_tmpIsDeleted,_tmpCreatedDate,_tmpModifiedDated,_tmpIsFromShareList,_tmpCustomIndex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row from categories inside a writable transaction, blocking the caller until it
   * is done.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM categories"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step executes the DELETE; it returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field here is bound and read with the built-in text and integer calls.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
