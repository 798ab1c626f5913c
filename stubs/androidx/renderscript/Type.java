// Stand-in for the RenderScript support library (androidx.renderscript, not served here): only what the
// app's blur calls; the blur is done in Java on the bitmap's pixels.
package androidx.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
