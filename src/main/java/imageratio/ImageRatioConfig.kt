package imageratio

import config.FlavorConfig
import device.DeviceConfig

/**
 * The publication and the device that image sizes are worked out for.
 */
class ImageRatioConfig(
    val flavorConfig: FlavorConfig,
    val deviceConfig: DeviceConfig
)
