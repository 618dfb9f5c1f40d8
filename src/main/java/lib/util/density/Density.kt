// Stands for the density extension of the shared util library: dp to px for a Context.
package lib.util.density

import android.content.Context
import app.util.DensityUtils

fun Context.dip(value: Float): Int = DensityUtils.dp2px(this, value)
