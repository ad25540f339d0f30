package cn.callerio.news.network.model

import cn.callerio.news.model.BaseResponseModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Subscribes to an API call: [success] with a successful envelope, [fail] with a refused one or an error. */
fun <T> Observable<BaseResponseModel<T>>.youthSubscribe(
    success: (BaseResponseModel<T>) -> Unit,
    fail: (Throwable) -> Unit = {}
): Disposable = subscribe({
    if (it.success) success(it) else fail(IllegalStateException(it.message))
}, { fail(it) })
