/*
 * Runs a change-password screen with three masked fields: current password, new password and its
 * confirmation. A text watcher on each field paints its border as the user types and updates
 * shared validity flags, and the two new-password watchers also drive a match tick. The save
 * button reads those flags: it either sends the request through the view model, working on the IO
 * scheduler and delivering on the main thread, or marks the first failing field and shows a toast.
 * The watchers must be attached in onViewCreated before the save button can rely on the flags. A
 * success response opens the success screen, and an "Invalid password" error marks the
 * current-password field.
 */
package com.garratia.edugram.views.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.ChangePass
import com.garratia.edugram.dataLayer.models.ChangePassBody
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.views.verification.AsteriskPassMethod
import com.garratia.edugram.views.verification.SuccessChangePasswordFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_change_password.*

class ChangePasswordFragment : BaseHeaderFragment<Any>() {

    // Set by the current-password watcher; true only for at least 8 characters that are not all
    // whitespace, so eight spaces has length 8 but trims to empty and gives false.
    private var correctCurrentP = false
    private var correctP1 = false
    private var correctP2 = false
    // Written, together with the tick's visibility, by whichever new-password watcher fires while
    // its own field passes the length check; a field edited back below 8 characters leaves this
    // value and the tick as last set.
    private var isBothSame = false
    private lateinit var changePassVM: AuthenticationViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it lasts only as long as this screen.
        changePassVM = ViewModelProviders.of(this).get(AuthenticationViewModel::class.java)
        handleHeader(title = getString(R.string.change_password))
        // Masking and watcher registration happen once per view creation; the flags start false,
        // so saving before any typing fails on the current-password check.
        changeToAsterisk()
        checkValidCurrentPassword()
        checkValidPassword1()
        checkValidPassword2()

        saveBtn.setOnClickListener {
            checkInputsValues()
        }
    }

    // Reads all three fields at the moment of the call, so a retry sends whatever the fields hold
    // then; the result goes to the observer supplied by getObserver.
    private fun serverCall() {
        changePassVM
            .responseChangePass(
                ChangePass(
                        changePassBody = ChangePassBody(
                        currentPass = enter_current.text.toString(),
                        pass = enter.text.toString(),
                        passConfirmation = enter_again.text.toString()
                    )
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    // After the base retry handling, the same request is issued again with the current field
    // contents.
    override fun doOnRetry() {
        super.doOnRetry()
        serverCall()
    }

    override fun onError(errorMsg: String) {
        Log.i("TestTest","ChangePasswordFragment onError "+errorMsg)
        super.onError(errorMsg)
        // Only this exact message marks the current-password field red; any other message is left
        // to the base handling alone.
        if (errorMsg == "Invalid password") {
            enter_current.setBackgroundResource(R.drawable.bg_input_invalid)
        }
    }

    // Runs on each save tap: valid fields are repainted first, then only the first failure in the
    // order current, new, confirmation, mismatch is marked red and shown in a single toast.
    private fun checkInputsValues() {
        rightBorder()
        // the tick is only visible when both new password fields match
        if (correctCurrentP && correctP1 && correctP2 && image_view_tick.visibility == View.VISIBLE) {
            serverCall()
        } else {
            if (!correctCurrentP) {
                enter_current.setBackgroundResource(R.drawable.bg_input_invalid)
                // An empty field gets the required message; a non-empty but failing one, such as
                // five characters, gets the invalid message.
                if (enter_current.text.isEmpty()) {
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT)
                            .show()
                } else {
                    Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT)
                            .show()
                }
            } else if(!correctP1) {
                enter.setBackgroundResource(R.drawable.bg_input_invalid)
                if (enter.text.isEmpty()) {
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT)
                            .show()
                } else {
                    Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT)
                            .show()
                }
            } else if(!correctP2) {
                enter_again.setBackgroundResource(R.drawable.bg_input_invalid)
                if (enter_again.text.isEmpty()) {
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT)
                            .show()
                } else {
                    Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT)
                            .show()
                }
            } else if(!isBothSame) {
                // Reached only when all three flags are true but the tick is hidden; since the
                // tick and isBothSame are set together, this branch reports a mismatch.
                enter_again.setBackgroundResource(R.drawable.bg_input_invalid)
                Toast.makeText(context, getString(R.string.diff_pass), Toast.LENGTH_SHORT)
                        .show()
            }
        }
    }

    // Only sets valid borders and never clears red ones, so a field that is still invalid keeps
    // its red mark from an earlier tap.
    private fun rightBorder() {
        if (correctCurrentP) {
            enter_current.setBackgroundResource(R.drawable.bg_input_valid)
        }
        if (correctP1) {
            enter.setBackgroundResource(R.drawable.bg_input_valid)

        }
        if (correctP2) {
            enter_again.setBackgroundResource(R.drawable.bg_input_valid)
        }
    }

    private fun checkValidCurrentPassword() {
        enter_current.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Validity is computed after the edit, while onTextChanged paints the border green
                // for any non-empty text; "abc" shows a green border but leaves this flag false.
                correctCurrentP =
                    enter_current.text.length >= 8 && enter_current.text.toString().trim().isNotEmpty()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (enter_current.text.isNotEmpty()) {
                    enter_current.setBackgroundResource(R.drawable.bg_input_valid)
                } else {
                    enter_current.setBackgroundResource(R.drawable.bg_input_normal)
                }
            }
        })
    }

    private fun checkValidPassword1() {
        enter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // When the new password is valid, it is compared with the confirmation field
                // whatever that field's length; "abcdefgh" against an empty confirmation hides the
                // tick.
                correctP1 = if (enter.text.length >= 8 && enter.text.toString().trim().isNotEmpty()) {
                    val p2 = enter_again.text.toString()
                    if(p2==enter.text.toString()){
                        isBothSame = true
                        image_view_tick.visibility = View.VISIBLE
                    } else {
                        image_view_tick.visibility = View.INVISIBLE
                        isBothSame = false
                    }
                    true
                } else {
                    // A too-short new password changes neither the tick nor isBothSame, so a match
                    // recorded earlier can still be showing.
                    false
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (enter.text.isNotEmpty()) {
                    enter.setBackgroundResource(R.drawable.bg_input_valid)
                } else {
                    enter.setBackgroundResource(R.drawable.bg_input_normal)
                }
            }
        })
    }

    private fun checkValidPassword2() {
        enter_again.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Mirrors the new-password watcher from the confirmation side, so the tick updates
                // from whichever field was edited last, as long as that field is long enough.
                correctP2 = if (enter_again.text.length >= 8 && enter_again.text.toString().trim().isNotEmpty()) {
                    val p2 = enter_again.text.toString()
                    if(p2==enter.text.toString()){
                        image_view_tick.visibility = View.VISIBLE
                        isBothSame = true
                    } else {
                        image_view_tick.visibility = View.INVISIBLE
                        isBothSame = false
                    }
                    true
                } else {
                    false
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (enter_again.text.isNotEmpty()) {
                    enter_again.setBackgroundResource(R.drawable.bg_input_valid)
                } else {
                    enter_again.setBackgroundResource(R.drawable.bg_input_normal)
                }
            }
        })
    }

    // Each field gets its own AsteriskPassMethod instance, and only the displayed text is masked;
    // text reads elsewhere still return the real characters.
    private fun changeToAsterisk() {
        enter.transformationMethod = AsteriskPassMethod()
        enter_again.transformationMethod = AsteriskPassMethod()
        enter_current.transformationMethod = AsteriskPassMethod()
    }

    // After the base success handling, navigates to the success screen; the response value itself
    // is not inspected.
    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        show(SuccessChangePasswordFragment())
    }

}
