/*
 * Reads theme values inside UiTheme under several provided composition locals and compares them
 * with fixed values. readInTheme composes one UiTheme per case in a single setContent, each
 * writing its reading into its own slot, so a test gets one result per case in the order given.
 * The tests cover values that follow the color scheme, values that follow the interaction mode,
 * and the default click indication.
 */
package com.composables.ui.theme

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.*
import com.composeunstyled.theme.*
import org.junit.Assert.*
import org.junit.*

class ThemeTest {
    @get:Rule
    val rule = createComposeRule()

    /** Reads [value] inside the theme once for each of [cases], each provided around the theme. */
    private fun readInTheme(vararg cases: ProvidedValue<*>, value: @Composable () -> Any?): List<Any?> {
        // This rule allows only one setContent per test, so all cases are composed side by side;
        // slot i keeps the last value case i read.
        val read = arrayOfNulls<Any?>(cases.size)
        rule.setContent {
            cases.forEachIndexed { i, case -> CompositionLocalProvider(case) { UiTheme { read[i] = value() } } }
        }
        // Lets the composition finish before the slots are read.
        rule.waitForIdle()
        return read.toList()
    }

    @Test
    fun colorsSelectionAndShadowsFollowTheColorScheme() {
        // read[0] is the light reading and read[1] the dark one.
        val read = readInTheme(LocalColorScheme provides ColorScheme.Light, LocalColorScheme provides ColorScheme.Dark) {
            listOf(
                Theme[colors][mutedColor],
                Theme[textSelectionColors][defaultTextSelectionColors].backgroundColor,
                Theme[shadows][overlayShadow].alpha,
                Theme[alphas][disabledAlpha],
            )
        }
        assertEquals(listOf(Color(0xFF777777), Color.Black.copy(alpha = 0.24f), 0.22f, 0.33f), read[0])
        // Only disabledAlpha stays the same across the two schemes.
        assertEquals(listOf(Color(0xFFA3A3A3), Color(0xFFE5E5E5).copy(alpha = 0.24f), 0.36f, 0.33f), read[1])
    }

    @Test
    fun touchAndPointerSizeShapesAndTextAndReachTheContent() {
        // The null case checks which mode the theme falls back on when none is given.
        val read = readInTheme(
            LocalInteractionMode provides InteractionMode.Touch,
            LocalInteractionMode provides InteractionMode.Pointer,
            LocalInteractionMode provides null,
        ) {
            // The theme sets LocalTextStyle: its font size and line height change with the mode.
            val text = LocalTextStyle.current
            listOf(Theme[shapes][buttonShape], Theme[shapes][fieldShape], text.fontSize, text.lineHeight, LocalInteractionMode.current)
        }
        // Touch gets larger corners and text: 100.dp buttons, 16.dp fields and 17 sp text on 24 sp
        // lines, against 10.dp, 12.dp, 15 sp and 20 sp for a pointer.
        assertEquals(listOf(RoundedCornerShape(100.dp), RoundedCornerShape(16.dp), 17.sp, 24.sp, InteractionMode.Touch), read[0])
        assertEquals(listOf(RoundedCornerShape(10.dp), RoundedCornerShape(12.dp), 15.sp, 20.sp, InteractionMode.Pointer), read[1])
        // None provided: tests run headless, with no pointer, so the theme picks Touch.
        assertEquals(read[0], read[2])
    }

    @Test
    fun clickableGetsTheDefaultRipple() {
        var clicked = false
        // With one case, single() gives that case's one list.
        val read = readInTheme(LocalColorScheme provides ColorScheme.Light) {
            // The Box is composed inside the theme, so clickable uses the theme's LocalIndication.
            Box(Modifier.size(10.dp).testTag("box").clickable { clicked = true })
            listOf(LocalIndication.current, Theme[indications][defaultIndication], Theme[indications][inverseIndication])
        }.single() as List<*>
        assertEquals(read[1], read[0])
        assertNotEquals(read[2], read[0])
        // The click shows that clickable still reacts with that indication in place.
        rule.onNodeWithTag("box").performClick()
        rule.waitForIdle()
        assertTrue(clicked)
    }
}
