/*
 * Builds and shows a short bottom toast whose colors and icon depend on a state code. The
 * constructor inflates a separate toast layout against the given parent without attaching it, and
 * looks up the icon, text and card views in it. That detached layout, not this RelativeLayout
 * itself, becomes the toast's view. Each show call first restyles those views through setState,
 * then sets the message, then creates a new Toast, so repeated calls reuse one layout instance.
 */
package cl.linq.registro.views.customView

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import cl.linq.registro.R

class CustomToastView @JvmOverloads constructor(context: Context, viewGroup: ViewGroup, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr){

    /**
     * Passing viewGroup with attachToRoot false gives the layout's root layout params from that
     * parent type while keeping it out of the hierarchy.
     */
    private val layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_talana, viewGroup,false)
    lateinit var iconToast: ImageView
    lateinit var messageToast: TextView
    lateinit var cardBackground: CardView

    init {
        iconToast = layout.findViewById(R.id.iconToast)
        messageToast = layout.findViewById(R.id.messageToast)
        cardBackground = layout.findViewById(R.id.cardToast)
    }


    /**
     * state defaults to SUCCESS_STATE, so show("Saved") gets the success background and check
     * icon; unknown codes fall to the info look.
     */
    fun show(message: String, state: Int = SUCCESS_STATE) {
        setState(state)
        messageToast.text = message

        val toast = Toast(context)
        // FILL_HORIZONTAL stretches the toast across the screen width; the y offset of 20 is in
        // pixels, measured up from the bottom.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 20)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Each branch sets three things together: the card background color, the text color, and an
     * icon tinted with that same text color; ERROR_STATE alone uses white text and icon.
     */
    private fun setState(state: Int) {
        when (state) {
            SUCCESS_STATE   -> {
                cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_background_success))
                messageToast.setTextColor(ContextCompat.getColor(context, R.color.color_text_primary))
                val resDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_talana)
                // SRC_IN keeps the drawable's shape and replaces its colors with the tint; if the
                // drawable is null, tinting is skipped and the icon is cleared.
                resDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_text_primary),
                    PorterDuff.Mode.SRC_IN
                )
                iconToast.setImageDrawable(resDrawable)
            }
            WARNING_STATE   -> {
                cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_background_warning))
                messageToast.setTextColor(ContextCompat.getColor(context, R.color.color_text_primary))
                val resDrawable = ContextCompat.getDrawable(context, R.drawable.ic_warning_talana)
                resDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_text_primary),
                    PorterDuff.Mode.SRC_IN
                )
                iconToast.setImageDrawable(resDrawable)
            }
            ERROR_STATE     -> {
                cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_background_error))
                messageToast.setTextColor(ContextCompat.getColor(context, R.color.white))
                val resDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close_talana)
                resDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                iconToast.setImageDrawable(resDrawable)
            }
            INFO_STATE      -> {
                cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_background_info))
                messageToast.setTextColor(ContextCompat.getColor(context, R.color.color_text_primary))
                val resDrawable = ContextCompat.getDrawable(context, R.drawable.ic_info_talana)
                resDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_text_primary),
                    PorterDuff.Mode.SRC_IN
                )
                iconToast.setImageDrawable(resDrawable)
            }
            else            -> {
                cardBackground.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_background_info))
                messageToast.setTextColor(ContextCompat.getColor(context, R.color.color_text_primary))
                val resDrawable = ContextCompat.getDrawable(context, R.drawable.ic_info_talana)
                resDrawable?.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_text_primary),
                    PorterDuff.Mode.SRC_IN
                )
                iconToast.setImageDrawable(resDrawable)
            }
        }
    }

    /**
     * Plain Int codes passed to show; only these four have their own branch in setState.
     */
    companion object {
        const val SUCCESS_STATE = 1
        const val WARNING_STATE = 2
        const val ERROR_STATE = 3
        const val INFO_STATE = 4
    }
}
