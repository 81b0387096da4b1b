/*
 * Declares the backend calls that Retrofit turns into HTTP POST requests relative to the base URL.
 * Each returns a Call that the caller must execute or enqueue.
 */
package app.network;

import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.models.BlockUserModel;
import com.valbefen.videocall.models.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends the device id and the phoneNumber value as the form-encoded fields user_device_id and
     * user_name.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<VideoCallUserModel> login(@Field("user_device_id") String deviceId,
                                @Field("user_name") String phoneNumber);

    @FormUrlEncoded
    @POST("user_block.php")
    Call<BlockUserModel> blockUser(@Field("user_id") String userId,
                               @Field("block_by_user")String block_by_user);


    /**
     * The userId argument goes into the URL as the query parameter app_add_list, not into the
     * body.
     */
    @POST("add_list.php?")
    Call<AdsModel> fetchAdList(@Query("app_add_list")String userId);

}
