/*
 * Backs three unrelated uses with the same four fields, so store and key are cast to whatever the
 * chosen constructor put there. In preferences mode cachedValue holds the last string and loaded
 * marks a completed read. In editor mode cachedValue is a per-file written-flags array and loaded
 * marks that commit or abort ran. In the third mode cachedValue is an empty AtomicReference and
 * loaded holds the large flag. Only methods matching the constructor may be called; any other
 * method's cast throws ClassCastException.
 */
package app.disk

import app.io.DataSink
import app.io.DiscardingSink
import app.io.OutputSink
import app.payment.PaymentManager
import app.reservation.HotelReservationRepository
import app.stream.DiskStore
import app.stream.DiskStoreEntry
import app.stream.DispatchLambda
import app.stream.GuardedSink
import app.util.Preconditions
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Holder used in three ways, depending on the constructor:
 * a cached shared-preferences string, an editor of a [DiskStoreEntry],
 * or a pair of atomic references around a [BoundedStore].
 */
class DiskCacheEditor {
    val store: Any
    var cachedValue: Serializable? = null
    var loaded = false
    val key: Any

    constructor(store: PaymentManager, key: String) {
        this.store = store
        Preconditions.checkKey(key)
        this.key = key
    }

    /**
     * SharedPreferences.apply writes asynchronously, so cachedValue is updated here and later
     * reads get the new value at once.
     */
    fun putString(value: String?) {
        val editor = (store as PaymentManager).sharedPreferences().edit()
        editor.putString(key as String, value)
        editor.apply()
        cachedValue = value
    }

    /**
     * Reads the preference only on the first call; later calls return cachedValue even if the
     * preference changes elsewhere. It returns null when the key is absent.
     */
    fun getString2(): String? {
        if (!loaded) {
            loaded = true
            val prefs = (store as PaymentManager).sharedPreferences()
            cachedValue = prefs.getString(key as String, null)
        }
        return cachedValue as String?
    }

    /**
     * Runs under the store's lock, and check(!loaded) throws IllegalStateException once commit or
     * abort has run. If this editor is no longer the entry's editor, or the file cannot be opened,
     * writes go to a DiscardingSink. Otherwise file i is opened and wrapped in a GuardedSink.
     */
    fun newSource(i: Int): DataSink {
        val cache = store as DiskStore
        synchronized(cache) {
            check(!loaded)
            val entry = key as DiskStoreEntry
            if (entry.editor != this) {
                return DiscardingSink()
            }
            // For an entry that is not yet readable, marks file i as written, so i must be 0 or 1.
            if (!entry.readable) {
                (cachedValue as BooleanArray?)!![i] = true
            }
            val from = entry.files[i] as File
            val sink: OutputSink = try {
                cache.fileSystem.sink(from)
            } catch (e: FileNotFoundException) {
                return DiscardingSink()
            }
            return GuardedSink(sink, DispatchLambda(0, cache, this))
        }
    }

    constructor(store: DiskStore, entry: DiskStoreEntry) {
        this.store = store
        key = entry
        // The flags array is created only for entries that are not readable yet; readable entries
        // keep null.
        cachedValue = if (entry.readable) null else BooleanArray(2)
    }

    /**
     * Runs without the store lock: a current editor is either completed as unsuccessful, when
     * completeOnDetach is set, or leaves its entry marked orphaned.
     */
    fun commitIfEditing() {
        val entry = key as DiskStoreEntry
        if (entry.editor == this) {
            val cache = store as DiskStore
            if (cache.completeOnDetach)
                cache.completeEdit(this, false)
            else entry.orphaned = true
        }
    }

    /**
     * completeEdit runs only while this is still the entry's editor, but loaded is set in every
     * case, so a second commit or abort throws.
     */
    fun commit() {
        val cache = store as DiskStore
        synchronized(cache) {
            check(!loaded)
            if ((key as DiskStoreEntry).editor == this) {
                cache.completeEdit(this, true)
            }
            loaded = true
        }
    }

    fun abort() {
        val cache = store as DiskStore
        synchronized(cache) {
            check(!loaded)
            if ((key as DiskStoreEntry).editor == this) {
                cache.completeEdit(this, false)
            }
            loaded = true
        }
    }

    constructor(store: HotelReservationRepository, large: Boolean) {
        this.store = store
        cachedValue = AtomicReference<Any>(null)
        loaded = large
        // Capacity is 8192 when large, else 1024, and the reference starts unmarked.
        key = AtomicMarkableReference(BoundedStore(if (large) 8192 else 1024), false)
    }
}
