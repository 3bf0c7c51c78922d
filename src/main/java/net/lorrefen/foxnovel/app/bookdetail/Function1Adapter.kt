/*
 * Wraps one function taking Any so RxJava can use it as a Consumer, a mapping Function or a
 * Predicate. accept calls it for every screen value and drops the result. apply casts the result
 * to BookValue for screen 9, to String for 13 and to ComponentResource otherwise. test casts it to
 * Boolean whatever screen is.
 */
package net.lorrefen.foxnovel.app.bookdetail

import book.BookValue
import app.state.ComponentResource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1

// Forwards consumer, mapper and predicate callbacks to a single function
class Function1Adapter(private val screen: Int,private val f:Function1<Any,Any?>): Consumer<Any>, Function<Any,Any>, Predicate<Any> {

    /**
     * Any screen, listed or not, ends in exactly one call with t; unlisted values reach the else
     * branch.
     */
    override fun accept(t: Any) {
        when(screen){
            0->{
                f.invoke(t)
            }
            1->{
                f.invoke(t)
            }
            2->{
                f.invoke(t)
            }
            3->{
                f.invoke(t)
            }
            4->{
                f.invoke(t)
            }
            5->{
                f.invoke(t)
            }
            6->{
                f.invoke(t)
            }
            7->{
                f.invoke(t)
            }
            8->{
                f.invoke(t)
            }
            10->{
                f.invoke(t)
            }
            11->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            12->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            15->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            16->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            18->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            19->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            20->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t)
            }
            21->{
                f.invoke(t)
            }
            22->{
                f.invoke(t)
            }
            24->{
                f.invoke(t)
            }
            25->{
                ScoreView.DEFAULT_SCORE
                f.invoke(t)
            }
            26->{
                ScoreView.DEFAULT_SCORE
                f.invoke(t)
            }
            27->{
                ScoreView.DEFAULT_SCORE
                f.invoke(t)
            }
            else->{
                ScoreViewBookEnd.NO_SCORE
                f.invoke(t)
            }
        }
    }

    /**
     * Each cast is to a non-null type, so a null result, or a result of another type such as a
     * String at screen 9, throws instead of returning.
     */
    override fun apply(t: Any): Any {
        return when(screen){
            9->{
                f.invoke(t) as BookValue
            }
            13->{
                CommentDialogFragment.getSpamPattern
                f.invoke(t) as String
            }
            else -> {
                // Covers every screen other than 9 and 13; for example, screen 0 must yield a
                // ComponentResource.
                f.invoke(t) as ComponentResource<*>
            }
        }
    }

    /**
     * Inside an RxJava operator such as filter, a cast failure here reaches the subscriber as an
     * error.
     */
    override fun test(p: Any): Boolean {
        CommentDialogFragment.getSpamPattern
        return f.invoke(p) as Boolean
    }
}
