/*
 * Declares an empty final class with no fields or methods.
 */
package app.home3;

public final class CollapsedStateSwitchMap {
}
