package com.ixvevo.bucketlist.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixvevo.bucketlist.database.room.dao.BucketDao
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.dao.CommentDao
import com.ixvevo.bucketlist.database.room.dao.InspirationDao
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao
import com.ixvevo.bucketlist.database.room.dao.UserDao
import com.ixvevo.bucketlist.database.room.entity.RBucket
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.ixvevo.bucketlist.database.room.entity.RComment
import com.ixvevo.bucketlist.database.room.entity.RInspiration
import com.ixvevo.bucketlist.database.room.entity.RRecommendPhoto
import com.ixvevo.bucketlist.database.room.entity.RUser

@Database(
    entities = [RBucket::class, RCategory::class, RInspiration::class, RUser::class, RComment::class, RRecommendPhoto::class],
    version = EvleniaDatabase.DB_VERSION,
    exportSchema = false
)
@TypeConverters(TodoListTypeConverter::class)
abstract class EvleniaDatabase : RoomDatabase() {
    abstract fun bucketDao(): BucketDao
    abstract fun categoryDao(): CategoryDao
    abstract fun inspirationDao(): InspirationDao
    abstract fun userDao(): UserDao
    abstract fun commentDao(): CommentDao
    abstract fun recommendPhotoDao(): RecommendPhotoDao

    companion object {
        const val DB_NAME = "evlenia"
        /**
         * Room compares this with the version stored in an existing database file when it opens
         * it, so any change to an entity's columns needs this number raised.
         */
        const val DB_VERSION = 6
    }
}
