/*
 * Builds the app's object graph by hand: each repository is assembled from a remote data source, a
 * local data source and one shared network handler. Every member is a Kotlin lazy property, so
 * nothing is created until first read, and that value is then reused for the container's lifetime,
 * with Kotlin's default synchronized initialization. Remote sources wrap API interfaces obtained
 * from ClientApi, while all local sources share the same database, IdResources and disposable bag.
 * Reading a repository creates its whole chain in dependency order, down to the database and API
 * clients.
 */
package com.garratia.edugram.util

import com.garratia.edugram.dataLayer.local.db.EdugramDB
import com.garratia.edugram.dataLayer.local.localdatasource.CartLocalDataSource
import com.garratia.edugram.dataLayer.local.localdatasource.CourseDetailsLocalDataSource
import com.garratia.edugram.dataLayer.local.localdatasource.CourseLocalDataSource
import com.garratia.edugram.dataLayer.local.localdatasource.DiscussionForumLocalDataSource
import com.garratia.edugram.dataLayer.local.localdatasource.SavedListLocalDataSource
import com.garratia.edugram.dataLayer.local.localdatasource.UserLocalDataSource
import com.garratia.edugram.dataLayer.remote.api.CartApi
import com.garratia.edugram.dataLayer.remote.api.CourseApi
import com.garratia.edugram.dataLayer.remote.api.CoursesListApi
import com.garratia.edugram.dataLayer.remote.api.DiscussionForumApi
import com.garratia.edugram.dataLayer.remote.api.SavedListApi
import com.garratia.edugram.dataLayer.remote.api.UserApi
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi
import com.garratia.edugram.dataLayer.remote.remotedatasource.CartRemoteDataSource
import com.garratia.edugram.dataLayer.remote.remotedatasource.CourseDetailsRemoteDataSource
import com.garratia.edugram.dataLayer.remote.remotedatasource.CourseRemoteDataSource
import com.garratia.edugram.dataLayer.remote.remotedatasource.DiscussionForumRemoteDataSource
import com.garratia.edugram.dataLayer.remote.remotedatasource.SavedListRemoteDataSource
import com.garratia.edugram.dataLayer.remote.remotedatasource.UserRemoteDataSource
import com.garratia.edugram.repos.AuthRepo
import com.garratia.edugram.repos.CartRepo
import com.garratia.edugram.repos.CourseDetailsRepo
import com.garratia.edugram.repos.CourseRepo
import com.garratia.edugram.repos.DiscussionForumRepo
import com.garratia.edugram.repos.SavedListRepo
import com.garratia.edugram.repos.UploadRepo
import com.garratia.edugram.repos.UserRepo
import io.reactivex.disposables.CompositeDisposable

class AppContainer {

    /**
     * One CompositeDisposable is handed to every local data source, so clearing it cancels
     * subscriptions for all of them at once; after it is disposed, RxJava immediately disposes
     * anything added to it.
     */
    val bag: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    // repos
    val courseRepo: CourseRepo by lazy {
        // The first read also creates courseRemoteDataSource, courseLocalDataSource and
        // networkHandler if they don't exist yet; later reads return this same CourseRepo.
        CourseRepo(
            courseRemoteDataSource,
            courseLocalDataSource,
            networkHandler
        )
    }

    private val courseRemoteDataSource: CourseRemoteDataSource by lazy {
        CourseRemoteDataSource(coursesListApi)
    }

    private val courseLocalDataSource: CourseLocalDataSource by lazy {
        // Each local data source calls cachingDao() on the same database instance rather than
        // receiving a shared DAO object.
        CourseLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    val cartRepo: CartRepo by lazy {
        CartRepo(cartRemoteDataSource, cartLocalDataSource, networkHandler)
    }

    private val cartRemoteDataSource: CartRemoteDataSource by lazy {
        CartRemoteDataSource(cartListApi)
    }

    private val cartLocalDataSource: CartLocalDataSource by lazy {
        CartLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    val discussionForumRepo: DiscussionForumRepo by lazy {
        DiscussionForumRepo(
            discussionForumRemoteDataSource,
            discussionForumLocalDataSource,
            networkHandler
        )
    }

    private val discussionForumRemoteDataSource: DiscussionForumRemoteDataSource by lazy {
        DiscussionForumRemoteDataSource(discussionForumApi)
    }

    private val discussionForumLocalDataSource: DiscussionForumLocalDataSource by lazy {
        DiscussionForumLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    val courseDetailsRepo: CourseDetailsRepo by lazy {
        CourseDetailsRepo(
            courseDetailsRemoteDataSource,
            courseDetailsLocalDataSource,
            networkHandler
        )
    }

    private val courseDetailsRemoteDataSource: CourseDetailsRemoteDataSource by lazy {
        CourseDetailsRemoteDataSource(courseApi)
    }

    private val courseDetailsLocalDataSource: CourseDetailsLocalDataSource by lazy {
        CourseDetailsLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    val userRepo: UserRepo by lazy {
        UserRepo(userRemoteDataSource, userLocalDataSource, networkHandler)
    }
    private val userRemoteDataSource: UserRemoteDataSource by lazy {
        UserRemoteDataSource(userApi)
    }

    private val userLocalDataSource: UserLocalDataSource by lazy {
        UserLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    val savedListRepo: SavedListRepo by lazy {
        SavedListRepo(savedListRemoteDataSource, savedListLocalDataSource, networkHandler)
    }
    private val savedListRemoteDataSource: SavedListRemoteDataSource by lazy {
        SavedListRemoteDataSource(savedListApi)
    }

    private val savedListLocalDataSource: SavedListLocalDataSource by lazy {
        SavedListLocalDataSource(dbInstance.cachingDao(), idResources, bag)
    }

    /**
     * Like authRepo below, this is built with no arguments, so it shares none of the container's
     * data sources, bag or network handler.
     */
    val uploadRepo: UploadRepo by lazy {
        UploadRepo()
    }

    val authRepo: AuthRepo by lazy {
        AuthRepo()
    }

    // local datasource
    private val dbInstance: EdugramDB by lazy {
        // MyApplication.context is read on the first access of any local data source, not when
        // AppContainer is constructed.
        EdugramDB.getInstance(MyApplication.context)
    }

    // remote datasource
    private val coursesListApi: CoursesListApi by lazy {
        // Taken from a dedicated ClientApi property instead of getApi, as savedListApi is.
        ClientApi.coursesRequestRetrofit
    }

    private val cartListApi: CartApi by lazy {
        // getApi receives the interface's Class to produce an implementation of CartApi.
        ClientApi.getApi(CartApi::class.java)
    }

    private val discussionForumApi: DiscussionForumApi by lazy {
        ClientApi.getApi(DiscussionForumApi::class.java)
    }

    private val courseApi: CourseApi by lazy {
        ClientApi.getApi(CourseApi::class.java)
    }

    private val userApi: UserApi by lazy {
        ClientApi.getApi(UserApi::class.java)
    }

    private val savedListApi: SavedListApi by lazy {
        ClientApi.savedListRequestRetrofit
    }

    // others
    val networkHandler: NetworkHandlerImpl by lazy {
        // Public and shared: the same instance is passed into every repository that takes a
        // network handler, and callers outside the container get that same object.
        NetworkHandlerImpl()
    }

    private val idResources: IdResources by lazy {
        // Built from MyApplication.context on first use and shared by all six local data sources.
        IdResources(MyApplication.context)
    }
}
