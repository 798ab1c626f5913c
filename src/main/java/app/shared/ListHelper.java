/*
 * Converts a raw collection to an ArrayList by delegating to CollectionConverter.
 */
package app.shared;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ListHelper {

    public static final ArrayList toArrayList(final Collection list) {

        return CollectionConverter.toArrayList(list);
    }
}
