/*
 * Shows the load state of a paged list as a single row: a spinner while loading, and an error
 * message with a retry button after a failure. The paging library decides when this row exists;
 * this adapter only maps the state onto the views.
 */
package com.altatia.app176177.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.R

/**
 * Header/footer row of a paged list: a spinner while a page loads, the error and a retry button
 * when it fails. The button calls retry.
 */
class LoaderStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoaderStateAdapter.LoaderViewHolder>() {

    class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val errorMsg: TextView = view.findViewById(R.id.errorMsg)
        val retryButton: Button = view.findViewById(R.id.retryButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        val holder = LoaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false)
        )
        // The retry listener is set once per holder, since retry never changes across binds.
        holder.retryButton.setOnClickListener { retry() }
        return holder
    }

    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        // Each bind sets all three visibilities, so a recycled row never keeps views from its
        // previous state. NotLoading hides everything.
        holder.progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        val failed = loadState is LoadState.Error
        holder.errorMsg.visibility = if (failed) View.VISIBLE else View.GONE
        holder.retryButton.visibility = if (failed) View.VISIBLE else View.GONE
        if (loadState is LoadState.Error) {
            // A null localizedMessage leaves the message text empty.
            holder.errorMsg.text = loadState.error.localizedMessage
        }
    }
}
