/*
 * Binds SearchHistoryFragment to its own layout and to ProductListScreen. The history is kept in
 * NewSharedPreference.searchArrayList: every read and write of history goes straight to that
 * preference, so a removal in the base class persists.
 */
package com.altatia.app176177.Mvvm.views.fragment

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.R

/** Product search (the product_search tab and CustomerProductSearchActivity): keywords open the product list. */
class CustomerProductSearchFragment :
    SearchHistoryFragment(R.layout.fragment_customer_product_search, ProductListScreen::class.java) {

    companion object {
        fun newInstance(): CustomerProductSearchFragment = CustomerProductSearchFragment()
    }

    override var history: ArrayList<String>
        get() = NewSharedPreference.getInstance().searchArrayList
        set(value) { NewSharedPreference.getInstance().searchArrayList = value }
}
