// Not compiled: the branches of the merged TaggedDispatcher left out of the build. They (Firebase executors/transport/installations registrars, Crashlytics JSON readers, SQLite transport contexts, BLE signal filter, HCE dispatch) serve library internals the app does not include; the app's LiveData mappers (apply kinds 20-26 and apply's final else branch, kind 27) stand in src/main/java/app/dispatch/TaggedDispatcher.kt and are not repeated here.
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import app.content.ListenerCollection
import app.repository.DataWrapper
import app.repository.SelectedPackage
import app.repository.SelectedRoom
import codec.CallHelperCodec
import collections.ListUtils
import com.assaabloy.mobilekeys.api.ble.ReaderScanningParams
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ArgumentStorage
import crashreport.BinaryImage
import crashreport.BuildIdMapping
import crashreport.CrashReport
import crashreport.ReportFile
import crashreport.RolloutAssignmentBuilder
import crashreport.RolloutVariant
import crashreport.ThreadInfo
import decoding.ObjectDecoder
import deferred.ProviderHandler
import deferred.ValueProvider
import factory.ComponentFactory
import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService
import logging.LogFormatter
import mapping.Mapper
import persistence.DbFunction
import persistence.QueryFunction
import priority.PriorityMapping
import providers.ViewModelProvider
import settings.PaymentSettings
import transport.ContextDescriptor
import values.ValuePair

/**
 * One class standing in for many small callbacks; [kind] selects which one.
 */
class TaggedDispatcher(@JvmField val kind: Int) :
    ComponentFactory,
    ProviderHandler,
    DbFunction,
    QueryFunction,
    PaymentSettings,
    ObjectDecoder,
    Mapper,
    SignalFilterCreator,
    ListenerCollection.Dispatcher {

    /**
     * Kinds 0 to 2 cast an ExecutorsRegistrar value to ScheduledExecutorService, and kind 3
     * returns UiExecutor.INSTANCE. Kinds 12 to 14 pass container to TransportRegistrar. Every
     * other kind, including 4 to 11, falls through to FirebaseInstallationsRegistrar.a(container).
     */
    override fun create(container: ArgumentStorage): Any? {
        return when (kind) {
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            // Kind 1 reads c and kind 2 reads b, so the kinds do not follow field letter order.
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            3 -> {
                // The value read from ExecutorsRegistrar.a is discarded; only UiExecutor.INSTANCE
                // is returned.
                ExecutorsRegistrar.a
                UiExecutor.INSTANCE
            }
            12 -> TransportRegistrar.c(container)
            13 -> TransportRegistrar.b(container)
            14 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    /**
     * apply has cases for three kinds. Kind 11 encodes a CrashReport to bytes, kind 18 lists
     * transport contexts from a database, and kind 19 tests whether a cursor has rows.
     */
    override fun apply(o1: Any?): Any? {
        return when (kind) {
            11 -> {
                val report = o1 as CrashReport
                // The encoder's text is turned into UTF-8 bytes, so callers receive a ByteArray
                // rather than a String.
                CallHelperCodec.encoder.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            18 -> {
                // The join with events keeps only contexts that at least one event points to.
                // DISTINCT turns a context with many events into one row. Columns come back by
                // position in the order they are selected.
                val cursor = (o1 as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                // try/finally closes the cursor even when a Base64 decode or a builder call throws
                // partway through the rows.
                try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder: ViewModelProvider = ContextDescriptor.newBuilder()
                        builder.setBackendName(cursor.getString(1))
                        // The stored integer is mapped back to a priority through
                        // PriorityMapping.fromValue, so the column holds whatever number that
                        // mapping accepts.
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                        val string: String? = cursor.getString(3)
                        // A null extras column stays null. Otherwise the Base64 text is decoded
                        // with DEFAULT flags; for example, "AQI=" becomes the two bytes 1 and 2.
                        builder.extras = if (string == null) null else Base64.decode(string, Base64.DEFAULT)
                        list.add(builder.build())
                    }
                    list
                } finally {
                    cursor.close()
                }
            }
            // True for any cursor with at least one row; a count of 0 gives false.
            19 -> (o1 as Cursor).count > 0
        }
    }

    override fun onFailure(e: Exception) {
        // failures are ignored
    }

    override fun onComplete(provider: ValueProvider) {
        LogFormatter.consume(provider.get())
        throw NullPointerException()
    }

    override fun createFilter(s: String): SignalFilter {
        return ReaderScanningParams.a(s)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        return when (kind) {
            5 -> {
                // Keys may arrive in any order. Each value is held in a local until endObject, and
                // only then are all three checked together.
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> {
                            libraryName = reader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = reader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = reader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (arch != null && libraryName != null && buildId != null) {
                    return BuildIdMapping(arch, libraryName, buildId)
                }
                // Each missing key name is appended with a leading space; for example, absent arch
                // and buildId give " arch buildId". LogFormatter.join then combines this with the
                // prefix for the IllegalStateException message.
                val builder = StringBuilder()
                if (arch == null) {
                    builder.append(" arch")
                }
                if (libraryName == null) {
                    builder.append(" libraryName")
                }
                if (buildId == null) {
                    builder.append(" buildId")
                }
                throw IllegalStateException(LogFormatter.join("Missing required properties:", builder))
            }
            6 -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // contents arrive as Base64 without line breaks and are decoded here,
                            // so ReportFile receives raw bytes, not text.
                            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (filename != null && contents != null) {
                    return ReportFile(filename, contents)
                }
                val builder = StringBuilder()
                if (filename == null) {
                    builder.append(" filename")
                }
                if (contents == null) {
                    builder.append(" contents")
                }
                throw IllegalStateException(LogFormatter.join("Missing required properties:", builder))
            }
            7 -> {
                // Values go straight into the builder, and build() at the end decides whether the
                // object is complete. The only missing-key check in this loop is inside
                // rolloutVariant.
                val assignment = RolloutAssignmentBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> {
                            val parameterKey: String? = reader.nextString()
                            if (parameterKey == null) {
                                throw NullPointerException("Null parameterKey")
                            }
                            assignment.parameterKey = parameterKey
                        }
                        "templateVersion" -> {
                            assignment.templateVersion = reader.nextLong()
                            // Bit 1 of setFlags records that templateVersion appeared, so a
                            // version of 0 can still be told apart from an absent one.
                            assignment.setFlags = (assignment.setFlags.toInt() or 1).toByte()
                        }
                        "rolloutVariant" -> {
                            // rolloutVariant is a nested object read in place. A missing rolloutId
                            // or variantId throws here, before the rest of the outer object is
                            // read.
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> {
                                        variantId = reader.nextString()
                                        if (variantId == null) {
                                            throw NullPointerException("Null variantId")
                                        }
                                    }
                                    "rolloutId" -> {
                                        rolloutId = reader.nextString()
                                        if (rolloutId == null) {
                                            throw NullPointerException("Null rolloutId")
                                        }
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            if (rolloutId != null && variantId != null) {
                                assignment.variant = RolloutVariant(rolloutId, variantId)
                            } else {
                                val builder = StringBuilder()
                                if (rolloutId == null) {
                                    builder.append(" rolloutId")
                                }
                                if (variantId == null) {
                                    builder.append(" variantId")
                                }
                                throw IllegalStateException(LogFormatter.join("Missing required properties:", builder))
                            }
                        }
                        "parameterValue" -> {
                            val parameterValue: String? = reader.nextString()
                            if (parameterValue == null) {
                                throw NullPointerException("Null parameterValue")
                            }
                            assignment.parameterValue = parameterValue
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                assignment.build()
            }
            8 -> {
                reader.beginObject()
                var name: String? = null
                var frames: List<*>? = null
                var setFlags = 0
                var importance = 0
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> {
                            // Kind 10 has no case of its own in parse, so any parse call on this
                            // dispatcher falls to CallHelperCodec.parseItem.
                            frames = CallHelperCodec.parseArray(reader, TaggedDispatcher(10))
                            if (frames == null) {
                                throw NullPointerException("Null frames")
                            }
                        }
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "importance" -> {
                            importance = reader.nextInt()
                            // importance is an Int with no null state, so bit 1 of setFlags marks
                            // that it appeared. The check below needs setFlags == 1 together with
                            // a non-null name and frames.
                            setFlags = setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (setFlags == 1 && name != null && frames != null) {
                    return ThreadInfo(name, importance, frames)
                }
                val builder = StringBuilder()
                if (name == null) {
                    builder.append(" name")
                }
                if ((setFlags and 1) == 0) {
                    builder.append(" importance")
                }
                if (frames == null) {
                    builder.append(" frames")
                }
                throw IllegalStateException(LogFormatter.join("Missing required properties:", builder))
            }
            9 -> {
                reader.beginObject()
                var name: String? = null
                var uuid: String? = null
                var setFlags = 0
                // baseAddress and size are tracked by bits 1 and 2, so both present gives 3. For
                // example, only size seen gives 2, and the error then names baseAddress.
                var baseAddress = 0L
                var size = 0L
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "size" -> {
                            size = reader.nextLong()
                            setFlags = setFlags or 2
                        }
                        "uuid" -> {
                            // The uuid is decoded from Base64 and read as UTF-8 text. It is the
                            // one optional key here: when absent, BinaryImage gets null.
                            val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            uuid = String(bytes, CrashReport.UTF_8)
                        }
                        "baseAddress" -> {
                            baseAddress = reader.nextLong()
                            setFlags = setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (setFlags == 3 && name != null) {
                    return BinaryImage(baseAddress, size, name, uuid)
                }
                val builder = StringBuilder()
                if ((setFlags and 1) == 0) {
                    builder.append(" baseAddress")
                }
                if ((setFlags and 2) == 0) {
                    builder.append(" size")
                }
                if (name == null) {
                    builder.append(" name")
                }
                throw IllegalStateException(LogFormatter.join("Missing required properties:", builder))
            }
            else -> CallHelperCodec.parseItem(reader)
        }
    }

    /**
     * o1 is cast to HceConnectionListener and o2 passed on unchanged. An o1 of any other type
     * throws ClassCastException.
     */
    override fun dispatch(o1: Any?, o2: Any?) {
        HceConnectionCallback.a(o1 as HceConnectionListener, o2)
    }
}
