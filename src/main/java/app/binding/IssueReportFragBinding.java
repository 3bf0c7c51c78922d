/*
 * Binds the issue-report fragment, whose root is a NestedScrollView rather than a
 * ConstraintLayout. bind searches twelve child ids in order, stops at the first one missing and
 * throws with its resource name. Otherwise it keeps five children: the count text, submit button,
 * content field, selection text and radio group. The individual radio buttons and two other views
 * are required to exist but get no field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;


import net.lorrefen.foxnovel.R;


public final class IssueReportFragBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind obtains it by casting the bound view to NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final MaterialButton reportIssueButton;

  @NonNull
  public final EditText reportIssueContent;

  @NonNull
  public final TextView reportIssueSelection;

  @NonNull
  public final RadioGroup reportIssueType;

  /**
   * Stores the five children and the root exactly as passed, with no checks of its own.
   */
  public IssueReportFragBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull TextView editCount, @NonNull MaterialButton reportIssueButton,
      @NonNull EditText reportIssueContent, @NonNull TextView reportIssueSelection,
      @NonNull RadioGroup reportIssueType) {
    this.rootScrollView = rootScrollView;
    this.editCount = editCount;
    this.reportIssueButton = reportIssueButton;
    this.reportIssueContent = reportIssueContent;
    this.reportIssueSelection = reportIssueSelection;
    this.reportIssueType = reportIssueType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static IssueReportFragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_count;
      TextView editCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_count);
      if (editCount == null) {
        break missingId;
      }

      // edit_count_max, and report_issue_title further down, must be present for bind to succeed,
      // though neither is stored.
      id = R.id.edit_count_max;
      TextView editCountMax = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_count_max);
      if (editCountMax == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      MaterialButton reportIssueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_button);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.report_issue_content;
      EditText reportIssueContent = (EditText) ViewBindings.findChildViewById(rootView, R.id.report_issue_content);
      if (reportIssueContent == null) {
        break missingId;
      }

      id = R.id.report_issue_selection;
      TextView reportIssueSelection = (TextView) ViewBindings.findChildViewById(rootView, R.id.report_issue_selection);
      if (reportIssueSelection == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView reportIssueTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.report_issue_title);
      if (reportIssueTitle == null) {
        break missingId;
      }

      id = R.id.report_issue_type;
      RadioGroup reportIssueType = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.report_issue_type);
      if (reportIssueType == null) {
        break missingId;
      }

      // The radio buttons are required by id: type_1, 2, 3, 5 and 6 are searched. There is no
      // lookup for a type_4 id, so bind neither requires nor rejects one.
      id = R.id.report_issue_type_1;
      MaterialRadioButton reportIssueType1 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_1);
      if (reportIssueType1 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_2;
      MaterialRadioButton reportIssueType2 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_2);
      if (reportIssueType2 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_3;
      MaterialRadioButton reportIssueType3 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_3);
      if (reportIssueType3 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_5;
      MaterialRadioButton reportIssueType5 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_5);
      if (reportIssueType5 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_6;
      MaterialRadioButton reportIssueType6 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_6);
      if (reportIssueType6 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast of rootView to NestedScrollView
      // throws ClassCastException for any other root type.
      return new IssueReportFragBinding((NestedScrollView) rootView, editCount, reportIssueButton,
          reportIssueContent, reportIssueSelection, reportIssueType);
    }
    // Example: if report_issue_type_3 is missing, the nine earlier lookups pass, id holds
    // R.id.report_issue_type_3, and the message names that id while type_5 and type_6 are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
