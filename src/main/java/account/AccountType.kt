package account

/**
 * The kind of account a user signed in with.
 */
sealed class AccountType {
    object Apple : AccountType()
    object Email : AccountType()
    object Facebook : AccountType()
    object Gmail : AccountType()
    object Twitter : AccountType()
}
