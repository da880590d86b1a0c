package app.dispatch2

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.B_2
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.repository.HotelInfoRepository
import app.repository.MobileKeyReservationMerger
import app.repository.ReceiptAddressRepository
import app.repository.ReservationInfosCall
import app.stream.DispatchLambda
import substitution.TypeSubstitutionHolder
import typeargs.TypeArgument
import reservation.HotelReservationRepository
import callback.ResultCallback
import navigation.NavController
import navigation.NavEvent
import navigation.NavOptions
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import collections.EmptyLists
import retrofit2.Call
import functions.NoArgCallback
import functions.ValueCallback2

// Shared single-argument callback; caseIndex selects which behaviour runs.
public class RepositoryLambda(caseIndex: Int, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?) : Lambda<Any?>(1), ValueCallback2<Any?, Any?> {

    val caseIndex: Int = caseIndex
        get() {
            return field
        }

    val primary: Any? = primary
        get() {
            return field
        }

    val secondary: Any? = secondary
        get() {
            return field
        }

    val tertiary: Any? = tertiary
        get() {
            return field
        }

    val quaternary: Any? = quaternary
        get() {
            return field
        }

    /**
     * Builds case 3, using "reservations" as the name that is logged.
     */
    public constructor(hotelReservationRepository: HotelReservationRepository, wrapper: ReservationInfosCall, apiCall: MobileKeyReservationMerger) : this(
        3,
        "reservations",
        hotelReservationRepository,
        wrapper,
        apiCall
    )

    /**
     * The meaning of each slot depends on caseIndex. Case 0 forks over the arguments, cases 2 and
     * 3 send requests, cases 1 and 4 deliver results, and any other value navigates.
     */
    public override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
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

            1 -> {
                val repositoryName: String = this.secondary as String
                Log.i("HotelInfoRepository", "Got " + repositoryName + " info")
                // The value returned by quaternary is posted, not the raw p1, and the
                // DataWrapper's second field is always null.
                val result: Any? = (this.quaternary as ValueCallback2<Any?, Any?>).invoke(p1)
                (this.tertiary as B_2<Any?>).i(DataWrapper(result, null as String?))
                return Unit
            }

            2 -> {
                val resp: B_2<Any?> = p1 as B_2<Any?>
                val repository: HotelInfoRepository = this.primary as HotelInfoRepository
                val repositoryName: String = this.secondary as String
                Log.i("HotelInfoRepository", "Requesting " + repositoryName + " info")
                // When the repository is not ready, this only logs and resp receives nothing.
                if (repository.ready) {
                    // The call is created only after the readiness check passes, so the factory
                    // never runs while the repository is not ready.
                    val call: Call<*> = (this.tertiary as NoArgCallback<*>).invoke() as Call<*>
                    val callback = ResultCallback(repository, repositoryName, resp, 1)
                    val onResult: ValueCallback2<Any?, Any?> = this.quaternary as ValueCallback2<Any?, Any?>
                    // A success is handled by a case-1 lambda that carries the same name, resp and
                    // onResult.
                    HotelUtils.enqueueCall(
                        call,
                        callback,
                        RepositoryLambda(1, repository, repositoryName, resp, onResult),
                        2
                    )
                } else {
                    Log.i("HotelInfoRepository", "Api not yet initialized, skipping " + repositoryName + ".")
                }

                return Unit
            }

            3 -> {
                val resp: B_2<Any?> = p1 as B_2<Any?>
                val repositoryName: String = this.primary as String
                Log.i("ReservationRepository", "Requesting " + repositoryName + " info")
                // Readiness here means interactionApi on the receipt address repository is
                // non-null. Otherwise this only logs.
                if (((this.secondary as HotelReservationRepository).receiptAddressRepository as ReceiptAddressRepository).interactionApi != null) {
                    val call: Call<*> = (this.tertiary as NoArgCallback<*>).invoke() as Call<*>
                    val dispatch = DispatchLambda(resp)
                    // merger may be null and is passed on as it is.
                    val merger: MobileKeyReservationMerger? = this.quaternary as MobileKeyReservationMerger?
                    HotelUtils.enqueueCall(
                        call,
                        dispatch,
                        ResultCallback(
                            resp,
                            merger
                    ), 2
                    )
                } else {
                    Log.i("ReservationRepository", "Api not yet initialized, skipping " + repositoryName + ".")
                }

                return Unit
            }

            4 -> {
                val repositoryName: String = this.primary as String
                val detail: Any? = this.secondary
                // If detail is null, the log shows the text "null".
                Log.i("ReservationRepository", "Got " + repositoryName + ' ' + detail)
                val result: Any? = (this.quaternary as ValueCallback2<Any?, Any?>).invoke(p1)
                (this.tertiary as B_2<Any?>).i(DataWrapper(result, null as String?))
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
        }
    }

}
