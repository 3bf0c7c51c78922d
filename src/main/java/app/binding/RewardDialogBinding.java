/*
 * Binds the reward dialog layout. bind looks up the close image, commit text, reward list, title
 * and reward view under a ConstraintLayout root, and returns a binding whose rootView and
 * dialogLayout both hold that root. The three getters return the close button, the commit button
 * and the root under the dialog's own names. Lookups stop at the first missing view, and its
 * resource name goes into the NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


/** View binding for the reward dialog layout. */
public final class RewardDialogBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  public final AppCompatTextView commitButton;

  public final RecyclerView rewardRecyclerView;

  public final ConstraintLayout dialogLayout;

  public final ConstraintLayout rewardView;

  public RewardDialogBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
      AppCompatTextView commitButton, RecyclerView rewardRecyclerView,
      ConstraintLayout dialogLayout, ConstraintLayout rewardView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commitButton = commitButton;
    this.rewardRecyclerView = rewardRecyclerView;
    this.dialogLayout = dialogLayout;
    this.rewardView = rewardView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The dialog's names for the close and commit buttons and the full-screen root. */
  public AppCompatImageView getDialogRewardClose() { return closeButton; }
  public AppCompatTextView getDialogRewardCommit() { return commitButton; }
  /**
   * Returns dialogLayout, which is the same object as rootView.
   */
  public ConstraintLayout getFrameLayout() { return dialogLayout; }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_reward_close;
      AppCompatImageView dialogRewardClose = ViewBindings.findChildViewById(rootView, R.id.dialog_reward_close);
      if (dialogRewardClose == null) {
        break missingId;
      }

      id = R.id.dialog_reward_commit;
      AppCompatTextView dialogRewardCommit =
          ViewBindings.findChildViewById(rootView, R.id.dialog_reward_commit);
      if (dialogRewardCommit == null) {
        break missingId;
      }

      id = R.id.dialog_reward_rv;
      RecyclerView dialogRewardRv = ViewBindings.findChildViewById(rootView, R.id.dialog_reward_rv);
      if (dialogRewardRv == null) {
        break missingId;
      }

      id = R.id.dialog_reward_title;
      // The title must be present but is not stored in the binding.
      AppCompatTextView dialogRewardTitle =
          ViewBindings.findChildViewById(rootView, R.id.dialog_reward_title);
      if (dialogRewardTitle == null) {
        break missingId;
      }

      // The cast sits between the title and reward_view lookups, so a wrong root type surfaces as
      // ClassCastException only when the first four views were found.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.reward_view;
      ConstraintLayout rewardView = ViewBindings.findChildViewById(rootView, R.id.reward_view);
      if (rewardView == null) {
        break missingId;
      }

      // dialogLayout is passed twice, filling both rootView and dialogLayout.
      return new RewardDialogBinding(dialogLayout, dialogRewardClose, dialogRewardCommit,
          dialogRewardRv, dialogLayout, rewardView);
    }
    // For example, if dialog_reward_rv is absent, id was last set to that resource and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
