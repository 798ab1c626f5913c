/*
 * Shows one category's header image, icon and bucket list, with toolbar actions to edit, delete or
 * sort it. onCreate injects dependencies, sets the layout, and wires the app bar collapse effects
 * and the add button. onResume reads the category uuid from the launching intent, then loads the
 * category and its buckets through RxJava and binds them on the UI scheduler. Every subscription
 * goes into one CompositeDisposable that onDestroy disposes. The bucket sort choice is persisted
 * in sharedPrefs, read whenever buckets are bound or the sort dialog opens, and applied in place
 * to the current adapter.
 */
package com.ixvevo.bucketlist.modules.category.details

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.listeners.AppBarStateChangeListener
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.bucket.add.AddBucketActivity
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity
import com.ixvevo.bucketlist.modules.category.add.AddCategoryActivity
import com.ixvevo.bucketlist.modules.dashboard.SortOption
import com.ixvevo.bucketlist.modules.dashboard.SortOptionsDialog
import com.ixvevo.bucketlist.modules.dashboard.buckets.BucketListAdapter
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.usecases.category.DeleteCategoryUseCase
import com.tallatix.evlenia.category.usecase.NoCategoryFoundException
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.ToolbarUtils
import com.ixvevo.bucketlist.views.StickyHeaderItemDecoration

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_category_details.*

import timber.log.Timber

class CategoryDetailsActivity : BaseActivityV2() {

    /**
     * Assigned in onResume from the intent extra; as a lateinit, reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var uuid: String
    private var sortDialog: SortOptionsDialog? = null
    /**
     * Kept so a new sort choice can re-sort the list in place; stays null until a non-empty list
     * has been bound.
     */
    private var bucketsAdapter: BucketListAdapter? = null
    /**
     * Passed to ToolbarUtils.updateToolbarButtons each time the app bar reports the EXPANDED
     * state.
     */
    private var applyBlackIcon = true
    /**
     * Collects the delete, category and bucket subscriptions so that onDestroy can dispose them
     * together.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var bucketRepository: BucketRepository

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var firebaseAuthentication: FirebaseAuthentication

    /**
     * Builds a fresh adapter on each call, using the sort option and order currently stored in
     * sharedPrefs, and forwards adsRemoved as isAdsRemoved.
     */
    private fun bindBuckets(adsRemoved: Boolean, buckets: List<Bucket>) {
        // On an empty list only the empty state is shown; rv_buckets is hidden.
        if (buckets.isEmpty()) {
            view_empty_state.visibility = View.VISIBLE
            rv_buckets.visibility = View.GONE
        } else {
            view_empty_state.visibility = View.GONE
            rv_buckets.visibility = View.VISIBLE
            val sortOption = SortOption.from(sharedPrefs.getCategoryBucketsSortOption())
            val sortOrder = sharedPrefs.getCategoryBucketsSortOrder()
            val bucketsAdapter = BucketListAdapter(
                    this,
                    buckets,
                    sortOption,
                    sortOrder,
                    listener = { bucket ->                        startActivity(BucketDetailsActivity.newIntent(this, bucket.uuid))
                    }, isAdsRemoved = adsRemoved)
            rv_buckets.layoutManager = LinearLayoutManager(this)
            rv_buckets.adapter = bucketsAdapter
            // Clears older decorations first, so that repeated binds leave exactly one sticky
            // header decoration, tied to the new adapter.
            while (rv_buckets.itemDecorationCount > 0) rv_buckets.removeItemDecorationAt(0)
            rv_buckets.addItemDecoration(StickyHeaderItemDecoration(bucketsAdapter))

            // On an empty list this assignment is skipped, so the field keeps whichever adapter
            // was bound before.
            this.bucketsAdapter = bucketsAdapter
        }
    }

    /**
     * Does nothing when category is null.
     */
    private fun bindCategory(category: Category?) {
        category?.run {
            img_icon.setImageBitmap(getIconBitmap())
            // Inside run, uuid and getIconBitmap resolve on the Category receiver. Skipping both
            // the disk and memory caches makes Glide read the file again, so an image rewritten at
            // the same path shows its current contents.
            GlideApp.with(img_feature_image)
                    .asBitmap()
                    .load(CategoryPaths.categoryFilePath(this@CategoryDetailsActivity, uuid))
                    .placeholder(R.drawable.bg_login)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(img_feature_image)
        }
    }

    /**
     * The same bold typeface is used for the collapsed and expanded titles, so the title font does
     * not change while the bar scrolls.
     */
    private fun setupToolbar(categoryName: String) {
        val typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        collapsing_toolbar.setCollapsedTitleTypeface(typeface)
        collapsing_toolbar.setExpandedTitleTypeface(typeface)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)

        }
        collapsing_toolbar.title = categoryName
    }

    /**
     * Builds the use case on each call and runs it off the UI thread. The progress dialog appears
     * on subscribe and is dismissed on termination, whether the deletion succeeds or fails.
     */
    private fun deleteCategory(isDeleteAssociatedBuckets: Boolean) {
        var progressDialog: Dialog? = null
        val deleteCategoryUseCase = DeleteCategoryUseCase(categoryRepository, bucketRepository, schedulers)
        deleteCategoryUseCase.execute(uuid, isDeleteAssociatedBuckets)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe {
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.deleting_category))
                }
                .doOnTerminate {
                    progressDialog?.dismiss()
                }
                .subscribe({
                    // Closes the screen only after a successful delete.
                    finish()
                }, { e ->
                    if (e is NoCategoryFoundException) {
                        // NoCategoryFoundException is reported as needing at least one category;
                        // any other error gets a generic failure message and is logged.
                        Snackbar.make(coordinator_layout, R.string.must_have_at_least_one_category, Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(coordinator_layout, R.string.delete_category_failed, Snackbar.LENGTH_SHORT)
                                .show()
                        Timber.tag(TAG).e(e, "Delete category failed")
                    }

                })
                .also { disposables.add(it) }

    }

    /**
     * The listener passes along the user's choice of whether the category's buckets are deleted as
     * well.
     */
    private fun showDeleteDialog() {
        DeleteCategoryDialog(this, object: DeleteCategoryDialog.Listener {
            override fun onDeleteCategorySelected(isDeleteAssociatedBuckets: Boolean) {
                deleteCategory(isDeleteAssociatedBuckets)
            }
        }).show()
    }

    /**
     * Opens with the stored option and order preselected. A confirmed choice is saved, then
     * applied to the bound adapter if there is one; otherwise it takes effect at the next
     * bindBuckets.
     */
    private fun showSortDialog() {
        val sortOption = SortOption.from(sharedPrefs.getCategoryBucketsSortOption())
        val sortOrder = sharedPrefs.getCategoryBucketsSortOrder()
        sortDialog = SortOptionsDialog(this, sortOption, sortOrder, object : SortOptionsDialog.SortOptionSelectedListener {
            override fun onSortOptionSelected(sortOption: SortOption, isAscending: Boolean) {
                sharedPrefs.setCategoryBucketsSortOption(sortOption)
                sharedPrefs.setCategoryBucketsSortOrder(isAscending)
                bucketsAdapter?.sort(sortOption, isAscending)
            }
        })
        sortDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_details)
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    // When collapsed, the icon colour follows the dark mode setting; when
                    // expanded, applyBlackIcon decides.
                    AppBarStateChangeListener.State.COLLAPSED -> if (sharedPrefs.getDarkMode()) ToolbarUtils.applyWhiteIcons(toolbar) else ToolbarUtils.applyBlackIcons(toolbar)
                    AppBarStateChangeListener.State.EXPANDED -> ToolbarUtils.updateToolbarButtons(toolbar, applyBlackIcon)
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // The fraction of the scroll range still visible. For example, with
                // totalScrollRange 200 and verticalOffset -50 it is 1 - 50/200 = 0.75, and it
                // falls to 0 when fully collapsed.
                val alpha = 1 - Math.abs(verticalOffset) * 1.0f / appBarLayout.totalScrollRange
                img_icon.scaleX = alpha
                img_icon.scaleY = alpha
                // Moves the icon by the same offset as the bar, so it scrolls away together with
                // the header as it shrinks and fades.
                img_icon.translationY = verticalOffset * 1.0f
                img_icon.alpha = alpha
            }
        })

        fab_add.setOnClickListener {
            UserInteractions.logClick(TAG, "fab_add")
            // The new bucket is preset to this screen's category.
            startActivity(AddBucketActivity.newIntent(
                    this,
                    categoryId = uuid))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_category_details, menu)
        // Compares against the uuid of the built-in uncategorized category.
        if (uuid == Category.UNCATEGORIZED.uuid) {
            // can't edit/delete uncategorized category
            menu.findItem(R.id.action_edit).isVisible = false
            menu.findItem(R.id.action_delete).isVisible = false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels any pending load or delete, so no callback can touch views after
        // the activity is destroyed.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                startActivity(AddCategoryActivity.newIntent(this, uuid))
                true
            }
            R.id.action_delete -> {
                showDeleteDialog()
                true
            }
            R.id.action_sort -> {
                showSortDialog()
                // Opening the sort dialog does not consume the event; the result is left to the
                // base implementation.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // The also block stores the extra into uuid before getById subscribes, so the bucket query
        // below and any later clicks see the same id.
        categoryRepository.getById(intent.getStringExtra(EXTRA_CATEGORY_UUID)
                .also {
                    uuid = it
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ value ->
                    value.safely
                            ?.run {
                                // A present category supplies the toolbar title and is bound; if
                                // value.safely yields null, the elvis branch sets the generic
                                // category title instead.
                                setupToolbar(title)
                                bindCategory(this)
                            }
                            ?: setupToolbar(getString(R.string.category))
                }, { e ->
                    Timber.tag(TAG).e(e, "Load category details $uuid failed")
                })
                .also {
                    disposables.add(it)
                }

        // Starts in parallel with the category load. Buckets are always bound with adsRemoved set
        // to true.
        bucketRepository.getByCategory(uuid)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ buckets ->
                    bindBuckets(true, buckets)
                }, { e ->
                    Timber.tag(TAG).e(e, "Load buckets for category $uuid failed")
                })
                .also { disposables.add(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves the same as the back button.
        onBackPressed()
        return true
    }

    companion object {
        private const val TAG = "CategoryDetailsActivity"
        private const val EXTRA_CATEGORY_UUID = "category-uuid"

        /**
         * Callers must use this factory so that the extra read in onResume is present under the
         * expected key.
         */
        fun newIntent(context: Context, categoryUuid: String) = Intent(context, CategoryDetailsActivity::class.java).apply {
            putExtra(EXTRA_CATEGORY_UUID, categoryUuid)
        }
    }
}
