package unnamed;

/** The seek points around a time: the first at or before it, the second after it (or the first again). */
public final class Result2 {
    public final TimePoint first;
    public final TimePoint second;

    public Result2(TimePoint point) {
        this(point, point);
    }

    public Result2(TimePoint first, TimePoint second) {
        this.first = first;
        this.second = second;
    }
}
