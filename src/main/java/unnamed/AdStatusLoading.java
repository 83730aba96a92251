package unnamed;

/** An ad queue still loading. */
public class AdStatusLoading extends AdStatus {
}
