package net.sylato.app.network;

import net.sylato.app.model.EmailList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmailAPi {
    @GET("emails")
    Call<EmailList> getEmails(@Query("email") String email, @Query("key") String apiKey);
}
