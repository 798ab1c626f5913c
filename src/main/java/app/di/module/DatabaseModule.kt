package app.di.module

import android.content.Context
import app.bucket.db.BucketDao
import app.bucket.db.CategoryDao
import app.bucket.db.CommentDao
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.bucket.db.InspirationCollectionDao
import app.bucket.db.InspirationDao
import app.bucket.db.PhotoUploadDao
import app.bucket.db.RecommendPhotoDao
import com.tallatix.evlenia.core.database.room.EvleniaDatabase

/**
 * Database Module for Dependency Injection
 * Provides the DAOs of EvleniaDatabase
 * 
 */
class DatabaseModule {
    
    /**
     * Provide BucketDao
     */
    fun provideCacheDao(
        context: Context
    ): BucketDao {
        // Every provider here goes back to EvleniaDatabase.getDatabase(context) on each call, and
        // this module stores no DAO or database reference.
        return EvleniaDatabase.getDatabase(context).bucketDao()
    }
    
    /**
     * Provide CategoryDao
     */
    fun provideSessionDao(
        context: Context
    ): CategoryDao {
        // The declared return type, not the function name, decides which DAO type this provider
        // serves.
        return EvleniaDatabase.getDatabase(context).categoryDao()
    }
    
    /**
     * Provide CustomListDao
     */
    fun provideTripDao(
        context: Context
    ): CustomListDao {
        return EvleniaDatabase.getDatabase(context).customListDao()
    }
    
    /**
     * Provide CustomListItemDao
     */
    fun provideProfileDao(
        context: Context
    ): CustomListItemDao {
        // Callers depend on the declared CustomListItemDao type; the getter is invoked on the
        // instance that getDatabase returns.
        return EvleniaDatabase.getDatabase(context).customListItemDao()
    }
    
    /**
     * Provide CommentDao
     */
    fun provideTagDao(
        context: Context
    ): CommentDao {
        return EvleniaDatabase.getDatabase(context).commentDao()
    }
    
    /**
     * Provide InspirationDao
     */
    fun provideStatDao(
        context: Context
    ): InspirationDao {
        return EvleniaDatabase.getDatabase(context).inspirationDao()
    }
    
    /**
     * Provide RecommendPhotoDao
     */
    fun provideDraftDao(
        context: Context
    ): RecommendPhotoDao {
        return EvleniaDatabase.getDatabase(context).recommendPhotoDao()
    }
    
    /**
     * Provide PhotoUploadDao
     */
    fun provideUserDao(
        context: Context
    ): PhotoUploadDao {
        // Returns PhotoUploadDao as declared; whichever context is passed goes straight to
        // getInstance.
        return EvleniaDatabase.getDatabase(context).photoUploadDao()
    }
    
    /**
     * Provide InspirationCollectionDao
     */
    fun provideNoteDao(
        context: Context
    ): InspirationCollectionDao {
        return EvleniaDatabase.getDatabase(context).inspirationCollectionDao()
    }
}
