/*
 * Forwards reads from a buffered source and copies each chunk into a second sink, so the data is
 * both returned to the caller and written out. The closed flag makes the end-of-stream or failure
 * handling run once: end of stream closes the copy sink, while a read error or an early close
 * aborts the stream allocation.
 */
package app.stream

import bytestream.BufferedByteSink
import bytestream.BufferedByteSource
import bytestream.ByteSource
import bytestream.DataBuffer
import bytestream.IoTimeout
import bytestream.RealBufferedByteSink
import cache.StreamAllocation
import util.Util

import java.io.IOException
import java.util.concurrent.TimeUnit

class CloseOnEofSource(
    val source: BufferedByteSource,
    val streamAllocation: StreamAllocation,
    sink: RealBufferedByteSink,
) : ByteSource {

    var closed = false

    val buffer: BufferedByteSink = sink

    override fun close() {
        // An abort happens only when discarding the rest fails, and never after end of stream has
        // already set closed.
        if (!this.closed && !Util.discard(this, TimeUnit.MILLISECONDS)) {
            this.closed = true
            this.streamAllocation.abort()
        }
        // The source is closed on every path.
        this.source.close()
    }

    override fun read(sink: DataBuffer, byteCount: Long): Long {
        val read: Long
        try {
            read = this.source.read(sink, byteCount)
        } catch (ex: IOException) {
            if (!this.closed) {
                this.closed = true
                this.streamAllocation.abort()
            }
            throw ex
        }

        if (read == -1L) {
            if (!this.closed) {
                this.closed = true
                this.buffer.close()
            }
            return -1L
        }

        // Copy the bytes just read into the sink's buffer
        sink.copyTo(this.buffer.buffer(), sink.size - read, read)
        // Only full segments are pushed on, so a partial segment waits for later reads or close.
        this.buffer.emitCompleteSegments()
        return read
    }

    override fun timeout(): IoTimeout {
        return this.source.timeout()
    }
}
