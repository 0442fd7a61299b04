// Stand-in for the maker's com.composeunstyled scrollbars (not fetched): a track that sizes and
// places its thumb from foundation-desktop's scrollbar adapters, and scrolls when it is dragged.
package com.composeunstyled

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.v2.ScrollbarAdapter
import androidx.compose.foundation.v2.maxScrollOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.time.Duration

class ScrollbarState internal constructor(internal val adapter: ScrollbarAdapter)

@Composable
fun rememberScrollbarState(scrollState: ScrollState) = rememberScrollbarState(rememberScrollbarAdapter(scrollState))

@Composable
fun rememberScrollbarState(lazyListState: LazyListState) = rememberScrollbarState(rememberScrollbarAdapter(lazyListState))

@Composable
fun rememberScrollbarState(lazyGridState: LazyGridState) = rememberScrollbarState(rememberScrollbarAdapter(lazyGridState))

@Composable
private fun rememberScrollbarState(adapter: ScrollbarAdapter) = remember(adapter) { ScrollbarState(adapter) }

sealed interface ThumbVisibility {
    data object AlwaysVisible : ThumbVisibility

    /** Shown with [fadeIn] while the content scrolls or the thumb is dragged, hidden with [fadeOut] [hideDelay] after. */
    class HideWhileIdle(val fadeIn: EnterTransition, val fadeOut: ExitTransition, val hideDelay: Duration) : ThumbVisibility
}

class ScrollbarScope internal constructor(
    internal val state: ScrollbarState,
    internal val orientation: Orientation,
    internal val enabled: Boolean,
    internal val interactionSource: MutableInteractionSource,
    internal val reverseLayout: Boolean,
) {
    /** How far the thumb can move along the track, in pixels; set when the track is laid out. */
    internal var thumbTravel = 0
}

@Composable
fun UnstyledVerticalScrollbar(
    state: ScrollbarState,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    reverseLayout: Boolean,
    content: @Composable ScrollbarScope.() -> Unit,
) = UnstyledScrollbar(ScrollbarScope(state, Orientation.Vertical, enabled, interactionSource, reverseLayout), modifier, content)

@Composable
fun UnstyledHorizontalScrollbar(
    state: ScrollbarState,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    reverseLayout: Boolean,
    content: @Composable ScrollbarScope.() -> Unit,
) = UnstyledScrollbar(ScrollbarScope(state, Orientation.Horizontal, enabled, interactionSource, reverseLayout), modifier, content)

@Composable
private fun UnstyledScrollbar(scope: ScrollbarScope, modifier: Modifier, content: @Composable ScrollbarScope.() -> Unit) {
    Layout({ scope.content() }, modifier) { measurables, constraints ->
        val vertical = scope.orientation == Orientation.Vertical
        val track = if (vertical) constraints.maxHeight else constraints.maxWidth
        val cross = if (vertical) constraints.maxWidth else constraints.maxHeight
        val adapter = scope.state.adapter
        val thumb = if (adapter.contentSize > adapter.viewportSize) {
            (track * adapter.viewportSize / adapter.contentSize).roundToInt()
        } else {
            track
        }
        scope.thumbTravel = track - thumb
        val maxScroll = adapter.maxScrollOffset
        val offset = if (maxScroll > 0) (adapter.scrollOffset / maxScroll * scope.thumbTravel).roundToInt() else 0
        val position = if (scope.reverseLayout) scope.thumbTravel - offset else offset
        val placeables = measurables.map {
            it.measure(if (vertical) Constraints(0, cross, thumb, thumb) else Constraints(thumb, thumb, 0, cross))
        }
        if (vertical) {
            layout(cross, track) { placeables.forEach { it.place((cross - it.width) / 2, position) } }
        } else {
            layout(track, cross) { placeables.forEach { it.place(position, (cross - it.height) / 2) } }
        }
    }
}

@Composable
fun ScrollbarScope.Thumb(
    modifier: Modifier,
    thumbVisibility: ThumbVisibility,
    enabled: Boolean,
) {
    val adapter = state.adapter
    val coroutineScope = rememberCoroutineScope()
    // The drag scrolls to where it started plus the distance moved, so rounding never adds up.
    val drag = remember(adapter) { object { var startOffset = 0.0; var moved = 0f } }
    val draggableState = rememberDraggableState { delta ->
        drag.moved += if (reverseLayout) -delta else delta
        if (thumbTravel > 0) {
            val target = drag.startOffset + drag.moved * adapter.maxScrollOffset / thumbTravel
            coroutineScope.launch { adapter.scrollTo(target.coerceIn(0.0, adapter.maxScrollOffset)) }
        }
    }
    val visible = when (thumbVisibility) {
        ThumbVisibility.AlwaysVisible -> true
        is ThumbVisibility.HideWhileIdle -> {
            val dragged by interactionSource.collectIsDraggedAsState()
            var active by remember { mutableStateOf(false) }
            LaunchedEffect(adapter, dragged, thumbVisibility.hideDelay) {
                if (dragged) {
                    active = true
                    return@LaunchedEffect
                }
                // The first offset is no activity, unless a drag just ended: its delay starts now.
                snapshotFlow { adapter.scrollOffset }.drop(if (active) 0 else 1).collectLatest {
                    active = true
                    delay(thumbVisibility.hideDelay)
                    active = false
                }
            }
            active
        }
    }
    val fades = thumbVisibility as? ThumbVisibility.HideWhileIdle
    AnimatedVisibility(visible, enter = fades?.fadeIn ?: EnterTransition.None, exit = fades?.fadeOut ?: ExitTransition.None) {
        Box(
            modifier.draggable(
                draggableState,
                orientation,
                enabled = enabled && this@Thumb.enabled,
                interactionSource = interactionSource,
                onDragStarted = {
                    drag.startOffset = adapter.scrollOffset
                    drag.moved = 0f
                },
            ),
        )
    }
}
