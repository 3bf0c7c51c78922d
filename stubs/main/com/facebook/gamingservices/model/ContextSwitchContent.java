// Stand-in for the Facebook gaming services' ContextSwitchContent: the parcelled content id only.
package com.facebook.gamingservices.model;

import android.os.Parcel;

public class ContextSwitchContent {
    private final String contentId;

    public ContextSwitchContent(Parcel parcel) { contentId = parcel.readString(); }

    public String getContentId() { return contentId; }
}
