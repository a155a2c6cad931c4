// Translate-sentence task screen: only the fields that TSTaskActivity_ViewBinding sets; the tree shows no behaviour for it.
package com.privedex.okan.games.Card.Presentation.Tasks.TranslateSentenceTask;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.marcinmoskala.arcseekbar.ArcSeekBar;

public class TSTaskActivity extends AppCompatActivity {
    TextView tvQuestion;
    Button checkButton;
    EditText etUserAnswer;
    ArcSeekBar progressBar;
    TextView titleBar;
}
