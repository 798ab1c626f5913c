/*
 * Exception whose message embeds the given error, reading "Login failed due to null" when none is
 * given.
 */
package com.ixvevo.bucketlist.exceptions

class LoginFailedException(error: String? = null): Exception("Login failed due to $error")
