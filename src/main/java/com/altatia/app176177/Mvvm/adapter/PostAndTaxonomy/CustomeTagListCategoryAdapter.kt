/*
 * Lists taxonomy categories as text rows that open PostTypeActivity for the tapped category. The
 * adapter owns listCategories and passes each entry with its context to the view holder. The
 * holder labels the row from the category's name, falling back to its rendered title, and sets a
 * click listener on the row's parent layout. A tap writes a shared preference flag, then starts
 * the activity with the category's id and name in a Bundle stored under the "extra" key.
 */
package com.altatia.app176177.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.Mvvm.views.activity.PostType.PostTypeActivity
import com.altatia.app176177.R

import java.util.ArrayList

class CustomeTagListCategoryAdapter(
    var listCategories: ArrayList<CategoriesTaxonomy>,
    var context: Context,
    var categoryClickMethod : CategoryClickMethod
) :
    RecyclerView.Adapter<CustomeTagListCategoryAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Adds the new categories after the existing ones; the adapter is not notified here.
     */
    fun updateAppList(newAppList: List<CategoriesTaxonomy>) {
        listCategories.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        )
    }

    override fun getItemCount(): Int {

        return listCategories.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder._dataItemArrow.visibility=View.GONE
        holder.bind(listCategories[position],context)
    }
     class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var categoryTaxonomy: List<CategoriesTaxonomy>

        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)


        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
         var parentLayout = view.findViewById<RelativeLayout>(R.id.parentLayout)

         var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(category: CategoriesTaxonomy,context: Context) {

            var title: Any = ""

            try {
                // A null name becomes the text "null" here, which is not empty, so only an empty
                // name falls through to the rendered title.
                if(category.name.toString().isNotEmpty()) {
                    title = Html.fromHtml(category.name.toString()).toString()
                } else {
                    title = Html.fromHtml(category.title?.rendered.toString()).toString()
                }

            } catch (e: java.lang.Exception) {
                // Uses the same fallback as the else branch; an exception thrown here is not
                // caught and leaves bind.
                title = Html.fromHtml(category.title?.rendered.toString()).toString()
            }

            // click to handle actions
            parentLayout.setOnClickListener(View.OnClickListener { view ->
                val intent = Intent(context, PostTypeActivity::class.java)
                // If filling the bundle fails, the error is dropped and the activity still starts,
                // possibly without some extras.
                try {
                    val extras = Bundle()
                    // Stored in the shared preferences singleton before startActivity runs, so the
                    // value is already in place when the next screen launches.
                    NewSharedPreference.getInstance().putString("FromBottom","0")
                    extras.putString(Constants.ID, category.id.toString())
                    extras.putString(Constants.CATEGORY_NAME, category.name.toString())
                    intent.putExtra("extra", extras)
                } catch (e: Exception) {
                }
                context.startActivity(intent)

            })

            _menuItemName.text = title.toString()
        }
    }




}
