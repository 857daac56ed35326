/*
 * Singleton holding the signed-in user's id, nickname, token, avatar and full UserInfo in memory,
 * backed by matching CacheStore keys. Setters write the store first and then the field, and
 * getters reload a field from the store while it is empty, so values survive restarts. setUserInfo
 * and syncUserInfo also push the unlock limit from the online config into UserProfile, and clear
 * blanks every key and the host.
 */
package service;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.cartoon.network.HostConfig;
import app.support.CommonUtil;
import app.util.CacheStore;
import app.util.UserProfile;

import java.util.List;

import v.b.bean.OnlineConfig;
import v.b.bean.UserInfo;
import v.b.user.bean.TipsData;

public class UserManager
{

   private UserInfo user;

   private String userId;

   private String nickname;

   private String token;

   private String avatar;

   private static volatile UserManager instance;

   //在这里实现了单例
   public static UserManager getInstance()
   {
      // Each call takes the class lock, and the first call creates the instance.
      synchronized (UserManager.class)
      {
         if (instance == null)
         {
            synchronized (UserManager.class)
            {
               if (instance == null)
               {
                  instance = new UserManager();
               }
            }
            return instance;
         } else
         {
            return instance;
         }
      }
   }


   public UserInfo syncUserInfo()
   {
      // The user is built from UserProfile rather than from a server reply; the app config is a
      // fresh OnlineConfig, so the unlock limit comes from that new object's value.
      UserInfo userInfo = new UserInfo();
      userInfo.setUserid(UserProfile.getInstance().getUid());
      userInfo.setNickname(UserProfile.getInstance().getName());
      userInfo.setAvatar(UserProfile.getInstance().getAvatar());
      userInfo.setApp_config(new OnlineConfig());
      setUserId(userInfo.getUserid());
      setNickname(userInfo.getNickname());
      // The token is read from the new UserInfo, on which no token is set here.
      setToken(userInfo.getUsertoken());
      setAvatar(userInfo.getAvatar());
      this.user = userInfo;
      CacheStore.getInstance().putString("user", new Gson().toJson(userInfo));
      UserProfile.getInstance().setUnlockLimit(CommonUtil.parseIntOrZero(getOnlineConfig().getUnlock_vip_num()));
      return userInfo;
   }

   public String getAvatar()
   {
      // An empty string counts as unset, so after clear each call reads the store again.
      if (TextUtils.isEmpty(avatar))
      {
         this.avatar = CacheStore.getInstance().getString("avatar");
      }
      return this.avatar;
   }

   public String getNickname()
   {
      if (TextUtils.isEmpty(nickname))
      {
         this.nickname = CacheStore.getInstance().getString("nickname");
      }
      return this.nickname;
   }

   public OnlineConfig getOnlineConfig()
   {
      // getUserInfo never returns null, and a missing app_config is replaced here, so callers can
      // chain on the result.
      OnlineConfig config = getUserInfo().getApp_config();
      if (null == config)
      {
         config = new OnlineConfig();
      }
      return config;
   }

   public TipsData getTipsData()
   {
      TipsData tipsData = getOnlineConfig().getTips_data();
      return tipsData != null ? tipsData : new TipsData();
   }

   public String getToken()
   {
      if (TextUtils.isEmpty(token))
      {
         this.token = CacheStore.getInstance().getString("token");
      }
      return this.token;
   }

   public UserInfo getUserInfo()
   {
      if (null == this.user)
      {
         String json = CacheStore.getInstance().getString("user");
         if (!TextUtils.isEmpty(json))
         {
            this.user = new Gson().fromJson(json, UserInfo.class);
         }
      }
      // When nothing is cached, a new empty UserInfo is returned each time without being kept.
      return null == this.user ? new UserInfo() : this.user;
   }

   public String getUserId()
   {
      if (TextUtils.isEmpty(userId))
      {
         this.userId = CacheStore.getInstance().getString("userid");
      }
      return this.userId;
   }

   public void clear()
   {
      this.userId = "";
      this.nickname = "";
      this.token = "";
      this.avatar = "";
      this.user = null;
      // Empty strings are written rather than removing the keys, and the getters treat them the
      // same as absent values.
      CacheStore.getInstance().putString("userid", this.userId);
      CacheStore.getInstance().putString("nickname", this.nickname);
      CacheStore.getInstance().putString("token", this.token);
      CacheStore.getInstance().putString("avatar", this.avatar);
      CacheStore.getInstance().putString("user", "");
      // The configured host is reset along with the account data.
      HostConfig.getInstance().setHost("");
   }


   public void setAvatar(String avatar)
   {
      CacheStore.getInstance().putString("avatar", avatar);
      this.avatar = avatar;
   }

   public void setNickname(String nickname)
   {
      CacheStore.getInstance().putString("nickname", nickname);
      this.nickname = nickname;
   }

   public void setToken(String token)
   {
      CacheStore.getInstance().putString("token", token);
      this.token = token;
   }

   public void setUserInfo(UserInfo userInfo)
   {
      if (null != userInfo)
      {
         this.setUserId(userInfo.getUserid());
         this.setNickname(userInfo.getNickname());
         this.setToken(userInfo.getUsertoken());

         OnlineConfig config = userInfo.getApp_config();
         List<String> limitPackages = null;
         if (null != config)
         {
            limitPackages = config.getLimit_package();
         }
         // When an installed package matches the config's limit list, the popup and unlock counts
         // are forced to "0" before the user is stored, so the unlock limit set below becomes 0.
         if (CommonUtil.containsInstalledPackage(limitPackages))
         {
            userInfo.getApp_config().setPopup_cpm_num("0");
            userInfo.getApp_config().setUnlock_vip_num("0");
         }

         this.user = userInfo;

         // The stored JSON includes those overrides; ad_status is true only when limit_ad is
         // exactly "1".
         CacheStore.getInstance().putString("user", new Gson().toJson(userInfo));
         CacheStore.getInstance()
                 .putBoolean("ad_status", TextUtils.equals("1", getOnlineConfig().getLimit_ad()));
         UserProfile.getInstance().setUnlockLimit(CommonUtil.parseIntOrZero(getOnlineConfig().getUnlock_vip_num()));
      }
   }

   public void setUserId(String userId)
   {
      CacheStore.getInstance().putString("userid", userId);
      this.userId = userId;
   }
}
