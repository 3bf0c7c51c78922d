/*
 * Feeds ad configs to AdsDelegateViewModel through a repository whose only working method is
 * getAllConfigFlow, and records what the view model publishes on resultSubject. The empty list
 * publishes nothing. The later list is filtered to the requested pages and put in the order those
 * pages were passed.
 */
package group.deny.ad

import config.AdConfig
import group.deny.ad.admob.AdsDelegateViewModel
import group.deny.ad.core.AdsRepository
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stored ad configs reach the screen that asked for them, in the order of its pages. */
class AdsDelegateViewModelTest {
    private fun config(id: String, page: String) =
        AdConfig(id, "admob", page, page, "", 10, 3, 30, 0L, 5, 1, 1, 2, 0, "day", 1)

    @Test
    fun configsOfThePagesArePublishedInPageOrder() {
        val stored = PublishProcessor.create<List<AdConfig>>()
        val repository = object : AdsRepository {
            override fun getAllConfigFlow() = stored
            override fun fetchAdsConfig() = TODO()
            override fun getConfigUpdateTime() = TODO()
            override fun getH5ConfigMd5() = TODO()
            override fun getH5PageConfigFlow() = TODO()
            override fun getH5ResourceConfig() = TODO()
            override fun getRewardByAd(unionId: Int, unionName: Int) = TODO()
        }
        val viewModel = AdsDelegateViewModel(arrayListOf("lottery", "reader_sub"), repository)
        val results = viewModel.resultSubject.test()

        stored.onNext(emptyList())
        stored.onNext(listOf(config("a", "reader_sub"), config("b", "check_in"), config("c", "lottery")))

        // Exactly one value arrives. The empty list produced none, and the check_in config is
        // dropped because that page was not requested.
        results.assertValueCount(1)
        // lottery was requested first, so c comes before a even though a was stored first.
        assertEquals(listOf("c", "a"), results.values()[0].map { it.id })
    }
}
