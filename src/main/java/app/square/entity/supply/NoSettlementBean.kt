/*
 * An empty class with no properties and no methods, only the default constructor.
 */
package app.square.entity.supply

class NoSettlementBean
