/*
 * Wraps a view that is itself a TextView: bind casts the root and stores it as both rootView and
 * textView, with no child lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/** ViewBinding for views that only contain a TextView. */
public final class TextOnlyBinding implements ViewBinding {

  public final TextView rootView;

  public final TextView textView;

  public TextOnlyBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is just the parameter name,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;

    return new TextOnlyBinding(view, view);
  }
}
