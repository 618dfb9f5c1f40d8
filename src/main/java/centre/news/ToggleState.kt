/*
 * Holds one mutable on/off flag, which is enabled by default.
 */
package centre.news

class ToggleState(var enabled: Boolean = true)
