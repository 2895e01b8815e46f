/*
 * Shows a paged list of blog posts, each bound into one row that holds both a list block and a
 * grid block. PagingDataAdapter hands each non-null item from getItem to PostViewHolder.binds, and
 * Diff decides which rows changed between pages. binds reads shared preferences on every call to
 * choose the visible block, the image source, the title's text direction and the date format, then
 * fills both blocks with the same data. Taps on the row or on the image go to static handlers on
 * CustomerPostTypeFregment, picked by the selected store's web-view setting at tap time.
 */
package com.altatia.app176177.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.altatia.app176177.R
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.fragment.CustomerPostTypeFregment
import com.altatia.app176177.Utils.Helper
import javax.inject.Inject

class PagginPostAdapter @Inject constructor(
) : PagingDataAdapter<BlogListResponseModel, PagginPostAdapter.PostViewHolder>(Diff()) {
    override fun onBindViewHolder(holder: PagginPostAdapter.PostViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and such a row keeps
        // whatever its recycled views last showed.
        val post = getItem(position)
        if (post != null) {
            holder.binds(post)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PagginPostAdapter.PostViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list, parent, false))
    }
    //Diff call back class
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(
            oldItem: BlogListResponseModel, newItem: BlogListResponseModel
        ): Boolean {
            // Items are matched by id, so two posts with the same title stay two items.
            return oldItem.id == newItem.id
        }
        /**
         * Relies on BlogListResponseModel's equals: without a field-by-field equals, every object
         * from a new page would count as changed and be rebound.
         */
        override fun areContentsTheSame(
            oldItem: BlogListResponseModel, newItem: BlogListResponseModel
        ): Boolean {
            return oldItem == newItem
        }
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    /**
     * The views come in pairs, such as cBlogName and cBlogName1, and binds writes the same value
     * to both members of a pair.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName = view.findViewById<TextView>(R.id.cBlogName)
        var _linearlist1 = view.findViewById<LinearLayout>(R.id._linearlist1)
        var _linearGrid = view.findViewById<LinearLayout>(R.id._linearGrid)
        var cBlogDate = view.findViewById<TextView>(R.id.cBlogDate)
        var cBlogImage1 = view.findViewById<ImageView>(R.id.cBlogImage1)
        var cBlogImage = view.findViewById<ImageView>(R.id.cBlogImage)
        var cBlogName1 = view.findViewById<TextView>(R.id.cBlogName1)
        var cBlogDate1 = view.findViewById<TextView>(R.id.cBlogDate1)
        var ll_mainlayout = view.findViewById<LinearLayout>(R.id.ll_mainlayout)

        fun binds(post: BlogListResponseModel) {
            // Defaults to grid and keeps that default if the read throws; null or any value other
            // than "list" also shows the grid.
            var pattern: String? = "grid"
            try {
                pattern = NewSharedPreference.getInstance().getString(Constants.patterType)
            } catch (e: Exception) {
            }

            if (pattern.equals("list")) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if (pattern.equals("grid")) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }

            // With "Image_src" set to "1" the featured image is used directly; otherwise
            // blog_images.large is tried first, and a null blog_images throws at !! and falls back
            // to featured_image_src.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1")
            {
                cBlogImage.loadImage( post.featured_image_src)
                cBlogImage1.loadImage( post.featured_image_src)
            }
            else
            {
                try
                {
                    cBlogImage.loadImage(post.blog_images!!.large)
                    cBlogImage1.loadImage(post.blog_images!!.large)
                }
                catch (e: Exception)
                {

                    try
                    {

                        cBlogImage.loadImage(post.featured_image_src)
                        cBlogImage1.loadImage(post.featured_image_src)
                    }
                    catch (e: Exception)
                    {
                    }
                }
            }
            // Runs after the step above and overrides it for every post whose mime_type is not
            // video/mp4: an empty source_url loads featured_image_src, while any other source_url,
            // null included, is loaded as is. Only mp4 posts keep the image chosen above.
            try {
                if (post.mime_type != "video/mp4")
                {
                    if (post.source_url == "" )
                    {
                        cBlogImage.loadImage(post.featured_image_src)
                        cBlogImage1.loadImage(post.featured_image_src)
                    }
                    else
                    {
                        cBlogImage.loadImage(post.source_url)
                        cBlogImage1.loadImage(post.source_url)
                    }
                }
            } catch (e: Exception)
            {

            }
            // Stays empty if title is null or parsing throws; fromHtml with flag 0 strips tags and
            // decodes entities, so "Tom &amp; Jerry" shows as "Tom & Jerry".
            var blogTitle = ""
            try
            {
                blogTitle = Html.fromHtml(post.title!!.rendered, 0).toString()
            } catch (e: Exception)
            {

            }
            try
            {
                // Keeps only the part before "-", so "ar-SA" becomes "ar". For a code with no "-",
                // such as "fa", langCode is reassigned before direction[1] throws, so it still
                // ends up as "fa".
                var langCode: String? = null
                try
                {
                    langCode = NewSharedPreference.getInstance().getString(Constants.languageCode)
                    val direction = langCode!!.split("-")
                    langCode = direction[0]
                    val countryCode = direction[1]
                }
                catch (e: Exception)
                {

                }

                // A null langCode throws here and lands in the outer catch, which sets
                // left-to-right direction but leaves gravity as the recycled view had it.
                if (langCode!! == "ar" || langCode == "fa" || langCode == "iw")
                {
                    cBlogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName1.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName.gravity = Gravity.RIGHT
                    cBlogName1.gravity = Gravity.RIGHT
                }
                else
                {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.gravity = Gravity.LEFT
                    cBlogName.gravity = Gravity.LEFT
                }
            } catch (e: Exception)
            {
                try
                {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception)
                {

                }

            }
            // Set after the direction step so the title is laid out with the direction just
            // chosen; a failed title parse shows an empty name.
            cBlogName.text = blogTitle
            cBlogName1.text = blogTitle

            try
            {
                // The "T" between the date and time parts is replaced by a space before
                // formatting. If the store or its date_format is missing, the catch uses
                // ChangeDateToString; a post with no date shows none.
                cBlogDate.text = Helper.exactDateFormat( NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format, post.date!!.replace("T"," ") )
                cBlogDate1.text = Helper.exactDateFormat( NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format, post.date!!.replace("T"," ") )
            } catch (e: Exception)
            {
                try
                {
                    // ChangeDateToString takes only the date string, with no store format.
                    cBlogDate.text = Helper.ChangeDateToString(post.date!!.replace("T"," "))
                    cBlogDate1.text = Helper.ChangeDateToString(post.date!!.replace("T"," "))
                } catch (e: Exception)
                {
                    // Both fields are cleared because rows are recycled; otherwise the previous
                    // post's date would stay on screen.
                    cBlogDate.text = ""
                    cBlogDate1.text = ""
                }
            }



            // Listeners are replaced on each bind, so each one captures the current post. The
            // store setting is read when the tap happens: a value of 1 opens the link in a web
            // view, and any other value opens the native post screen.
            ll_mainlayout.setOnClickListener {

                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1)
                {
                    try
                    {
                        // Mirrors the image choice above but without the featured-image fallback,
                        // so a null blog_images leaves imageURl empty.
                        var imageURl = ""
                        try
                        {
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1")
                            {
                                imageURl = "${post.featured_image_src}"
                            }
                            else
                            {
                                imageURl = "${post.blog_images!!.large}"
                            }
                        }
                        catch (e: Exception)
                        {

                        }

                    // Every argument goes through a string template, so a null link, id,
                    // categories or date arrives as "null"; a null content or title throws, and
                    // the tap only prints the stack trace.
                    CustomerPostTypeFregment._clickNormalPost(
                            "${post.link}",
                            "Blog",
                            "${post.id}",
                            "${post.content!!.rendered}",
                            "${post.categories}",
                            "${post.title!!.rendered}",
                            imageURl,
                            "${post.date}"
                    )
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
                }
                else
                {
                    CustomerPostTypeFregment._clickPostWebViews("${post.link}")
                }
            }

            // Repeats the row's tap handling for the image, except that the web-view call is also
            // wrapped in try.
            cBlogImage.setOnClickListener {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 1)
                {
                    try
                    {
                        var imageURl = ""
                        try
                        {
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1")
                            {
                                imageURl = "${post.featured_image_src}"
                            }
                            else
                            {
                                imageURl = "${post.blog_images!!.large}"
                            }
                        }
                        catch (e: Exception)
                        {

                        }

                        CustomerPostTypeFregment._clickNormalPost(
                                "${post.link}",
                                "Blog",
                                "${post.id}",
                                "${post.content!!.rendered}",
                                "${post.categories}",
                                "${post.title!!.rendered}",
                                imageURl,
                                "${post.date}"
                        )
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
                else
                {
                    try
                    {
                        CustomerPostTypeFregment._clickPostWebViews("${post.link}")
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }
    }}
