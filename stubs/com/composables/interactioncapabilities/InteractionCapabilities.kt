// Stand-in for the maker's com.composables.interactioncapabilities (not fetched), a device query:
// on the desktop a pointer is there unless the JVM runs headless.
package com.composables.interactioncapabilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.GraphicsEnvironment

class InteractionCapabilities(val hasPointer: Boolean)

@Composable
fun currentInteractionCapabilities(): InteractionCapabilities =
    remember { InteractionCapabilities(hasPointer = !GraphicsEnvironment.isHeadless()) }
