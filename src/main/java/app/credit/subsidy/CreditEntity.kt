/*
 * Holds one credit option: its id, amount, count and whether it is selected.
 */
package app.credit.subsidy

data class CreditEntity(var id: String,
                        var money: Float,
                        var num: Int,
                        var isCheck: Boolean
)
