package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RComment

/**
 * Writes rows of the `comments` table, in the form of the other DAO implementations here.
 */
class CommentDaoImpl(private val __db: RoomDatabase) : CommentDao {
  private val __insertAdapterOfRComment = object : EntityInsertAdapter<RComment>() {
    // OR IGNORE: inserting an existing uuid changes nothing and insertAndReturnId gives -1.
    // UpsertHelpers then updates the row instead.
    override fun createQuery(): String = "INSERT OR IGNORE INTO `comments` (`uuid`,`bucket_uuid`,`author`,`author_uuid`,`author_avatar`,`content`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RComment) {
      statement.bindText(1, entity.uuid)
      statement.bindText(2, entity.bucketUuid)
      statement.bindText(3, entity.author)
      statement.bindText(4, entity.authorUuid)
      statement.bindText(5, entity.authorAvatar)
      statement.bindText(6, entity.content)
    }
  }

  private val __updateAdapterOfRComment = object : EntityDeleteOrUpdateAdapter<RComment>() {
    // OR IGNORE: a constraint conflict skips the row instead of throwing.
    override fun createQuery(): String = "UPDATE OR IGNORE `comments` SET `uuid` = ?,`bucket_uuid` = ?,`author` = ?,`author_uuid` = ?,`author_avatar` = ?,`content` = ? WHERE `uuid` = ?"

    override fun bind(statement: SQLiteStatement, entity: RComment) {
      statement.bindText(1, entity.uuid)
      statement.bindText(2, entity.bucketUuid)
      statement.bindText(3, entity.author)
      statement.bindText(4, entity.authorUuid)
      statement.bindText(5, entity.authorAvatar)
      statement.bindText(6, entity.content)
      // Parameter 7 is the WHERE key. The row is matched by the same uuid it is set to, so its key
      // never changes.
      statement.bindText(7, entity.uuid)
    }
  }

  /**
   * Runs on a writable connection inside a transaction.
   */
  override suspend fun insert(entity: RComment): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRComment.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: RComment) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRComment.handle(_connection, entity)
    }
  }
}
