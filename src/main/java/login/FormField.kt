package login

/**
 * One value the user typed into a form, under the field's name.
 */
data class FormField(
    val name: String,
    val value: String
)
