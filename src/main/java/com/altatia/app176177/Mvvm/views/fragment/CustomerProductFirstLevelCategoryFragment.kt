/*
 * Inflates the category layout and rebuilds the category list from a JSON string kept in shared
 * preferences, decoded with Gson into an array of response models. Any parse failure leaves the
 * list empty. The list is then scanned for entries whose term_id equals 18, and their children are
 * logged; the view built here gets no data bound to it.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.altatia.app176177.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import com.altatia.app176177.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.viewmodel.CustomerCategoryViewModel
import com.altatia.app176177.R

class CustomerProductFirstLevelCategoryFragment : Fragment() {
    companion object {
        /**
         * Returns a new instance with no arguments bundle, so the fragment relies only on stored
         * preferences for its data.
         */
        fun newInstance(): Fragment = CustomerProductFirstLevelCategoryFragment()

    }

    var mFragment: Fragment? = null

    /**
     * Assigned only in onCreateView, so reading it before the first view creation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? = null

    private var viewModel: CustomerCategoryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view=inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        val response = NewSharedPreference.getInstance().getString("productCategoryResponse")
        // If nothing is stored, fromJson returns null and the list is empty; otherwise the lateinit
        // list is reassigned on each view creation.
        try {
            // The !! turns a null parse result into an exception, which the catch below converts
            // to an empty list.
            customerCategoryResponseModel = Gson().fromJson(response, Array<CustomerCategoryResponseModel>::class.java)!!.toList()
        } catch (e: Exception) {
            customerCategoryResponseModel = ArrayList()
        }

        for (i in 0 until customerCategoryResponseModel.size) {
            // A null term_id makes !! throw here, outside the try, so it is not caught.
            if (customerCategoryResponseModel[i].term_id!! == 18) {
                Log.e("childeresn", "${customerCategoryResponseModel[i].children}")
            }
        }
        return view
    }

}
