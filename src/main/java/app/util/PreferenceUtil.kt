/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_NAME, fetched
 * again from the context on every call. Each write opens an editor and commits it, so the call
 * blocks the caller's thread until the value is stored.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("StaticFieldLeak")
object PreferenceUtil {

    const val PREFS_NAME = "SP_NAME"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getInt(context: Context, key: String, defaultValue: Int = 0): Int =
        getPreferences(context).getInt(key, defaultValue)

    fun putInt(context: Context, key: String, value: Int) {
        getPreferences(context).edit().putInt(key, value).commit()
    }

    fun putString(context: Context, key: String, value: String?) {
        getPreferences(context).edit().putString(key, value).commit()
    }

    /**
     * The !! throws when the key is absent and defaultValue is null.
     */
    fun getString(context: Context, key: String, defaultValue: String? = ""): String =
        getPreferences(context).getString(key, defaultValue)!!

    fun putBoolean(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).commit()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean =
        getPreferences(context).getBoolean(key, defaultValue)

    fun putStringSet(context: Context, key: String, value: HashSet<String>) {
        getPreferences(context).edit().putStringSet(key, value).commit()
    }

    fun getStringSet(
        context: Context,
        key: String,
        defaultValue: Set<String>
    ): Set<String>? =
        getPreferences(context).getStringSet(key, defaultValue)

    /**
     * Removes every key in this one file, then commits synchronously.
     */
    fun clear(context: Context) {
        getPreferences(context).edit().apply {
            clear()
            commit()
        }
    }

    // The forms the callers use besides the ones above; they read and write the same store.

    fun get(context: Context, key: String, defaultValue: String? = ""): String =
        getString(context, key, defaultValue)

    fun getObject(context: Context, key: String, defaultValue: String? = ""): String =
        getString(context, key, defaultValue)

    /**
     * Stores a Boolean or an Int as such and anything else as its string.
     */
    fun put(context: Context, key: String, value: Any?) {
        // A Long, Float or any other type is stored as its toString() text, so it must be read
        // back with getString. A null value is passed to putString, which removes the key.
        when (value) {
            is Boolean -> putBoolean(context, key, value)
            is Int -> putInt(context, key, value)
            else -> putString(context, key, value?.toString())
        }
    }
}
