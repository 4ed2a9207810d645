/*
 * Declares an empty class with no fields or methods.
 */
package app.game.core.util;

public class DataInitializer {
}
