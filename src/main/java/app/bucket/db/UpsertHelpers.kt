package app.bucket.db

object UpsertHelpers {
    // Inserts are ignored on conflict (id -1), in which case the row is updated instead.
    suspend fun upsert(dao: CustomListItemDaoBase, entity: Any) {
        if (dao.insert(entity) == -1L) {
            dao.update(entity)
        }
    }

    /**
     * Same insert-then-update rule per element; each element gets its own transactions, so a
     * failure midway leaves earlier elements written.
     */
    suspend fun upsertAll(dao: CustomListItemDaoBase, list: Array<Any>) {
        for (argument in list) {
            if (dao.insert(argument) == -1L) {
                dao.update(argument)
            }
        }
    }
}
