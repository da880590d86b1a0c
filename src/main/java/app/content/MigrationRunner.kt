/*
 * Runs migration steps in list order and classifies each one by its kind. A failing step stops the
 * run with a MigrationException, a skipped step is only traced, and a collected step has its class
 * name recorded. If every step passes, the optional listener gets the collected names, and the
 * caller gets a task wrapping the callback, or a no-op task if there is none.
 */
package app.content

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException

internal class MigrationRunner(
    private val migrationSteps: List<MigrationStep>,
    private val eventManager: ProgressListener? = null,
    private val callback: MobileKeysCallback? = null
) : MigrationExecutor {
    /**
     * The first Fail kind, or an ApiException from kind(), ends the loop, because failMigration
     * never returns.
     */
    override fun executeSteps(): MigrationTask {
        lock.trace { "executeSteps(), checking ${migrationSteps.size} migration steps" }

        val completedSteps = mutableListOf<String>()

        migrationSteps.forEach { step ->

            lock.trace { "Checking ${step.simpleClassName}" }

            try {
                when (step.kind()) {
                    MigrationStep.Kind.Fail -> failMigration(completedSteps, step.simpleClassName, null)
                    MigrationStep.Kind.Skip -> lock.trace { "${step.simpleClassName} migration skipped" }
                    MigrationStep.Kind.Collect -> completedSteps.add(step.simpleClassName)
                }
            } catch (e: ApiException) {
                failMigration(completedSteps, step.simpleClassName, e)
            }
        }

        // No event is sent when nothing was collected, for example when the list is empty or all
        // steps are skipped.
        if (completedSteps.isNotEmpty()) {
            eventManager?.onEvent(
                CompletedStepsEvent(completedSteps)
            )
        }

        return callback?.let { cb ->
            CallbackMigrationTask(cb)
        } ?: NoopMigrationTask(true)
    }

    /**
     * On failure, the listener gets the names collected before the failing step.
     */
    private fun failMigration(
        completedSteps: List<String>,
        failedStepName: String,
        cause: ApiException?
    ): Nothing {
        lock.trace { "$failedStepName failed" }
        eventManager?.onEvent(
            FailedStepsError(completedSteps, failedStepName)
        )

        // Only an ApiException is chained as the cause; a Fail kind throws with just the message,
        // which ends in the step name.
        cause?.let {
            throw MigrationException(
                StringDecoder.decode(
                    "",
                    (CharMaskSource.value() xor 0x756e4).toChar(),
                    (CharShiftSource.value() xor 0x7f185e50).toChar(),
                    (CharSaltSource.value() xor 0xe746d24e.toInt()).toChar()
                ) + failedStepName,
                it
            )
        } ?: throw MigrationException(
            StringDecoder.decode(
                "",
                (CharShiftSource.value() xor 0x7f185e30).toChar(),
                (CharPadSource.value() xor 0x9c699755.toInt()).toChar(),
                (CharMaskSource.value() xor 0x7563e).toChar()
            ) + failedStepName
        )
    }

    /**
     * The class's only logger.
     */
    private val lock = LockFactory.create(MigrationRunner::class.java)
}
