/*
 * Renders Example and checks that clicking the switch turns pixel (2, 2), inside the padding, from
 * 0xFFF4F4F4 to 0xFF0A0A0A.
 */
package com.composables.ui

import androidx.compose.ui.graphics.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.*

class ExampleTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun switchTurnsTheExampleDark() {
        rule.setContent { Example() }
        val corner = { rule.onRoot().captureToImage().toPixelMap()[2, 2] }
        assertEquals(Color(0xFFF4F4F4), corner())
        // onNode fails unless exactly one node matches, so the switch must stay Example's only
        // toggleable.
        rule.onNode(isToggleable()).performClick()
        assertEquals(Color(0xFF0A0A0A), corner())
    }
}
