/*
 * Reads and writes rows of the users table through Room's connection-based API, turning each row
 * into an RUser and each RUser back into a row. The public DAO methods choose how each call runs.
 * Blocking reads use a read-only connection with no transaction, while blocking writes and the
 * suspend insert and update run inside a write transaction. observeUsersByIds instead returns a
 * Flow that reruns its query whenever the users table changes. Each public method passes a SQL
 * string or an adapter to a private companion helper, which prepares a statement, binds arguments
 * by 1-based position, steps it and closes it in a finally block.
 */
package app.bucket.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.tallatix.evlenia.core.database.room.entity.RUser
import kotlinx.coroutines.flow.Flow

/**
 * Implements UserDao over the given RoomDatabase; all SQL runs on connections that Room's perform
 * and createFlow helpers lend out only for the length of one lambda.
 */
class UserDaoImpl(
    private val db: RoomDatabase
) : UserDao {

    /**
     * The helpers here keep no state and take the connection as a parameter, so they must be
     * called only inside a perform or createFlow block that owns that connection.
     */
    companion object {
        fun getEmptyList(): List<RUser> = emptyList()

        /**
         * Runs a statement that takes no arguments and returns no rows, so a single step carries
         * it out in full.
         */
        private fun executeDeleteAll(sql: String, connection: SQLiteConnection) {
            val stmt = connection.prepare(sql)
            try {
                stmt.step()
            } finally {
                stmt.close()
            }
        }

        /**
         * Binds id to the only placeholder and builds an RUser from the first row, or returns null
         * when there is no row. Columns are found by name because the SQL uses SELECT *, so the
         * table's column order does not matter.
         */
        private fun queryUserById(sql: String, id: String, connection: SQLiteConnection): RUser? {
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, id)
                // Each column index is looked up once, before stepping, and reused when the row is
                // read.
                val emailIdx = getColumnIndex(stmt, "email")
                val nameIdx = getColumnIndex(stmt, "name")
                val profileImageIdx = getColumnIndex(stmt, "profile_image")
                val isPremiumIdx = getColumnIndex(stmt, "is_premium_account")
                val tokenIdx = getColumnIndex(stmt, "token")
                val createdDateIdx = getColumnIndex(stmt, "created_date")
                // This column name must match the one written by both adapters, because the
                // readers and writers rely on the same spelling.
                val modifiedDateIdx = getColumnIndex(stmt, "modified_dated")
                val phoneNumberIdx = getColumnIndex(stmt, "phone_number")
                val userIdIdx = getColumnIndex(stmt, "user_id")

                // step returns true only when a row is available; any further matching rows are
                // never read.
                return if (stmt.step()) {
                    RUser(
                        email = stmt.getText(emailIdx),
                        name = stmt.getText(nameIdx),
                        profileImage = stmt.getText(profileImageIdx),
                        isPremiumAccount = stmt.getLong(isPremiumIdx).toInt() != 0,
                        token = stmt.getText(tokenIdx),
                        createdDate = stmt.getLong(createdDateIdx),
                        modifiedDate = stmt.getLong(modifiedDateIdx),
                        phoneNumber = stmt.getText(phoneNumberIdx),
                        id = stmt.getText(userIdIdx)
                    )
                } else null
            } finally {
                stmt.close()
            }
        }

        private fun queryUsersByQuery(sql: String, query: String, connection: SQLiteConnection): List<RUser> {
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, query)
                stmt.bindText(2, query)
                stmt.bindText(3, query)
                val emailIdx = getColumnIndex(stmt, "email")
                val nameIdx = getColumnIndex(stmt, "name")
                val profileImageIdx = getColumnIndex(stmt, "profile_image")
                val isPremiumIdx = getColumnIndex(stmt, "is_premium_account")
                val tokenIdx = getColumnIndex(stmt, "token")
                val createdDateIdx = getColumnIndex(stmt, "created_date")
                val modifiedDateIdx = getColumnIndex(stmt, "modified_dated")
                val phoneNumberIdx = getColumnIndex(stmt, "phone_number")
                val userIdIdx = getColumnIndex(stmt, "user_id")

                val result = mutableListOf<RUser>()
                // Each true step yields one row, and the loop ends when step returns false, so no
                // matches gives an empty list.
                while (stmt.step()) {
                    result.add(
                        RUser(
                            email = stmt.getText(emailIdx),
                            name = stmt.getText(nameIdx),
                            profileImage = stmt.getText(profileImageIdx),
                            isPremiumAccount = stmt.getLong(isPremiumIdx).toInt() != 0,
                            token = stmt.getText(tokenIdx),
                            createdDate = stmt.getLong(createdDateIdx),
                            modifiedDate = stmt.getLong(modifiedDateIdx),
                            phoneNumber = stmt.getText(phoneNumberIdx),
                            id = stmt.getText(userIdIdx)
                        )
                    )
                }
                return result
            } finally {
                stmt.close()
            }
        }

        /**
         * Binds the ids in list order to positions 1..n, and n must equal the number of
         * placeholders that observeUsersByIds appended. For example, ids ["u1","u2"] bind to
         * positions 1 and 2 of "IN (?,?)".
         */
        private fun queryUsersByIds(sql: String, ids: List<String>, connection: SQLiteConnection): List<RUser> {
            val stmt = connection.prepare(sql)
            try {
                ids.forEachIndexed { index, id ->
                    stmt.bindText(index + 1, id)
                }
                val emailIdx = getColumnIndex(stmt, "email")
                val nameIdx = getColumnIndex(stmt, "name")
                val profileImageIdx = getColumnIndex(stmt, "profile_image")
                val isPremiumIdx = getColumnIndex(stmt, "is_premium_account")
                val tokenIdx = getColumnIndex(stmt, "token")
                val createdDateIdx = getColumnIndex(stmt, "created_date")
                val modifiedDateIdx = getColumnIndex(stmt, "modified_dated")
                val phoneNumberIdx = getColumnIndex(stmt, "phone_number")
                val userIdIdx = getColumnIndex(stmt, "user_id")

                val result = mutableListOf<RUser>()
                while (stmt.step()) {
                    result.add(
                        RUser(
                            email = stmt.getText(emailIdx),
                            name = stmt.getText(nameIdx),
                            profileImage = stmt.getText(profileImageIdx),
                            isPremiumAccount = stmt.getLong(isPremiumIdx).toInt() != 0,
                            token = stmt.getText(tokenIdx),
                            createdDate = stmt.getLong(createdDateIdx),
                            modifiedDate = stmt.getLong(modifiedDateIdx),
                            phoneNumber = stmt.getText(phoneNumberIdx),
                            id = stmt.getText(userIdIdx)
                        )
                    )
                }
                return result
            } finally {
                stmt.close()
            }
        }

        /**
         * Uses the same row mapping as queryUserById but filters by email; only the first matching
         * row is returned.
         */
        private fun queryUserByEmail(sql: String, email: String, connection: SQLiteConnection): RUser? {
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, email)
                val emailIdx = getColumnIndex(stmt, "email")
                val nameIdx = getColumnIndex(stmt, "name")
                val profileImageIdx = getColumnIndex(stmt, "profile_image")
                val isPremiumIdx = getColumnIndex(stmt, "is_premium_account")
                val tokenIdx = getColumnIndex(stmt, "token")
                val createdDateIdx = getColumnIndex(stmt, "created_date")
                val modifiedDateIdx = getColumnIndex(stmt, "modified_dated")
                val phoneNumberIdx = getColumnIndex(stmt, "phone_number")
                val userIdIdx = getColumnIndex(stmt, "user_id")

                return if (stmt.step()) {
                    RUser(
                        email = stmt.getText(emailIdx),
                        name = stmt.getText(nameIdx),
                        profileImage = stmt.getText(profileImageIdx),
                        isPremiumAccount = stmt.getLong(isPremiumIdx).toInt() != 0,
                        token = stmt.getText(tokenIdx),
                        createdDate = stmt.getLong(createdDateIdx),
                        modifiedDate = stmt.getLong(modifiedDateIdx),
                        phoneNumber = stmt.getText(phoneNumberIdx),
                        id = stmt.getText(userIdIdx)
                    )
                } else null
            } finally {
                stmt.close()
            }
        }

        /**
         * The SQL puts token before email, so the arguments are bound in that order even though
         * updateToken takes email first.
         */
        private fun updateTokenStatement(sql: String, token: String, email: String, connection: SQLiteConnection) {
            val stmt =  connection.prepare(sql)
            try {
                stmt.bindText(1, token)
                stmt.bindText(2, email)
                stmt.step()
            } finally {
                stmt.close()
            }
        }

        /**
         * Binds the new image to position 1 and the user id to position 2, matching the
         * SET-then-WHERE order of the SQL.
         */
        private fun updateProfileImageStatement(sql: String, profileImage: String, userId: String, connection: SQLiteConnection) {
            val stmt =  connection.prepare(sql)
            try {
                stmt.bindText(1, profileImage)
                stmt.bindText(2, userId)
                stmt.step()
            } finally {
                stmt.close()
            }
        }

        /**
         * Hands off to the insert adapter, which prepares its INSERT, fills it through bind and
         * returns the row id that Room reports.
         */
        private fun insertUserStatement(insertionAdapter: UserInsertionAdapter, user: RUser,connection: SQLiteConnection): Long{
            return insertionAdapter.insertAndReturnId(connection, user)
        }

        /**
         * Runs the adapter's UPDATE for one entity; the row is chosen by the adapter's WHERE
         * clause on email.
         */
        private fun updateUserStatement(updateAdapter: UserUpdateAdapter, user: RUser, connection: SQLiteConnection){
            updateAdapter.handle(connection, user)
        }
    }

    /**
     * One adapter of each kind is created per DAO and reused by every insert or update call.
     */
    private val insertionAdapter: UserInsertionAdapter = UserInsertionAdapter()
    private val updateAdapter: UserUpdateAdapter = UserUpdateAdapter()

    /**
     * Runs as a write transaction; every row with this email gets the new token, and if no row
     * matches, nothing changes.
     */
    override fun updateToken(email: String, token: String) {
        performBlocking<Unit>(db, isReadOnly = false, inTransaction = true) { connection ->
            updateTokenStatement("UPDATE users SET token=? WHERE email = ?", token, email, connection)
        }
    }

    /**
     * Suspends until the insert transaction finishes and returns the Long produced by the insert
     * adapter.
     */
    override suspend fun insert(entity: RUser): Long {
        return insertSuspend(entity)
    }

    /**
     * Removes every row of users in one write transaction.
     */
    override fun deleteAll() {
      performBlocking<Unit>(db, isReadOnly = false, inTransaction = true) { connection ->
          executeDeleteAll("DELETE FROM users", connection)
      }
    }

    /**
     * A single SELECT runs on a read-only connection without a transaction.
     */
    override fun getUserById(id: String): RUser? {
        return performBlocking(db, isReadOnly = true, inTransaction = false) { connection ->
            queryUserById("SELECT * FROM users WHERE user_id = ?", id, connection)
        }
    }

    /**
     * The SQL is built on each call because the IN list needs one placeholder per id.
     */
    override fun observeUsersByIds(ids: List<String>): Flow<List<RUser>> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM users WHERE user_id IN (")
        // appendPlaceholders writes a comma-separated run of question marks; for example, size 3
        // gives "?,?,?", so the final SQL ends in "IN (?,?,?)".
        appendPlaceholders(builder, ids.size)
        val query = builder.append(")").toString()
        // createFlow watches the users table and runs the lambda again when it changes, emitting a
        // new list each time. The captured query string and ids are bound again on every rerun.
        return createFlow(db, inTransaction = false, tableNames = arrayOf("users")) { connection ->
            queryUsersByIds(query, ids, connection)
        }
    }

    /**
     * Exact-match search over three columns; it returns an empty list when nothing matches.
     */
    override fun searchUsers(query: String): List<RUser> {
        return performBlocking(db, isReadOnly = true, inTransaction = false) { connection ->
            queryUsersByQuery("SELECT * FROM users WHERE user_id = ? OR email = ? OR phone_number = ?", query, connection)
        }
    }

    override suspend fun update(user: RUser) {
        updateSuspend(user)
    }

    /**
     * Runs as a write transaction; after the named sql argument, the values follow the helper's
     * positional order of image, then user id.
     */
    override fun updateProfileImage(userId: String, profileImage: String) {
        performBlocking<Unit>(db, isReadOnly = false, inTransaction = true) { connection ->
            updateProfileImageStatement(sql = "UPDATE users SET profile_image=? WHERE user_id = ?",
                profileImage, userId,connection
            )
        }
    }

    /**
     * Returns null when no row has this email.
     */
    override fun getUserByEmail(email: String): RUser? {
        return performBlocking(db, isReadOnly = true, inTransaction = false) { connection ->
            queryUserByEmail("SELECT * FROM users WHERE email = ?", email, connection)
        }
    }

    /**
     * Turns an RUser into the nine columns of the users table. With OR IGNORE, SQLite skips a row
     * that would break a constraint instead of raising an error.
     */
    class UserInsertionAdapter : EntityInsertAdapter<RUser>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `users` (`email`,`name`,`profile_image`,`is_premium_account`,`token`,`created_date`,`modified_dated`,`phone_number`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)"

        /**
         * Positions 1 to 9 follow the column list in createQuery. The boolean is stored as 1 or 0,
         * and the reading helpers turn it back with a != 0 check.
         */
        override fun bind(statement: SQLiteStatement, entity: RUser) {
            statement.bindText(1, entity.email)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.profileImage)
            statement.bindLong(4, if (entity.isPremiumAccount) 1L else 0L)
            statement.bindText(5, entity.token)
            statement.bindLong(6, entity.createdDate)
            statement.bindLong(7, entity.modifiedDate)
            statement.bindText(8, entity.phoneNumber)
            statement.bindText(9, entity.id)
        }
    }

    /**
     * Rewrites all nine columns of one existing row, chosen by email. With OR IGNORE, SQLite skips
     * an update that would break a constraint instead of failing.
     */
    class UserUpdateAdapter : EntityDeleteOrUpdateAdapter<RUser>() {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `users` SET `email` = ?,`name` = ?,`profile_image` = ?,`is_premium_account` = ?,`token` = ?,`created_date` = ?,`modified_dated` = ?,`phone_number` = ?,`user_id` = ? WHERE `email` = ?"

        /**
         * Position 10 fills the WHERE email from the same entity as position 1, so a row is
         * changed only if its stored email equals entity.email, and that column keeps the same
         * value.
         */
        override fun bind(statement: SQLiteStatement, entity: RUser) {
            statement.bindText(1, entity.email)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.profileImage)
            statement.bindLong(4, if (entity.isPremiumAccount) 1L else 0L)
            statement.bindText(5, entity.token)
            statement.bindLong(6, entity.createdDate)
            statement.bindLong(7, entity.modifiedDate)
            statement.bindText(8, entity.phoneNumber)
            statement.bindText(9, entity.id)
            statement.bindText(10, entity.email)
        }
    }

    /**
     * Runs the insert inside a suspending write transaction; because the function is open,
     * subclasses can override it, and insert always goes through it.
     */
    open suspend fun insertSuspend(user: RUser): Long {
        return performSuspending(db, isReadOnly = false, inTransaction = true) { connection ->
            insertUserStatement(insertionAdapter, user, connection)
        }
    }

    /**
     * Runs the update inside a suspending write transaction; update always goes through this open
     * function.
     */
    open suspend fun updateSuspend(user: RUser) {
        performSuspending(db, isReadOnly = false, inTransaction = true) { connection ->
            updateUserStatement(updateAdapter, user, connection)
        }
    }
}
