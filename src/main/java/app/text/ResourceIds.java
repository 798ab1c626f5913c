/*
 * Exposes one view ID, taken from the imported R class, as a public static final int.
 */
package app.text;

import com.ixvevo.bucketlist.R;

public abstract class ResourceIds {
    public static final int resourceId = R.id.optional_settings_parent;
}
