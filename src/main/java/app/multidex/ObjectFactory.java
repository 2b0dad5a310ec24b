package app.multidex;

/**
 * Single-method interface that supplies an untyped object on request.
 */
public interface ObjectFactory {

  Object get();

}
