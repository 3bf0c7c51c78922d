/*
 * An RxJava Action that calls back into the NickViewModel when run: type 0 calls onAvatarUploaded,
 * and any other value calls onNicknameSaved.
 */
package net.lorrefen.foxnovel.app.profile.nickname;

public final class DisposableRunner implements io.reactivex.functions.Action {
    public final int type;
    public final NickViewModel viewModel;

    public DisposableRunner(NickViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.viewModel.onAvatarUploaded();
                return;
            default:
                this.viewModel.onNicknameSaved();
                return;
        }
    }
}
