/*
 * Names the ways an update of a bucket's details can end, as singleton objects that are compared
 * by identity. Each object overrides toString with a fixed label, so logs show a readable name
 * instead of the default class-and-hash text.
 */
package app.bucket.details

sealed class BucketUpdateFailure {
    object LoadFailed : BucketUpdateFailure() {
        override fun toString() = "LoadFailed"
    }

    object UpdateCategoryFailed : BucketUpdateFailure() {
        override fun toString() = "UpdateCategoryFailed"
    }

    object UpdateDateFailed : BucketUpdateFailure() {
        override fun toString() = "UpdateDateFailed"
    }

    object UpdateTodoFailed : BucketUpdateFailure() {
        override fun toString() = "UpdateTodoFailed"
    }

    object UpdatePrivacyFailed : BucketUpdateFailure() {
        override fun toString() = "UpdatePrivacyFailed"
    }

    object UpdatePrivacyInspirationNotFound : BucketUpdateFailure() {
        /**
         * This label and the two below begin with "UpdatePrivacyFailed_" and add a cause, so a
         * prefix check on "UpdatePrivacyFailed" matches all four privacy variants.
         */
        override fun toString() = "UpdatePrivacyFailed_InspirationNotFound"
    }

    object UpdatePrivacyUserNotAuthorized : BucketUpdateFailure() {
        override fun toString() = "UpdatePrivacyFailed_UserNotAuthorized"
    }

    object UpdatePrivacyLoginRequired : BucketUpdateFailure() {
        override fun toString() = "UpdatePrivacyFailed_LoginRequired"
    }

    object UpdateStatusFailed : BucketUpdateFailure() {
        override fun toString() = "UpdateStatusFailed"
    }

    object UserNotAuthorized : BucketUpdateFailure() {
        override fun toString() = "UserNotAuthorized"
    }

    /**
     * This label names a success, yet the object is still a BucketUpdateFailure, so an exhaustive
     * when over the sealed class must give it a branch.
     */
    object UpdateStatusSuccess : BucketUpdateFailure() {
        override fun toString() = "UpdateStatusSuccess"
    }
}
