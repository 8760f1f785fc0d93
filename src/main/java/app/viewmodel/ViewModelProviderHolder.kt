package app.viewmodel

import android.content.ClipDescription
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import java.util.Collections

/**
 * Three untyped slots whose meaning depends on the constructor: a view-model store, factory and
 * extras; or a toolbar with its description. Each override casts a slot to the type it expects,
 * so a call meant for another role can throw ClassCastException.
 */
class ViewModelProviderHolder : ActionBarDrawerToggle.Delegate, ObjectConstructor<Any?> {
    @JvmField
    var store: Any? = null

    @JvmField
    var factory: Any? = null

    @JvmField
    var creationExtras: Any? = null

    // Reads the distinct tags stored for a work spec; the database is held in store.
    fun getTagsByWorkSpecId(str: String?): ArrayList<String?> {
        val acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (str == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, str)
        }
        (store as RoomDatabase).assertNotSuspendingTransaction()
        val query = query(store as RoomDatabase, acquire, false, null)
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
            acquire.release()
        }
    }

    constructor() {
        this.store = Collections.emptyList<Any>()
        this.factory = Collections.emptyList<Any>()
    }

    // Fills the measure held in factory from the widget, lets the measurer run and copies the result back.
    fun measureWidget(measurer: BasicMeasure.Measurer, widget: ConstraintWidget, measureStrategy: Int): Boolean {
        val d = this.factory as BasicMeasure.Measure
        val c0 = widget.mListDimensionBehaviors
        d.horizontalBehavior = c0[0]
        d.verticalBehavior = c0[1]
        d.horizontalDimension = widget.width
        d.verticalDimension = widget.height
        d.measuredNeedsSolverPass = false
        d.measureStrategy = measureStrategy
        // MATCH_CONSTRAINT with a positive dimension ratio marks an axis as ratio-driven; if the
        // ratio is already resolved for that axis, it is measured as FIXED instead.
        val isHorizontalWrap = d.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
        val isVerticalWrap = d.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
        val isHorizontalRatio = isHorizontalWrap && widget.mDimensionRatio > 0.0f
        val isVerticalRatio = isVerticalWrap && widget.mDimensionRatio > 0.0f
        val l = widget.mResolvedMatchConstraintDefault

        if (isHorizontalRatio && l[0] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            d.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        if (isVerticalRatio && l[1] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            d.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        measurer.measure(widget, d)
        widget.width = d.measuredWidth
        widget.height = d.measuredHeight
        widget.setHasBaseline(d.measuredHasBaseline)
        widget.setBaselineDistance(d.measuredBaseline)
        // d is the shared object held in factory, so the strategy is reset to keep it out of the
        // next call.
        d.measureStrategy = BasicMeasure.Measure.SELF_DIMENSIONS

        return d.measuredNeedsSolverPass
    }

    // Sets the size with the wrap minimums cleared, restores them (never negative) and relayouts the container in creationExtras.
    fun resetWidgetDimensions(container: ConstraintWidgetContainer, widgetWidth: Int, widgetHeight: Int) {
        // The minimums are 0 while the new size is applied, then restored; setMinWidth and
        // setMinHeight clamp negatives, so -5 ends as 0 and 12 stays 12.
        val originalWrapWidth = container.minWidth
        val originalWrapHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.width = widgetWidth
        container.height = widgetHeight
        container.minWidth = originalWrapWidth
        container.minHeight = originalWrapHeight

        (this.creationExtras as ConstraintWidgetContainer).layout()
    }

    fun requestPermission() {
    }

    fun getLinkUri(): Uri? {
        return this.creationExtras as Uri?
    }

    /**
     * Owners with a default factory supply their own factory and default extras; others get the
     * shared NewInstanceFactory and empty extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        factoryPromise(owner),
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    /**
     * 0 means no resource id, so the description falls back to the CharSequence held in
     * creationExtras.
     */
    override fun setActionBarDescription(i: Int) {
        val equals = i == 0
        if (equals) {
            (this.store as Toolbar).setNavigationContentDescription(this.creationExtras as CharSequence?)
        } else {
            (this.store as Toolbar).setNavigationContentDescription(i)
        }
    }

    override fun setActionBarUpIndicator(drawable: Drawable?, i: Int) {
        (this.store as Toolbar).setNavigationIcon(drawable)
        setActionBarDescription(i)
    }

    override fun getActionBarThemedContext(): Context {
        return (this.store as Toolbar).context
    }

    fun getDescription(): ClipDescription? {
        return this.factory as ClipDescription?
    }

    override fun isNavigationVisible(): Boolean {
        return true
    }

    override fun construct(): Any? {
        throw JsonIOException(this.store as String?)
    }

    fun getInputContentInfo(): Any? {
        return null
    }

    fun getContentUri(): Uri? {
        return this.store as Uri?
    }

    override fun getThemeUpIndicator(): Drawable? {
        return this.factory as Drawable?
    }

    private fun provider(): ViewModelProvider {
        return ViewModelProvider(this.store as ViewModelStore, this.factory as ViewModelProvider.Factory, this.creationExtras as CreationExtras)
    }

    // A model cached under the key is returned if it is a modelClass instance; otherwise the
    // factory creates one and it replaces the cached one.
    fun <T : ViewModel> getViewModelByKey(modelClass: Class<T>, key: String): T {
        return provider().get(key, modelClass)
    }

    // One default model per class per store. Local and anonymous classes have no canonical name
    // and throw IllegalArgumentException.
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return provider().get(modelClass)
    }

    companion object {
        private fun factoryPromise(owner: ViewModelStoreOwner): ViewModelProvider.Factory {
            if (owner is HasDefaultViewModelProviderFactory) {
                return owner.defaultViewModelProviderFactory
            }
            return ViewModelProvider.NewInstanceFactory.instance
        }
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        this.store = store
        this.factory = factory
        this.creationExtras = defaultCreationExtras
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, CreationExtras.Empty)

    constructor(i: Int)
}
