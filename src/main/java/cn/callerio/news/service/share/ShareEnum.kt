/*
 * Two share targets, each carrying a fixed wayName label string.
 */
package cn.callerio.news.service.share

enum class ShareEnum(val wayName: String) {
    WEIXIN("微信好友"),
    WEIXIN_CIRCLE("朋友圈")
}
