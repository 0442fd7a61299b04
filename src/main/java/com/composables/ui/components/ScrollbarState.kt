/*
 * Wraps an unstyled-library scrollbar state and exposes it only to this module.
 */
package com.composables.ui.components

import androidx.compose.runtime.Stable

@Stable
class ScrollbarState(internal val unstyledState: com.composeunstyled.ScrollbarState)
