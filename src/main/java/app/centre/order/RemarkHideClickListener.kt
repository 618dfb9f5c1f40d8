/*
 * Hides the remark edit box inside the given row whenever the view it is attached to is clicked.
 */
package app.centre.order

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.centre.R

class RemarkHideClickListener(private val itemView: View) : View.OnClickListener{
    override fun onClick(view: View?) {
        val text = itemView.findViewById<AppCompatEditText>(R.id.aet_remark)
        text.visibility = View.GONE
    }
}
