/*
 * Declares the Room database that holds ten entity tables at schema version 15, and hands out one
 * lazily built instance through getDatabase. Older files are upgraded by running the steps from
 * Migrations in order, and list columns pass through the two registered converter classes. Callers
 * reach each table through the abstract DAO accessors, whose implementations Room generates.
 */
package com.tallatix.evlenia.core.database.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.database.room.entity.RCategory
import com.tallatix.evlenia.core.database.room.entity.RComment
import com.tallatix.evlenia.core.database.room.entity.RCustomList
import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import com.tallatix.evlenia.core.database.room.entity.RInspiration
import com.tallatix.evlenia.core.database.room.entity.RInspirationCollection
import com.tallatix.evlenia.core.database.room.entity.RPhotoUpload
import com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto
import com.tallatix.evlenia.core.database.room.entity.RUser
import app.bucket.db.BucketDao
import app.bucket.db.CategoryDao
import app.bucket.db.CommentDao
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.bucket.db.InspirationCollectionDao
import app.bucket.db.InspirationDao
import app.bucket.db.PhotoUploadDao
import app.bucket.db.RecommendPhotoDao
import app.bucket.db.UserDao

/**
 * The version must equal the end version of the last registered migration (14 to 15). No
 * destructive fallback is set, so if the version is raised without a matching Migration, Room
 * throws when it opens an older file.
 */
@Database(
    entities = [RCategory::class, RBucket::class, RCustomList::class,
        RCustomListItem::class, RComment::class, RInspiration::class,
        RRecommendPhoto::class, RUser::class, RPhotoUpload::class, RInspirationCollection::class],
    version = 15,
    exportSchema = false
)
@TypeConverters(
    TodoListTypeConverter::class,
    EvleniaTypeConverters::class
)
/**
 * The database is built only through getDatabase, so the whole process shares one connection pool
 * on the "evlenia" file.
 */
abstract class EvleniaDatabase : RoomDatabase() {

    companion object {
        /**
         * This is null only until the first getDatabase call sets it. After that, the same object
         * is returned for the life of the process.
         */
        private var instance: EvleniaDatabase? = null
        fun getDatabase(context: Context): EvleniaDatabase {
            if (instance == null) {
                // The null check is repeated inside the lock because another thread may have built
                // the instance while this one was waiting.
                synchronized(EvleniaDatabase::class) {
                    if (instance == null) {
                        // Room chains the listed steps. For example, a file at version 3 runs the
                        // twelve steps 3→4 through 14→15 in order before the database is handed
                        // out.
                        instance = Room.databaseBuilder(
                            context,
                            EvleniaDatabase::class.java,
                            "evlenia"
                        ).addMigrations(
                            Migrations.migration1To2,
                            Migrations.migration2To3,
                            Migrations.migration3To4,
                            Migrations.migration4To5,
                            Migrations.migration5To6,
                            Migrations.migration6To7,
                            Migrations.migration7To8,
                            Migrations.migration8To9,
                            Migrations.migration9To10,
                            Migrations.migration10To11,
                            Migrations.migration11To12,
                            Migrations.migration12To13,
                            Migrations.migration13To14,
                            Migrations.migration14To15
                        ).build()
                    }
                }
            }

            return instance!!
        }
    }

    abstract fun categoryDao(): CategoryDao

    abstract fun bucketDao(): BucketDao

    abstract fun customListDao(): CustomListDao

    abstract fun customListItemDao(): CustomListItemDao

    abstract fun inspirationDao(): InspirationDao

    abstract fun commentDao(): CommentDao

    abstract fun recommendPhotoDao(): RecommendPhotoDao

    abstract fun userDao(): UserDao

    abstract fun photoUploadDao(): PhotoUploadDao

    abstract fun inspirationCollectionDao(): InspirationCollectionDao
}
