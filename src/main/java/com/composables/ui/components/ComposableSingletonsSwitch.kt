/*
 * Holds reusable composable lambdas for a switch: trackContent places a Thumb inside the track
 * scope and renders thumbContent as its body.
 */
package com.composables.ui.components

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.composables.ui.theme.colors
import com.composables.ui.theme.ringColor
import com.composables.ui.theme.switchThumbColor
import com.composeunstyled.SwitchTrackScope
import com.composeunstyled.Thumb
import com.composeunstyled.theme.Theme

internal object ComposableSingletonsSwitch {
  internal val thumbContent: @Composable () -> Unit = @Composable {
    // The thumb is a 20 dp circle filled with the theme's switch thumb color and outlined by a
    // hairline border in the theme's ring color.
    Box(Modifier.size(20.dp)
        .background(Theme[colors][switchThumbColor], CircleShape)
        .border(Dp.Hairline, Theme[colors][ringColor], CircleShape))
  }

  internal val trackContent: @Composable SwitchTrackScope.() -> Unit = @Composable {
    // Passes a plain Modifier and spring() with its default settings, so Thumb gets no extra
    // modifiers or custom spring parameters here.
    Thumb(Modifier, spring(), thumbContent)
  }
}
