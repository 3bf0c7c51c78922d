/*
 * Binds a rating card whose root is a ConstraintLayout. bind requires an emoji image, a StarView
 * rating, a section title, a submit button, a main title and a constraint barrier. It keeps only
 * the emoji, the rating and the submit view. The titles and the barrier only gate binding, but a
 * missing one still raises the NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.bookdetail.StarView;

/**
 * A view binding class for the story development view.
 */
public final class ScoreViewLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView emojiView;

    /**
     * Found under R.id.story_development_rating; the cast requires the layout to use this StarView
     * class there.
     */
    public final StarView ratingView;

    /**
     * Taken from R.id.submit, not from one of the story_development ids.
     */
    public final TextView submitView;

    public ScoreViewLayoutBinding(final ConstraintLayout rootView,
            final AppCompatImageView emojiView, final StarView ratingView,
            final TextView submitView) {
        this.rootView = rootView;

        this.emojiView = emojiView;
        this.ratingView = ratingView;
        this.submitView = submitView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreViewLayoutBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.story_development_emoji;
            AppCompatImageView storyDevelopmentEmoji = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (storyDevelopmentEmoji == null) {
                break missingId;
            }

            id = R.id.story_development_rating;
            StarView storyDevelopmentRating = (StarView) ViewBindings.findChildViewById(root, id);
            if (storyDevelopmentRating == null) {
                break missingId;
            }

            // Looked up for presence only: story_development_title, title and title_barrier have
            // no fields.
            id = R.id.story_development_title;
            TextView storyDevelopmentTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (storyDevelopmentTitle == null) {
                break missingId;
            }

            id = R.id.submit;
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(root, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            // A Barrier is a ConstraintLayout helper, but it is still looked up as a child, so the
            // layout must give it this id.
            id = R.id.title_barrier;
            Barrier titleBarrier = (Barrier) ViewBindings.findChildViewById(root, id);
            if (titleBarrier == null) {
                break missingId;
            }

            // Only three of the six children found, plus the root, reach the constructor; the
            // others are dropped here.
            return new ScoreViewLayoutBinding((ConstraintLayout) root, storyDevelopmentEmoji,
                    storyDevelopmentRating, btnSubmit);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
