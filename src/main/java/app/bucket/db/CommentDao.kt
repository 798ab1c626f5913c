package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RComment

/**
 * Comments have only the shared insert and update, with no queries of their own.
 */
interface CommentDao : CustomListItemDaoBase<RComment>
