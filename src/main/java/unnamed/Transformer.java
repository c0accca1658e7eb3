/*
 * Function type that maps one value to a transformed value.
 */
package unnamed;

public interface Transformer extends FunctionType {
    Object transform(Object value);
}
