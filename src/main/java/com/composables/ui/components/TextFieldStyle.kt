/*
 * Provides two text-field styles as preset integer codes, and Default equals Filled.
 */
package com.composables.ui.components

@JvmInline
value class TextFieldStyle private constructor(private val value: Int) {
  companion object {
    val Filled = TextFieldStyle(0)
    val Ghost = TextFieldStyle(1)
    val Default = Filled
  }
}
