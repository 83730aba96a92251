package unnamed;

/** Result of a scene the SceneService played: done, or failed with a code and message. */
public interface ActionListener {
    void onSuccess();

    void onFailure(int code, String message);
}
