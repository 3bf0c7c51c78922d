/*
 * A FrameLayout that only stores three callbacks for whoever creates it: one with no argument for
 * recycling, one taking a PageLayout for redraws, and one taking arbitrary new data. Nothing in
 * this class invokes them.
 */
package com.welvano.app.extra;

import android.content.Context;
import android.widget.FrameLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import typesetting.PageLayout;

/** The view a page without text shows; its factory sets what to do on recycle, redraw and new data. */
public class ExtraView extends FrameLayout {
    public boolean autoCreated;
    public boolean dispatch;
    /**
     * Each callback stays null until its setter runs, so its getter may return null and callers
     * must check before invoking it.
     */
    private Function0<Unit> onRecycle;
    private Function1<PageLayout, Unit> onReDraw;
    private Function1<Object, Unit> refreshExtraData;

    public ExtraView(Context context) {
        super(context);
    }

    public Function0<Unit> getOnRecycle() { return onRecycle; }

    public void setOnRecycle(Function0<Unit> onRecycle) { this.onRecycle = onRecycle; }

    public Function1<PageLayout, Unit> getOnReDraw() { return onReDraw; }

    public void setOnReDraw(Function1<PageLayout, Unit> onReDraw) { this.onReDraw = onReDraw; }

    public Function1<Object, Unit> getRefreshExtraData() { return refreshExtraData; }

    public void setRefreshExtraData(Function1<Object, Unit> refreshExtraData) { this.refreshExtraData = refreshExtraData; }
}
