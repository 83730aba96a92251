package unnamed;

/** Download speed: the monitor is fed the loaded byte counts, the lookup gives the speed. */
public interface DownloadSpeed {
    interface Monitor {
        void start(long startLoad);

        void update(long current);

        void end(long currentLoaded);

        void reset();
    }

    interface Lookup {
        int getSpeed();

        void setMinInterval(int minInterval);
    }
}
