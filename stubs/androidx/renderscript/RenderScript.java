// Stand-in for the RenderScript support library (androidx.renderscript, not served here): only what the
// app's blur calls; the blur is done in Java on the bitmap's pixels.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    // Nothing native is held here, so there is nothing to free.
    public void destroy() {
    }
}
