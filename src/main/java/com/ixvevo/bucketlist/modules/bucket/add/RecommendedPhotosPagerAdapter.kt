/*
 * Supplies ViewPager pages for a fixed list of recommended photos, one page per photo with its
 * description, author, avatar, a credit line and the larger regularUrl image. instantiateItem
 * builds and attaches a page and returns the page view itself as the key. isViewFromObject
 * compares that key by equality, and destroyItem casts it back to View before detaching it.
 */
package com.ixvevo.bucketlist.modules.bucket.add

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.RecommendPhoto
import com.ixvevo.bucketlist.extensions.clear
import com.ixvevo.bucketlist.extensions.loadImage

class RecommendedPhotosPagerAdapter(
        private val context: Context,
        val photos: List<RecommendPhoto>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = photos.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, because in the PagerAdapter contract instantiateItem adds
        // the page to the container itself, just before returning.
        val layout = LayoutInflater.from(context).inflate(R.layout.view_recommend_photo, container, false)

        val photo = photos[position]

        val tvDescription = layout.findViewById<TextView>(R.id.tv_description)
        tvDescription.text = photo.description

        val tvAuthor = layout.findViewById<TextView>(R.id.tv_author)
        tvAuthor.text = photo.authorName

        // Tapping the author name opens the profile page for photo.username through an ACTION_VIEW
        // intent started from the adapter's context.
        layout.findViewById<TextView>(R.id.tv_author).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@${photo.username}?utm_source=evlenia&utm_medium=referral")))
        }
        // LinkMovementMethod makes the links inside the HTML credit string clickable.
        layout.findViewById<TextView>(R.id.tv_unsplash).movementMethod = LinkMovementMethod.getInstance()
        layout.findViewById<TextView>(R.id.tv_unsplash).text = Html.fromHtml(context.getString(R.string.unsplash_credit))

        layout.findViewById<ImageView>(R.id.img_avatar).loadImage(photo.avatar)

        val imgPhoto = layout.findViewById<ImageView>(R.id.img_photo)
        imgPhoto.loadImage(photo.regularUrl)

        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        // Clears the main photo before the page leaves the container. The cast holds only because
        // instantiateItem returns the inflated layout.
        view.findViewById<ImageView>(R.id.img_photo).clear()
        container.removeView(view)
    }

}
