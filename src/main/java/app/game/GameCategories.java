/*
 * Sorts the loaded cards into themed lists and builds the game categories from them, each with a
 * background drawable and a list of image paths. categorizeModules must run first, because it
 * fills the shared static lists and sets groupSize, which the create methods read; before that,
 * every category gets an empty image list. Each create method reshuffles its own cards, then
 * appends the common cards and a slice of the bonus cards, and the five bonus slices do not
 * overlap and together cover the whole bonus list. Paths carry drawablePrefix, which
 * loadBackground strips again to find the Android resource.
 */
package app.game;

import android.graphics.Bitmap;

import app.progress.ExerciseProgress;
import app.state.AppState;
import app.model.Card;
import app.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;

public class GameCategories {

    /**
     * Put in front of every image and background name; loadBackground removes exactly this many
     * characters, so categories built before a change to it would resolve the wrong name.
     */
    public static String drawablePrefix = "drawable://";

    /**
     * The themed lists are static, so all callers share them, and categorizeModules clears and
     * refills them on every call.
     */
    private static ArrayList<Card> peopleModules = new ArrayList<>();
    private static ArrayList<Card> foodModules = new ArrayList<>();
    private static ArrayList<Card> animalModules = new ArrayList<>();
    private static ArrayList<Card> natureModules = new ArrayList<>();
    private static ArrayList<Card> grammarModules = new ArrayList<>();
    private static ArrayList<Card> worldModules = new ArrayList<>();
    /**
     * Cards with module id 6, appended in load order to each of the first five categories.
     */
    private static ArrayList<Card> commonModules = new ArrayList<>();
    /**
     * Cards with module id 15, never shuffled here, so the slices follow AppState.modules order.
     */
    private static ArrayList<Card> bonusModules = new ArrayList<>();

    /**
     * Bonus count divided by five with the remainder dropped; for 13 bonus cards it is 2.
     */
    private static int groupSize = 0;

    /**
     * People is always active and takes bonus indices 0 up to groupSize.
     */
    public static GameCategory createPeopleCategory() {

        GameCategory category = new GameCategory();
        category.id = 1;
        category.name = "People";
        category.backgroundImage = drawablePrefix + "game_background_people";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        // Reshuffled on every call, so each build gets a new order; the common and bonus cards
        // appended after it keep a fixed order.
        Collections.shuffle(peopleModules);
        for (Card module : peopleModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        for (Card card : commonModules) {
            category.imagePaths.add(drawablePrefix + card.getImage());
        }
        // With groupSize 2 this takes indices 0 and 1.
        for (int i = 0; i < groupSize; i++) {
            category.imagePaths.add(drawablePrefix + bonusModules.get(i).getImage());
        }
        return category;
    }

    public static GameCategory createFoodCategory() {

        GameCategory category = new GameCategory();
        category.id = 2;
        category.name = "Food";
        category.backgroundImage = drawablePrefix + "game_background_food";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        // Saved memory-game progress for this category id, with 0 as the second argument, the
        // target language and the profile, decides whether the category is active; the later
        // categories do the same.
        category.active = ExerciseProgress.isMemoryUnlocked(category.id, 0, AppState.targetLanguage,
                AppState.profileName, AppState.context);
        Collections.shuffle(foodModules);
        for (Card module : foodModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        for (Card card : commonModules) {
            category.imagePaths.add(drawablePrefix + card.getImage());
        }
        // Second slice: indices 2 and 3 for groupSize 2.
        for (int i = groupSize; i < groupSize * 2; i++) {
            category.imagePaths.add(drawablePrefix + bonusModules.get(i).getImage());
        }
        return category;
    }

    public static GameCategory createAnimalsCategory() {

        GameCategory category = new GameCategory();
        category.id = 3;
        category.name = "Animals";
        category.backgroundImage = drawablePrefix + "game_background_animals";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        category.active = ExerciseProgress.isMemoryUnlocked(category.id, 0, AppState.targetLanguage,
                AppState.profileName, AppState.context);
        Collections.shuffle(animalModules);
        for (Card module : animalModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        for (Card card : commonModules) {
            category.imagePaths.add(drawablePrefix + card.getImage());
        }
        // Third slice: indices 4 and 5 for groupSize 2.
        for (int i = groupSize * 2; i < groupSize * 3; i++) {
            category.imagePaths.add(drawablePrefix + bonusModules.get(i).getImage());
        }
        return category;
    }

    public static GameCategory createNatureCategory() {

        GameCategory category = new GameCategory();
        category.id = 4;
        category.name = "Nature";
        category.backgroundImage = drawablePrefix + "game_background_nature";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        category.active = ExerciseProgress.isMemoryUnlocked(category.id, 0, AppState.targetLanguage,
                AppState.profileName, AppState.context);
        Collections.shuffle(natureModules);
        for (Card module : natureModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        for (Card card : commonModules) {
            category.imagePaths.add(drawablePrefix + card.getImage());
        }
        // Fourth slice: indices 6 and 7 for groupSize 2.
        for (int i = groupSize * 3; i < groupSize * 4; i++) {
            category.imagePaths.add(drawablePrefix + bonusModules.get(i).getImage());
        }
        return category;
    }

    public static GameCategory createGrammarCategory() {

        GameCategory category = new GameCategory();
        category.id = 5;
        category.name = "Grammar";
        category.backgroundImage = drawablePrefix + "game_background_grammar";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        category.active = ExerciseProgress.isMemoryUnlocked(category.id, 0, AppState.targetLanguage,
                AppState.profileName, AppState.context);
        Collections.shuffle(grammarModules);
        for (Card module : grammarModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        for (Card card : commonModules) {
            category.imagePaths.add(drawablePrefix + card.getImage());
        }
        // Grammar runs from the fifth slice to the end, so it also gets the remainder of the
        // division: with 13 bonus cards it takes indices 8 to 12, five cards against two for each
        // other category.
        for (int i = groupSize * 4; i < bonusModules.size(); i++) {
            category.imagePaths.add(drawablePrefix + bonusModules.get(i).getImage());
        }
        return category;
    }

    /**
     * World holds every loaded card, including those in other categories, and gets no common or
     * bonus cards appended.
     */
    public static GameCategory createWorldCategory() {

        GameCategory category = new GameCategory();
        category.id = 6;
        category.name = "World";
        category.backgroundImage = drawablePrefix + "game_background_world";
        category.imagePaths = new ArrayList<>();
        category.active = true;
        category.active = ExerciseProgress.isMemoryUnlocked(category.id, 0, AppState.targetLanguage,
                AppState.profileName, AppState.context);
        Collections.shuffle(worldModules);
        for (Card module : worldModules) {
            category.imagePaths.add(drawablePrefix + module.getImage());
        }
        return category;
    }

    /**
     * The background path must start with drawablePrefix; the drawable is decoded at BitmapUtils'
     * target size.
     */
    public static Bitmap loadBackground(GameCategory category) {
        String resourceName = category.backgroundImage.substring(drawablePrefix.length());
        // getIdentifier searches the app's drawables by name and returns 0 when none matches.
        int id = AppState.context.getResources().getIdentifier(resourceName, "drawable", AppState.context.getPackageName());
        return BitmapUtils.decodeResource(id, BitmapUtils.getTargetWidth(), BitmapUtils.getTargetHeight());
    }

    public static void categorizeModules() {

        try {
            peopleModules.clear();
            foodModules.clear();
            animalModules.clear();
            natureModules.clear();
            grammarModules.clear();
            worldModules.clear();
            commonModules.clear();
            bonusModules.clear();
        } catch (Exception e) {
            e.toString();
        }

        // The id sets do not overlap, so a card joins at most one themed list; ids outside them,
        // such as 1 or 18, only reach the world list.
        for (Card module : AppState.modules) {

            if (module.getIdModule() == 2 || module.getIdModule() == 3 ||
                    module.getIdModule() == 4 || module.getIdModule() == 5 ||
                    module.getIdModule() == 10) {
                peopleModules.add(module);
            }
            if (module.getIdModule() == 7 || module.getIdModule() == 8 ||
                    module.getIdModule() == 9) {
                foodModules.add(module);
            }
            if (module.getIdModule() == 11 || module.getIdModule() == 12 || module.getIdModule() == 13 ||
                    module.getIdModule() == 14) {
                animalModules.add(module);
            }
            if (module.getIdModule() == 16 || module.getIdModule() == 17 ||
                    module.getIdModule() == 19) {
                natureModules.add(module);
            }
            if (module.getIdModule() == 20 || module.getIdModule() == 21 ||
                    module.getIdModule() == 22 || module.getIdModule() == 23) {
                grammarModules.add(module);
            }
            if (module.getIdModule() == 6) {
                commonModules.add(module);
            }
            if (module.getIdModule() == 15) {
                bonusModules.add(module);
            }
            // Every card, whatever its id, also goes into the world list.
            worldModules.add(module);
        }

        // With fewer than five bonus cards groupSize is 0, the first four slices are empty and
        // grammar receives every bonus card.
        groupSize = bonusModules.size() / 5;

        Collections.shuffle(peopleModules);
        Collections.shuffle(foodModules);
        Collections.shuffle(animalModules);
        Collections.shuffle(natureModules);
        Collections.shuffle(grammarModules);
    }
}
