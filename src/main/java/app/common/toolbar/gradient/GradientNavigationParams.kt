package app.common.toolbar.gradient

import android.graphics.Color
import android.view.ViewGroup
import app.common.toolbar.NavigationParams

/**
 * titleColor defaults to opaque white. The back button and transparent status bar default
 * to on.
 */
class GradientNavigationParams(
        group: ViewGroup? = null,
        var title: String? = null,
        /**
         * 标题栏返回箭头
         */
        var navigationIcon: Int? = null,
        var isShowBackButton: Boolean = true,
        var isTransparentStatusBar: Boolean = true,
        var titleColor: Int = Color.WHITE
) : NavigationParams(group)
