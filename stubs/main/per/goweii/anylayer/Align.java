// Stand-in for AnyLayer's Align (the AnyLayer library is not served on Maven Central): where a
// popup layer sits against its target view.
package per.goweii.anylayer;

public final class Align {
    private Align() {
    }

    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    public enum Horizontal {
        CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT
    }

    public enum Vertical {
        CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM
    }
}
