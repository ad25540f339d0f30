package cn.callerio.news

import cn.callerio.news.server.BackendServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric runner of the app's tests and start command: the backend stand-in runs once per
 * process outside the Android sandboxes, on the port of the app's base URL setting.
 */
class NewsTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        BackendServer.ensureStarted()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("cn.callerio.news.server")
            .doNotAcquirePackage("com.google.gson")
            .build()
}
