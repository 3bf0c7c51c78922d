/*
 * Binds a small row that shows a word with a clear icon, rooted in a LinearLayoutCompat. Both
 * inflate variants inflate the layout detached and hand the root to bind. bind requires item_clear
 * and item_word and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class ItemFilterSearchDisplayBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView clearIcon;
    @NonNull
    public final LinearLayoutCompat rootView;
    @NonNull
    public final TextView wordText;

    public ItemFilterSearchDisplayBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView clearIcon, @NonNull TextView wordText) {
        this.rootView = rootView;
        this.clearIcon = clearIcon;
        this.wordText = wordText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * This variant never attaches the row; the parent serves only for layout parameters during
     * inflation and may be null.
     */
    public static ItemFilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable LinearLayoutCompat parent) {
        return bind(inflater.inflate(R.layout.item_filter_search_display, parent, false));
    }

    @NonNull
    public static ItemFilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflated with attach false so the layout root, not the parent, comes back; addView below
      // attaches it when asked, and parent must then be non-null.
      View root = inflater.inflate(R.layout.item_filter_search_display, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemFilterSearchDisplayBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.item_clear;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_clear);
        if (appCompatImageView != null) {
            id = R.id.item_word;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_word);
            if (textView != null) {
                // The root is cast to LinearLayoutCompat; another root type throws
                // ClassCastException.
                return new ItemFilterSearchDisplayBinding((LinearLayoutCompat) view, appCompatImageView, textView);
            }
        }
        // Reached only when item_clear or item_word is absent; id names whichever failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
