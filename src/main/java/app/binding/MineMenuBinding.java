/*
 * Binds the profile menu layout, rooted at a LinearLayoutCompat, to typed fields for the help
 * center row and its text and the rating, setting and share rows. bind walks eleven IDs in a fixed
 * order, from help_center through write_my_story, and builds the binding only if all of them are
 * present; the first null aborts the chain, and the thrown message names that ID. Five icon views
 * and the write_my_story row are required by bind but have no fields, so callers must reach them
 * through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class MineMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout helpCenter;

    @NonNull
    public final TextView helpCenterText;

    @NonNull
    public final ConstraintLayout rating;

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout setting;

    @NonNull
    public final ConstraintLayout share;

    /**
     * Stores only the six views that bind keeps and performs no lookups, so the icons and the
     * write_my_story row that bind checked are not held here.
     */
    public MineMenuBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout helpCenter, @NonNull TextView helpCenterText, @NonNull ConstraintLayout rating, @NonNull ConstraintLayout setting, @NonNull ConstraintLayout share) {
        this.rootView = rootView;
        this.helpCenter = helpCenter;
        this.helpCenterText = helpCenterText;
        this.rating = rating;
        this.setting = setting;
        this.share = share;
    }

    @NonNull
    public static MineMenuBinding bind(@NonNull View root) {
        int id2 = R.id.help_center;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
        if (constraintLayout != null) {
            id2 = R.id.help_center_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id2);
            if (textView != null) {
                // The icon lookups only confirm that the views exist, and their locals are dropped
                // once the chain succeeds. Most are cast to ImageView, but iv_mine_rating is cast
                // to AppCompatImageView, so a plain ImageView at that ID fails with a
                // ClassCastException.
                id2 = R.id.iv_mine_help;
                ImageView iv_mine_help = (ImageView) ViewBindings.findChildViewById(root, id2);
                if (iv_mine_help != null) {
                    id2 = R.id.iv_mine_origin_novel;
                    ImageView iv_mine_origin_novel = (ImageView) ViewBindings.findChildViewById(root, id2);
                    if (iv_mine_origin_novel != null) {
                        id2 = R.id.iv_mine_rating;
                        AppCompatImageView iv_mine_rating = (AppCompatImageView) ViewBindings.findChildViewById(root, id2);
                        if (iv_mine_rating != null) {
                            id2 = R.id.iv_mine_setting;
                            ImageView iv_mine_setting = (ImageView) ViewBindings.findChildViewById(root, id2);
                            if (iv_mine_setting != null) {
                                id2 = R.id.iv_mine_share;
                                ImageView iv_mine_share = (ImageView) ViewBindings.findChildViewById(root, id2);
                                if (iv_mine_share != null) {
                                    id2 = R.id.rating;
                                    ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
                                    if (constraintLayout1 != null) {
                                        id2 = R.id.setting;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
                                        if (constraintLayout2 != null) {
                                            id2 = R.id.share;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
                                            if (constraintLayout3 != null) {
                                                // write_my_story is the last required check; if it
                                                // is missing, id2 already holds its ID when control
                                                // drops to the throw.
                                                id2 = R.id.write_my_story;
                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
                                                if (constraintLayout4 != null) {
                                                    // constraintLayout1 to constraintLayout3 map to
                                                    // rating, setting and share in that order, matching
                                                    // the constructor's parameter order; swapping them
                                                    // would bind the wrong rows to the fields.
                                                    return new MineMenuBinding((LinearLayoutCompat) root, constraintLayout, textView, constraintLayout1, constraintLayout2, constraintLayout3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_mine_setting is missing, the five earlier lookups succeed, id2 is
        // R.id.iv_mine_setting, and the message ends with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
