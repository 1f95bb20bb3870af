/*
 * Serves cached copies of profile, course, assignment, curriculum, configuration and instructor
 * responses so the user data source interface can be answered offline. Each cacheX method
 * serializes a response to JSON and stores it through the caching DAO under the current user id
 * plus the endpoint URL. The matching read method asks for that same key and deserializes the
 * string back into the response type. Keys that take a course or instructor id only match when the
 * same id is passed to both the write and the read. A read finds nothing until its cacheX method
 * has run and the background write has finished.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.datasource.UserDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.ProfileCoursesResponse
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UserLocalDataSource(
    private val cachingDao: CachingDao,
    private val idResources: IdResources,
    private val bag: CompositeDisposable = CompositeDisposable()
): UserDataSource {

    /**
     * Captured when the instance is built, with -1 when no user is stored, so a login after
     * construction does not change the key this instance reads or writes.
     */
    private val userId: Int = SharedPreferencesManager.user?.userId ?: -1

    override fun profileAccount(): Single<UserProfile> {
        // Completes as an empty Maybe when no row exists for this user and URL, and toSingle then
        // fails the Single with NoSuchElementException.
        return cachingDao.getResponse(userId, idResources.getProfileUrl())
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, UserProfile::class.java)
            }.toSingle()
    }

    override fun profileCourses(): Single<ProfileCoursesResponse> {
        return cachingDao.getResponse(userId, idResources.getProfileCoursesUrl())
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, ProfileCoursesResponse::class.java)
            }.toSingle()
    }

    /**
     * Only page numbers of 1 or less reach the cache, and size is ignored, so for example page 0
     * and page 1 both return the same cached first page.
     */
    override fun managedCourses(pageNumber: Int, size: Int): Single<ManagedCourseResponse> {
        // Only the first page is kept in the offline cache
        val managedCoursesObservable =
                if(pageNumber <= 1) {
                    cachingDao.getResponse(userId, idResources.getManagedCoursesUrl())
                            .subscribeOn(Schedulers.io())
                            .map { GsonUtils.deserializeFromJSON(it, ManagedCourseResponse::class.java) }
                } else {
                    // Later pages fail at once with NoSuchElementException once toSingle is
                    // applied, so callers cannot tell this apart from a cache miss.
                    Maybe.empty()
                }

        return managedCoursesObservable.toSingle()
    }

    override fun managedAssignmentsPending(courseID: Int): Single<PendingAssignmentsResponse> {
        // The course id is part of the URL key, so pending assignments are cached per course, and
        // course 3 never returns the entry stored for course 4.
        return cachingDao.getResponse(userId, idResources.getPendingAssignmentsUrl(courseID))
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, PendingAssignmentsResponse::class.java)
            }.toSingle()
    }

    override fun managedAssignmentsGraded(courseID: Int): Single<GradedAssignmentResponse> {
        return cachingDao.getResponse(userId, idResources.getGradedAssignmentsUrl(courseID))
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, GradedAssignmentResponse::class.java)
            }.toSingle()
    }

    override fun loadCurriculums(): Single<BaseResponse<ListResponse<Curriculum>>> {
        return cachingDao.getResponse(userId, idResources.getCurriculumsUrl())
                .subscribeOn(Schedulers.io())
                .map {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseResponse<ListResponse<Curriculum>>, which a plain Class object cannot
                    // carry because of type erasure.
                    GsonUtils.deserializeFromJSON(it, object : TypeToken<BaseResponse<ListResponse<Curriculum>>>(){})
                }.toSingle()
    }

    override fun loadConfiguration(): Single<BaseResponse<ListResponse<ConfigurationItem>>> {
        return cachingDao.getResponse(userId, idResources.getSystemConfigurationUrl())
                .subscribeOn(Schedulers.io())
                .map {
                    GsonUtils.deserializeFromJSON(it, object : TypeToken<BaseResponse<ListResponse<ConfigurationItem>>>(){})
                }.toSingle()
    }

    override fun getInstructorDetails(id: Int): Single<GenericResponse<InstructorResponse>> {
        // The instructor id is part of the key, so each instructor has its own entry and a read
        // only finds data cached with the same id.
        return cachingDao.getResponse(userId, idResources.getInstructorsUrl(id))
                .subscribeOn(Schedulers.io())
                .map {
                    GsonUtils.deserializeFromJSON(it, object : TypeToken<GenericResponse<InstructorResponse>>() {})
                }.toSingle()
    }

    fun cacheProfileAccount(userProfile: UserProfile) {
        // Called with a fresh response to refresh the offline copy, and a later write under the
        // same user and URL stores the new JSON for that key.
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getProfileUrl(), GsonUtils.serializeToJson(userProfile)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    fun cacheProfileCourses(profileCourses: ProfileCoursesResponse) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getProfileCoursesUrl(), GsonUtils.serializeToJson(profileCourses)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    fun cacheManagedCourses(managedCourses: ManagedCourseResponse) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getManagedCoursesUrl(), GsonUtils.serializeToJson(managedCourses)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }

    fun cacheManagedAssignmentsPending(courseID: Int, pending: PendingAssignmentsResponse) {
        // The course id passed here must match the one later given to managedAssignmentsPending,
        // or the read looks up a different key.
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getPendingAssignmentsUrl(courseID), GsonUtils.serializeToJson(pending)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    fun cacheManagedAssignmentsGraded(courseID: Int, graded: GradedAssignmentResponse) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getGradedAssignmentsUrl(courseID), GsonUtils.serializeToJson(graded)))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    /**
     * Stores the whole wrapper, not just the list, so loadCurriculums can deserialize it with the
     * same generic type.
     */
    fun cacheLoadCurriculums(onBoarding: BaseResponse<ListResponse<Curriculum>>) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getCurriculumsUrl(), GsonUtils.serializeToJson(onBoarding)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }

    fun cacheLoadConfiguration(config: BaseResponse<ListResponse<ConfigurationItem>>) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getSystemConfigurationUrl(), GsonUtils.serializeToJson(config)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }

    fun cacheGetInstructorDetails(id: Int, res: GenericResponse<InstructorResponse>) {
        // Subscribes with no result callback on the IO scheduler, and the disposable goes into the
        // shared bag like every other write in this class.
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getInstructorsUrl(id), GsonUtils.serializeToJson(res)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }
}
