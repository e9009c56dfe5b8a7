package com.plaid

import io.reactivex.Single
import java.util.UUID

/**
 * One correlation id for all requests of a Link screen.
 */
class RuxCorrelationIdProvider {
    val correlationId: Single<Optional<String>> = Single.just(Optional.of(UUID.randomUUID().toString()))
}
