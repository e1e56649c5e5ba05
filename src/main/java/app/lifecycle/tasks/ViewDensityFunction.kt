package app.lifecycle.tasks

import android.content.res.Resources
import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewDensityFunction protected constructor() : FunctionReferenceImpl(0, null, null, null, 0), (Any?, Any?, Any?) -> Any? {
    override fun invoke(c: Any?, content: Any?, builder: Any?): Any? {
        // The first parameter's type has no instances, so any non-null value fails the cast
        if (c != null) {
            throw ClassCastException()
        }
        // content must be an o2.e_2 and builder a one-argument function; otherwise the casts
        // throw.
        val dragSize = (content as o2.e_2).a
        val factory = builder as (Any?) -> Any?
        val view: View = receiver as HostView

        // Density and font scale are read from the view's resources on every call, so they reflect
        // the current configuration.
        val resources: Resources = view.context.resources
        val density = resources.displayMetrics.density
        val fontScale = resources.configuration.fontScale
        val sizeInfo = d4.d_2(density, fontScale)

        val onDispatched = l2.b_2(sizeInfo, dragSize, factory)

        return DragAndDropStarter.instance.start(view, null, onDispatched)
    }
}
