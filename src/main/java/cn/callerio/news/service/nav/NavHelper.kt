package cn.callerio.news.service.nav

/** Opens the app's pages. */
object NavHelper
