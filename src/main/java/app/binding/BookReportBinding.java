/*
 * Binds a report dialog whose root is a ConstraintLayout. bind requires eight views: a report
 * button, a close icon, a title, a RadioGroup and four RadioButtons. It keeps only the button, the
 * close icon and the group. The title and the four buttons are looked up only so that bind fails
 * when one is absent, in which case a NullPointerException names the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the book report view.
 */
public final class BookReportBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.book_report_button and cast to plain TextView, so any TextView subclass
     * under that id passes.
     */
    public final TextView reportButton;

    public final AppCompatImageView closeButton;

    /**
     * Parent of the four type buttons. The buttons themselves are not stored; bind only checks
     * that they exist.
     */
    public final RadioGroup typeGroup;

    public BookReportBinding(final ConstraintLayout rootView,
            final TextView reportButton,
            final AppCompatImageView closeButton,
            final RadioGroup typeGroup) {
        this.rootView = rootView;

        this.reportButton = reportButton;
        this.closeButton = closeButton;
        this.typeGroup = typeGroup;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookReportBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.book_report_button;
            TextView reportButton = (TextView) ViewBindings.findChildViewById(root, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.book_report_close;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }

            // The title is required but not kept, so a layout without it fails bind even though no
            // field refers to it.
            id = R.id.book_report_title;
            AppCompatTextView bookReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (bookReportTitle == null) {
                break missingId;
            }

            id = R.id.book_report_type;
            RadioGroup typeGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
            if (typeGroup == null) {
                break missingId;
            }

            // Type buttons 1 to 4 are checked in numeric order; if type2 and type4 are both
            // absent, the error names book_report_type2.
            id = R.id.book_report_type1;
            RadioButton bookReportType1 = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (bookReportType1 == null) {
                break missingId;
            }

            id = R.id.book_report_type2;
            RadioButton bookReportType2 = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (bookReportType2 == null) {
                break missingId;
            }

            id = R.id.book_report_type3;
            RadioButton bookReportType3 = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (bookReportType3 == null) {
                break missingId;
            }

            id = R.id.book_report_type4;
            RadioButton bookReportType4 = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (bookReportType4 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all eight lookups have succeeded.
            return new BookReportBinding((ConstraintLayout) root, reportButton, closeButton,
                    typeGroup);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
