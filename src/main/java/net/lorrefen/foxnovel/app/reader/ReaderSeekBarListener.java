/*
 * Keeps a ReaderSettingView's progress label in step with its seek bar, shown as 1-based text
 * "n/total". Only changes made by the user are forwarded to the view's ReaderSettingListener,
 * which gets the raw 0-based progress. When a drag ends, the seek bar is reported to the
 * SensorsData tracker as a click.
 */
package net.lorrefen.foxnovel.app.reader;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ReaderSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {
    public final net.lorrefen.foxnovel.app.reader.ReaderSettingView settingView;

    public ReaderSeekBarListener(net.lorrefen.foxnovel.app.reader.ReaderSettingView readerSettingView) {
        this.settingView = readerSettingView;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        ReaderSettingView readerSettingView = this.settingView;
        android.widget.TextView textView = readerSettingView.progressText;
        android.widget.ProgressBar progressBar = readerSettingView.progressBar;
        // The label is 1-based on both sides: progress 0 with a max of 9 shows "1/10".
        textView.setText(progress + 1 + "/" + (progressBar.getMax() + 1));
        // Changes made in code update only the label; the listener is not called for them.
        if (fromUser) {
            ReaderSettingListener readerSettingListener = readerSettingView.listener;
            if (readerSettingListener != null) {
                progressBar.getMax();
                readerSettingListener.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // Only the end of a touch is tracked, so a whole drag counts as one click event.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
