package app.common

/**
 * The app's Application base. ChatApplication does the shared set-up and calls back into it:
 * initUiModules() while the modules are set up, before the router and X5 start, and
 * initImSdk(debug) last. The app adds its process directories and its debug configuration; the
 * address lists (province, city, district) load from the bundled asset shortly after.
 */
abstract class BaseApplication : ChatApplication() {

    abstract fun initConfigure(debugMode: Boolean)

    abstract fun setProcessDir()

    override fun initUiModules() {
        setProcessDir()
        scheduleAddressLoad()
    }

    override fun initImSdk(DEBUG: Boolean) {
        initConfigure(DEBUG)
    }

}
