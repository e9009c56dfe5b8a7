package com.lantarex.mvvm.repository.api

/**
 * Adapts the services' Deferred results; ApiClient names it without an import.
 */
typealias CoroutineCallAdapterFactory = com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
