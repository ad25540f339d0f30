/*
 * Sends the entered phone number to the server for binding, closing on success and showing a toast
 * otherwise.
 */
package cn.callerio.news.ui.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import cn.callerio.news.R
import cn.callerio.news.basic.base.BaseActivity
import cn.callerio.news.basic.widget.TitleBar
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.ToastUtils

/** Binds a phone number to the user's account on the server. */
class BindPhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        findViewById<TitleBar>(R.id.bind_phone_title)?.setBackListener { finish() }
        val input = findViewById<EditText>(R.id.bind_phone_input)!!
        // Each tap sends the input exactly as typed; no check is made here before the request.
        findViewById<View>(R.id.bind_phone_submit)?.setOnClickListener {
            compositeDisposable.add(ApiService.getInstance().bindPhone(input.text.toString()).subscribe({
                // On success, toasts and closes; on a refused request, shows the server's message.
                if (it.success) {
                    ToastUtils.toast("绑定成功")
                    finish()
                } else {
                    ToastUtils.toast(it.message)
                }
            }) {
                // Any request error shows a generic network error toast.
                ToastUtils.toast("网络异常，请稍后重试")
            })
        }
    }

    companion object {
        /**
         * Puts from into the intent as an extra.
         */
        fun start(context: Context, from: Int) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java).putExtra("from", from))
        }
    }
}
