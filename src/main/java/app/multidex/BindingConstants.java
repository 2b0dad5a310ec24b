/*
 * Declares a final class with an empty body and no members.
 */
package app.multidex;

public final class BindingConstants {
}
