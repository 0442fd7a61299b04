/*
 * Builds the library's default theme by filling a ThemeBuilder with colors, text selection colors,
 * shapes, shadows, alphas, a default text style and ripple indications. The block first reads
 * LocalColorScheme and LocalInteractionMode, and every light/dark and touch/pointer choice below
 * depends on those two reads. Because the block is composable and creates ripples with
 * rememberRippleIndication, it can only run during composition. Its last step extends the theme so
 * that themed content sees the resolved interaction mode through LocalInteractionMode, even when
 * none was provided from outside.
 */
package com.composables.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.composables.compose.ripple.rememberRippleIndication
import com.composables.interactioncapabilities.currentInteractionCapabilities
import com.composeunstyled.theme.ThemeBuilder

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsTheme {
    /**
     * isDark is true only when the scheme equals ColorScheme.Dark, so any other scheme gets the
     * light values. Most color pairs go through themeColor with isDark, while destructive, scrim
     * and shadow values are picked inline. The selection background is the handle color at 0.24
     * alpha, so in light mode it is black at 24%. When the mode resolves to Touch, buttons get
     * 100.dp corners, fields get 16.dp instead of 12.dp, and text is 17sp on 24sp lines instead of
     * 15sp on 20sp. The default ripple is stored both as builder.defaultIndication and under
     * defaultIndication in the indications map, so both refer to the same object. The two
     * rememberRippleIndication calls must keep running in the same order on every recomposition,
     * so they must not be placed inside conditions.
     */
    internal val themeBuilderBlock: @Composable (ThemeBuilder) -> Unit = { builder ->
        val isDark = LocalColorScheme.current == ColorScheme.Dark
        val defaultTextSelectionHandleColor = if (isDark) Color(0xFFE5E5E5) else Color.Black
        val defaultTextSelectionBackgroundColor = defaultTextSelectionHandleColor.copy(alpha = 0.24f)
        val providedInteractionMode = LocalInteractionMode.current
        // Without a provided mode, fall back to what the device supports.
        val resolvedInteractionMode = providedInteractionMode
            ?: if (currentInteractionCapabilities().hasPointer) {
                // A device that reports a pointer resolves to Pointer, even if it also supports
                // touch, so it keeps the smaller button radius, field radius and text sizes.
                InteractionMode.Pointer
            } else {
                // Touch is chosen here only when no mode was provided and no pointer is reported.
                // This path, or a Touch mode that was provided directly, is the only way to get
                // the larger touch shapes and text.
                InteractionMode.Touch
            }
        val isStrictTouchInteractionMode = resolvedInteractionMode == InteractionMode.Touch

        with(builder.properties) {
            set(colors, mapOf(
                backgroundColor to themeColor(isDark, Color(0xFFF4F4F4), Color(0xFF0A0A0A)),
                onBackgroundColor to themeColor(isDark, Color.Black, Color(0xFFE5E5E5)),
                panelColor to themeColor(isDark, Color.White, Color(0xFF171717)),
                onPanelColor to themeColor(isDark, Color.Black, Color(0xFFE5E5E5)),
                mutedColor to themeColor(isDark, Color(0xFF777777), Color(0xFFA3A3A3)),
                primaryColor to themeColor(isDark, Color.Black, Color(0xFFF5F5F5)),
                onPrimaryColor to themeColor(isDark, Color.White, Color(0xFF171717)),
                secondaryColor to themeColor(isDark, Color(0xFFF1F1F1), Color(0xFF262626)),
                onSecondaryColor to themeColor(isDark, Color.Black, Color(0xFFE5E5E5)),
                controlColor to themeColor(isDark, Color(0xFFE5E5E5), Color(0xFF262626)),
                onControlColor to themeColor(isDark, Color(0xFF777777), Color(0xFFA3A3A3)),
                thumbColor to themeColor(isDark, Color.White, Color(0xFFE5E5E5)),
                switchTrackColor to themeColor(isDark, Color(0xFFE4E4E7), Color.White.copy(alpha = 0.05f)),
                switchSelectedTrackColor to themeColor(isDark, Color(0xFF18181B), Color.White.copy(alpha = 0.25f)),
                switchThumbColor to Color.White,
                selectedControlColor to themeColor(isDark, Color(0xFFECECEC), Color(0xFF404040)),
                onSelectedControlColor to themeColor(isDark, Color.Black, Color(0xFFF5F5F5)),
                destructiveColor to if (isDark) Color(0xFFF87171) else Color(0xFFDC2626),
                onDestructiveColor to if (isDark) Color(0xFF171717) else Color.White,
                borderColor to themeColor(isDark, Color(0xFFE0E0E0), Color(0xFF404040)),
                fieldColor to themeColor(isDark, Color(0xFFF1F1F1), Color(0xFF262626)),
                onFieldColor to themeColor(isDark, Color.Black, Color(0xFFE5E5E5)),
                scrimColor to Color.Black.copy(alpha = if (isDark) 0.48f else 0.38f),
                ringColor to themeColor(
                    isDark,
                    Color.Black.copy(alpha = 0.24f),
                    Color(0xFFE5E5E5).copy(alpha = 0.28f),
                ),
            ))
            set(textSelectionColors, mapOf(
                defaultTextSelectionColors to TextSelectionColors(
                    handleColor = defaultTextSelectionHandleColor,
                    backgroundColor = defaultTextSelectionBackgroundColor,
                ),
            ))
            set(shapes, mapOf(
                smallShape to RoundedCornerShape(6.dp),
                mediumShape to RoundedCornerShape(12.dp),
                largeShape to RoundedCornerShape(16.dp),
                buttonShape to RoundedCornerShape(if (isStrictTouchInteractionMode) 100.dp else 10.dp),
                dialogShape to RoundedCornerShape(16.dp),
                sheetShape to RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                menuShape to RoundedCornerShape(16.dp),
                fieldShape to RoundedCornerShape(if (isStrictTouchInteractionMode) 16.dp else 12.dp),
            ))
            set(shadows, mapOf(
                raisedShadow to Shadow(
                    radius = 16.dp,
                    color = Color.Black,
                    offset = DpOffset(0.dp, 4.dp),
                    alpha = 0.14f,
                ),
                overlayShadow to Shadow(
                    radius = 24.dp,
                    color = Color.Black,
                    offset = DpOffset(0.dp, 8.dp),
                    alpha = if (isDark) 0.36f else 0.22f,
                ),
            ))
            set(alphas, mapOf(
                disabledAlpha to 0.33f,
            ))
        }

        builder.defaultTextStyle =
            TextStyle(
                fontSize = if (isStrictTouchInteractionMode) 17.sp else 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = if (isStrictTouchInteractionMode) 24.sp else 20.sp,
            )

        val rippleColor = if (isDark) Color(0xFFE5E5E5).copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.08f)
        val defaultIndicationValue = rememberRippleIndication(rippleColor)
        val inverseRippleColor = if (isDark) Color(0xFF171717).copy(alpha = 0.1f) else Color.White.copy(alpha = 0.12f)
        val inverseIndicationValue = rememberRippleIndication(inverseRippleColor)
        builder.defaultIndication = defaultIndicationValue
        with(builder.properties) {
            set(indications, mapOf(
                defaultIndication to defaultIndicationValue,
                inverseIndication to inverseIndicationValue,
            ))
        }

        builder.extend { content ->
            CompositionLocalProvider(LocalInteractionMode provides resolvedInteractionMode, content)
        }
    }
}
