/*
 * Colours the header from the theme, asks CustomerCategoryViewModel to load the categories, and
 * shows each emitted list in a new adapter. The fragment itself is the adapter's
 * CategoryClickMethod. A tap therefore comes back to _categoryClickMethod, which starts
 * ProductListScreen with the category's name and id in a bundle under Const.extra.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerCategoryViewModel
import com.altatia.app176177.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Const
import com.altatia.app176177.Utils.Helper

/**
 * The product_categories tab: the store's top-level product categories. A tap opens that
 * category's product list, which takes in its sub-categories' products.
 */
class CustomerProductCategoryFragment : Fragment(), CategoryClickMethod {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        // The store and theme must exist, or the !! throws. A null base_style still reaches
        // colorcodeverify as null colours.
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        view.findViewById<RelativeLayout>(R.id._relativeToolbar)
            .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        view.findViewById<TextView>(R.id._tootlbarHeading)
            .setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

        val recycler = view.findViewById<RecyclerView>(R.id._productCategoryData)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // Scoped to this fragment, so the view model outlives a recreated view. The observer is
        // bound to viewLifecycleOwner and is removed when the view is destroyed.
        val viewModel = ViewModelProvider(this).get(CustomerCategoryViewModel::class.java)
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner) {
            // Every emission builds a new adapter with this fragment as its click callback and
            // replaces the previous adapter.
            val adapter = CustomeProductListCategoryFirstAdapter(ArrayList(), requireContext(), this)
            adapter.updateAppList(it)
            recycler.adapter = adapter
        }
        // Called on each onCreateView, so the list is requested again each time the view is
        // rebuilt.
        viewModel.categoryLoadData()
        return view
    }

    /**
     * Only value, the category id, and name are used; type and position are ignored.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val extra = Bundle()
        extra.putString(Constants.TITLE, name)
        extra.putInt(Constants.CATEGORY_ID, value)
        // ProductListScreen reads Constants.TITLE and Constants.CATEGORY_ID from the bundle stored
        // under Const.extra.
        startActivity(Intent(requireActivity(), ProductListScreen::class.java).putExtra(Const.extra, extra))
    }
}
