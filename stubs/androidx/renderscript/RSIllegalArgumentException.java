// Stand-in for the RenderScript support library (androidx.renderscript, not served here): only what the
// app's blur calls; the blur is done in Java on the bitmap's pixels.
package androidx.renderscript;

public class RSIllegalArgumentException extends RSRuntimeException {
    public RSIllegalArgumentException(String message) {
        super(message);
    }
}
