/*
 * Serves user, profile and instructor data from the injected UserApi and sends review,
 * managed-quiz and saved-list calls to a UserApiMock. It keeps the class id and language in
 * SharedPreferencesManager. Profile loads and school updates write the class id as a side effect
 * once their call succeeds.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.UserDataSource
import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.CourseReview
import com.garratia.edugram.dataLayer.remote.api.UserApi
import com.garratia.edugram.repos.UserApiMock
import com.garratia.edugram.util.SharedPreferencesManager

class UserRemoteDataSource(private val userApi: UserApi) : UserDataSource {

    /**
     * lazy delays building UserApiMock until the first mocked call, so an instance that never uses
     * it never creates it.
     */
    private val apiMock by lazy { UserApiMock() }


    /**
     * The class id is saved only after a success is delivered downstream, and only if user, data,
     * school_class and id are all non-null; otherwise nothing is written.
     */
    override fun profileAccount() = userApi.profileAccount()
        .doAfterSuccess { user -> user?.data?.school_class?.id?.let { classId -> SharedPreferencesManager.setClassId(classId) } }



    override fun profileCourses() = userApi.profileCourses()
    override fun loadCurriculums() = userApi.loadCurriculums()
    override fun loadConfiguration() = userApi.loadConfiguration()
    override fun getInstructorDetails(id: Int) = userApi.getInstructorDetails(id)
    override fun managedCourses(page: Int, size: Int) = userApi.managedCourses(page, size)
    override fun managedAssignmentsPending(courseID: Int) = userApi.managedAssignmentsPending(courseID)
    override fun managedAssignmentsGraded(courseID: Int) = userApi.managedAssignmentsGraded(courseID)


    fun updateProfile(body: AccountBody, firebaseT: String) = userApi.updateProfile(body, firebaseT)
    /**
     * Stores the id given, not a value from the response, as the class id once the update
     * succeeds.
     */
    fun updateSchoolName(id:Int) = userApi.updateSchoolName(id)
        .doAfterSuccess { SharedPreferencesManager.setClassId(id) }
    fun followInstructor(id: Int) = userApi.followInstructor(id)
    fun submitReview(courseID: Int, body: CourseReview) = apiMock.submitReview(courseID, body)
    fun managedQuizzesPending() = apiMock.managedQuizzesPending()
    fun managedQuizzesGraded() = apiMock.managedQuizzesGraded()
    fun loadSavedList() = apiMock.loadSavedList()
    fun deletedSavedItem(id: Int) = apiMock.deletedSavedItem(id)


    fun getLangID() = SharedPreferencesManager.language
    fun changeLanugae(name: String) {
        SharedPreferencesManager.saveLanguage(name)
    }


}
