/*
 * Declares two fetches of article lists, each returning a Single that emits once or fails.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.Article

import io.reactivex.Single

interface ArticleApi {
    fun getPopularArticles(): Single<List<Article>>
    fun getMoreArticles(): Single<List<Article>>
}
