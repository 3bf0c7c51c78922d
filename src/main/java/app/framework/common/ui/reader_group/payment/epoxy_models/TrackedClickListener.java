/*
 * Click listener whose every branch reports the clicked view through
 * SensorsDataAutoTrackHelper.trackViewOnClick and then returns. kind only selects which static
 * field, if any, is read before that call.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.text.Regex;

import net.lorrefen.foxnovel.app.home.tag.FilterLayout;
import net.lorrefen.foxnovel.app.reader.dialog.comment.ChapterCommentDialog;
import net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListDialog;
import net.lorrefen.foxnovel.app.search.SearchFilterLayout;

public final class TrackedClickListener implements View.OnClickListener {
    public final int kind;

    public TrackedClickListener(int i) {

        // kind is set here and is the only state, so one instance can serve several views.
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 reads PaymentToggleItem.defaultState and kind 1 reads FilterLayout.defaultState.
        // Kinds 2 to 5 only track. Kinds 6 to 8 read ChapterCommentDialog.regex and kinds 9 to 11
        // read CommentsListDialog.regex. Any value outside 0 to 11, negatives included, takes the
        // default branch, which reads SearchFilterLayout.defaultState.
        switch (this.kind) {
            case 0: {
                int state = PaymentToggleItem.defaultState;
                // No branch changes the view, so the listener adds click tracking and nothing
                // else.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                int state = FilterLayout.defaultState;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6: {
                Regex regex = ChapterCommentDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 7: {
                Regex regex = ChapterCommentDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 8: {
                Regex regex = ChapterCommentDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 9: {
                Regex regex = CommentsListDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 10: {
                Regex regex = CommentsListDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 11: {
                Regex regex = CommentsListDialog.regex;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                int state = SearchFilterLayout.defaultState;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
