package unnamed;

public interface AdLoadParams extends AdContainer {
}
