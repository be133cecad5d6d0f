/*
 * Holds app-wide static settings: a shared thread pool, server base URLs, key strings and one
 * progress dialog shown and dismissed through static methods. Because the dialog lives in one
 * static field, each show replaces the previous reference, so hide dismisses only the latest
 * dialog, and calling hide before any show meets a null field.
 */
package in.co.pelritia.riyadhmetro.global_supporting_items;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Global_Data  {

	public static final int CORE_POOL_SIZE = 5;

	public static final int MAXIMUM_POOL_SIZE = 128;

	public static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(10);

	/**
	 * The pool runs five threads first, then queues up to ten tasks, then adds threads up to 128;
	 * threads beyond five may idle for 200000 seconds before ending.
	 */
	public static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 200000, TimeUnit.SECONDS, sWorkQueue);

	public static LayoutInflater inflater = null;
	public static String _url = "http://gis-host.example/portal/";
	/**
	 * Built from _url when the class loads, so changing _url later leaves this unchanged.
	 */
	public static String _url1 = _url+"api/v1/webservices/";
	
	public static final String LOGGED_IN="LOGGED_IN";
	
	public static String _userId = "USER ID";
	public static String email = "USER EMAIL";
	public static String signinBy ="SIGN IN BY";
	

	public static String desc ="DESC";
	public static String arabic_desc ="ARABIC DESC";
	public static String name ="name";
	public static String imageURL ="IMAGE URL";

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context mContext, String loadingText ) {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(loadingText);
		// Not cancelable, so only hideProgressDialog removes it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	
	public static void hideProgressDialog() {
		progressDialog.dismiss();
	}

	public ArrayList<String>_setFeedsByMountain = new ArrayList<String>();
	public ArrayList<String>_setFeedsByRegion = new ArrayList<String>();
	
	
	public Set<String> _alreadyFollowedmountainHS = new HashSet<String>();
	public ArrayList<String> _alreadyFollowedmountainAL = new ArrayList<String>();

	public Context _mContext;
}
