/*
 * Decodes an image file off the main thread and then shows it in an ImageView that is held only
 * weakly, so a discarded view can still be collected.
 */
package com.ixvevo.bucketlist.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvevo.bucketlist.utils.BitmapUtils;

import java.lang.ref.WeakReference;

public class LoadBitmapTask extends AsyncTask<String, Integer, Bitmap> {

    private WeakReference<ImageView> imageViewWeakReference;

    public LoadBitmapTask(ImageView ivBackground) {
        imageViewWeakReference = new WeakReference<>(ivBackground);
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap bitmap = null;
        // An empty or null path skips decoding and yields null, which onPostExecute ignores.
        if (!TextUtils.isEmpty(strings[0])) {
            try {
                // The bitmap is requested at 800 by 800. Running out of memory leaves bitmap null
                // instead of crashing the task.
                bitmap = BitmapUtils.INSTANCE.decodeSampleBitmapFromFile(strings[0], 800, 800);
            } catch (OutOfMemoryError ignore) {}
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView ivBackground = imageViewWeakReference.get();
        if (ivBackground != null && bitmap != null) {
            ivBackground.setImageBitmap(bitmap);
        }
        imageViewWeakReference.clear();
    }
}
