/*
 * Carries one user's profile, settings and game progress between the app and the database as a
 * mutable object with no logic beyond refresh and toString. UserLocalDaoImpl reads each field
 * through its getter when it binds the insert and update statements. getUser builds a new instance
 * and fills it through the setters, one column at a time. Setters do no checks and can be called
 * in any order, so any value, including a negative count or a null string, reaches the database as
 * given. Nothing here is synchronized.
 */
package app.repository;

import java.util.Date;

/**
 * Plain holder for one user row. Every field maps to one column of the UserLocal table, and a
 * fresh instance has 0, false or null in each, except id, which starts at 1. The DAO writes and
 * reads all 44 fields, so a new field needs matching changes in its SQL, bind methods and cursor
 * reads.
 */
public class UserLocal {

    /**
     * This is the key the DAO matches on for updates. getUser only loads the row where it is 1, so
     * a fresh instance starts at 1.
     */
    private int id = 1;

    private String uid;

    private String mail;

    private String phone;

    private String photo;

    private String country;

    private String name;

    /**
     * Stored in column role as 1 for true and 0 for false; on load any nonzero value becomes true.
     */
    private boolean role;

    /**
     * Two accessor pairs, getToken/setToken and getTokenText/setTokenText, read and write this one
     * field. The DAO uses the TokenText pair with column token, so a value set through either pair
     * is the one that gets saved.
     */
    private String token;

    private String birthday;

    /**
     * Like every int field here, it is widened to long when bound and read back with getInt, and
     * as a primitive it has no null case, so an unset value is stored as 0.
     */
    private int learning;

    private String community;

    private boolean type;

    /**
     * Maps to column is_premium rather than premium, and toString prints it as isPremium.
     */
    private boolean premium;

    /**
     * Maps to column is_tester.
     */
    private boolean tester;

    private boolean gender;

    /**
     * Kept apart from offline below: nothing in this class keeps the two opposite, so both can be
     * true or both false at once.
     */
    private boolean online;

    private boolean offline;

    private boolean banned;

    private int age;

    private int stars;

    private int jades;

    private int progress;

    private String registered;

    /**
     * Maps to column score_reference; the three game strings below map to game_memories,
     * game_selections and game_writings in the same way.
     */
    private String scoreReference;

    private String vocabularies;

    private String gameMemories;

    private String gameSelections;

    private String gameWritings;

    /**
     * The only Date field. It stays null until setLastSeen or refresh runs, and the DAO converts
     * it with DateConverter into the Long held in column last_seen.
     */
    private Date lastSeen;

    private int language;

    private String path;

    private boolean showInformation;

    private boolean notification;

    private boolean vibrate;

    private boolean noise;

    private boolean badge;

    private boolean audio;

    /**
     * A plain int column: the update statement matches rows on id alone and never compares this
     * value, so it changes only when setVersion is called.
     */
    private int version;

    private boolean suggestion;

    private boolean showTutorial;

    private boolean memoryGame;

    private boolean selectionGame;

    private boolean writingGame;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRole(boolean role) {
        this.role = role;
    }

    public boolean isRole() {
        return role;
    }

    /**
     * Writes the same field as setToken; whichever of the two runs last decides the stored token.
     */
    public void setTokenText(String token) {
        this.token = token;
    }

    public String getTokenText() {
        return token;
    }

    /**
     * Shares the token field with setTokenText and getTokenText.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setLearning(int learning) {
        this.learning = learning;
    }

    public int getLearning() {
        return learning;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunity() {
        return community;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isType() {
        return type;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setTester(boolean tester) {
        this.tester = tester;
    }

    public boolean isTester() {
        return tester;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isGender() {
        return gender;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }

    public void setJades(int jades) {
        this.jades = jades;
    }

    public int getJades() {
        return jades;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getRegistered() {
        return registered;
    }

    public void setScoreReference(String scoreReference) {
        this.scoreReference = scoreReference;
    }

    public String getScoreReference() {
        return scoreReference;
    }

    public void setVocabularies(String vocabularies) {
        this.vocabularies = vocabularies;
    }

    public String getVocabularies() {
        return vocabularies;
    }

    public void setGameMemories(String gameMemories) {
        this.gameMemories = gameMemories;
    }

    public String getGameMemories() {
        return gameMemories;
    }

    public void setGameSelections(String gameSelections) {
        this.gameSelections = gameSelections;
    }

    public String getGameSelections() {
        return gameSelections;
    }

    public void setGameWritings(String gameWritings) {
        this.gameWritings = gameWritings;
    }

    public String getGameWritings() {
        return gameWritings;
    }

    /**
     * Stores the given Date instance itself without copying it, so later changes to that Date
     * object also change this user's lastSeen.
     */
    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    /** Marks the user as seen now. */
    public void refresh() {
        // Only the object changes. The new time reaches column last_seen on the next insert or
        // update through the DAO, after DateConverter.dateToMillis converts it.
        this.lastSeen = new Date();
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setShowInformation(boolean showInformation) {
        this.showInformation = showInformation;
    }

    public boolean isShowInformation() {
        return showInformation;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setNoise(boolean noise) {
        this.noise = noise;
    }

    public boolean isNoise() {
        return noise;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public boolean isBadge() {
        return badge;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setSuggestion(boolean suggestion) {
        this.suggestion = suggestion;
    }

    public boolean isSuggestion() {
        return suggestion;
    }

    public void setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
    }

    public boolean isShowTutorial() {
        return showTutorial;
    }

    public void setMemoryGame(boolean memoryGame) {
        this.memoryGame = memoryGame;
    }

    public boolean isMemoryGame() {
        return memoryGame;
    }

    public void setSelectionGame(boolean selectionGame) {
        this.selectionGame = selectionGame;
    }

    public boolean isSelectionGame() {
        return selectionGame;
    }

    //WRITING GAME
    public void setWritingGame(boolean writingGame) {
        this.writingGame = writingGame;
    }

    public boolean isWritingGame() {
        return writingGame;
    }

    public int getId() {
        // Used both to bind the key in every DAO statement and as the WHERE value of update and
        // delete.
        return id;
    }

    /**
     * Changing the id before update makes it target a different row. getUser reads only row 1, so
     * a user saved under any other id is not returned by it.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints only six fields between two marker lines. For example, name "A" and stars 3 give
        // the lines "name: A" and "stars: 3", and a null name prints as "name: null". Fields such
        // as uid or lastSeen are left out, so two users that differ only there print the same
        // text.
        return "############################################################ USER\n" +
                "name: " + name + "\n" +
                "mail: " + mail + "\n" +
                "stars: " + stars + "\n" +
                "age: " + age + "\n" +
                "isPremium: " + premium + "\n" +
                "isTester: " + tester + "\n" +
                "############################################################";
    }
}
