package functional;

/**
 * Functional interface for mapping two values to a result
 *
 * <ul>
 *     <li>Type parameter T1 for first value</li>
 *     <li>Type parameter T2 for second value</li>
 *     <li>Type parameter R for result</li>
 * </ul>
 */
public interface BiMapper<T1, T2, R> {

    /**
     * Maps the two values to a result
     */
    R apply(T1 t1, T2 t2);
}
