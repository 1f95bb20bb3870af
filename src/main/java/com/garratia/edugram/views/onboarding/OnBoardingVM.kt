/*
 * Passes calls straight to the app container's user repo. loadCurriculum starts a fetch, and the
 * fragment reads its result from getLoadCurriculumObservable. updateSchoolName returns the repo's
 * Single unchanged.
 */
package com.garratia.edugram.views.onboarding

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.MyApplication

import io.reactivex.Single

class OnBoardingVM : ViewModel() {

    /**
     * Resolved on first use, not when the view model is created.
     */
    private val repo: UserRepo by lazy { MyApplication.appContainer.userRepo }

    fun loadCurriculum() {
        repo.loadCurriculums()
    }

    fun getLoadCurriculumObservable(): Single<BaseResponse<ListResponse<Curriculum>>> = repo.loadCurriculumsObservable

    fun updateSchoolName(id: Int): Single<Unit> = repo.updateSchoolName(id)
}
