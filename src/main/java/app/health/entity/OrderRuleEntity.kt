package app.health.entity

/**
 * Describe:规则实体类
 */
data class OrderRuleEntity(
    /**
     * id : 1
     * ruleName : 100g
     * repertory : 10
     * price : 12.00
     * num : 1 //选择数量
     */
    var id:String="",
    var ruleName:String="",
    var repertory:Int=0,
    var price:Double=0.0,
    var num:Int=0
)
