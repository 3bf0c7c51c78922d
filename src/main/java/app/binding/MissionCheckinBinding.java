/*
 * Binds a seven-day check-in panel rooted at a ConstraintLayout. bind resolves thirty-nine child
 * views by ID in a fixed order: seven day labels, a checked icon and mask for each day, the
 * check-in button, an image and a parent image for each day, and finally the day count, reward and
 * rule views. The first ID not found ends the search and is reported by resource name in a
 * NullPointerException. When all are found, the root and eighteen of the views go to the
 * constructor, which exposes them as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lorrefen.foxnovel.R;

public final class MissionCheckinBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it typed as View.
     */
    public final ConstraintLayout rootView;

    /**
     * Icon and mask fields come in pairs, one pair per day, from mission_checked_dN and
     * mission_checked_dN_mask, where N runs from 1 to 7 and matches the number in the field name.
     */
    public final AppCompatImageView checkedIcon1;

    /**
     * This is a ShapeableImageView, while its paired icon is an AppCompatImageView; bind casts
     * each one to its own type.
     */
    public final ShapeableImageView checkedMask1;

    public final AppCompatImageView checkedIcon2;

    public final ShapeableImageView checkedMask2;

    public final AppCompatImageView checkedIcon3;

    public final ShapeableImageView checkedMask3;

    public final AppCompatImageView checkedIcon4;

    public final ShapeableImageView checkedMask4;

    public final AppCompatImageView checkedIcon5;

    public final ShapeableImageView checkedMask5;

    public final AppCompatImageView checkedIcon6;

    public final ShapeableImageView checkedMask6;

    public final AppCompatImageView checkedIcon7;

    public final ShapeableImageView checkedMask7;

    /**
     * Comes from mission_checkin_button and is declared as TextView, so any TextView subclass in
     * the layout passes the cast.
     */
    public final TextView checkinButton;

    /**
     * Comes from mission_checkin_days and is also a plain TextView.
     */
    public final TextView checkinDays;

    /**
     * Comes from mission_checkin_reward. Unlike the other text fields, this one must be an
     * AppCompatTextView, or bind throws ClassCastException.
     */
    public final AppCompatTextView checkinReward;

    /**
     * Comes from mission_checkin_rule and is held as an ImageView.
     */
    public final ImageView checkinRule;

    /**
     * Arguments follow the field order, with the icon before the mask for each day. Many arguments
     * share a type, so a swapped pair would compile and bind the wrong views, and nothing is
     * checked for null.
     */
    public MissionCheckinBinding(ConstraintLayout rootView,
            AppCompatImageView checkedIcon1, ShapeableImageView checkedMask1,
            AppCompatImageView checkedIcon2, ShapeableImageView checkedMask2,
            AppCompatImageView checkedIcon3, ShapeableImageView checkedMask3,
            AppCompatImageView checkedIcon4, ShapeableImageView checkedMask4,
            AppCompatImageView checkedIcon5, ShapeableImageView checkedMask5,
            AppCompatImageView checkedIcon6, ShapeableImageView checkedMask6,
            AppCompatImageView checkedIcon7, ShapeableImageView checkedMask7,
            TextView checkinButton, TextView checkinDays,
            AppCompatTextView checkinReward, ImageView checkinRule) {
        // Plain assignments in field order; the root is stored as given, and bind passes it only
        // after casting.
        this.rootView = rootView;
        this.checkedIcon1 = checkedIcon1;
        this.checkedMask1 = checkedMask1;
        this.checkedIcon2 = checkedIcon2;
        this.checkedMask2 = checkedMask2;
        this.checkedIcon3 = checkedIcon3;
        this.checkedMask3 = checkedMask3;
        this.checkedIcon4 = checkedIcon4;
        this.checkedMask4 = checkedMask4;
        this.checkedIcon5 = checkedIcon5;
        this.checkedMask5 = checkedMask5;
        this.checkedIcon6 = checkedIcon6;
        this.checkedMask6 = checkedMask6;
        this.checkedIcon7 = checkedIcon7;
        this.checkedMask7 = checkedMask7;
        this.checkinButton = checkinButton;
        this.checkinDays = checkinDays;
        this.checkinReward = checkinReward;
        this.checkinRule = checkinRule;
    }

    /**
     * Returns the same root the constructor stored, so the host shows the whole panel through it.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MissionCheckinBinding bind(@NonNull View rootView) {
        // id is assigned before every search, so a break from any check leaves the missing view's
        // ID here for the message below.
        int id;
        // Left with id set to the first required view that is missing.
        missingId: {
            // The seven day labels are checked first and must exist, though none of them reaches
            // the constructor. For example, if day3 were missing, day1 and day2 would be found,
            // the break would fire at day3, and no later ID would be searched.
            id = R.id.day1;
            TextView day1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day1 == null) {
                break missingId;
            }

            id = R.id.day2;
            TextView day2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day2 == null) {
                break missingId;
            }

            id = R.id.day3;
            TextView day3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day3 == null) {
                break missingId;
            }

            id = R.id.day4;
            TextView day4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day4 == null) {
                break missingId;
            }

            id = R.id.day5;
            TextView day5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day5 == null) {
                break missingId;
            }

            id = R.id.day6;
            TextView day6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day6 == null) {
                break missingId;
            }

            id = R.id.day7;
            TextView day7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (day7 == null) {
                break missingId;
            }

            // Each day's icon is checked just before its mask, so a layout lacking both for day 1
            // reports mission_checked_d1, the earlier of the two.
            id = R.id.mission_checked_d1;
            AppCompatImageView checkedIcon1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon1 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d1_mask;
            // findChildViewById searches only the root's descendants. The cast then throws
            // ClassCastException if the view with this ID is not a ShapeableImageView.
            ShapeableImageView checkedMask1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask1 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d2;
            AppCompatImageView checkedIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon2 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d2_mask;
            ShapeableImageView checkedMask2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask2 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d3;
            AppCompatImageView checkedIcon3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon3 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d3_mask;
            ShapeableImageView checkedMask3 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask3 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d4;
            AppCompatImageView checkedIcon4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon4 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d4_mask;
            ShapeableImageView checkedMask4 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask4 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d5;
            AppCompatImageView checkedIcon5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon5 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d5_mask;
            ShapeableImageView checkedMask5 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask5 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d6;
            AppCompatImageView checkedIcon6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon6 == null) {
                break missingId;
            }

            id = R.id.mission_checked_d6_mask;
            ShapeableImageView checkedMask6 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask6 == null) {
                break missingId;
            }

            // Day 7's icon and mask complete the pairs. A gap in any day's pair stops bind before
            // the button is looked up.
            id = R.id.mission_checked_d7;
            AppCompatImageView checkedIcon7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon7 == null) {
                break missingId;
            }

            // This is the last of the fourteen checked-state lookups; after it, every icon and
            // mask local has a value.
            id = R.id.mission_checked_d7_mask;
            ShapeableImageView checkedMask7 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkedMask7 == null) {
                break missingId;
            }

            // The button is checked between the checked-state views and the per-day images, which
            // fixes which ID is reported when several are missing at once.
            id = R.id.mission_checkin_button;
            TextView checkinButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkinButton == null) {
                break missingId;
            }

            // Each day's image and parent image must exist for bind to succeed, but, like the day
            // labels, they are not passed to the binding.
            id = R.id.mission_checkin_d1;
            ImageView missionCheckinD1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD1 == null) {
                break missingId;
            }

            // Parent views are cast to ShapeableImageView and the inner views to ImageView, so the
            // layout must use those types or their subclasses.
            id = R.id.mission_checkin_d1_parent;
            ShapeableImageView missionCheckinD1Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD1Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d2;
            ImageView missionCheckinD2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD2 == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d2_parent;
            ShapeableImageView missionCheckinD2Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD2Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d3;
            ImageView missionCheckinD3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD3 == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d3_parent;
            ShapeableImageView missionCheckinD3Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD3Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d4;
            ImageView missionCheckinD4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD4 == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d4_parent;
            ShapeableImageView missionCheckinD4Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD4Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d5;
            ImageView missionCheckinD5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD5 == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d5_parent;
            ShapeableImageView missionCheckinD5Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD5Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d6;
            ImageView missionCheckinD6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD6 == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d6_parent;
            ShapeableImageView missionCheckinD6Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD6Parent == null) {
                break missingId;
            }

            id = R.id.mission_checkin_d7;
            ImageView missionCheckinD7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD7 == null) {
                break missingId;
            }

            // This is the last per-day lookup. A missing mission_checkin_d7_parent is reported
            // only if every earlier ID was found.
            id = R.id.mission_checkin_d7_parent;
            ShapeableImageView missionCheckinD7Parent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (missionCheckinD7Parent == null) {
                break missingId;
            }

            // The final three lookups fill the remaining fields. Each cast fails if the found view
            // has another type, even though its ID matched.
            id = R.id.mission_checkin_days;
            TextView checkinDays = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkinDays == null) {
                break missingId;
            }

            id = R.id.mission_checkin_reward;
            AppCompatTextView checkinReward = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkinReward == null) {
                break missingId;
            }

            id = R.id.mission_checkin_rule;
            ImageView checkinRule = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkinRule == null) {
                break missingId;
            }

            // Reached only when all thirty-nine views were found; the root cast to
            // ConstraintLayout is the last check made.
            return new MissionCheckinBinding((ConstraintLayout) rootView, checkedIcon1, checkedMask1,
                    checkedIcon2, checkedMask2, checkedIcon3, checkedMask3, checkedIcon4,
                    checkedMask4, checkedIcon5, checkedMask5, checkedIcon6, checkedMask6,
                    checkedIcon7, checkedMask7, checkinButton, checkinDays, checkinReward,
                    checkinRule);
        }
        // getResourceName yields the package:type/entry form of the ID, so the message names the
        // missing view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
