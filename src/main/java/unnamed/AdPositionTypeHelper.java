package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ad position types the server's position configs have named so far. */
public final class AdPositionTypeHelper {
    private static final Set<Integer> positionTypes = Collections.synchronizedSet(new HashSet<>());

    private AdPositionTypeHelper() {
    }

    public static void recordPositionType(int positionType) {
        positionTypes.add(positionType);
    }
}
