/*
 * Keeps the full generic type Map<String, FbCategory> at runtime, so Firebase can deserialize a
 * snapshot into that map despite type erasure.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.GenericTypeIndicator
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory

class CategoryMapTypeIndicator : GenericTypeIndicator<Map<String, FbCategory>>()
