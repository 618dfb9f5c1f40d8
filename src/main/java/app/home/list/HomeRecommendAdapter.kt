package app.home.list

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support

/**
 * The home recommendation tabs' grid: HomeWrapper rows (RecommendVisitable), with the common
 * loading, empty and error rows.
 */
class HomeRecommendAdapter(support: Support) : CommonWrapperAdapter(support, HomeWrapper.Factory())
