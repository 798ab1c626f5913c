/*
 * A migration test. It writes a raw SQLite file at schema version 14, holding one category and one
 * bucket, then reads it through the app's repositories, which go through EvleniaDatabase. The
 * asserts pass only if the file is upgraded to 15 with the bucket's fields and its category link
 * intact. The file is written and closed before AppGraph is built, and the reset before and after
 * keeps the file from leaking between runs.
 */
package com.tallatix.evlenia.core.database.room

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A version-14 "evlenia" file is migrated by EvleniaDatabase to 15 and keeps its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {
    /**
     * A plain Application is configured, so this test does not depend on EvleniaApp.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = AppGraph.reset(context)

    @After
    fun tearDown() = AppGraph.reset(context)

    @Test
    fun version14FileOpensAt15WithItsRows() {
        // mkdirs is called because the databases directory may not exist yet, and
        // openOrCreateDatabase does not create parent directories.
        val file = context.getDatabasePath("evlenia").apply { parentFile!!.mkdirs() }
        // The file is written with the plain SQLite API, and use closes it before the repositories
        // open it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // The version-14 schema: EvleniaDatabase_Impl's create statements less the table 14 -> 15 adds.
            db.execSQL("CREATE TABLE IF NOT EXISTS `buckets` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `category_id` TEXT, `target_date` INTEGER NOT NULL, `achieved_date` INTEGER NOT NULL, `is_achieved` INTEGER NOT NULL, `todo_list` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `custom_index` INTEGER, `owner_id` TEXT NOT NULL, `feature_image` TEXT, `website` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `location_name` TEXT, `location_address` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`category_id`) REFERENCES `categories`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // The indexes are created as the version-14 schema has them.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_buckets_category_id` ON `buckets` (`category_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_buckets_is_achieved` ON `buckets` (`is_achieved`)")
            // The bucket's category_id refers to this table, so the category row below is inserted
            // before the bucket row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `feature_image` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `is_from_share_list` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`email` TEXT NOT NULL, `name` TEXT NOT NULL, `profile_image` TEXT NOT NULL, `is_premium_account` INTEGER NOT NULL, `token` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `phone_number` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`email`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `inspirations` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `feature_image_url` TEXT NOT NULL, `category` TEXT, `created_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `author` TEXT NOT NULL, `author_uuid` TEXT NOT NULL, `author_avatar` TEXT NOT NULL, `total_added_to_buckets_list` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`uuid` TEXT NOT NULL, `bucket_uuid` TEXT NOT NULL, `author` TEXT NOT NULL, `author_uuid` TEXT NOT NULL, `author_avatar` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_photos` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `regular_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `user_id` TEXT NOT NULL, `username` TEXT NOT NULL, `authorName` TEXT NOT NULL, `avatar` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `custom_list` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `admins` TEXT NOT NULL, `users` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `modified_dated` INTEGER NOT NULL, `feature_image` TEXT, PRIMARY KEY(`uuid`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `custom_list_items` (`list_id` TEXT NOT NULL, `bucket_id` TEXT NOT NULL, `owner_id` TEXT NOT NULL, PRIMARY KEY(`list_id`, `bucket_id`), FOREIGN KEY(`list_id`) REFERENCES `custom_list`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `photo_uploads` (`type` TEXT NOT NULL, `path` TEXT NOT NULL, `associated_item` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`type`, `associated_item`))")
            // Values are bound through the Object[] form of execSQL rather than spliced into the
            // SQL.
            db.execSQL(
                "INSERT INTO categories (uuid, title, icon, feature_image, is_deleted, created_date, modified_dated, is_from_share_list, custom_index) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>("cat-old", "Old category", "ic_old.png", "", 0, 1_600_000_000_000L, 1_600_000_000_000L, 0, 1),
            )
            // The values custom_index 4, owner_id "owner-14" and category "cat-old" are the ones
            // the asserts below check. The location name and address are nullable here and left
            // null.
            db.execSQL(
                "INSERT INTO buckets (uuid, title, description, category_id, target_date, achieved_date, is_achieved, todo_list, is_deleted, created_date, modified_dated, custom_index, owner_id, feature_image, website, latitude, longitude, location_name, location_address) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>("b-old", "Old bucket", "kept across the upgrade", "cat-old", 0L, 0L, 0, "[]", 0,
                    1_600_000_000_000L, 1_600_000_000_000L, 4, "owner-14", "", "", 0.0, 0.0, null, null),
            )
            // This sets SQLite's user_version to 14, the number the database compares with its own
            // version 15 when it opens the file.
            db.version = 14
        }

        val graph = AppGraph(context)
        // The bucket is read by its owner id, so the owner column must survive the upgrade.
        val buckets = await { graph.buckets.getActiveBuckets("owner-14") }
        assertEquals(listOf("b-old"), buckets.map { it.uuid })
        assertEquals("Old bucket", buckets.single().title)
        // The model's index comes from the old custom_index column.
        assertEquals(4, buckets.single().index)
        // The category title comes from the migrated categories row through category_id.
        assertEquals("Old category", buckets.single().category?.title)
        // The upgraded file must report version 15.
        assertEquals(15, await { EvleniaDatabase.getDatabase(context).openHelper.readableDatabase.version })
    }
}
