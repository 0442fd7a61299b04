/*
 * Runs a desktop window whose switch flips the whole library between the light and dark schemes.
 * Example keeps the dark flag as remembered state and provides the matching LocalColorScheme
 * around UiTheme. Inside it lays out a switch, a scrolled column with its vertical scrollbar, and
 * a lazy row with its horizontal scrollbar, split by separators. ExampleTest renders Example on
 * its own, without the window.
 */
package com.composables.ui

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.*
import com.composables.ui.components.*
import com.composables.ui.theme.*
import com.composeunstyled.theme.*

/** Opens a window that shows the library: the switch turns it dark. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Example") { Example() }
}

@Composable
fun Example() {
    // Written by the switch's callback; the change recomposes Example and swaps the scheme handed
    // to UiTheme.
    var dark by remember { mutableStateOf(false) }
    // Must wrap UiTheme, because the theme takes its scheme from this local.
    CompositionLocalProvider(LocalColorScheme provides if (dark) ColorScheme.Dark else ColorScheme.Light) {
        UiTheme {
            // Read inside UiTheme, so both the base style and onBackgroundColor come from the
            // theme.
            val text = LocalTextStyle.current.copy(color = Theme[colors][onBackgroundColor])
            // The background shows through the 16.dp padding, which is where ExampleTest samples
            // pixel (2, 2).
            Column(Modifier.fillMaxSize().background(Theme[colors][backgroundColor]).padding(16.dp), Arrangement.spacedBy(12.dp)) {
                Switch(dark, { dark = it })
                HorizontalSeparator()
                // One ScrollState drives both the column and its scrollbar, so the thumb follows
                // the rows.
                val scroll = rememberScrollState()
                Row(Modifier.weight(1f), Arrangement.spacedBy(12.dp)) {
                    Column(Modifier.weight(1f).verticalScroll(scroll)) { repeat(50) { BasicText("Row ${it + 1}", style = text) } }
                    VerticalSeparator()
                    VerticalScrollbar(rememberVerticalScrollbarState(scroll), Modifier.fillMaxHeight(), autoHide = false)
                }
                HorizontalSeparator()
                val items = rememberLazyListState()
                LazyRow(state = items, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(50) { BasicText("Item ${it + 1}", style = text) }
                }
                // The lazy row's own state drives this horizontal bar, built with
                // rememberVerticalScrollbarState as in ComponentsTest.
                HorizontalScrollbar(rememberVerticalScrollbarState(items), Modifier.fillMaxWidth(), autoHide = false)
            }
        }
    }
}
