/*
 * Lazily creates one shared AuthManager and, on the first getAuth call, caches the FirebaseAuth
 * instance for later calls.
 */
package app.storage;

import com.google.firebase.auth.FirebaseAuth;

public class AuthManager {

    public static AuthManager instance;
    public FirebaseAuth auth;

    public static AuthManager getInstance(){
        if(instance == null){
            instance = new AuthManager();
        }
        return instance;
    }

    public FirebaseAuth getAuth(){
        if(auth == null){
            auth = FirebaseAuth.getInstance();
        }
        return auth;
    }
}
