/*
 * Generic host screen: toActivity puts a Fragment class name and an optional argument Bundle into
 * the intent, and onCreate instantiates that class through the FragmentFactory into a plain
 * FrameLayout.
 */
package cn.callerio.news.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import cn.callerio.news.basic.base.BaseActivity

/** Hosts one Fragment, given by class, with its arguments. */
class MoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fixed id lets the fragment manager put a restored fragment back into this container
        // after recreation.
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // Throws if the intent lacks the fragment extra, so start this screen through
            // toActivity.
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        @JvmStatic
        @JvmOverloads
        fun toActivity(context: Context, fragment: Class<out Fragment>, bundle: Bundle? = null) {
            val intent = Intent(context, MoreActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragment.name).putExtra(EXTRA_ARGS, bundle)
            // Starting an activity from a non-Activity context requires a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
