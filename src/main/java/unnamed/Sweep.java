/*
 * Holds a start angle, a current angle and a local center vector. A copy made by clone, by the
 * copy constructor or by set never shares the vector.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class Sweep {
    public float angle;
    public float startAngle;
    public final Vec2 localCenter;

    public Sweep() {
        this.angle = 0.0f;
        this.startAngle = 0.0f;
        this.localCenter = new Vec2();
    }

    @Override
    public Sweep clone() {
        return new Sweep(this);
    }

    /**
     * Copies into the existing localCenter, so its final reference is kept while its values
     * change.
     */
    public void set(Sweep argToClone) {
        this.startAngle = argToClone.startAngle;
        this.angle = argToClone.angle;
        this.localCenter.set(argToClone.localCenter);
    }

    public Sweep(Sweep argToClone) {
        this.startAngle = argToClone.startAngle;
        this.angle = argToClone.angle;
        this.localCenter = argToClone.localCenter.clone();
    }
}
