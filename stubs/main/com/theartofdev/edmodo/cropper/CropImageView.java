// Stand-in for the edmodo image cropper (not served): only the crop window shapes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    public enum CropShape { RECTANGLE, OVAL }
}
