package download;

/**
 * 请求异步回调
 */
public abstract class RequestCallback<T>
{
   /**
    * 请求成功
    */
   public abstract void onSuccess(T data);

   /**
    * 请求失败
    *
    * @param code    错误码
    * @param message 错误原因
    */
   public abstract void onError(int code, String message);

   /**
    * Optional hook that runs before the request starts and does nothing unless overridden.
    */
   public void onStart(){}
}
