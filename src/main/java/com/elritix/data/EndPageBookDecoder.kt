package com.elritix.data

import codec.ContentCodec
import com.elritix.data.network.model.EndPageBookModel

internal object EndPageBookDecoder : (EndPageBookModel) -> EndPageBookModel {
    override fun invoke(model: EndPageBookModel): EndPageBookModel {
        // Chapter contents arrive encrypted and are replaced in place with the decoded text.
        model.chapters.forEach {
            // Decryption needs both bookId and chapter id. The bytes become text as UTF-8 before
            // sanitizing.
            it.content = ContentCodec.sanitize(
                String(ContentCodec.decrypt(model.bookId, it.id, it.content))
            )
        }

        // Returns the same instance, now mutated.
        return model
    }
}
