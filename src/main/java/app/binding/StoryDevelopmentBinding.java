/*
 * Binds a ConstraintLayout-rooted rating panel with a StarView and a submit text. bind requires
 * four children: the rating, a story_development_title text, submit and a title text. It keeps
 * only the rating and submit views and names the first absent id in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.bookdetail.StarView;


public final class StoryDevelopmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final StarView starRating;

  public final TextView submit;

  public StoryDevelopmentBinding(ConstraintLayout rootView,
      StarView starRating, TextView submit) {
    this.rootView = rootView;
    this.starRating = starRating;
    this.submit = submit;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDevelopmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.story_development_rating;
      // The element with id story_development_rating must be a StarView or a subclass, and it is
      // stored under the field name starRating.
      StarView starRating = (StarView) ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.story_development_title;
      TextView storyDevelopmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storyDevelopmentTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // title is checked after submit, so a layout missing both reports submit.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StoryDevelopmentBinding((ConstraintLayout) rootView, starRating, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
