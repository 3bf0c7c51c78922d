/*
 * Three hooks a sync reports through: start, finish and cancel.
 */
package group.deny.app.data.worker;

public interface SyncCallback {
    void onStart();

    void onFinish();

    void onCancel();
}
