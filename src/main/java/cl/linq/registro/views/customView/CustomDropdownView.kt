/*
 * Wraps a Material text field and an AutoCompleteTextView, inflated from a layout, into one
 * reusable dropdown whose hint comes from the android:hint XML attribute. Callers pass a string
 * list to setAutoCompleteOptions, which also shows the first entry. They then call
 * setupAutoCompleteListener, so that both selections and taps on dropdown rows write the chosen
 * string into the field and forward to onItemSelected.
 */
package cl.linq.registro.views.customView

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import cl.linq.registro.R
import com.google.android.material.textfield.TextInputLayout

class CustomDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val selectInput: TextInputLayout
    val itemAutocomplete: AutoCompleteTextView
    /**
     * Set only by setAutoCompleteOptions; the listener indexes it by position, so a selection
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var options: ArrayList<String>

    var onItemSelected: ((parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit)? = null
    var onNothingSelected: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_dropdown_view, this, true)
        selectInput = findViewById(R.id.selectInput)
        itemAutocomplete = findViewById(R.id.itemAutocomplete)
        // Ids are replaced after the lookups above so that several of these views on one screen do
        // not share child ids; lookups by the layout's ids fail after this.
        selectInput.id = ViewCompat.generateViewId()
        itemAutocomplete.id = ViewCompat.generateViewId()

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomDropdownView)

        val hint = styledAttributes.getString(R.styleable.CustomDropdownView_android_hint)
        // recycle releases the TypedArray, so the hint is read into a local first.
        styledAttributes.recycle()
        selectInput.hint = hint

    }

    fun setAutoCompleteOptions(options: ArrayList<String>) {
        this.options = options
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, options)
        itemAutocomplete.setAdapter(adapter)
        // false keeps filtering from reopening the list; an empty list throws
        // IndexOutOfBoundsException here.
        itemAutocomplete.setText(options[0], false)
    }

    fun setHint(hint: CharSequence?){
        selectInput.hint = hint
    }
    fun setAutocomplete(text: CharSequence?) {
        itemAutocomplete.setText(text, false)
        // Dropping focus after writing the text leaves the value shown but not editable by
        // keyboard.
        itemAutocomplete.isFocusable = false
        itemAutocomplete.isFocusableInTouchMode = false
    }

    fun setupAutoCompleteListener() {

        itemAutocomplete.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                itemAutocomplete.setText(options[position], false)
                onItemSelected?.invoke(parent, view,position,id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                onNothingSelected?.invoke()
            }
        }
        // A tap on a dropdown option is a click, not a selection: it goes the same way.
        itemAutocomplete.setOnItemClickListener { parent, view, position, id ->
            itemAutocomplete.onItemSelectedListener.onItemSelected(parent, view, position, id)
        }
    }

    /**
     * Configura el comportamiento clicable del campo.
     *
     * @param isClickable Si es true, el campo se convierte en clicable sin texto escribible por teclado.
     *               Si es false, el campo permite escritura manual por parte del usuario.
     */
    fun setClickableView(isClickable: Boolean) {
        // Focus and cursor are set opposite to clickability: true gives a tap-only field, false a
        // typed one; the input type below is set in both cases.
        itemAutocomplete.isFocusable = isClickable.not()
        selectInput.isFocusable = isClickable.not()
        itemAutocomplete.isCursorVisible = isClickable.not()
        itemAutocomplete.isClickable = isClickable
        itemAutocomplete.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }
}
