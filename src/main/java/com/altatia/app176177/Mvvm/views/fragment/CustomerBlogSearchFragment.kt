/*
 * Gives the blog search screen its stored keyword history. The base class receives the layout and
 * the blog list screen to open.
 */
package com.altatia.app176177.Mvvm.views.fragment

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.altatia.app176177.R

/** Blog search (the post_search tab and CustomerBlogSearchActivity): keywords open the blog list. */
class CustomerBlogSearchFragment :
    SearchHistoryFragment(R.layout.fragment_customer_blog_search, CustomerBlogListActivity::class.java) {

    /**
     * Each get reads the saved list again and each set writes the whole list back, so the fragment
     * keeps no copy of its own.
     */
    override var history: ArrayList<String>
        get() = NewSharedPreference.getInstance().getSearchBlogArrayList()
        set(value) { NewSharedPreference.getInstance().setSearchBlogArrayList(value) }
}
