/*
 * Binds the rewards screen, rooted at a CoordinatorLayout, to its ViewPager2, its MagicIndicator
 * tab strip and its toolbar. bind looks them up in that order and then requires the topPanel app
 * bar, which it checks but does not store. The first missing view ends the chain with a
 * NullPointerException that names its ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorrefen.foxnovel.R;

public final class RewardsBinding implements ViewBinding {
    @NonNull
    public final ViewPager2 rewardsPager;

    @NonNull
    public final MagicIndicator rewardsTab;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    public RewardsBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager2 rewardsPager, @NonNull MagicIndicator rewardsTab, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.rewardsPager = rewardsPager;
        this.rewardsTab = rewardsTab;
        this.toolbar = toolbar;
    }

    @NonNull
    public static RewardsBinding bind(@NonNull View root) {
        // id2 tracks the current lookup, so a missing rewards_tab, for example, leaves id2 at
        // R.id.rewards_tab when control reaches the throw.
        int id2 = R.id.rewards_pager;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(root, id2);
        if (viewPager2 != null) {
            id2 = R.id.rewards_tab;
            MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(root, id2);
            if (magicIndicator != null) {
                id2 = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id2);
                if (toolbar != null) {
                    // topPanel is looked up without first being placed in id2, which is why the
                    // line after this block sets id2 before control falls through to the throw.
                    if (((AppBarLayout) ViewBindings.findChildViewById(root, R.id.topPanel)) != null) {
                        return new RewardsBinding((CoordinatorLayout) root, viewPager2, magicIndicator, toolbar);
                    }
                    id2 = R.id.topPanel;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
