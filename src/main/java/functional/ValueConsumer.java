package functional;

/**
* Functional interface for consuming values
*
* <ul>
 *     <li>Type parameter T passed parameter type</li>
 * </ul>
*/
public interface ValueConsumer<T> {

    /**
     * Consume given value of generic type.
     */
    void accept(T value);

}
