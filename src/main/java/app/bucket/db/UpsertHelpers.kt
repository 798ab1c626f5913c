package app.bucket.db

object UpsertHelpers {
    // Inserts are ignored on conflict (id -1), in which case the row is updated instead.
    suspend fun <T> upsert(dao: CustomListItemDaoBase<T>, entity: T) {
        if (dao.insert(entity) == -1L) {
            dao.update(entity)
        }
    }

    /**
     * Same insert-then-update rule per element; each element gets its own transactions, so a
     * failure midway leaves earlier elements written.
     */
    suspend fun <T> upsertAll(dao: CustomListItemDaoBase<T>, vararg list: T) {
        for (argument in list) {
            if (dao.insert(argument) == -1L) {
                dao.update(argument)
            }
        }
    }
}

suspend fun <T> CustomListItemDaoBase<T>.upsert(entity: T) = UpsertHelpers.upsert(this, entity)

suspend fun <T> CustomListItemDaoBase<T>.upsertAll(vararg list: T) = UpsertHelpers.upsertAll(this, *list)
