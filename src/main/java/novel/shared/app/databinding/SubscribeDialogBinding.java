/*
 * Binds the subscribe dialog layout's six views into final fields, so callers reach them without
 * lookups. inflate builds the layout from R.layout.subscribe_dialog and hands its root to bind.
 * bind looks up each required child by id and either returns a filled binding or throws, naming
 * the first absent id. getRoot returns the layout root for use as the dialog's content.
 */
package novel.shared.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * The reader's subscribe dialog: close, wallet help and its subscribe, unlock, restore and buy actions.
 */
public final class SubscribeDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final AppCompatTextView buyAction;
  public final AppCompatImageView dialogClose;
  public final AppCompatImageView ivWalletHelp;
  public final AppCompatTextView restoreAction;
  public final AppCompatTextView subscribeAction;
  public final AppCompatTextView unlockAction;

  public SubscribeDialogBinding(ConstraintLayout rootView, AppCompatTextView buyAction, AppCompatImageView dialogClose, AppCompatImageView ivWalletHelp, AppCompatTextView restoreAction, AppCompatTextView subscribeAction, AppCompatTextView unlockAction) {
    this.rootView = rootView;
    this.buyAction = buyAction;
    this.dialogClose = dialogClose;
    this.ivWalletHelp = ivWalletHelp;
    this.restoreAction = restoreAction;
    this.subscribeAction = subscribeAction;
    this.unlockAction = unlockAction;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build the root's layout params. The
    // view is added to parent only when asked, and then through addView.
    View root = inflater.inflate(R.layout.subscribe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id naming the
    // view that was absent, for the message below. The lookups run in order, so only the first
    // absent one is reported.
    missingId: {
      id = R.id.buy_action;
      AppCompatTextView buyAction = ViewBindings.findChildViewById(rootView, id);
      if (buyAction == null) {
        break missingId;
      }
      id = R.id.dialog_close;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }
      id = R.id.iv_wallet_help;
      AppCompatImageView ivWalletHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }
      id = R.id.restore_action;
      AppCompatTextView restoreAction = ViewBindings.findChildViewById(rootView, id);
      if (restoreAction == null) {
        break missingId;
      }
      id = R.id.subscribe_action;
      AppCompatTextView subscribeAction = ViewBindings.findChildViewById(rootView, id);
      if (subscribeAction == null) {
        break missingId;
      }
      id = R.id.unlock_action;
      AppCompatTextView unlockAction = ViewBindings.findChildViewById(rootView, id);
      if (unlockAction == null) {
        break missingId;
      }
      // rootView is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException.
      return new SubscribeDialogBinding((ConstraintLayout) rootView, buyAction, dialogClose, ivWalletHelp, restoreAction, subscribeAction, unlockAction);
    }
    // getResourceName gives the id's full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
