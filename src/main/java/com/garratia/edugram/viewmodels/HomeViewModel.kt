/*
 * Passes screen requests on to the course, saved-list, user, upload and track repositories. The
 * load methods return nothing and only tell a repository to act, while the observable properties
 * read that repository's streams, so a screen subscribes to a property and calls the matching
 * loader. The remaining methods return a Single for one-off requests such as uploads, reviews and
 * saved-list changes. Some of these Singles are tagged with an integer code so that one handler
 * can tell results apart. Clearing the ViewModel clears the bag held by the application container.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.GradedQuizzResponse
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.PendingQuizzResponse
import com.garratia.edugram.dataLayer.models.PresignedData
import com.garratia.edugram.dataLayer.models.PresignedRequestBody
import com.garratia.edugram.dataLayer.models.PresignedRequestResponse
import com.garratia.edugram.dataLayer.models.ReviewBody
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.dataLayer.models.SavedResponse
import com.garratia.edugram.dataLayer.models.Topic
import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.repos.TrackRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.SharedPreferencesManager

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

class HomeViewModel : ViewModel() {

    /**
     * The repositories are read from the application container once, when the ViewModel is built,
     * while TrackRepo is constructed here instead.
     */
    private val coursesListApi = MyApplication.appContainer.courseRepo
    private val savedListApi = MyApplication.appContainer.savedListRepo
    private val userRepo = MyApplication.appContainer.userRepo
    private val uploadRepo = MyApplication.appContainer.uploadRepo
    private val trackVM = TrackRepo()


    /**
     * Each of these properties is a getter, so every access reads the repository's current Single
     * rather than a value cached at construction.
     */
    val coursesObservable: Single<CoursesResponse2> get() = coursesListApi.coursesObservable
    val topicsObservable: Single<BaseResponse<ListResponse<Topic>>>
        get() = coursesListApi.topicsObservable
    val subjectCoursesObservable: Single<BaseResponse<ListResponse<EachProduct>>>
        get() = coursesListApi.subjectCoursesObservable
    val myLearningCoursesObservable: Single<CoursesResponse>
        get() = coursesListApi.myLearningCoursesObservable
    val myLearningTracksObservable: Single<CoursesResponse>
        get() = coursesListApi.myLearningTracksObservable
    val reviewObservable: Single<ReviewResponse> get() = coursesListApi.reviewObservable

    val profileObservable: Single<UserProfile> get() = userRepo.profileAccountObservable
    val pendingAssignmentObservable: Single<PendingAssignmentsResponse> get() = userRepo.pendingAssignmentObservable
    val gradedAssignmentObservable: Single<GradedAssignmentResponse> get() = userRepo.gradedAssignmentObservable
    val managedCoursesObservable: Single<ManagedCourseResponse> get() = userRepo.managedCoursesObservable
    val savedListObservable: Single<SavedResponse> get() = savedListApi.savedListObservable
    val ordersListObservable: Single<OrdersList> get() = savedListApi.ordersListObservable

    /**
     * Maps each response to its data field cast to InstructorResponse; if data is null or of
     * another type the cast throws, and Rx passes that exception to the subscriber as an error.
     */
    val instructorDetailsObservable: Single<InstructorResponse>
        get() = userRepo.getInstructorDetailsObservable.map { it.data as InstructorResponse }


    /**
     * The bag belongs to the application container rather than to this ViewModel, so clearing it
     * reaches beyond this instance.
     */
    override fun onCleared() {
        super.onCleared()
        MyApplication.appContainer.bag.clear()
    }


    fun loadProfile(){
        userRepo.profileAccount()
    }

    fun reqestPresigned(body:PresignedRequestBody): Single<PresignedRequestResponse> {
        return uploadRepo.requestPresignedUrls(body)
    }

    fun upload(presigned: PresignedData,file: File):Single<ResponseBody> {
        // Picks the content type from the extension: "pdf" gives application/pdf, and anything
        // else becomes image/<extension>, so "png" gives image/png; the comparison is
        // case-sensitive, so "PDF" gives image/PDF.
        val mediaType = if (presigned.extension == "pdf") "application/pdf" else "image/${presigned.extension}"
        // toMediaTypeOrNull returns null for a string OkHttp cannot parse, and the file body then
        // carries no content type.
        val req: RequestBody = file.asRequestBody(
                mediaType.toMediaTypeOrNull()
        )
        return uploadRepo.upload(presigned,req)
    }

    fun updateProfile(body: AccountBody,firebaseT:String):Single<UserProfile> {
        return userRepo.updateProfile(body,firebaseT)
    }

    fun loadPendingAssignment(courseID: Int){
        userRepo.managedAssignmentsPending(courseID)
    }

    fun loadGradedAssignment(courseID: Int){
        userRepo.managedAssignmentsGraded(courseID)
    }

    fun loadCourses(number: Int, size: Int) {
        coursesListApi.loadCourses(number, size)
    }

    fun loadTopics() {
        // The class id stored in shared preferences is passed along, so the topics that load
        // follow the saved class choice.
        coursesListApi.loadTopics(SharedPreferencesManager.getClassId())
    }

    fun loadSubjectCourses(subjectId: Int, number: Int, size: Int) {
        coursesListApi.loadSubjectCourses(subjectId, number, size)
    }

    fun responseMyLearningTracks() {
        coursesListApi.getMyLearningTracks()
    }

    fun responseMyLearningCourses(page: Int) {
        coursesListApi.getMyLearningCourses(page)
    }

    fun responseAddReview(productId:Int,reviewBody: ReviewBody): Single<ReviewResponse> {
        return coursesListApi.addReview(productId,reviewBody)
    }

    fun responseShowReview(productId: Int, reviewId: Int) {
       coursesListApi.showReview(productId,reviewId)
    }

    /**
     * Tagging with ITEM_SAVED, or ITEM_UNSAVED in the remove call, lets a single subscriber handle
     * both save and unsave responses and tell them apart.
     */
    fun addCourseToSavedList(productId: Int):Single<Pair<Int,Any?>>{
        return savedListApi.addCourseToSavedList(productId)
            .map { Pair(AppConstants.ITEM_SAVED,it) }
    }

    fun removeCourseFromSavedList(productId: Int):Single<Pair<Int,Any?>>{
        return savedListApi.removeCourseFromSavedList(productId)
            .map { Pair(AppConstants.ITEM_UNSAVED,it) }
    }

    /**
     * Pairs the popular tracks with the literal code 2, in the same Pair form as the saved-list
     * calls.
     */
    fun responsePopularTracks(): Single<Pair<Int,ArrayList<Track>>> {
        return trackVM.responsePopularTracks().map { Pair(2,it) }
    }

    fun responseMoreTracks(pageNum: Int): Single<List<Track>> {
        return trackVM.responseMoreTracks(pageNum)
    }

    fun managedCourses(pageNumber: Int, pageSize: Int) {
        userRepo.managedCourses(pageNumber, pageSize)
    }

    fun managedQuizzesPending():Single<PendingQuizzResponse> {
        return userRepo.managedQuizzesPending()
    }

    fun loadGradedQuizzes(page:Int):Single<GradedQuizzResponse> {
        return userRepo.managedQuizzesGraded()

    }

    fun showSavedList(pageNumber: Int, pageSize: Int) {
        savedListApi.showSavedList(pageNumber,pageSize)
    }

    fun showOrdersList(pageNumber: Int, pageSize: Int) {
        savedListApi.showOrdersList(pageNumber, pageSize)
    }

    fun deleteFromSavedList(id:Int):Single<Any> {
        return savedListApi.deleteFromSavedList(id)
    }

    /**
     * An invitation is accepted by following the instructor with the given id, and the returned
     * Single carries no payload.
     */
    fun acceptInvitation(id:Int): Single<Unit> {
        return userRepo.followInstructor(id)
    }

    fun getInstructorDetails(id: Int) {
        userRepo.getInstructorDetails(id)
    }
}
