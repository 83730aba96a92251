package unnamed;

/** The outcome of one loader's load, as the loader hands it to the position listeners. */
public class AdResult {
}
