/*
 * Forwards a list of search results to the fragment's showOtherBooks by delegating the function
 * type to a bound function reference.
 */
package net.lorrefen.foxnovel.app.bookdetail

import kotlin.reflect.KFunction1
import app.feedback.data.SearchBook

/**
 * The reference is bound when the handler is built, so calls always go to that fragment instance.
 */
@Suppress("FunctionName")
internal class OtherBooksHandler(fragment: BookDetailFragment) :
    (List<SearchBook>) -> Unit by fragment::showOtherBooks
