/*
 * Shows a sign-up form that is built at run time from a list of field descriptions and keeps each
 * input under its field's name. The listener is told when the views are bound. The listener can
 * then call showRegisterFields, showValues, showErrors and the other setters. Pressing submit
 * passes the inputs' current text back to the listener.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.auth.R
import com.jaltevio.auth.email.ValidationError
import login.FormField
import registerfields.RegisterField

/**
 * The sign-up form: one input per field, their errors, and the button that hands the values to
 * the listener.
 */
class RegisterFragment : Fragment() {

    /**
     * This is null unless the fragment was made through newInstance; the submit click and
     * onFormLoaded then do nothing.
     */
    private var listener: RegisterFragmentListener? = null
    /**
     * A linked map keeps insertion order, so getValues reports fields in the order they were
     * shown.
     */
    private val inputs = linkedMapOf<String, EditText>()

    private lateinit var title: TextView
    private lateinit var fieldError: TextView
    private lateinit var fields: LinearLayout
    private lateinit var progress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.jaltevio_sso_fragment_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.register_title)
        fieldError = view.findViewById(R.id.register_field_error)
        fields = view.findViewById(R.id.register_fields)
        progress = view.findViewById(R.id.register_progress)
        // Values are read when the button is clicked, not when the form is built.
        view.findViewById<View>(R.id.register_submit).setOnClickListener { listener?.setValues(getValues()) }
        // Called only after every view above is bound, so the listener can fill the form straight
        // away.
        listener?.onFormLoaded()
    }

    /** The typed values; none before the form is shown. */
    fun getValues(): List<FormField> = inputs.map { (name, input) -> FormField(name, input.text.toString()) }

    fun showRegisterFields(registerFields: List<RegisterField>) {
        // Both the views and the map are cleared, so a second call replaces the form rather than
        // appending to it. If two fields share a name, both inputs are shown, but only the later
        // one is kept and read.
        fields.removeAllViews()
        inputs.clear()
        registerFields.forEach { field ->
            val input = EditText(requireContext()).apply {
                setHint(field.hint)
                inputType = field.inputType
            }
            fields.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            inputs[field.name] = input
        }
    }

    fun showValues(values: Map<String, FormField>) {
        // Names with no matching input are skipped.
        values.forEach { (name, field) -> inputs[name]?.setText(field.value) }
    }

    fun showFieldError(@StringRes messageId: Int) {
        fieldError.setText(messageId)
        fieldError.visibility = View.VISIBLE
    }

    /** Each field shows its error, or none when it has none. */
    fun showErrors(errors: Map<String, ValidationError>) {
        // A field with no entry gets a null error, which clears any message it showed before.
        inputs.forEach { (name, input) -> input.error = errors[name]?.let { getString(it.messageId) } }
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    fun setTitle(@StringRes titleId: Int) {
        title.setText(titleId)
    }

    companion object {
        fun newInstance(listener: RegisterFragmentListener): RegisterFragment =
            RegisterFragment().also { it.listener = listener }
    }
}
