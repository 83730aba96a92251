package unnamed;

public interface ItemFilter {

    boolean accept(Fixture fixture);

}
