package download;

import okhttp3.Request;

/**
 * Hook applied to a request before it is sent, which returns the request to use.
 */
public interface RequestInterceptor
{
   /**
    * 在请求发起前对其进行处理
    *
    * @param request 正在发起的请求
    * @return 需要处理的 request
    */
   Request intercept(Request request);
}
