/*
 * Declares Retrofit HTTP endpoints that each send an id, URL, key or file code and convert the
 * reply into a model class such as Hxfile, GDrive or UptoboxApi. Relative paths like
 * "{id}/stream", "direct" or "link" are resolved against the base URL of whichever Retrofit
 * instance creates this interface. Every method except params returns a Call that the caller must
 * execute or enqueue itself.
 */
package com.ixvaria.easyplexsupportedhosts;

import com.ixvaria.easyplexsupportedhosts.Core.GDrive;
import com.ixvaria.easyplexsupportedhosts.Sites.Hxfile;
import com.ixvaria.easyplexsupportedhosts.Sites.StreamSbModel;
import com.ixvaria.easyplexsupportedhosts.Sites.dailymotion.Qualities;
import com.ixvaria.easyplexsupportedhosts.Sites.uptoboxapi.UptoboxApi;
import com.ixvaria.easyplexsupportedhosts.Utils.Uti;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    //dailymotion
    @Headers("Accept: application/json")
    @GET("{id}")
    Call<Qualities> getDailyMotion(@Path("id") String id);

    //Saruch
    @Headers("Accept: application/json")
    @GET("{id}/stream")
    Call<Hxfile> getSaruch(@Path("id") String id);

    @Headers("Accept: application/json")
    @GET
    Call<Hxfile> getdooosub(@Url String url);

    //GDrive
    @Headers("Accept: application/json")
    @GET("googledrive")
    Call<GDrive> getGoogleDrive(@Query("url") String url);

    /**
     * Fields go form-encoded in the POST body; returning an Observable needs an RxJava 3 call
     * adapter on the Retrofit instance, and no request is made until it is subscribed.
     */
    @FormUrlEncoded
    @POST("genres/movies/any")
    Observable<Uti> params(
            @Field("title") String title,
            @Field("message") String message
    );

    // StreamSb
    @Headers("Accept: application/json")
    @GET("direct")
    Call<StreamSbModel> getStreamSb(@Query("key") String key,
                                    @Query("file_code") String codeId);

    //Streamtape
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("supportedhosts/streamtape")
    Call<GDrive> getStreamTape(
            @Field("url") String url
    );

    //Uptobox
    @GET("link")
    @Headers("Accept: application/json")
    Call<UptoboxApi> getUptobox(
            @Query("file_code") String code,
            @Query("token") String token);

    // Hxfile
    @Headers("Accept: application/json")
    @GET("direct_link")
    Call<Hxfile> getHxfile(@Query("key") String key,
                           @Query("file_code") String codeId);



}
