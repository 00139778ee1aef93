package net.sylato.app.network;

import net.sylato.app.model.DomainList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DomainAPi {
    @GET("domains")
    Call<DomainList> getDomain(@Query("key") String apiKey);
}
