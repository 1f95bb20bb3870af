/*
 * Validates EditText input and shows the result through the field's background drawable. Each
 * isValid function trims the text and tests it. On failure it switches the field to the invalid
 * background, then returns the verdict together with the trimmed value. None of them sets the
 * valid background on success, so a field marked invalid changes back only through resetToNormal
 * or the basicValidations watcher.
 */
package com.garratia.edugram.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.garratia.edugram.R

object InputFieldsHandler {

   fun basicValidations(editText: EditText?){
       editText?.addTextChangedListener(object : TextWatcher {
           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               // Blank or whitespace-only text goes back to the normal background, not the invalid
               // one, so typing alone never marks a field invalid. Any non-blank text shows the
               // valid background.
               val isNotValid = s.isNullOrBlank()
               val backgroundId = if (isNotValid) R.drawable.bg_input_normal else R.drawable.bg_input_valid
               editText.setBackgroundResource(backgroundId)
           }

           override fun afterTextChanged(s: Editable?) {

           }

       })
   }

   fun isValidEmail(editText: EditText): Pair<Boolean, String> {
      val regex = Regex("[a-zA-Z0-9.!#\$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")
      val value = editText.text.toString().trim()
      val isOk = regex.matches(value)
      if(!isOk){
         markAsInvalid(editText)
      }
      return Pair(isOk, value)
   }

   private fun markAsInvalid(editText: EditText) {
      editText.setBackgroundResource(R.drawable.bg_input_invalid)
   }

   fun isValidPassword(editText: EditText): Pair<Boolean, String> {
      val value = editText.text.toString().trim()
      // Length is counted after trimming, so "  abcdefg " has 7 characters and fails.
      val isOk = value.length >= 8
      if(!isOk){
         markAsInvalid(editText)
      }
      return Pair(isOk, value)
   }

   fun isValidBasic(editText: EditText): Pair<Boolean, String> {
      val value = editText.text.toString().trim()
      val isOk = value.isNotEmpty()
      if(!isOk){
         markAsInvalid(editText)
      }
      return Pair(isOk, value)
   }

   fun resetToNormal(views: List<View>) {
      for(view in views) {
         view.setBackgroundResource(R.drawable.bg_input_normal)
      }
   }
}
