/*
 * Declares a two-way mapping between a user type P and its encoded form D.
 */
package codec;

public interface Converter<P, D> {
    
    P decode(D byteStream);

    D encode(P userData);

}
