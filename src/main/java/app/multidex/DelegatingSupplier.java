package app.multidex;

public final class DelegatingSupplier implements ObjectFactory {
   private ObjectFactory delegate;

   /**
    * The delegate can be set only once, and a second call throws. Passing a null target leaves it
    * unset. supplier must be a DelegatingSupplier, or the cast fails.
    */
   public static void setDelegate(ObjectFactory supplier, ObjectFactory target) {
      DelegatingSupplier delegating = (DelegatingSupplier)supplier;
      if (delegating.delegate == null) {
         delegating.delegate = target;
      } else {
         throw new IllegalStateException();
      }
   }

   @Override
   public final Object get() {
      ObjectFactory current = this.delegate;
      // get throws until setDelegate has stored a delegate.
      if (current != null) {
         return current.get();
      } else {
         throw new IllegalStateException();
      }
   }
}
