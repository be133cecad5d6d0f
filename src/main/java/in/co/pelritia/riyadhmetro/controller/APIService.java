/*
 * Declares a Retrofit endpoint that posts a user's name, email and phone as a form-encoded body to
 * a registration script.
 */
package in.co.pelritia.riyadhmetro.controller;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

@FormUrlEncoded
@POST("spices/android_news_app/includes/registerUser.php")
Call<Object> basicLogin(
@Field("name") String name,
@Field("email") String email,
@Field("phone") String phone);


}
