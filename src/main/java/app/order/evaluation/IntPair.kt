/*
 * A mutable holder for two integers; both values can be reassigned.
 */
package app.order.evaluation

class IntPair(var first : Int, var second : Int) {}
