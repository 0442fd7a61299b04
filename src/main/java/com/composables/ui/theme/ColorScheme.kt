/*
 * Wraps an Int as a colour scheme, and the private constructor leaves the companion's Light and
 * Dark as its only values.
 */
package com.composables.ui.theme

@JvmInline
value class ColorScheme private constructor(private val value: Int) {

    companion object {
        val Light = ColorScheme(0)
        val Dark = ColorScheme(1)
    }

    override fun toString() = when (value) {
        Light.value -> "Light"
        Dark.value -> "Dark"
        else -> "Error"
    }
}
