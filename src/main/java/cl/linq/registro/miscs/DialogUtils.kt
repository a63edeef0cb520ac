/*
 * Builds, shows and returns an AlertDialog from either plain strings or string resource ids,
 * wiring each button to an optional callback. Both methods follow the same steps: return null when
 * there is no context, configure the builder, apply cancelable on the builder and
 * canceled-on-touch-outside on the created dialog, then show it. The dialog is already visible
 * when returned, so callers keep it only to dismiss or inspect it.
 */
package cl.linq.registro.miscs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

object DialogUtils {
    /**
     * Each text is passed to the builder even when null, and a null callback simply lets a button
     * click close the dialog without running anything else.
     */
    fun showMessage(
        context: Context?,
        title: String? = null,
        message: String? = null,
        textPositive: String? = null,
        positiveListener: (() -> Unit)? = null,
        textNegative: String? = null,
        negativeListener: (() -> Unit)? = null,
        cancelable: Boolean = false,
        canceledOnTouchOutside: Boolean = false
    ): AlertDialog? {
        if (context == null)
            return null
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(textPositive) { _, _ ->
            positiveListener?.invoke()
        }
        builder.setNegativeButton(textNegative) { _, _ ->
            negativeListener?.invoke()
        }
        builder.setCancelable(cancelable)
        val dialog = builder.create()
        // Touch-outside is a property of the created dialog rather than the builder, so it can
        // only be set after create() and before show().
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
        return dialog
    }

    fun showMessageFromResource(
        context: Context?,
        @StringRes title: Int? = null,
        @StringRes message: Int? = null,
        @StringRes textPositive: Int? = null,
        positiveListener: (() -> Unit)? = null,
        @StringRes textNegative: Int? = null,
        negativeListener: (() -> Unit)? = null,
        cancelable: Boolean = false,
        canceledOnTouchOutside: Boolean = false
    ): AlertDialog? {
        if (context == null)
            return null
        val builder = AlertDialog.Builder(context)
        // Unlike showMessage, each part is set only when its id is given, so a null button text
        // leaves that button out and its listener is never attached.
        if(title != null)
            builder.setTitle(title)
        if(message != null)
            builder.setMessage(message)
        if(textPositive != null)
            builder.setPositiveButton(textPositive) { _, _ -> positiveListener?.invoke() }
        if(textNegative != null)
            builder.setNegativeButton(textNegative) { _, _ -> negativeListener?.invoke() }
        builder.setCancelable(cancelable)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
        return dialog
    }
}
