/*
 * Declares logging entry points for coded errors, timings, files and plain text.
 */
package app.base.log;

import java.io.File;

public interface Logger {
    void logCoded(int code, String errMsg);

    void logTimed(long time, float cost);

    void logFile(File f);

    void log(String text);
}
