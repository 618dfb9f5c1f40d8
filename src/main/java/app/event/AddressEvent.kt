package app.event

/**
 * @Description 更新地址
 */
data class AddressEvent(val update: Boolean = true)
