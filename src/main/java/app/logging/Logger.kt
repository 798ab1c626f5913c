package app.logging

import Ec.a_2

// UNIFIED LOGGING UTILS
object Logger {

    fun logError(tag: String, message: String, t: Throwable? = null)
    {
        // With a throwable the message is sent through d together with t; without one, through b.
        if (t != null){
            a_2.a.p(tag).d(t, message)
        } else {
            a_2.a.p(tag).b(message)
        }
    }

    fun logInfo(tag: String, message: String) {
        a_2.a.p(tag).i(message)
    }

    fun logVerbose(tag: String, message: String)
    {
        a_2.a.p(tag).a(message)
    }

    fun logWarning(tag: String, message: String) {
        a_2.a.p(tag).n(message)
    }
}
