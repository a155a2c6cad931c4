/*
 * Fills the same WordSpellTaskActivity fields as WordSpellTaskActivity_ViewBinding, plus
 * mainLayout, looking each view up by id in a given source view.
 */
package com.privedex.okan.games.Card.Presentation.Tasks.WordTask;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.nex3z.flowlayout.FlowLayout;

import butterknife.internal.Utils;

public class WordTaskActivity_ViewBinding implements Unbinder
{
    /**
     * Makes seven lookups, one per annotated field of the activity. Each requires a view of the
     * listed type under its id, and the quoted field name identifies the lookup if it fails.
     */
    @SuppressWarnings("UnusedParameters")
    public WordTaskActivity_ViewBinding(final WordSpellTaskActivity activity, View source)
    {
        activity.sentenceLine = Utils.findRequiredViewAsType(source, R.id.response_container, "field 'sentenceLine'", FlowLayout.class);
        activity.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        activity.answerContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'answerContainer'", RelativeLayout.class);
        activity.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", Button.class);
        activity.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'tvQuestion'", TextView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.task_progress_bar, "field 'progressBar'", ArcSeekBar.class);
        activity.textTitle = Utils.findRequiredViewAsType(source, R.id.translate_this_sentence, "field 'textTitle'", TextView.class);
    }

    /**
     * Empty: no listeners are attached here, so there is nothing to detach.
     */
    @Override
    public void unbind() {}
}
