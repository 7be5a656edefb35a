package contract

/**
 * The screen side of an activity's presenter contract.
 */
class ActivityContract {
    interface View
}
