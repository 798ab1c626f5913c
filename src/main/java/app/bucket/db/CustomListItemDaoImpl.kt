/*
 * Reads and writes rows of custom_list_items, each joining a list_id to a bucket_id and recording
 * an owner_id. Two adapters bind these three text columns, one for insert and one for update keyed
 * on list_id plus bucket_id, and the readers rebuild RCustomListItem values from the same columns.
 * Writes run on a writable connection inside a transaction, and getItemsForList runs read-only
 * without one. observeItemsForList returns a Flow that re-runs its query on every write to
 * custom_list_items.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO implementation for custom list items.
 */
class CustomListItemDaoImpl(
  private val __db: RoomDatabase,
) : CustomListItemDao {
  /**
   * Its OR IGNORE statement skips a conflicting row without an error, so adding an item that
   * conflicts with an existing row leaves the table unchanged.
   */
  private val __insertAdapterOfRCustomListItem: EntityInsertAdapter<RCustomListItem>

  private val __updateAdapterOfRCustomListItem: EntityDeleteOrUpdateAdapter<RCustomListItem>

  init {
    this.__insertAdapterOfRCustomListItem = object : EntityInsertAdapter<RCustomListItem>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `custom_list_items` (`list_id`,`bucket_id`,`owner_id`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RCustomListItem) {
        statement.bindText(1, entity.listId)
        statement.bindText(2, entity.bucketId)
        statement.bindText(3, entity.ownerId)
      }
    }
    // The WHERE placeholders 4 and 5 are bound from the entity's own list_id and bucket_id, so
    // update can only change owner_id. For example, item (L1, B1, O2) sets the owner of the
    // existing (L1, B1) row to O2, and changes nothing if no such row exists.
    this.__updateAdapterOfRCustomListItem = object : EntityDeleteOrUpdateAdapter<RCustomListItem>() {
      protected override fun createQuery(): String =
          "UPDATE OR IGNORE `custom_list_items` SET `list_id` = ?,`bucket_id` = ?,`owner_id` = ? WHERE `list_id` = ? AND `bucket_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RCustomListItem) {
        statement.bindText(1, entity.listId)
        statement.bindText(2, entity.bucketId)
        statement.bindText(3, entity.ownerId)
        statement.bindText(4, entity.listId)
        statement.bindText(5, entity.bucketId)
      }
    }
  }

  /**
   * Emits an empty list while the list has no items. The query runs again after any write to
   * custom_list_items, including writes for other lists.
   */
  override fun observeItemsForList(customListId: String): Flow<List<RCustomListItem>> {
    val _sql: String = "SELECT * FROM custom_list_items WHERE list_id = ?"
    return createFlow(__db, false, arrayOf("custom_list_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, customListId)
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucket_id")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _result: MutableList<RCustomListItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: RCustomListItem
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          val _tmpBucketId: String
          _tmpBucketId = _stmt.getText(_columnIndexOfBucketId)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          _item = RCustomListItem(_tmpListId, _tmpBucketId, _tmpOwnerId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read of the same rows observeItemsForList emits; an unknown listId gives an empty
   * list.
   */
  override suspend fun getItemsForList(listId: String): List<RCustomListItem> {
    val _sql: String = "SELECT * FROM custom_list_items WHERE list_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, listId)
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucket_id")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "owner_id")
        val _result: MutableList<RCustomListItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: RCustomListItem
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          val _tmpBucketId: String
          _tmpBucketId = _stmt.getText(_columnIndexOfBucketId)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          _item = RCustomListItem(_tmpListId, _tmpBucketId, _tmpOwnerId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts a single item in its own write transaction and returns the id the adapter reports.
   */
  override suspend fun insert(item: RCustomListItem): Long {
    return performSuspending(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfRCustomListItem.insertAndReturnId(_connection, item)
      _result
    }
  }

  /**
   * All items are inserted in one transaction, and one id comes back per item in argument order.
   * Conflicting items are skipped by OR IGNORE instead of aborting the batch.
   */
  override suspend fun insertItems(vararg items: RCustomListItem): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      val _result: List<Long> = __insertAdapterOfRCustomListItem.insertAndReturnIdsList(_connection, items)
      _result
    }
  }

  /**
   * Matches the row by list_id and bucket_id, so in effect only the stored owner_id is replaced.
   */
  override suspend fun update(item: RCustomListItem) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRCustomListItem.handle(_connection, item)
    }
  }

  /**
   * Removes every item of the list whatever its owner; this statement deletes only from
   * custom_list_items.
   */
  override suspend fun deleteItemsForList(listId: String) {
    val _sql: String = "DELETE FROM custom_list_items WHERE list_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, listId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows matching both ids are removed, so items another owner added to the same list stay.
   */
  override suspend fun deleteItemsForListAndOwner(listId: String, ownerId: String) {
    val _sql: String = "DELETE FROM custom_list_items WHERE list_id = ? AND owner_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, listId)
        _argIndex = 2
        _stmt.bindText(_argIndex, ownerId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no converter classes; all three columns are bound and read as plain text.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = listOf()
  }
}
