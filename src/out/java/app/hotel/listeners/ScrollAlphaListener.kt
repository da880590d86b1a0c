// Not compiled: the RoomDescriptionFragment branch of app/hotel/listeners/ScrollAlphaListener.kt (alphaMode other than
// ALPHA_FOR_HOTEL_INFO), moved here unchanged while RoomDescriptionFragment is not written.
package app.hotel.listeners

import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionFragment

// from ScrollAlphaListener.onScrollChange, when (alphaMode):
            else -> {
                val roomDescription = fragment as RoomDescriptionFragment
                val dp2 = HotelUtils.pxToDp(scrollY)
                // Same fade formula and range as the hotel info branch.
                val alpha = ((dp2.toFloat() - thresholdPx) / (100 - thresholdPx))
                if (dp2.toFloat() <= thresholdPx) {
                    roomDescription.binding.topGradientBar.alpha = 1f
                    roomDescription.binding.navigationBar.alpha = 0f
                } else if (dp2 > 100) {
                    roomDescription.binding.navigationBar.alpha = 1f
                    roomDescription.binding.topGradientBar.alpha = 0f
                } else {
                    roomDescription.binding.navigationBar.alpha = alpha
                    roomDescription.binding.topGradientBar.alpha = 1 - alpha
                }
            }
