/*
 * Callback interface that hands a chosen InstallmentPlanModel to whatever class implements it.
 */
package com.selvetor.android.fawryplugin.views.interfaces

import com.selvetor.android.fawryplugin.models.InstallmentPlanModel

interface OnInstallmentSelected {
    fun onSelectInstallment(installmentPlanModel: InstallmentPlanModel)
}
