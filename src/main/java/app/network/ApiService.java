package app.network;

import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.models.BlockUserModel;
import com.valbefen.videocall.models.VideoCallUserModel;

import q.d;
import q.h0.c;
import q.h0.e;
import q.h0.o_2;
import q.h0.t;

/**
 * Paths are relative to the base URL set in RetrofitClient.
 */
public interface ApiService {

    @e
    @o_2("login.php")
    d<VideoCallUserModel> login(@c("user_device_id") String deviceId,
                                @c("user_name") String phoneNumber);

    @e
    @o_2("user_block.php")
    d<BlockUserModel> blockUser(@c("user_id") String userId,
                               @c("block_by_user")String block_by_user);


    /**
     * The userId argument goes out under the key app_add_list.
     */
    @o_2("add_list.php?")
    d<AdsModel> fetchAdList(@t("app_add_list")String userId);

}
