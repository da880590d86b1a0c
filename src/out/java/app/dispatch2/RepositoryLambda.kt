// Not compiled: the kotlin-reflect (case 0) and navigation (else) branches of app/dispatch2/RepositoryLambda.kt,
// moved here unchanged; they serve only library internals and name classes the build does not have.
package app.dispatch2

import android.os.Bundle
import substitution.TypeSubstitutionHolder
import typeargs.TypeArgument
import navigation.NavController
import navigation.NavEvent
import navigation.NavOptions
import kotlin.jvm.internal.Ref
import collections.EmptyLists
import functions.NoArgCallback
import functions.ValueCallback2

// from RepositoryLambda.invoke(p1), when (this.caseIndex):
            0 -> {
                val forkingPoint: PaymentManager = p1 as PaymentManager
                // If result is already true on entry, no block runs. Each argument gets a new
                // case-0 SetupLambda checked against the same target.
                for (argument in this.primary as List<*>) {
                    val target: TypeArgument = this.quaternary as TypeArgument
                    val forkBlock: SetupLambda =
                        SetupLambda(
                            0,
                            this.secondary as ForkingContext,
                            this.tertiary as TypeSubstitutionHolder,
                            argument as TypeArgument, target
                        )
                    // Once a block has succeeded the remaining arguments are skipped.
                    if (!forkingPoint.result) {
                        forkingPoint.result = (forkBlock.invoke() as Boolean)
                    }
                }

                return Unit
            }

            else -> {
                // The flag is set before navigating, so it is already true even if the navigation
                // call throws.
                val entry: NavEvent = p1 as NavEvent
                (this.primary as Ref.BooleanRef).element = true
                (this.secondary as NavController).a(
                    (this.tertiary as NavOptions),
                    (this.quaternary as Bundle?),
                    entry, EmptyLists.EMPTY
                )
                return Unit
            }
