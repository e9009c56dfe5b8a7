/*
 * Converts a Throwable and its cause chain into serializable lists of exception values and stack
 * frames.
 */
package com.plaid.crashreporting.sentry.models.interfaces

/**
 * An error and its causes, innermost first, each with its stack frames oldest first.
 */
class ExceptionInterface(throwable: Throwable) {
    /**
     * Walks the causes until none is left or a throwable names itself as its cause; for A caused
     * by B, values is [B, A].
     */
    val values: List<Value> = generateSequence(throwable) { it.cause?.takeIf { cause -> cause !== it } }
        .map { Value(it) }.toList().reversed()

    class Value(throwable: Throwable) {
        val type: String = throwable.javaClass.simpleName
        val value: String? = throwable.message
        val module: String? = throwable.javaClass.`package`?.name
        // Reversing the platform's newest-first trace puts the oldest frame first.
        val stacktrace = Stacktrace(throwable.stackTrace.reversed().map { Frame(it) })
    }

    class Stacktrace(val frames: List<Frame>)

    class Frame(element: StackTraceElement) {
        val module: String = element.className
        val function: String = element.methodName
        val filename: String? = element.fileName
        val lineno: Int = element.lineNumber
    }
}
