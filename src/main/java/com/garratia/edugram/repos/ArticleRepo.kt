/*
 * Serves article lists by handing both queries to an ArticleApi that the class creates itself
 * instead of receiving it.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.models.Article
import com.garratia.edugram.dataLayer.remote.api.ArticleApi
import com.garratia.edugram.repos.apimock.ArticleApiMock
import io.reactivex.Single

class ArticleRepo {

    /**
     * Built once per repo instance; nothing in this class reassigns it afterwards.
     */
    private var articleApi: ArticleApi = ArticleApiMock()

    fun responsePopularArticles(): Single<List<Article>>
            = articleApi.getPopularArticles()

    fun responseMoreArticle(): Single<List<Article>>
            = articleApi.getMoreArticles()

}
