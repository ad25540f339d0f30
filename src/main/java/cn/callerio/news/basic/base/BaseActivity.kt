package cn.callerio.news.basic.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.callerio.news.basic.base.interfaces.ImmersiveBarInfo
import io.reactivex.disposables.CompositeDisposable

open class BaseActivity : AppCompatActivity() {
    /** Requests of this screen; disposed when it is destroyed. */
    protected val compositeDisposable = CompositeDisposable()

    /** The status and navigation bar look of this screen, or null to leave them as the theme has them. */
    open fun getImmersiveBarInfo(): ImmersiveBarInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getImmersiveBarInfo()?.let { bar ->
            window.statusBarColor = bar.statusBarColor
            if (bar.navigationBarColor != -1) window.navigationBarColor = bar.navigationBarColor
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
