/*
 * Maps the `recommend_photos` table to RRecommendPhoto objects. An insert adapter that skips
 * conflicting rows and an update adapter keyed on id are built once in the constructor, and
 * performSuspending runs each as a writable transaction. searchByDescription runs a blocking,
 * read-only LIKE query. It looks up each column index by name and rebuilds one RRecommendPhoto per
 * row from its eight text columns. The statement is closed in a finally block.
 */
package app.bucket.db

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class RecommendPhotoDaoImpl(
  __db: RoomDatabase,
) : RecommendPhotoDao {
  private val __db: RoomDatabase

  /**
   * Used by insert; it binds the eight columns in the order of the column list.
   */
  private val __insertAdapterOfRRecommendPhoto: EntityInsertAdapter<RRecommendPhoto>

  private val __updateAdapterOfRRecommendPhoto: EntityDeleteOrUpdateAdapter<RRecommendPhoto>
  init {
    this.__db = __db
    this.__insertAdapterOfRRecommendPhoto = object : EntityInsertAdapter<RRecommendPhoto>() {
      // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, instead of
      // throwing.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `recommend_photos` (`id`,`description`,`regular_url`,`thumbnail_url`,`user_id`,`username`,`authorName`,`avatar`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above, so position 7 is `authorName`,
      // the one column whose name is not written in snake_case.
      protected override fun bind(statement: SQLiteStatement, entity: RRecommendPhoto) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.description)
        statement.bindText(3, entity.regularUrl)
        statement.bindText(4, entity.thumbnailUrl)
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.username)
        statement.bindText(7, entity.authorName)
        statement.bindText(8, entity.avatar)
      }
    }
    this.__updateAdapterOfRRecommendPhoto = object : EntityDeleteOrUpdateAdapter<RRecommendPhoto>() {
      // The ninth placeholder picks the row by the entity's id; when no row has that id nothing
      // changes, and a conflict is ignored rather than thrown.
      protected override fun createQuery(): String = "UPDATE OR IGNORE `recommend_photos` SET `id` = ?,`description` = ?,`regular_url` = ?,`thumbnail_url` = ?,`user_id` = ?,`username` = ?,`authorName` = ?,`avatar` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RRecommendPhoto) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.description)
        statement.bindText(3, entity.regularUrl)
        statement.bindText(4, entity.thumbnailUrl)
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.username)
        statement.bindText(7, entity.authorName)
        statement.bindText(8, entity.avatar)
        // Repeats the id from position 1 for the WHERE clause.
        statement.bindText(9, entity.id)
      }
    }
  }

  /**
   * Returns the id that the adapter reports for the row, inside a writable transaction.
   */
  public override suspend fun insert(photo: RRecommendPhoto): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRRecommendPhoto.insertAndReturnId(_connection, photo)
    _result
  }

  /**
   * Overwrites every column of the matching row; the caller is not told whether any row matched.
   */
  public override suspend fun update(photo: RRecommendPhoto) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRRecommendPhoto.handle(_connection, photo)
    }
  }

  /**
   * The query is bound unchanged as the LIKE pattern, so the caller supplies any wildcards. For
   * example, "sun" matches only a description equal to "sun" ignoring ASCII case, while "%sun%"
   * also matches "Sunset over hills".
   */
  public override fun searchByDescription(query: String): List<RRecommendPhoto> {
    val _sql: String = "SELECT * FROM recommend_photos WHERE description LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        // Looked up once before the loop; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfRegularUrl: Int = getColumnIndexOrThrow(_stmt, "regular_url")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnail_url")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfAuthorName: Int = getColumnIndexOrThrow(_stmt, "authorName")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _result: MutableList<RRecommendPhoto> = mutableListOf()
        // When nothing matches, the result is an empty list.
        while (_stmt.step()) {
          val _item: RRecommendPhoto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpRegularUrl: String
          _tmpRegularUrl = _stmt.getText(_columnIndexOfRegularUrl)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          // The arguments must follow the parameter order of the RRecommendPhoto constructor.
          _item = RRecommendPhoto(_tmpId,_tmpDescription,_tmpRegularUrl,_tmpThumbnailUrl,_tmpUserId,_tmpUsername,_tmpAuthorName,_tmpAvatar)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a read throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field is bound and read as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
