/*
 * Picks the track color from the toggled state and the theme, then hands the toggle, the track's
 * shape, color and size, and the shared thumb content to UnstyledSwitch, which handles the clicks.
 */
package com.composables.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.composables.ui.theme.colors
import com.composables.ui.theme.switchSelectedTrackColor
import com.composables.ui.theme.switchTrackColor
import com.composeunstyled.UnstyledSwitch
import com.composeunstyled.theme.Theme

/**
 * A themed switch. Its fully rounded track leaves the 20.dp thumb 20.dp to travel.
 */
@Composable
fun Switch(toggled: Boolean, onToggled: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Read on every composition, so a change of toggled or of the provided color scheme recolors
    // the track.
    val trackColor = if (toggled) Theme[colors][switchSelectedTrackColor] else Theme[colors][switchTrackColor]
    // clip comes before background so the color fills only the pill shape; padding comes after
    // size, so the 44 x 24 track leaves a 40 x 20 area for the thumb, 2.dp in from every edge.
    UnstyledSwitch(
        toggled = toggled,
        onToggled = onToggled,
        modifier = modifier.clip(CircleShape).background(trackColor).size(44.dp, 24.dp).padding(2.dp),
        enabled = enabled,
        content = ComposableSingletonsSwitch.trackContent,
    )
}
