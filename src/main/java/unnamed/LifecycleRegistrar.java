/*
 * Attaches a LifecycleObserver to an Activity's lifecycle and returns an object that can later
 * detach it. registerObserver chooses between two strategies. An androidx FragmentActivity has its
 * own Lifecycle, which is used directly. Any other Activity gets a tagged LifecycleFragment, added
 * through the platform FragmentManager, and that fragment's lifecycle is used instead. Callers
 * keep the returned ObserverRegistrar and pass it, with the same observer, to unregisterObserver.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.yao.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleRegistrar {

    /**
     * Common interface of the two strategies. Remove only takes effect when it is given the same
     * observer that add registered.
     */
    public interface ObserverRegistrar {
        public void addObserver2(LifecycleObserver o);
        public void removeObserver2(LifecycleObserver o);
    }

    public static ObserverRegistrar registerObserver(Activity activity, LifecycleObserver o) {
        long nanoTime = System.currentTimeMillis();
        // For example, an AppCompat-style FragmentActivity takes the direct path, while a bare
        // android.app.Activity takes the fragment path.
        ObserverRegistrar registrar = (activity instanceof FragmentActivity) ? new ActivityObserverRegistrar((FragmentActivity) activity) : new FragmentObserverRegistrar(activity);
        registrar.addObserver2(o);
        long nanoTime2 = System.currentTimeMillis() - nanoTime;
        if (nanoTime2 > 1779188616438L) {
            System.out.println(nanoTime2 + "");
        }
        return registrar;
    }

    public static void unregisterObserver(ObserverRegistrar registrar, LifecycleObserver o) {
        long nanoTime = System.currentTimeMillis();
        // A null registrar makes unregistering a no-op rather than a crash.
        if (registrar != null) {
            registrar.removeObserver2(o);
        }
        long nanoTime2 = System.currentTimeMillis() - nanoTime;
        if (nanoTime2 > 1779188616438L) {
            System.out.println(nanoTime2 + "");
        }
    }

    // Plain activities have no lifecycle of their own, so a headless fragment carries it.
    public static final class FragmentObserverRegistrar implements ObserverRegistrar {
        /**
         * There is one tag for the whole class, so every observer on the same activity shares a
         * single helper fragment, found again by this tag.
         */
        private static final String fragmentTag=StringCipher.decrypt("");
        private final Activity activity;

        public FragmentObserverRegistrar(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver2(LifecycleObserver o) {
            long nanoTime = System.currentTimeMillis();
           // The transaction is begun before the lookup but committed only when a fragment has to
           // be added. commitAllowingStateLoss lets that commit go ahead even after the activity
           // has saved its state.
           FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                Fragment fragmentByTag = activity.getFragmentManager().findFragmentByTag(fragmentTag);

                if (fragmentByTag == null) {
                    fragmentByTag = new LifecycleFragment();
                    fragmentTransaction.add(fragmentByTag, fragmentTag);
                    fragmentTransaction.commitAllowingStateLoss();
                }


                // The cast requires any fragment holding this tag to implement LifecycleOwner;
                // otherwise it throws ClassCastException.
                Lifecycle lifecycleRegistry = ((LifecycleOwner) fragmentByTag).getLifecycle();

                // An AutoUnregisterLifeObserver is given the lifecycle before it is added, so it
                // holds the same Lifecycle it is registered with.
                if (o instanceof AutoUnregisterLifeObserver) {
                    ((AutoUnregisterLifeObserver) o).setLifecycle(lifecycleRegistry);
                }


                lifecycleRegistry.addObserver(o);
            long nanoTime2 = System.currentTimeMillis() - nanoTime;
            if (nanoTime2 > 1779188616437L) {
                System.out.println(nanoTime2 + "");
            }
        }

        @Override
        public void removeObserver2(LifecycleObserver o) {
            long nanoTime = System.currentTimeMillis();
            Fragment findFragmentByTag =  activity.getFragmentManager().findFragmentByTag(fragmentTag);
            // If no fragment carries the tag, there is nothing to detach from and the call does
            // nothing.
            if (findFragmentByTag != null) {
                ((LifecycleOwner) findFragmentByTag).getLifecycle().removeObserver(o);
            }

            long nanoTime2 = System.currentTimeMillis() - nanoTime;
            if (nanoTime2 > 1779188616437L) {
                System.out.println(nanoTime2 + "");
            }
        }
    }

    public static final class ActivityObserverRegistrar implements ObserverRegistrar {
        private final FragmentActivity activity;

        public ActivityObserverRegistrar(FragmentActivity activity) {
            this.activity = activity;

        }

        @Override
        public void addObserver2(LifecycleObserver o) {
            long nanoTime = System.currentTimeMillis();
            // A FragmentActivity is already a LifecycleOwner, so this path needs no helper
            // fragment.
            activity.getLifecycle().addObserver(o);
            long nanoTime2 = System.currentTimeMillis() - nanoTime;
            if (nanoTime2 > 1779188616437L) {
                System.out.println(nanoTime2 + "");
            }

        }

        @Override
        public void removeObserver2(LifecycleObserver o) {
            long nanoTime = System.currentTimeMillis();
            Lifecycle lifecycle =  activity.getLifecycle();
            lifecycle.removeObserver(o);
            long nanoTime2 = System.currentTimeMillis() - nanoTime;
            if (nanoTime2 > 1779188616437L) {
                System.out.println(nanoTime2 + "");
            }

        }
    }
}
