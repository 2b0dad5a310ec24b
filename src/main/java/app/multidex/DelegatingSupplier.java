/*
 * An ObjectFactory that forwards get() to a delegate which can be set exactly once.
 */
package app.multidex;

public final class DelegatingSupplier implements ObjectFactory {
   private ObjectFactory delegate;

   public static void setDelegate(ObjectFactory supplier, ObjectFactory target) {
      // The supplier must really be a DelegatingSupplier, or this cast throws ClassCastException.
      DelegatingSupplier delegating = (DelegatingSupplier)supplier;
      if (delegating.delegate == null) {
         delegating.delegate = target;
      } else {
         throw new IllegalStateException();
      }
   }

   @Override
   public final Object get() {
      if (this.delegate != null) {
         return this.delegate.get();
      } else {
         throw new IllegalStateException();
      }
   }
}
