// Stand-in for AnyLayer's DialogLayer (the AnyLayer library is not served on Maven Central): a
// layer shown as a dialog, with the names of its enter and exit animations.
package per.goweii.anylayer;

import android.content.Context;

public class DialogLayer extends Layer {
    public enum AnimStyle {
        ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM
    }

    public DialogLayer(Context context) {
        super(context);
    }
}
