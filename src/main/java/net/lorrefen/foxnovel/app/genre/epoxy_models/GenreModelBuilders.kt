package net.lorrefen.foxnovel.app.genre.epoxy_models

import com.airbnb.epoxy.ModelCollector

// The controller builders that Epoxy's processor writes for these models: each builds one model
// and adds it to the controller.

inline fun ModelCollector.genreItem(modelInitializer: GenreNewItemModel.() -> Unit) {
    add(GenreNewItemModel().apply(modelInitializer))
}

inline fun ModelCollector.genreTitleItem(modelInitializer: GenreTitleItem_.() -> Unit) {
    add(GenreTitleItem_().apply(modelInitializer))
}

inline fun ModelCollector.genreTopItem(modelInitializer: GenreTopItemModel.() -> Unit) {
    add(GenreTopItemModel().apply(modelInitializer))
}
