/*
 * Returns the SimpleDateFormat from Extensions.getUTCFormatter each time it is invoked.
 */
package com.garratia.edugram.views.course_details.quizzes

import com.garratia.edugram.util.Extensions
import java.text.SimpleDateFormat

internal object QuizDetailFragmentServerDateFormatterClosure2 : () -> SimpleDateFormat {

    override fun invoke() = Extensions.getUTCFormatter()
}
