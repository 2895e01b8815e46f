/*
 * Lists the passed options and records each tap in an insertion-ordered set that toggles: a first
 * tap adds an option, a second removes it. In single mode the first tap ends the screen at once;
 * in multiple mode the done button does. done returns the set joined by ", " with RESULT_OK.
 * Leaving by back or the toolbar returns no result.
 */
package com.altatia.app176177.Mvvm.views.activity.Checkout

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import com.altatia.app176177.Mvvm.utils.NewSharedPreference
import com.altatia.app176177.R

/**
 * Picks the value of a checkout field that has options ("extra" {title, options, multiple}); the chosen
 * options come back as "value", joined by ", ".
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity() {
    var adapter: CustomerAdditionalFieldsAdapter? = null
    /**
     * Keeps options in tap order without duplicates; tapping A, B, A, C yields "B, C".
     */
    private val chosen = LinkedHashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        // A missing bundle is treated as empty: no title, no options and single choice.
        val extra = intent.getBundleExtra("extra") ?: Bundle()
        val multiple = extra.getBoolean("multiple")
        findViewById<TextView>(R.id._tootlbarHeading).text = extra.getString("title")
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }
        // If the store's font file is missing, or no store is selected, the asset lookup throws
        // and the default typeface is used.
        val font = try {
            Typeface.createFromAsset(assets, "fonts/" + NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_font_name + ".ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        val list = findViewById<ListView>(R.id.fieldList)
        adapter = CustomerAdditionalFieldsAdapter(this, font, extra.getStringArrayList("options") ?: ArrayList())
        list.adapter = adapter
        // Multiple-choice mode is set even for single choice; the result comes from chosen, not
        // from the list's checked state.
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.setOnItemClickListener { parent, _, position, _ ->
            val option = parent.getItemAtPosition(position) as String
            if (!chosen.remove(option)) chosen.add(option)
            if (!multiple) done()
        }
        // The search listener gets the list itself, so filtering works on what the list shows.
        findViewById<SearchView>(R.id.fieldSearch).setOnQueryTextListener(CustomerAdditionalFieldsSearchListener(this, list))
        findViewById<Button>(R.id.fieldDone).setOnClickListener { done() }
    }

    private fun done() {
        // RESULT_OK is returned even when nothing is chosen; "value" is then an empty string.
        setResult(Activity.RESULT_OK, Intent().putExtra("value", chosen.joinToString(", ")))
        finish()
    }
}
