/*
 * Holds the app label, package and activity class resolved for a link.
 */
package app.link

data class AppInfo(
    val appLabel: String,
    val packageName: String,
    val className: String
) {

}
