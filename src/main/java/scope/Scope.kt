package scope

/**
 * A scope of declarations; Empty is the scope that holds none.
 */
interface Scope {
    object Empty : Scope
}
