/*
 * Holds the views of an index list rooted at a ConstraintLayout: a button image, a ListView and a
 * StatusLayout. bind checks four ids in order and throws, naming the first one absent, so a
 * successful bind means all four were found under the root.
 */
package app.binding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class IndexListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView detailIndexBtn;

  public final ListView indexList;

  public final StatusLayout indexListState;

  public IndexListBinding(ConstraintLayout rootView,
      AppCompatImageView detailIndexBtn, ListView indexList,
      StatusLayout indexListState) {
    this.rootView = rootView;
    this.detailIndexBtn = detailIndexBtn;
    this.indexList = indexList;
    this.indexListState = indexListState;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // The content text view must exist under the root; if it does not, bind stops here and
      // reports R.id.content.
      AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail_index_btn;
      AppCompatImageView detailIndexBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIndexBtn == null) {
        break missingId;
      }

      id = R.id.index_list_list;
      // The field is named indexList while the id is index_list_list, so edits to the layout must
      // keep the id that bind looks for.
      ListView indexList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.index_list_state;
      StatusLayout indexListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (indexListState == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a wrong root type surfaces
      // as ClassCastException only when all children exist.
      return new IndexListBinding((ConstraintLayout) rootView, detailIndexBtn, indexList,
          indexListState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
