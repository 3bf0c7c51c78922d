/*
 * Holds the three text rows of a layout whose root is a LinearLayoutCompat and builds itself from
 * an inflated view. bind looks up center, report and setting in that order under the root. The
 * first one not found ends the search, and its resource name goes into a NullPointerException.
 * When all three are found, the root is cast to LinearLayoutCompat, so a root of any other type
 * fails with a ClassCastException.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * The Me tab group of rows: help center, settings and report.
 */
public final class MineCenterGroupBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;
  public final AppCompatTextView center;
  public final AppCompatTextView report;
  public final AppCompatTextView setting;

  public MineCenterGroupBinding(LinearLayoutCompat rootView, AppCompatTextView center, AppCompatTextView report, AppCompatTextView setting) {
    this.rootView = rootView;
    this.center = center;
    this.report = report;
    this.setting = setting;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCenterGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still names the view that was missing and no
    // later lookup runs.
    missingId: {
      id = R.id.center;
      AppCompatTextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }
      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }
      id = R.id.setting;
      AppCompatTextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }
      return new MineCenterGroupBinding((LinearLayoutCompat) rootView, center, report, setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
