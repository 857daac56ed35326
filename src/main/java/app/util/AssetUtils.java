/*
 * Reads text either from the APK assets or from keyed payloads returned by Support.data. The
 * payloads are Base64-decoded and then parsed with Gson into AppConfig or TaskConfig. Both asset
 * readers return null on any failure instead of throwing. readAssetLines joins lines without their
 * terminators, while readAsset keeps the file's bytes as they are.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.androidx.core.Support;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import v.b.user.bean.AppConfig;
import v.n.bean.ResultInfo;
import v.n.bean.TaskConfig;

/**
 * 读取assets目录下文件的工具类
 */
public class AssetUtils {

    /**
     * 将assets文件的内容读出来并用UTF-8格式转换成字符串
     *
     * @param assetFileName assets目录下文件的路径（相对路径）
     */
    public static String readAsset(String assetFileName) {
        String asset = null;

        try {
            InputStream is = AppContext.getInstance().getContext().getAssets().
                    open(assetFileName);
            // The buffer is sized by available() and filled by a single read call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            asset = new String(buffer, Charset.forName("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Stays null if opening or reading fails.
        return asset;
    }

    public static String readAssetLines(String fileName) {
        String result = null;

        Context context = AppContext.getInstance().getContext();
        BufferedReader bufferedReader = null;
        InputStreamReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader);
            String line = "";
            result = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so "a\nb" becomes "ab". The InputStreamReader
                // uses the platform default charset.
                result += line;
            }
            bufferedReader.close();
            reader.close();
        } catch (Exception e) {
            // Discards any partial text, so callers get either the full content or null.
            result = null;
            e.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    public static AppConfig getAppConfig() {
        String json = getData("config");
        Gson gson = new Gson();
        // A TypeToken subclass keeps the generic ResultInfo<AppConfig> type, so Gson can fill the
        // nested data as AppConfig.
        ResultInfo<AppConfig> info = gson.fromJson(json, new TypeToken<ResultInfo<AppConfig>>() {
        }.getType());
        return info.getData();
    }

    public static String getData(String key) {
        String episodesAsset = Support.data(AppContext.getInstance().getContext(), key);
        // A null or empty payload is returned unchanged without decoding. Otherwise it is
        // Base64-decoded with DEFAULT flags and read with the platform charset.
        if (!TextUtils.isEmpty(episodesAsset)) {
            episodesAsset = new String(Base64.decode(episodesAsset, 0));
        }
        return episodesAsset;
    }

    public static TaskConfig getTaskConfig() {
        String json = getData("taskConfig");
        Gson gson = new Gson();
        return gson.fromJson(json, TaskConfig.class);
    }
}
