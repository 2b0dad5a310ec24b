/*
 * A checked exception whose only state is the message handed to its superclass.
 */
package app.multidex;

public final class DexLoadException extends Exception {
   public DexLoadException(String message) {
      super(message);
   }
}
