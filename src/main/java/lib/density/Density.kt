// Stands for the density extension of the shared library: dp to px for a Context.
package lib.density

import android.content.Context
import app.util.DensityUtils

fun Context.dp2px(dp: Float): Int = DensityUtils.dp2px(this, dp)
