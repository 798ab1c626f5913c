/*
 * Two-valued enum naming where data comes from: a remote source or a local one.
 */
package com.tallatix.evlenia.core.repositories;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataSource {
    REMOTE,
    LOCAL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
