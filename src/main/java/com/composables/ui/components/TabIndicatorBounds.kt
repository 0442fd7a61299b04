/*
 * Holds a tab indicator's start offset and size in dp, visible only in this file.
 */
package com.composables.ui.components

import androidx.compose.ui.unit.Dp

private data class TabIndicatorBounds(val start: Dp, val size: Dp)
