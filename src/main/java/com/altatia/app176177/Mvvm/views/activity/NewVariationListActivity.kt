/*
 * Abstract base activity that inflates the variation-list layout. Each concrete subclass must
 * provide the option strings.
 */
package com.altatia.app176177.Mvvm.views.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.altatia.app176177.R
import java.util.ArrayList

abstract class NewVariationListActivity : AppCompatActivity() {

    abstract var option : ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)
    }
}
