// Stand-in for MagicIndicator's line indicator (the library is not served on Maven Central): a
// rounded line at the bottom of the navigator under the selected title, moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text (its padded content). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int[] colors = new int[0];
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; invalidate(); }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; invalidate(); }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; invalidate(); }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; invalidate(); }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; invalidate(); }
    public Interpolator getStartInterpolator() { return startInterpolator; }
    public void setStartInterpolator(Interpolator interpolator) { startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator; }
    public Interpolator getEndInterpolator() { return endInterpolator; }
    public void setEndInterpolator(Interpolator interpolator) { endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator; }

    public void setColors(Integer... colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) this.colors[i] = colors[i];
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Left and right of the line under title [index], in the title row's coordinates, or null. */
    private float[] edges(LinearLayout titles, int index) {
        View title = titles.getChildAt(index);
        if (title == null) return null;
        float left = title.getLeft();
        float right = title.getRight();
        // Wrap-content mode takes the title's box less its padding; MagicIndicator instead takes
        // the content bounds a measurable title reports, its text, so in adjust mode, where titles
        // are stretched wider than their text, this stub's line is wider.
        if (mode == MODE_WRAP_CONTENT) {
            left += title.getPaddingLeft();
            right -= title.getPaddingRight();
        } else if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2f;
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        }
        return new float[] {left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewGroup parent = (ViewGroup) getParent();
        if (!(parent instanceof CommonNavigator)) return;
        LinearLayout titles = ((CommonNavigator) parent).getTitleContainer();
        if (titles == null) return;
        float[] current = edges(titles, position);
        if (current == null) return;
        float[] next = edges(titles, Math.min(position + 1, titles.getChildCount() - 1));
        if (next == null) next = current;
        float left = current[0] + (next[0] - current[0]) * startInterpolator.getInterpolation(positionOffset);
        float right = current[1] + (next[1] - current[1]) * endInterpolator.getInterpolation(positionOffset);
        View row = (View) titles.getParent();
        float scroll = row == parent ? 0f : row.getScrollX();
        // The line takes one colour, the current page's and capped at the last, with no blending
        // toward the next page's while scrolling; MagicIndicator picks colours by page modulo
        // their count and blends the two by the scroll offset.
        if (colors.length > 0) paint.setColor(colors[Math.min(position, colors.length - 1)]);
        lineRect.set(left - scroll, getHeight() - lineHeight - yOffset, right - scroll, getHeight() - yOffset);
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
