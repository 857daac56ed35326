/*
 * Retrofit interface for the report and guest-login endpoints, each a form-encoded POST whose
 * DataResult body is returned as an RxJava Observable.
 */
package app.cartoon.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import v.b.bean.Report;
import v.b.bean.UserInfo;
import v.b.https.bean.DataResult;

public interface CartoonApi {

    /**
     * Field maps hold strings only, so callers turn numbers into strings before adding them.
     */
    @FormUrlEncoded
    @POST("content/report_data")
    Observable<DataResult<Report>> reportContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ad/report_impressions")
    Observable<DataResult<Report>> reportImpressions(@FieldMap Map<String, String> params);

    /**
     * emulator is sent as a single form field.
     */
    @FormUrlEncoded
    @POST("user/guest_login")
    Observable<DataResult<UserInfo>> guestLogin(@Field("emulator") String emulator);

    @FormUrlEncoded
    @POST("ad/ad_click")
    Observable<DataResult<Report>> reportAdClick(@FieldMap Map<String, String> params);
}
