package app.feedback.data

import com.elritix.domain.model.State

data class StoreRecommend(
    val name: String,
    val subtitle: String,
    val books: List<Book>,
    val topics: List<DiscoverTopicFeed>,
    val type: Int,
    val limitTime: Long,
    val posId: Int,
    val banners: List<Banner>,
    val category: List<RecommendCategory>,
    val categoryNew: List<RecommendCategory>,
    val actionName: String,
    val action: String,
    val discountTime: Long,
    val nextId: Int,
    val channels: List<Channel>,
    val topTags: List<Tag>,
    val navigations: List<RecommendNavigation>,
    val showType: String,
    val showNum: Int,
    val totalNum: Int,
    val posName: String,
    val rankTitleList: List<RankTitle>,
    val typeList: List<ShopTabRecommendBook>,
    val personalCollectionBooks: List<CollectionRecommendBook>,
    val titleBanner:String,
    val bookList:List<ShopRecommendBook>
) {
  /**
   * Declared outside the constructor, so equals, hashCode, copy and toString ignore state and
   * errorMessage; a copy resets them to SUCCESS and "".
   */
  var state : State = State.SUCCESS
  var errorMessage: String = ""

  init {
    "tj".equals(showType)
  }

  /** The category entries that the genre row lists and its clicks index (categoryNew). */
  val items: List<RecommendCategory>
    get() = categoryNew

  /** The section's type under the name its error row reports (141 is a tag section). */
  val code: Int get() = type

  /** The section title's link (its action) and the section's recommend id, as the title row reads them. */
  val url: String get() = action
  val id: Int get() = posId

  /** The top tags under the name the channel page's tag row reads. */
  val tags: List<Tag> get() = topTags
}
