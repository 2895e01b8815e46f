/*
 * Shows one level of the blog category tree. It loads the whole tree through
 * CustomerBlogCategoryViewModel, finds the node whose term_id matches the "value" extra by a
 * depth-first search, and lists that node's children. Taps come back through _categoryClickMethod.
 * A tap either opens the post list for the tapped category or starts this same activity again one
 * level deeper, so every level is a separate activity on the back stack.
 */
package com.altatia.app176177.Mvvm.views.activity.BlogCategory

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * The sub-categories of the blog category whose term id comes as the "value" extra (its name as
 * "name"). A category without sub-categories opens its posts, one with them opens the next level.
 */
class NewCustomerBlogCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_blog_category_first_level)
        // The !! calls require a selected store with a theme before this screen opens; base_style
        // itself may be null, and the colour lookups then receive null.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        val heading = findViewById<TextView>(R.id._tootlbarHeading)
        heading.text = intent.getStringExtra("name")
        heading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id._customerBlogCategoryData)
        recycler.layoutManager = LinearLayoutManager(this)
        // For a "value" of "14", termId is 14; a missing or non-numeric extra gives null.
        val termId = intent.getStringExtra("value")?.toIntOrNull()
        val viewModel = ViewModelProvider(this)[CustomerBlogCategoryViewModel::class.java]
        // A fresh adapter is built on every emission, so a reload replaces the list rather than
        // adding to it. A null tree, an unmatched id and a node without children all show an empty
        // list.
        viewModel.customerCategoryRespnse.observe(this) {
            val adapter = CustomeBlogListCategoryFirstAdapter(arrayListOf(), this, this)
            adapter.updateAppList(find(it ?: emptyList(), termId)?.children ?: emptyList())
            recycler.adapter = adapter
        }
        // The load starts after the observer is attached, so its result is always delivered to the
        // list.
        viewModel.categoryLoadData()
    }

    /** The category with this term id anywhere in the tree. */
    private fun find(categories: List<CustomerCategoryResponseModel>, termId: Int?): CustomerCategoryResponseModel? {
        // Depth-first, parent before children: the first match in that order wins, so with a
        // repeated term id the earlier or higher node is returned.
        for (category in categories) {
            if (category.term_id == termId) return category
            find(category.children ?: emptyList(), termId)?.let { return it }
        }
        return null
    }

    /**
     * Receives taps from CustomeBlogListCategoryFirstAdapter, which is given this activity as its
     * CategoryClickMethod.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        // When position is 5, the tapped category's posts open through the "blogs" bundle. Any
        // other position opens another level, passing id, name, type and position on as strings.
        if (position == 5) {
            val intent = Intent(this, CustomerBlogListActivity::class.java)
            val b = Bundle()
            b.putString(Constants.SECTION_NAME, name)
            b.putString(Constants.SECTION_NAME_LABEL, name)
            // The category id travels as text, so 37 becomes "37"; STICKY is always false from
            // this screen.
            b.putString(Constants.CATEGORIES_ID, value.toString())
            b.putBoolean(Constants.STICKY, false)
            intent.putExtra("blogs", b)
            startActivity(intent)
        } else {
            val intent = Intent(this, NewCustomerBlogCategoryFirstLevel::class.java)
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", type.toString())
            intent.putExtra("position", position.toString())
            startActivity(intent)
        }
    }
}
