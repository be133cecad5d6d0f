/*
 * Collects name, email and phone from the login form and hands them to a new LoginController built
 * on this activity. The public dialog and startHomeScreen methods are what the controller calls
 * back. The tests show home opens after both a successful and a failed request.
 */
package in.co.pelritia.riyadhmetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import in.co.pelritia.riyadhmetro.controller.LoginController;
import in.co.pelritia.riyadhmetro.global_supporting_items.Global_Data;

/**
 * The launcher: registers the user through LoginController, which opens the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText name, email, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        name = (EditText) findViewById(R.id.loginname);
        email = (EditText) findViewById(R.id.loginemail);
        phone = (EditText) findViewById(R.id.loginphone);
    }

    public void la_login(View v)
    {
        // A fresh controller is made per click, and the three texts are read as typed, with no
        // check here for empty fields.
        new LoginController(this).postData(name.getText().toString(), email.getText().toString(),
                phone.getText().toString());
    }

    public void showProgressDialogue() {
        Global_Data.showProgressDialog(this, "Please wait...");
    }

    public void hideProgressDialogue() {
        Global_Data.hideProgressDialog();
    }

    public void startHomeScreen() {
        startActivity(new Intent(LoginActivity.this, HomeActivity1.class));
        // finish() drops the login screen from the back stack, so Back from home does not return
        // here.
        finish();
    }
}
