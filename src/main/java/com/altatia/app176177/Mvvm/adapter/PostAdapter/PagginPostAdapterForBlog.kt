/*
 * Shows paged blog posts in a RecyclerView. Paging hands items to onBindViewHolder, which passes
 * each non-null post to PostViewHolder.binds. binds fills two parallel sets of views, a list
 * container and a grid container, from the same post. Diff tells the adapter which rows are the
 * same post and whether their data changed, so only those rows are rebound. The image source and
 * date format are read from NewSharedPreference at bind time, so a change there shows on the next
 * bind.
 */
package com.altatia.app176177.Mvvm.adapter.PostAdapter

import android.text.Html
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
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Utils.Helper

import javax.inject.Inject

/**
 * Built by injection with no arguments; Diff is handed to PagingDataAdapter to compare successive
 * pages.
 */
public class PagginPostAdapterForBlog @Inject constructor() : PagingDataAdapter<BlogListResponseModel, PagginPostAdapterForBlog.PostViewHolder>(
    Diff()
) {
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem returns null for placeholders of pages not yet loaded; such a row is not bound
        // and keeps whatever it last showed.
        val post = getItem(position)
        if (post != null) holder.binds(post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params are applied.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return PostViewHolder(view)

    }

    /**
     * All views are looked up once when the row is created, so binds only sets values on a reused
     * row. Most views come in pairs (cBlogName and cBlogName1, and so on), and binds writes the
     * same value to both, so whichever container is visible shows it.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName: TextView = view.findViewById(R.id.cBlogName)
        var _linearlist1: LinearLayout = view.findViewById(R.id._linearlist1)
        var _linearGrid: LinearLayout = view.findViewById(R.id._linearGrid)
        var cBlogDate: TextView = view.findViewById(R.id.cBlogDate)
        var cBlogImage1: ImageView = view.findViewById(R.id.cBlogImage1)
        var cBlogImage: ImageView = view.findViewById(R.id.cBlogImage)
        var cBlogName1: TextView = view.findViewById(R.id.cBlogName1)
        var cBlogDate1: TextView = view.findViewById(R.id.cBlogDate1)
        var ll_mainlayout: LinearLayout = view.findViewById(R.id.ll_mainlayout)

        fun binds(post: BlogListResponseModel) {
            post.let { item ->


                var mGrids :String ="grid"

                if (mGrids.equals("list")) {
                    _linearlist1.setVisibility(View.VISIBLE)
                    _linearGrid.setVisibility(View.GONE)

                } else if (mGrids.equals("grid")) {
                    _linearlist1.setVisibility(View.GONE)
                    _linearGrid.setVisibility(View.VISIBLE)

                } else {
                    _linearlist1.setVisibility(View.GONE)
                    _linearGrid.setVisibility(View.VISIBLE)

                }
                // When the stored "Image_src" is "1", the featured image is used. Otherwise
                // blog_images.large is tried, and if blog_images is null the !! throws and the
                // catch falls back to featured_image_src.
                if (NewSharedPreference.getInstance()?.getString("Image_src")
                        .equals("1")
                ) {
                    cBlogImage.loadImage(item.featured_image_src )
                    cBlogImage1.loadImage(item.featured_image_src )

                } else {
                    try {
                        cBlogImage.loadImage(
                            item.blog_images!!.large
                        )
                        cBlogImage1.loadImage(
                            item.blog_images!!.large
                        )
                    } catch (e: java.lang.Exception) {
                        try {
                            cBlogImage.loadImage(
                                item.featured_image_src
                            )
                            cBlogImage1.loadImage(
                                item.featured_image_src
                            )
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }

                // For anything but an MP4 this runs after the choice above and replaces those
                // images: source_url when it is non-empty, else featured_image_src. A "video/mp4"
                // post keeps the image chosen above.
                try {
                    if (!item.mime_type.equals(
                            "video/mp4"
                        )
                    ) {
                        if (item.source_url.equals("")) {
                            cBlogImage.loadImage(
                                (item.featured_image_src
                            ))
                            cBlogImage1.loadImage(
                                (item.featured_image_src
                                ))
                        } else {
                            cBlogImage.loadImage(
                                (item.source_url
                            ))
                            cBlogImage1.loadImage(
                                (item.source_url
                                ))
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
                // The title's HTML is turned into plain text, so "Tom &amp; Jerry" shows as "Tom &
                // Jerry"; a null title makes !! throw, leaving both names empty.
                var postTitle = ""
                try {
                    postTitle = Html.fromHtml(item.title!!.rendered, 0).toString()
                } catch (e: Exception) {
                }
                cBlogName.text = postTitle
                cBlogName1.text = postTitle

                // The "T" between date and time in item.date becomes a space before formatting.
                // Without a selected store or its date_format, the catch uses
                // Helper.ChangeDateToString instead; a post with no date shows none.
                try {
                    cBlogDate.text =
                        Helper.exactDateFormat(
                            NewSharedPreference.getInstance()!!.selectedNewStore!!.date_format,
                            item.date!!.replace("T", " ")
                        )
                    cBlogDate1.text =
                        Helper.exactDateFormat(
                            NewSharedPreference.getInstance()!!.selectedNewStore!!.date_format,
                            item.date!!.replace("T", " ")
                        )

                } catch (e: java.lang.Exception) {
                    try {
                        cBlogDate.text = Helper.ChangeDateToString(item.date!!.replace("T", " "))
                        cBlogDate1.text = Helper.ChangeDateToString(item.date!!.replace("T", " "))
                    } catch (e: java.lang.Exception) {
                        cBlogDate.text = ""
                        cBlogDate1.text = ""
                    }
                }

            }
        }
    }

    /**
     * Rows count as the same item when their ids match.
     */
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        /**
         * Matching by id lets an edited post be treated as the same row, so it is updated in
         * place.
         */
        override fun areItemsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Relies on BlogListResponseModel's equals; when it reports a difference the row is
         * rebound.
         */
        override fun areContentsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            return oldItem == newItem
        }
    }


    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)


}
