/*
 * Receives Firebase token refresh callbacks and writes the newly fetched instance token to the
 * debug log; the token is not stored or passed on anywhere in this class.
 */
package mdm.mobileapp.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{

    private static final String TAG = "MyFireBaseIDService";

    @Override
    public void onTokenRefresh() {
        //for retrieving the generated firebase token
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + recent_token);
    }

    private void sendRegistrationToServer(String token) {
    }
}
