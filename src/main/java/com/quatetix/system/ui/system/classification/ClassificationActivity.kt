/*
 * Lists product categories in a vertical RecyclerView and shows the selected category's
 * ClassificationFragment in fl_classification. A category is selected in two ways: the first one
 * is picked whenever the view model posts a list, and a row can be tapped. Both go through select,
 * which marks the category in the shared Support, redraws the list and replaces the fragment.
 */
package com.quatetix.system.ui.system.classification

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import classification.ClassificationAdapter
import classification.ClassificationFragment
import classification.ClassificationViewModel
import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.system.R

/**
 * 全部分类: the categories on the left, the chosen one's sorts (ClassificationFragment) on the right.
 */
class ClassificationActivity : BaseLifecycleActivity<ClassificationViewModel>() {

    /**
     * One Support is shared by the adapter and select, so state set on it in select reaches the
     * rows.
     */
    private val support by lazy { Support(SimpleImageLoad<String>(this)) }
    private val classificationAdapter by lazy { ClassificationAdapter(support) }

    override fun providerVMClass(): Class<ClassificationViewModel> = ClassificationViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_classification

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_classification))
            .setTitle("全部分类")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        findViewById<RecyclerView>(R.id.rv_classification_vertical).run {
            layoutManager = LinearLayoutManager(this@ClassificationActivity)
            adapter = classificationAdapter
        }
    }

    override fun bindData() {
        mViewModel.getClassificationList().observe(this, Observer {
            classificationAdapter.setData(it)
            // Each posted list reselects its first item and replaces the fragment again; an empty
            // list leaves the right side unchanged.
            if (it.isNotEmpty()) select(it[0])
        })
    }

    override fun injectListener() {
        classificationAdapter.setOnItemClickListener(object : ItemClickListener<ProductCategoryEntity> {
            override fun onClick(position: Int, item: ProductCategoryEntity) {
                select(item)
            }
        })
    }

    private fun select(entity: ProductCategoryEntity) {
        support.setSingleState(entity.id, true)
        // Rebinds all rows so they reflect the state just set.
        classificationAdapter.notifyDataSetChanged()
        // Replace keeps a single fragment in the container. commitAllowingStateLoss avoids the
        // exception a plain commit throws after state is saved, at the cost of possibly losing
        // this change on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_classification, ClassificationFragment.newInstance(entity))
            .commitAllowingStateLoss()
    }
}
