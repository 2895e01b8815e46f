/*
 * Shows a list of blog posts, each row with an image, a plain-text title and a formatted date, and
 * opens a detail screen when a row's image is tapped. The adapter works directly on the list it is
 * given: new posts are appended to the end, and clearing empties it and redraws the rows. A
 * shared-preference flag picks which image field to use for both the row and the detail screen. A
 * tap first reports to the click interface, then starts either a web-view screen or a native
 * detail screen, depending on the selected store's post settings.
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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.getProgressDrawable
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * The list passed in is the same object the adapter appends to and clears, so the caller's
 * reference sees every change.
 */
class CustomerRelatedBlogListAdapter(var listBlogs: ArrayList<BlogListResponseModel>, var context: Context, var adapterClick: BlogClickInterface) : RecyclerView.Adapter<CustomerRelatedBlogListAdapter.BlogListViewHolder>(){

    /**
     * Nothing is notified here, so the appended rows appear only after the caller tells the
     * adapter its data changed.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        listBlogs.addAll(newBlogList)
    }

    internal var mImage: String? = ""

    class BlogListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)
        var progressdrawable = itemView.context.getProgressDrawable()

        fun bind(blogListItem: BlogListResponseModel, context: Context) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached, because RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list,parent,false)
        return BlogListViewHolder(view)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        holder.bind(listBlogs[position], context)
         // When "Image_src" is exactly "1", the featured image URL is used. Any other or missing
         // value uses the large size from blog_images, and binding throws if blog_images is null.
         if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
             holder.blogImage.loadImage(listBlogs[position].featured_image_src)
         }else{
             holder.blogImage.loadImage(listBlogs[position].blog_images!!.large)
         }
         // The rendered title is HTML; converting it and then taking the plain string turns
         // entities into characters and drops any markup.
         val source = Html.fromHtml(listBlogs[position].title!!.rendered)
         holder.blogName.text = source.toString()
        try {
            // The "T" between date and time is replaced with a space before formatting. Any
            // failure here, such as no selected store or an unparseable date, falls back to the
            // default conversion, and a post with no date shows none.
            holder.blogDate.text = Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format, listBlogs[position].date!!.replace("T", " "))
        }catch (e:Exception){
            // The fallback uses the default conversion with the same "T" replacement.
            try {
                holder.blogDate.text = Helper.ChangeDateToString(listBlogs[position].date!!.replace("T", " "))
            }catch (e:Exception){
                holder.blogDate.text = ""
            }
        }



        // The listener captures the position as it was when this row was bound.
        holder.blogImage.setOnClickListener {
            // The click is reported before any screen opens, with the post id and rendered title
            // as strings.
            adapterClick.adapterClickBlog("blog", listBlogs[position].id.toString(), listBlogs[position].title!!.rendered.toString())
            // A flag of exactly 1 opens the web-view screen with only the post link. Any other
            // value, or no store or post settings, opens the native screen with the full content,
            // categories, image and date.
            var webView = false
            try {
                webView = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1
            }catch (e:Exception){
            }
            if (webView) {
                try {
                    val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", listBlogs[position].link.toString())
                    // The same bundle is stored under "extra" and is also passed as the start
                    // options.
                    intent.putExtra("extra", bundle);
                    // A new-task flag lets the screen start even when the adapter's context is not
                    // an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, Intent(intent), bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("blogs",listBlogs[position].link)
                    bundle.putString("type","Blog")
                    bundle.putString("body", listBlogs[position].content!!.rendered.toString())
                    // The category list is sent as its string form, not as separate ids.
                    bundle.putString("categoryId", listBlogs[position].categories.toString())
                    bundle.putString("slug", listBlogs[position].title!!.rendered.toString())
                    // The same image-source flag as the row decides which image the detail screen
                    // gets.
                    if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
                        bundle.putString("image", listBlogs[position].featured_image_src.toString())
                    }else{
                        bundle.putString("image", listBlogs[position].blog_images!!.large.toString())
                    }
                    bundle.putString("date",listBlogs[position].date)
                    intent.putExtra("extra", bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, intent, bundle)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    fun removeAll(){
        listBlogs.clear()
        // Every row is redrawn, because the whole list is emptied at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return listBlogs.size
    }
}
