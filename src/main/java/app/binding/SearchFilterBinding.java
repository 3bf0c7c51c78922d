/*
 * Binds a filter panel rooted at a LinearLayout, holding a LinearLayoutCompat group, three
 * FlowLayouts and a submit text view. bind checks nine ids in a fixed order and stops at the first
 * absent one, reporting its resource name. Four of those views, the three titles and
 * search_filter, are required only for the check and are not kept. The constructor receives the
 * five remaining views plus the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


import elritix.io.component.widget.FlowLayout;

public final class SearchFilterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A LinearLayoutCompat, which differs from the android.widget.LinearLayout type the root is
     * cast to. Each needs its own matching view type in the layout.
     */
    @NonNull
    public final LinearLayoutCompat filterGroup;

    @NonNull
    public final FlowLayout filterSort;

    @NonNull
    public final FlowLayout filterStatus;

    @NonNull
    public final AppCompatTextView filterSubmit;

    @NonNull
    public final FlowLayout filterTag;

    public SearchFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat filterGroup, @NonNull FlowLayout filterSort,
            @NonNull FlowLayout filterStatus, @NonNull AppCompatTextView filterSubmit,
            @NonNull FlowLayout filterTag) {
        this.rootView = rootView;
        this.filterGroup = filterGroup;
        this.filterSort = filterSort;
        this.filterStatus = filterStatus;
        this.filterSubmit = filterSubmit;
        this.filterTag = filterTag;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFilterBinding bind(@NonNull View rootView) {
        // Records the id under test, so the exception after the labelled block can name it.
        int id;
        missingId: {
            id = R.id.filter_group;
            LinearLayoutCompat filterGroup = ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.filter_sort;
            FlowLayout filterSort = ViewBindings.findChildViewById(rootView, id);
            if (filterSort == null) {
                break missingId;
            }

            // The sort title must be present but is not stored. filter_status_title and
            // filter_tag_title below follow the same rule.
            id = R.id.filter_sort_title;
            TextView filterSortTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterSortTitle == null) {
                break missingId;
            }

            id = R.id.filter_status;
            FlowLayout filterStatus = ViewBindings.findChildViewById(rootView, id);
            if (filterStatus == null) {
                break missingId;
            }

            id = R.id.filter_status_title;
            TextView filterStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterStatusTitle == null) {
                break missingId;
            }

            // The submit view must be an AppCompatTextView; another view type under this id throws
            // ClassCastException at the assignment.
            id = R.id.filter_submit;
            AppCompatTextView filterSubmit = ViewBindings.findChildViewById(rootView, id);
            if (filterSubmit == null) {
                break missingId;
            }

            id = R.id.filter_tag;
            FlowLayout filterTag = ViewBindings.findChildViewById(rootView, id);
            if (filterTag == null) {
                break missingId;
            }

            id = R.id.filter_tag_title;
            TextView filterTagTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterTagTitle == null) {
                break missingId;
            }

            // search_filter is the last id checked. It is required like the others but never
            // stored, so it is reported only when all eight earlier views were found.
            id = R.id.search_filter;
            AppCompatTextView searchFilter = ViewBindings.findChildViewById(rootView, id);
            if (searchFilter == null) {
                break missingId;
            }

            // Casts the root to the framework LinearLayout; any other root type throws
            // ClassCastException.
            return new SearchFilterBinding((LinearLayout) rootView, filterGroup, filterSort,
                    filterStatus, filterSubmit, filterTag);
        }
        // Only a break reaches here. A missing filter_tag view, for example, gives a message
        // ending in id/filter_tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
