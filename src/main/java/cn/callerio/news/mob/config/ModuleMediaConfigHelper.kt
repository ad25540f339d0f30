package cn.callerio.news.mob.config

/** The ad configuration of the app's screens. */
object ModuleMediaConfigHelper
