package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.CustomList;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Repository for custom lists. getAll, observeList and observeListItems return Flows that keep
 * emitting; the other methods suspend once.
 */
public interface CustomListRepository {

    // Fills in default arguments for each bit set in mask.
    abstract class Defaults {
        /**
         * Bits 2 and 4 make key2 and key3 null. For example, mask 6 calls update(key, null, null,
         * continuation). The key argument is always passed as given.
         */
        public static Object update$default(CustomListRepository customListRepository, String key, String key2, String key3, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call, and those get no defaults.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
            }
            if ((mask & 2) != 0) {
                key2 = null;
            }
            if ((mask & 4) != 0) {
                key3 = null;
            }
            return customListRepository.update(key, key2, key3, continuation);
        }
    }

    Object addItem(String key, String key2, Continuation continuation);

    Object clearList(String key, Continuation continuation);

    Object deleteList(String key, Continuation continuation);

    Flow getAll();

    Object getList(String key, Continuation continuation);

    Flow observeList(String key);

    Flow observeListItems(String key);

    Object removeItem(String key, Continuation continuation);

    Object saveList(CustomList customList, Continuation continuation);

    /**
     * key2 and key3 can be null when the defaults wrapper fills them in, so implementations must
     * accept null for both.
     */
    Object update(String key, String key2, String key3, Continuation continuation);

    Object updateProperties(String key, Map map, Continuation continuation);
}
