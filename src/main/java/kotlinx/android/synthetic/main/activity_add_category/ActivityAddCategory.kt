package kotlinx.android.synthetic.main.activity_add_category

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_add_category: one property a view id, each a findViewById.

val Activity.btn_save: Button get() = findViewById(R.id.btn_save)
/**
 * Each read searches the current content view afresh. It only finds these ids after this layout
 * has been set.
 */
val Activity.et_category_title: EditText get() = findViewById(R.id.et_category_title)
/**
 * This name is also declared for the add-bucket layout, and importing both clashes.
 */
val Activity.icon_add_image: ImageView get() = findViewById(R.id.icon_add_image)
val Activity.img_category_icon: ImageView get() = findViewById(R.id.img_category_icon)
val Activity.img_feature_image: ImageView get() = findViewById(R.id.img_feature_image)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
