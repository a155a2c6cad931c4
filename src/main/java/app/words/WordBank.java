/*
 * Serves flashcards and module entries as a PageSource through one lazily created instance.
 * Flashcards are built by loadPending from the cards in NotificationState.pending, and getPage and
 * getPageNames call it before reading words. getFallback does not call it; it adds three built-in
 * cards only when words is empty. getEntries reads the "words" collection from the Firestore cache
 * and fills the list it returned once the query completes.
 */
package app.words;

import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import java.util.ArrayList;
import java.util.Random;

import app.board.Flashcard;
import app.board.ModuleItem;
import app.model.Card;
import app.pages.PageSource;
import app.repository.NotificationState;
import com.google.android.gms.tasks.Task;
import app.progress.DeviceUtils;

public class WordBank implements PageSource {
	private static final String TAG = "b";

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static WordBank instance;

	ArrayList<Flashcard> words = new ArrayList<>();
	/**
	 * The pending list last copied into words. Lists are compared by reference, so a new list
	 * triggers a rebuild but changes made inside the same list do not.
	 */
	private ArrayList<Card> loaded;
	Random random = new Random();

	public static WordBank getInstance() {
		if (instance == null) {
			instance = new WordBank();
		}

		return instance;
	}

	/**
	 * words mirrors pending: entry n is card n asked in the user's language (language) and
	 * answered in the learned one (targetLanguage). It is filled again when pending is another list.
	 */
	private void loadPending() {
		if (NotificationState.pending != null && NotificationState.pending != loaded) {
			loaded = NotificationState.pending;
			words.clear();
			for (Card card : NotificationState.pending) {
				words.add(new Flashcard(DeviceUtils.getLocalizedText(card.getTexts(), NotificationState.language),
						DeviceUtils.getLocalizedText(card.getTexts(), NotificationState.targetLanguage)));
			}
		}
	}

	@Override
	public Flashcard getPage() {
		loadPending();
		// The index is drawn from pending but used on words; this holds because loadPending keeps
		// the two the same length and order. An empty pending list makes nextInt throw
		// IllegalArgumentException.
		int n = random.nextInt(NotificationState.pending.size());
		Log.e(TAG, "getSpellWord: " + NotificationState.pending.get(n).getImage());

		return words.get(n);
	}

	@Override
	public ArrayList<String> getPageNames() {
		loadPending();
		ArrayList<String> names = new ArrayList<>();
		for (Flashcard w :
		        words
		) {
			// Answers are the texts in targetLanguage, so these names are in the learned language.
			names.add(w.getAnswer());
		}

		return names;
	}

	@Override
	public Flashcard getFallback() {
		// The three cards are added only to an empty list, so repeated calls do not add them again.
		Flashcard cw1 = new Flashcard("Casa grande", "Miman na");
		Flashcard cw2 = new Flashcard("Cielo azul", "Yax kan");
		Flashcard cw3 = new Flashcard("Perro blanco", "Q'eq tx'i'");

		if (words.isEmpty()) {
			words.add(cw1);
			words.add(cw2);
			words.add(cw3);
		}

		// When words already holds loaded cards, the pick can be any of them, not only the three
		// built-in ones.
		int n = random.nextInt(words.size());
		Log.e(TAG, "getRandomQuestionObj: " + words.get(n));

		return words.get(n);
	}

	@Override
	public ArrayList<ModuleItem> getEntries() {
		final ArrayList<ModuleItem> items = new ArrayList<>();
		FirebaseFirestore.getInstance()
				.collection("words")
				.orderBy("position")
				.get(Source.CACHE)
				.addOnCompleteListener(task -> addModulesFromSnapshot(items, task));

		// The list can be returned before the listener runs, so callers may see it empty and
		// filled later.
		return items;
	}

	/**
	 * Only cards whose isActive is true become ModuleItems; a failed query is just logged and adds
	 * nothing.
	 */
	private static void addModulesFromSnapshot(ArrayList items, Task<QuerySnapshot> task) {
		if (task.isSuccessful()) {
			for (final DocumentSnapshot document : task.getResult()) {
				Card card = document.toObject(Card.class);
				if (card.isActive()) {
					Log.e(TAG, "#### Adding module: "
							+ DeviceUtils.getLocalizedText(card.getTexts(), NotificationState.targetLanguage));

					// The second text is chosen by targetLanguage and the third by language.
					items.add(new ModuleItem(card.getIdWord(),
							DeviceUtils.getLocalizedText(card.getTexts(), NotificationState.targetLanguage),
							DeviceUtils.getLocalizedText(card.getTexts(), NotificationState.language),
							card.getImage()));
				}
			}
		} else {
			Log.e(TAG, "Error getting documents: ", task.getException());
		}
	}

}
