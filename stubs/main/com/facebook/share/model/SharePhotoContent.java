// Stand-in for the Facebook SDK's photo share content.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) { this.photos = photos; }

    public List<SharePhoto> getPhotos() { return photos; }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        /**
         * A null photo is added here too; the SDK's builder skips it.
         */
        public Builder addPhoto(SharePhoto photo) { photos.add(photo); return this; }

        public SharePhotoContent build() { return new SharePhotoContent(new ArrayList<>(photos)); }
    }
}
