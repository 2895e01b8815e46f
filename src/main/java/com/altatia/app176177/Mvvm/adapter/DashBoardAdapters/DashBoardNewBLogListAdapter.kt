/*
 * A RecyclerView adapter that shows dashboard blog entries as rows with an image, a title and a
 * date. Each row is filled by AppListViewHolder.bind, which reads the language code, the date
 * format and the selected store's settings from NewSharedPreference. Tapping a row's image first
 * reports the blog to the BlogClickInterface and then opens one of two detail activities, chosen
 * by the store's web-view setting. Most steps are wrapped in try blocks, so missing data leaves
 * that part of the row unset or falls back instead of failing the whole bind.
 */
package com.altatia.app176177.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.altatia.app176177.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.getProgressDrawable
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class DashBoardNewBLogListAdapter(
    var listBlogs: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var adapterClick: BlogClickInterface,
) :
    RecyclerView.Adapter<DashBoardNewBLogListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Appends to the shared list in place and calls no notify method, so new rows appear only once
     * the adapter is told the data changed.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listBlogs.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_blog, parent, false)
        return AppListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listBlogs.size
    }

    /**
     * Any exception from bind is discarded, so a row whose data fails part-way keeps what was set
     * before the failure plus whatever the recycled view already showed.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            holder.bind(listBlogs[position], context,  adapterClick)
        } catch (e: java.lang.Exception) {
        }
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogName = view.findViewById<TextView>(R.id._blogName)
        var _blogImage = view.findViewById<ImageView>(R.id._blogImage)
        var _blogDate = view.findViewById<TextView>(R.id._blogDate)
        var _rvRecentBlog = view.findViewById<RelativeLayout>(R.id._rvRecentBlog)

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(
            portaldashboardModel: DashboardResponseModel.Values?,
            context: Context,
            adapterClick: BlogClickInterface
        ) {

            try {

                // Uses featured_image_src when it is non-empty and otherwise blog_images.medium.
                // If featured_image_src is null, the !! throws into the catch, and no image is
                // loaded, not even the fallback.
                if (portaldashboardModel!!.featured_image_src!!.toString().isNotEmpty()) {

                    _blogImage.loadImage(
                        portaldashboardModel.featured_image_src.toString()
                    )
                } else if (portaldashboardModel.blog_images != null) {
                    if (!portaldashboardModel.blog_images!!.medium!!.equals("")) {
                        if (portaldashboardModel.blog_images!!.medium != null) {

                            _blogImage.loadImage(
                                portaldashboardModel.blog_images!!.medium.toString()
                            )
                        }
                    }
                }

            } catch (e: Exception) {

            }

            // Turns the HTML-rendered title into plain text. A null title throws here, outside any
            // try, so the rest of bind is skipped for this row.
            val blogName =
                Html.fromHtml(portaldashboardModel!!.title!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
            var languageCode: String? = null

            // Keeps only the part of the stored code before the first dash. For example, "ar-SA"
            // becomes "ar". For "ar", items[1] throws, but languageCode already holds "ar", so the
            // catch keeps it.
            try {
                languageCode =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)
                val items = languageCode!!.split("-")
                languageCode = items[0]
                items[1]
            } catch (e: Exception) {
            }

            // If no language code was found, the !! throws and the catch only sets LTR direction.
            // Gravity then stays as the recycled view left it.
            try {

                // Right-to-left languages get right-aligned titles
                when (languageCode!!) {
                    "ar", "iw", "fa" -> {

                        _blogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                        _blogName.gravity = Gravity.RIGHT
                    }
                    else -> {

                        _blogName.textDirection = View.TEXT_DIRECTION_LTR
                        _blogName.gravity = Gravity.LEFT
                    }
                }

            } catch (e: Exception) {

                try {
                    _blogName.textDirection = View.TEXT_DIRECTION_LTR
                } catch (_: java.lang.Exception) {
                }
            }

            _blogName.text = blogName

            // The server date has its "T" replaced by a space before it is formatted with the
            // selected store's date_format. A null date becomes an empty string. If there is no
            // selected store or formatting throws, Helper.ChangeDateToString is used instead.
            try {
                _blogDate.text = Helper.exactDateFormat(
                    NewSharedPreference.getInstance()
                        .selectedNewStore!!.date_format,
                    (portaldashboardModel.date ?: "").replace("T", " ")
                )
            } catch (e: Exception) {

                _blogDate.text = Helper.ChangeDateToString(
                    (portaldashboardModel.date ?: "").replace(
                        "T",
                        " "
                    )
                )
            }

            // The click is reported to adapterClick with the type "blog", the id and the rendered
            // title before any activity is started, so the listener runs even if the navigation
            // below fails.
            _blogImage.setOnClickListener {
                adapterClick.adapterClickBlog(
                    "blog",
                    portaldashboardModel.id.toString(),
                    portaldashboardModel.title!!.rendered.toString()
                )
                // A flag value of 1 opens the web-view details screen with only the link. Any
                // other value opens the native details screen with the full post data. A null in
                // this settings chain throws outside the try blocks.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                    try {
                        val intent =
                            Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", portaldashboardModel.link.toString())
                        intent.putExtra("extra", bundle)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is
                        // not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The bundle is sent both as the "extra" intent extra and as the
                        // startActivity options argument.
                        ContextCompat.startActivity(context, Intent(intent), bundle)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                        val bundle = Bundle()
                        // The native details screen gets the link, id, body, title (under the key
                        // "slug"), categories and date, all under the "extra" key.
                        bundle.putString("blogs", portaldashboardModel.link)
                        bundle.putString("_blogId", portaldashboardModel.id)
                        bundle.putString("type", "Blog")
                        bundle.putString("body", portaldashboardModel.content!!.rendered.toString())
                        bundle.putString("slug", portaldashboardModel.title!!.rendered.toString())
                        bundle.putString(
                            "categoryId",
                            portaldashboardModel.blog_categories.toString()
                        )
                        // An "Image_src" preference of "1" sends the featured image. Any other
                        // value sends the large blog image, and a null blog_images throws into the
                        // catch below, so no screen is opened.
                        if (NewSharedPreference.getInstance()
                                .getString("Image_src") == "1"
                        ) {
                            bundle.putString(
                                "image",
                                portaldashboardModel.featured_image_src.toString()
                            )
                        } else {
                            bundle.putString(
                                "image",
                                portaldashboardModel.blog_images!!.large.toString()
                            )
                        }
                        bundle.putString("date", portaldashboardModel.date)
                        intent.putExtra("extra", bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ContextCompat.startActivity(context, intent, bundle)

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
