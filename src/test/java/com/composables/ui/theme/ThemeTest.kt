package com.composables.ui.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.composeunstyled.theme.LocalTextStyle
import com.composeunstyled.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ThemeTest {
    @get:Rule
    val rule = createComposeRule()

    /** Reads [value] inside the theme once for each of [cases], each provided around the theme. */
    private fun readInTheme(vararg cases: ProvidedValue<*>, value: @Composable () -> Any?): List<Any?> {
        val read = arrayOfNulls<Any?>(cases.size)
        rule.setContent {
            cases.forEachIndexed { i, case -> CompositionLocalProvider(case) { UiTheme { read[i] = value() } } }
        }
        rule.waitForIdle()
        return read.toList()
    }

    @Test
    fun colorsSelectionAndShadowsFollowTheColorScheme() {
        val read = readInTheme(LocalColorScheme provides ColorScheme.Light, LocalColorScheme provides ColorScheme.Dark) {
            listOf(
                Theme[colors][mutedColor],
                Theme[textSelectionColors][defaultTextSelectionColors].backgroundColor,
                Theme[shadows][overlayShadow].alpha,
                Theme[alphas][disabledAlpha],
            )
        }
        assertEquals(listOf(Color(0xFF777777), Color.Black.copy(alpha = 0.24f), 0.22f, 0.33f), read[0])
        assertEquals(listOf(Color(0xFFA3A3A3), Color(0xFFE5E5E5).copy(alpha = 0.24f), 0.36f, 0.33f), read[1])
    }

    @Test
    fun touchAndPointerSizeShapesAndText() {
        val read = readInTheme(LocalInteractionMode provides InteractionMode.Touch, LocalInteractionMode provides InteractionMode.Pointer) {
            val text = LocalTextStyle.current
            listOf(Theme[shapes][buttonShape], Theme[shapes][fieldShape], text.fontSize, text.lineHeight)
        }
        assertEquals(listOf(RoundedCornerShape(100.dp), RoundedCornerShape(16.dp), 17.sp, 24.sp), read[0])
        assertEquals(listOf(RoundedCornerShape(10.dp), RoundedCornerShape(12.dp), 15.sp, 20.sp), read[1])
    }

    @Test
    fun contentAlwaysGetsAnInteractionMode() {
        // Tests run headless: no pointer, so the theme falls back to Touch when none is provided.
        val read = readInTheme(LocalInteractionMode provides null, LocalInteractionMode provides InteractionMode.Pointer) {
            LocalInteractionMode.current
        }
        assertEquals(listOf(InteractionMode.Touch, InteractionMode.Pointer), read)
    }

    @Test
    fun clickableGetsTheDefaultRipple() {
        var clicked = false
        val read = readInTheme(LocalColorScheme provides ColorScheme.Light) {
            Box(Modifier.size(10.dp).testTag("box").clickable { clicked = true })
            listOf(LocalIndication.current, Theme[indications][defaultIndication], Theme[indications][inverseIndication])
        }.single() as List<*>
        assertEquals(read[1], read[0])
        assertNotEquals(read[2], read[0])
        rule.onNodeWithTag("box").performClick()
        rule.waitForIdle()
        assertTrue(clicked)
    }
}
