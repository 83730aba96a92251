/*
 * A single test that accepts or rejects a JBox2D Fixture.
 */
package unnamed;

import org.jbox2d.dynamics.Fixture;

public interface ItemFilter {

    boolean accept(Fixture fixture);

}
