/*
 * Limits tab orientation to two preset values that wrap Compose's Orientation. The private
 * constructor prevents any other instances.
 */
package com.composables.ui.components

import androidx.compose.foundation.gestures.Orientation

@JvmInline
value class TabOrientation private constructor(private val orientation: Orientation) {
  companion object {
    val Horizontal = TabOrientation(Orientation.Horizontal)
    val Vertical = TabOrientation(Orientation.Vertical)
  }
}
