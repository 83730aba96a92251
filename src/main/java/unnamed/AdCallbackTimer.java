/*
 * Every ad lifecycle callback runs the same timing stub: it reads the wall clock twice in a row,
 * subtracts to get the milliseconds between the reads, and prints that count followed by "ms)"
 * only when it exceeds a fixed constant. No callback reads its arguments or any shared state, so
 * they may be called in any order and any number of times.
 */
package unnamed;

public class AdCallbackTimer implements AdErrorListener {
  @Override
  public void onAdClicked() {
    // The first clock read becomes start; end is declared here but set only after the second read.
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    // The test is strict, so a difference equal to the constant prints nothing; each callback
    // holds its own copy of the constant, so changing it means editing every method.
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdClosed() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdFailed(String reason) {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdLoaded() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onSkippedVideo() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdImpression() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  /**
   * The reward argument is not read; the body is the same as in the other callbacks.
   */
  @Override
  public void onAdRewarded(AdReward reward) {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdError(AdError error) {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdOpened() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdShown() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  /**
   * The error is ignored here, as in onAdError and the reason string in onAdFailed.
   */
  @Override
  public void onAdLoadError(AdError error) {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdStarted() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }

  @Override
  public void onAdCompleted() {
    long start = System.currentTimeMillis(), end;
    end = System.currentTimeMillis() - start;
    if (end > 1779188616438L)
      System.out.println(end + "ms)");
  }
}
