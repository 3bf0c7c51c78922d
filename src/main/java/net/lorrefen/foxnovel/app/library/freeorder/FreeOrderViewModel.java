package net.lorrefen.foxnovel.app.library.freeorder;

import androidx.lifecycle.p1_2;

import app.framework.common.ui.reader_group.WelvaNoUtils;
import io.reactivex.subjects.f;

public final class FreeOrderViewModel extends p1_2 {

    /**
     * The fields are final, so every subscriber sees the same subject instance.
     */
    public final f stateSubject = WelvaNoUtils.createSubject("create(...)");

    public final f unlockSubject = WelvaNoUtils.createSubject("create(...)");

    public final f refreshSubject = WelvaNoUtils.createSubject("create(...)");
}
