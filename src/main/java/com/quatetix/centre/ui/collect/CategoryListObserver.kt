/*
 * Pushes each non-empty category list into the menu view after marking its first entry selected; a
 * null or empty list leaves the view unchanged.
 */
package com.quatetix.centre.ui.collect

import androidx.lifecycle.Observer
import com.quatetix.common.widget.drop.CollectCategoryListEntity
import com.quatetix.common.widget.drop.singlemenu.category.CollectCategoryMenuView

class CategoryListObserver(private val view: CollectCategoryMenuView) :
    Observer<CollectCategoryListEntity> {

    override fun onChanged(entity: CollectCategoryListEntity) {
        entity.categories?.takeIf { it.isNotEmpty() }?.let {
            it[0].selected = true
            view.setItems(ArrayList(it))
        }
    }

}
