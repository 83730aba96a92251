package unnamed;

public abstract class BaseAdSource extends AdRequest {
}
