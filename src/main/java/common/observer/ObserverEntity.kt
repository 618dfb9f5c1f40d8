/*
 * Update payload for IndexObserver; index defaults to 1, and both flags default to false.
 */
package common.observer

data class ObserverEntity(
     var attach: Boolean = false,
     var load :Boolean =false,
     var index :Int = 1

)
