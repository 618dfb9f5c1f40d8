package com.quatetix.centre.ui.order.refundservice

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quatetix.common.entity.OrderProduct

/**
 * After-sale for one product of an order (PARAMS: the product, REFUND_TYPE: its order status):
 * the batch service-type screen with that one product.
 */
class SelectServiceTypeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val product = intent.getParcelableExtra<OrderProduct>("PARAMS")
        startActivity(Intent(this, SelectServiceTypeListActivity::class.java).apply {
            putParcelableArrayListExtra("PARAMS", if (product != null) arrayListOf(product) else arrayListOf())
            putExtra("REFUND_TYPE", intent.getIntExtra("REFUND_TYPE", 0))
        })
        finish()
    }
}
