package group.deny.app.util

/**
 * 链接信息
 */
data class Token(
  /** 类型 */
  val type: Int,
  val prefix: String,
  /** 具体字符串  */
  val value: String
)
