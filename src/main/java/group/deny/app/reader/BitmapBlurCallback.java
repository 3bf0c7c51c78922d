/*
 * Forwards a rendered bitmap to a BookPageView2's cover item, which draws it with that view's
 * background, cover bitmap and page layout. render passes straight to onBitmap, and both of its
 * switch branches make the same call, so any kind value gives the same result. getUnlockView
 * returns the view's page source.
 */
package group.deny.app.reader;

import android.graphics.Bitmap;

public final class BitmapBlurCallback implements PageRenderTarget {
    public final int kind;
    public final BookPageView2 view;

    public BitmapBlurCallback(BookPageView2 view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public UnlockItem getUnlockView() {
        return view.getPageSource();
    }

    @Override
    public void render(Bitmap bitmap) {
        onBitmap(bitmap);
    }

    public void onBitmap(Bitmap bitmap){
        switch(this.kind){
            case 0:
                BookPageView2 view=this.view;
                view.coverItem.render(view.background, bitmap, view.coverBitmap, view.pageLayout);
                return;
            default:
                BookPageView2 view2=this.view;
                view2.coverItem.render(view2.background, bitmap, view2.coverBitmap, view2.pageLayout);
                return;
        }
    }
}
