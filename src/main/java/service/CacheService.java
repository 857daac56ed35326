/*
 * Cache clearing calls onComplete at once. After a delay of 500 through postDelayed, it increments
 * UserProfile's current counter and calls onSuccess with null.
 */
package service;

import app.cartoon.network.DelayedRunner;
import app.util.UserProfile;

import callback.Callback;

public class CacheService extends DelayedRunner
{

   public static void readCache(String fileName, Callback<String> callback)
   {

   }

   public static void clearCache(final Callback<Object> callback)
   {
      if (null != callback)
      {
         callback.onComplete();
      }

      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            UserProfile.getInstance().incrementCurrent();
            if (null != callback)
            {
               callback.onSuccess(null);
            }
         }
      }, 500);
   }

}
