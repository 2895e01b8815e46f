/*
 * Binds blog posts into rows that carry both a list layout and a grid layout. It shows one of them
 * according to patterType and fills the image, title and date views of both. The image choice and
 * the date format come from the shared preferences and the selected store. A tap first reports the
 * post to the BlogClickInterface, then builds the arguments for one of two detail screens and
 * starts it.
 */
package com.altatia.app176177.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * Posts of a post type, as list rows (patterType "list") or grid cards (any other value). A tap
 * opens the post natively, or its link in the web view when post_settings.enable_web_view_interface_bool is 1.
 */
class CustomerBlogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var patterType: String,
    var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<CustomerBlogListAdapter.BlogListViewHolder>() {

    /** Appends; the caller notifies (or attaches the adapter) afterwards. */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        // listBlogs is the caller's ArrayList, so the caller's list grows as well.
        listBlogs.addAll(newBlogList)
    }

    fun removeAll() {
        listBlogs.clear()
        // Unlike the append, clearing notifies at once, so the rows disappear right away.
        notifyDataSetChanged()
    }

    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val _linearlist1: LinearLayout = itemView.findViewById(R.id._linearlist1)
        val _linearGrid: LinearLayout = itemView.findViewById(R.id._linearGrid)
        /**
         * Binding fills every view in these pairs alike, so switching patterType needs only the
         * visibility change in onBindViewHolder.
         */
        val images: List<ImageView> = listOf(itemView.findViewById(R.id.cBlogImage), itemView.findViewById(R.id.cBlogImage1))
        val names: List<TextView> = listOf(itemView.findViewById(R.id.cBlogName), itemView.findViewById(R.id.cBlogName1))
        val dates: List<TextView> = listOf(itemView.findViewById(R.id.cBlogDate), itemView.findViewById(R.id.cBlogDate1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        return BlogListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        )
    }

    override fun getItemCount(): Int = listBlogs.size

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        val blog = listBlogs[position]
        // Only the exact value "list" selects the list layout; any other value gets the grid.
        holder._linearlist1.visibility = if (patterType == "list") View.VISIBLE else View.GONE
        holder._linearGrid.visibility = if (patterType == "list") View.GONE else View.VISIBLE
        // The featured image is used when the "Image_src" preference is "1" or the post has no
        // blog_images; otherwise the large size from blog_images is used.
        val image = if (NewSharedPreference.getInstance().getString("Image_src") == "1" || blog.blog_images == null)
            blog.featured_image_src else blog.blog_images.large
        // The "T" between date and time becomes a space before formatting, and a null date becomes
        // empty text.
        val date = (blog.date ?: "").replace("T", " ")
        // Any exception from the store's date format, including having no selected store, falls
        // back to ChangeDateToString on the same text.
        val dateText = try {
            Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, date)
        } catch (e: Exception) {
            Helper.ChangeDateToString(date)
        }
        holder.images.forEach { it.loadImage(image) }
        holder.names.forEach { it.text = Html.fromHtml(blog.title?.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString() }
        holder.dates.forEach { it.text = dateText }
        // The image chosen above is passed on, so the details screen gets the same picture as the
        // row.
        holder.itemView.setOnClickListener { open(blog, image) }
    }

    private fun open(blog: BlogListResponseModel, image: String?) {
        // The title goes through toString, so a missing title is reported as the text "null".
        adapterClick.adapterClickBlog("blog", blog.id.toString(), blog.title?.rendered.toString())
        val bundle = Bundle()
        val intent: Intent
        // This needs a selected store whose theme, app settings and post settings are all present,
        // or it throws. The web view screen receives only the link.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
            intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
            bundle.putString("link", blog.link)
        } else {
            intent = Intent(context, CustomerBlogDetailsActivity::class.java)
            bundle.putString("blogs", blog.link)
            bundle.putString("type", "Blog")
            bundle.putString("_blogId", blog.id.toString())
            bundle.putString("body", blog.content?.rendered)
            // categories is sent in its toString form, not as a list.
            bundle.putString("categoryId", blog.categories.toString())
            bundle.putString("slug", blog.title?.rendered)
            bundle.putString("image", image)
            bundle.putString("date", blog.date)
        }
        intent.putExtra("extra", bundle)
        // NEW_TASK lets the start succeed when context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
