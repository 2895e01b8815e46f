/*
 * Base for search screens. The subclass supplies the layout, the list activity to open and where
 * the history is stored. onCreateView wires the views, the back button and the keyboard's search
 * action. onResume rebuilds the history list every time, so keywords the list screen added appear
 * when the user returns. The adapter calls back into searchClick to search again and into remove
 * to drop a keyword.
 */
package com.altatia.app176177.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.altatia.app176177.Mvvm.adapter.Search.CustomerSearchAdapter
import com.altatia.app176177.Mvvm.presenter.RemoveSearchItemClick
import com.altatia.app176177.Mvvm.presenter.SearchItemClick
import com.altatia.app176177.Mvvm.utils.Constants
import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R
import com.altatia.app176177.Utils.Helper

/**
 * A search screen: a keyword opens listScreen with the "extra" bundle {TITLE, searchKeyBoard}; that
 * list stores the keyword in the history that is shown here, where a keyword can be searched again
 * or removed.
 */
abstract class SearchHistoryFragment(private val layout: Int, private val listScreen: Class<*>) : Fragment(),
    SearchItemClick, RemoveSearchItemClick {
    /**
     * Set in onCreateView; the later !! uses assume the view has been created.
     */
    var searchEdittext: EditText? = null
    var history_recycler: RecyclerView? = null

    /** The keywords searched before, as the list screen keeps them. */
    abstract var history: ArrayList<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layout, container, false)
        searchEdittext = view.findViewById(R.id.searchEdittext)
        history_recycler = view.findViewById(R.id.history_recycler)
        history_recycler!!.layoutManager = LinearLayoutManager(requireContext())
        val relateBack = view.findViewById<RelativeLayout>(R.id.relateBack)
        // Only the stand-alone screen (extra {iv_back: "yes"}) has a back button; the tab has none.
        if (requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes") {
            relateBack.visibility = View.VISIBLE
            relateBack.setOnClickListener { requireActivity().finish() }
        } else {
            relateBack.visibility = View.GONE
        }
        view.findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style?.header_primary_color))
        )
        // Only the IME search action is handled. Returning true consumes it, and false leaves
        // other actions to their default handling.
        searchEdittext!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard path passes "1", the only value searchClick accepts.
                searchClick("1", searchEdittext!!.text.toString())
                true
            } else {
                false
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        showHistory()
    }

    private fun showHistory() {
        // A new adapter is built from history as it is at that moment, with this fragment as both
        // click callbacks.
        history_recycler!!.adapter = CustomerSearchAdapter(history, this, this)
    }

    override fun searchClick(value_: String, text: String) {
        // Any other value, or text that is blank after trimming, does nothing. "  shoes " is sent
        // as "shoes" for both the title and the search key.
        if (value_ != "1" || text.trim().isEmpty()) return
        Helper.closeKeyboard(requireActivity())
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, text.trim())
        bundle.putString(Constants.searchKeyBoard, text.trim())
        startActivity(Intent(requireActivity(), listScreen).putExtra("extra", bundle))
    }

    override fun remove(any: String) {
        // ArrayList.remove drops only the first equal keyword. The list is assigned back through
        // the setter so the subclass stores it, and then the list is rebuilt.
        history = history.apply { remove(any) }
        showHistory()
    }
}
