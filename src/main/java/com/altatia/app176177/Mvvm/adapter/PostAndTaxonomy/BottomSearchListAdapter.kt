/*
 * Shows a list of BottomSearchListData entries as single text rows in a RecyclerView, each
 * inflated from the same vertical category layout. The adapter owns listResults, counts rows from
 * it and hands each entry to its view holder, which decodes the HTML title into plain text. Rows
 * built here get no click listener, and the arrow image in the layout is hidden on every bind.
 */
package com.altatia.app176177.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.BottomSearchListData
import com.altatia.app176177.Mvvm.presenter.CategoryClickMethod
import com.altatia.app176177.R

import java.util.ArrayList

class BottomSearchListAdapter(
    var listResults: ArrayList<BottomSearchListData>,
    var context: Context,
    var categoryClickMethod : CategoryClickMethod
) :
    RecyclerView.Adapter<BottomSearchListAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Appends after the existing rows in the same list that getItemCount and onBindViewHolder
     * read; it calls no notify method itself.
     */
    fun updateAppList(newAppList: List<BottomSearchListData>) {
        listResults.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        )
    }

    override fun getItemCount(): Int {

        return listResults.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Holders are reused across positions, so the arrow is hidden again on each bind rather
        // than once at creation.
        holder._dataItemArrow.visibility=View.GONE

        holder.bind(listResults[position])
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {




        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)


        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)

        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)


        fun bind(result: BottomSearchListData) {

            // Every branch below assigns this, so the label set at the end always replaces
            // whatever text a recycled row showed before.
            var title: Any = ""

            try {
                // A null title throws here and the catch leaves the label empty.
                if(result.title!!.toString().isNotEmpty()) {
                    // Strips markup and decodes entities, e.g. "Soup &amp; Bread" becomes "Soup &
                    // Bread".
                    title = Html.fromHtml(result.title.toString()).toString()
                } else {
                    title = ""
                }

            } catch (e: java.lang.Exception) {
                title = ""
            }

            _menuItemName.text = title.toString()
        }
    }




}
