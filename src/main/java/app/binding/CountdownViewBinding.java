/*
 * Binds a LinearLayout root to four text views: a day unit label and the day, hour and minute
 * values of a countdown. bind looks the IDs up in the order unit, day, hour, minute and stops at
 * the first one that is absent, throwing with that ID's resource name. Otherwise it passes the
 * four views and the cast root to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class CountdownViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dayUnitText;

  @NonNull
  public final AppCompatTextView dayValueText;

  @NonNull
  public final AppCompatTextView hourValueText;

  @NonNull
  public final AppCompatTextView minuteValueText;

  /**
   * Argument order is unit label, then the day, hour and minute values; all four share one type,
   * so swapping two still compiles but binds the wrong fields.
   */
  public CountdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dayUnitText, @NonNull AppCompatTextView dayValueText,
      @NonNull AppCompatTextView hourValueText, @NonNull AppCompatTextView minuteValueText) {
    this.rootView = rootView;
    this.dayUnitText = dayUnitText;
    this.dayValueText = dayValueText;
    this.hourValueText = hourValueText;
    this.minuteValueText = minuteValueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to this block's end with id set to that view's ID. For
    // example, if only tv_hour_value is absent, the message names tv_hour_value.
    missingId: {
      id = R.id.tv_day_unit;
      AppCompatTextView tvDayUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit == null) {
        break missingId;
      }

      id = R.id.tv_day_value;
      AppCompatTextView tvDayValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDayValue == null) {
        break missingId;
      }

      id = R.id.tv_hour_value;
      AppCompatTextView tvHourValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHourValue == null) {
        break missingId;
      }

      id = R.id.tv_minute_value;
      AppCompatTextView tvMinuteValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteValue == null) {
        break missingId;
      }

      return new CountdownViewBinding((LinearLayout) rootView, tvDayUnit, tvDayValue, tvHourValue,
          tvMinuteValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
