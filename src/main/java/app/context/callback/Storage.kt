/*
 * Stores values by key in two places. Int, Long, String, Boolean and Double go to the app's
 * default shared preferences. A put of any other type is Java-serialized into a private file named
 * storage_ plus the key, which get reads back. Both paths need a context from AppContextHolder;
 * without one, writes are dropped and reads give null or the defaults.
 */
package app.context.callback

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.context.AppContextHolder
import java.io.FileNotFoundException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class Storage {

    companion object {
        /**
         * The instance is cached once a context is available; until then each call tries the
         * lookup again.
         */
        private var preferences: SharedPreferences? = null

        fun getPreferences(): SharedPreferences? {
            if (preferences == null) {
                val context = AppContextHolder.instance.getContext() ?: return null
                preferences = PreferenceManager.getDefaultSharedPreferences(context)
            }
            return preferences
        }
    }

    private fun <T> writeStorage(key: String, value: T) {
        val context = AppContextHolder.instance.getContext() ?: return
        context.openFileOutput("storage_$key", Context.MODE_PRIVATE).use { fos ->
            ObjectOutputStream(fos).use { oos ->
                oos.writeObject(value)
            }
        }
    }

    private fun <T> readStorage(key: String): T? {
        val context = AppContextHolder.instance.getContext() ?: return null
        try {
            context.openFileInput("storage_$key").use { fis ->
                ObjectInputStream(fis).use { ois ->
                    @Suppress("UNCHECKED_CAST")
                    return ois.readObject() as T
                }
            }
        } catch (fe: FileNotFoundException) {
            // A missing file means nothing was stored under the key; other read errors are not
            // caught here.
            return null
        }
    }

    fun <T> get(key: String): T? {
        return readStorage(key)
    }



    // Doubles are kept as their raw long bits, since preferences have no double type
    fun put(value: Double, key: String) {
        put(value.toBits(), key)
    }

    fun put(value: Int, key: String) {
        getPreferences()?.edit()?.putInt(key, value)?.apply()
    }

    fun put(value: Long, key: String) {
        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    fun <T> put(value: T, key: String) {
        writeStorage(key, value)
    }

    fun put(stringValue: String, key: String) {
        getPreferences()?.edit()?.putString(key, stringValue)?.apply()
    }

    fun put(value: Boolean, key: String) {
        getPreferences()?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(key: String): Boolean {
        // A missing key reads as true, not false.
        return getPreferences()?.getBoolean(key, true) ?: true
    }

    fun getDouble(key: String): Double {
        // With no stored value the bits are 0, which gives 0.0, while 1.0 round-trips as the bits
        // 4607182418800017408.
        return Double.fromBits(getLong(key))
    }

    fun getInt(key: String): Int {
        return getPreferences()?.getInt(key, 0) ?: 0
    }

    fun getLong(key: String): Long {
        return getPreferences()?.getLong(key, 0) ?: 0
    }

    fun remove(key: String): Boolean {
        // Only the serialized file is deleted; keys written to preferences are left as they are,
        // and a missing file returns false.
        if (AppContextHolder.instance.getContext() != null && AppContextHolder.instance.getContext()?.deleteFile("storage_$key") == true) {
            return true
        } else {
            return false
        }
    }

}
