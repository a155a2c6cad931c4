/*
 * Declares an empty subclass of FirebaseInstanceIdService that adds no behaviour.
 */
package com.privedex.okan;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

}
