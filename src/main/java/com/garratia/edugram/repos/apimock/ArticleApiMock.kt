/*
 * Answers both ArticleApi calls with a Single that emits at once a one-item list holding the
 * article field.
 */
package com.garratia.edugram.repos.apimock

import com.garratia.edugram.dataLayer.models.Article
import com.garratia.edugram.dataLayer.remote.api.ArticleApi
import io.reactivex.Single

class ArticleApiMock : ArticleApi {
    override fun getPopularArticles(): Single<List<Article>> {
        return Single.just(listOf(article))
    }

    override fun getMoreArticles(): Single<List<Article>> {
        return Single.just(listOf(article))
    }

    /**
     * Read each time a method runs, so reassigning it changes only what later calls emit.
     */
    var article = Article(
        "",
        "The Basics Of Western Astrology Explained",
        "Aug. 17, 2020"
    )
}
