/*
 * Error raised when an action needs admin permission the user lacks.
 */
package com.tallatix.evlenia.core.database.firebase

class AdminPermissionRequiredException : Exception("You must have Admin permission to perform this action")
