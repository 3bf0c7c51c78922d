/*
 * Binds each Epoxy row through the binding class given as its model's type argument; reflection
 * finds that class's bind method once per model class.
 */
package net.lorrefen.foxnovel.app.home.model_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the view binding of a [ViewBindingEpoxyModelWithHolder]; the binding class is the model's
 * type argument, bound through its static bind(View).
 */
class ViewBindingHolder(private val modelClass: Class<*>) : EpoxyHolder() {

    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        // bind is static, so invoke gets a null receiver.
        viewBinding = bindMethod(modelClass).invoke(null, itemView) as ViewBinding
    }

    private companion object {
        val bindMethods = ConcurrentHashMap<Class<*>, Method>()

        fun bindMethod(modelClass: Class<*>): Method = bindMethods.getOrPut(modelClass) {
            var type = modelClass.genericSuperclass
            // Example: for FooModel : ViewBindingEpoxyModelWithHolder<FooBinding>, the first
            // superclass matches and FooBinding.bind(View) is used; for a subclass of FooModel,
            // the loop climbs one step first.
            while (!(type is ParameterizedType && type.rawType == ViewBindingEpoxyModelWithHolder::class.java)) {
                type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
            }
            (type.actualTypeArguments[0] as Class<*>).getDeclaredMethod("bind", View::class.java)
        }
    }
}
