// Stand-in for the maker's com.composeunstyled.theme (not fetched): a theme is a set of
// properties, each a map of tokens to values, that a builder block fills in composition and that
// Theme[property][token] reads below it.
package com.composeunstyled.theme

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

class ThemeProperty<T>(val name: String)

class ThemeToken<T>(val name: String)

class ThemeProperties internal constructor() {
    internal val values = mutableStateMapOf<ThemeProperty<*>, Map<ThemeToken<*>, Any?>>()

    fun <T> set(property: ThemeProperty<T>, tokens: Map<ThemeToken<T>, T>) {
        values[property] = tokens.toMap<ThemeToken<*>, Any?>()
    }
}

/**
 * Holds what the block sets as snapshot state: the block recomposes on its own when what it reads
 * changes, and the theme that provides this builder then recomposes with a new one.
 */
class ThemeBuilder internal constructor() {
    val properties = ThemeProperties()
    var defaultTextStyle by mutableStateOf(TextStyle.Default)
    var defaultIndication by mutableStateOf<Indication?>(null)
    internal val extensions = mutableStateListOf<@Composable (@Composable () -> Unit) -> Unit>()

    /** Wraps the theme's content; later extensions wrap the earlier ones. */
    fun extend(extension: @Composable (content: @Composable () -> Unit) -> Unit) {
        extensions += extension
    }
}

/** The text style a theme sets with [ThemeBuilder.defaultTextStyle]. */
val LocalTextStyle = compositionLocalOf { TextStyle.Default }

private val LocalThemeValues = staticCompositionLocalOf<Map<ThemeProperty<*>, Map<ThemeToken<*>, Any?>>> { emptyMap() }

object Theme {
    @Composable
    @ReadOnlyComposable
    operator fun <T> get(property: ThemeProperty<T>): ThemeValues<T> =
        ThemeValues(property, LocalThemeValues.current[property].orEmpty())
}

class ThemeValues<T> internal constructor(
    private val property: ThemeProperty<T>,
    private val tokens: Map<ThemeToken<*>, Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun get(token: ThemeToken<T>): T {
        check(token in tokens) { "No theme above sets ${property.name}[${token.name}]" }
        return tokens[token] as T
    }
}

/** Makes a theme composable: each composition runs [block] and provides what it sets to the content. */
fun buildTheme(block: @Composable ThemeBuilder.() -> Unit): @Composable (content: @Composable () -> Unit) -> Unit =
    { content ->
        val builder = ThemeBuilder()
        builder.block()
        CompositionLocalProvider(
            LocalThemeValues provides builder.properties.values.toMap(),
            LocalTextStyle provides builder.defaultTextStyle,
            LocalIndication provides (builder.defaultIndication ?: LocalIndication.current),
        ) {
            var wrapped = content
            for (extension in builder.extensions) {
                val inner = wrapped
                wrapped = { extension(inner) }
            }
            wrapped()
        }
    }
