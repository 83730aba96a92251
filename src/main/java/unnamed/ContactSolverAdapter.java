package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactSolverAdapter extends Contact {
    private final ManifoldCache tempManifold;

    public ContactSolverAdapter(PhysicsWorld argWorld) {
        super(argWorld);
        this.tempManifold = new ManifoldCache();
    }

    @Override
    public void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        ((ChainedShape) this.fixtureA.getShape()).prepareManifold(this.tempManifold, this.indexA);
        this.world.getContactSolver().evaluate(manifold, this.tempManifold, xfA, (ConvexShape) this.fixtureB.getShape(), xfB);
    }

    @Override
    public void reset(Fixture fixtureA, int indexA, Fixture fixtureB, int indexB) {
        super.reset(fixtureA, indexA, fixtureB, indexB);
    }
}
