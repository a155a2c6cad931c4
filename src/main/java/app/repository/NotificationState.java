/*
 * Holds process-wide mutable statics: default image and topic names, a pending card list, and two
 * language ints.
 */
package app.repository;

import app.model.Card;

import java.util.ArrayList;

public class NotificationState {

    public static String defaultImage = "jordan";
    public static String notificationTopic = "notify";

    public static ArrayList<Card> pending;

    public static int language;
    public static int targetLanguage;
}
