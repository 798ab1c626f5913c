/*
 * Extension properties on Activity that look up each view of the add-bucket screen by its id.
 * Every read runs findViewById again, with no caching, and searches whatever layout the activity
 * has set as its content, so these resolve only after that layout is set. The property type fixes
 * the view's class, so the view under that id must be of that class.
 */
package kotlinx.android.synthetic.main.activity_add_bucket

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ixvevo.bucketlist.views.InfoTextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_add_bucket: one property a view id, each a findViewById.

val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
/**
 * Other screens' packages declare properties with these same names, so which lookup a call uses
 * depends on the import.
 */
val Activity.btn_add: Button get() = findViewById(R.id.btn_add)
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.et_bucket_description: EditText get() = findViewById(R.id.et_bucket_description)
val Activity.et_bucket_name: EditText get() = findViewById(R.id.et_bucket_name)
val Activity.icon_add_image: ImageView get() = findViewById(R.id.icon_add_image)
val Activity.img_feature_image: ImageView get() = findViewById(R.id.img_feature_image)
val Activity.rv_categories: RecyclerView get() = findViewById(R.id.rv_categories)
val Activity.rv_recommend_photos: RecyclerView get() = findViewById(R.id.rv_recommend_photos)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_date: InfoTextView get() = findViewById(R.id.tv_date)
val Activity.tv_privacy: InfoTextView get() = findViewById(R.id.tv_privacy)
val Activity.tv_status: InfoTextView get() = findViewById(R.id.tv_status)
val Activity.tv_todo_list: InfoTextView get() = findViewById(R.id.tv_todo_list)
