/*
 * Reads and writes rows of the custom_list table for CustomListDao. Two statement adapters, built
 * once in init, bind all eight columns of an RCustomList for insert and for update, and the query
 * methods map rows back into the same eight constructor arguments, using one EvleniaTypeConverters
 * instance for the admins and users lists. Reads run through performSuspending as read-only
 * without a transaction, while every write runs on a writable connection inside a transaction.
 * observeByUuid instead returns a Flow that re-runs its query whenever the custom_list table is
 * written.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.EvleniaTypeConverters
import com.tallatix.evlenia.core.database.room.entity.RCustomList
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO implementation for custom lists.
 */
class CustomListDaoImpl(
  private val __db: RoomDatabase,
) : CustomListDao {
  /**
   * Used by both adapters and all three row readers, and created once with the DAO, so every write
   * and read of the admins and users columns goes through the same instance.
   */
  private val __typeConverters: EvleniaTypeConverters =
      EvleniaTypeConverters()

  /**
   * Assigned in init; its OR IGNORE statement skips a conflicting row without raising an error, so
   * the stored row stays as it was.
   */
  private val __insertAdapterOfRCustomList: EntityInsertAdapter<RCustomList>

  /**
   * Assigned in init; its row is matched by uuid, and OR IGNORE skips the change without an error
   * if the new values would break a constraint.
   */
  private val __updateAdapterOfRCustomList: EntityDeleteOrUpdateAdapter<RCustomList>

  init {
    this.__insertAdapterOfRCustomList = object : EntityInsertAdapter<RCustomList>() {
      // Placeholders 1 to 8 follow the column list, so bind must fill them in exactly this order.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `custom_list` (`uuid`,`name`,`admins`,`users`,`is_deleted`,`created_date`,`modified_dated`,`feature_image`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RCustomList) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.name)
        // The admins and users lists are stored as JSON text produced by the shared converter;
        // reads must go through fromStringToListString on the same converter to get lists back.
        val _tmp: String = __typeConverters.toJson2(entity.admins)
        statement.bindText(3, _tmp)
        val _tmp_1: String = __typeConverters.toJson2(entity.users)
        statement.bindText(4, _tmp_1)
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        val _tmp_2: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        // A null featureImage is stored as SQL NULL, which the readers detect with isNull and turn
        // back into null.
        if (entity.featureImage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.featureImage)
        }
      }
    }
    this.__updateAdapterOfRCustomList = object : EntityDeleteOrUpdateAdapter<RCustomList>() {
      protected override fun createQuery(): String =
          "UPDATE OR IGNORE `custom_list` SET `uuid` = ?,`name` = ?,`admins` = ?,`users` = ?,`is_deleted` = ?,`created_date` = ?,`modified_dated` = ?,`feature_image` = ? WHERE `uuid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RCustomList) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.name)
        val _tmp: String = __typeConverters.toJson2(entity.admins)
        statement.bindText(3, _tmp)
        val _tmp_1: String = __typeConverters.toJson2(entity.users)
        statement.bindText(4, _tmp_1)
        val _tmp_2: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindLong(6, entity.createdDate)
        statement.bindLong(7, entity.modifiedDate)
        if (entity.featureImage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.featureImage)
        }
        // The WHERE key is bound from the same uuid as the first SET value, so update can never
        // move a list to a new uuid. If no row has that uuid, nothing changes and no error is
        // raised.
        statement.bindText(9, entity.uuid)
      }
    }
  }

  /**
   * Runs the adapter's insert on a writable connection in a transaction and returns the id it
   * reports.
   */
  override suspend fun insert(CustomList: RCustomList): Long {
    return performSuspending(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfRCustomList.insertAndReturnId(_connection, CustomList)
      _result
    }
  }

  /**
   * Overwrites all eight columns of the row whose uuid matches, including admins, users and
   * is_deleted, so callers must pass a fully populated entity.
   */
  override suspend fun update(CustomList: RCustomList) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRCustomList.handle(_connection, CustomList)
    }
  }

  /**
   * Returns only rows that markDeleted has not flagged; rows removed by deleteByUuid or deleteAll
   * are gone entirely. An empty table or all-deleted rows give an empty list.
   */
  override suspend fun getActiveCustomLists(): List<RCustomList> {
    val _sql: String = "SELECT * FROM custom_list WHERE is_deleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before any row is stepped; a column missing
        // from the result throws here, before a row is read.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAdmins: Int = getColumnIndexOrThrow(_stmt, "admins")
        val _columnIndexOfUsers: Int = getColumnIndexOrThrow(_stmt, "users")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _result: MutableList<RCustomList> = mutableListOf()
        // Each step moves to the next row and returns false once none remain, which ends the loop.
        while (_stmt.step()) {
          val _item: RCustomList
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpAdmins: String = _stmt.getText(_columnIndexOfAdmins)
          val _tmpAdmins_1: List<String>
          // The stored text is passed back through the converter to rebuild the list of strings.
          _tmpAdmins_1 = __typeConverters.fromStringToListString(_tmpAdmins)
          val _tmpUsers: String = _stmt.getText(_columnIndexOfUsers)
          val _tmpUsers_1: List<String>
          _tmpUsers_1 = __typeConverters.fromStringToListString(_tmpUsers)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          // Read as a long and narrowed to Int; 0 gives false, and the 1 written by markDeleted
          // gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          // feature_image is the only nullable column, so isNull is checked before getText and
          // NULL becomes null instead of being read as text.
          val _tmpFeatureImage: String?
          if (_stmt.isNull(_columnIndexOfFeatureImage)) {
            _tmpFeatureImage = null
          } else {
            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          }
          // Arguments follow the column order uuid, name, admins, users, is_deleted, created_date,
          // modified_dated, feature_image.
          _item = RCustomList(_tmpUuid, _tmpName, _tmpAdmins_1, _tmpUsers_1, _tmpIsDeleted, _tmpCreatedDate, _tmpModifiedDate, _tmpFeatureImage)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a getter or the converter throws
        // part way through.
        _stmt.close()
      }
    }
  }

  /**
   * Unlike getActiveCustomLists, this also returns lists flagged as deleted; it gives null when no
   * row has this uuid.
   */
  override suspend fun getByUuid(uuid: String): RCustomList? {
    val _sql: String = "SELECT * FROM custom_list WHERE uuid = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAdmins: Int = getColumnIndexOrThrow(_stmt, "admins")
        val _columnIndexOfUsers: Int = getColumnIndexOrThrow(_stmt, "users")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        // Only one step is taken, so if several rows matched, only the first would be returned.
        val _result: RCustomList?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpAdmins: String = _stmt.getText(_columnIndexOfAdmins)
          val _tmpAdmins_1: List<String>
          _tmpAdmins_1 = __typeConverters.fromStringToListString(_tmpAdmins)
          val _tmpUsers: String = _stmt.getText(_columnIndexOfUsers)
          val _tmpUsers_1: List<String>
          _tmpUsers_1 = __typeConverters.fromStringToListString(_tmpUsers)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpFeatureImage: String?
          if (_stmt.isNull(_columnIndexOfFeatureImage)) {
            _tmpFeatureImage = null
          } else {
            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          }
          _result = RCustomList(_tmpUuid, _tmpName, _tmpAdmins_1, _tmpUsers_1, _tmpIsDeleted, _tmpCreatedDate, _tmpModifiedDate, _tmpFeatureImage)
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
   * The query runs again after any write to the custom_list table, not only writes to this uuid.
   * It emits null while no row matches, and a row flagged by markDeleted is still emitted with
   * isDeleted true.
   */
  override fun observeByUuid(uuid: String): Flow<RCustomList?> {
    val _sql: String = "SELECT * FROM custom_list WHERE uuid = ?"
    return createFlow(__db, false, arrayOf("custom_list")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAdmins: Int = getColumnIndexOrThrow(_stmt, "admins")
        val _columnIndexOfUsers: Int = getColumnIndexOrThrow(_stmt, "users")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "created_date")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modified_dated")
        val _columnIndexOfFeatureImage: Int = getColumnIndexOrThrow(_stmt, "feature_image")
        val _result: RCustomList?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpAdmins: String = _stmt.getText(_columnIndexOfAdmins)
          val _tmpAdmins_1: List<String>
          _tmpAdmins_1 = __typeConverters.fromStringToListString(_tmpAdmins)
          val _tmpUsers: String = _stmt.getText(_columnIndexOfUsers)
          val _tmpUsers_1: List<String>
          _tmpUsers_1 = __typeConverters.fromStringToListString(_tmpUsers)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          val _tmpFeatureImage: String?
          if (_stmt.isNull(_columnIndexOfFeatureImage)) {
            _tmpFeatureImage = null
          } else {
            _tmpFeatureImage = _stmt.getText(_columnIndexOfFeatureImage)
          }
          _result = RCustomList(_tmpUuid, _tmpName, _tmpAdmins_1, _tmpUsers_1, _tmpIsDeleted, _tmpCreatedDate, _tmpModifiedDate, _tmpFeatureImage)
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
   * Soft delete: the row stays and only is_deleted and modified_dated change, so getByUuid and
   * observeByUuid still return it while getActiveCustomLists leaves it out. An unknown uuid
   * changes nothing and raises no error.
   */
  override suspend fun markDeleted(uuid: String, modifiedDate: Long) {
    val _sql: String = "UPDATE custom_list SET is_deleted = 1, modified_dated = ? WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bind order must match the placeholders: the modified date goes first and the uuid
        // second.
        _stmt.bindLong(_argIndex, modifiedDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, uuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * featureImage is non-null, so this method cannot clear the column back to NULL. modified_dated
   * is set to the given value in the same statement, and an unknown uuid is a silent no-op.
   */
  override suspend fun setFeatureImage(
    uuid: String,
    featureImage: String,
    modifiedDate: Long,
  ) {
    val _sql: String = "UPDATE custom_list SET feature_image = ?, modified_dated = ? WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, featureImage)
        _argIndex = 2
        _stmt.bindLong(_argIndex, modifiedDate)
        _argIndex = 3
        _stmt.bindText(_argIndex, uuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only name and modified_dated; admins, users, is_deleted and created_date stay as
   * stored. A missing uuid is a silent no-op.
   */
  override suspend fun rename(
    uuid: String,
    name: String,
    modifiedDate: Long,
  ) {
    val _sql: String = "UPDATE custom_list SET name = ?, modified_dated = ? WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, modifiedDate)
        _argIndex = 3
        _stmt.bindText(_argIndex, uuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Physically removes every row, including those flagged by markDeleted; this statement touches
   * only custom_list.
   */
  override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM custom_list"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row outright, unlike markDeleted. Afterwards getByUuid returns null and
   * observeByUuid emits null.
   */
  override suspend fun deleteByUuid(uuid: String) {
    val _sql: String = "DELETE FROM custom_list WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no converter classes; the EvleniaTypeConverters instance this class uses is
   * constructed by its own field.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = listOf()
  }
}
