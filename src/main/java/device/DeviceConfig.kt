package device

/**
 * What the screens need to know of the device: a tablet or a phone, and (asked afresh on each
 * call of the returned function) whether it is held in landscape.
 */
class DeviceConfig(
    private val isTablet: Boolean,
    private val landscape: () -> Boolean
) {
    fun screenSize(): ScreenSize = if (isTablet) ScreenSize.TABLET else ScreenSize.PHONE

    fun isLandscape(): () -> Boolean = landscape

    enum class ScreenSize {
        PHONE, TABLET
    }

    fun isTablet(): Boolean = isTablet
}
