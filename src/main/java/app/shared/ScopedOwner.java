/*
 * A lifecycle owner that also exposes an associated LifecycleScope object.
 */
package app.shared;

import androidx.lifecycle.LifecycleOwner;

public interface ScopedOwner extends LifecycleOwner {

    LifecycleScope getLifecycleScope();
}
