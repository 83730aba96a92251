package unnamed;

public interface AdCreator {

    AdLoaderHandle create(MediaItem mediaItem);
}
