// Stand-in for the Facebook gaming services' ContextChooseContent: the parcelled content id only.
package com.facebook.gamingservices.model;

import android.os.Parcel;

public class ContextChooseContent {
    private final String contentId;

    public ContextChooseContent(Parcel parcel) { contentId = parcel.readString(); }

    public String getContentId() { return contentId; }
}
