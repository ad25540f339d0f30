package cn.callerio.news.basic.event

import androidx.lifecycle.Lifecycle
import cn.callerio.news.basic.ext.addDestroyObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/** Event bus that keeps the last event of each type and hands it to later subscribers too. */
class RxStickyBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()
    private val sticky = ConcurrentHashMap<Class<*>, Any>()

    fun post(event: Any) {
        sticky[event.javaClass] = event
        subject.onNext(event)
    }

    /** Delivers events of [type] on the main thread until [lifecycle] is destroyed. */
    fun <T : Any> toObservable(lifecycle: Lifecycle, type: Class<T>, onEvent: (T) -> Unit): Disposable {
        val last = sticky[type]?.let { Observable.just(type.cast(it)!!) } ?: Observable.empty()
        val disposable = subject.ofType(type).startWith(last)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { onEvent(it) }
        lifecycle.addDestroyObserver { disposable.dispose() }
        return disposable
    }

    companion object {
        private val instance = RxStickyBus()

        @JvmStatic
        fun getInstance(): RxStickyBus = instance
    }
}
