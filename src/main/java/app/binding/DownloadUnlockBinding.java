/*
 * Binds a screen whose root is a CoordinatorLayout and which holds a switch with a description,
 * several text views, a button, a RecyclerView, a StatusLayout and a Toolbar. bind walks sixteen
 * ids in a fixed order, each through ViewBindings.findChildViewById, and gives up at the first one
 * that is absent. Only after the last lookup succeeds does it cast the root and pass thirteen
 * views to the constructor. Three of the views it looks up are required but not kept as fields.
 * The object only carries references and has no behaviour beyond getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import group.deny.app.widgets.StatusLayout;


import net.lorrefen.foxnovel.R;


public final class DownloadUnlockBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SwitchCompat autoLoadSwitch;

    @NonNull
    public final AppCompatTextView autoLoadSwitchDesc;

    @NonNull
    public final MaterialButton chapterDownloadUnlock;

    @NonNull
    public final RecyclerView downloadListView;

    @NonNull
    public final AppCompatTextView downloadUnlockCoin;

    @NonNull
    public final AppCompatTextView downloadUnlockCoinName;

    @NonNull
    public final AppCompatTextView downloadUnlockNum;

    /**
     * Declared as AppCompatTextView; assigning the lookup result in bind applies a checked cast,
     * so the layout's view with this id must be an AppCompatTextView or a subclass, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView ivWalletHelp;

    @NonNull
    public final StatusLayout subPageState;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvCoinValue;

    @NonNull
    public final AppCompatTextView tvGemsValue;

    @NonNull
    public final AppCompatTextView tvVoucherValue;

    /**
     * Stores the given views as they are, with no checks. bind supplies them in this parameter
     * order, which matches the field order.
     */
    public DownloadUnlockBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SwitchCompat autoLoadSwitch, @NonNull AppCompatTextView autoLoadSwitchDesc,
            @NonNull MaterialButton chapterDownloadUnlock, @NonNull RecyclerView downloadListView,
            @NonNull AppCompatTextView downloadUnlockCoin,
            @NonNull AppCompatTextView downloadUnlockCoinName,
            @NonNull AppCompatTextView downloadUnlockNum, @NonNull AppCompatTextView ivWalletHelp,
            @NonNull StatusLayout subPageState, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvCoinValue, @NonNull AppCompatTextView tvGemsValue,
            @NonNull AppCompatTextView tvVoucherValue) {
        this.rootView = rootView;
        this.autoLoadSwitch = autoLoadSwitch;
        this.autoLoadSwitchDesc = autoLoadSwitchDesc;
        this.chapterDownloadUnlock = chapterDownloadUnlock;
        this.downloadListView = downloadListView;
        this.downloadUnlockCoin = downloadUnlockCoin;
        this.downloadUnlockCoinName = downloadUnlockCoinName;
        this.downloadUnlockNum = downloadUnlockNum;
        this.ivWalletHelp = ivWalletHelp;
        this.subPageState = subPageState;
        this.toolbar = toolbar;
        this.tvCoinValue = tvCoinValue;
        this.tvGemsValue = tvGemsValue;
        this.tvVoucherValue = tvVoucherValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadUnlockBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id that failed. That id
        // is then used to build the error message.
        int id;
        missingId: {
            // The app bar is only tested for null and never stored; cl_balance and select_title
            // below work the same way. Removing any of the three from the layout makes every bind
            // fail.
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // The lookup order decides which id gets reported. For example, if both
            // auto_load_switch and toolbar are missing, the exception names auto_load_switch,
            // because it is checked first and the block exits at once.
            id = R.id.auto_load_switch;
            SwitchCompat autoLoadSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoLoadSwitch == null) {
                break missingId;
            }

            id = R.id.auto_load_switch_desc;
            AppCompatTextView autoLoadSwitchDesc = ViewBindings.findChildViewById(rootView, id);
            if (autoLoadSwitchDesc == null) {
                break missingId;
            }

            id = R.id.chapter_download_unlock;
            MaterialButton chapterDownloadUnlock = ViewBindings.findChildViewById(rootView, id);
            if (chapterDownloadUnlock == null) {
                break missingId;
            }

            // This view is required but dropped after the check, so the class has no field for it.
            id = R.id.cl_balance;
            ConstraintLayout clBalance = ViewBindings.findChildViewById(rootView, id);
            if (clBalance == null) {
                break missingId;
            }

            id = R.id.download_list_view;
            RecyclerView downloadListView = ViewBindings.findChildViewById(rootView, id);
            if (downloadListView == null) {
                break missingId;
            }

            id = R.id.download_unlock_coin;
            AppCompatTextView downloadUnlockCoin = ViewBindings.findChildViewById(rootView, id);
            if (downloadUnlockCoin == null) {
                break missingId;
            }

            id = R.id.download_unlock_coin_name;
            AppCompatTextView downloadUnlockCoinName = ViewBindings.findChildViewById(rootView, id);
            if (downloadUnlockCoinName == null) {
                break missingId;
            }

            id = R.id.download_unlock_num;
            AppCompatTextView downloadUnlockNum = ViewBindings.findChildViewById(rootView, id);
            if (downloadUnlockNum == null) {
                break missingId;
            }

            id = R.id.iv_wallet_help;
            AppCompatTextView ivWalletHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivWalletHelp == null) {
                break missingId;
            }

            // This view is required but dropped after the check, like appbar and cl_balance.
            id = R.id.select_title;
            AppCompatTextView selectTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectTitle == null) {
                break missingId;
            }

            id = R.id.sub_page_state;
            StatusLayout subPageState = ViewBindings.findChildViewById(rootView, id);
            if (subPageState == null) {
                break missingId;
            }

            // The toolbar is searched for among rootView's descendants like every other id here.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_coin_value;
            AppCompatTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinValue == null) {
                break missingId;
            }

            id = R.id.tv_gems_value;
            AppCompatTextView tvGemsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsValue == null) {
                break missingId;
            }

            id = R.id.tv_voucher_value;
            AppCompatTextView tvVoucherValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherValue == null) {
                break missingId;
            }

            // The root cast assumes a CoordinatorLayout. The three views used only for presence
            // checks are left out of the arguments.
            return new DownloadUnlockBinding((CoordinatorLayout) rootView, autoLoadSwitch,
                    autoLoadSwitchDesc, chapterDownloadUnlock, downloadListView,
                    downloadUnlockCoin, downloadUnlockCoinName, downloadUnlockNum, ivWalletHelp,
                    subPageState, toolbar, tvCoinValue, tvGemsValue, tvVoucherValue);
        }
        // Only a break reaches this point. The resource name is in package:type/entry form, so a
        // missing toolbar produces a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
