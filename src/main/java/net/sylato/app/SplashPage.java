/*
 * Launch screen that fetches the domain list with a Retrofit call. On HTTP 200 it hands the list
 * to CreateEmail as a string and closes itself. It also records the first-seen date used by the
 * rating prompt. A failed request shows a non-cancelable alert whose Retry button repeats the
 * request, while a non-200 response only shows a toast.
 */
package net.sylato.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.IOException;
import java.util.Date;

import net.sylato.app.network.ApiClient;
import net.sylato.app.network.DomainAPi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPage extends AppCompatActivity {

    private String apiKey="YOUR_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_page);
        // The request is queued before the date is saved below, but its callback is posted to the
        // main thread, so the save still completes first.
        getDomainList();



        //get current time
        Date d = new Date();
        long newDate = d.getTime();
        UserData mUserData = SharedPrefManager.getInstance(this).getUserData();
        // keyNotNow is false only before anything has been saved, so the install date is written
        // on the first launch and kept afterwards; the rating choices in OpenEmail always store it
        // as true.
        if (!mUserData.getNotNow()){
            UserData mUserData1 = new UserData(newDate,true,false);
            SharedPrefManager.getInstance(getApplicationContext()).SaveUserData(mUserData1);
        }





    }

    public void popErrorAlert(String title, String Body){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(Body);
        builder.setPositiveButton("Retry" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Retry starts a fresh request, and each new failure opens another alert.
                getDomainList();

            }
        }) ;



        AlertDialog alert = builder.create();
        alert.show();
    }


    public void getDomainList () {

        Call<net.sylato.app.model.DomainList> call = ApiClient.getClient().create(DomainAPi.class).getDomain(apiKey);
        call.enqueue(new Callback<net.sylato.app.model.DomainList>() {
            @Override
            public void onResponse(Call<net.sylato.app.model.DomainList> call, Response<net.sylato.app.model.DomainList> response) {
                if (response.code() == 200) {

                    Intent intent = new Intent(SplashPage.this, CreateEmail.class);
                    // The extra is whatever getDomain().toString() yields, and CreateEmail expects
                    // bracketed, comma-space separated text to strip and split.
                    intent.putExtra("domain", response.body().getDomain().toString());
                    startActivity(intent);
                    finish();
                }
                else {

                    Toast.makeText(SplashPage.this,"Some Thing Going Wrong Please Restart Application!",Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<net.sylato.app.model.DomainList> call, Throwable t) {

                if( t instanceof IOException){
                    popErrorAlert("Network Error", getString(R.string.networkError));                }
                else if(t instanceof IllegalStateException) {
                    popErrorAlert("ConversionError", getString(R.string.communcationError));                    }
                else {

                    popErrorAlert("Server Busy!", getString(R.string.serverBusy));                    }



            }
        });


    }
}
