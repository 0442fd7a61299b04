package com.composables.ui.components

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.composables.ui.theme.colors
import com.composables.ui.theme.mutedColor
import com.composeunstyled.Thumb
import com.composeunstyled.theme.Theme
import com.composeunstyled.ThumbVisibility

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Creates and remembers a [ScrollbarState].
 *
 * @param scrollState The [ScrollState] to base the scrollbar on.
 * @return A [ScrollbarState].
 *
 * @see [VerticalScrollbar]
 */
@Composable
fun rememberVerticalScrollbarState(scrollState: ScrollState): ScrollbarState {
    val unstyledState = com.composeunstyled.rememberScrollbarState(scrollState)
    return rememberScrollbarState(unstyledState)
}

/**
 * Creates and remembers a [ScrollbarState].
 *
 * @param lazyListState The [LazyListState] to base the scrollbar on.
 * @return A [ScrollbarState].
 *
 * @see[VerticalScrollbar]
 */
@Composable
fun rememberVerticalScrollbarState(lazyListState: LazyListState): ScrollbarState {
    val unstyledState = com.composeunstyled.rememberScrollbarState(lazyListState)
    return rememberScrollbarState(unstyledState)
}

/**
 * Creates and remembers a [ScrollbarState].
 *
 * @param lazyGridState The [LazyGridState] to base the scrollbar on.
 * @return A [ScrollbarState].
 *
 * @see[VerticalScrollbar]
 */
@Composable
fun rememberVerticalScrollbarState(lazyGridState: LazyGridState): ScrollbarState {
    val unstyledState = com.composeunstyled.rememberScrollbarState(lazyGridState)
    return rememberScrollbarState(unstyledState)
}

/**
 * All three public overloads route through this helper, so each scrollable type gets the same
 * remembered wrapping.
 */
@Composable
private fun rememberScrollbarState(unstyledState: com.composeunstyled.ScrollbarState): ScrollbarState {
    // Keyed on the unstyled state, so the same wrapper survives recomposition and a new one is
    // built only when a different underlying state instance arrives.
    return remember(unstyledState) {
        ScrollbarState(unstyledState)
    }
}

/**
 * A themed vertical scrollbar that can be used to allow scrolling a scrollable
 * content.
 *
 * The [state] creation should match the [rememberLazyListState][androidx.compose.foundation.lazy.rememberLazyListState]
 * or [rememberScrollState] used by the scrolling content your scrollbar is associated with.
 *
 * @param state The [ScrollbarState] instance to use for driving this scrollbar.
 * @param modifier Optional [Modifier].
 * @param enabled Controls the enabled state of this scrollbar. When `false`, this scrollbar will not
 * be draggable.
 * @param reverseLayout Reverses various calculations for this scrollbar so that they can be used
 * with [reverseLayout][androidx.compose.foundation.lazy.LazyListState.reverseLayout] and
 * [rememberScrollState(reverseScrolling = true)][androidx.compose.foundation.rememberScrollState].
 * @param interactionSource The [MutableInteractionSource] representing the stream of
 * [Interaction]s for this scrollbar. You can create and pass in your own remembered
 * [MutableInteractionSource] to observe [Interaction]s and customize the appearance / behavior of this
 * scrollbar in different states.
 * @param thumbColor Optional color for the default thumb.
 * @param thumbShape Optional shape for the default thumb.
 * @param autoHide Whether the thumb should disappear after being left idle for a while.
 */
@Composable
fun VerticalScrollbar(
    state: ScrollbarState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    reverseLayout: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    thumbColor: Color = Theme[colors][mutedColor],
    thumbShape: Shape = RoundedCornerShape(999.dp),
    autoHide: Boolean = true
) {

    // The caller's modifier comes first in the chain, so a width it already sets takes precedence
    // over the 10.dp added here.
    com.composeunstyled.UnstyledVerticalScrollbar(
        state = state.unstyledState,
        modifier = modifier.width(10.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        reverseLayout = reverseLayout,
    ) {
        // Evaluated inside the content lambda, so a change to autoHide takes effect on the next
        // recomposition.
        val thumbVisibility = scrollbarThumbVisibility(autoHide)

        // Clipping and the background use the same shape so the pressed and drawn areas match. At
        // 6.dp wide, the thumb is narrower than the 10.dp track.
        Thumb(
            modifier = Modifier
                .clip(thumbShape)
                .background(thumbColor.copy(alpha = .5f), thumbShape)
                .width(6.dp),
            thumbVisibility = thumbVisibility,
            enabled = enabled
        )
    }
}

/**
 * A themed horizontal scrollbar that can be used to allow scrolling a scrollable
 * content.
 *
 * The [state] passed into this Composable should be provided from either LazyListState (from LazyRow)
 * or ScrollState (Row `Modifier`.horizontalScroll). This state should be hoisted the same level as
 * the [LazyRow][androidx.compose.foundation.lazy.LazyRow] or
 * [horizontalScroll Modifier][androidx.compose.foundation.horizontalScroll] being scrolled.
 *
 * @param state The [ScrollbarState] of the state used for scrolling the composable element
 * which is either from [androidx.compose.foundation.lazy.rememberLazyListState] for a
 * [androidx.compose.foundation.lazy.LazyRow] or [rememberScrollState] for [horizontalScroll].
 * @param modifier Optional [Modifier].
 * @param enabled Controls the enabled state of this scrollbar. When `false`, this scrollbar will not
 * be draggable.
 * @param reverseLayout Reverses various calculations for this scrollbar so that they can be used
 * with [reverseLayout][androidx.compose.foundation.lazy.LazyListState.reverseLayout] and
 * [rememberScrollState(reverseScrolling = true)][androidx.compose.foundation.rememberScrollState].
 * @param interactionSource The [MutableInteractionSource] representing the stream of
 * [Interaction]s for this scrollbar. You can create and pass in your own remembered
 * [MutableInteractionSource] to observe [Interaction]s and customize the appearance / behavior of this
 * scrollbar in different states.
 * @param thumbColor Optional color for the default thumb.
 * @param thumbShape Optional shape for the default thumb.
 * @param autoHide Whether the thumb should disappear after being left idle for a while.
 */
@Composable
fun HorizontalScrollbar(
    state: ScrollbarState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    reverseLayout: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    thumbColor: Color = Theme[colors][mutedColor],
    thumbShape: Shape = RoundedCornerShape(999.dp),
    autoHide: Boolean = true
) {

    // The caller's modifier comes first, so a height it already sets takes precedence over the
    // 10.dp added here.
    com.composeunstyled.UnstyledHorizontalScrollbar(
        state = state.unstyledState,
        modifier = modifier.height(10.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        reverseLayout = reverseLayout,
    ) {
        val thumbVisibility = scrollbarThumbVisibility(autoHide)


        // At 6.dp tall, the thumb is narrower than the 10.dp track.
        Thumb(
            modifier = Modifier
                .clip(thumbShape)
                .background(thumbColor.copy(alpha = .45f), thumbShape)
                .height(6.dp),
            thumbVisibility = thumbVisibility,
            enabled = enabled
        )
    }
}

/**
 * Shared by both scrollbars so vertical and horizontal thumbs hide and reappear the same way: with
 * autoHide, the thumb fades out after 700 ms without scrolling and fades back in on activity.
 */
private fun scrollbarThumbVisibility(autoHide: Boolean) = when (autoHide) {
    true -> ThumbVisibility.HideWhileIdle(
        fadeIn = fadeIn(),
        fadeOut = fadeOut(),
        hideDelay = 700.toDuration(DurationUnit.MILLISECONDS)
    )

    // Without autoHide the thumb never fades, even when the content is idle.
    false -> ThumbVisibility.AlwaysVisible
}
