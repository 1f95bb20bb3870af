/*
 * Pairs evaluation details with its assignment details; both default to null.
 */
package com.garratia.edugram.dataLayer.models

data class Evaluation(
    val assignment_evaluation: EvalDetails? = null,
    val assignment:AssigDetails? = null
)
