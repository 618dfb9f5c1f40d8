package app.cache;

import com.quatetix.system.R;

/**
 * Resource IDs of the app.
 */
public final class AppResources {

  public static final class AppStrings {

    /**
     * Compile-time constant, so callers inline this value and need recompiling after changes.
     */
    public static final int app_name = R.string.app_name;
  }

}
