/*
 * Holds one premium record: coin and remain counts, create and end times, status, description and
 * button text.
 */
package app.feedback.data

data class PremiumDetail(
  val id: Int,
  val coin: Int,
  val remain: Int,
  val createTime: Long,
  val endTime: Long,
  val type: String,
  val status: Int,
  val desc: String,
  val buttonText: String,
  val action: String,
  val bookName: String
)
