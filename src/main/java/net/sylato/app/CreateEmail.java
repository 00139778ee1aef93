/*
 * Screen that builds a mail address from a typed or random 8-letter local part and a domain picked
 * in a spinner, then opens MainActivity with it. The domains arrive as one intent extra string in
 * bracketed list form and fill the spinner. Both buttons first show an interstitial ad if one is
 * loaded; the address is then built in triggerButton, either at once or when the ad closes.
 * randomTrigger records which button was pressed, so the deferred call knows which path to take.
 */
package net.sylato.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.sylato.app.activity.MainActivity;

public class CreateEmail extends AppCompatActivity {
    private Spinner spinner;
    private ImageButton submitButton;
    private EditText emailInput;
    private ArrayList<String> domainArray;
    private String domains;
    private String emailId;
    private String domain;
    private TextView title;
    private AdView mAdView;
    private Button randomGenerate;
    private InterstitialAd mInterstitialAd;
    private boolean randomTrigger;
    public static final String DATA = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Shared SecureRandom used for every character that randomString draws.
     */
    public static Random RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_email);
        domainArray =new ArrayList<String>();
        spinner = findViewById(R.id.spinner);
        MobileAds.initialize(this,getString(R.string.AdmobAppID));
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialAdCreateMail));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The address is built only after the ad is dismissed, so randomTrigger must be set before
        // show() is called.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                triggerButton();
            }
        });
        submitButton = findViewById(R.id.submitBTN);
        emailInput = findViewById(R.id.emailID);
        spinner = findViewById(R.id.spinner);
        title = findViewById(R.id.mainTitle);

        // Without the domain extra the spinner gets no adapter and stays empty.
        if(hasDomainExtra()){
            domains = getIntent().getStringExtra("domain");
            SetDomainList(domains);
        }
        randomGenerate = findViewById(R.id.randomButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomTrigger =false;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                        triggerButton();
                }

            }
        });

        randomGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomTrigger =true;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    triggerButton();
                }

            }
        });
    }


    /**
     * Each of the len characters is drawn independently from the 26 lowercase letters, so len 8
     * gives eight random letters.
     */
    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(DATA.charAt(RANDOM.nextInt(DATA.length())));
        }
        return sb.toString();
    }

    /**
     * The full address travels under the email extra, and this screen stays on the back stack
     * beneath MainActivity.
     */
    public void openMailBox(String email){
        Intent intent = new Intent(CreateEmail.this, MainActivity.class);
        intent.putExtra("email", email);
        startActivity(intent);
    }



    private Boolean hasDomainExtra(){
        if(getIntent().hasExtra("domain")){
            return true;
        }
        return false;
    }

    /**
     * Expects a bracketed, comma-space separated text: "[x, y]" loses its first and last
     * characters and splits into x and y, which become the spinner items in that order.
     */
    private void SetDomainList(String domains) {
        String str =  domains.substring(1, domains.length() - 1);
        List<String> domainNames = Arrays.asList(str.split(", "));
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, domainNames);
        spinner.setAdapter(adapter);

    }

    /**
     * The random path always uses an 8-letter local part; the typed path uses the input field and
     * falls back to the same random part when the field is empty.
     */
    private void triggerButton(){
        if (randomTrigger){
            domain = spinner.getSelectedItem().toString();
            openMailBox(randomString(8) + "@" + domain);
        }else {
            domain = spinner.getSelectedItem().toString();
            emailId = emailInput.getText().toString();
            if (!emailId.isEmpty() && emailId != "" && emailId != null){
                openMailBox(emailId + "@" + domain);
            }else {
                openMailBox(randomString(8) + "@" + domain);
            }

        }
    }
}
