/*
 * Receives the new index when an observer reports a change.
 */
package common.observer

interface IndexCallback {
  fun onIndexChanged(index :Int)
}
