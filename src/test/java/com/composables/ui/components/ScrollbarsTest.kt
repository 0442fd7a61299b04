package com.composables.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.composables.ui.theme.UiTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ScrollbarsTest {
    @get:Rule
    val rule = createComposeRule()

    /** Where the thumb of the scrollbar tagged [tag] is drawn along its track, in pixels (density is 1). */
    private fun thumb(tag: String, vertical: Boolean = true): IntRange {
        val pixels = rule.onNodeWithTag(tag).captureToImage().toPixelMap()
        val length = if (vertical) pixels.height else pixels.width
        val drawn = (0 until length).filter { (if (vertical) pixels[5, it] else pixels[it, 5]).alpha > 0f }
        return if (drawn.isEmpty()) IntRange.EMPTY else drawn.first()..drawn.last()
    }

    private fun assertNear(expected: IntRange, actual: IntRange) =
        assertTrue("$actual, not $expected", Math.abs(expected.first - actual.first) <= 2 && Math.abs(expected.last - actual.last) <= 2)

    /** 50 rows of 30.dp in a 300.dp column: the viewport is a fifth of the content, 1200 pixels can scroll. */
    private fun setRows(enabled: Boolean = true, autoHide: Boolean = false): ScrollState {
        lateinit var scroll: ScrollState
        rule.setContent {
            UiTheme {
                scroll = rememberScrollState()
                Row(Modifier.size(100.dp, 300.dp)) {
                    Column(Modifier.width(90.dp).verticalScroll(scroll)) { repeat(50) { Box(Modifier.size(90.dp, 30.dp)) } }
                    VerticalScrollbar(
                        rememberVerticalScrollbarState(scroll),
                        Modifier.fillMaxHeight().testTag("bar"),
                        enabled = enabled,
                        autoHide = autoHide,
                    )
                }
            }
        }
        return scroll
    }

    private fun scroll(block: suspend () -> Unit) {
        rule.runOnIdle { runBlocking { block() } }
        rule.waitForIdle()
    }

    private fun dragThumb(from: Float, by: Float) = rule.onNodeWithTag("bar").performTouchInput {
        down(Offset(5f, from))
        repeat(10) { moveBy(Offset(0f, by / 10)) }
        up()
    }

    @Test
    fun thumbFollowsTheContentAndDragsIt() {
        val scroll = setRows()
        assertNear(0..59, thumb("bar"))
        scroll { scroll.scrollTo(600) }
        assertNear(120..179, thumb("bar"))
        dragThumb(from = 150f, by = 60f)
        rule.waitForIdle()
        // 60 pixels of the 240 the thumb can travel, less the touch slop, scroll up to 300 of 1200.
        assertTrue("${scroll.value}", scroll.value in 700..900)
        assertNear(scroll.value / 5..scroll.value / 5 + 59, thumb("bar"))
    }

    @Test
    fun disabledThumbDoesNotDrag() {
        val scroll = setRows(enabled = false)
        dragThumb(from = 30f, by = 60f)
        rule.waitForIdle()
        assertEquals(0, scroll.value)
    }

    @Test
    fun autoHideShowsTheThumbWhileScrollingOnly() {
        val scroll = setRows(autoHide = true)
        rule.mainClock.autoAdvance = false
        assertEquals(IntRange.EMPTY, thumb("bar"))
        scroll { scroll.scrollTo(600) }
        rule.mainClock.advanceTimeBy(500)
        assertNear(120..179, thumb("bar"))
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(IntRange.EMPTY, thumb("bar"))
    }

    @Test
    fun thumbStaysWithoutAutoHide() {
        val scroll = setRows()
        rule.mainClock.autoAdvance = false
        scroll { scroll.scrollTo(600) }
        rule.mainClock.advanceTimeBy(1500)
        assertNear(120..179, thumb("bar"))
    }

    @Test
    fun lazyListAndGridDriveTheirThumbs() {
        lateinit var list: LazyListState
        lateinit var grid: LazyGridState
        rule.setContent {
            UiTheme {
                list = rememberLazyListState()
                grid = rememberLazyGridState()
                Row(Modifier.height(300.dp)) {
                    LazyColumn(Modifier.width(90.dp), list) { items(50) { Box(Modifier.size(90.dp, 30.dp)) } }
                    VerticalScrollbar(rememberVerticalScrollbarState(list), Modifier.fillMaxHeight().testTag("list"), autoHide = false)
                    // Two columns of 100 cells: 50 rows, as in the list.
                    LazyVerticalGrid(GridCells.Fixed(2), Modifier.width(90.dp), grid) { items(100) { Box(Modifier.height(30.dp)) } }
                    VerticalScrollbar(rememberVerticalScrollbarState(grid), Modifier.fillMaxHeight().testTag("grid"), autoHide = false)
                }
            }
        }
        assertNear(0..59, thumb("list"))
        assertNear(0..59, thumb("grid"))
        scroll { list.scrollToItem(20); grid.scrollToItem(40) }
        assertNear(120..179, thumb("list"))
        assertNear(120..179, thumb("grid"))
    }

    @Test
    fun horizontalScrollbarFollowsALazyRow() {
        lateinit var row: LazyListState
        rule.setContent {
            UiTheme {
                row = rememberLazyListState()
                Column(Modifier.width(300.dp)) {
                    LazyRow(Modifier.fillMaxWidth(), row) { items(50) { Box(Modifier.size(30.dp, 20.dp)) } }
                    HorizontalScrollbar(rememberVerticalScrollbarState(row), Modifier.fillMaxWidth().testTag("bar"), autoHide = false)
                }
            }
        }
        assertNear(0..59, thumb("bar", vertical = false))
        scroll { row.scrollToItem(20) }
        assertNear(120..179, thumb("bar", vertical = false))
    }
}
