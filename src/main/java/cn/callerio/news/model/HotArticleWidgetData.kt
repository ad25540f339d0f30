package cn.callerio.news.model

/** What the hot-article widget fetches: the hot articles and the coins the user earned today. */
class HotArticleWidgetData(val list: List<Article>?, val total_score: Int)
