package app.viewmodel

import android.content.ClipDescription
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.P_2
import androidx.lifecycle.U_2
import androidx.lifecycle.X_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.i_2

import h0.y_2

import java.util.Collections

/**
 * Three untyped slots whose meaning depends on the constructor: a view-model store, factory and
 * extras; a toolbar with its description; or an activity with two views. Each override casts a
 * slot to the type it expects, so a call meant for another role can throw ClassCastException.
 */
class ViewModelProviderHolder : e.d_2, P.k_2, O.h_2, r1.p_2 {
    @JvmField
    var store: Any? = null

    @JvmField
    var factory: Any? = null

    @JvmField
    var creationExtras: Any? = null

    // Reads the distinct tags stored for a work spec; the database is held in store.
    fun getTagsByWorkSpecId(str: String?): ArrayList<String?> {
        val acquire = y_2.e(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (str == null) {
            acquire.r(1)
        } else {
            acquire.k(1, str)
        }
        (store as h0.v_2).b()
        val query = g0.t_2.m(store as h0.v_2, acquire)
        try {
            // The list is presized to the row count, and a null tag column is kept as a null entry
            // rather than skipped.
            val arrayList = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                arrayList.add(if (query.isNull(0)) null else query.getString(0))
            }
            return arrayList
        } finally {
            // The cursor and the acquired statement are both released even when reading throws.
            query.close()
            acquire.f()
        }
    }

    constructor() {
        this.store = Collections.emptyList<Any>()
        this.factory = Collections.emptyList<Any>()
    }

    // Fills the measure held in factory from the widget, lets the measurer run and copies the result back.
    fun measureWidget(measurer: w.f_2, widget: u.d_2, isParent: Boolean): Boolean {
        val d = this.factory as v.b_2
        val c0 = widget.c0
        d.a = c0[0]
        d.b = c0[1]
        d.c = widget.m()
        d.d = widget.j()
        d.i = false
        d.j = isParent
        // Behaviour 3 with a positive ratio L marks an axis as ratio-driven; if l also holds 4 for
        // that axis, it is measured as behaviour 1 instead.
        val isHorizontalWrap = d.a == 3
        val isVerticalWrap = d.b == 3
        val isHorizontalRatio = isHorizontalWrap && widget.L > 0.0f
        val isVerticalRatio = isVerticalWrap && widget.L > 0.0f
        val l = widget.l

        if (isHorizontalRatio && l[0] == 4) {
            d.a = 1
        }
        if (isVerticalRatio && l[1] == 4) {
            d.b = 1
        }
        measurer.a(widget, d)
        widget.z(d.e)
        widget.w(d.f)
        widget.w = d.h
        widget.P = d.g
        widget.w = widget.P > 0
        // d is the shared object held in factory, so the parent flag is cleared to keep it out of
        // the next call.
        d.j = false

        return d.i
    }

    // Sets the size with the wrap minimums cleared, restores them (never negative) and relayouts the container in creationExtras.
    fun resetWidgetDimensions(container: u.e_2, widgetWidth: Int, widgetHeight: Int) {
        // Q and R are 0 while z and w apply the new size, then restored with negatives clamped: Q
        // = -5 before the call ends as 0, and Q = 12 stays 12.
        val originalWrapWidth = container.Q
        val originalWrapHeight = container.R
        container.Q = 0
        container.R = 0
        container.z(widgetWidth)
        container.w(widgetHeight)
        if (originalWrapWidth < 0) {
            container.Q = 0
        } else {
            container.Q = originalWrapWidth
        }

        if (originalWrapHeight < 0) {
            container.R = 0
        } else {
            container.R = originalWrapHeight
        }

        (this.creationExtras as u.e_2).F()
    }

    override fun a() {
    }

    override fun b(): Uri? {
        return this.creationExtras as Uri?
    }

    /**
     * Owners that are i_2 supply their own factory and default extras; others get the shared Y_2
     * and a0.a_2.b.
     */
    constructor(owner: c0_2) : this(
        owner.d(),
        factoryPromise(owner),
        if (owner is i_2) owner.a() else a0.a_2.b
    )

    /**
     * 0 means no resource id, so the description falls back to the CharSequence held in
     * creationExtras.
     */
    override fun c(i: Int) {
        val equals = i == 0
        if (equals) {
            (this.store as Toolbar).setNavigationContentDescription(this.creationExtras as CharSequence?)
        } else {
            (this.store as Toolbar).setNavigationContentDescription(i)
        }
    }

    override fun d(drawable: Drawable?, i: Int) {
        (this.store as Toolbar).setNavigationIcon(drawable)
        c(i)
    }

    override fun e(): Context {
        return (this.store as Toolbar).context
    }

    override fun f(): ClipDescription? {
        return this.factory as ClipDescription?
    }

    override fun g(): Boolean {
        return true
    }

    override fun h(): Any? {
        androidx.activity.g_2.r(this.store)
        throw NullPointerException()
    }

    override fun i(): Any? {
        return null
    }

    override fun j(): Uri? {
        return this.store as Uri?
    }

    override fun k(): Drawable? {
        return this.factory as Drawable?
    }

    constructor(activity: e.p_2, view: View, forView: View) {
        this.creationExtras = activity
        this.store = view
        this.factory = forView
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : X_2> getViewModelByKey(modelClass: Class<T>, key: String): T {
        val viewModelStore = this.store as b0_2
        // A cached model is returned only if it is a modelClass instance. For a U_2 factory with a
        // lifecycle, P_2.b is first applied with g and f.
        val orDefault = viewModelStore.a.get(key)
        if (modelClass.isInstance(orDefault)) {
            val currentFactory = this.factory as a0_2
            val factory2 = if (currentFactory is U_2) currentFactory else null
            if (factory2 != null) {
                val existing = orDefault!!
                val lifecycle = factory2.f
                if (lifecycle != null) {
                    val registry = factory2.g!!
                    P_2.b(existing, registry, lifecycle)
                }
            }

            return orDefault as T
        }

        // Not cached yet: the factory creates it with the key added to the creation extras.
        val extras = a0.e_2(this.creationExtras as a0.b_2)
        extras.a.put(Y_2.d, key)
        // Factories without the two-argument b raise AbstractMethodError, and the single-argument
        // a is used instead.
        val viewModel: T = try {
            (this.factory as a0_2).b(modelClass, extras)
        } catch (abstractMethodError: AbstractMethodError) {
            (this.factory as a0_2).a(modelClass)
        }
        // A model replaced under the same key has b() called on it.
        val previous = (this.store as b0_2).a.put(key, viewModel)
        previous?.b()
        return viewModel
    }

    fun <T : X_2> getViewModel(modelClass: Class<T>): T {
        // The key is a fixed prefix plus the canonical name, giving one default model per class
        // per store. Local and anonymous classes have no canonical name.
        val canonicalName = modelClass.canonicalName
        if (canonicalName != null) {
            return getViewModelByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    companion object {
        private fun factoryPromise(owner: c0_2): a0_2 {
            if (owner is i_2) {
                return owner.f()
            }
            if (Y_2.e == null) {
                Y_2.e = Y_2()
            }
            return Y_2.e!!
        }
    }

    constructor(store: b0_2, factory: a0_2, defaultCreationExtras: a0.b_2) {
        this.store = store
        this.factory = factory
        this.creationExtras = defaultCreationExtras
    }

    constructor(store: b0_2, factory: D.n_2) : this(store, factory, a0.a_2.b)

    constructor(i: Int)
}
