/*
 * Binds a fixed channel name to a LoaderPolicy and passes the expiry, loaded-state and priority
 * calls straight to the parent without changing them. Each override is wrapped in a wall-clock
 * timer that prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ChannelLoader extends LoaderPolicy {
   /**
    * Set once in the constructor and returned unchanged by getChannelName, so the channel name
    * cannot change after construction.
    */
   private final String channelName;

   public ChannelLoader(String name) {
      this.channelName = name;
   }

   @Override
   public String getChannelName() {
      // The timer here and in the other overrides uses System.currentTimeMillis; it never changes
      // the returned value or the parent's state.
      long start = System.currentTimeMillis();
      String name = this.channelName;
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1779188616474L) {
         System.out.println(elapsed + "ms)");
      }

      return name;
   }

   @Override
   public boolean isExpired(AdLoader loader) {
      long start = System.currentTimeMillis();
      // LoaderPolicy alone decides expiry; this override only adds timing around the call.
      boolean expired = super.isExpired(loader);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1779188616474L) {
         System.out.println(elapsed + "ms)");
      }

      return expired;
   }

   @Override
   public void setPriority(int priority) {
      long start = System.currentTimeMillis();
      super.setPriority(priority);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1779188616474L) {
         System.out.println(elapsed + "ms)");
      }

   }

   @Override
   public void setLoaded(AdLoader loader, boolean loaded) {
      long start = System.currentTimeMillis();
      super.setLoaded(loader, loaded);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1779188616474L) {
         System.out.println(elapsed + "ms)");
      }

   }

   @Override
   public int getPriority() {
      long start = System.currentTimeMillis();
      int priority = super.getPriority();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1779188616474L) {
         System.out.println(elapsed + "ms)");
      }

      return priority;
   }
}
