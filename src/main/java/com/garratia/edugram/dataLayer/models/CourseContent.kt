/*
 * Finds positions within a course's ordered sections and sessions. Any progress value other than
 * "completed", including null, counts as unfinished.
 */
package com.garratia.edugram.dataLayer.models

data class CourseContent(
    var data: List<Section>? = null
) {

    // Index of the section holding the session and the session's index within it; -1 where not found.
    fun gotIndexPair(session: Session): Pair<Int, Int>
    {
        var selectedSecion: Section?=null
        var sessionIndex = -1

        data?.forEach { section ->
            val selectedSession= section.sessions?.firstOrNull{it.courseSessionId==session.courseSessionId }
            if (selectedSession != null) {
                sessionIndex = section.sessions?.indexOf(selectedSession) ?: -1
                selectedSecion=section
                // Returns on the first match, so a repeated courseSessionId in a later section is
                // never reached.
                return Pair(data?.indexOf(selectedSecion) ?: -1, sessionIndex)
            }
        }
      // Reached only when nothing matched or data is null, giving Pair(-1, -1).
      return  Pair(data?.indexOf(selectedSecion) ?: -1, sessionIndex)

    }

    fun firstItemToShow(): Pair<Section?, Int> {
        val item = data?.filter { it.progress?.value != "completed" }?.firstOrNull()
        val index=data?.indexOf(item) ?: -1
        return  Pair(item,index)
    }

    /**
     * Uses firstItemToShow. If that section's sessions are [completed, null progress, completed],
     * this returns the middle session and 1.
     */
    fun getFirstNonComplete(): Pair<Session?, Int> {
        val sectionPair = firstItemToShow()
        if (sectionPair.second == -1) {
            return Pair(null, -1)
        }
        val section = sectionPair.first
        val selectedSession = section?.sessions?.filter { "completed" != it.progress?.value }?.firstOrNull()

        // The index falls back to 0 only when the section's sessions list is null.
        return Pair(selectedSession, section?.sessions?.indexOf(selectedSession) ?: 0)

    }

}
