package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.facebook.login.widget.LoginButton
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_login: one property a view id, each a findViewById.

val Activity.btn_facebook_login: LoginButton get() = findViewById(R.id.btn_facebook_login)
/**
 * Each read repeats the lookup. The declared Button type must match the layout's view class.
 */
val Activity.btn_facebook_login_fake: Button get() = findViewById(R.id.btn_facebook_login_fake)
val Activity.btn_google_login: Button get() = findViewById(R.id.btn_google_login)
val Activity.btn_sms_login: Button get() = findViewById(R.id.btn_sms_login)
/**
 * This is a TextView here, while tv_privacy is an InfoTextView in the add-bucket layout. The
 * import picks which one applies.
 */
val Activity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
