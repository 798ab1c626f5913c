/*
 * Picks the light or dark theme from the stored dark mode setting before the activity is created.
 * It also offers shortcuts that show progress, error and success alerts through AlertUtils, with
 * this activity as the host.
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

@SuppressLint("Registered")
open class BaseActivityV2 : AppCompatActivity() {
    @Inject
    lateinit var sharedPrefs: EvleniaSharedPrefs

    open override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run first, because sharedPrefs is lateinit and is read on the next
        // line.
        EvleniaApp.component()
            .inject(this)
        if (sharedPrefs.darkMode) {
            setTheme(R.style.NoirTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        // The theme is set before super.onCreate so that it applies to the views created from then
        // on.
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
