/*
 * Lists a portal user's apps by name and passes a tapped app's credentials to the
 * PortalAppListClick callback. The list is replaced as a whole through updateAppList, after which
 * every row is rebound.
 */
package com.altatia.app176177.Mvvm.adapter.Portal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.altatia.app176177.Mvvm.presenter.PortalAppListClick
import com.altatia.app176177.R

/** The portal user's apps, one name a row; a tap hands the app's client id and secret on. */
class PortalAppListAdapter(
    var listApps: ArrayList<PortalAppListResponseModel.App>,
    var portalAppListClick: PortalAppListClick
) : RecyclerView.Adapter<PortalAppListAdapter.AppViewHolder>() {

    fun updateAppList(newList: List<PortalAppListResponseModel.App>) {
        // Clearing first means newList must not be listApps itself, or the list would end up
        // empty.
        listApps.clear()
        listApps.addAll(newList)
        notifyDataSetChanged()
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val _appName: TextView = view.findViewById(R.id._appName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_portal_app, parent, false))
    }

    override fun getItemCount(): Int = listApps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = listApps[position]
        holder._appName.text = app.app_name
        holder._appName.setOnClickListener {
            // A null client id, secret or name reaches the callback as an empty string, never as
            // null.
            portalAppListClick._portalAppListClickListner(app.client_id ?: "", app.client_secret ?: "", app.app_name ?: "")
        }
    }
}
