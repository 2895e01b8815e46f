/*
 * Shows a section of posts through DashBoardNewBLogListAdapter, passing the caller's click
 * listener on so that taps are reported.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface

/** The newest or the sticky (popular) posts in a row; a tap reports the post to adapterClick and opens it. */
class DashBoardNewBlogAdapter(
    list: ArrayList<DashboardResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface
) : DashBoardSectionAdapter(list) {
    /**
     * Each bind gives the adapter a fresh copy of the section's posts; a null value gives an empty
     * row.
     */
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardNewBLogListAdapter(ArrayList(section.value ?: emptyList()), context, adapterClick)
}

typealias DashBoardPopularBlogAdapter = DashBoardNewBlogAdapter
