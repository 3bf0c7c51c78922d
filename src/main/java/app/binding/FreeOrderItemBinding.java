/*
 * Binds an item layout with a cover image, book and chapter names, a read-now text and two
 * chronometer widgets, one for reading and one for unlocking. bind looks up six children by id and
 * returns a binding only when every one is found. Each view it finds is stored; none is checked
 * and then dropped. The root view must be a ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.FreeOrderReadChronometer;
import net.lorrefen.foxnovel.widgets.FreeOrderUnlockChronometer;

public final class FreeOrderItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView bookCover;
    @NonNull
    public final AppCompatTextView bookName;
    @NonNull
    public final AppCompatTextView chapterName;
    /**
     * Typed as the app's own FreeOrderReadChronometer, so the view under read_count_down in the
     * layout must be that class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final FreeOrderReadChronometer readCountDown;
    @NonNull
    public final AppCompatTextView readNow;

    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same rule as readCountDown: the view under unlock_count_down must be a
     * FreeOrderUnlockChronometer.
     */
    @NonNull
    public final FreeOrderUnlockChronometer unlockCountDown;

    /**
     * Takes the root first and then the children in lookup order; no argument is checked here.
     */
    public FreeOrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bookCover, @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView chapterName, @NonNull FreeOrderReadChronometer readCountDown, @NonNull AppCompatTextView readNow, @NonNull FreeOrderUnlockChronometer unlockCountDown) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.readCountDown = readCountDown;
        this.readNow = readNow;
        this.unlockCountDown = unlockCountDown;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run cover, book name, chapter name, read countdown, read now, unlock countdown, and
     * the error names the first absent one. Example: with every earlier id present but read_now
     * missing, the exception names read_now and unlock_count_down is never looked up.
     */
    @NonNull
    public static FreeOrderItemBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.book_cover;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.book_cover);
        if (appCompatImageView != null) {
            id = R.id.book_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.book_name);
            if (appCompatTextView != null) {
                id = R.id.chapter_name;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.chapter_name);
                if (appCompatTextView2 != null) {
                    id = R.id.read_count_down;
                    FreeOrderReadChronometer freeOrderReadChronometer = (FreeOrderReadChronometer) ViewBindings.findChildViewById(view, R.id.read_count_down);
                    if (freeOrderReadChronometer != null) {
                        id = R.id.read_now;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.read_now);
                        if (appCompatTextView3 != null) {
                            id = R.id.unlock_count_down;
                            FreeOrderUnlockChronometer freeOrderUnlockChronometer = (FreeOrderUnlockChronometer) ViewBindings.findChildViewById(view, R.id.unlock_count_down);
                            if (freeOrderUnlockChronometer != null) {
                                // All six lookups succeeded; only now is the root cast to
                                // ConstraintLayout.
                                return new FreeOrderItemBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, appCompatTextView2, freeOrderReadChronometer, appCompatTextView3, freeOrderUnlockChronometer);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
