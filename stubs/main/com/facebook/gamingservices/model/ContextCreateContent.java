// Stand-in for the Facebook gaming services' ContextCreateContent: the parcelled content id only.
package com.facebook.gamingservices.model;

import android.os.Parcel;

public class ContextCreateContent {
    private final String contentId;

    public ContextCreateContent(Parcel parcel) { contentId = parcel.readString(); }

    public String getContentId() { return contentId; }
}
