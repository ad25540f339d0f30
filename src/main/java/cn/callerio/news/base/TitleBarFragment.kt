/*
 * Base fragment that stacks a TitleBar above the subclass's own view in a vertical LinearLayout.
 * Subclasses implement the context-taking onCreateView and reach the bar through titleBar once the
 * view exists.
 */
package cn.callerio.news.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.basic.widget.TitleBar
import io.reactivex.disposables.CompositeDisposable

/** A fragment page with a title bar above the view its subclass builds. */
abstract class TitleBarFragment : Fragment() {

    /**
     * Set anew on each view creation; reading it before onCreateView throws.
     */
    lateinit var titleBar: TitleBar

    protected val compositeDisposable = CompositeDisposable()

    abstract fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * Final so every subclass gets the bar; the subclass's view receives the LinearLayout as its
     * container.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        titleBar = TitleBar(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp2px))
            addView(onCreateView(context, inflater, this, savedInstanceState))
        }
    }

    fun finish() {
        activity?.finish()
    }

    /**
     * clear disposes every request added so far yet leaves the container usable.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
