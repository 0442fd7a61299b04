// Stand-in for the maker's com.composables.compose.ripple (not fetched): hands on to
// material-ripple's ripple node, drawn in the given color at that color's own alpha.
package com.composables.compose.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.createRippleModifierNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Dp

private data class RippleIndication(val color: Color) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        createRippleModifierNode(interactionSource, bounded = true, radius = Dp.Unspecified, color = { color }) {
            RippleAlpha(color.alpha, color.alpha, color.alpha, color.alpha)
        }
}

@Composable
fun rememberRippleIndication(color: Color): IndicationNodeFactory = remember(color) { RippleIndication(color) }
