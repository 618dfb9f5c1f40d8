/*
 * Holds two mutable lists, actives and hot labs, each starting empty.
 */
package app.shopcart.health.model

import com.quatetix.common.entity.shopcart.res.ActiveEntity
import com.quatetix.common.entity.shopcart.res.HotLabEntity

class ActiveLabData {

    var actives = ArrayList<ActiveEntity>()

    var hotLabs = ArrayList<HotLabEntity>()
}
