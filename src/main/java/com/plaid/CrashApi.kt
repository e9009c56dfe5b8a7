/*
 * Subclasses implement every step: turning errors or messages into CrashEvent, adding breadcrumbs,
 * capturing single events and uploading lists with logToServer.
 */
package com.plaid

import io.reactivex.Completable
import java.util.UUID

/**
 * A crash collector: turns errors and messages into events and sends them.
 */
abstract class CrashApi {
    abstract fun init(crashApiOptions: CrashApiOptions)

    abstract fun addBreadcrumb(crumb: Breadcrumb)

    abstract fun captureEvent(event: CrashEvent): Completable

    abstract fun captureException(error: Throwable): Completable

    abstract fun captureMessage(message: String, level: CrashEvent.EventLevel): Completable

    abstract fun convertErrorToEvent(error: Throwable): CrashEvent

    abstract fun convertMessageToEvent(message: String, level: CrashEvent.EventLevel): CrashEvent

    /**
     * May return null when there is no event id to give.
     */
    abstract fun lastEventId(): UUID?

    abstract fun logToServer(eventList: List<CrashEvent>): Completable
}
