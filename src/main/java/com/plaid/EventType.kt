/*
 * Kinds of analytics event; only TRACK, serialized as "track".
 */
package com.plaid

enum class EventType { TRACK }
