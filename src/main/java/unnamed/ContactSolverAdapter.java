/*
 * Computes the contact manifold between one edge of a chain fixture and a polygon fixture, reusing
 * one edge object for every evaluation.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Transform;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.pooling.IWorldPool;

public class ContactSolverAdapter extends Contact {
    private final EdgeShape tempManifold;

    public ContactSolverAdapter(IWorldPool argWorld) {
        super(argWorld);
        this.tempManifold = new EdgeShape();
    }

    /**
     * Precondition: fixture A holds a chain shape and fixture B a polygon, or the casts throw
     * ClassCastException. Child indexA picks which chain segment is copied into the reused edge
     * before the collision runs.
     */
    @Override
    public void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        ((ChainShape) this.fixtureA.getShape()).getChildEdge(this.tempManifold, this.indexA);
        this.world.getCollision().collideEdgeAndPolygon(manifold, this.tempManifold, xfA, (PolygonShape) this.fixtureB.getShape(), xfB);
    }

    @Override
    public void reset(Fixture fixtureA, int indexA, Fixture fixtureB, int indexB) {
        super.reset(fixtureA, indexA, fixtureB, indexB);
    }
}
