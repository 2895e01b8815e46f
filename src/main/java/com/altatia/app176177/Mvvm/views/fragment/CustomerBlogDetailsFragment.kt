/*
 * Fills the post's views from the host's "extra" bundle at once. When the bundle has no slug but
 * does have a page_id, the post is also fetched through CustomPostViewModel and the views are
 * filled again from the reply; both paths go through show. Separately, a categoryId text starts a
 * BlogListViewModel request for up to 10 posts in those categories, shown in a horizontal row.
 * Both view models are scoped to this fragment and observed with the view lifecycle.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.BlogList.RelatedBLogListAdapter
import com.altatia.app176177.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.altatia.app176177.Mvvm.presenter.BlogClickInterface
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.utils.loadImage
import com.altatia.app176177.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.BlogListViewModel
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * A post shown natively from the host's "extra" bundle (slug = title, date, image, body, _blogId,
 * categoryId), with the posts of its categories below it. A bundle with only a page_id (a custom
 * post from the side menu) loads the post through CustomPostViewModel first.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface {
    /**
     * Assigned in onCreateView and read by show through !!, so show must not run before they are
     * set.
     */
    var _blogTitle: TextView? = null
    var _blogDate: TextView? = null
    var _blogBody: TextView? = null
    var _blogImage: ImageView? = null
    /**
     * Created only when the bundle lists categories; null otherwise.
     */
    var relatedAdapter: RelatedBLogListAdapter? = null

    companion object {
        fun newInstance(): Fragment = CustomerBlogDetailsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_blog_details, container, false)
        _blogTitle = view.findViewById(R.id._blogTitle)
        _blogDate = view.findViewById(R.id._blogDate)
        _blogBody = view.findViewById(R.id._blogBody)
        _blogImage = view.findViewById(R.id._blogImage)
        // The toolbar takes the store's header color; the !! require a selected store with a
        // theme.
        view.findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style?.header_primary_color))
        )
        // Back closes the whole host activity, not just this fragment.
        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }

        // A missing bundle becomes an empty one, so every key below reads as null.
        val b = requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        // Runs even for an empty bundle; show turns null values into empty text.
        show(b.getString("slug"), b.getString("date"), b.getString("image"), b.getString("body"))
        // The post is fetched only when the slug is missing; a bundle with both a slug and a
        // page_id shows its own fields.
        if (b.getString("slug") == null && b.getString("page_id") != null) {
            val customPostViewModel = ViewModelProvider(this)[CustomPostViewModel::class.java]
            // The reply's rendered title and content, its date and its featured image are shown
            // just as bundle fields are.
            customPostViewModel.customPostResponseModel.observe(viewLifecycleOwner) {
                show(it.title?.rendered, it.date, it.featured_image_src, it.content?.rendered)
            }
            customPostViewModel.fetCustomPostData(b.getString("page_id")!!)
        }

        // categoryId comes as a list's text, e.g. "[2, 3]"
        val categories = b.getString("categoryId")?.replace(Regex("[\\[\\] ]"), "") ?: ""
        // For example, "[2, 3]" becomes "2,3". A missing key gives "", and a list saved as null
        // gives "null"; both skip the related row.
        if (categories.isNotEmpty() && categories != "null") {
            val recycler = view.findViewById<RecyclerView>(R.id._rvRelatedBlogs)
            recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            relatedAdapter = RelatedBLogListAdapter(ArrayList(), requireContext(), "list", this)
            recycler.adapter = relatedAdapter
            val blogListViewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
            blogListViewModel.blogListResponseModel.observe(viewLifecycleOwner) {
                // A null reply becomes an empty list; the current _blogId, or "" when it is
                // absent, is passed along with the list.
                relatedAdapter!!.updateAppList(it ?: emptyList<BlogListResponseModel>(), b.getString("_blogId") ?: "")
                relatedAdapter!!.notifyDataSetChanged()
            }
            // For example, "categories=2,3&per_page=10".
            blogListViewModel.fetchBlogList("categories=$categories&per_page=10")
        }
        return view
    }

    private fun show(title: String?, date: String?, image: String?, body: String?) {
        // The title is rendered from HTML and flattened to plain text, so entities show as their
        // characters.
        _blogTitle!!.text = Html.fromHtml(title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // A "T" between the date and the time becomes a space before formatting.
        val plainDate = (date ?: "").replace("T", " ")
        // The store's date format is tried first; any exception, such as from an unparsable or
        // empty date, falls back to Helper.ChangeDateToString.
        _blogDate!!.text = try {
            Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format, plainDate)
        } catch (e: Exception) {
            Helper.ChangeDateToString(plainDate)
        }
        // A missing or empty image leaves the view as it is, so a second show call keeps an image
        // loaded earlier.
        if (!image.isNullOrEmpty()) _blogImage!!.loadImage(image)
        // Unlike the title, the body keeps its HTML formatting as styled text.
        _blogBody!!.text = Html.fromHtml(body ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    /** The related rows open the post themselves. */
    override fun adapterClickBlog(value: String, id: String, title: String) {
    }
}
