/*
 * Shows the categories in a two-column grid and opens the details screen for a tapped category, or
 * the add screen from the floating button. Dependencies are injected in onCreateView and the
 * adapter is created in onViewCreated. Categories are fetched in onResume, so the adapter already
 * exists when results arrive. The list is reloaded each time the fragment resumes. Loading runs on
 * the io scheduler and results are applied on the ui scheduler.
 */
package com.ixvevo.bucketlist.modules.dashboard.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseFragment
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.category.add.AddCategoryActivity
import com.ixvevo.bucketlist.modules.category.details.CategoryDetailsActivity
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class CategoriesFragment : BaseFragment() {

    companion object {
        const val TAG = "CategoriesFragment"

        fun newInstance(): Fragment {
            return CategoriesFragment()
        }
    }

    @Inject
    lateinit var loadAllCategories: LoadAllCategoriesUseCase

    @Inject
    lateinit var schedulers: SchedulersProvider

    private val disposables = CompositeDisposable()

    private lateinit var adapter: CategoriesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Injection must happen before onResume reads the use case and schedulers; these are
        // lateinit and would throw if accessed first.
        EvleniaApp.component().inject(this)

        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onResume() {
        super.onResume()

        loadCategories()
    }

    private fun loadCategories() {
        val disposable = loadAllCategories.execute()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({
                    // Hide the uncategorized bucket while it holds nothing
                    val categories = it.first.filter {
                        // Drops the uncategorized entry only when its total is zero or less; other
                        // categories stay even when empty.
                        !(it.category.uuid == Category.UNCATEGORIZED.uuid && it.total <= 0)
                    }
                    adapter.setItems(categories)

                    // Needed because setItems only swaps the backing list.
                    adapter.notifyDataSetChanged()
                }, {
                    // On failure the previously shown list stays on screen and an error message is
                    // shown.
                    showError(R.string.load_categories_failed)

                    Timber.tag(TAG).e(it, "Load categories failed")
                })

        disposables.add(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager = GridLayoutManager(context, 2)

        // Tapping opens the details for the category's uuid; if the fragment is detached, activity
        // is null and the tap is ignored.
        adapter = CategoriesAdapter(activity, emptyList(), object : CategoriesAdapter.OnItemClickedListener {
            override fun onItemClicked(category: Category) {
                activity?.let {
                    it.startActivity(CategoryDetailsActivity.newIntent(it, category.uuid))
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter = adapter

        requireView().findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            UserInteractions.logClick(TAG, "fab_add")

            activity.let {
                it.startActivity(AddCategoryActivity.newIntent(it))
            }
        }
    }

    override fun initView(rootView: View) {
    }
}
