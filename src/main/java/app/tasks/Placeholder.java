/*
 * Empty class with no members; BlockingListener's constructor takes one and ignores it.
 */
package app.tasks;

public final class Placeholder {
}
