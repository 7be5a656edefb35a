package account

/**
 * Ends the signed-in session on the device.
 */
interface ClearSessionService {
    fun clear()
}
