/*
 * Holds no state or logic beyond what ViewModel itself provides.
 */
package fi.zalberen.sokoshotelsmobile.fragment.payment

import androidx.lifecycle.ViewModel

class PaymentMethodViewModel : ViewModel()
