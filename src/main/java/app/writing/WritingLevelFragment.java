// The writing game's level screen: six levels of the chosen category with their titles and stars; an unlocked level posts its number, a locked one is refused.
package app.writing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privedex.okan.R;
import com.privedex.okangame.writing.ui.DifficultyView;

import app.core.App;
import app.game4.Category;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import nodes.LevelSelectedEvent;

public class WritingLevelFragment extends Fragment {

    private static final int[] LEVEL_IDS = {R.id.writing_level_1, R.id.writing_level_2, R.id.writing_level_3,
            R.id.writing_level_4, R.id.writing_level_5, R.id.writing_level_6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.writing_level_fragment, parent, false);
        Category category = App.gameScreen.getLevel();

        TextView title = root.findViewById(R.id.writing_level_category);
        title.setText(category.name);

        for (int level = 1; level <= 6; level++) {
            DifficultyView view = root.findViewById(LEVEL_IDS[level - 1]);
            int stars = ExerciseProgress.getWritingStar(category.id, level, App.targetLanguage, App.profileName, App.context);
            view.setDifficulty(level, stars);
            view.applyBackground(level, category.id);
            // Read once here, so a level unlocked later opens when this screen is shown again.
            boolean unlocked = ExerciseProgress.isWritingUnlocked(category.id, level, App.targetLanguage, App.profileName, App.context);
            int selected = level;
            view.setOnClickListener(v -> onLevelClicked(unlocked, selected, v));
        }
        return root;
    }

    private static void onLevelClicked(boolean unlocked, int level, View view) {
        if (unlocked) {
            Feedback.playClick(view.getContext());
            App.eventBus.post(new LevelSelectedEvent(level));
        } else {
            Feedback.playError(view.getContext());
        }
    }
}
