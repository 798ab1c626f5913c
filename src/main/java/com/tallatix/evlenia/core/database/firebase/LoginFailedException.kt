/*
 * Login failure error whose message appends the given error text.
 */
package com.tallatix.evlenia.core.database.firebase

class LoginFailedException(
    error: String? = null
) : Exception("Login failed due to $error")
