/*
 * Binds a filter panel rooted in a FrameLayout, with a scroll view, a filter group, three
 * FlowLayouts for sort, status and tag options, a tag title and a submit text. bind checks ten
 * child ids in a fixed order and returns a binding only when all are found; otherwise it throws,
 * naming the first missing id. Three of the checked views, the sort title, the status title and
 * search_filter, must exist but are not kept in any field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

import elritix.io.component.widget.FlowLayout;

public final class FilterBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat filterGroup;
    @NonNull
    public final FlowLayout sortLayout;
    @NonNull
    public final FlowLayout statusLayout;
    @NonNull
    public final AppCompatTextView submitText;
    @NonNull
    public final FlowLayout tagLayout;
    @NonNull
    public final TextView tagTitle;
    /**
     * The view passed to bind, cast to FrameLayout; scrollView is a separate descendant found by
     * the id scroll_view.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NestedScrollView scrollView;

    public FilterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayoutCompat filterGroup, @NonNull FlowLayout sortLayout, @NonNull FlowLayout statusLayout, @NonNull AppCompatTextView submitText, @NonNull FlowLayout tagLayout, @NonNull TextView tagTitle, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.filterGroup = filterGroup;
        this.sortLayout = sortLayout;
        this.statusLayout = statusLayout;
        this.submitText = submitText;
        this.tagLayout = tagLayout;
        this.tagTitle = tagTitle;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Example: a layout that has filter_group and filter_sort but lacks filter_sort_title fails
     * with id set to filter_sort_title, before filter_status is ever looked up.
     */
    @NonNull
    public static FilterBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.filter_group;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.filter_group);
        if (linearLayoutCompat != null) {
            id = R.id.filter_sort;
            FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, R.id.filter_sort);
            if (flowLayout != null) {
                id = R.id.filter_sort_title;
                // Presence check only; the title reference is dropped. filter_status_title and
                // search_filter below are treated the same way.
                if (((TextView) ViewBindings.findChildViewById(view, R.id.filter_sort_title)) != null) {
                    id = R.id.filter_status;
                    FlowLayout flowLayout2 = (FlowLayout) ViewBindings.findChildViewById(view, R.id.filter_status);
                    if (flowLayout2 != null) {
                        id = R.id.filter_status_title;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.filter_status_title)) != null) {
                            id = R.id.filter_submit;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.filter_submit);
                            if (appCompatTextView != null) {
                                id = R.id.filter_tag;
                                FlowLayout flowLayout3 = (FlowLayout) ViewBindings.findChildViewById(view, R.id.filter_tag);
                                if (flowLayout3 != null) {
                                    id = R.id.filter_tag_title;
                                    // Unlike the sort and status titles, the tag title is kept, as
                                    // the tagTitle field.
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.filter_tag_title);
                                    if (textView != null) {
                                        id = R.id.scroll_view;
                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                                        if (nestedScrollView != null) {
                                            id = R.id.search_filter;
                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.search_filter)) != null) {
                                                // The cast to FrameLayout comes after every lookup,
                                                // so a wrong root type throws ClassCastException
                                                // here rather than the missing-view error.
                                                return new FilterBinding((FrameLayout) view, linearLayoutCompat, flowLayout, flowLayout2, appCompatTextView, flowLayout3, textView, nestedScrollView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id assigned, which is the lookup
        // that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
