/*
 * A single shared exception instance with a fixed no-subscription message.
 */
package com.tallatix.evlenia.billing

object NoSubscriptionException : Exception("No subscription found")
