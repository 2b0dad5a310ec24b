/*
 * Two guards for required values: one returns a non-null value unchanged, and the other throws
 * when a required object is missing.
 */
package app.multidex;

public final class NullChecks {

  public static <T> T checkNonNull(T provided) {
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  public static void checkProvided(Object provided, Class key) {
    if (provided == null) {
      throw new IllegalStateException(key.getCanonicalName() + " must be set");
    }
  }

}
