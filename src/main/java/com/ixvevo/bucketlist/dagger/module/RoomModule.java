/*
 * Builds the database once as a singleton and exposes each of its six DAOs. Room.databaseBuilder
 * instantiates the class named EvleniaDatabase_Impl and calls its init during build(), so the DAOs
 * handed out here come from that class.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import androidx.room.Room;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;
import com.ixvevo.bucketlist.database.room.dao.CommentDao;
import com.ixvevo.bucketlist.database.room.dao.InspirationDao;
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao;
import com.ixvevo.bucketlist.database.room.dao.UserDao;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The Room database and its DAOs.
 */
@dagger.Module
public class RoomModule {
  @Provides @Singleton
  EvleniaDatabase evleniaDatabase(Context context) {
    return Room.databaseBuilder(context, EvleniaDatabase.class, EvleniaDatabase.DB_NAME).build();
  }

  /**
   * These providers are unscoped, but EvleniaDatabase_Impl creates each DAO lazily and keeps it,
   * so every injection of one DAO type gets the same object.
   */
  @Provides
  UserDao userDao(EvleniaDatabase database) {
    return database.userDao();
  }

  @Provides
  BucketDao bucketDao(EvleniaDatabase database) {
    return database.bucketDao();
  }

  @Provides
  CategoryDao categoryDao(EvleniaDatabase database) {
    return database.categoryDao();
  }

  @Provides
  InspirationDao inspirationDao(EvleniaDatabase database) {
    return database.inspirationDao();
  }

  @Provides
  CommentDao commentDao(EvleniaDatabase database) {
    return database.commentDao();
  }

  @Provides
  RecommendPhotoDao recommendPhotoDao(EvleniaDatabase database) {
    return database.recommendPhotoDao();
  }
}
