/*
 * Holds the join action and subtitle text of a card whose root is a ConstraintLayout. bind finds
 * join_action and then vip_sub_title under the given root. A view that is not found stops the
 * lookup and raises a NullPointerException carrying its resource name. When both are found, the
 * root is cast to ConstraintLayout.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * The Me tab VIP card: its subtitle and the join action.
 */
public final class MineVipBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final AppCompatTextView joinAction;
  public final AppCompatTextView vipSubTitle;

  public MineVipBinding(ConstraintLayout rootView, AppCompatTextView joinAction, AppCompatTextView vipSubTitle) {
    this.rootView = rootView;
    this.joinAction = joinAction;
    this.vipSubTitle = vipSubTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.join_action;
      AppCompatTextView joinAction = ViewBindings.findChildViewById(rootView, id);
      if (joinAction == null) {
        break missingId;
      }
      id = R.id.vip_sub_title;
      AppCompatTextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }
      return new MineVipBinding((ConstraintLayout) rootView, joinAction, vipSubTitle);
    }
    // id still holds the id last tried, and that is the one not found, since each successful
    // lookup moves on to set the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
