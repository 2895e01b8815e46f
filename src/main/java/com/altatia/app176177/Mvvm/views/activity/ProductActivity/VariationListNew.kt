/*
 * Builds a single-choice list from the "option" extra and checks the current value when it is one
 * of the options. A tap writes the option into static state on CustomerProductDetailsActivity and
 * finishes; no result intent is returned.
 */
package com.altatia.app176177.Mvvm.views.activity.ProductActivity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.altatia.app176177.Mvvm.views.activity.NewVariationListActivity
import com.altatia.app176177.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.altatia.app176177.R

/**
 * The options of one variation attribute (extras "option", "_variationPosition", "_defaultValue",
 * "_heading"). Picking one records it for that row in CustomerProductDetailsActivity.map and as
 * _VariationValue, which the details screen applies when it resumes.
 */
class VariationListNew : NewVariationListActivity() {

    /**
     * Replaces the parent's option list; it is filled from the intent once super.onCreate has run.
     */
    override var option: ArrayList<String> = ArrayList()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a list, gives an empty list and so no rows.
        option = intent.getSerializableExtra("option") as? ArrayList<String> ?: ArrayList()
        // The row position arrives as text; missing or non-numeric text falls back to row 0.
        val position = intent.getStringExtra("_variationPosition")?.toIntOrNull() ?: 0
        findViewById<TextView>(R.id._variationListHeading).text = intent.getStringExtra("_heading")
        findViewById<RelativeLayout>(R.id._relativeVariationBack).setOnClickListener { finish() }

        val variationList = findViewById<ListView>(R.id._variationList)
        variationList.choiceMode = ListView.CHOICE_MODE_SINGLE
        variationList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, option)
        // indexOf gives -1 when the default is missing or not among the options, and then no row
        // is checked.
        val chosen = option.indexOf(intent.getStringExtra("_defaultValue"))
        if (chosen >= 0) {
            variationList.setItemChecked(chosen, true)
        }
        // index is the tapped row; for example, position 2 and a tap on "Red" set map[2] and
        // _VariationValue to "Red".
        variationList.setOnItemClickListener { _, _, index, _ ->
            CustomerProductDetailsActivity.map[position] = option[index]
            CustomerProductDetailsActivity._VariationValue = option[index]
            finish()
        }
    }
}
