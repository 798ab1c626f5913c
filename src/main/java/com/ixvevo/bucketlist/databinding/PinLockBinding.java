/*
 * Holds typed references to the views of the pin_lock layout, built by bind. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only when asked, and
 * then pass the root to bind. bind looks up each view id in turn and throws for the first one that
 * is missing, and it requires the root to be a LinearLayout.
 */
package com.ixvevo.bucketlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevo.bucketlist.R;

/**
 * View binding for layout pin_lock: the message, four PIN dots and the hidden input field.
 */
public final class PinLockBinding {
  private final LinearLayout rootView;

  public final TextView messageText;

  public final ImageView digit1;

  public final ImageView digit2;

  public final ImageView digit3;

  public final ImageView digit4;

  public final EditText text;

  private PinLockBinding(LinearLayout rootView, TextView messageText, ImageView digit1,
      ImageView digit2, ImageView digit3, ImageView digit4, EditText text) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PinLockBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static PinLockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so the parent supplies the layout
    // params while the view is added explicitly below.
    View root = inflater.inflate(R.layout.pin_lock, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PinLockBinding bind(View rootView) {
    // id is reassigned before each lookup so that, on failure, it still holds the id of the view
    // that was not found.
    int id = R.id.message_text;
    TextView messageText = rootView.findViewById(id);
    if (messageText != null) {
      id = R.id.digit1;
      ImageView digit1 = rootView.findViewById(id);
      if (digit1 != null) {
        id = R.id.digit2;
        ImageView digit2 = rootView.findViewById(id);
        if (digit2 != null) {
          id = R.id.digit3;
          ImageView digit3 = rootView.findViewById(id);
          if (digit3 != null) {
            id = R.id.digit4;
            ImageView digit4 = rootView.findViewById(id);
            if (digit4 != null) {
              id = R.id.text;
              EditText text = rootView.findViewById(id);
              if (text != null) {
                // The cast throws ClassCastException if the root of the layout is not a
                // LinearLayout.
                return new PinLockBinding((LinearLayout) rootView, messageText, digit1, digit2,
                    digit3, digit4, text);
              }
            }
          }
        }
      }
    }
    // getResourceName turns the id that failed into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
