/*
 * Function reference bound to a PaymentManager receiver, the target passed to the constructor;
 * invoking it returns that manager's state and ignores the Boolean argument.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import fi.zalberen.sokoshotelsmobile.model.PaymentManager as PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PaymentStateReader(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), (Boolean) -> Any? {

    override fun invoke(refresh: Boolean): Any? {
        return (receiver as PaymentViewModel).state
    }
}
