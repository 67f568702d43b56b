package mydata.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;

import mydata.myaccount.AccessPage;

public class SessionManager {

    public static final String KEY_PIN = "pin";
    public static final String KEY_EMAIL = "email";

    // Sharedpref file name
    private static final String PREF_NAME = "MyAccount";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    private static int attempts = 0;

    private static final long time = 10*1000;


// Editor for Shared preferences
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String pin, String email){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_PIN, pin);
        editor.putString(KEY_EMAIL, email);

        attempts = 0;

        // commit changes
        editor.commit();
    }

    public void resetAttempts() {
        attempts = 0;
    }

    public void addAttempt() {
        attempts++;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setTimestamp(){
        editor.putLong("TIME",new Date().getTime());
        editor.commit();
    }

    public long getTimestamp(){
        return pref.getLong("TIME", new Date().getTime());
    }


    public long getTime() {
        return time;
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     * */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, AccessPage.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
        }
    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user pin
        user.put(KEY_PIN, pref.getString(KEY_PIN, null));
        // user email
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        // return user
        return user;
    }


    public String getPin(){
        return pref.getString(KEY_PIN, null);
    }

    public String getMail(){
        return pref.getString(KEY_EMAIL, null);
    }

    public void timeout() {
        editor.clear();
        editor.commit();
    }
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, AccessPage.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     * **/
    // Get Login State

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);

    }
}
