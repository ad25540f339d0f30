/*
 * Login result listener; both methods default to empty, so a caller may override either.
 */
package cn.callerio.news.model.login

abstract class AbLoginCallBack {
    open fun onSuccess() {}
    open fun onFail(message: String?) {}
}
