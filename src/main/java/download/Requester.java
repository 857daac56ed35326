package download;

import java.util.Map;

/**
 * 请求器
 */
public interface Requester<T>
{
   /**
    * 发起get请求
    *
    * @param url           请求的路径
    * @param pairs         请求参数
    * @param requestCallback 请求回调
    */
   void get(String url, Map<String, Object> pairs, RequestCallback<T> requestCallback);

   /**
    * 发起post请求
    *
    * @param url           请求的路径
    * @param pairs         请求参数
    * @param requestCallback 请求回调
    */
   void post(String url, Map<String, Object> pairs, RequestCallback<T> requestCallback);

   /**
    * 取消请求
    */
   void cancel();

}
