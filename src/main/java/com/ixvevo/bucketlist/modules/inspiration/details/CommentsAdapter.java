/*
 * Displays a list of comments in a RecyclerView, where each row shows the content, the author name
 * and the author avatar. The adapter keeps its own copy of the list, so new comments enter only
 * through addComment, which puts them at the top and redraws every row. Binding loads the avatar
 * with Glide when a URL is present and uses a default icon otherwise. Recycling clears the pending
 * Glide load so that a reused row does not receive an image meant for an earlier one.
 */
package com.ixvevo.bucketlist.modules.inspiration.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevo.bucketlist.GlideApp;
import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.entities.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private List<Comment> comments;
    private Context context;

    public CommentsAdapter(List<Comment> comments, Context context) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // Copies the list so later changes to the caller's list do not alter what the adapter
        // shows; a null argument becomes an empty list.
        this.comments = new ArrayList<>(comments);
        this.context = context;
    }

    public void addComment(Comment comment) {
        // Inserting at index 0 shows the newest comment first; notifyDataSetChanged rebinds all
        // rows because every existing position shifts by one.
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.tvContent.setText(comment.getContent());
        holder.tvAuthor.setText(comment.getAuthor());
        // An empty or null avatar URL skips Glide and sets the default icon directly, which also
        // overwrites any image left from a previous binding of this holder.
        if (!TextUtils.isEmpty(comment.getAuthorAvatar())) {
            GlideApp.with(context).load(comment.getAuthorAvatar())
                    .placeholder(R.drawable.ic_account).error(R.drawable.ic_account).into(holder.imgAuthor);
        } else {
            holder.imgAuthor.setImageResource(R.drawable.ic_account);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancels any in-flight load into this ImageView before the holder is reused for another
        // comment.
        GlideApp.with(context).clear(holder.imgAuthor);
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;

        TextView tvAuthor;

        ImageView imgAuthor;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAuthor = itemView.findViewById(R.id.img_comment_author);
            tvAuthor = itemView.findViewById(R.id.tv_comment_author);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
