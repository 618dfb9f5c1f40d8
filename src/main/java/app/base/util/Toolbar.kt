/*
 * Finds the toolbar view, installs it as the activity's action bar and enables its home button.
 */
package app.base.util

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.common.R2

fun AppCompatActivity.applyToolBar(){
        val toolbar = findViewById<Toolbar>(R2.id.toolbar)
         setSupportActionBar(toolbar)
         supportActionBar?.setHomeButtonEnabled(true)
    }
