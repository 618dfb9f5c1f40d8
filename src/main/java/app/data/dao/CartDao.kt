package app.data.dao

import c.b0.b_2
import c.b0.f_2
import c.b0.r0
import c.b0.t
import c.b0.z
import paging.factory.d_2
import com.quatetix.common.entity.po.CartEntity

@b_2
interface CartDao {

    /**
     * Names are compared without case, so "apple" and "Apple" sort next to each other.
     */
    @z("SELECT * FROM cart ORDER BY name COLLATE NOCASE ASC")
    fun getAllCarts(): d_2.b_2<Int, CartEntity>

    @t
    fun insertCart(cart: CartEntity)

    @t
    fun insertCarts(carts: List<CartEntity>)

    @r0
    fun deleteCart(cart: CartEntity)

    @f_2
    fun updateCart(cart: CartEntity)

}
