package com.lantarex.utility.tooltip

/**
 * Which touches close a tooltip: one inside it, one outside it.
 */
class ClosePolicy private constructor(val inside: Boolean, val outside: Boolean) {

    class Builder {
        private var inside = true
        private var outside = true

        fun inside(value: Boolean) = apply { inside = value }

        fun outside(value: Boolean) = apply { outside = value }

        fun build() = ClosePolicy(inside, outside)
    }
}
