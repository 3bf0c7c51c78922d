/*
 * A private function object declared to yield a DiscountExplainBinding. Invoking it inflates
 * home_recommend_act with no parent and then throws NullPointerException, so no binding is ever
 * returned.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import app.binding.DiscountExplainBinding
import net.lorrefen.foxnovel.R

private class ActivitiesItemBindingFactory(
    private val context: Context,
    item: ActivitiesItem
) : () -> DiscountExplainBinding {

    override fun invoke(): DiscountExplainBinding {
        val inflater = LayoutInflater.from(context)


            inflater.inflate(R.layout.home_recommend_act, null, false)

            throw NullPointerException()
    }
}
