/*
 * Sends the user's details to the registration endpoint in the background, then opens the home
 * screen on the given activity. postData shows a progress dialog and queues the call with this
 * object as its callback; both callbacks hide the dialog and start the home screen.
 */
package in.co.pelritia.riyadhmetro.controller;

import android.widget.Toast;

import in.co.pelritia.riyadhmetro.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginController implements Callback<Object> {
	private LoginActivity mContext = null;
	private String baseURL ="https://backend-host.example/";

	public LoginController(LoginActivity context) {
		mContext = context;
	}

	public void postData(String name, String email, String phone) {
		mContext.showProgressDialogue();
		Retrofit retrofit = new Retrofit.Builder()
		.baseUrl(baseURL)
		.addConverterFactory(GsonConverterFactory.create())
		.build();

		APIService service = retrofit.create(APIService.class);

		Call<Object> call = service.basicLogin(name,email,phone);

		// enqueue returns at once; the result arrives later through onResponse or onFailure.
		call.enqueue(this);
	}


	@Override
	public void onResponse(Call<Object> call, Response<Object> response) {
		// Retrofit calls this for any HTTP status, so an error reply also ends here.
		mContext.startHomeScreen();
		mContext.hideProgressDialogue();
		Toast.makeText(mContext, "Logged In Successfully", Toast.LENGTH_SHORT).show();

	}

	// A failed request still lets the user into the home screen
	@Override
	public void onFailure(Call<Object> call, Throwable t) {
			mContext.hideProgressDialogue();
			mContext.startHomeScreen();
			Toast.makeText(mContext, "Logged In Successfully", Toast.LENGTH_SHORT).show();
	}


}
