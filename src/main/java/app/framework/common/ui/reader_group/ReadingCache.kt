package app.framework.common.ui.reader_group

import androidx.lifecycle.MutableLiveData

/** Whether the book's resources are still being fetched for sharing; cleared when that work ends. */
object ReadingCache {
    val liveData = MutableLiveData<Boolean>()

    fun setLiveData(fetching: Boolean) = liveData.postValue(fetching)
}
