/*
 * Two event types with no data, one for login and one for logout.
 */
package cn.callerio.news.basic.event

class LoginEvent

class LoginOutEvent
