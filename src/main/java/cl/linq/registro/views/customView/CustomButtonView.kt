/*
 * Builds an AppCompat button whose look comes from XML attributes read once at construction. A
 * type value picks a background selector and text color list, a size value picks the height, and
 * icon flags add a leading add icon. All styling happens in init, so changing attributes
 * afterwards does not restyle an existing button. Icon setup runs before the shared padding,
 * height, font and text size are applied, so those later calls override what the icon branches
 * set.
 */
package cl.linq.registro.views.customView

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import cl.linq.registro.R

class CustomButtonView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr){

    init {
        // Only the CustomButtonView attributes are read, with no default style. Any value missing
        // from XML falls back to the defaults below: filled type, medium size, no icon and 16sp
        // text.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomButtonView,
            0,
            0
        )
        val buttonType: Int
        val buttonSize: Int
        val withIcon: Boolean
        val iconPosition: Int
        val textSize: Int


        ta.apply {
            buttonType = getInt(R.styleable.CustomButtonView_buttonType, 0)
            buttonSize = getInt(R.styleable.CustomButtonView_buttonSize, 0)
            withIcon = getBoolean(R.styleable.CustomButtonView_withIcon, false)
            iconPosition = getInt(R.styleable.CustomButtonView_iconPosition, 0)
            // getDimensionPixelSize returns pixels, so the 16sp default is also converted to
            // pixels using the display metrics.
            textSize = getDimensionPixelSize(
                R.styleable.CustomButtonView_textSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16F, resources.displayMetrics
                ).toInt()
            )
            // The TypedArray is recycled right after reading and must not be used past this point.
            recycle()
        }
        // Icon position 1 makes an icon-only button: the label is cleared and the icon is drawn at
        // icon_size. The zero padding set here is replaced by the default horizontal padding
        // further down.
        if (iconPosition == 1) {
            text = ""
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_add)
            val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size)
            icon?.setBounds(0, 0, iconSize, iconSize)
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            setPadding(0, 0, 0, 0)
        } else {
            if (withIcon) {
                val icon = ContextCompat.getDrawable(context, R.drawable.ic_add)
                val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size)
                icon?.setBounds(0, 0, iconSize, iconSize)
                val iconMarginStart = resources.getDimensionPixelSize(R.dimen.icon_margin_start)
                // The inset adds icon_margin_start of space before the icon without scaling the
                // icon itself.
                val insetDrawable = InsetDrawable(icon, iconMarginStart, 0, 0, 0)
                setCompoundDrawablesWithIntrinsicBounds(insetDrawable, null, null, null)
            }
        }
        // Any type value other than 0 to 3 falls through to the filled style, same as 0. Types 1
        // and 3 share the outline text color list.
        val (buttonBackground, buttonTextColor) = when (buttonType) {
            0 -> { // Filled button
                ContextCompat.getDrawable(context, R.drawable.btn_filled_selector) to
                        ContextCompat.getColorStateList(context, R.color.btn_filled_text_color_selector)
            }
            1 -> { // Outlined button
                ContextCompat.getDrawable(context, R.drawable.btn_outlined_selector) to
                        ContextCompat.getColorStateList(context, R.color.btn_outline_text_color_selector)
            }

            2-> {
                ContextCompat.getDrawable(context, R.drawable.btn_outlined_white_selector) to
                        ContextCompat.getColorStateList(context, R.color.btn_outline_white_text_color_selector)
            }

            3 -> { // Alpha button
                ContextCompat.getDrawable(context, R.drawable.btn_alpha_selector) to
                        ContextCompat.getColorStateList(context, R.color.btn_outline_text_color_selector)
            }
            else -> { // Default to filled button
                ContextCompat.getDrawable(context, R.drawable.btn_filled_selector) to
                        ContextCompat.getColorStateList(context, R.color.btn_filled_text_color_selector)
            }
        }

        val buttonHeight: Int = when (buttonSize) { // 0 = medium, 1 = small
            1 -> {
                resources.getDimensionPixelSize(R.dimen.sm_button_height)
            }

            0 -> resources.getDimensionPixelSize(R.dimen.md_button_height)
            else -> resources.getDimensionPixelSize(R.dimen.md_button_height)
        }

        // getDrawable and getColorStateList may return null; in that case the inherited background
        // or text color is kept.
        buttonBackground?.let {
            background = it
        }
        buttonTextColor?.let{
            setTextColor(it)
        }
        // If the bundled font asset fails to load, the error is logged and null is passed to
        // setTypeface, so construction still completes.
        val typeface: Typeface? = try {
            Typeface.createFromAsset(context.assets, "fonts/Inter-Bold.ttf")
        } catch (e: Exception) {
            Log.e("CustomButtonView", "Error loading font", e)
            null
        }
        setTypeface(typeface)

        val defaultHorizontalPadding = resources.getDimensionPixelSize(R.dimen.default_button_padding)
        setPadding(defaultHorizontalPadding, 0, defaultHorizontalPadding, 0)

        setHeight(buttonHeight)

        isAllCaps = false
        // setTextSize(Float) expects sp, so the pixel size is divided back by scaledDensity. For
        // example, 32 px at a scaledDensity of 2.0 gives 16sp.
        setTextSize(textSize / resources.displayMetrics.scaledDensity)
        gravity = Gravity.CENTER
    }
}
