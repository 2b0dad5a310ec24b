package com.melrino.tools.autoclicker.service

/**
 * A no-op callback.
 */
internal object QuietAction : () -> Unit {
    /**
     * A shared singleton; each call does nothing and returns Unit.
     */
    override fun invoke() = performNoOp()

    private fun performNoOp() {
        // Intentionally empty
    }
}
