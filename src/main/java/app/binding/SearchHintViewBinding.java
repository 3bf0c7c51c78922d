/*
 * Binds a search hint panel rooted in a NestedScrollView: an empty-state text, history and hot
 * sections with flow containers, a clear-all button, a more button, and a recommendation list with
 * its title. bind looks up nine IDs in a fixed order and casts each hit. The first ID that is
 * absent ends the search with a NullPointerException naming it. Every view bind finds is stored,
 * and the root is cast rather than searched for.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


import elritix.io.component.widget.FlowLayout;
import elritix.io.component.widget.IconTextView;

public final class SearchHintViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final AppCompatImageView clearAllButton;

  /**
   * bind casts straight to FlowLayout, so the view under this ID must be a FlowLayout or a
   * subclass of it.
   */
  @NonNull
  public final FlowLayout historyContainer;

  @NonNull
  public final FlowLayout hotContainer;

  @NonNull
  public final IconTextView moreButton;

  @NonNull
  public final TextView recommendTitle;

  /**
   * Nine views follow the root; historyContainer and hotContainer share the FlowLayout type, so
   * only their position tells them apart.
   */
  public SearchHintViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView emptyView, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout hotLayout, @NonNull RecyclerView recommendList,
      @NonNull AppCompatImageView clearAllButton, @NonNull FlowLayout historyContainer,
      @NonNull FlowLayout hotContainer, @NonNull IconTextView moreButton,
      @NonNull TextView recommendTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.historyLayout = historyLayout;
    this.hotLayout = hotLayout;
    this.recommendList = recommendList;
    this.clearAllButton = clearAllButton;
    this.historyContainer = historyContainer;
    this.hotContainer = hotContainer;
    this.moreButton = moreButton;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHintViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break below skips to the throw with id set to the view that was just tried.
    missingId: {
      id = R.id.search_hint_empty_view;
      AppCompatTextView emptyView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.search_hint_history;
      LinearLayout historyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.search_hint_hot;
      LinearLayout hotLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.search_hint_recommend_list;
      RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.search_history_clear_all;
      // Cast to AppCompatImageView, so a plain ImageView instance under this ID would throw
      // ClassCastException.
      AppCompatImageView clearAllButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      FlowLayout historyContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.search_hot_container;
      FlowLayout hotContainer = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotContainer == null) {
        break missingId;
      }

      id = R.id.search_more;
      IconTextView moreButton = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.search_recommend_title;
      TextView recommendTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      // If the layout root is not a NestedScrollView, this cast throws ClassCastException after
      // all nine lookups have succeeded.
      return new SearchHintViewBinding((NestedScrollView) rootView, emptyView, historyLayout,
          hotLayout, recommendList, clearAllButton, historyContainer, hotContainer, moreButton,
          recommendTitle);
    }
    // For example, a layout that has all the earlier views but lacks search_more yields a message
    // naming that ID's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
