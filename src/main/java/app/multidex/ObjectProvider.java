package app.multidex;

/**
 * Same shape as ObjectFactory: one method that yields an untyped object.
 */
public interface ObjectProvider {

  Object get();

}
