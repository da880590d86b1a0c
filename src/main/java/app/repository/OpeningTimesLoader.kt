/*
 * Copies the facility's default opening times into the shared Ref.ObjectRef's element when
 * invoked; that ref is the only output, since invoke returns Unit.
 */
package app.repository

import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1OpeningTimes
import kotlin.jvm.internal.Ref

class OpeningTimesLoader(
    val openingTimesVariable: Ref.ObjectRef<Map<String, V1OpeningTimes?>?>,
    val facility: V1Facility
) :
    Function0<Any> {
    override fun invoke(): Any {
        openingTimesVariable.element = facility.defaultOpeningTimes
        return Unit;
    }
}
