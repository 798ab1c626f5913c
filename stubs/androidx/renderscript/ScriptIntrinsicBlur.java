// Stand-in for the RenderScript support library (androidx.renderscript, not served here): only what the
// app's blur calls; the blur is done in Java on the bitmap's pixels.
// Blur: three box-blur passes each way, which comes close to a Gaussian of the given radius.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.type.width, h = input.type.height;
        int[] a = input.pixels.clone(), b = new int[a.length];
        int box = Math.max(1, Math.round(radius / 2f));
        for (int pass = 0; pass < 3; pass++) {
            blur(a, b, w, h, box, true);
            blur(b, a, w, h, box, false);
        }
        System.arraycopy(a, 0, output.pixels, 0, a.length);
    }

    private static void blur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int sa = 0, sr = 0, sg = 0, sb = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    sa += p >>> 24; sr += (p >> 16) & 0xFF; sg += (p >> 8) & 0xFF; sb += p & 0xFF; n++;
                }
                int v = ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
                if (horizontal) dst[line * w + i] = v; else dst[i * w + line] = v;
            }
        }
    }

    // Nothing native is held here, so there is nothing to free.
    public void destroy() {
    }
}
