package unnamed;

import org.jbox2d.collision.Manifold;

/** Listener told by {@link Contact#update} when two fixtures start or stop touching (jbox2d's ContactListener takes only its own Contact). */
public interface ContactListener {
    void beginContact(Contact contact);

    void endContact(Contact contact);

    void preSolve(Contact contact, Manifold oldManifold);
}
