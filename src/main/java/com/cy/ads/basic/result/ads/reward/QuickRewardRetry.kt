/*
 * Drives repeated attempts to open a quick-app reward through a view intent. Each attempt is
 * followed by a timed check, and an optional web page is the last resort. show() resets the
 * counters and makes the first attempt. Each attempt schedules a check on the main looper; while
 * no success is reported, that check either makes another attempt or, once the limit is spent,
 * calls timeOutBlock and, when the limit is above zero, logs a timeout and loads the page given to
 * setWebInfo. interrupted() marks success and cancels pending checks, and release() also drops
 * every reference.
 */
package com.cy.ads.basic.result.ads.reward

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.cy.ads.basic.constants.MediaConstants
import com.cy.ads.basic.logs.LogEvent
import com.cy.ads.basic.u1d54.Logger
import com.cy.ads.basic.utils.NetworkUtil
import com.cy.ads.basic.widget.AdWebView

import java.lang.ref.WeakReference

/**
 * Description:快应用重试对象
 */
class QuickRewardRetry(activity: Activity) {

    /**
     * WHAT is the only message id the handler acts on; any other id falls through to returning
     * false.
     */
    companion object {
        //TAG
        private const val TAG = "QuickRewardRetry"

        //Handler message id for the retry check
        private const val WHAT = 110
    }

    //websiteUrl
    private var fallbackUrl: String? = null
    /**
     * Only the value "H5" makes openWeb load a page; any other value, or null, logs a failed web
     * event instead.
     */
    private var fallbackType: String? = null
    /**
     * Set only when openWeb builds a page; destroyWeb reaches the page through it, and it stays
     * null if no page was built.
     */
    private var adWebView: WeakReference<AdWebView>? = null
    /**
     * Held weakly so this object does not keep the activity from being collected; each use checks
     * get() for null, and release() sets it to null.
     */
    private var mActivity: WeakReference<Activity>? = null

    //Rewarded video advertisement parameter scheme address
    private var mSchemeUrl: String? = null

    //Whether to display successfully
    private var quickShowSuccess: Boolean = false

    //Invoked when all retries have timed out
    var timeOutBlock: (() -> Unit)? = null

    //Handler
    private var mHandler: Handler

    //quickRetryCount
    private var quickRetryCount: Long

    //quickMaxRetryCount
    private var quickMaxRetryCount: Long

    //quickRetryIntervalTime
    private var quickRetryIntervalTime: Long

    //network
    private var network: String

    init {
        // Limit and interval are read once here, so later changes in MediaConstants do not reach
        // this instance.
        quickMaxRetryCount = MediaConstants.getQuickMaxRetryCount()
        quickRetryIntervalTime = MediaConstants.getQuickRetryIntervalTime()
        network = ""
        quickRetryCount = 0L
        quickShowSuccess = false
        // Check handler, always run on the main thread. Example with a limit of 2: show() makes
        // attempt 1 at count 0; the first check raises count to 1 and makes attempt 2; the second
        // raises it to 2 and makes attempt 3; the third finds 2 not below 2 and times out, so
        // there are limit plus one attempts in all.
        mHandler = Handler(Looper.getMainLooper()) {
            when (it.what) {
                WHAT -> {
                    // A success reported by interrupted() makes any check that still arrives do
                    // nothing, which ends the chain.
                    if (!quickShowSuccess) {
                        Logger.instance.i(TAG, StringBuilder().run {
                            append("checkInterval:")
                            append("millsDelay:")
                            append(quickRetryIntervalTime)
                            toString()
                        })
                        if (quickRetryCount < quickMaxRetryCount) {
                            quickRetryCount++
                            showRetry()
                        } else {
                            // timeOutBlock runs before the web fallback, and it also runs when the
                            // limit is 0.
                            timeOutBlock?.invoke()
                            // With a limit of 0, the only attempt is the one from show(), and the
                            // timeout ends with timeOutBlock alone: no timeout event and no web
                            // page.
                            if (quickMaxRetryCount > 0) {
                                Logger.instance.d(TAG, StringBuilder().run {
                                    append("Open quick app failed:")
                                    append(" Timeout,")
                                    append("retry count:")
                                    append(quickRetryCount)
                                    toString()
                                })
                                LogEvent.instance.log(
                                    eventName = LogEvent.EVENT.SHOW_QUICK_REWARD_TIMEOUT,
                                    map = mapOf(
                                        "tag" to TAG,
                                        "code" to "-1",
                                        "msg" to StringBuilder().run {
                                            append("Open quick app failed:")
                                            append(" Timeout,")
                                            append("retry count:")
                                            append(quickRetryCount)
                                            toString()
                                        },
                                        "network" to network,
                                        "quickLauncherPackage" to MediaConstants.getQuickLauncherPackage(),
                                        "quickLauncherVersion" to MediaConstants.getQuickLauncherVersion()
                                    )
                                )
                                openWeb()
                            }
                        }
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; this class does
            // not override it.
            false
        }
        mActivity = WeakReference(activity)
    }

    /**
     * Open fallback web page
     */
    private fun openWeb() {
        // Building and loading the web view are inside the try, so a failure there is logged as a
        // failed web event instead of being thrown into the handler.
        try {
            // With no live activity, nothing is built and no web event is logged.
            if (null != mActivity && null != mActivity?.get()) {
                Logger.instance.d(
                    TAG,
                    StringBuilder().run {
                        append("showWeb: ")
                        append("type:")
                        append(fallbackType)
                        append(", ")
                        append("url:")
                        append(fallbackUrl)
                        toString()
                    }
                )
                // Stays FAILURE unless the type is H5 and the url is non-empty.
                var status: LogEvent.STATUS = LogEvent.STATUS.FAILURE
                //open
                if ("H5" == fallbackType) {
                    if (!fallbackUrl.isNullOrEmpty()) {
                        //Open
                        status = LogEvent.STATUS.SUCCESS
                        // SUCCESS is set before the view is built; if building or loading throws,
                        // only the failure event in the catch block is logged.
                        adWebView = WeakReference(AdWebView(mActivity!!.get()!!).apply {
                            // These listeners only write to the log and change no state of this
                            // class.
                            this.setOnReceivedTitle { title ->
                                Logger.instance.d(TAG, StringBuilder().run {
                                    append("showWeb:onReceivedTitle:")
                                    append(title)
                                    toString()
                                })
                            }
                            this.setOnWebPageStarted {
                                Logger.instance.i(TAG, StringBuilder().run {
                                    append("showWeb:onWebPageStarted")
                                    toString()
                                })
                            }
                            this.setOnWebPageFinished {
                                Logger.instance.i(TAG, StringBuilder().run {
                                    append("showWeb:onWebPageFinished")
                                    toString()
                                })
                            }
                            this.setOnProgressChanged { progress ->
                                Logger.instance.i(TAG, StringBuilder().run {
                                    append("showWeb:onProgressChanged：")
                                    append("progress:")
                                    append(progress)
                                    toString()
                                })
                            }
                        })
                        adWebView!!.get()!!.apply {
                            this.loadUrl(fallbackUrl!!)
                        }
                    }
                }
                // Logged whether or not a page was loaded, with the status telling which; a null
                // type or url is sent as an empty string.
                LogEvent.instance.log(
                    eventName = LogEvent.EVENT.QUICK_REWARD_WEB,
                    status = status,
                    map = mapOf(
                        "tag" to TAG,
                        "type" to (fallbackType ?: ""),
                        "url" to (fallbackUrl ?: ""),
                        "msg" to "Open quick web url",
                        "network" to network,
                        "quickLauncherPackage" to MediaConstants.getQuickLauncherPackage(),
                        "quickLauncherVersion" to MediaConstants.getQuickLauncherVersion()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogEvent.instance.log(
                eventName = LogEvent.EVENT.QUICK_REWARD_WEB,
                status = LogEvent.STATUS.FAILURE,
                map = mapOf(
                    "tag" to TAG,
                    "msg" to StringBuilder().run {
                        append("Open quick web url failed:")
                        append(e.message)
                        toString()
                    },
                    "network" to network,
                    "quickLauncherPackage" to MediaConstants.getQuickLauncherPackage(),
                    "quickLauncherVersion" to MediaConstants.getQuickLauncherVersion()
                )
            )
        }
    }

    /**
     * Destroy web
     */
    private fun destroyWeb() {
        try {
            // Does nothing when no page was built or release() already cleared the reference.
            adWebView?.get()?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Open quick app
     */
    private fun showQuickReward() {
        Logger.instance.i(TAG, StringBuilder().run {
            append("showQuickReward")
            toString()
        })
        // Skipped without error when the activity is gone or no scheme url was set; the check
        // scheduled by showRetry still runs and still counts toward the limit.
        if (null != mActivity && null != mActivity?.get() && !mSchemeUrl.isNullOrEmpty()) {
            try {
                // The scheme url goes to the system as a view intent, started from the activity.
                mActivity!!.get()!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mSchemeUrl)))
            } catch (e: ActivityNotFoundException) {
                // No app handles the scheme: the next check still runs and ends in the web fallback.
                e.printStackTrace()
            }
        }
    }

    /**
     * Try to open the quick app and check again after an interval.
     */
    private fun showRetry() {
        // Every attempt, including the first from show(), is one launch followed by one scheduled
        // check, so the check's delay starts after the launch call returns.
        Logger.instance.d(
            TAG,
            StringBuilder().run {
                append("showRetry:")
                append("quickRetryCount:")
                append(quickRetryCount)
                append(", ")
                append("quickShowSuccess:")
                append(quickShowSuccess)
                toString()
            }
        )
        //Open quick app
        showQuickReward()
        //Send delayed query message
        checkInterval()
    }

    /**
     * Check interval
     */
    private fun checkInterval(millsDelay: Long = quickRetryIntervalTime) {
        // Two steps: the delayed runnable posts WHAT. removeCallbacksAndMessages(null) in
        // interrupted() and release() clears both the waiting runnable and a queued message. With
        // an interval of 3000, a check arrives about 3 s after its attempt.
        mHandler.postDelayed({
            mHandler.sendEmptyMessage(WHAT)
        }, millsDelay)
    }

    /**
     * Set web information
     */
    fun setWebInfo(type: String?, url: String?) {
        // Read only when the retries run out, so these can be set any time before then.
        fallbackType = type
        fallbackUrl = url
    }

    /**
     * Initialize parameters
     */
    private fun initParams(url: String) {
        mSchemeUrl = url
        // The network type name is captured once per show() and sent with every later event; it is
        // empty when the activity is gone.
        network = mActivity?.get()?.let { NetworkUtil.instance.networkType(it).name } ?: ""
        // Resetting the count and the success flag lets the same instance be shown again after an
        // earlier success or timeout.
        quickRetryCount = 0L
        quickShowSuccess = false
    }

    /**
     * show
     */
    fun show(url: String) {
        Logger.instance.i(TAG, StringBuilder().run {
            append("show:")
            toString()
        })
        // The first attempt happens at once; checks then follow at the interval.
        initParams(url)
        showRetry()
    }

    /**
     * Successfully switch quickShowSuccess true and remove Handler task
     */
    fun interrupted() {
        // The guard makes repeat calls no-ops, so one success event is logged per show().
        if (!quickShowSuccess) {
            quickShowSuccess = true
            // The pending delay runnable goes too, so a later show() starts no second chain.
            mHandler.removeCallbacksAndMessages(null)
            // A fallback page built after a timeout is destroyed here too.
            destroyWeb()
            //Log
            Logger.instance.d(
                TAG, StringBuilder().run {
                    append("showSuccess:")
                    append("quickRetryCount:")
                    append(quickRetryCount)
                    append(", ")
                    append("quickShowSuccess:")
                    append(quickShowSuccess)
                    toString()
                }
            )
            LogEvent.instance.log(
                eventName = LogEvent.EVENT.SHOW_QUICK_REWARD_SUCCESS,
                map = mapOf(
                    "tag" to TAG,
                    "msg" to "Open quick app and show successful",
                    "network" to network,
                    "quickLauncherPackage" to MediaConstants.getQuickLauncherPackage(),
                    "quickLauncherVersion" to MediaConstants.getQuickLauncherVersion()
                )
            )
        }
    }

    /**
     * Destroy
     */
    fun release() {
        // After this no check runs any more: pending checks are removed, and the activity
        // reference is cleared.
        try {
            mHandler.removeCallbacksAndMessages(null)
            destroyWeb()
            mSchemeUrl = null
            fallbackUrl = null
            fallbackType = null
            adWebView = null
            // With mActivity null, openWeb and showQuickReward return without acting, and
            // initParams records an empty network.
            mActivity = null
            // Clearing the callback means a later timeout cannot call back into the owner.
            timeOutBlock = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
