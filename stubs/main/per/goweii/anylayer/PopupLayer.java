// Stand-in for AnyLayer's PopupLayer (the AnyLayer library is not served on Maven Central): a
// dialog layer placed next to a target view, by the alignment the caller gives.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

public class PopupLayer extends DialogLayer {
    private View targetView;
    public Align.Direction direction = Align.Direction.VERTICAL;
    public Align.Horizontal horizontal = Align.Horizontal.CENTER;
    public Align.Vertical vertical = Align.Vertical.BELOW;

    public PopupLayer(Context context) {
        super(context);
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
