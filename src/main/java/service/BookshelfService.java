/*
 * Static loaders for bookshelf data. Each one calls the callback's onComplete at once, then
 * schedules work through the inherited postDelayed with a delay of 600 and delivers the result in
 * onSuccess. loadFollows builds its list from follow entries kept in CacheStore, while the other
 * methods return data from ConfigCache. The callback may be null in every method.
 */
package service;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.cartoon.network.DelayedRunner;
import app.support.ConfigCache;
import app.util.CacheStore;

import callback.Callback;

import java.util.ArrayList;
import java.util.List;

import v.b.index.bean.CartoonItem;
import v.b.user.bean.BookshelfBean;

public class BookshelfService extends DelayedRunner
{

   public static void loadFollows(final Callback<List<CartoonItem>> callback)
   {
      // In every method here, onComplete is called before onSuccess, not after it.
      if (null != callback)
      {
         callback.onComplete();
      }

      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            // Every stored key is scanned, but only keys prefixed with follow_id_ count; each of
            // their values is JSON for one CartoonItem.
            String[] allKeys = CacheStore.getInstance().getAllKeys();
            List<CartoonItem> follows = new ArrayList<>();
            // A null or empty key set still yields an empty list rather than null.
            if (allKeys != null && allKeys.length > 0)
            {
               for (String key : allKeys)
               {
                  if (key.startsWith("follow_id_"))
                  {
                     String json = CacheStore.getInstance().getString(key);
                     // Empty values are skipped rather than parsed.
                     if(!TextUtils.isEmpty(json)){
                        CartoonItem item = new Gson().fromJson(json, CartoonItem.class);
                        follows.add(item);
                     }
                  }
               }
            }
            if (null != callback)
            {
               callback.onSuccess(follows);
            }
         }
      }, 600);

   }

   public static void queryBookshelf(final String category, final String sort, final int pageNum,
                                     final int pageSize, final Callback<BookshelfBean> callback)
   {
      if (null != callback)
      {
         callback.onComplete();
      }
      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            if(null != callback)
            {
               // Only sort "1" selects loadCategory(true); any other value, including null, passes
               // false.
               callback.onSuccess(ConfigCache.loadCategory("1".equals(sort)));
            }
         }
      }, 600);
   }

   public static void loadBookshelf(int pageNum, int type, Callback<BookshelfBean> callback)
   {
      if (null != callback)
      {
         callback.onComplete();
      }

      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            if (null != callback)
            {
               callback.onSuccess(ConfigCache.loadBixue());
            }
         }
      }, 600);
   }


   public static void loadHistory(String type, final int pageNum, final int pageSize, final Callback<BookshelfBean> callback)
   {
      if (null != callback)
      {
         callback.onComplete();
      }

      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            if (null != callback)
            {
               callback.onSuccess(ConfigCache.loadMore());
            }
         }
      }, 600);
   }

   public static void loadRecent(Callback<BookshelfBean> callback)
   {
      if (null != callback)
      {
         callback.onComplete();
      }

      postDelayed(new Runnable()
      {
         @Override public void run()
         {
            if (null != callback)
            {
               callback.onSuccess(ConfigCache.loadRecommend());
            }
         }
      }, 600);
   }

}
