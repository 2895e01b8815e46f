/*
 * Lists the saved search keywords and forwards taps to two callbacks, one for searching and one
 * for removal. The adapter never changes keywords itself, so the list changes only when the caller
 * edits it and notifies the adapter.
 */
package com.altatia.app176177.Mvvm.adapter.Search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.presenter.RemoveSearchItemClick
import com.altatia.app176177.Mvvm.presenter.SearchItemClick
import com.altatia.app176177.R

/** Search history: a tap searches the keyword again ("1"), the cross removes it. */
class CustomerSearchAdapter(
    var keywords: ArrayList<String>,
    var searchItemClick: SearchItemClick,
    var removeSearchItemClick: RemoveSearchItemClick
) : RecyclerView.Adapter<CustomerSearchAdapter.SearchViewHolder>() {

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _searchText: TextView = view.findViewById(R.id._searchText)
        val _searchRemove: ImageView = view.findViewById(R.id._searchRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.infulate_search_history, parent, false)
        )
    }

    override fun getItemCount(): Int = keywords.size

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val keyword = keywords[position]
        holder._searchText.text = keyword
        // Both listeners capture the keyword text, not the position, so a tap reports the word
        // shown on this row. With duplicate keywords, the callbacks cannot tell those rows apart.
        holder.itemView.setOnClickListener { searchItemClick.searchClick("1", keyword) }
        holder._searchRemove.setOnClickListener { removeSearchItemClick.remove(keyword) }
    }
}
