/*
 * Displays one received message whose fields all arrive as intent extras, rendering its HTML body
 * in a WebView. The user can delete it through a Retrofit call; a successful delete returns
 * RESULT_OK with a response extra to the caller and closes the screen. The file also drives the
 * rating prompt. When the message opens, the prompt appears if the stored rating flag is false and
 * at least a day has passed since the stored date. Each of its three choices writes a new date and
 * flag back through SharedPrefManager.
 */
package net.sylato.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Date;

import net.sylato.app.model.DeleteSingleMail;
import net.sylato.app.network.ApiClient;
import net.sylato.app.network.DeleteSingle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenEmail extends AppCompatActivity {
    /**
     * HTML body of the message, as passed in the emailBody extra.
     */
    private String email;
    /**
     * emailId and currentEmail are sent with the delete request to identify the message and its
     * mailbox.
     */
    private String emailId;
    private String currentEmail;
    /**
     * Key sent as the second argument of the delete request.
     */
    private String apiKey="YOUR_API_KEY";
    public ImageView imgProfile;
    public TextView from,subject,iconText,timestamp;
    public RelativeLayout iconFront,iconBack,iconContainer;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_email);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        setupActionBar();
        setTitle("");

        MobileAds.initialize(this,getString(R.string.AdmobAppID));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        iconBack = findViewById(R.id.icon_back);
         iconFront = findViewById(R.id.icon_front);
        iconText = findViewById(R.id.icon_text);
        from = findViewById(R.id.from);
        subject = findViewById(R.id.txt_primary);
        iconText = findViewById(R.id.icon_text);
        timestamp = findViewById(R.id.timestamp);
        iconBack = findViewById(R.id.icon_back);
        iconFront = findViewById(R.id.icon_front);
        iconContainer = findViewById(R.id.icon_container);
        imgProfile = findViewById(R.id.icon_profile);
        // The display fields are read only when a subject extra exists; without it the views keep
        // their layout defaults, and emailId and currentEmail stay null.
        if (hasEmailExtras()){
          String displaySubject = getIntent().getStringExtra("subject");
            String displayFrom = getIntent().getStringExtra("from");
            String displayDateTime = getIntent().getStringExtra("dateTime");
            String displayColor = getIntent().getStringExtra("color");
            emailId = getIntent().getStringExtra("emailId");
            currentEmail=getIntent().getStringExtra("currentEmail");
            applyProfilePicture(displayColor);
            email = getIntent().getStringExtra("emailBody");

          subject.setText(displaySubject);
            from.setText(displayFrom);
              timestamp.setText(displayDateTime);
          // The avatar letter is the sender's first character, so this line needs a non-empty from
          // extra.
          iconText.setText(displayFrom.substring(0, 1));

            WebView myWebView = findViewById(R.id.webview);
            // The body is rendered from the string itself as UTF-8 HTML rather than loaded from a
            // URL.
            myWebView.loadData(email, "text/html" , "UTF-8");




            //get current time
            Date d = new Date();
            long newDate = d.getTime();

            //get installed data
            UserData mUserData = SharedPrefManager.getInstance(this).getUserData();
            // The date defaults to -1 when nothing was saved, so the difference is then now + 1
            // ms, well over a day, and the prompt shows.
            Long installedDate = mUserData.getDateInstall();
            if (!mUserData.getRatingDone()){
                long calcDate = newDate - installedDate;
                // 24 * 3600 * 1000 = 86,400,000 ms, one day since the stored date.
                if (calcDate >= 24L * 3600L * 1000L){
                    //Open rating dailog
                    if (!mUserData.getRatingDone()){
                        ratingDialog();
                    }

                }
            }

        }




    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        this.finish();
        return true;
    }
    /**
     * The subject extra alone signals that a message was passed in.
     */
    private Boolean hasEmailExtras(){
        if(getIntent().hasExtra("subject")){
            return true;
        }
        return  false;
    }
    /**
     * The color must be a string Color.parseColor accepts, such as #RRGGBB; a null color leaves
     * the circle untinted.
     */
    private void applyProfilePicture(String color) {

            imgProfile.setImageResource(R.drawable.bg_circle);
            if (color != null) imgProfile.setColorFilter(Color.parseColor(color));
            iconText.setVisibility(View.VISIBLE);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override

    public boolean onOptionsItemSelected(MenuItem item) {


        // Both menu ids start the same delete request.
        switch (item.getItemId()){
            case R.id.action_delete:
                 deleteSingleMail();
                return true;
            case R.id.action_deleteb:
                 deleteSingleMail();
                return true;

        }

        return super.onOptionsItemSelected(item);


    }

    /**
     * The call is asynchronous, so the returned true only means a request was queued, not that the
     * mail was deleted; the outcome arrives later in the callbacks on the main thread.
     */
    private Boolean deleteSingleMail () {

        Call<DeleteSingleMail> call = ApiClient.getClient().create(DeleteSingle.class).deleteEmail(emailId,apiKey,currentEmail,"delete");
        call.enqueue(new Callback<DeleteSingleMail>() {
            @Override
            public void onResponse(Call<DeleteSingleMail> call, Response<DeleteSingleMail> response) {
                // Only HTTP 200 closes the screen and reports back; any other status leaves it
                // open with no message.
                if (response.code() == 200) {
                    Toast.makeText(OpenEmail.this,"Email Deleted Successfully",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("response","done");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DeleteSingleMail> call, Throwable t) {
                // Failures are sorted by exception type into three alerts, with IOException being
                // how Retrofit reports network trouble.
                if( t instanceof IOException){
                    popErrorAlert("Network Error", getString(R.string.networkError));                }
                else if(t instanceof IllegalStateException) {
                    popErrorAlert("ConversionError", getString(R.string.communcationError));                    }
                else {

                    popErrorAlert("Server Busy!", getString(R.string.serverBusy));                    }

            }
        });


        return true;
    }
    /**
     * Because the dialog is not cancelable, back presses and outside taps do not close it; the
     * button must be pressed.
     */
    public void popErrorAlert(String title, String Body){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(Body);
        builder.setPositiveButton("Retry" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        }) ;



        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Tries the store app first and falls back to opening the store's web page when no activity
     * handles the market scheme.
     */
    private void redirectToPlaystore(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * Because the dialog is cancelable, backing out saves nothing, and the prompt returns on the
     * next open while the rating flag is still false.
     */
    private void ratingDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate This Application");
        builder.setCancelable(true);
        builder.setMessage("Hi, Please take a minute to Rate this app and help support to improve more new features.");
        builder.setPositiveButton("Rate Now" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveRatingStatus("ratenow");
                redirectToPlaystore();

            }
        }) ;
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveRatingStatus("later");
            }
        });
        builder.setNeutralButton("No, Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveRatingStatus("nothanks");

            }
        });


        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Every choice resets the stored date to now. ratenow and the default case (nothanks) set the
     * done flag, so the prompt stops for good. later keeps the flag false, so the prompt reappears
     * once another full day has passed. keyNotNow is always written as true.
     */
    private void saveRatingStatus(String status){
        final UserData mUserData = SharedPrefManager.getInstance(this).getUserData();
        Long installDate = mUserData.getDateInstall();
        Boolean ratingDoneStatus = false;
        //get current time
        Date d = new Date();
        long newDate = d.getTime();
        switch (status){
            case "ratenow":
                //set key status to true
                installDate = newDate;
                ratingDoneStatus = true;
                break;
            case "later":
                //   No need to set any status remind after 1 day or more.
                installDate = newDate;
                ratingDoneStatus = false;
                break;
            default:
                installDate = newDate;
                ratingDoneStatus = true;

        }
        // Save the rating status

        UserData mUserData1 = new UserData(installDate,true,ratingDoneStatus);
        SharedPrefManager.getInstance(getApplicationContext()).SaveUserData(mUserData1);

    }

}
