/*
 * Callback that receives an integer position through its single method, onPositionSelected.
 */
package app.category

/**
 * 位置回调接口
 */
interface PositionListener {
    fun onPositionSelected(position: Int)
}
