package com.elritix.data

import app.feedback.data.SearchBook
import com.elritix.data.network.model.SearchBookModel
import org.spongycastle.i18n.ModelMappers

/** A search result as the search lists show it. */
fun SearchBookModel.toDomain(): SearchBook = ModelMappers.toSearchBook(this)
