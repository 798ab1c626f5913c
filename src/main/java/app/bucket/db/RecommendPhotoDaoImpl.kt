package app.bucket.db

import Q2.A_2
import Q2.g_2
import Q2.i_2
import W2.c as getColumnIndexOrThrow
import W2.d as performBlocking
import W2.e as performSuspending
import Z2.d_2
import com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class RecommendPhotoDaoImpl(
  __db: A_2,
) : RecommendPhotoDao {
  private val __db: A_2

  private val __insertAdapterOfRRecommendPhoto: i_2<RRecommendPhoto>

  private val __updateAdapterOfRRecommendPhoto: g_2<RRecommendPhoto>
  init {
    this.__db = __db
    this.__insertAdapterOfRRecommendPhoto = object : i_2<RRecommendPhoto>() {
      // INSERT OR IGNORE drops a photo that breaks a constraint, such as a duplicate id, without
      // raising an error.
      protected override fun b(): String = "INSERT OR IGNORE INTO `recommend_photos` (`id`,`description`,`regular_url`,`thumbnail_url`,`user_id`,`username`,`authorName`,`avatar`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun a(statement: d_2, entity: RRecommendPhoto) {
        statement.h0(1, entity.id)
        statement.h0(2, entity.description)
        statement.h0(3, entity.regularUrl)
        statement.h0(4, entity.thumbnailUrl)
        statement.h0(5, entity.userId)
        statement.h0(6, entity.username)
        statement.h0(7, entity.authorName)
        statement.h0(8, entity.avatar)
      }
    }
    this.__updateAdapterOfRRecommendPhoto = object : g_2<RRecommendPhoto>() {
      protected override fun b(): String = "UPDATE OR IGNORE `recommend_photos` SET `id` = ?,`description` = ?,`regular_url` = ?,`thumbnail_url` = ?,`user_id` = ?,`username` = ?,`authorName` = ?,`avatar` = ? WHERE `id` = ?"

      // Index 9 repeats the id for the WHERE clause; indices 1 to 8 follow the SET list's order.
      protected override fun a(statement: d_2, entity: RRecommendPhoto) {
        statement.h0(1, entity.id)
        statement.h0(2, entity.description)
        statement.h0(3, entity.regularUrl)
        statement.h0(4, entity.thumbnailUrl)
        statement.h0(5, entity.userId)
        statement.h0(6, entity.username)
        statement.h0(7, entity.authorName)
        statement.h0(8, entity.avatar)
        // Rows are matched on id, so an update whose id is not in the table does nothing.
        statement.h0(9, entity.id)
      }
    }
  }

  public override suspend fun insertPhoto(photo: RRecommendPhoto): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRRecommendPhoto.c(_connection, photo)
    _result
  }

  public override suspend fun updatePhoto(photo: RRecommendPhoto) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRRecommendPhoto.c(_connection, photo)
    }
  }

  public override fun searchByDescription(query: String): List<RRecommendPhoto> {
    // The query is passed to LIKE unchanged: the caller adds any % or _ wildcards; with none it
    // must match the whole description, under SQLite's LIKE rules.
    val _sql: String = "SELECT * FROM recommend_photos WHERE description LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.D1(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.h0(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfRegularUrl: Int = getColumnIndexOrThrow(_stmt, "regular_url")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnail_url")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfAuthorName: Int = getColumnIndexOrThrow(_stmt, "authorName")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _result: MutableList<RRecommendPhoto> = mutableListOf()
        // Each matching row becomes one item in query order; no match gives an empty list.
        while (_stmt.t1()) {
          val _item: RRecommendPhoto
          val _tmpId: String
          _tmpId = _stmt.F0(_columnIndexOfId)
          // Every column here is read as a non-null String; a stored NULL does not fit these
          // declared types.
          val _tmpDescription: String
          _tmpDescription = _stmt.F0(_columnIndexOfDescription)
          val _tmpRegularUrl: String
          _tmpRegularUrl = _stmt.F0(_columnIndexOfRegularUrl)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.F0(_columnIndexOfThumbnailUrl)
          val _tmpUserId: String
          _tmpUserId = _stmt.F0(_columnIndexOfUserId)
          val _tmpUsername: String
          _tmpUsername = _stmt.F0(_columnIndexOfUsername)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.F0(_columnIndexOfAuthorName)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.F0(_columnIndexOfAvatar)
          _item = RRecommendPhoto(_tmpId,_tmpDescription,_tmpRegularUrl,_tmpThumbnailUrl,_tmpUserId,_tmpUsername,_tmpAuthorName,_tmpAvatar)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
