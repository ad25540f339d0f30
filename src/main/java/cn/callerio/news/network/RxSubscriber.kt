package cn.callerio.news.network

import cn.callerio.news.basic.utils.logger.YouthLogger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An Observer that hands each result to [next]; errors are logged (callers handle them in doOnError). */
class RxSubscriber<T : Any>(private val next: (T) -> Unit) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) = next(t)
    override fun onError(e: Throwable) = YouthLogger.e("RxSubscriber", e)
    override fun onComplete() {}
}
