package app.health.entity

/**
 * Electronic is the default type in InvoiceUIEntity.
 */
enum class InvoiceType{
    Electronic, //电子发票
    Papery, //纸质发票
}
