/*
 * Location choices: US, NON_US, and UNKNOWN as a separate third value.
 */
package com.lantarex.mvvm.repository.model

enum class SelectLocationType{
    US,
    NON_US,
    UNKNOWN
}
