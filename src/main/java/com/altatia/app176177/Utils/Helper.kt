/*
 * Stateless helpers that screens call for formatting and input. Both date helpers parse one fixed
 * server timestamp form in Locale.US and format it in the device locale. The colour and date
 * helpers turn loose store settings into strings that Color.parseColor and SimpleDateFormat
 * accept.
 */
package com.altatia.app176177.Utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Locale

object Helper {
    /** WordPress (PHP) date format letters and their SimpleDateFormat patterns. */
    private val phpDateLetters = mapOf(
        'd' to "dd", 'j' to "d", 'D' to "EEE", 'l' to "EEEE", 'm' to "MM", 'n' to "M", 'M' to "MMM",
        'F' to "MMMM", 'y' to "yy", 'Y' to "yyyy", 'a' to "a", 'A' to "a", 'g' to "h", 'G' to "H",
        'h' to "hh", 'H' to "HH", 'i' to "mm", 's' to "ss"
    )

    /** A colour Color.parseColor reads: "#" added where missing, "#RGB" written out as "#RRGGBB", none as black. */
    fun colorcodeverify(color: String?): String {
        if (color.isNullOrBlank()) return "#000000"
        val hex = color.trim().removePrefix("#")
        // Only three-digit codes are doubled, so "f0a" becomes "#ff00aa"; a code of any other
        // length, such as "3064F9", only gains the "#".
        return "#" + if (hex.length == 3) hex.map { "$it$it" }.joinToString("") else hex
    }

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, NetworkInfo is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Formats a "yyyy-MM-dd HH:mm:ss" date with the store's WordPress date format. */
    fun exactDateFormat(format: String?, date: String): String {
        // pattern collects SimpleDateFormat letters. text collects literal characters until the
        // next mapped letter, when quoteText wraps them in single quotes and doubles any quote
        // inside.
        val pattern = StringBuilder()
        val text = StringBuilder()
        fun quoteText() {
            if (text.isNotEmpty()) pattern.append('\'').append(text.toString().replace("'", "''")).append('\'')
            text.clear()
        }
        var i = 0
        // format must not be null. For example, "j M, Y" builds the pattern d' 'MMM', 'yyyy.
        while (i < format!!.length) {
            val c = format[i]
            when {
                // A backslash makes the next character literal. A trailing backslash falls through
                // and is kept as text.
                c == '\\' && i + 1 < format.length -> text.append(format[++i])
                c in phpDateLetters -> { quoteText(); pattern.append(phpDateLetters[c]) }
                // Letters with no mapping are dropped; left unquoted, SimpleDateFormat would read
                // them as pattern letters.
                !c.isLetter() -> text.append(c)
            }
            i++
        }
        quoteText()
        // A date that does not parse throws here, while ChangeDateToString catches the failure and
        // returns its input.
        return SimpleDateFormat(pattern.toString(), Locale.getDefault()).format(parseDate(date))
    }

    /** Formats a "yyyy-MM-dd HH:mm:ss" date as, for example, "05 Mar 2024"; other text stays as it is. */
    fun ChangeDateToString(date: String): String =
        runCatching { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parseDate(date)) }.getOrDefault(date)

    private fun parseDate(date: String) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!

    /**
     * toInt truncates: 3 dp at density 1.5 is 4.5, which gives 4.
     */
    fun getPixelsForDp(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    fun closeKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, the decor view's token still lets the window hide the keyboard.
        manager.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    fun showKeyboard(context: Context) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput hides the keyboard if it is already showing.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
