// Stand-in for the maker's com.composeunstyled switch (not fetched): a toggleable track whose
// thumb sits at its start when off and at its end when on.
package com.composeunstyled

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import kotlin.math.roundToInt

class SwitchTrackScope internal constructor(internal val toggled: Boolean)

@Composable
fun UnstyledSwitch(
    toggled: Boolean,
    onToggled: (Boolean) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    content: @Composable SwitchTrackScope.() -> Unit,
) {
    Box(
        Modifier.toggleable(toggled, enabled = enabled, role = Role.Switch, onValueChange = onToggled).then(modifier),
        contentAlignment = Alignment.CenterStart,
    ) {
        SwitchTrackScope(toggled).content()
    }
}

@Composable
fun SwitchTrackScope.Thumb(modifier: Modifier, animationSpec: AnimationSpec<Float>, content: @Composable () -> Unit) {
    val fraction by animateFloatAsState(if (toggled) 1f else 0f, animationSpec)
    Box(
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(minWidth = 0))
            layout(constraints.maxWidth, placeable.height) {
                placeable.place(((constraints.maxWidth - placeable.width) * fraction).roundToInt(), 0)
            }
        }.then(modifier),
    ) { content() }
}
