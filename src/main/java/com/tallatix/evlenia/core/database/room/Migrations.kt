/*
 * Defines the schema upgrades for the Room database, one Migration object per version step from
 * 1→2 up to 14→15. EvleniaDatabase passes them to Room through the public getters, and Room runs
 * the steps in order from the file's stored version up to 15. Most steps create a table or add
 * columns with ALTER TABLE. The 8→9 step instead rebuilds buckets and categories by renaming,
 * recreating and copying inside a transaction. Each step's SQL must leave the tables exactly as
 * the entity classes describe them at the target version, or Room's schema check fails when the
 * database opens.
 */
package com.tallatix.evlenia.core.database.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    /**
     * These are getters rather than initializers because the private values are declared further
     * down. An initializer here would run during object setup before those values exist and would
     * capture null.
     */
    val migration1To2: Migration
        get() = MIGRATION_1_2
    val migration2To3: Migration
        get() = MIGRATION_2_3
    val migration3To4: Migration
        get() = MIGRATION_3_4
    val migration4To5: Migration
        get() = MIGRATION_4_5

    val migration5To6: Migration
        get() = MIGRATION_5_6

    val migration6To7: Migration
        get() = MIGRATION_6_7

    val migration7To8: Migration
        get() = MIGRATION_7_8

    val migration8To9: Migration
        get() = MIGRATION_8_9

    val migration9To10: Migration
        get() = MIGRATION_9_10

    val migration10To11: Migration
        get() = MIGRATION_10_11

    val migration11To12: Migration
        get() = MIGRATION_11_12

    val migration12To13: Migration
        get() = MIGRATION_12_13

    val migration13To14: Migration
        get() = MIGRATION_13_14

    val migration14To15: Migration
        get() = MIGRATION_14_15

    /**
     * Creates the inspirations table keyed by uuid, in which category is the only nullable column.
     * IF NOT EXISTS makes the statement a no-op when the table is already there.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `inspirations` (
                                `uuid` TEXT NOT NULL,
                                `title` TEXT NOT NULL,
                                `description` TEXT NOT NULL,
                                `feature_image_url` TEXT NOT NULL,
                                `category` TEXT, `created_date` INTEGER NOT NULL,
                                `modified_date` INTEGER NOT NULL,
                                `author` TEXT NOT NULL,
                                `author_uuid` TEXT NOT NULL,
                                `author_avatar` TEXT NOT NULL,
                                `total_added_to_buckets_list` INTEGER NOT NULL,
                                PRIMARY KEY(`uuid`)
                            )
            """.trimIndent()
            )
        }
    }

    /**
     * The comments table refers to buckets only through bucket_uuid, with no foreign key. Deleting
     * a bucket therefore leaves its comment rows in place at the database level.
     */
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `comments` (
                                `uuid` TEXT NOT NULL,
                                `bucket_uuid` TEXT NOT NULL,
                                `author` TEXT NOT NULL,
                                `author_uuid` TEXT NOT NULL,
                                `author_avatar` TEXT NOT NULL,
                                `content` TEXT NOT NULL,
                                PRIMARY KEY(`uuid`)
                            )
            """.trimIndent()
            )
        }
    }

    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite needs a default to add a NOT NULL column to a table that already has rows, so
            // every existing user gets token ''.
            database.execSQL("ALTER TABLE users ADD COLUMN token TEXT DEFAULT '' NOT NULL")
        }
    }

    /**
     * The column authorName is camel case, unlike the rest of the table. Room compares column
     * names exactly, so the entity has to map to that exact spelling.
     */
    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `recommend_photos` (
                                `id` TEXT NOT NULL, 
                                `description` TEXT NOT NULL, 
                                `regular_url` TEXT NOT NULL, 
                                `thumbnail_url` TEXT NOT NULL, 
                                `user_id` TEXT NOT NULL, 
                                `username` TEXT NOT NULL, 
                                `authorName` TEXT NOT NULL, 
                                `avatar` TEXT NOT NULL, 
                                PRIMARY KEY(`id`)
                            )
            """.trimIndent()
            )
        }
    }

    private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both new user columns take the default '', so existing users end up with an empty
            // phone_number and an empty user_id.
            database.execSQL("ALTER TABLE users ADD COLUMN phone_number TEXT DEFAULT '' NOT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN user_id TEXT DEFAULT '' NOT NULL")
        }
    }

    private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable and has no default, so every existing bucket reads
            // custom_index as NULL.
            database.execSQL("ALTER TABLE buckets ADD COLUMN custom_index INTEGER")
        }
    }

    private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Here owner_id is added as INTEGER with default 0. The 8→9 step rebuilds buckets with
            // owner_id as TEXT and default ''.
            database.execSQL("ALTER TABLE buckets ADD COLUMN owner_id INTEGER DEFAULT 0 NOT NULL")
            // The column is added as TEXT here. The 8→9 rebuild redefines is_from_share_list as
            // INTEGER with default 0.
            database.execSQL("ALTER TABLE categories ADD COLUMN is_from_share_list TEXT DEFAULT '' NOT NULL")
            // The admins and users columns are plain TEXT, so any list stored in them must be
            // encoded into a single string.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `custom_list` (
                                `uuid` TEXT NOT NULL, 
                                `name` TEXT NOT NULL, 
                                `admins` TEXT NOT NULL, 
                                `users` TEXT NOT NULL, 
                                `is_deleted` INTEGER NOT NULL, 
                                `created_date` INTEGER NOT NULL, 
                                `modified_dated` INTEGER NOT NULL, 
                                PRIMARY KEY(`uuid`)
                            )
            """.trimIndent()
            )

            // The composite key (list_id, bucket_id) allows a bucket to appear once per list. The
            // foreign key ties each item to a custom_list row and declares cascade on delete.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `custom_list_items` (
                                `list_id` TEXT NOT NULL, 
                                `bucket_id` TEXT NOT NULL, 
                                `owner_id` TEXT NOT NULL,
                                PRIMARY KEY(`list_id`, `bucket_id`),
                                FOREIGN KEY(`list_id`) REFERENCES `custom_list`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE 
                                )
            """.trimIndent()
            )
        }
    }

    // Rebuilds the buckets and categories tables with the new columns and copies the old rows over.
    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // If any statement below throws, setTransactionSuccessful is skipped and
                // endTransaction in the finally block rolls the whole rebuild back.
                database.beginTransaction()
                // Renaming frees the name buckets for the new definition and keeps the old rows in
                // buckets_old so they can be copied.
                database.execSQL("ALTER TABLE buckets RENAME TO buckets_old")
                // The new table stores owner_id as TEXT with default '', and it keeps the foreign
                // key from category_id to categories with cascade on delete.
                database.execSQL(
                    """
                    CREATE TABLE `buckets` (
                                        `uuid` TEXT NOT NULL, 
                                        `title` TEXT NOT NULL, 
                                        `description` TEXT NOT NULL, 
                                        `category_id` TEXT, 
                                        `target_date` INTEGER NOT NULL, 
                                        `achieved_date` INTEGER NOT NULL, 
                                        `is_achieved` INTEGER NOT NULL, 
                                        `todo_list` TEXT NOT NULL, 
                                        `is_deleted` INTEGER NOT NULL, 
                                        `created_date` INTEGER NOT NULL, 
                                        `modified_dated` INTEGER NOT NULL, 
                                        `custom_index` INTEGER, 
                                        `owner_id` TEXT NOT NULL DEFAULT '', 
                                        PRIMARY KEY(`uuid`), 
                                        FOREIGN KEY(`category_id`) REFERENCES `categories`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )
                                    
            """.trimIndent()
                )
                // Indexes keep their names and follow the renamed table to buckets_old, so they
                // must be dropped before the same names are created on the new buckets. Without IF
                // EXISTS, these drops throw if the version-8 file lacks either index.
                database.execSQL("DROP INDEX index_buckets_category_id")
                database.execSQL("DROP INDEX index_buckets_is_achieved")
                database.execSQL("CREATE INDEX `index_buckets_category_id` ON `buckets` (`category_id`)")
                database.execSQL("CREATE INDEX `index_buckets_is_achieved` ON `buckets` (`is_achieved`)")
                // The column list leaves out owner_id, so every copied row gets the default ''.
                // For example, an old row with owner_id 0 becomes owner_id ''.
                database.execSQL(
                    """
                    INSERT INTO buckets (uuid, title, description, category_id, target_date, achieved_date, is_achieved, todo_list, is_deleted, created_date, modified_dated, custom_index)
                                        SELECT uuid, title, description, category_id, target_date, achieved_date, is_achieved, todo_list, is_deleted, created_date, modified_dated, custom_index
                                        FROM buckets_old; 
                                    
            """.trimIndent()
                )
                // With legacy mode on, renaming categories does not rewrite the foreign key in the
                // new buckets table to point at categories_old. Legacy mode is switched off right
                // after, so later statements use the default rename behaviour.
                database.execSQL("PRAGMA legacy_alter_table=ON")
                database.execSQL("ALTER TABLE categories RENAME TO categories_old")
                database.execSQL("PRAGMA legacy_alter_table=OFF")
                // The table is rebuilt so that is_from_share_list becomes INTEGER with default 0
                // instead of the TEXT column added in 7→8.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `categories` (
                                        `uuid` TEXT NOT NULL, 
                                        `title` TEXT NOT NULL, 
                                        `icon` TEXT NOT NULL, 
                                        `is_deleted` INTEGER NOT NULL, 
                                        `created_date` INTEGER NOT NULL, 
                                        `modified_dated` INTEGER NOT NULL, 
                                        `is_from_share_list` INTEGER NOT NULL DEFAULT 0, 
                                        PRIMARY KEY(`uuid`))
                                    
            """.trimIndent()
                )
                // The copy leaves out is_from_share_list, so every existing category gets 0 and
                // the old TEXT values are not carried over.
                database.execSQL(
                    """
                    INSERT INTO categories (uuid, title, icon, is_deleted, created_date, modified_dated)
                                        SELECT uuid, title, icon, is_deleted, created_date, modified_dated
                                        FROM categories_old; 
                                    
            """.trimIndent()
                )
                // This runs only after every statement above has succeeded. endTransaction then
                // commits the changes instead of rolling them back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable with no default, so existing buckets read feature_image as
            // NULL.
            database.execSQL("ALTER TABLE buckets ADD COLUMN feature_image TEXT")
        }
    }

    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // As in the previous step, the column is nullable, so existing lists read
            // feature_image as NULL.
            database.execSQL("ALTER TABLE custom_list ADD COLUMN feature_image TEXT")
        }
    }

    private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The key (type, associated_item) allows one upload row per item and type. A second
            // insert for the same pair collides on the primary key.
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `photo_uploads` (
                                        `type` TEXT NOT NULL, 
                                        `path` TEXT NOT NULL, 
                                        `associated_item` TEXT NOT NULL, 
                                        `status` TEXT NOT NULL,
                                        PRIMARY KEY(`type`, `associated_item`))
                                    
            """.trimIndent()
            )
            // Existing categories get feature_image '' because a NOT NULL column needs a default
            // when it is added to rows that already exist.
            database.execSQL("ALTER TABLE categories ADD COLUMN feature_image TEXT NOT NULL DEFAULT ''")
        }
    }

    private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Of the five columns, only latitude and longitude are NOT NULL. Existing buckets read
            // both as 0.0 and read the three TEXT columns as NULL.
            database.execSQL("ALTER TABLE buckets ADD COLUMN website TEXT")
            database.execSQL("ALTER TABLE buckets ADD COLUMN latitude REAL NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE buckets ADD COLUMN longitude REAL NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE buckets ADD COLUMN location_name TEXT")
            database.execSQL("ALTER TABLE buckets ADD COLUMN location_address TEXT")
        }
    }

    private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every existing category starts at custom_index 0, so they all tie on that column
            // until new values are written.
            database.execSQL("ALTER TABLE categories ADD COLUMN custom_index INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * The table is keyed by id. bucket_count is stored separately from bucket_ids, and nothing at
     * the database level keeps the two consistent.
     */
    private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // bucket_ids is TEXT, which fits a list stored as JSON by EvleniaTypeConverters.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `inspiration_collections` (
                                `id` TEXT NOT NULL,
                                `title` TEXT NOT NULL,
                                `description` TEXT NOT NULL,
                                `feature_image` TEXT NOT NULL,
                                `bucket_ids` TEXT NOT NULL,
                                `bucket_count` INTEGER NOT NULL,
                                `created_date` INTEGER NOT NULL,
                                `modified_date` INTEGER NOT NULL,
                                PRIMARY KEY(`id`)
                            )
            """.trimIndent()
            )
        }
    }
}
