package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.ReaderConnectionController

/**
 * Gives access to the Mobile Keys SDK objects that the application holds.
 */
interface MobileKeysApiFactory {
    fun getMobileKeys(): MobileKeys?

    fun getReaderConnectionController(): ReaderConnectionController
}
