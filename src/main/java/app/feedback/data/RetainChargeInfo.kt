/*
 * Describes one charge option: badge colour and text, coin and premium amounts, price, currency
 * and retainId, with original coin and premium values kept beside the current ones.
 */
package app.feedback.data

data class RetainChargeInfo(
  val badgeColor: String,
  val badgeText: String,
  val coinNum: Int,
  val id: String,
  val name: String,
  val originalPrice: Int,
  val premium: String,
  val premiumNum : Int,
  val priceValue: Int,
  val prize: String,
  val currencyCode: String,
  val retainId: Int,
  val originalCoin: Int,
  val originalPremium: Int,
  val originalVipPremium:Int
)
