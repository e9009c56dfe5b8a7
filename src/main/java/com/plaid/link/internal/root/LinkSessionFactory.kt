/*
 * Turns a Link configuration and a client response stream into one session record. The record
 * pairs them with the current correlation id, the stored link session id and the redirect URL
 * fixed at construction.
 */
package com.plaid.link.internal.root

import com.plaid.LinkClientResponse
import com.plaid.LinkSessionData
import com.plaid.LinkSharedPreferencesFactory.LinkSharedPreferences
import com.plaid.Optional
import com.plaid.RuxCorrelationIdProvider
import com.plaid.linkbase.models.configuration.LinkConfiguration
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

// Factory for a LinkSessionData object
class LinkSessionFactory(
  private val linkSharedPreferences: LinkSharedPreferences,
  private var ruxCorrelationIdProvider: RuxCorrelationIdProvider,
  private val redirectUrl: String,
) {
  fun createSession(
    config: LinkConfiguration,
    linkClientGetResponse: Observable<LinkClientResponse>,

  ): Observable<LinkSessionData> {
    // combineLatest waits until both the correlation id and a client response have arrived, and
    // take(1) keeps only the first pair. cache then replays that pair to later subscribers without
    // repeating the upstream work, which runs on the io scheduler.
    return Observable.combineLatest(ruxCorrelationIdProvider.correlationId.toObservable(),
      linkClientGetResponse,
      BiFunction<Optional<String>, LinkClientResponse, LinkSessionData> { correlationId: Optional<String>,
        clientResponse: LinkClientResponse
        ->
        LinkSessionData(redirectUrl,
          linkSharedPreferences.linkSessionId,
          config,
          correlationId,
          clientResponse.getLinkToken(),
          clientResponse.getExpiration(),
          clientResponse.getRequestId(),
          clientResponse.getStatus()) },
    ).take(1).cache().subscribeOn(Schedulers.io())
  }
}
