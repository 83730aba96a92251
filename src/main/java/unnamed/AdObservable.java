package unnamed;

import java.util.Observable;

/** Tells the observers of an ad chain each event it is given. */
public class AdObservable extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
