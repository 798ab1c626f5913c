package com.ixvevo.bucketlist.modules.splash

import com.ixvevo.bucketlist.database.realm.RealmBuckets
import com.ixvevo.bucketlist.database.realm.RealmCategories
import com.ixvevo.bucketlist.database.realm.RealmUserProfile
import com.ixvevo.bucketlist.database.room.dao.BucketDao
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.dao.UserDao
import com.ixvevo.bucketlist.database.room.entity.RBucket
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.ixvevo.bucketlist.database.room.entity.RUser
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.entities.legacy.Bucket
import com.ixvevo.bucketlist.entities.legacy.Category
import com.ixvevo.bucketlist.entities.legacy.TodoItem
import com.ixvevo.bucketlist.entities.legacy.UserProfile

import io.reactivex.Completable

import javax.inject.Inject

import timber.log.Timber

class MigrateDatabaseUseCaseImpl @Inject constructor(
    private val evleniaSharedPrefs: EvleniaSharedPrefs,
    private val realmBuckets: RealmBuckets,
    private val realmCategories: RealmCategories,
    private val realmUserProfile: RealmUserProfile,
    private val bucketDao: BucketDao,
    private val categoryDao: CategoryDao,
    private val userDao: UserDao,
) : MigrateDatabaseUseCase {

    companion object {
        private const val TAG = "MigrateDatabaseUseCase"
    }

    /**
     * These Realm reads run eagerly on the thread that calls execute, not inside fromAction, so
     * they happen even if the Completable is never subscribed.
     */
    override fun execute(): Completable {
        val realmBucketList = realmBuckets.allBuckets
        val realmCategoryList = realmCategories.allCategories
        val realmUser = realmUserProfile.userProfile

        return Completable.fromAction {
            Timber.tag(TAG).i("Start migrating")

            // Skip if the data has already been migrated
            if (evleniaSharedPrefs.migrateForVer2()) {
                Timber.tag(TAG).i("Already migrated to version 2!")
                // The skip is delivered as a Completable error, so subscribers must tell it apart
                // from a real failure.
                throw NoMigrationRequiredException()
            }

            // Nothing to migrate when there are no buckets and no user
            if (realmBucketList.isEmpty() && realmUser == null) {
                Timber.tag(TAG).i("No buckets or use detected - skip migration")
                // The backup is marked done because there is nothing to back up. The migrated flag
                // stays unset, so later runs take this branch again for as long as the store stays
                // empty.
                evleniaSharedPrefs.setBackUpForVer2(true)
                throw NoMigrationRequiredException()
            }

            // A backup is required before migrating
            if (!evleniaSharedPrefs.backUpForVer2()) {
                Timber.tag(TAG).i("Backup not found - abort migration")
                // This check comes after the empty-store check, so an empty store never demands a
                // backup.
                throw BackupRequiredException()
            }

            // Migrate list of categories
            val convertCategories = realmCategoryList.toRoomCategories().toTypedArray()
            // All categories go in with one call, before any bucket is written.
            categoryDao.insert(*convertCategories)
            Timber.tag(TAG).i("Migrated ${realmCategoryList.size} categories")

            // Migrate buckets
            realmBucketList.toRoomBuckets().forEach { bucket ->
                val hasCategory = convertCategories.find { it.uuid == bucket.categoryId } != null
                if (hasCategory) {
                    bucketDao.insert(bucket)
                } else {
                    bucketDao.insert(bucket.copy(categoryId = null))
                }
            }
            // The logged count is the Realm list size, not a count of rows the DAO reports as
            // written.
            Timber.tag(TAG).i("Migrated ${realmBucketList.size} buckets")

            // Migrate user
            val migratedUser = realmUser?.toRoomUser()
            // A null Realm profile skips the user insert; this point is reached with a null user
            // only when at least one bucket exists.
            if (migratedUser != null) {
                userDao.insert(migratedUser)
            }
            Timber.tag(TAG).i("Migrated $realmUser user")

            // The flag is set last, so if any insert throws, it stays unset and the next run tries
            // again. This code doesn't remove rows that were already inserted.
            evleniaSharedPrefs.setMigrateForVer2(true)
        }
    }

    /**
     * Realm's updatedTime fills both the created and modified dates. A null target or achieved
     * date becomes 0, and a bucket with no category gets an empty categoryId.
     */
    private fun List<Bucket>.toRoomBuckets(): List<RBucket> {
        return map {
            RBucket(
                uuid = it.uuid,
                title = it.title,
                description = it.description,
                categoryId = it.category?.uuid ?: "",
                createdDate = it.updatedTime,
                modifiedDate = it.updatedTime,
                isAchieved = it.isAchieved,
                todoList = it.todoList.toRoomTodoList(),
                isDeleted = it.isDeleted,
                targetDate = it.targetDate?.time ?: 0,
                achievedDate = it.achievedDate?.time ?: 0
            )
        }
    }

    /**
     * The Realm name becomes title and iconPath becomes icon, with updatedTime again used for both
     * dates.
     */
    private fun List<Category>.toRoomCategories(): List<RCategory> {
        return map {
            RCategory(
                uuid = it.uuid,
                title = it.name,
                icon = it.iconPath,
                isDeleted = it.isDeleted,
                createdDate = it.updatedTime,
                modifiedDate = it.updatedTime,
            )
        }
    }

    private fun List<TodoItem>.toRoomTodoList(): List<com.ixvevo.bucketlist.entities.TodoItem> {
        return map {
            com.ixvevo.bucketlist.entities.TodoItem(
                index = it.index,
                name = it.name,
                isChecked = it.isChecked
            )
        }
    }

    /**
     * A null email, name or image becomes an empty string. oneSignalPlayerId starts empty, and
     * updatedDate fills both the login and sync timestamps.
     */
    private fun UserProfile.toRoomUser(): RUser {
        return RUser(
            email = email ?: "",
            name = name ?: "",
            profileImage = profileImage ?: "",
            isPremiumAccount = isPremiumAccount,
            oneSignalPlayerId = "",
            lastLoginTimestamp = updatedDate,
            lastSyncTimestamp = updatedDate
        )
    }

}
