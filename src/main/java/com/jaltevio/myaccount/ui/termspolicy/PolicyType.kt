/*
 * Names the pages the policy screen can show, and turns a stored ordinal back into one of them.
 */
package com.jaltevio.myaccount.ui.termspolicy

enum class PolicyType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    CONTACT_US,
    GOOGLE_ADS_POLICY,
    TEADS_POLICY,
    COMMENTING_HOUSE_RULES,
    EDITORIAL_COMPLAIN;

    companion object {
        /**
         * Cached once, because values() builds a new array on every call.
         */
        private val allValues = values()

        fun fromOrdinal(value: Int): PolicyType {
            // Any ordinal with no match, for example 7 or -1, falls back to TERMS_AND_CONDITIONS
            // instead of throwing.
            return allValues.find { value == it.ordinal } ?: TERMS_AND_CONDITIONS
        }
    }
}
