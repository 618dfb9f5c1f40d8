/*
 * Holds fixed build settings as compile-time constants; the deprecated package-name field carries
 * the same value as the application id.
 */
package app.chat.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quatetix.jchatlib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 200;
    public static final String VERSION_NAME = "2.0.0";
    @Deprecated
    public static final String APP_PACKAGE_NAME = "com.quatetix.jchatlib";

}
