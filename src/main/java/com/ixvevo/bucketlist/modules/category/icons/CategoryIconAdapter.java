/*
 * Shows a grid of category icons loaded from the app's assets and keeps one of them marked as
 * selected. Binding a row loads the icon bitmap, installs a click handler and sets the highlight;
 * a click records the new choice, redraws every row so only that icon stays highlighted, and
 * reports the name to the listener set by setListener.
 */
package com.ixvevo.bucketlist.modules.category.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.logger.UserInteractions;
import com.ixvevo.bucketlist.utils.BitmapUtils;
import com.ixvevo.bucketlist.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for displaying all category icons available
 * params: icon names. e.g: ic_call.png, ic_earth.png
 */
public class CategoryIconAdapter extends RecyclerView.Adapter<CategoryIconAdapter.ViewHolder> {
  private static final String TAG = "CategoryIconAdapter";

  private Context context;
  private List<String> items;
  /**
   * Looked up by icon name before an icon is read from assets; a name with no entry is decoded
   * from the asset instead.
   */
  private Map<String, Bitmap> cachedBitmap;
  private String selectedIcon;
  private OnCategoryIconClickedListener listener;


  /**
   * The chosen icon starts out selected; with none chosen the first icon does, so items must not
   * be empty, or get(0) throws.
   */
  public CategoryIconAdapter(Context context, List<String> items, String selectedIcon) {
    this.context = context;
    this.items = items;
    this.cachedBitmap = new HashMap<>();
    this.selectedIcon = selectedIcon == null || selectedIcon.isEmpty() ? items.get(0) : selectedIcon;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    String icon = items.get(position);
    Bitmap bitmap = cachedBitmap.get(icon);
    if (bitmap == null) {
      // Icon names are file names inside the assets images folder, so ic_call.png is read from
      // images/ic_call.png.
      bitmap = BitmapUtils.INSTANCE.getBitmapFromAsset(context.getAssets(), "images/" + icon);
    }
    holder.imgIcon.setImageBitmap(bitmap);

    // The handler captures this row's icon name, so a recycled holder gets a fresh handler
    // pointing at its new icon on each bind.
    holder.itemView.setOnClickListener(view -> {
      UserInteractions.logClick(TAG, "category_icon_item_" + icon);
      this.selectedIcon = icon;
      // Redraws every row so the previously highlighted icon is rebound and loses its background;
      // only then is the listener told.
      notifyDataSetChanged();
      if (listener != null) {
        listener.onCategoryIconClicked(selectedIcon);
      }
    });

    // Names are compared ignoring case, so a stored selection of IC_CALL.PNG still highlights
    // ic_call.png.
    if (icon.equalsIgnoreCase(this.selectedIcon)) {
      ViewUtils.setBackgroundDrawable(holder.imgIcon, context.getResources(), R.drawable.bg_selected_icon);
    } else {
      // Holders are reused across positions, so an unselected row must clear its background here
      // or it would keep a highlight from an earlier bind.
      holder.imgIcon.setBackgroundColor(ViewUtils.getColor(context.getResources(), R.color.transparent));
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_category_icons_list, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgIcon;

    public ViewHolder(View itemView) {
      super(itemView);
      imgIcon = itemView.findViewById(R.id.image_view_category_icon_item);
    }
  }

  public void setListener(OnCategoryIconClickedListener listener) {
    this.listener = listener;
  }

  public interface OnCategoryIconClickedListener {
    void onCategoryIconClicked(String iconName);
  }
}
