package app.api

/**
 * The backend setting. When the system property "app.backend" holds an origin such as
 * http://127.0.0.1:8080, it takes the place of the scheme, host and port of the code's own
 * backend URLs (their paths stay); when it is unset, every URL stays as the code gives it.
 */
object ApiHost {

    const val PROPERTY = "app.backend"

    @JvmStatic
    fun of(url: String): String {
        val backend = System.getProperty(PROPERTY)
        if (backend.isNullOrEmpty()) {
            return url
        }
        val path = url.indexOf('/', url.indexOf("://") + 3)
        return backend.trimEnd('/') + if (path < 0) "/" else url.substring(path)
    }

}
