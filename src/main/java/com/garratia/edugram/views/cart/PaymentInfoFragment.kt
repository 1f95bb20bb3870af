/*
 * Collects payment details: it shows a formatted total, formats the card expiry field as it is
 * typed, and lets the user choose a country and then a state from picker dialogs. Each picker
 * listener stores its choice in selectedcountry or selectedState and copies the name into the
 * matching EditWithHeader field. States are parsed once from the states.json asset and filtered by
 * the chosen country's id just before the state dialog opens. The country should be picked first,
 * because filterStates reads selectedcountry.
 */
package com.garratia.edugram.views.cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.repos.PaymentRepo
import com.garratia.edugram.util.doubleOneDigitCurrency
import com.garratia.edugram.views.custom.EditWithHeader
import com.vikktorn.picker.Country
import com.vikktorn.picker.CountryPicker
import com.vikktorn.picker.State
import com.vikktorn.picker.StatePicker
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import org.json.JSONObject

class PaymentInfoFragment : BaseHeaderFragment<Unit>()  {

    var selectedcountry:Country? = null
    var selectedState:State? = null

    private val repo by lazy{
        PaymentRepo()
    }

    /**
     * Built lazily on first use, which needs an attached context.
     */
    val countrySelector by lazy{
        CountryPicker.Builder().with(requireContext()).listener{
            selectedcountry = it
            placeCountryInUI()
        }.build()
    }

    private fun placeCountryInUI() {
        requireView().findViewById<EditWithHeader>(R.id.spCountries).setText(selectedcountry?.name)

    }
    private fun placeStateInUI() {
        requireView().findViewById<EditWithHeader>(R.id.spCities).setText(selectedState?.stateName)

    }


    /**
     * Built lazily like countrySelector, and its state list is replaced by filterStates before
     * every showing.
     */
    val citiyPicker by lazy {
        StatePicker.Builder().with(requireContext()).listener {
            selectedState = it
            placeStateInUI()
        }.build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_payment_info, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.payment_info))
        requireView().findViewById<TextView>(R.id.tvTotalPrice).doubleOneDigitCurrency(1000.0)
        // Formats the expiry date as MM/YY: adds the slash after the month and removes it on backspace
        requireView().findViewById<EditText>(R.id.edit_text_expiry)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Example: typing "1" then "2" gives length 2 with before 0, so "/" is appended to
                // make "12/". Backspacing "12/" back to "12" gives before 1, so the text becomes
                // "1" with the cursor after it. The listener runs again after append and setText,
                // but at lengths 3 and 1 neither branch fires, so it does not loop.
                if (s?.length == 2 && before == 0)
                    requireView().findViewById<EditText>(R.id.edit_text_expiry).append("/")
                else if (s?.length == 2 && before ==1){
                    requireView().findViewById<EditText>(R.id.edit_text_expiry).setText(s[0].toString())
                    requireView().findViewById<EditText>(R.id.edit_text_expiry).setSelection(1)
                }


            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    override fun setClickListners() {
        super.setClickListners()

        requireView().findViewById<EditWithHeader>(R.id.spCountries).setEndViewWithListener{
            countrySelector.showDialog(parentFragmentManager)
        }

        // The filter runs on every click, so the list always follows the current country choice.
        requireView().findViewById<EditWithHeader>(R.id.spCities).setEndViewWithListener{
            filterStates()
            citiyPicker.showDialog(parentFragmentManager)
        }
    }

    /**
     * Parsed on first access, here from the state-field click handler, and cached for the
     * fragment's lifetime.
     */
    val states by lazy {
        loadStates()
    }

    private fun filterStates() {
        // With no country chosen, each parsed State has an Int countryId that never equals null,
        // so the list is empty. onEach changes the cached State objects in place, stamping each
        // match with the country's flag, or 0 when the country has none.
        citiyPicker.setStates(states.filter { it.countryId == selectedcountry?.countryId }.onEach {
            it.flag = selectedcountry?.flag ?: 0
        })
    }

    private fun loadStates(): List<State> {
        return getStateJson()
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. An
     * IOException returns an empty list. JSON errors and non-numeric "id" or "country_id" values
     * are not caught and propagate to the caller. The expected input is a root object whose
     * "states" array holds objects with "id", "name" and "country_id".
     */
    fun getStateJson():List<State> {
        val jsonString: String?
        val tempList = arrayListOf<State>()
        try {
            val `is`: InputStream = requireContext().assets.open("states.json")
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()

            jsonString = String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            return tempList
        }
        val obj = JSONObject(jsonString)
        val m_jArry = obj.getJSONArray("states")

        for (i in 0 until m_jArry.length()) {
            val jo_inside = m_jArry.getJSONObject(i)
            val state = State()
            state.stateId = jo_inside.getString("id").toInt()
            state.stateName = jo_inside.getString("name")
            state.countryId = jo_inside.getString("country_id").toInt()
            tempList.add(state)
        }
        return tempList
    }

    /**
     * Opens the CountryCodePicker dialog and registers a change listener that copies the selected
     * country name into spCountries. A null name leaves the field unchanged.
     */
    private fun useCCP() {
        requireView().findViewById<CountryCodePicker>(R.id.country_code_picker_country).launchCountrySelectionDialog()
        requireView().findViewById<CountryCodePicker>(R.id.country_code_picker_country).setOnCountryChangeListener {
            val country = requireView().findViewById<CountryCodePicker>(R.id.country_code_picker_country).selectedCountryName
            country?.let {
                requireView().findViewById<EditWithHeader>(R.id.spCountries).setText(it)
            }

        }
    }
}
