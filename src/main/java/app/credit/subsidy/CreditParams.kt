/*
 * Holds an amount and a count for a credit request.
 */
package app.credit.subsidy

data class CreditParams(var money: Float,
                        var num: Int
)
