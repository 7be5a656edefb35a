package app.metrics

import logging.Logger

/**
 * Logs how long a step took, from its start time to now.
 */
class MetricsPrinter {

    fun record(startTimeMillis: Long, label: String) {
        Logger.debug("%s: %sms", label, System.currentTimeMillis() - startTimeMillis)
    }
}
