// Stand-in for MagicIndicator's measurable tab title (the library is not served on Maven Central):
// a title that reports the bounds of its content, which an indicator under it follows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
