package net.sylato.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import net.sylato.TimeAgo;
import net.sylato.app.OpenEmail;
import net.sylato.app.R;
import net.sylato.app.model.EmailList;
import net.sylato.app.network.ApiClient;
import net.sylato.app.network.EmailAPi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The mailbox of the address in the "email" extra: lists its messages, reloads on pull-to-refresh
 * and after OpenEmail deletes one, and opens a tapped message in OpenEmail.
 */
public class MainActivity extends AppCompatActivity {
    private static final int OPEN_EMAIL = 1;
    private String apiKey="YOUR_API_KEY";
    private String email;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayAdapter<EmailList.Email> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.emailAddress)).setText(email);

        adapter = new ArrayAdapter<EmailList.Email>(this, R.layout.email_row, new ArrayList<EmailList.Email>()) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.email_row, parent, false);
                }
                EmailList.Email mail = getItem(position);
                ((TextView) row.findViewById(R.id.from)).setText(mail.from);
                ((TextView) row.findViewById(R.id.txt_primary)).setText(mail.subject);
                ((TextView) row.findViewById(R.id.timestamp)).setText(TimeAgo.getTimeAgo(mail.time));
                ((TextView) row.findViewById(R.id.icon_text)).setText(mail.from.substring(0, 1));
                return row;
            }
        };
        ListView emailList = findViewById(R.id.emailList);
        emailList.setAdapter(adapter);
        emailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmailList.Email mail = adapter.getItem(position);
                Intent intent = new Intent(MainActivity.this, OpenEmail.class);
                intent.putExtra("subject", mail.subject);
                intent.putExtra("from", mail.from);
                intent.putExtra("dateTime", TimeAgo.getTimeAgo(mail.time));
                intent.putExtra("emailId", mail.id);
                intent.putExtra("currentEmail", email);
                intent.putExtra("emailBody", mail.body);
                startActivityForResult(intent, OPEN_EMAIL);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEmails();
            }
        });
        getEmails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OpenEmail answers response=done after it deleted the message.
        if (requestCode == OPEN_EMAIL && resultCode == RESULT_OK && data != null
                && "done".equals(data.getStringExtra("response"))) {
            getEmails();
        }
    }

    public void getEmails() {
        swipeRefresh.setRefreshing(true);
        Call<EmailList> call = ApiClient.getClient().create(EmailAPi.class).getEmails(email, apiKey);
        call.enqueue(new Callback<EmailList>() {
            @Override
            public void onResponse(Call<EmailList> call, Response<EmailList> response) {
                swipeRefresh.setRefreshing(false);
                if (response.code() == 200) {
                    adapter.clear();
                    adapter.addAll(response.body().getEmails());
                } else {
                    Toast.makeText(MainActivity.this,"Some Thing Going Wrong Please Restart Application!",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EmailList> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                if (t instanceof IOException) {
                    popErrorAlert("Network Error", getString(R.string.networkError));
                } else if (t instanceof IllegalStateException) {
                    popErrorAlert("ConversionError", getString(R.string.communcationError));
                } else {
                    popErrorAlert("Server Busy!", getString(R.string.serverBusy));
                }
            }
        });
    }

    /** The same non-cancellable alert as SplashPage's: Retry loads the list again. */
    private void popErrorAlert(String title, String body) {
        new AlertDialog.Builder(this).setTitle(title).setCancelable(false).setMessage(body)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getEmails();
                    }
                }).show();
    }
}
