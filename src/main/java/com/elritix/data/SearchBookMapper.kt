package com.elritix.data

import app.feedback.data.SearchBook
import com.elritix.data.network.model.SearchBookModel
import org.spongycastle.i18n.a_2

/** A search result as the search lists show it. */
fun SearchBookModel.toDomain(): SearchBook = a_2.P(this)
