/*
 * Draws themed horizontal and vertical separator lines through the unstyled separators. The colour
 * defaults to the theme's border colour and the thickness to one dp.
 */
package com.composables.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.composables.ui.theme.borderColor
import com.composables.ui.theme.colors
import com.composeunstyled.UnstyledHorizontalSeparator
import com.composeunstyled.UnstyledVerticalSeparator
import com.composeunstyled.theme.Theme

@Composable
fun HorizontalSeparator(modifier: Modifier = Modifier, color: Color = Theme[colors][borderColor], thickness: Dp = 1.dp) {
  // RoundedCornerShape(100) takes a percentage, so the corners round fully and the line gets
  // pill-shaped ends. The clip comes after the caller's modifier in the chain.
  UnstyledHorizontalSeparator(
    color = color,
    modifier = modifier
      .clip(RoundedCornerShape(100)),
    thickness = thickness
  )
}

@Composable
fun VerticalSeparator(modifier: Modifier = Modifier, color: Color = Theme[colors][borderColor], thickness: Dp = 1.dp) {
  // Uses the same pill clip as the horizontal separator, here on the vertical line.
  UnstyledVerticalSeparator(
    color = color,
    modifier = modifier
      .clip(RoundedCornerShape(100)),
    thickness = thickness
  )
}
