/*
 * Lists related blog posts in a RecyclerView, one row per BlogListResponseModel, with image,
 * plain-text title and formatted date. updateAppList appends posts and records the id of the open
 * blog, and bind collapses the row whose id matches it. Until updateAppList runs, rows are
 * compared against an empty id. Tapping a row first reports the blog to the BlogClickInterface,
 * then opens one of two detail activities, chosen by a web-view flag in the selected store's post
 * settings.
 */
package com.altatia.app176177.Mvvm.adapter.BlogList

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.getProgressDrawable
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

class RelatedBLogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var patterType: String,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<RelatedBLogListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: RelatedBLogListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    var _idBlog:String?=""
    /**
     * Appends to the current list rather than replacing it, and keeps the id that bind uses to
     * hide the open blog's row.
     */
    fun updateAppList(newAppList: List<BlogListResponseModel>, _id : String) {
        listBlogs.addAll(newAppList)
        _idBlog=_id.toString()
    }

    /**
     * Each holder looks up its views once, when it is created, and reuses them for every blog
     * bound to it.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _blogNames = view.findViewById<TextView>(R.id._blogNames)
        var _blogImages = view.findViewById<ImageView>(R.id._blogImages)
        var _blogDates = view.findViewById<TextView>(R.id._blogDates)
        var _rvRelatedBlog = view.findViewById<RelativeLayout>(R.id._rvRelatedBlog)
        var _rvSecond = view.findViewById<RelativeLayout>(R.id._rvSecond)
        var progressdrawable = getProgressDrawable(view.context)
        @SuppressLint("SetTextI18n")
        fun bind(blog: BlogListResponseModel?,
                 context: Context,
                 adapterClick: BlogClickInterface, _idBlog: String) {
            // The blog that is currently open is not listed among its related blogs
            if (_idBlog==blog!!.id.toString()){
                // Holders are recycled, so the else branch must set VISIBLE again or a reused
                // holder would stay hidden after showing the open blog.
                _rvSecond.visibility=View.GONE
            } else{
                _rvSecond.visibility=View.VISIBLE
                try {
                    // The featured image wins when its string form is non-empty; otherwise the
                    // medium size from blog_images is used if it is set and non-empty.
                    if (blog.featured_image_src.toString().isNotEmpty()) {
                        _blogImages.loadImage(blog.featured_image_src.toString())
                    }
                    else if (blog.blog_images!= null && !blog.blog_images.medium.equals("") && blog.blog_images.medium!= null) {
                        _blogImages.loadImage(blog.blog_images.medium.toString())
                    }

                }catch (e:Exception){

                }
                // Titles can carry HTML tags or entities; FROM_HTML_MODE_LEGACY parses them and
                // toString keeps only the plain text.
                val spannedText =
                    Html.fromHtml(blog.title!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY)
                _blogNames.text = spannedText.toString()
                try {
                    // The 'T' between date and time becomes a space before formatting with the
                    // store's date_format, and a missing date becomes an empty string; if there is
                    // no selected store or formatting throws, the catch falls back to
                    // Helper.ChangeDateToString.
                    _blogDates.text= Helper.exactDateFormat(NewSharedPreference.instance.selectedNewStore!!.date_format,(blog.date ?: "").replace("T"," ") )

                }catch (e:Exception){
                    _blogDates.text=Helper.ChangeDateToString((blog.date ?: "").replace("T"," "))
                }

                // Each bind sets a new listener, replacing the old one, so a recycled holder
                // always acts on its current blog.
                _rvRelatedBlog.setOnClickListener {
                    adapterClick.adapterClickBlog(
                        "blog",
                        blog.id.toString(),
                        blog.title!!.rendered.toString()
                    )
                    // A value other than 1 opens CustomerBlogDetailsActivity with the full post
                    // data, and 1 opens CustomerCustomBlogDetailsActivity with only the link. This
                    // chain of !! calls runs outside both try blocks.
                    if ((NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool) != 1) {
                        try {

                            val intent = Intent(
                                context,
                                CustomerBlogDetailsActivity::class.java
                            )
                            // The bundle is attached to the intent as "extra" and is also passed
                            // as the options argument of startActivity.
                            val bundle = Bundle()
                            bundle.putString("blogs", blog.link)
                            bundle.putString("type", "Blog")
                            bundle.putString("_blogId", blog.id.toString())
                            bundle.putString(
                                "categoryId",
                                blog.categories.toString()
                            );
                            bundle.putString(
                                "body",
                                blog.content!!.rendered.toString()
                            );
                            // The rendered title is sent under the "slug" key.
                            bundle.putString(
                                "slug",
                                blog.title!!.rendered.toString()
                            );
                            // When the "Image_src" preference equals "1", the featured image is
                            // sent; otherwise the large image is sent, and a null blog_images
                            // throws there and is caught below, so nothing opens.
                            if ((NewSharedPreference.instance.getString(
                                    "Image_src"
                                ) == "1")
                            ) {
                                bundle.putString(
                                    "image", blog.featured_image_src.toString()
                                );
                            } else {
                                bundle.putString(
                                    "image",
                                    blog.blog_images!!.large.toString()
                                );
                            }
                            bundle.putString("date", blog.date)
                            intent.putExtra("extra", bundle)
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(context, intent, bundle)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {

                            val intent = Intent(
                                context,
                                CustomerCustomBlogDetailsActivity::class.java
                            )
                            val bundle = Bundle()
                            bundle.putString("link", blog.link.toString())
                            intent.putExtra("extra", bundle)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Intent(intent) copies the intent with its flags and the "extra"
                            // bundle.
                            ContextCompat.startActivity(context, Intent(intent), bundle)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }


        }
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_related_blog_list, parent, false)
        return AppListViewHolder(inflatedView)
    }

    override fun getItemCount() = listBlogs.size

    /**
     * _idBlog starts as an empty string and updateAppList only assigns non-null strings, so the !!
     * holds.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val blog = listBlogs[position]
        holder.bind(
            blog, context = context, adapterClick = adapterClick, _idBlog!!
        )
    }
}
