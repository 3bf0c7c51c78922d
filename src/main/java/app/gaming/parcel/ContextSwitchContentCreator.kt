/*
 * Lets Android rebuild a ContextSwitchContent from a Parcel through its Parcel constructor, and
 * gives null-filled arrays of any requested size.
 */
package app.gaming.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.gamingservices.model.ContextSwitchContent

class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {
    override fun createFromParcel(parcel: Parcel): ContextSwitchContent {
        return ContextSwitchContent(parcel)
    }

    override fun newArray(size: Int): Array<ContextSwitchContent?> {
        return arrayOfNulls(size)
    }
}
