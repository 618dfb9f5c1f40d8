package app

import app.api.ApiHost
import server.StubServer

/**
 * The backend stand-in for the tests: one server on a free loopback port for the whole run (the
 * app's API clients are singletons that read the backend setting once), with the default data.
 */
object TestBackend {

    val server: StubServer by lazy {
        StubServer.start("stubs/server/data/default.json", 0).also {
            System.setProperty(ApiHost.PROPERTY, it.baseUrl)
        }
    }

    fun start(): StubServer = server

}
