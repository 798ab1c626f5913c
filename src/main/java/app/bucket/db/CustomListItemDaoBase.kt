package app.bucket.db

/**
 * Insert and update shared by the DAOs, so UpsertHelpers can insert a row or update it when the
 * insert was ignored.
 */
interface CustomListItemDaoBase<T> {
    /**
     * The returned row id tells the caller whether the insert was ignored.
     */
    suspend fun insert(entity: T): Long

    suspend fun update(entity: T)
}
