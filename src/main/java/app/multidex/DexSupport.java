/*
 * An empty final class with no fields or methods.
 */
package app.multidex;

public final class DexSupport {
}
