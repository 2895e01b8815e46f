/*
 * Shows the posts of the blog banner section through DashBoardNewBLogListAdapter in a horizontal
 * row.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface

/** The blog banner: posts with their images in a row; a tap opens the post. */
class DashBoardBlogBannerListAdapter(list: ArrayList<DashboardResponseModel>, var context: Context) :
    DashBoardSectionAdapter(list) {
    /**
     * The adapter gets a copy of the section's posts, so the section's own list stays untouched; a
     * null value gives an empty row.
     */
    override fun itemsAdapter(section: DashboardResponseModel) =
        DashBoardNewBLogListAdapter(ArrayList(section.value ?: emptyList()), context, object : BlogClickInterface {
            // This listener ignores every report, so taps here notify no one.
            override fun adapterClickBlog(value: String, id: String, title: String) {}
        })
}
