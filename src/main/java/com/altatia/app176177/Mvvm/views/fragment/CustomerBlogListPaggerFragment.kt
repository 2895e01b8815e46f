/*
 * Shows blog posts as a two-column paged grid. onCreateView attaches the injected paging adapter,
 * wrapped with header and footer loaders that can retry. It then builds a blog URL from the stored
 * blogs API, saves it in shared preferences under finalUrl, and collects the view model's paging
 * stream into the adapter. Each emission also posts a delayed toast showing the item count.
 * onDestroyView clears any posts still waiting, so none run after the view is gone.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.altatia.app176177.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.BlogPaggingViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListPaggerFragment : Hilt_CustomerBlogListPaggerFragment() {

    /**
     * Nullable, but set in onCreateView before any use; the !! reads rely on that order.
     */
    var recyclerPostPaggingList:RecyclerView ?= null
    /** Runs the delayed item-count toasts; onDestroyView drops the ones still pending. */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun newInstance() = CustomerBlogListPaggerFragment()
    }

    private val mainViewModel: BlogPaggingViewModel by viewModels()

    /**
     * Hilt supplies this when the fragment attaches, so it is ready by the time onCreateView runs.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_customer_blog_list_pagger, container, false)

        recyclerPostPaggingList=view.findViewById(R.id.recyclerPostPaggingList)
        recyclerPostPaggingList!!.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireActivity(),2)
            // Both loaders call the same adapter retry, so a failed page load can be retried from
            // either end of the list.
            adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter(paggingPostAdapter::retry),
                footer = LoaderStateAdapter(paggingPostAdapter::retry)
            )
        }

        // If the stored blogs API is "A", the result is "A/?&sticky=&sticky=true".
        var url=NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"/?&sticky=&sticky=true"
        // Saved before collection starts; the log below reads the value back from preferences.
        NewSharedPreference.getInstance().putString(Constants.finalUrl,url)
        Log.e("FINALURL",NewSharedPreference.getInstance().getString(Constants.finalUrl))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels the previous block, including its suspended submitData, when a
            // new PagingData arrives. Collection runs only while the fragment's view is at least
            // STARTED, and ends with that view.
            mainViewModel.getAllBlogData.collectLatest {data->
                recyclerPostPaggingList!!.visibility=View.VISIBLE
                // Each emission schedules one more toast, 3000 ms later. It shows the adapter's
                // item count at that moment, which can still be 0 if submitData has not yet
                // delivered any items.
                handler.postDelayed({
                    Toast.makeText(requireContext(), paggingPostAdapter.itemCount.toString(), Toast.LENGTH_LONG).show()
                    recyclerPostPaggingList!!.visibility=View.VISIBLE
                },3000)
                // submitData suspends while this PagingData is live, so the collector waits here
                // until the next emission cancels it.
                paggingPostAdapter.submitData(data)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback of this handler, so queued toasts and
        // visibility changes do not run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
    }


}
