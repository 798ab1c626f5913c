/*
 * Error signalling that the action needs a signed-in user.
 */
package com.tallatix.evlenia.core.database.firebase

class LoginRequiredException : Exception("Login required")
