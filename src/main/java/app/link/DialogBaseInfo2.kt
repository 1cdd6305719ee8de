/*
 * Carries the dialog title, message, button texts and listeners that showDialog reads. Every field
 * is lateinit, so all must be set before the dialog is built.
 */
package app.link

import android.content.DialogInterface

class DialogBaseInfo2 {
    lateinit var title:String
    lateinit var message:String
    lateinit var positive:String
    lateinit var negative:String
    lateinit var listenerPositive:DialogInterface.OnClickListener
    lateinit var listenerNegative:DialogInterface.OnClickListener
    lateinit var listenerCancel: DialogInterface.OnCancelListener
}
