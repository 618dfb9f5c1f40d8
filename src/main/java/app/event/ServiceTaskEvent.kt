package app.event

/**
 * @Description 刷新服务端任务
 */
data class ServiceTaskEvent(val update: Boolean = true)
