/*
 * Callback receiving three float values, such as one x, y, z sample.
 */
package unnamed;

public interface TripleFloatListener {

    void onValues(float x, float y, float z);
}
