/*
 * Builds a real backup zip through the export use case from one seeded category, with its icon
 * file, and one bucket. It then opens RestoreActivity on that file with Robolectric and reads the
 * texts in its window. The happy path empties the database and deletes the icon before restoring,
 * so every value seen afterwards must have come from the zip. The corrupt path cuts the zip to
 * half its bytes and expects the preview to fail with zero counts.
 */
package com.tallatix.evlenia.dashboard.features.backup

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.database.room.EvleniaDatabase
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.texts
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import java.io.File
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A local backup zip (BackUpToLocalUseCaseImpl) restored through RestoreActivity, and a corrupt one. */
@RunWith(RobolectricTestRunner::class)
class RestoreActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val graph = EntryPointAccessors.fromApplication(app, AppComponent::class.java)
    /**
     * Arbitrary bytes, only compared byte for byte after the restore.
     */
    private val image = byteArrayOf(1, 2, 3, 4, 5)
    private val category = Category(uuid = "cat-travel", title = "Travel", icon = "ic_travel.png", index = 1)
    private val bucket = Bucket(uuid = "b-paris", title = "See Paris", category = category)

    @After
    fun tearDown() = AppGraph.reset(app)

    /** Makes a backup of one category (with its image) and one bucket, as the backup screen does. */
    private fun backup(): File {
        // The icon is written where the category's file path points before the export, which makes
        // the zip hold a Categories/cat-travel entry.
        File(CategoryPaths.categoryFilePath(app, category.uuid)).apply { parentFile!!.mkdirs() }.writeBytes(image)
        await {
            graph.categoryRepository().upsertCategory(category, false)
            graph.bucketRepository().upsertBucket(bucket, false)
        }
        // exportAll returns the path of the zip it wrote.
        return File(await { graph.exportImportUseCase().exportAll() })
    }

    private fun open(file: File): RestoreActivity {
        val intent = RestoreActivity.createIntent(app, Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, intent).setup().get()
        await { } // lets the preview load
        return activity
    }

    /**
     * Matches whole texts collected from the activity's view tree.
     */
    private fun Activity.shows(text: String) = texts(window.decorView).contains(text)

    @Test
    fun backupZipRestoresIntoEmptiedDatabaseWithMatchingPreview() {
        val zip = backup()
        assertEquals(
            setOf("categories.json", "buckets.json", "Categories/cat-travel", "preview.json"),
            ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() })

        await { EvleniaDatabase.getDatabase(app).clearAllTables() }
        // Removing the icon as well means the byte check at the end proves it was unpacked from
        // the zip.
        File(CategoryPaths.categoryFilePath(app, category.uuid)).delete()

        val activity = open(zip)
        assertTrue(activity.shows(app.getString(R.string.restore_category_count, 1)))
        assertTrue(activity.shows(app.getString(R.string.restore_bucket_count, 1)))
        assertTrue(activity.shows(app.getString(R.string.restore_category_image_count, 1)))
        // The bucket has no image, so its image count is zero while the category image counts one.
        assertTrue(activity.shows(app.getString(R.string.restore_bucket_image_count, 0)))

        activity.findViewById<View>(R.id.progress_button).performClick()
        // Polls every 50 ms inside await until the finished text appears.
        await { while (!activity.shows(app.getString(R.string.restore_finished))) Thread.sleep(50) }

        assertEquals("Travel", await { graph.categoryRepository().getCategory("cat-travel") }?.title)
        assertEquals("See Paris", await { graph.bucketRepository().getBucket("b-paris") }?.title)
        assertArrayEquals(image, File(CategoryPaths.categoryFilePath(app, category.uuid)).readBytes())
    }

    @Test
    fun corruptZipShowsPreviewError() {
        val zip = backup()
        // Keeps only the first half, for example 1,000 of 2,000 bytes. A zip's central directory
        // sits at the end, so it is lost.
        zip.writeBytes(zip.readBytes().copyOf(zip.length().toInt() / 2))

        val activity = open(zip)

        assertTrue(activity.shows(app.getString(R.string.load_backup_preview_failed)))
        // The failed preview still shows the counters, all at zero.
        assertTrue(activity.shows(app.getString(R.string.restore_category_count, 0)))
    }
}
