/*
 * Serves user, profile, curriculum, configuration, instructor and assignment data as RxJava
 * Singles, choosing between a local cache and a remote API. Each cached read sets a public
 * lateinit Single field to the local source's Single. If the network handler reports online, it
 * then replaces that field with the remote Single, which writes each successful result into the
 * cache. Callers must call the load method before reading its field, and no data is fetched until
 * something subscribes. Writes and uncached reads return the remote Single directly, while the
 * class id and language live in SharedPreferencesManager.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.UserLocalDataSource
import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.CourseReview
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.GradedQuizzResponse
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.PendingQuizzResponse
import com.garratia.edugram.dataLayer.models.ProfileCoursesResponse
import com.garratia.edugram.dataLayer.models.SavedListResponse
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.dataLayer.remote.remotedatasource.UserRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl
import com.garratia.edugram.util.SharedPreferencesManager

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no state except the observable fields below; each field holds only the Single built by the
 * latest call of its load method.
 */
class UserRepo(
    private val remoteDataSource: UserRemoteDataSource,
    private val localDataSource: UserLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {

    // --- Instance observables --------------------------------------------------
    lateinit var profileAccountObservable: Single<UserProfile>
    /**
     * Reading any of these fields before its load method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileCourses: Single<ProfileCoursesResponse>


    lateinit var loadCurriculumsObservable: Single<BaseResponse<ListResponse<Curriculum>>>
    lateinit var loadConfigurationObservable: Single<BaseResponse<ListResponse<ConfigurationItem>>>
    lateinit var getInstructorDetailsObservable: Single<GenericResponse<InstructorResponse>>

    lateinit var managedCoursesObservable: Single<ManagedCourseResponse>
    lateinit var pendingAssignmentObservable: Single<PendingAssignmentsResponse>
    lateinit var gradedAssignmentObservable: Single<GradedAssignmentResponse>

    /**
     * When online, the local Single is discarded rather than used as a fallback, so a failed
     * request reaches the subscriber as an error instead of cached data.
     */
    fun profileAccount() {
        profileAccountObservable = localDataSource.profileAccount()

        if (networkHandler.isOnline()) {

            // doAfterSuccess runs after the subscriber has received the profile, so caching and
            // the class-id update never delay or change the emitted value.
            profileAccountObservable = remoteDataSource.profileAccount().doAfterSuccess {
                localDataSource.cacheProfileAccount(it)
                // The safe-call chain means a response whose data, school_class or id is null
                // leaves the stored class id unchanged.
                it?.data?.school_class?.id?.let { it1 ->
                    SharedPreferencesManager.setClassId(it1)
                }
            }

        }
    }

    fun profileCourses() {
        profileCourses = localDataSource.profileCourses()

        if (networkHandler.isOnline()) {
            // map serves here for its side effect: the response is cached before it is passed on,
            // and an exception thrown while caching turns the Single into an error.
            profileCourses = remoteDataSource.profileCourses().subscribeOn(Schedulers.io()).map {
                localDataSource.cacheProfileCourses(it)
                it
            }
        }
    }

    /**
     * Does not touch the local cache, so profileAccountObservable keeps its old value until
     * profileAccount is called again.
     */
    fun updateProfile(body: AccountBody, firebaseT: String): Single<UserProfile> {
       return remoteDataSource.updateProfile(body,firebaseT)
    }

    fun loadCurriculums() {
        loadCurriculumsObservable = localDataSource.loadCurriculums()

        if (networkHandler.isOnline()) {
            loadCurriculumsObservable = remoteDataSource.loadCurriculums().subscribeOn(Schedulers.io()).map {
                localDataSource.cacheLoadCurriculums(it)
                it
            }
        }
    }

    /**
     * The stored class id changes only after the server call succeeds. profileAccount writes the
     * same preference, so whichever of the two succeeds last decides its value.
     */
    fun updateSchoolName(id: Int): Single<Unit> {

        return remoteDataSource.updateSchoolName(id).doAfterSuccess {
            SharedPreferencesManager.setClassId(id)
        }


    }

    fun loadConfiguration() {
        loadConfigurationObservable = localDataSource.loadConfiguration()

        if (networkHandler.isOnline()) {
            loadConfigurationObservable = remoteDataSource.loadConfiguration().subscribeOn(Schedulers.io()).map {
                localDataSource.cacheLoadConfiguration(it)
                it
            }
        }
    }

    fun followInstructor(id: Int): Single<Unit> {
      return remoteDataSource.followInstructor(id)
    }

    fun getInstructorDetails(id: Int) {
        getInstructorDetailsObservable = localDataSource.getInstructorDetails(id)

        if (networkHandler.isOnline()) {
            getInstructorDetailsObservable = remoteDataSource.getInstructorDetails(id).subscribeOn(Schedulers.io()).map {
                localDataSource.cacheGetInstructorDetails(id, it)
                it
            }
        }
    }

    fun submitReview(courseID: Int, body: CourseReview): Single<Unit> {
        return remoteDataSource.submitReview(courseID,body)
    }

    fun managedCourses(pageNumber: Int, size: Int) {
        managedCoursesObservable = localDataSource.managedCourses(pageNumber, size)

        if (networkHandler.isOnline()) {
            managedCoursesObservable = remoteDataSource.managedCourses(pageNumber, size).subscribeOn(Schedulers.io()).map {
                // Only the first page is cached. For example, a call with pageNumber 2 returns
                // fresh data but leaves the cache holding page 1.
                if (pageNumber == 1) localDataSource.cacheManagedCourses(it)
                it
            }
        }
    }

    fun managedAssignmentsPending(courseID: Int) {
        pendingAssignmentObservable = localDataSource.managedAssignmentsPending(courseID)

        if (networkHandler.isOnline()) {
            pendingAssignmentObservable = remoteDataSource.managedAssignmentsPending(courseID).subscribeOn(Schedulers.io()).map {
                // The cache entry is keyed by courseID, so each course keeps its own pending list
                // for offline reads.
                localDataSource.cacheManagedAssignmentsPending(courseID, it)
                it
            }
        }
    }

    fun managedAssignmentsGraded(courseID: Int) {
        gradedAssignmentObservable = localDataSource.managedAssignmentsGraded(courseID)

        if (networkHandler.isOnline()) {
            gradedAssignmentObservable = remoteDataSource.managedAssignmentsGraded(courseID).subscribeOn(Schedulers.io()).map {
                localDataSource.cacheManagedAssignmentsGraded(courseID, it)
                it
            }
        }
    }

    /**
     * This and the calls below always go to the remote source regardless of connectivity, with no
     * cache to fall back on.
     */
    fun managedQuizzesPending(): Single<PendingQuizzResponse> {
        return remoteDataSource.managedQuizzesPending()
    }

    fun managedQuizzesGraded(): Single<GradedQuizzResponse> {
        return remoteDataSource.managedQuizzesGraded()
    }

    fun loadSavedList(): Single<SavedListResponse> {
        return remoteDataSource.loadSavedList()
    }

    fun deletedSavedItem(id: Int): Single<Unit> {
        return  remoteDataSource.deletedSavedItem(id)
    }

    fun getLangID(): String
    {
        return  SharedPreferencesManager.language
    }
    fun changeLanugae(name:String)
    {
        return SharedPreferencesManager.saveLanguage(name)
    }
}
