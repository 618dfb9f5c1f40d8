/*
 * Names three subsidy kinds, each paired with an integer code 0–2.
 */
package app.credit.subsidy

enum class SubsidyType(var value:Int){
    AURORA_RECEIVER_SUBSIDY(0),
    SKY_RECEIVER_ORDER(1),
    SALE_SUBSIDY(2)
}
