// Stand-in for the maker's com.composeunstyled separators (not fetched): a line of the given
// thickness across the width or height it is given, drawn in the color.
package com.composeunstyled

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun UnstyledHorizontalSeparator(color: Color, modifier: Modifier, thickness: Dp) {
    Box(modifier.fillMaxWidth().height(thickness).background(color))
}

@Composable
fun UnstyledVerticalSeparator(color: Color, modifier: Modifier, thickness: Dp) {
    Box(modifier.fillMaxHeight().width(thickness).background(color))
}
