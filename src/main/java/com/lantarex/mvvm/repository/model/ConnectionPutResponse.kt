package com.lantarex.mvvm.repository.model

/**
 * Status reply whose messages and status may be null. statusCode is required and extend is untyped
 * and mutable.
 */
data class ConnectionPutResponse(val clientMessage: String?, val message: String?, val status: Int?, val statusCode: String, var extend: Any?)
