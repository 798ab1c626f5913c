/*
 * Shows a list of comments with an input box and an add button, plus an empty-state image and
 * text. Tapping the button logs the click, hands non-empty text to the Listener and clears the
 * box; the view itself does not insert the comment. The host later calls addComment with the
 * created Comment, which needs bindComments to have run first because that is where the adapter is
 * made.
 */
package com.ixvevo.bucketlist.modules.inspiration.details

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Comment
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import com.ixvevo.bucketlist.logger.UserInteractions
import kotlinx.android.synthetic.main.view_inspiration_comments.view.*

class InspirationCommentsView(context: Context, private val listener: Listener)
  : FrameLayout(context) {

  companion object {
    private const val TAG = "InspirationCommentsView"
  }

  // Set only in bindComments; calling addComment before that throws
  // UninitializedPropertyAccessException.
  private lateinit var commentsAdapter: CommentsAdapter

  init {
    init(context)
  }

  private fun init(context: Context) {
    LayoutInflater.from(context)
        .inflate(R.layout.view_inspiration_comments, this)

    fab_add.setOnClickListener {
      UserInteractions.logClick(TAG, "fab_add")
      val comment = et_comment.text.toString()
      // The check is on length only, so text made only of spaces is still sent to the listener.
      if (comment.isNotEmpty()) {
        listener.onAddedComment(comment)
        et_comment.setText("")
      }
    }
  }

  fun bindComments(comments: List<Comment>) {
    val layoutManager = LinearLayoutManager(context)
    rv_comments.layoutManager = layoutManager
    commentsAdapter = CommentsAdapter(comments, context)
    rv_comments.adapter = commentsAdapter

    if (comments.isEmpty()) {
      img_no_items.visible()
      tv_no_comments.visible()
    } else {
      img_no_items.gone()
      tv_no_comments.gone()
    }
  }

  fun addComment(comment: Comment) {
    commentsAdapter.addComment(comment)

    img_no_items.gone()
    tv_no_comments.gone()
  }

  interface Listener {

    fun onAddedComment(comment: String)
  }
}
