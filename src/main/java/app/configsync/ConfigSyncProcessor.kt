/*
 * Runs the preferences, onboarding and topics steps one after another inside one SQLite
 * transaction on the writable database. The transaction begins on subscription and is marked
 * successful and ended only when every step completes. On error it is ended without that mark, so
 * the writes roll back.
 */
package app.configsync

import com.jaltevio.news.remote.model.ConfigResponseDto

import logging.Logger

import io.reactivex.Completable

import app.cache.MirrorDatabaseHelper

class ConfigSyncProcessor(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val preferencesProcessor: PreferencesProcessor,
    private val onBoardingProcessor: OnboardingProcessor,
    private val topicsProcessor: TopicsProcessor
) {

    fun syncConfig(configResponseDto: ConfigResponseDto?): Completable {
        val db = mirrorDatabaseHelper.writableDatabase

        // The three steps are built right away, so a null response throws here before anything is
        // subscribed. concatArray then subscribes each step only after the previous one completes.
        return Completable
            .concatArray(
                preferencesProcessor.syncPreferences(configResponseDto!!),
                onBoardingProcessor.syncOnboarding(db, configResponseDto),
                topicsProcessor.saveTopicsConfig(db, configResponseDto)
            )
            .doOnSubscribe { db.beginTransaction() }
            .doOnError { Logger.d(it); db.endTransaction() }
            .doOnComplete {
                db.setTransactionSuccessful()
                db.endTransaction()
            }
    }
}
