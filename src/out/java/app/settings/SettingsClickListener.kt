// Branches of app/settings/SettingsClickListener.kt (in the build) kept out until their screens come into the build:
// it navigates to mobile key info. Not compiled.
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
        }
