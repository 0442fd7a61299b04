/*
 * Defines the keys of one theme and applies it: two composition locals choose the color scheme and
 * the interaction mode, and ThemeProperty and ThemeToken pairs name each value, read as
 * Theme[property][token], for example Theme[colors][ringColor]. The theme is built once from
 * ComposableSingletonsTheme.themeBuilderBlock, and every UiTheme call applies that same instance
 * to its content. The tests show its colors, selection colors and shadows changing with
 * LocalColorScheme, and its shapes and text sizes changing with LocalInteractionMode.
 */
package com.composables.ui.theme

import androidx.compose.foundation.Indication
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import com.composeunstyled.theme.ThemeProperty
import com.composeunstyled.theme.ThemeToken
import com.composeunstyled.theme.buildTheme

/** The color scheme the theme builds; Light when none is provided. */
val LocalColorScheme = compositionLocalOf { ColorScheme.Light }

/** The interaction mode asked of the theme; without one it follows the device, and its content always gets one. */
val LocalInteractionMode = compositionLocalOf<InteractionMode?> { null }

/**
 * Returns dark when isDark is true and light otherwise, so themeColor(true, Color.White,
 * Color.Black) gives Color.Black.
 */
fun themeColor(isDark: Boolean, light: Color, dark: Color): Color = if (isDark) dark else light

/**
 * Each color token below is read through this property, as in Theme[colors][backgroundColor].
 */
val colors = ThemeProperty<Color>("colors")
val backgroundColor = ThemeToken<Color>("backgroundColor")
val onBackgroundColor = ThemeToken<Color>("onBackgroundColor")
val panelColor = ThemeToken<Color>("panelColor")
val onPanelColor = ThemeToken<Color>("onPanelColor")
val mutedColor = ThemeToken<Color>("mutedColor")
val primaryColor = ThemeToken<Color>("primaryColor")
val onPrimaryColor = ThemeToken<Color>("onPrimaryColor")
val secondaryColor = ThemeToken<Color>("secondaryColor")
val onSecondaryColor = ThemeToken<Color>("onSecondaryColor")
val controlColor = ThemeToken<Color>("controlColor")
val onControlColor = ThemeToken<Color>("onControlColor")
val thumbColor = ThemeToken<Color>("thumbColor")
/**
 * Switch reads switchTrackColor when off and switchSelectedTrackColor when on; its thumb circle is
 * filled with switchThumbColor and edged in ringColor.
 */
val switchTrackColor = ThemeToken<Color>("switchTrackColor")
val switchSelectedTrackColor = ThemeToken<Color>("switchSelectedTrackColor")
val switchThumbColor = ThemeToken<Color>("switchThumbColor")
val selectedControlColor = ThemeToken<Color>("selectedControlColor")
val onSelectedControlColor = ThemeToken<Color>("onSelectedControlColor")
val destructiveColor = ThemeToken<Color>("destructiveColor")
val onDestructiveColor = ThemeToken<Color>("onDestructiveColor")
val borderColor = ThemeToken<Color>("borderColor")
val fieldColor = ThemeToken<Color>("fieldColor")
val onFieldColor = ThemeToken<Color>("onFieldColor")
val scrimColor = ThemeToken<Color>("scrimColor")
val ringColor = ThemeToken<Color>("ringColor")

/**
 * In ThemeTest the default selection background is black at 0.24 alpha in the light scheme and
 * 0xFFE5E5E5 at 0.24 alpha in the dark one.
 */
val textSelectionColors = ThemeProperty<TextSelectionColors>("textSelectionColors")
val defaultTextSelectionColors = ThemeToken<TextSelectionColors>("defaultTextSelectionColors")

/**
 * buttonShape and fieldShape change with the interaction mode: 100.dp and 16.dp corners for touch,
 * 10.dp and 12.dp for a pointer.
 */
val shapes = ThemeProperty<Shape>("shapes")
val smallShape = ThemeToken<Shape>("smallShape")
val mediumShape = ThemeToken<Shape>("mediumShape")
val largeShape = ThemeToken<Shape>("largeShape")
val buttonShape = ThemeToken<Shape>("buttonShape")
val dialogShape = ThemeToken<Shape>("dialogShape")
val sheetShape = ThemeToken<Shape>("sheetShape")
val menuShape = ThemeToken<Shape>("menuShape")
val fieldShape = ThemeToken<Shape>("fieldShape")

/**
 * overlayShadow's alpha changes with the scheme: 0.22 light, 0.36 dark.
 */
val shadows = ThemeProperty<Shadow>("shadows")
val raisedShadow = ThemeToken<Shadow>("raisedShadow")
val overlayShadow = ThemeToken<Shadow>("overlayShadow")

/**
 * disabledAlpha reads 0.33 in both schemes.
 */
val alphas = ThemeProperty<Float>("alphas")
val disabledAlpha = ThemeToken<Float>("disabledAlpha")

/**
 * Inside UiTheme, LocalIndication equals defaultIndication, and inverseIndication is a different
 * value.
 */
val indications = ThemeProperty<Indication>("indications")
val defaultIndication = ThemeToken<Indication>("defaultIndication")
val inverseIndication = ThemeToken<Indication>("inverseIndication")

/**
 * Built once, when this file's top-level values are initialized, so every UiTheme call shares it;
 * its values still differ with the composition locals provided around each call, as ThemeTest
 * shows.
 */
private val theme = buildTheme(ComposableSingletonsTheme.themeBuilderBlock)

/**
 * Applies the theme to [content]. Provide [LocalColorScheme] or [LocalInteractionMode] around it
 * to pick dark colors or touch sizes.
 */
@Composable
fun UiTheme(content: @Composable () -> Unit) = theme(content)
