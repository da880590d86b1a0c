/*
 * Pairs each PollState with the DurationSettings that follows it. A held state is released when
 * its durations arrive, when a newer PollState replaces it, or when it has waited longer than
 * eventCompositionTimeout milliseconds. The timestamps come from a static method that is reached
 * by reflection.
 */
package app.content

import collection.plusElement
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import logging.Logger
import tuple.ValuePair

internal class PollingEventFilter(val eventCompositionTimeout: Int = 5000) : EventFilter {

    /**
     * Holds the waiting PollState together with the time it was stored, or null when nothing is
     * waiting.
     */
    var pollState: ValuePair<Long, PollState>? = null
    val logger: Logger = createLogger(PollingEventFilter::class.java)

    override fun filterEvents(events: Iterable<PollEvent>): Iterable<PollEvent> {
        val foundEvents = mutableListOf<PollEvent>()
        events.forEach { event ->
            resolveEvent(event)?.let { foundEvents.add(it) }
        }
        // Expiry is checked after the whole batch, so a state stored during this batch carries a
        // fresh stamp and is kept.
        val lostState = pollState?.takeIf { isExpired(it) }
        return if (lostState != null) {
            pollState = null
            plusElement(foundEvents, lostState.second)
        } else {
            foundEvents
        }
    }

    private fun isExpired(valuePair: ValuePair<Long, PollState>): Boolean {
        val pollStateTime = valuePair.first
        val method: Method = Class.forName(
            u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
                "",
                (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c699716.toInt()).toChar(),
                (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185ee1).toChar()
            )
        ).getMethod(
            u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
                "",
                (u3aeu3b4u3aeu3aeu3aeu3aeu3ae.ЭЭЭ042DЭЭ042D() xor 0x75655).toChar(),
                (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185ee3).toChar()
            )
        )
        val invoked = try {
            method.invoke(null)
        } catch (e: InvocationTargetException) {
            // Rethrows the exception raised inside the invoked method instead of the reflection
            // wrapper.
            throw e.cause!!
        }
        val currentTime = invoked as Long
        // With the default 5000 and a state stored at 1000, a current time of 6001 expires it but
        // 6000 does not, because the comparison is strict.
        return currentTime > (pollStateTime + eventCompositionTimeout)
    }

    private fun refreshState(event: PollState): PollEvent? {
        val previousEvent = pollState?.second
        val method: Method = Class.forName(
            u3acu3c3u3acu3c3u3c3u3acu3ac.И0418И0418ИИ0418(
                "",
                (u3aeu3b4u3b4u3aeu3aeu3aeu3ae.Э042DЭ042D042DЭ042D() xor 0xe746d242.toInt()).toChar(),
                (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185ee6).toChar()
            )
        ).getMethod(
            u3acu3c3u3acu3c3u3c3u3acu3ac.И041804180418ИИ0418(
                "",
                (u3aeu3aeu3aeu3b4u3aeu3aeu3ae.ЭЭ042DЭ042DЭ042D() xor 0x9c6997b0.toInt()).toChar(),
                (u3aeu3aeu3b4u3aeu3aeu3aeu3ae.ЭЭ042D042DЭЭ042D() xor 0x7f185e38).toChar(),
                (u3aeu3b4u3b4u3aeu3aeu3aeu3ae.Э042DЭ042D042DЭ042D() xor 0xe746d24b.toInt()).toChar()
            )
        )
        val invoked = try {
            method.invoke(null)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        // Replaces any held state, so two PollStates in a row emit the first one without
        // durations.
        pollState = (invoked as Long).let { ValuePair(it, event) }
        return previousEvent?.also { logger.debug(toLogString(it)) }
    }

    private fun resolveEvent(event: PollEvent): PollEvent? {
        return when (event) {
            is PollState -> refreshState(event)
            is DurationSettings -> createState(event)
            else -> event
        }
    }

    /**
     * Without a held state, the DurationSettings is only logged and then dropped. Otherwise the
     * held state is cleared and released as a copy that carries these durations.
     */
    private fun createState(event: DurationSettings): PollEvent? {
        val previousEvent = pollState?.second
        return if (previousEvent != null) {
            pollState = null
            previousEvent.copy(
                encryptTimeMs = event.encryptDurationMs,
                decryptTimeMs = event.decryptDurationMs
            )
        } else {
            logger.debug(toLogString(event))
            null
        }
    }
}
