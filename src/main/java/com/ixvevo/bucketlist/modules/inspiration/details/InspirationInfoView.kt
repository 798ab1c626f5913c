/*
 * Fills the inspiration info page with the title, the description, how many people added it, the
 * author name and avatar, and the category. bindInspiration sets the text fields and then
 * delegates to bindAuthor and bindCategory. The avatar is loaded with Glide. The white tint is
 * applied up front so the placeholder and error icon appear white, and it is removed only once a
 * real bitmap arrives.
 */
package com.ixvevo.bucketlist.modules.inspiration.details

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.extensions.clearTint
import com.ixvevo.bucketlist.extensions.setTint
import com.ixvevo.bucketlist.listeners.SimpleGlideRequestListener
import kotlinx.android.synthetic.main.view_inspiration_info.view.*

class InspirationInfoView(context: Context) : FrameLayout(context) {

  init {
    init(context)
  }

  private fun init(context: Context) {
    LayoutInflater.from(context)
        .inflate(R.layout.view_inspiration_info, this)
  }

  fun bindInspiration(inspiration: Inspiration, category: Category?) {
    tv_name.text = inspiration.title
    tv_description.text = inspiration.description
    // Hides the description when it is null or empty, so no blank gap remains.
    tv_description.visibility = if (TextUtils.isEmpty(inspiration.description)) {
      View.GONE
    } else {
      View.VISIBLE
    }
    tv_added_count.text = context.getString(
        R.string.format_number_of_people_added, inspiration.totalAddedToBucketsList)
    bindAuthor(inspiration.author, inspiration.authorAvatar)
    bindCategory(category)
  }

  private fun bindAuthor(authorName: String?, authorAvatar: String?) {
    // A null name leaves whatever text the layout or an earlier bind set.
    authorName?.let {
      tv_author_name.text = it
    }

    img_author_avatar.setTint(R.color.white)
    GlideApp.with(context)
        .asBitmap()
        .load(authorAvatar)
        .placeholder(R.drawable.ic_account)
        .error(R.drawable.ic_account)
        .listener(object : SimpleGlideRequestListener<Bitmap>() {
          override fun onResourceReady(resource: Bitmap, model: Any,
                                       target: Target<Bitmap>?, dataSource: DataSource,
                                       isFirstResource: Boolean): Boolean {
            // Loaded avatars are shown untinted; the error drawable keeps the tint because only
            // success clears it.
            img_author_avatar.clearTint()
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
          }
        })
        .into(img_author_avatar)
  }

  private fun bindCategory(category: Category?) {
    // With a null category the category views are left untouched.
    category?.let {
      tv_category.text = it.title

      img_category.setImageBitmap(it.getIconBitmap())
    }
  }
}
