/*
 * Holds the settings the normal bar's builder fills in and its applyParams reads, defaulting to
 * gray title and text, a white background resource, back button on, shadow off and centered title
 * gravity.
 */
package app.common.toolbar.normal

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import app.common.R2
import app.common.toolbar.NavigationParams

/**
 * isTitleCentered defaults to false while titleGravity defaults to Gravity.CENTER; they feed
 * separate steps of applyParams.
 */
class NormalNavigationParams(
        group: ViewGroup? = null,
        var navigationIcon: Int? = null,
        var title: String? = null,
        /**
         * 标题居中
         */
        var isTitleCentered: Boolean = false,
        var isShowBackButton: Boolean = true,
        var titleColor: Int = Color.GRAY,
        var textColor: Int = Color.GRAY,
        var backgroundRes: Int = R2.Color2.white,
        var isTranslucent: Boolean = false,
        /**
         * 是否自定义标题栏，默认系统提供
         */
        var isCustomTitleView: Boolean = false,
        var isShadowVisible: Boolean = false,
        /**
         * 标题对齐方式，默认居中
         */
        var titleGravity: Int = Gravity.CENTER
) : NavigationParams(group)
