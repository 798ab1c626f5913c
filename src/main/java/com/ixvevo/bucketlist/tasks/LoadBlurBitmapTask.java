/*
 * Decodes an image file in the background, blurs it with BitmapUtils and puts the result into an
 * ImageView. The view and the Context are both held weakly, and both references are cleared after
 * delivery.
 */
package com.ixvevo.bucketlist.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvevo.bucketlist.utils.BitmapUtils;

import java.lang.ref.WeakReference;

public class LoadBlurBitmapTask extends AsyncTask<String, Integer, Bitmap> {

    private WeakReference<ImageView> imageViewWeakReference;
    private WeakReference<Context> contextWeakReference;

    public LoadBlurBitmapTask(Context context, ImageView ivBackground) {
        imageViewWeakReference = new WeakReference<>(ivBackground);
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(strings[0])) {
            try {

                bitmap = BitmapUtils.INSTANCE.decodeSampleBitmapFromFile(strings[0], 800, 800);
            } catch (OutOfMemoryError ignore) {
                // bitmap is still null here, because the failed decode never assigned it.
                return bitmap;
            }
            try {

                // Blurring needs a live Context; if it has been collected, the unblurred decode is
                // returned instead. The same happens if the blur runs out of memory, since bitmap
                // still holds the decoded image.
                if (bitmap != null && contextWeakReference != null && contextWeakReference.get() != null) {
                    bitmap = BitmapUtils.INSTANCE.createBlurBitmap(contextWeakReference.get(), bitmap, 5);

                }
            } catch (OutOfMemoryError ignore) {}

        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView ivBackground = imageViewWeakReference.get();
        // Unlike LoadBitmapTask, a null result is still set, which clears the view's current
        // image.
        if (ivBackground != null) {
            ivBackground.setImageBitmap(bitmap);
        }
        imageViewWeakReference.clear();
        contextWeakReference.clear();

    }
}
