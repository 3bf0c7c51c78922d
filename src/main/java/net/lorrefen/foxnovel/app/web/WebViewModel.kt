package net.lorrefen.foxnovel.app.web

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a web screen and its menu: the page's title and the menu items the page adds (each a
 * Bundle with "title", "icon" and "action").
 */
class WebViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val menuItems = MutableLiveData<List<Bundle>>()
}
