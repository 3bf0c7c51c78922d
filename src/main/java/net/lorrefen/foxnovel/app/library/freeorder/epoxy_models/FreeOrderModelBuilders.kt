package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import com.airbnb.epoxy.ModelCollector

// The controller builders that Epoxy's processor writes for these models: each builds one model
// and adds it to the controller.

inline fun ModelCollector.freeOrderBannerItem(modelInitializer: FreeOrderBannerItemModel.() -> Unit) {
    add(FreeOrderBannerItemModel().apply(modelInitializer))
}

inline fun ModelCollector.freeOrderChapterItem(modelInitializer: FreeOrderChapterItemModel.() -> Unit) {
    add(FreeOrderChapterItemModel().apply(modelInitializer))
}

inline fun ModelCollector.freeOrderEventItem(modelInitializer: FreeOrderEventItemModel.() -> Unit) {
    add(FreeOrderEventItemModel().apply(modelInitializer))
}

inline fun ModelCollector.freeOrderRecommendItem(modelInitializer: FreeOrderRecommendItemModel.() -> Unit) {
    add(FreeOrderRecommendItemModel().apply(modelInitializer))
}

inline fun ModelCollector.freeOrderTitleItem(modelInitializer: FreeOrderTitleItemModel.() -> Unit) {
    add(FreeOrderTitleItemModel().apply(modelInitializer))
}
