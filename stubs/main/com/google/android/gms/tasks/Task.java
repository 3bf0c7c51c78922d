// Stand-in for Play services' Task: a task that has already completed with its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) { this.result = result; }

    public boolean isSuccessful() { return true; }

    public TResult getResult() { return result; }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
