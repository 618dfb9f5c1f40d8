/*
 * An unchecked exception type whose constructors each pass their arguments straight to the
 * matching RuntimeException constructor.
 */
package app.exception;

import android.annotation.TargetApi;
import android.os.Build;

public class AppException extends RuntimeException  {
    public AppException() {
        super();
    }
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    /**
     * The annotation marks this constructor for API level N and above; the suppression and
     * writable stack trace flags go unchanged to RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public AppException(String message, Throwable cause,
                              boolean enableSuppression,
                              boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
