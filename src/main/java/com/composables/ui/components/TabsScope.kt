/*
 * Carries the selected tab and the tabs in order, both internal to the module.
 */
package com.composables.ui.components

class TabsScope<T> internal constructor(internal val selectedTab: T, internal val orderedTabs: List<T>)
