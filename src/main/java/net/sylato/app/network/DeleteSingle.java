package net.sylato.app.network;

import net.sylato.app.model.DeleteSingleMail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteSingle {
    @FormUrlEncoded
    @POST("email")
    Call<DeleteSingleMail> deleteEmail(@Field("id") String emailId, @Field("key") String apiKey,
                                       @Field("email") String currentEmail, @Field("action") String action);
}
