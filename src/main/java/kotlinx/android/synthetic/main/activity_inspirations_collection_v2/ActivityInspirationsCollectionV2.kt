package kotlinx.android.synthetic.main.activity_inspirations_collection_v2

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_inspirations_collection_v2: one property a view id, each a findViewById.

val Activity.circular_progressbar: ProgressBar get() = findViewById(R.id.circular_progressbar)
/**
 * Each access runs findViewById on the activity's current content. Hold the result in a local
 * variable when it is reused.
 */
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.img_inspirations_collection_feature: ImageView get() = findViewById(R.id.img_inspirations_collection_feature)
/**
 * The declared RecyclerView type has to match the view in the layout.
 */
val Activity.rv_inspirations: RecyclerView get() = findViewById(R.id.rv_inspirations)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
