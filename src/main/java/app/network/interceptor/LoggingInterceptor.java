package app.network.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util.Logger;

public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "Https";


    private String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        char ch;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            ch = text.charAt(i);
            //查找到反斜杠
            if (ch == '\\') {
                // i < len - 5 guarantees that characters i+2 through i+5 exist, so the substring
                // below cannot go out of range.
                if ((i < len - 5) && ('u' == text.charAt(i + 1) || 'U' == text.charAt(i + 1))) {
                    try {
                        //这里如果是\\u的，也要转换
                        ch = (char) Integer.parseInt(text.substring(i + 2, i + 6), 16);
                        sb.append(ch);
                        // Skipping five plus the loop increment steps past the whole six-character
                        // escape.
                        i += 5;
                    } catch (NumberFormatException e) {
                        sb.append(text.charAt(i));
                    }
                } else {
                    sb.append(text.charAt(i));
                }
            } else {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.debug(TAG, "===========================HTTP===========================");
        Logger.debug(TAG, "url       =  : " + request.url());
        Logger.debug(TAG, "method    =  : " + request.method());
        Logger.debug(TAG, "headers   =  : " + request.headers());
        Logger.debug(TAG, "code      =  : " + response.code());
        Logger.debug(TAG, "message   =  : " + response.message());
        Logger.debug(TAG, "protocol  =  : " + response.protocol());
        Response newResponse = response;
        // Bodies without a content type are neither logged nor copied and pass through untouched.
        if (response.body() != null && response.body().contentType() != null) {
            MediaType mediaType = response.body().contentType();
            // bytes() consumes the body, so it is rebuilt below from the same bytes before being
            // returned; the text is only for the log.
            byte[] bytes = response.body().bytes();
            // Decodes with the declared charset, falling back to UTF-8.
            String bodyText = new String(bytes, mediaType.charset(StandardCharsets.UTF_8));
            Logger.debug(TAG, "body =  :  " + unescapeUnicode(bodyText));
            Logger.debug(TAG, "mediaType =  :  " + mediaType.toString());
            ResponseBody body = ResponseBody.create(mediaType, bytes);
            newResponse = response.newBuilder().body(body).build();
        }
        return newResponse;
    }
}
