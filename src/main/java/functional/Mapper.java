package functional;

/**
 * Functional interface represents mapper
 *
 * <ul>
 *     <li>Type parameter T for value to be mapped
 *     <li> Type parameter R for mapped result
 * </ul>
 */
public interface Mapper<T, R> {

    /**
     * Apply mapping to a value and return mapped result
     * @param value parameter to be mapped
     * @return mapped result
     */
    R map(T value);
}
