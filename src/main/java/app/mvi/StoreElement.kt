/*
 * Names the five kinds of values that flow through a store.
 */
package app.mvi

enum class StoreElement {
    INTENT, ACTION, RESULT, STATE, LABEL
}
