/*
 * Package-private class with an empty body and no members.
 */
package app.multidex;

final class EmptyHolder {
}
