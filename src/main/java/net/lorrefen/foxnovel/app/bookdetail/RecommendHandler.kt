/*
 * Forwards a Recommend value to the fragment's showRecommend by delegating the function type to a
 * bound function reference.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.Recommend
import kotlin.reflect.KFunction1

@Suppress("FunctionName")
internal class RecommendHandler(fragment: BookDetailFragment) :
    (Recommend) -> Unit by fragment::showRecommend
