/*
 * Wraps an Int as an input mode, Touch or Pointer, and toString maps any other value to "Error".
 */
package com.composables.ui.theme

@JvmInline
value class InteractionMode private constructor(private val value: Int) {

    companion object {
        val Touch = InteractionMode(1)
        val Pointer = InteractionMode(2)
    }

    override fun toString() = when (value) {
        Touch.value -> "Touch"
        Pointer.value -> "Pointer"
        else -> "Error"
    }
}
