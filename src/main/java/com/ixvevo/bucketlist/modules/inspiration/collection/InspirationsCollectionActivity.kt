/*
 * Shows one inspiration collection (hot, new or random), picked by a string extra, in a list with
 * a collapsing toolbar and a feature image. onCreate reads the collection id and passes it to
 * setupViews, loadFeatureImage and loadInspirations, which build the adapter, set the title and
 * image, and start the matching load. Loads and "add to bucket list" actions run on the io
 * scheduler, report back on the main thread and are kept in one CompositeDisposable that onDestroy
 * disposes. A native ad is handed to the adapter when it arrives, and item clicks come back
 * through the InspirationsAdapter.Listener callbacks.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.ads.AdmobUtils
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.modules.inspiration.details.InspirationDetailsV2Activity
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_inspirations_collection_v2.*
import timber.log.Timber

class InspirationsCollectionActivity : BaseActivityV2(), InspirationsAdapter.Listener {

  companion object {

    private const val TAG = "InspirationsCollection"

    private const val EXTRA_COLLECTION_ID = "collection-id"

    /**
     * Builds the intent that starts this screen, with collectionId expected to be one of the
     * COLLECTION_ constants below.
     */
    fun newInstance(context: Context, collectionId: String): Intent {
      val intent = Intent(context, InspirationsCollectionActivity::class.java)
      intent.putExtra(EXTRA_COLLECTION_ID, collectionId)
      return intent
    }

    /**
     * Possible values of the collection-id extra, compared in onCreate's helpers to choose the
     * title, the feature image and the load use case.
     */
    const val COLLECTION_HOT = "collection-hot"
    const val COLLECTION_NEW = "collection-new"
    const val COLLECTION_RANDOM = "collection-random"
  }

  override fun onInspirationItemClicked(inspiration: Inspiration) {
    startActivity(InspirationDetailsV2Activity.newIntent(this, inspiration))
  }

  /**
   * Adds the item through the use case, with a progress dialog while it runs and a toast-style
   * message for success, a duplicate or another failure.
   */
  override fun onInspirationItemAdded(inspiration: Inspiration) {
    val disposable = addInspiration.execute(this, inspiration)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          // doOnSubscribe runs when subscribe is called, on the calling thread, before the work
          // moves to io, so the dialog is open for the whole call.
          progressDialog = ProgressDialog.show(this, null, getString(R.string.adding_inspiration_to_bucket_list))
        }
        .subscribe({
          progressDialog?.dismiss()
          succeed(R.string.added_inspiration_to_bucket_list)
        }, {
          progressDialog?.dismiss()
          // A duplicate is told apart from other errors by its exception type, so it gets its own
          // message.
          if (it is AddInspirationUseCase.InspirationAlreadyAddedException) {
            error(R.string.bucket_already_exists)
          } else {
            error(R.string.added_inspiration_failed)
          }
        })
    disposables.add(disposable)
    // Logged as soon as the add starts, whatever its outcome.
    firebaseAnalytics.logEvent("b_add_inspiration_from_collection", null)
  }

  @Inject
  lateinit var firebaseAnalytics: FirebaseAnalytics
  @Inject
  lateinit var remoteSharedPrefs: RemoteSharedPrefs

  @Inject
  lateinit var addInspiration: AddInspirationUseCase
  @Inject
  lateinit var loadHotInspirations: LoadHotInspirationsUseCase
  @Inject
  lateinit var loadNewInspirations: LoadNewInspirationsUseCase
  @Inject
  lateinit var loadRandomInspirations: LoadRandomInspirationsUseCase

  /**
   * Holds every running load and add, so that onDestroy can stop them all and no result reaches
   * the views after the activity is gone.
   */
  private val disposables = CompositeDisposable()

  /**
   * Only the most recent add's dialog is kept here, and both outcomes of that add dismiss it.
   */
  private var progressDialog: Dialog? = null

  /**
   * Created in setupViews, so any use before setupViews runs, including by the ad callback, would
   * throw.
   */
  private lateinit var adapter: InspirationsAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes first because setupViews and the loads below read the injected fields.
    EvleniaApp.component().inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_inspirations_collection_v2)

    // With no extra the screen falls back to random, so the title, the image and the load all
    // follow the random branch.
    val inspCollectionId = intent.getStringExtra(EXTRA_COLLECTION_ID) ?: COLLECTION_RANDOM
    // Must run before loadInspirations and the ad request, since both lead to adapter calls.
    setupViews(inspCollectionId)
    loadFeatureImage(inspCollectionId)
    loadInspirations(inspCollectionId)

    val nativeAdOptions = NativeAdOptions.Builder()
        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
        .build()
    AdmobUtils.loadAd(
        this,
        "ca-app-pub-0000000000000000/0000000000",
        nativeAdOptions) {
      // Hands the loaded ad to the adapter, which was built with the ads-removed flag.
      adapter.setNativeAd(it)
    }
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  private fun loadFeatureImage(collectionId: String) {
    // Any id other than hot or new takes the random image, matching the title choice in
    // setupViews.
    val featureImageUrl = when (collectionId) {
      COLLECTION_HOT -> remoteSharedPrefs.hotInspirationFeatureImage
      COLLECTION_NEW -> remoteSharedPrefs.newInspirationFeatureImage
      else -> remoteSharedPrefs.randomInspirationFeatureImage
    }
    // The placeholder shows until the bitmap loads, or stays if it never does.
    GlideApp.with(this)
        .asBitmap()
        .load(featureImageUrl)
        .placeholder(R.drawable.bg_login)
        .into(img_inspirations_collection_feature)
  }

  private fun loadInspirations(collectionId: String) {
    // Unlike the image and the title, an id outside the three constants starts no load here.
    when (collectionId) {
      COLLECTION_HOT -> loadHotInspirations()
      COLLECTION_NEW -> loadNewInspirations()
      COLLECTION_RANDOM -> loadRandomInspirations()
    }
  }

  /**
   * Each of the three loaders hides the spinner on both success and failure, then fills the
   * adapter or shows an error and logs it under TAG.
   */
  private fun loadHotInspirations() {
    val disposable = loadHotInspirations.execute()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          circular_progressbar.visibility = View.GONE
          adapter.updateInspirations(it)
        }, {
          circular_progressbar.visibility = View.GONE
          error(R.string.load_inspirations_failed)
          Timber.tag(TAG).e(it, "Load hot inspirations failed")
        })
    disposables.add(disposable)
  }

  private fun loadNewInspirations() {
    val disposable = loadNewInspirations.execute()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          circular_progressbar.visibility = View.GONE
          adapter.updateInspirations(it)
        }, {
          circular_progressbar.visibility = View.GONE
          error(R.string.load_inspirations_failed)
          Timber.tag(TAG).e(it, "Load new inspirations failed")
        })
    disposables.add(disposable)
  }

  private fun loadRandomInspirations() {
    val disposable = loadRandomInspirations.execute()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          circular_progressbar.visibility = View.GONE
          adapter.updateInspirations(it)
        }, {
          circular_progressbar.visibility = View.GONE
          error(R.string.load_inspirations_failed)
          Timber.tag(TAG).e(it, "Load random inspirations failed")
        })
    disposables.add(disposable)
  }

  private fun setupViews(collectionId: String) {
    val ralewayFont = ResourcesCompat.getFont(this, R.font.raleway_bold)
    collapsing_toolbar.setCollapsedTitleTypeface(ralewayFont)
    collapsing_toolbar.setExpandedTitleTypeface(ralewayFont)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setTitle(when (collectionId) {
      COLLECTION_HOT -> R.string.tab_hot
      COLLECTION_NEW -> R.string.tab_new
      else -> R.string.random
    })

    // Glide is bound to this activity's lifecycle, and the activity itself is passed as the
    // listener for clicks and adds.
    adapter = InspirationsAdapter(GlideApp.with(this), this, EvleniaApp.instance().isAdsRemoved())
    with(rv_inspirations) {
      layoutManager = LinearLayoutManager(context)
      // The qualified reference is needed because inside with(rv_inspirations) a bare adapter
      // means the RecyclerView's own property.
      adapter = this@InspirationsCollectionActivity.adapter
    }
  }
}
