// Branches of app/settings/SettingsClickListener.kt (in the build) kept out until their screens come into the build:
// they navigate to mobile key info, S-Card customer info, payment cards, corporate code, account
// deletion. Not compiled.
package app.settings

import F0.l_2
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import navigation.BaseRepository

        when (sectionIndex) {
            0 -> {
                Log.i(fragment.logTag, "Mobile key info section pressed")
                val fContext = fragment.requireActivity()
                (l_2(fContext).v(MobileKeyInfoViewModel::class.java) as MobileKeyInfoViewModel).mobileKey = null
                // requireActivity above already throws if the fragment is detached, so this guard
                // only matters if the activity goes away in between.
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(BaseRepository.findNavController(activity), R.id.mobileKeyInfoViewNavGraph, null, null)
                }
            }
            4 -> {
                Log.i(fragment.logTag, "Scard customer info section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(BaseRepository.findNavController(activity), R.id.scardCustomerInfoActivityFragment, null, null)
                }
            }
            5 -> {
                Log.i(fragment.logTag, "Payment cards section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(BaseRepository.findNavController(activity), R.id.paymentCardsActivityFragment, null, null)
                }
            }
            6 -> {
                Log.i(fragment.logTag, "Corporate code section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(BaseRepository.findNavController(activity), R.id.corporateCodeActivityFragment, null, null)
                }
            }
            7 -> {
                Log.i(fragment.logTag, "Account deletion section pressed")
                fragment.activity?.let { activity ->
                    HotelUtils.navigateToDestinationIfNeeded(BaseRepository.findNavController(activity), R.id.deleteActivityFragment, null, null)
                }
            }
        }
