/*
 * Shows one inspiration on a full-screen screen: a feature image, a pager built from the
 * inspiration, and its comments loaded from the repository. The inspiration comes from the intent
 * extra set by newIntent. When that extra is absent, it comes from the last path segment of a
 * Firebase dynamic link, looked up in the repository. Once an inspiration is known,
 * bindInspirationDetails binds the image, creates pagerAdapter and then loads comments. Every Rx
 * subscription made here is added to disposables, which onDestroy disposes.
 */
package com.ixvevo.bucketlist.modules.inspiration.details

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import rx.addTo
import com.ixvevo.bucketlist.base.BaseFullScreenActivity
import com.ixvevo.bucketlist.entities.Inspiration
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.repositories.CommentRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository
import com.ixvevo.bucketlist.usecases.inspiration.AddCommentUseCase
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase
import com.ixvevo.bucketlist.views.HorizontalParallaxImageView
import com.ixvevo.bucketlist.withDefaultSchedulers
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class InspirationDetailsV2Activity : BaseFullScreenActivity(), InspirationCommentsView.Listener {

    @Inject
    lateinit var inspirationRepository: InspirationRepository

    @Inject
    lateinit var commentRepository: CommentRepository

    @Inject
    lateinit var addInspiration: AddInspirationUseCase

    @Inject
    lateinit var addComment: AddCommentUseCase

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var schedulers: SchedulersProvider
    /**
     * Collects the subscriptions from the add button, comment loading, the dynamic-link lookup and
     * comment submission, so all of them end together in onDestroy.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate from the extra or in the dynamic-link success callback; onAddedComment
     * and the comment-loading error log read it, so they throw if they run before it is set.
     */
    lateinit var inspiration: Inspiration
    /**
     * Replaced on each bindInspiration call; getCommentsView may return null, in which case loaded
     * or added comments are not shown.
     */
    lateinit var pagerAdapter: InspirationDetailsPagerAdapter
    private var progressDialog: Dialog? = null

    /**
     * Loads the image as an untransformed bitmap into the parallax view, with bg_login shown while
     * loading and on failure.
     */
    private fun bindFeatureImage(inspiration: Inspiration) {
        GlideApp.with(this)
            .asBitmap()
            .dontTransform()
            .load(inspiration.featureImageUrl)
            .placeholder(R.drawable.bg_login)
            .error(R.drawable.bg_login)
            .into(findViewById<HorizontalParallaxImageView>(R.id.img_feature_image))
    }

    private fun bindInspiration(inspiration: Inspiration) {
        val pager = findViewById<ViewPager>(R.id.view_pager_inspiration_details)
        // The adapter starts with an empty comment list; comments are pushed into its comments
        // view later by loadInspirationComments.
        pagerAdapter = InspirationDetailsPagerAdapter(this, inspiration, listOf(), this)
        pager.adapter = pagerAdapter
        // Each tap starts a new add request and logs the analytics event at tap time, whatever the
        // outcome.
        findViewById<AppCompatButton>(R.id.btn_add).setOnClickListener {
            UserInteractions.logClick(TAG, "btn_add")
            val disposable = addInspiration.execute(this, inspiration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Shown when the request is subscribed; both the success and error branches
                    // dismiss it.
                    progressDialog = ProgressDialog.show(
                        this,
                        null,
                        getString(R.string.adding_inspiration_to_bucket_list)
                    )
                }
                .subscribe({
                    progressDialog?.dismiss()
                    succeed(R.string.added_inspiration_to_bucket_list)
                }, {
                    progressDialog?.dismiss()
                    // An already-added inspiration only gets its own message; any other failure
                    // also gets logged with the uuid.
                    if (it is AddInspirationUseCase.InspirationAlreadyAddedException) {
                        error(R.string.bucket_already_exists)
                    } else {
                        error(R.string.added_inspiration_failed)
                        Timber.tag(TAG).e(it, "Add inspiration ${inspiration.uuid} failed")
                    }
                })
            disposables.add(disposable)

            firebaseAnalytics.logEvent("b_add_inspiration_from_details", null)
        }
    }

    /**
     * pagerAdapter must exist before the comment callbacks run, so bindInspiration comes before
     * loadInspirationComments.
     */
    internal fun bindInspirationDetails(inspiration: Inspiration) {
        bindFeatureImage(inspiration)
        bindInspiration(inspiration)
        loadInspirationComments(inspiration.uuid)
    }

    private fun loadInspirationComments(inspirationId: String) {
        commentRepository
            .getByInspirationId(inspirationId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ comments ->
                pagerAdapter.getCommentsView()?.bindComments(comments)
            }, {
                error(R.string.load_comments_failed)
                // Logs the inspiration field rather than the inspirationId parameter; both callers
                // assign the field to the same inspiration before binding, so the ids match.
                Timber.tag(TAG).e(it, "Load comments for inspiration ${inspiration.uuid} failed")
            })
            .addTo(disposables)
    }

    /**
     * The inspiration id is the link's last path segment, so a link whose path ends in /abc gives
     * the id "abc".
     */
    private fun loadInspirationFromDynamicLink() {
        val dynamicLink = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        dynamicLink.addOnSuccessListener(this) {
            val link = it.link
            val inspirationId = link?.lastPathSegment
            // A missing link or an empty id leaves nothing to show, so the screen shows an error
            // and closes.
            if (link == null || inspirationId.isNullOrEmpty()) {
                error(R.string.cannot_retrieve_empty_inspiration)
                finish()
                return@addOnSuccessListener
            }
            inspirationRepository.getById(inspirationId)
                .withDefaultSchedulers(schedulers)
                .subscribe({ optional ->
                    if (optional.isPresent) {
                        // The field is assigned before binding, so later comment actions can read
                        // inspiration.uuid.
                        inspiration = optional.get()
                        bindInspirationDetails(inspiration)
                    } else {
                        error(R.string.cannot_retrieve_empty_inspiration)
                        finish()
                    }
                }, { e ->
                    error(R.string.load_inspirations_failed)
                    Timber.tag(TAG).e(e, "Load inspiration details failed")
                    finish()
                })
                .addTo(disposables)
        }.addOnFailureListener(this) { e ->
            Timber.tag(TAG).e(e, "Get dynamic link failed")
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Called by the comments view; a LoginRequiredException gets its own message, and every
     * failure is logged.
     */
    override fun onAddedComment(comment: String) {
        addComment.execute(inspiration.uuid, comment)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                pagerAdapter.getCommentsView()?.addComment(it)
            }, {
                if (it is LoginRequiredException) {
                    error(R.string.login_required_to_comment)
                } else {
                    error(R.string.submit_comment_failed)
                }
                Timber.tag(TAG).e(it, "Add comment for inspiration ${inspiration.uuid} failed")
            })
            .addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are ready for the rest of
        // setup.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration_details_v2)
        setUpToolbar()

        // The extra takes precedence; the dynamic link is consulted only when no inspiration was
        // passed.
        val inspiration: Inspiration? = intent.getParcelableExtra(EXTRA_INSPIRATION)
        if (inspiration == null) {
            // Retrieve inspiration from dynamic link
            loadInspirationFromDynamicLink()
        } else {
            this.inspiration = inspiration
            bindInspirationDetails(inspiration)
        }

        findViewById<ViewPager>(R.id.view_pager_inspiration_details).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(i: Int, offset: Float, i2: Int) {
                // Only non-zero scroll offsets are forwarded, so halfway between pages the image
                // gets 0.5, and when a page settles at 0 the image keeps its last offset.
                if (offset != 0f) {
                    findViewById<HorizontalParallaxImageView>(R.id.img_feature_image).offset = offset
                }
                super.onPageScrolled(i, offset, i2)
            }
        })

        findViewById<PageIndicatorView>(R.id.page_indicator).animationType = AnimationType.DROP
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending work, so callbacks do not touch views after destruction.
        disposables.dispose()
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        private const val EXTRA_INSPIRATION = "inspiration"
        private const val TAG = "InspirationDetails"

        /**
         * Stores the parcelable inspiration under EXTRA_INSPIRATION, the key onCreate reads to
         * skip the dynamic-link path.
         */
        fun newIntent(
            context: Context,
            inspiration: Inspiration
        ): Intent {
            val intent = Intent(context, InspirationDetailsV2Activity::class.java)
            intent.putExtra(EXTRA_INSPIRATION, inspiration)
            return intent
        }
    }
}
