package com.tallatix.evlenia.category.feature.tallatia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.category.CustomListMembersUseCase
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.waitFor
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the user picks some of their own buckets on the import screen of a custom list; the list then holds them. */
@RunWith(RobolectricTestRunner::class)
class TallaTiaActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        FirebaseFirestore.getInstance().clearForTest()
        graph = AppGraph(app)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun pickedBucketsAreImportedIntoTheList() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-ann", null))
        shadowOf(Looper.getMainLooper()).idle()
        val ann = FirebaseAuth.getInstance().currentUser!!.uid
        await {
            graph.buckets.upsertBucket(Bucket(uuid = "b-camel", title = "Ride a camel", ownerId = ann), true)
            graph.buckets.upsertBucket(Bucket(uuid = "b-sail", title = "Learn to sail", ownerId = ann), true)
        }
        // The list is named on the add-custom-list route, as the app creates one
        val create = Intent().setData(buildUri("app://evlenia.app/add-custom-list", mapOf("custom-list-uuid" to "")))
            .also { it.bindToHandler(app) }
        ActivityScenario.launch<AddCustomListActivity>(create).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(ResourceIds.editFormPanelInput).setText("Road trip")
                it.findViewById<View>(ResourceIds.formButton).performClick()
            }
            waitFor { scenario.hasLeft() }
        }
        val uuid = await { graph.customLists.getAll().first() }.single { it.name == "Road trip" }.uuid

        // Opened as the list screen opens it, the user ticks one bucket and confirms
        ActivityScenario.launch<TallaTiaActivity>(TallaTiaActivity.newIntent(app, uuid)).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity { list = it.findViewById(ResourceIds.recyclerList) }
            waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
            scenario.onActivity {
                (0..1).map { i -> list.findViewHolderForAdapterPosition(i)!!.itemView }
                    .single { v -> (v as CheckBox).text == "Learn to sail" }.performClick()
                it.findViewById<View>(ResourceIds.recyclerButton).performClick()
            }
            waitFor { scenario.hasLeft() }
        }

        val inList = await { CustomListMembersUseCase(graph.customLists, graph.buckets, graph.users).membersOf(uuid).first() }.buckets
        assertEquals(listOf("b-sail"), inList.map { it.uuid })
    }
}
