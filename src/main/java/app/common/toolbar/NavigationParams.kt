package app.common.toolbar

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * What every navigation bar is built with: the activity that shows it and the group it stands at
 * the top of (null: the activity's content view).
 */
open class NavigationParams(val group: ViewGroup? = null) {

    private lateinit var activity: AppCompatActivity

    fun activity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun activity(): AppCompatActivity = activity

}
