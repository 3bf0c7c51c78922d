/*
 * Draws one tab title for a MagicIndicator navigator as a centred, single-line text view that ends
 * in an ellipsis, has 10 dp of side padding and starts in bold. The indicator calls onSelected and
 * onDeselected to swap typeface, size and colour; onEnter and onLeave are empty, so nothing
 * changes partway through a scroll. The four getContent methods report where the text sits, so the
 * indicator can fit itself to the text rather than to the whole view.
 */
package group.deny.app.reader;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BoldPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    public int normalColor;
    /**
     * Zero here and in selectedTextSize means no size was set, and the select and deselect methods
     * then keep the current size.
     */
    public float normalTextSize = 0;
    public int selectedColor;
    public float selectedTextSize = 0;
    public final boolean boldOnSelect;

    public BoldPagerTitleView(Context context) {
        super(context, null);
        this.boldOnSelect = true;
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        getPaint()
                .setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override // indicator.MeasurableTitleView
    public final void onSelected(int i, int i5) {
        if (this.boldOnSelect) {
            getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            getPaint().setTypeface(Typeface.DEFAULT);
        }
        float f = this.selectedTextSize;
        // A nonzero size is taken as sp, so 16 gives 16 sp; zero reapplies getTextSize(), which is
        // already in pixels, under the pixel unit, leaving the size unchanged.
        setTextSize(f == 0.0f ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, f == 0.0f ? getTextSize() : f);
        setTextColor(this.selectedColor);

    }

    @Override // indicator.MeasurableTitleView
    public final void onDeselected(int i, int i5) {
        // The typeface here is set on the view, while onSelected sets it on the paint directly.
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float f = this.normalTextSize;
        setTextSize(f == 0.0f ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, f == 0.0f ? getTextSize() : f);
        setTextColor(this.normalColor);
    }

    public int getNormalColor() {
        return this.normalColor;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public void setNormalColor(int i) {
        this.normalColor = i;
    }

    public void setSelectedColor(int i) {
        this.selectedColor = i;
    }
    @Override // indicator.MeasurableTitleView
    public final void onEnter(int i, int i5, float v, boolean b) {
    }

    @Override // indicator.MeasurableTitleView
    public int getContentBottom() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half the font's full height below the vertical centre, in the view's own coordinates: a
        // height of 100 with top -30 and bottom 10 gives 50 + 20 = 70.
        return (int) ((fontMetrics.bottom - fontMetrics.top) / 2.0f + (getHeight() / 2));
    }

    @Override // indicator.MeasurableTitleView
    public int getContentLeft() {
        Rect rect = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), rect);
        int width = rect.width();
        // Horizontal centre in parent coordinates minus half the measured text width: left 200,
        // width 120 and text 60 wide give 260 - 30 = 230, and getContentRight then gives 290.
        return (getWidth() / 2 + getLeft()) - (width / 2);
    }

    @Override // indicator.MeasurableTitleView
    public int getContentRight() {
        Rect rect = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), rect);
        int width = rect.width();
        return getLeft() + (getWidth() / 2) + (width / 2);
    }

    @Override // indicator.MeasurableTitleView
    public int getContentTop() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        return (int) ((getHeight() / 2) - ((fontMetrics.bottom - fontMetrics.top) / 2.0f));
    }

    @Override // indicator.MeasurableTitleView
    public final void onLeave(int i, int i5, float v, boolean b) {
    }
}
