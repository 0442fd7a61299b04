/*
 * Checks the styled scrollbars, separators and switch inside UiTheme by their pixels and
 * semantics. Pixel checks capture one tagged node, find the first and last drawn pixel along its
 * middle line with span, and compare ranges with assertNear's two-pixel slack. scroll runs
 * suspending scroll calls on the UI thread and then waits until the new layout is done. setRows
 * builds the scrolling setup shared by the first two tests, and states captured from the
 * composition let a test scroll the content directly.
 */
package com.composables.ui.components

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.lazy.grid.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import com.composables.ui.theme.UiTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*

/** The components inside the theme, at density 1, so a dp is a pixel. */
class ComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    // Captures just that node, so pixel coordinates start at the node's top-left corner.
    private fun pixels(tag: String) = rule.onNodeWithTag(tag).captureToImage().toPixelMap()

    /** The first to last pixel along the middle line of [tag] where [drawn] holds. */
    private fun span(tag: String, vertical: Boolean = true, drawn: (Color) -> Boolean = { it.alpha > 0f }): IntRange {
        // Samples the column at width / 2, or the row at height / 2 when vertical is false; a
        // thumb drawn on rows 0 through 59 gives 0..59.
        val pixels = pixels(tag)
        val hits = if (vertical) {
            (0 until pixels.height).filter { drawn(pixels[pixels.width / 2, it]) }
        } else {
            (0 until pixels.width).filter { drawn(pixels[it, pixels.height / 2]) }
        }
        // With no drawn pixel the result is IntRange.EMPTY, which the hide test compares against
        // directly.
        return if (hits.isEmpty()) IntRange.EMPTY else hits.first()..hits.last()
    }

    // Each end may be off by up to 2 pixels: for 120..179, 121..181 passes but 117..179 fails.
    private fun assertNear(expected: IntRange, actual: IntRange) =
        assertTrue("$actual, not $expected", Math.abs(expected.first - actual.first) <= 2 && Math.abs(expected.last - actual.last) <= 2)

    // runBlocking is needed because the scroll calls suspend; waitForIdle afterwards lets the
    // scrollbars recompose and lay out at the new offset before any pixels are read.
    private fun scroll(block: suspend () -> Unit) {
        rule.runOnIdle { runBlocking { block() } }
        rule.waitForIdle()
    }

    /**
     * 50 rows of 30.dp in a 300.dp column: the viewport is a fifth of the content, 1200 pixels can
     * scroll. Beside them, "bar" keeps its thumb shown, "disabled" too, and "hiding" hides it while idle.
     */
    private fun setRows(): ScrollState {
        // Assigned during the first composition inside setContent, so it is set by the time it is
        // returned.
        lateinit var scroll: ScrollState
        rule.setContent {
            UiTheme {
                scroll = rememberScrollState()
                // With 1500 pixels of rows in a 300-pixel viewport, the thumb is 300 * 300 / 1500
                // = 60 pixels long and has 300 - 60 = 240 pixels to travel.
                Row(Modifier.size(120.dp, 300.dp)) {
                    Column(Modifier.width(90.dp).verticalScroll(scroll)) { repeat(50) { Box(Modifier.size(90.dp, 30.dp)) } }
                    val state = rememberVerticalScrollbarState(scroll)
                    VerticalScrollbar(state, Modifier.fillMaxHeight().testTag("bar"), autoHide = false)
                    VerticalScrollbar(state, Modifier.fillMaxHeight().testTag("disabled"), enabled = false, autoHide = false)
                    VerticalScrollbar(state, Modifier.fillMaxHeight().testTag("hiding"))
                }
            }
        }
        return scroll
    }

    // Presses at x = 5 and the given y, moves down ten steps of 6, 60 pixels in all, then lifts;
    // from must fall inside the thumb for the drag to catch it.
    private fun dragThumb(tag: String, from: Float) = rule.onNodeWithTag(tag).performTouchInput {
        down(Offset(5f, from))
        repeat(10) { moveBy(Offset(0f, 6f)) }
        up()
    }

    @Test
    fun thumbFollowsTheContentAndDragsItUnlessDisabled() {
        val scroll = setRows()
        assertNear(0..59, span("bar"))
        // 30 is inside the 0..59 thumb, so only the disabled flag can keep the content from
        // scrolling.
        dragThumb("disabled", from = 30f)
        rule.waitForIdle()
        assertEquals(0, scroll.value)
        // Halfway through the 1200 scrollable pixels puts the thumb halfway along its 240-pixel
        // travel: 120..179.
        scroll { scroll.scrollTo(600) }
        assertNear(120..179, span("bar"))
        // 150 is the middle of the 120..179 thumb.
        dragThumb("bar", from = 150f)
        rule.waitForIdle()
        // 60 pixels of the 240 the thumb can travel, less the touch slop, scroll up to 300 of 1200.
        assertTrue("${scroll.value}", scroll.value in 700..900)
        // The thumb's top sits at the scroll value / 5, since 240 pixels of travel cover 1200 of
        // scroll: a value of 800 gives 160..219.
        assertNear(scroll.value / 5..scroll.value / 5 + 59, span("bar"))
    }

    @Test
    fun autoHideShowsTheThumbWhileScrollingOnly() {
        val scroll = setRows()
        // With the clock paused, time moves only when advanced, so the hide timing is exact.
        rule.mainClock.autoAdvance = false
        // Before any scroll the auto-hiding thumb draws nothing.
        assertEquals(IntRange.EMPTY, span("hiding"))
        scroll { scroll.scrollTo(600) }
        // 500 ms after the scroll the hiding thumb is fully shown at the scrolled position.
        rule.mainClock.advanceTimeBy(500)
        assertNear(120..179, span("hiding"))
        rule.mainClock.advanceTimeBy(1000)
        // By 1500 ms it has faded out, while the always-shown bar next to it keeps its thumb.
        assertEquals(IntRange.EMPTY, span("hiding"))
        assertNear(120..179, span("bar"))
    }

    @Test
    fun lazyListGridAndRowDriveTheirThumbs() {
        // Captured from the composition so the test can scroll each one.
        lateinit var list: LazyListState
        lateinit var grid: LazyGridState
        lateinit var row: LazyListState
        rule.setContent {
            UiTheme {
                list = rememberLazyListState()
                grid = rememberLazyGridState()
                row = rememberLazyListState()
                Row(Modifier.height(300.dp)) {
                    // Same 50 rows of 30 in 300 as setRows, so the same 60-pixel thumb and
                    // 240-pixel travel hold.
                    LazyColumn(Modifier.width(90.dp), list) { items(50) { Box(Modifier.size(90.dp, 30.dp)) } }
                    VerticalScrollbar(rememberVerticalScrollbarState(list), Modifier.fillMaxHeight().testTag("list"), autoHide = false)
                    // Two columns of 100 cells: 50 rows, as in the list.
                    LazyVerticalGrid(GridCells.Fixed(2), Modifier.width(90.dp), grid) { items(100) { Box(Modifier.height(30.dp)) } }
                    VerticalScrollbar(rememberVerticalScrollbarState(grid), Modifier.fillMaxHeight().testTag("grid"), autoHide = false)
                    Column(Modifier.width(300.dp)) {
                        // 50 items of 30 in a 300-wide row give the same numbers along the width,
                        // read with span's vertical set to false.
                        LazyRow(Modifier.fillMaxWidth(), row) { items(50) { Box(Modifier.size(30.dp, 20.dp)) } }
                        HorizontalScrollbar(rememberVerticalScrollbarState(row), Modifier.fillMaxWidth().testTag("row"), autoHide = false)
                    }
                }
            }
        }
        val thumbs = { listOf(span("list"), span("grid"), span("row", vertical = false)) }
        thumbs().forEach { assertNear(0..59, it) }
        scroll {
            // Item 20 starts 20 * 30 = 600 pixels in; grid item 40 starts row 20 of two columns,
            // also 600, so all three thumbs should land at 120..179.
            list.scrollToItem(20)
            grid.scrollToItem(40)
            row.scrollToItem(20)
        }
        thumbs().forEach { assertNear(120..179, it) }
    }

    @Test
    fun separatorsFillTheirSideInTheBorderColorUnlessGivenOthers() {
        // The column fixes the horizontal separators' width at 200 and the row fixes the vertical
        // one's height at 100.
        rule.setContent {
            UiTheme {
                Column(Modifier.width(200.dp)) {
                    HorizontalSeparator(Modifier.testTag("horizontal"))
                    Row(Modifier.height(100.dp)) { VerticalSeparator(Modifier.testTag("vertical")) }
                    HorizontalSeparator(Modifier.testTag("given"), Color.Red, 4.dp)
                }
            }
        }
        // Without arguments the separators are 1.dp thick and fill their side.
        rule.onNodeWithTag("horizontal").assertWidthIsEqualTo(200.dp).assertHeightIsEqualTo(1.dp)
        rule.onNodeWithTag("vertical").assertWidthIsEqualTo(1.dp).assertHeightIsEqualTo(100.dp)
        rule.onNodeWithTag("given").assertHeightIsEqualTo(4.dp)
        val middle = { tag: String -> pixels(tag).let { it[it.width / 2, it.height / 2] } }
        // The default color in the light scheme is 0xFFE0E0E0; the given separator keeps its own
        // red.
        assertEquals(listOf(Color(0xFFE0E0E0), Color(0xFFE0E0E0), Color.Red), listOf("horizontal", "vertical", "given").map(middle))
    }

    @Test
    fun switchClickMovesTheThumbAndRecolorsTheTrackUnlessDisabled() {
        // Held outside the composition, so the switch recomposes when its callback writes it.
        var toggled by mutableStateOf(false)
        // Counts the callbacks of the disabled switch, which must stay at 0.
        var disabledCalls = 0
        // Captured so the focus the click gives can be cleared before pixels are read.
        lateinit var focus: FocusManager
        rule.setContent {
            focus = LocalFocusManager.current
            UiTheme {
                Column {
                    Switch(toggled, { toggled = it }, Modifier.testTag("switch"))
                    Switch(false, { disabledCalls++ }, Modifier.testTag("disabled"), enabled = false)
                }
            }
        }
        // Along the 44 x 24 track's middle row: the white 20.dp thumb, less its ring, and the track's color.
        val look = { x: Int ->
            val thumb = span("switch", vertical = false) { it == Color.White }
            assertTrue("$thumb", thumb.count() in 16..20)
            (thumb.first + thumb.last) / 2 to pixels("switch")[x, 12]
        }
        // Off, the 20-pixel thumb sits at 2 through 21; its white middle centres at 11, and x = 38
        // shows the off track.
        assertEquals(11 to Color(0xFFE4E4E7), look(38))
        // A touch leaves no hover layer; on the desktop it still focuses the switch, whose focus
        // layer would tint the colors.
        rule.onNodeWithTag("switch").performTouchInput { click() }.assertIsOn()
        rule.runOnIdle { focus.clearFocus() }
        // On, the thumb has moved its 20-pixel travel, so the centre is 11 + 20 = 31 and x = 6
        // shows the on track.
        assertEquals(31 to Color(0xFF18181B), look(6))
        // assertIsNotEnabled checks the semantics; the click that follows must still not reach the
        // callback.
        rule.onNodeWithTag("disabled").assertIsNotEnabled().performClick()
        assertEquals(0, disabledCalls)
    }
}
