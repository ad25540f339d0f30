/*
 * Reports a share's outcome: failure, or the shared info with the server's response.
 */
package cn.callerio.news.model.share

import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.share.ShareInfo

interface ShareCallBack {
    fun onShareErr()
    fun onShareOk(shareInfo: ShareInfo, model: BaseResponseModel<NavDialogInfo>)
}
