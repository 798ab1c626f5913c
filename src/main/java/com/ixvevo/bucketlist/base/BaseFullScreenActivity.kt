/*
 * Works like the regular base activity but uses full-screen variants of the light and dark themes.
 * The alert shortcuts likewise pass this activity to AlertUtils for progress, error and success
 * messages.
 */
package com.ixvevo.bucketlist.base

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.utils.AlertUtils

import javax.inject.Inject

/**
 * Suppresses the lint warning for an activity class that is not declared in the manifest.
 */
@SuppressLint("Registered")
open class BaseFullScreenActivity : AppCompatActivity() {
    @Inject
    lateinit var sharedPrefs: EvleniaSharedPrefs

    open override fun onCreate(savedInstanceState: Bundle?) {
        // The injected sharedPrefs is lateinit, so injection must come before the dark mode check
        // reads it.
        EvleniaApp.component()
            .inject(this)
        if (sharedPrefs.darkMode) {
            setTheme(R.style.NoirTheme_FullScreen)
        } else {
            setTheme(R.style.AppTheme_FullScreen)
        }
        // Calling super after setTheme lets the chosen full-screen theme apply to the window and
        // the views it creates.
        super.onCreate(savedInstanceState)
    }

    fun progress(@StringRes messageId: Int) {
        AlertUtils.alertProgress(this, messageId)
    }

    fun error(@StringRes messageId: Int) {
        AlertUtils.alertError(this, messageId)
    }

    fun error(message: String) {
        AlertUtils.alertError(this, message)
    }

    fun succeed(@StringRes messageId: Int) {
        AlertUtils.alertSuccess(this, messageId)
    }

    fun succeed(message: String) {
        AlertUtils.alertSuccess(this, message)
    }

    fun dismissAlerter(){
        AlertUtils.hide()
    }
}
