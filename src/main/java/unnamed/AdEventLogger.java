/*
 * Answers every AdListener2 callback with one repeated body: read the wall clock twice in a row,
 * subtract, and print the difference followed by "ms)" to standard output only when it exceeds a
 * fixed long constant. The callbacks share no fields and call no other code, so they may arrive in
 * any order and any number of times without affecting each other.
 */
package unnamed;

public class AdEventLogger implements AdListener2 {
    @Override
    public void onAdLoaded() {
        // The start mark is taken just before the second read, so elapsed spans only the gap
        // between two clock calls. Because currentTimeMillis follows the wall clock, a clock
        // change between the reads can also make it negative.
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        // The test is strict, so a difference equal to the constant prints nothing. Anything
        // printed is the bare number plus "ms)", with no event name to tell the callbacks apart.
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdFailed(String errorMessage) {
        // Same body as onAdLoaded, and each callback repeats the constant inline, so a change to
        // the message or threshold has to be made in every callback.
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdShown() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdClicked() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdImpression() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdDismissed() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdStarted() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdCompleted() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdClosed() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onSkippedVideo() {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    public void onAdReward(Object rewardItem) {
        long currentTimeMillis=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616439L){
            System.out.println(elapsed+"ms)");
        }
    }
}
