/*
 * Starts by asking PrefManager for a saved user and, with one, skips the form. Otherwise the
 * button validates both fields, sends them as an Entity to the login call while a progress HUD
 * shows, and in either callback dismisses the HUD before deciding. Credentials reach PrefManager
 * only after the server reports success, and goHome finishes this activity so Back from the home
 * screen does not return to it.
 */
package midwest.mytruck.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in and stores him; a stored user goes straight to the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    EditText usernameEt, passwordEt;
    KProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefManager.getUser() != null) {
            goHome();
            // Returning before setContentView means no form is inflated and the fields stay null,
            // so nothing after this point may run on this path.
            return;
        }
        setContentView(R.layout.activity_login);
        usernameEt = findViewById(R.id.login_username);
        passwordEt = findViewById(R.id.login_password);
        progressHUD = Util.getProgressBar(this, "Signing in");
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String username = usernameEt.getText().toString();
        final String password = passwordEt.getText().toString();
        // The username is checked first, and only when it is filled is the password checked, so
        // one tap marks at most one field.
        if (TextUtils.isEmpty(username)) {
            usernameEt.setError("Please Fill this field");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEt.setError("Please Fill this field");
            return;
        }
        Entity entity = new Entity();
        entity.setLogin(username);
        entity.setPassword(password);
        progressHUD.show();
        ApiUtils.getLIService().login(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                progressHUD.dismiss();
                DefaultResponse body = response.body();
                // Only a body that reports success stores the credentials; a missing body shows
                // the fixed text instead of a server message.
                if (body != null && body.getSuccess()) {
                    // The typed values are stored, not anything from the reply, and Util.getEntity
                    // later copies them into requests.
                    PrefManager.setUser(new User(username, password));
                    goHome();
                } else {
                    Toast.makeText(LoginActivity.this, body != null ? body.getErrorMessage() : "Sign in failed",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();
                Toast.makeText(LoginActivity.this, "Sign in failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
