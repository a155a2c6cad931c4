package app.repository;

import app.model.Card;

import java.util.ArrayList;

/**
 * Process-wide mutable statics; pending stays null until something assigns it.
 */
public class NotificationState {

    public static String defaultName = "jordan";
    public static String notifyAction = "notify";

    public static ArrayList<Card> pending;

    public static int retryCount;
    public static int failureCount;
}
