package app.shopping

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.Journey
import com.quatetix.system.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DebugTmpTest {
    @Test
    fun dump() {
        val main = Journey.shell()
        Journey.idle(3000)
        println("DBG HOME " + Journey.texts(main))
        main.findViewById<View>(R.id.tv_select_city).performClick()
        val city = Journey.next(main, com.quatetix.system.ui.city.CityActivity::class.java)
        Journey.idle(2000)
        val f = (city as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        println("DBG CITY frags=" + f + " texts=" + Journey.texts(city))
        f.firstOrNull()?.view?.let { v -> println("DBG CITY view h=" + v.height + " shown=" + v.isShown) 
          val rv = v.findViewById<RecyclerView>(R.id.recyclerView); println("DBG rv " + rv?.adapter?.itemCount + " h=" + rv?.height) }
    }
}
