/*
 * Keeps the generic type Map<String, FbComment> at runtime, so a comments snapshot can be
 * deserialized into that map.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.GenericTypeIndicator
import com.tallatix.evlenia.core.database.firebase.entity.FbComment

class CommentsTypeIndicator : GenericTypeIndicator<Map<String, FbComment>>()
