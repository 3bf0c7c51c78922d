package retrofit2

import java.util.concurrent.CompletableFuture

/** A future for a call's body; cancelling it cancels the call. BodyCallback completes it with the call's outcome. */
class CallCancelCompletableFuture<T>(private val call: Call<T>) : CompletableFuture<T>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }

    /** Completes the future with a successful response's body, or with the HTTP error or failure. */
    class BodyCallback<T>(private val future: CompletableFuture<T>) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) future.complete(response.body()) else future.completeExceptionally(HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            future.completeExceptionally(t)
        }
    }
}
