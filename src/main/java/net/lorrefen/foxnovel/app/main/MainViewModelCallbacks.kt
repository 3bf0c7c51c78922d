package net.lorrefen.foxnovel.app.main

import app.feedback.data.CategoryItem
import group.deny.english.injection.RepositoryProvider

/** The rewards benefits list reaches the tabs that check whether the ad mission is finished. */
internal class checkRewardsAdMissionFinishedDisposable1(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(benefits: Any?) = viewModel.benefitsSubject.onNext(benefits)
}

/** Each discover channel list (cached first, then fetched) reaches the discover tab. */
internal class fetchDiscoverChannel1(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(channels: Any?) = viewModel.channelsSubject.onNext(channels as List<*>)
}

/** A failed channel fetch leaves the discover tab with no channels. */
internal class fetchDiscoverChannel2(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(error: Any?) = viewModel.channelsSubject.onNext(emptyList<CategoryItem>())
}

/** When another user signs in (or out), the shelf update count is observed for that user. */
internal class observerUserFlowSubscribe1(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(user: Any?) {
        val userId = RepositoryProvider.getBookshelfCount()
        if (userId != viewModel.userId) {
            viewModel.userId = userId
            viewModel.observeBookUpdateCount()
        }
    }
}

/** The count of shelf books with updates becomes the shelf tab's badge. */
internal class getBookSelfUpdateStateCountSubscribe1(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(count: Any?) {
        viewModel.badgeCountFlow.tryEmit(count as Int)
    }
}

/** The user's message badge reaches the tabs (the discover tab's message button reads it). */
internal class requestUserBadgeDisposable1(private val viewModel: MainViewModel) : (Any?) -> Unit {
    override fun invoke(badge: Any?) {
        viewModel.badgeSubject.onNext(badge)
        viewModel.discoverChannelsSubject.onNext(badge)
    }
}

/** The channel a link asked for (its id kept in pendingCount). */
internal class realDiscoverChannelPosition1(private val viewModel: MainViewModel) : (Any?) -> Boolean {
    override fun invoke(channel: Any?): Boolean = (channel as? CategoryItem)?.id == viewModel.pendingCount
}
