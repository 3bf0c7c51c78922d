package codec

import java.security.MessageDigest
import java.util.Base64

/**
 * The form in which the backend sends chapter text: Base64 of the UTF-8 text XOR-ed with the MD5
 * of "bookId:chapterId", repeated.
 */
object ContentCodec {
    fun decrypt(bookId: Int, chapterId: Int, content: String): ByteArray {
        val key = MessageDigest.getInstance("MD5").digest("$bookId:$chapterId".toByteArray())
        val bytes = Base64.getMimeDecoder().decode(content)
        return ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() }
    }

    /** Normalises line ends and drops the other control characters a chapter may carry. */
    fun sanitize(text: String): String =
        text.replace("\r\n", "\n").filter { it == '\n' || it == '\t' || !it.isISOControl() }
}
