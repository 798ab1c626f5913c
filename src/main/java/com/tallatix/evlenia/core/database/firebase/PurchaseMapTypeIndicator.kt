/*
 * Keeps the generic type Map<String, PurchaseInfo> at runtime, so a purchases snapshot can be
 * deserialized into it.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.GenericTypeIndicator
import com.tallatix.evlenia.core.models.PurchaseInfo

class PurchaseMapTypeIndicator : GenericTypeIndicator<Map<String, PurchaseInfo>>()
